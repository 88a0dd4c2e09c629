/*
 * Adapts the no-argument callback form to showing the sticker bottom sheet.
 */
package com.dorvetor.photoframe.ui.activities.base

class ShowStickerBottomSheetCallback(private val edit: BaseActivityEdit) : () -> Unit {

    override fun invoke() {
        edit.showStickerBottomSheet()
    }
}
