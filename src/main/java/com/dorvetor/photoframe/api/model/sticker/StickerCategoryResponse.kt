package com.dorvetor.photoframe.api.model.sticker

/** Body of api/sticker/category/. */
data class StickerCategoryResponse(
    val categories: List<ItemStickerCategory> = emptyList()
)
