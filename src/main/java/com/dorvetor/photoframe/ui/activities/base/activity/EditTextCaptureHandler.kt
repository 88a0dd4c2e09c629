/*
 * Stores each edit text it receives in a shared Ref holder, so the holder's owner can read it
 * later.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import androidx.appcompat.widget.AppCompatEditText
import kotlin.jvm.internal.Ref

class EditTextCaptureHandler(private val holder: Ref.ObjectRef<AppCompatEditText?>) : (AppCompatEditText) -> Unit {
    override fun invoke(editText: AppCompatEditText) {
        captureEditText(editText)
    }

    private fun captureEditText(editText: AppCompatEditText) {
        // Each call overwrites the earlier value.
        holder.element = editText
    }
}
