package unnamed

/** A saved image of the album: the day it was modified (dd/MM/yyyy) and its file path. */
data class ImageItem(val date: String, val path: String) {
    var isSelected: Boolean = false

    /** How many times the old picker's selection holds this photo (shown on its cell). */
    var selectedCount: Int = 0

    /** A photo of the old picker's grid (no date), picked or not. */
    constructor(path: String, selected: Boolean) : this("", path) {
        isSelected = selected
    }
}
