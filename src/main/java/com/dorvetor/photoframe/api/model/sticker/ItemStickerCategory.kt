package com.dorvetor.photoframe.api.model.sticker

/** A sticker category as the server's category list sends it: the same fields as [StickerCategory]. */
typealias ItemStickerCategory = StickerCategory
