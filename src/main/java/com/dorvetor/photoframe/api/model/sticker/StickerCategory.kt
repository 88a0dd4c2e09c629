package com.dorvetor.photoframe.api.model.sticker

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A sticker pack. The server sends every field but the local ones: thumb (downloaded logo),
 * isDownloaded, isUpdate and timeDownload are kept by the app. Id "-1" is the bundled category.
 */
@Entity(tableName = "sticker_category")
data class StickerCategory(
    @PrimaryKey
    var stickerCategoryId: String = "-1",
    var categoryName: String = "",
    var priority: Int = 0,
    var thumb: String = "",
    var categoryLogo: String = "",
    var categoryThumbnail: String = "",
    var homeUrl: String? = null,
    var homeThumbnailUrl: String? = null,
    var isRepresent: Boolean = false,
    var backgroundColor: String? = null,
    var totalItems: Int = 0,
    var zipFileUrl: String? = null,
    var zipFileAutoUrl: String? = null,
    var levelVip: Int = 0,
    @ColumnInfo(defaultValue = "-1")
    var levelVipShow: Int = -1,
    var isDownloaded: Boolean = false,
    @ColumnInfo(defaultValue = "false")
    var isUpdate: Boolean = false,
    @ColumnInfo(defaultValue = "0")
    var timeDownload: Long = 0L
)
