package com.dorvetor.photoframe.ui.activities.base.activity

import androidx.appcompat.widget.AppCompatEditText
import unnamed.Holder

class EditTextCaptureHandler(private val holder: Holder) : (AppCompatEditText) -> Unit {
    override fun invoke(editText: AppCompatEditText) {
        captureEditText(editText)
    }

    /**
     * Replaces any earlier value in the holder with the latest edit text.
     */
    private fun captureEditText(editText: AppCompatEditText) {
        holder.value = editText
    }
}
