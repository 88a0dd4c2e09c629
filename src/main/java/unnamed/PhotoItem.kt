package unnamed

import android.net.Uri

/**
 * One photo of the picker grid: its file path and, when it came from MediaStore, its content uri
 * and row id. The empty item (no path) is the camera tile at the head of the grid.
 */
data class PhotoItem(
    var path: String = "",
    val uri: Uri? = null,
    val id: Long? = null,
)
