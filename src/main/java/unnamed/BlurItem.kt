package unnamed

/**
 * One photo offered as a blurred background; isCustom marks the one picked from the gallery.
 */
data class BlurItem(var path: String, var isCustom: Boolean = false, var isSelected: Boolean = false)
