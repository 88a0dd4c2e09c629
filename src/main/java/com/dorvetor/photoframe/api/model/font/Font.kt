package com.dorvetor.photoframe.api.model.font

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A downloadable font. fontUrl is the font file on the server and imageUrl its preview; fontPath
 * and thumb are the downloaded files, set by the app.
 */
@Entity(tableName = "font")
data class Font(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var fontUrl: String = "",
    var imageUrl: String = "",
    var fontPath: String = "",
    var thumb: String = "",
    var isRepresent: Boolean = false,
    var isDownloaded: Boolean = false,
    @ColumnInfo(defaultValue = "0")
    var levelVip: Int = 0,
    @ColumnInfo(defaultValue = "false")
    var isUpdate: Boolean = false
) {
    val url: String
        get() = fontUrl

    /** The font file a text sticker loads its typeface from. */
    val fontName: String
        get() = fontPath
}
