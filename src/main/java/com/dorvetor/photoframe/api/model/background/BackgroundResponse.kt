package com.dorvetor.photoframe.api.model.background

/** Body of api/background/item/: one page of a category's backgrounds. */
data class BackgroundResponse(
    val backgrounds: List<Background> = emptyList()
)
