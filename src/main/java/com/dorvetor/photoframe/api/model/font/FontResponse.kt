package com.dorvetor.photoframe.api.model.font

/** Body of api/font/: one page of fonts. */
data class FontResponse(
    val fonts: List<Font> = emptyList()
)
