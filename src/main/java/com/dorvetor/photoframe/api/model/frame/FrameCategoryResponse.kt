package com.dorvetor.photoframe.api.model.frame

/** Body of api/photo/category/. */
data class FrameCategoryResponse(
    val categories: List<FrameCategory> = emptyList()
)
