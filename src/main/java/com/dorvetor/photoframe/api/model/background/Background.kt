package com.dorvetor.photoframe.api.model.background

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One background image of a background category, as the server lists it and as `background` stores it. */
@Entity(tableName = "background")
data class Background(
    @PrimaryKey
    var backgroundId: String = "",
    var backgroundCategoryId: String = "",
    var isActive: Boolean = false,
    var imageUrl: String = "",
    var imageThumbnailUrl: String = ""
)
