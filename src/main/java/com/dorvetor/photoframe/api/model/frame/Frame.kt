package com.dorvetor.photoframe.api.model.frame

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A frame of the older catalogue (table `frame`). temp is the frame image on the device, thumb
 * its thumbnail; the photo slots and stickers are kept as JSON text.
 */
@Entity(tableName = "frame")
data class Frame(
    @PrimaryKey
    var frameId: String = "",
    var frameCategoryId: String = "",
    var thumb: String = "",
    var temp: String = "",
    var numberFrame: Int = 0,
    var numberIndex: Int = 0,
    var dataCoordinatesStr: String = "",
    var dataStickerCoordinatesStr: String = "",
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
    var levelVip: Int = 0
) {
    /** The slots parsed from dataCoordinatesStr by the frame view; not stored. */
    @Ignore
    @Transient
    var listDataCoordinates: List<DataCoordinates> = emptyList()

    val width: Int
        get() = imageWidth

    val height: Int
        get() = imageHeight

    val path: String
        get() = temp

    val data: String
        get() = dataCoordinatesStr
}
