package com.dorvetor.photoframe.api.model.framecollage

/** One part of a frame collage: path is its image file, data its outline (SVG path data). */
data class PathData(
    val path: String = "",
    val data: String = ""
)
