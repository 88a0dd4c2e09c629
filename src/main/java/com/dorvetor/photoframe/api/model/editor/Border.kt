package com.dorvetor.photoframe.api.model.editor

/**
 * Border state of an editor: the collage widths (border, inner, outer, corner) and the padding
 * of each side (top, bottom, left, right) in pixels.
 */
data class Border(
    var border: Float = 0f,
    var inner: Float = 0f,
    var outer: Float = 0f,
    var corner: Float = 0f,
    var top: Float = 0f,
    var bottom: Float = 0f,
    var left: Float = 0f,
    var right: Float = 0f
)
