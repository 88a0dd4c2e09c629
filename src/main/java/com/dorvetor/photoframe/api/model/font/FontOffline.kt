package com.dorvetor.photoframe.api.model.font

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A font available without network: bundled in the assets (isAsset) or already on the device.
 * id is the font's name.
 */
@Entity(tableName = "font_offline")
data class FontOffline(
    @PrimaryKey
    var id: String = "",
    var fontPath: String = "",
    var thumb: String = "",
    var isAsset: Boolean = false
) {
    val name: String
        get() = id

    val path: String
        get() = fontPath

    /** The font file a text sticker loads its typeface from. */
    val fontName: String
        get() = fontPath
}
