package com.dorvetor.photoframe.api.model.frames

/**
 * A preset text placed on a frame: name identifies it, url is its font zip on the server, font
 * and fontThumb the font files once downloaded.
 */
data class DataPresetText(
    var name: String = "",
    var url: String = "",
    var font: String = "",
    var fontThumb: String = ""
)
