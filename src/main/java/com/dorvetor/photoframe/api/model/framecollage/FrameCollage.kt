package com.dorvetor.photoframe.api.model.framecollage

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A frame collage: a zip of part images laid out on a parentWidth x parentHeight canvas.
 * listPartImage holds the parts once the zip is downloaded and unpacked.
 */
@Entity(tableName = "frame_collage")
data class FrameCollage(
    @PrimaryKey
    var id: String = "",
    var name: String = "",
    var parentWidth: Int = 0,
    var parentHeight: Int = 0,
    var imageThumbUrl: String = "",
    var thumb: String = "",
    var zipFileUrl: String = "",
    var frameCollageCategoryId: String = "",
    var isDownloaded: Boolean = false,
    @ColumnInfo(defaultValue = "''")
    var listPartImage: List<PathData> = emptyList(),
    @ColumnInfo(defaultValue = "false")
    var isUpdate: Boolean = false
) {
    /** True while the collage's zip is downloading; not stored. */
    @Ignore
    @Transient
    var isDownloading: Boolean = false

    /** The folder the collage's zip was unpacked into, and the files found there; not stored. */
    @Ignore
    @Transient
    var localPath: String = ""

    @Ignore
    @Transient
    var files: List<String> = emptyList()
}
