package com.dorvetor.photoframe.api.model.frame

/** Optional image-support block of a frame, kept as JSON in frames.imageSupport. */
class ImageSupport
