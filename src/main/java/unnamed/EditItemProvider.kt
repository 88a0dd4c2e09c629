package unnamed

import com.dorvetor.photoframe.R

/** The bottom menu of each editor. */
object EditItemProvider {

    private fun item(editType: EditMenuType, title: Int) =
        EditMenuItem(title, R.drawable.ic_bottom_menu, editType = editType)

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

    fun getScrapbookList(): List<EditMenuItem> = listOf(
        item(EditMenuType.PATTERN, R.string.text_menu_background),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.DRAW, R.string.text_menu_draw),
        item(EditMenuType.ADD_IMAGE, R.string.text_menu_add_image)
    )

    /** The old scrapbook's menu: its layouts, background, blur, stickers, text and more photos. */
    fun getScrapbookTemplateList(): List<EditMenuItem> = listOf(
        item(EditMenuType.LAYOUT, R.string.text_menu_layout),
        item(EditMenuType.PATTERN, R.string.text_menu_background),
        item(EditMenuType.BLUR, R.string.text_menu_blur),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.ADD_IMAGE, R.string.text_menu_add_image)
    )

    /** The old scrapbook's menu for the selected photo. */
    fun getScrapbookItemList(): List<EditMenuItem> = listOf(
        photoItem(ItemMenuType.SWAP, R.string.text_menu_swap),
        photoItem(ItemMenuType.CROP, R.string.text_menu_crop),
        photoItem(ItemMenuType.FILTER, R.string.text_menu_filter),
        photoItem(ItemMenuType.CONTRAST, R.string.text_menu_contrast),
        photoItem(ItemMenuType.ROTATE, R.string.text_menu_rotate),
        photoItem(ItemMenuType.FLIP_HORIZONTAL, R.string.text_menu_flip),
        photoItem(ItemMenuType.RESET, R.string.text_menu_reset)
    )

    private fun photoItem(itemType: ItemMenuType, title: Int) =
        EditMenuItem(title, R.drawable.ic_bottom_menu, itemType = itemType)

    fun getFrameList(): List<EditMenuItem> = listOf(
        item(EditMenuType.FRAME, R.string.text_menu_frame),
        item(EditMenuType.PATTERN, R.string.text_menu_background),
        item(EditMenuType.FILTER, R.string.text_menu_filter),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.DRAW, R.string.text_menu_draw),
        item(EditMenuType.REPLACE, R.string.text_menu_replace)
    )

    fun getEditorList(): List<EditMenuItem> = listOf(
        item(EditMenuType.FILTER, R.string.text_menu_filter),
        item(EditMenuType.BLUR, R.string.text_menu_blur),
        item(EditMenuType.STICKER, R.string.text_menu_sticker),
        item(EditMenuType.TEXT, R.string.text_menu_text),
        item(EditMenuType.DRAW, R.string.text_menu_draw),
        item(EditMenuType.REPLACE, R.string.text_menu_replace)
    )
}
