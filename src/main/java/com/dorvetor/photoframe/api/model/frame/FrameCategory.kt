package com.dorvetor.photoframe.api.model.frame

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A category of frames, as the server lists it for one language. Id "-1" is the all-frames category. */
@Entity(tableName = "frame_category")
data class FrameCategory(
    @PrimaryKey
    var frameCategoryId: String = "-1",
    var name: String = "",
    var priority: Int = 0,
    var logoUrl: String = "",
    var logoThumbnailUrl: String = "",
    var homeUrl: String? = null,
    var homeThumbnailUrl: String? = null,
    var isRepresent: Boolean = false,
    var totalPhoto: Int = 0,
    var language: String = ""
)
