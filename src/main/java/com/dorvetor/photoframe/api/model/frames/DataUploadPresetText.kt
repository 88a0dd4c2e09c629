package com.dorvetor.photoframe.api.model.frames

/** Uploaded preset-text block of a frame, kept as JSON in frames.dataUploadPresetText. */
class DataUploadPresetText
