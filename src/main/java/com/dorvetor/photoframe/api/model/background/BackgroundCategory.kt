package com.dorvetor.photoframe.api.model.background

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A background pack. The server sends every field but the local ones: thumb (downloaded logo),
 * isDownloaded, isUpdate and timeDownload are kept by the app.
 */
@Entity(tableName = "background_category")
data class BackgroundCategory(
    @PrimaryKey
    var backgroundCategoryId: String = "",
    var name: String = "",
    var priority: Int = 0,
    var type: Int = 0,
    var thumb: String = "",
    var logoUrl: String = "",
    var logoThumbnailUrl: String = "",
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
