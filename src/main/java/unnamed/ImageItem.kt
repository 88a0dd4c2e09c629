package unnamed

/** A saved image of the album: the day it was modified (dd/MM/yyyy) and its file path. */
data class ImageItem(val date: String, val path: String) {
    var isSelected: Boolean = false
}
