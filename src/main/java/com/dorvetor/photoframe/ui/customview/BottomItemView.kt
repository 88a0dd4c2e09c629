/*
 * Builds a row of equal-width text buttons, one per entry in a fixed list of edit actions. Each
 * tap is reported to the listener with the item and its index in that list. updateItems shows or
 * hides the swap, replace and filter buttons, and every other button stays visible. buttons is
 * built from items with mapIndexed, so both lists share indices, which updateItems relies on.
 */
package com.dorvetor.photoframe.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dorvetor.photoframe.R
import unnamed.EditMenuItem
import unnamed.ItemMenuType
import unnamed.OnSelectedEditItemListener

/**
 * The menu shown for a selected photo or sticker: one button per action, reported to
 * [onSelectedEditItemListener] with its position.
 */
class BottomItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Read at tap time, so it can be set or replaced after the buttons exist. While it is null,
     * taps do nothing.
     */
    var onSelectedEditItemListener: OnSelectedEditItemListener? = null

    /**
     * This order fixes the button order and the position passed to the listener. For example,
     * FILTER is reported as 3.
     */
    private val items = listOf(
        EditMenuItem(R.string.text_close, R.drawable.ic_edit_item, itemType = ItemMenuType.CLOSE),
        EditMenuItem(R.string.text_swap, R.drawable.ic_edit_item, itemType = ItemMenuType.SWAP),
        EditMenuItem(R.string.text_replace, R.drawable.ic_edit_item, itemType = ItemMenuType.REPLACE),
        EditMenuItem(R.string.text_filter, R.drawable.ic_edit_item, itemType = ItemMenuType.FILTER),
        EditMenuItem(R.string.text_rotate, R.drawable.ic_edit_item, itemType = ItemMenuType.ROTATE),
        EditMenuItem(R.string.text_flip_horizontal, R.drawable.ic_edit_item, itemType = ItemMenuType.FLIP_HORIZONTAL),
        EditMenuItem(R.string.text_flip_vertical, R.drawable.ic_edit_item, itemType = ItemMenuType.FLIP_VERTICAL),
        EditMenuItem(R.string.text_crop, R.drawable.ic_edit_item, itemType = ItemMenuType.CROP),
        EditMenuItem(R.string.text_delete, R.drawable.ic_edit_item, itemType = ItemMenuType.DELETE),
        EditMenuItem(R.string.text_reset, R.drawable.ic_edit_item, itemType = ItemMenuType.RESET)
    )

    /**
     * Must stay below items. Kotlin runs property initializers top to bottom, so moving this above
     * items would read items before it is set.
     */
    private val buttons = items.mapIndexed { position, item ->
        TextView(context).apply {
            text = context.getString(item.title)
            gravity = Gravity.CENTER
            setCompoundDrawablesWithIntrinsicBounds(0, item.icon, 0, 0)
            setOnClickListener { onSelectedEditItemListener?.onItemSelected(item, position) }
        }
    }

    init {
        orientation = HORIZONTAL
        // Zero width with weight 1 splits the row equally among the buttons that are not GONE.
        buttons.forEach { addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)) }
        // Taps between the buttons stop here instead of reaching the canvas below.
        setOnClickListener { }
    }

    /**
     * Swap needs two photos; replace and filter apply to photos, not to every sticker.
     */
    fun updateItems(showSwap: Boolean, showReplace: Boolean, showFilter: Boolean) {
        // All ten buttons are reset on every call, so a button hidden earlier returns once its
        // flag is true again.
        items.forEachIndexed { index, item ->
            buttons[index].visibility = when (item.itemType) {
                ItemMenuType.SWAP -> if (showSwap) View.VISIBLE else View.GONE
                ItemMenuType.REPLACE -> if (showReplace) View.VISIBLE else View.GONE
                ItemMenuType.FILTER -> if (showFilter) View.VISIBLE else View.GONE
                else -> View.VISIBLE
            }
        }
    }
}
