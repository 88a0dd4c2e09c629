package com.dorvetor.photoframe.api.model.frames

/** Body of api/photo/item/adv/: one page of frames. */
data class FramesResponse(
    val frames: List<Frames> = emptyList()
)
