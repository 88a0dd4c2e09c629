package com.dorvetor.photoframe.api.model.sticker

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sticker of a sticker category. imageUrl/imageThumbnailUrl are on the server; temp and thumb
 * are the sticker and its thumbnail once downloaded, or paths inside the assets when isAsset.
 */
@Entity(tableName = "item_sticker")
data class ItemSticker(
    @PrimaryKey
    var stickerId: String = "",
    var stickerCategoryId: String = "",
    var temp: String = "",
    var thumb: String = "",
    var imageUrl: String = "",
    var imageThumbnailUrl: String = "",
    var isAsset: Boolean = false
) {
    val id: String
        get() = stickerId

    /** The sticker image to draw. */
    val path: String
        get() = temp
}
