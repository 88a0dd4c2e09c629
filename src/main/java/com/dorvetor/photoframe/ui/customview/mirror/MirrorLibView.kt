package com.dorvetor.photoframe.ui.customview.mirror

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvetor.photoframe.R
import unnamed.MirrorLayout
import unnamed.MirrorPieceLayout
import unnamed.hide

/**
 * The mirror panel of the editors: one button per mirror layout (the photo beside itself flipped
 * left-right, above itself flipped top-bottom, or in four flipped quarters); a tap hands the
 * layout to [onLayoutPicked]. Its close button (and [close]) hides it.
 */
class MirrorLibView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onLayoutPicked: ((MirrorLayout) -> Unit)? = null

    init {
        addView(TextView(context).apply {
            setText(R.string.text_close)
            setOnClickListener { close() }
        })
        layouts().forEach { layout ->
            addView(ImageView(context).apply {
                setImageResource(R.drawable.ic_bottom_menu)
                setOnClickListener { onLayoutPicked?.invoke(layout) }
            })
        }
        setOnClickListener { }
    }

    fun close() {
        hide()
    }

    private fun layouts(): List<MirrorLayout> = listOf(
        MirrorLayout(listOf(
            MirrorPieceLayout(0f, 0f, 0.5f, 1f, false, false),
            MirrorPieceLayout(0.5f, 0f, 1f, 1f, true, false))),
        MirrorLayout(listOf(
            MirrorPieceLayout(0f, 0f, 1f, 0.5f, false, false),
            MirrorPieceLayout(0f, 0.5f, 1f, 1f, false, true))),
        MirrorLayout(listOf(
            MirrorPieceLayout(0f, 0f, 0.5f, 0.5f, false, false),
            MirrorPieceLayout(0.5f, 0f, 1f, 0.5f, true, false),
            MirrorPieceLayout(0f, 0.5f, 0.5f, 1f, false, true),
            MirrorPieceLayout(0.5f, 0.5f, 1f, 1f, true, true)))
    )
}
