package com.dorvetor.photoframe.ui.customview.mirror

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvetor.photoframe.R
import unnamed.hide

/**
 * The mirror panel of the editors; its close button (and [close]) hides it.
 */
class MirrorLibView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        addView(TextView(context).apply {
            setText(R.string.text_close)
            setOnClickListener { close() }
        })
        setOnClickListener { }
    }

    fun close() {
        hide()
    }
}
