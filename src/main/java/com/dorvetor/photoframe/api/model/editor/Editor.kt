package com.dorvetor.photoframe.api.model.editor

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The saved state of one editor screen (one row per editor id): its templates, border,
 * background, ratio and the font and sticker category last used. templateList, border and
 * backgroundEditor are stored as JSON text through Converters.
 */
@Entity(tableName = "editor")
data class Editor(
    @PrimaryKey
    var id: Int = 0,
    var templateList: MutableList<Template> = mutableListOf(),
    var border: Border = Border(),
    var backgroundEditor: BackgroundEditor = BackgroundEditor(),
    var ratio: String = "",
    @ColumnInfo(defaultValue = "1.0")
    var wR: Float = 1.0f,
    @ColumnInfo(defaultValue = "1.0")
    var hR: Float = 1.0f,
    var fontPath: String? = null,
    var stickerCategoryId: String? = null
) {
    val templates: MutableList<Template>
        get() = templateList

    var background: BackgroundEditor
        get() = backgroundEditor
        set(value) {
            backgroundEditor = value
        }
}
