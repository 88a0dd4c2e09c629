package unnamed

/**
 * The editor's bottom menu entries.
 */
enum class EditMenuType {
    LAYOUT, PATTERN, BLUR, BORDER, FILTER, STICKER, FRAME_COLLAGE, TEXT, ADD_IMAGE, REPLACE, FRAME, DRAW
}
