package com.dorvetor.photoframe.api.model.preset

/** Body of api/preset-text/item: one page of a category's text presets. */
data class PresetResponse(
    val presets: List<TextPreset> = emptyList()
)
