package com.dorvetor.photoframe.api.model.frame

/**
 * A sticker placed on a frame: name is the sticker file on the server, points/center its place
 * in the frame's pixel space, localPath the file once downloaded.
 */
data class DataStickerCoordinates(
    var name: String = "",
    var points: String = "",
    var center: String = "",
    var localPath: String = ""
) {
    /** The sticker file to load: the downloaded one. */
    val path: String
        get() = localPath
}
