package com.dorvetor.photoframe.api.model.background

/** Body of api/background/category/. */
data class BackgroundCategoryResponse(
    val categories: List<BackgroundCategory> = emptyList()
)
