package com.dorvetor.photoframe.api.model.frames

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.dorvetor.photoframe.api.model.frame.DataCoordinates
import com.dorvetor.photoframe.api.model.frame.DataStickerCoordinates
import com.dorvetor.photoframe.api.model.frame.ImageSupport
import java.io.File

/**
 * A downloadable photo frame (table `frames`). imageUrl/imageThumbnailUrl are on the server;
 * temp and thumb are the frame image and thumbnail once downloaded. levelVip is how it unlocks:
 * 0 free, 1 by an ad, 2 premium.
 */
@Entity(tableName = "frames")
data class Frames(
    @PrimaryKey
    var frameId: String = "",
    var name: String = "",
    var levelVip: Int = 0,
    @ColumnInfo(defaultValue = "-1")
    var levelVipShow: Int = -1,
    var numberFrame: Int = 0,
    var numberIndex: Int = 0,
    var imageUrl: String = "",
    var imageThumbnailUrl: String = "",
    var thumb: String = "",
    var temp: String = "",
    var imageWidth: Int = 0,
    var imageHeight: Int = 0,
    var imageSupport: ImageSupport? = null,
    var dataCoordinates: List<DataCoordinates> = emptyList(),
    var dataStickerCoordinates: List<DataStickerCoordinates> = emptyList(),
    @ColumnInfo(defaultValue = "''")
    var dataPresetText: MutableList<DataPresetText> = mutableListOf(),
    @ColumnInfo(defaultValue = "''")
    var dataUploadPresetText: List<DataUploadPresetText> = emptyList(),
    var categoriesIds: List<String> = emptyList(),
    var isDownloaded: Boolean = false,
    var isUpdate: Boolean = false
) {
    /** A frame that is being downloaded; it starts with the sticker places of the server's frame. */
    constructor(stickerCoordinates: List<DataStickerCoordinates>) :
        this(dataStickerCoordinates = stickerCoordinates)

    /** True while the frame's files are downloading; not stored. */
    @Ignore
    @Transient
    var isDownloading: Boolean = false

    val id: String
        get() = frameId

    val width: Int
        get() = imageWidth

    val height: Int
        get() = imageHeight

    val coordinates: List<DataCoordinates>
        get() = dataCoordinates

    var stickerCoordinates: List<DataStickerCoordinates>
        get() = dataStickerCoordinates
        set(value) {
            dataStickerCoordinates = value
        }

    val presetTexts: MutableList<DataPresetText>
        get() = dataPresetText

    val categoryIds: List<String>
        get() = categoriesIds

    val frameUrl: String
        get() = imageUrl

    var framePath: String
        get() = temp
        set(value) {
            temp = value
        }

    val imagePath: String
        get() = temp

    /** The frame image is bundled in the app's assets: temp is a path inside them, not a file or URI. */
    val isAsset: Boolean
        get() = temp.isNotEmpty() && !temp.startsWith("/") && !temp.contains("://")

    var thumbnailPath: String
        get() = thumb
        set(value) {
            thumb = value
        }

    val unlockType: Int
        get() = levelVip

    /** A frame made free whose badge still shows the ad level: an interstitial plays before it is used. */
    fun requiresAd(): Boolean = levelVipShow == 1 && levelVip == 0

    /** The downloaded frame's image is on the device. */
    fun isAvailable(): Boolean = temp.isNotEmpty() && File(temp).exists()
}
