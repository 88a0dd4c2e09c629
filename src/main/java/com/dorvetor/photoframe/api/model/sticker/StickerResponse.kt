package com.dorvetor.photoframe.api.model.sticker

/** Body of api/sticker/item/: one page of a category's stickers. */
data class StickerResponse(
    val stickers: List<ItemSticker> = emptyList()
)
