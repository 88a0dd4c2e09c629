/*
 * Builds the menu entry lists for each editor. Bottom-menu lists wrap an EditMenuType with item(),
 * which pairs it with a string title and the shared bottom-menu icon. The per-photo lists use
 * photoItem() instead, which sets an ItemMenuType and the edit-item icon. Each function builds a
 * fresh read-only list on every call, with entries in the order written. An entry carries either
 * an editType or an itemType, never both, as each helper sets only one.
 */
package unnamed

import com.dorvetor.photoframe.R

/** The bottom menu of each editor. */
object EditItemProvider {

    /**
     * Bottom-menu entry: every one shares the ic_bottom_menu icon and differs only by title and
     * editType; itemType stays null.
     */
    private fun item(editType: EditMenuType, title: Int) =
        EditMenuItem(title, R.drawable.ic_bottom_menu, editType = editType)

    /**
     * Collage menu of ten entries. Compared with the V1 collage, it uses FRAME_COLLAGE instead of
     * FRAME and adds FILTER and DRAW.
     */
    fun getCollageList(): List<EditMenuItem> = listOf(
        item(EditMenuType.LAYOUT, R.string.text_menu_layout),
        item(EditMenuType.PATTERN, R.string.text_menu_background),
        item(EditMenuType.BLUR, R.string.text_menu_blur),
        item(EditMenuType.BORDER, R.string.text_menu_border),
        item(EditMenuType.FILTER, R.string.text_menu_filter),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.FRAME_COLLAGE, R.string.text_menu_frame),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.DRAW, R.string.text_menu_draw),
        item(EditMenuType.ADD_IMAGE, R.string.text_menu_add_image)
    )

    /**
     * Scrapbook menu of five entries. It lacks the LAYOUT and BLUR that the V1 scrapbook has, but
     * adds DRAW, which that one lacks.
     */
    fun getScrapbookList(): List<EditMenuItem> = listOf(
        item(EditMenuType.PATTERN, R.string.text_menu_background),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.DRAW, R.string.text_menu_draw),
        item(EditMenuType.ADD_IMAGE, R.string.text_menu_add_image)
    )

    /** The V1 scrapbook's main menu: its layouts, background, blur, stickers, text and more photos. */
    fun getScrapbookV1List(): List<EditMenuItem> = listOf(
        item(EditMenuType.LAYOUT, R.string.text_menu_layout),
        item(EditMenuType.PATTERN, R.string.text_menu_background),
        item(EditMenuType.BLUR, R.string.text_menu_blur),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.ADD_IMAGE, R.string.text_menu_add_image)
    )

    /**
     * Frame editor menu of seven entries, opening with FRAME and closing with REPLACE; it has no
     * ADD_IMAGE.
     */
    fun getFrameList(): List<EditMenuItem> = listOf(
        item(EditMenuType.FRAME, R.string.text_menu_frame),
        item(EditMenuType.PATTERN, R.string.text_menu_background),
        item(EditMenuType.FILTER, R.string.text_menu_filter),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.DRAW, R.string.text_menu_draw),
        item(EditMenuType.REPLACE, R.string.text_menu_replace)
    )

    /**
     * V1 collage menu of eight entries, with FRAME where getCollageList has FRAME_COLLAGE.
     */
    fun getCollageV1List(): List<EditMenuItem> = listOf(
        item(EditMenuType.LAYOUT, R.string.text_menu_layout),
        item(EditMenuType.PATTERN, R.string.text_menu_background),
        item(EditMenuType.BLUR, R.string.text_menu_blur),
        item(EditMenuType.BORDER, R.string.text_menu_border),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.FRAME, R.string.text_menu_frame),
        item(EditMenuType.ADD_IMAGE, R.string.text_menu_add_image)
    )

    /** The V1 collage's menu for a selected photo. */
    fun getCollageV1PhotoList(): List<EditMenuItem> = listOf(
        photoItem(ItemMenuType.RESET, R.string.text_reset),
        photoItem(ItemMenuType.REPLACE, R.string.text_replace),
        photoItem(ItemMenuType.FILTER, R.string.text_filter),
        photoItem(ItemMenuType.BLUR, R.string.text_brightness),
        photoItem(ItemMenuType.ROTATE, R.string.text_rotate),
        photoItem(ItemMenuType.CONTRAST, R.string.text_contrast),
        photoItem(ItemMenuType.FLIP, R.string.text_flip),
        photoItem(ItemMenuType.SHARPEN, R.string.text_tone)
    )

    /** The V1 collage's menu for a selected scrapbook photo. */
    fun getCollageV1ScrapbookList(): List<EditMenuItem> = listOf(
        photoItem(ItemMenuType.RESET, R.string.text_reset),
        photoItem(ItemMenuType.SWAP, R.string.text_swap),
        photoItem(ItemMenuType.FILTER, R.string.text_filter),
        photoItem(ItemMenuType.ROTATE, R.string.text_rotate),
        photoItem(ItemMenuType.CONTRAST, R.string.text_contrast),
        photoItem(ItemMenuType.FLIP, R.string.text_flip),
        photoItem(ItemMenuType.CROP, R.string.text_crop)
    )

    /**
     * Item-menu entry: sets itemType with the shared ic_edit_item icon and leaves editType null,
     * so the two kinds can be told apart by which type is set.
     */
    private fun photoItem(itemType: ItemMenuType, title: Int) =
        EditMenuItem(title, R.drawable.ic_edit_item, itemType = itemType)

    /**
     * Editor menu of six entries: like the frame list without FRAME and PATTERN, plus BLUR.
     */
    fun getEditorList(): List<EditMenuItem> = listOf(
        item(EditMenuType.FILTER, R.string.text_menu_filter),
        item(EditMenuType.BLUR, R.string.text_menu_blur),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.DRAW, R.string.text_menu_draw),
        item(EditMenuType.REPLACE, R.string.text_menu_replace)
    )
}
