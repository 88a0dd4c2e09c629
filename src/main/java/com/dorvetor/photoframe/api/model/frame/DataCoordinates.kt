package com.dorvetor.photoframe.api.model.frame

/**
 * One photo slot of a frame image, in the frame's pixel space: points is the outline as
 * "x,y|x,y|...", center the slot's centre as "x,y".
 */
data class DataCoordinates(
    var points: String = "",
    var center: String = ""
)
