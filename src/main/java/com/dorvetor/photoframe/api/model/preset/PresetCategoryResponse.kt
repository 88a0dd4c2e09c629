package com.dorvetor.photoframe.api.model.preset

/** Body of api/preset-text/category: one page of text preset categories. */
data class PresetCategoryResponse(
    val categories: List<TextPresetCategory> = emptyList()
)
