package com.dorvetor.photoframe.api.model.preset

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A category of text presets. Bundled categories use iconRes/textRes; the server's use
 * logoUrl/logoThumbnailUrl.
 */
@Entity(tableName = "preset_category")
data class TextPresetCategory(
    @PrimaryKey
    var id: String = "",
    var language: String = "",
    var iconRes: Int = 0,
    var textRes: Int = 0,
    var name: String = "",
    var priority: Int = 0,
    var logoUrl: String? = null,
    var logoThumbnailUrl: String? = null,
    var totalItems: Int = 0
)
