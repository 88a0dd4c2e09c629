package com.dorvetor.photoframe.api.model.framecollage

/** Body of api/photo-sticker/category/. */
data class FrameCollageCategoryResponse(
    val categories: List<FrameCollageCategory> = emptyList()
)
