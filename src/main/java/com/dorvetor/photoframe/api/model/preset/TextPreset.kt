package com.dorvetor.photoframe.api.model.preset

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A styled text preset. url/thumbUrl/zipFileUrl are on the server; path, thumb and the font
 * files are set once the zip is downloaded (or point into the assets when isAsset).
 * textPresetData is the style, kept as JSON.
 */
@Entity(tableName = "preset")
data class TextPreset(
    @PrimaryKey
    var id: String = "",
    var presetCategoryId: String = "",
    var url: String = "",
    var thumbUrl: String = "",
    var zipFileUrl: String = "",
    @ColumnInfo(defaultValue = "false")
    var isDownloaded: Boolean = false,
    @ColumnInfo(defaultValue = "''")
    var textPresetData: TextPresetData = TextPresetData(),
    var path: String = "",
    var thumb: String = "",
    var textFontPath: String = "",
    var textFontThumb: String = "",
    @ColumnInfo(defaultValue = "false")
    var isAsset: Boolean = false,
    @ColumnInfo(defaultValue = "false")
    var isUpdate: Boolean = false
) {
    val style: TextPresetData
        get() = textPresetData

    val fontPath: String
        get() = textFontPath

    /** The preset's label picture (a file, or an asset when isAsset). */
    val imagePath: String
        get() = path

    /** The name a text styled by this preset keeps of it. */
    val name: String
        get() = id
}
