package com.dorvetor.photoframe.api.model.framecollage

/** Body of api/photo-sticker/item/: the frame collages of one category. */
data class FrameCollageResponse(
    val frameCollages: List<FrameCollage> = emptyList()
)
