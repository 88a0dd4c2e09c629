package unnamed

/**
 * The entries of the menu shown for a selected photo or sticker.
 */
enum class ItemMenuType {
    CLOSE, RESET, SWAP, REPLACE, FILTER, ROTATE, FLIP_HORIZONTAL, FLIP_VERTICAL, CROP, DELETE,
    ZOOM_IN, ZOOM_OUT, UP, DOWN, LEFT, RIGHT, BLUR, CONTRAST, FLIP, SHARPEN
}
