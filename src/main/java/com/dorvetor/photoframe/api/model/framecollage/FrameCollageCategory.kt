package com.dorvetor.photoframe.api.model.framecollage

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A category of frame collages. */
@Entity(tableName = "frame_collage_category")
data class FrameCollageCategory(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var priority: Int = 0,
    var logoUrl: String = "",
    var logoThumbnailUrl: String = "",
    var thumb: String = ""
)
