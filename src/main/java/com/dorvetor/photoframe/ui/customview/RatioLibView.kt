/*
 * Shows a horizontal list of aspect ratios and reports each pick through OnChangeRatioListener.
 * populateRatios rebuilds ratioItems, the list the RatioAdapter is built with, and setting full
 * reruns it. The adapter callback sends a user tap on the custom entry through a size dialog and
 * updateCustomRatio before the listener hears of it. setCurrentRatio and scrollToSelected act on
 * the adapter's selection.
 */
package com.dorvetor.photoframe.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager
import unnamed.RatioAdapter
import unnamed.RatioDialogFactory
import unnamed.RatioItem
import unnamed.RatioLibBinding
import unnamed.RatioType
import unnamed.fix
import unnamed.screenRect

class RatioLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A property initializer does not run the setter. Without XML attributes the list stays empty
     * until full is set or populateRatios is called.
     */
    var full = false
        set(value) {
            field = value
            populateRatios()
        }

    var onChangeRatioListener: OnChangeRatioListener? = null

    private val bounds = context.screenRect()
    private val ratioItems = mutableListOf<RatioItem>()
    private val binding = RatioLibBinding.inflate(LayoutInflater.from(context), this, true)
    private var adapter: RatioAdapter? = null

    /**
     * This runs after bounds, ratioItems and binding are initialized, because they are declared
     * above. When XML attributes are present, the full assignment fills the list while adapter is
     * still null, so that refresh is skipped and the adapter is built with the filled list.
     */
    init {
        attrs?.run {
            val ta = context.obtainStyledAttributes(this, R.styleable.RatioLibView)
            full = ta.getBoolean(R.styleable.RatioLibView_RLV_ratio_full, full)
            ta.recycle()
        }
        adapter = RatioAdapter(context, ratioItems) { item, userInteracted ->
            // A tap on the custom entry asks for its sizes; the ratio changes once they are applied.
            if (item.type == RatioType.CUSTOM && userInteracted) {
                RatioDialogFactory.INSTANCE.createRatioCustomDialog(context, item.width, item.height, { w, h ->
                    updateCustomRatio(w, h)
                    onChangeRatioListener?.onRatioChanged(item, true)
                }, { }).show()
                return@RatioAdapter
            }
            // Every other pick goes straight to the listener, including a custom pick made without
            // user interaction.
            onChangeRatioListener?.onRatioChanged(item, userInteracted)
        }
        binding.recyclerRatio.adapter = adapter
        binding.recyclerRatio.layoutManager =
            SpeedyLinearLayoutManager(context, HORIZONTAL, false, 25f)
        binding.recyclerRatio.fix()
    }

    /**
     * Order fixes positions: screen first, custom second, the full entry third only when full is
     * true, then the twelve presets. Custom starts at 1:1, so until it is resized two entries
     * carry the ratio string "1:1".
     */
    fun populateRatios() {
        ratioItems.clear()
        // The ratio string comes from bounds: a 1080 by 2340 rect gives "1080:2340", with width
        // 1080f and height 2340f.
        ratioItems.add(
            RatioItem(
                "${bounds.width()}:${bounds.height()}",
                bounds.width().toFloat(),
                bounds.height().toFloat(),
                context.getString(R.string.text_screen),
                R.drawable.selector_ratio_screen
            )
        )
        ratioItems.add(
            RatioItem(
                "1:1",
                1f,
                1f,
                context.getString(R.string.txt_custom),
                R.drawable.selector_ratio_custom,
                type = RatioType.CUSTOM
            )
        )
        if (full) {
            // The full entry is marked by type FULL, ratio "-1" and height -1f rather than by a
            // real ratio.
            ratioItems.add(
                RatioItem(
                    "-1",
                    1f,
                    -1f,
                    context.getString(R.string.text_full),
                    R.drawable.selector_ratio_full,
                    type = RatioType.FULL
                )
            )
        }
        ratioItems.add(RatioItem("1:1", 1f, 1f, iconRes = R.drawable.selector_ratio_1_1))
        ratioItems.add(RatioItem("4:5", 4f, 5f, iconRes = R.drawable.selector_ratio_4_5))
        ratioItems.add(RatioItem("5:4", 5f, 4f, iconRes = R.drawable.selector_ratio_5_4))
        ratioItems.add(RatioItem("3:4", 3f, 4f, iconRes = R.drawable.selector_ratio_3_4))
        ratioItems.add(RatioItem("4:3", 4f, 3f, iconRes = R.drawable.selector_ratio_4_3))
        ratioItems.add(RatioItem("2:3", 2f, 3f, iconRes = R.drawable.selector_ratio_2_3))
        ratioItems.add(RatioItem("3:2", 3f, 2f, iconRes = R.drawable.selector_ratio_3_2))
        ratioItems.add(RatioItem("9:16", 9f, 16f, iconRes = R.drawable.selector_ratio_9_16))
        ratioItems.add(RatioItem("16:9", 16f, 9f, iconRes = R.drawable.selector_ratio_16_9))
        ratioItems.add(RatioItem("1:2", 1f, 2f, iconRes = R.drawable.selector_ratio_1_2))
        ratioItems.add(RatioItem("27:10", 27f, 10f, iconRes = R.drawable.selector_ratio_27_10))
        ratioItems.add(RatioItem("2:1", 2f, 1f, iconRes = R.drawable.selector_ratio_2_1))
        adapter?.notifyDataSetChanged()
    }

    /**
     * Does nothing when nothing is selected. The lookup and scroll are posted so they run after
     * pending layout; indexOf depends on RatioItem equality and gives -1 if the item is absent.
     */
    fun scrollToSelected() {
        adapter?.selectedItem?.run {
            binding.recyclerRatio.post {
                val indexOf = ratioItems.indexOf(this)
                binding.recyclerRatio.smoothScrollToPosition(indexOf)
            }
        }
    }

    /**
     * Edits the first CUSTOM item in place. The string uses Float formatting, so width 3f and
     * height 2f give "3.0:2.0". With an empty list only the refresh happens.
     */
    fun updateCustomRatio(width: Float, height: Float) {
        ratioItems.find { it.type == RatioType.CUSTOM }?.run {
            this.ratio = "$width:$height"
            this.width = width
            this.height = height
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * userInteracted defaults to false, and the adapter callback opens the custom dialog only for
     * true.
     */
    fun setCurrentRatio(ratio: String, userInteracted: Boolean = false) {
        adapter?.setSelectedRatio(ratio, userInteracted)
    }

    interface OnChangeRatioListener {
        fun onRatioChanged(ratioItem: RatioItem, userInteracted: Boolean)
    }
}
