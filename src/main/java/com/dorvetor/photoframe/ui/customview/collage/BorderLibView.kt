/*
 * Shows a panel of four seek bars that edit the outer, inner, corner and border sizes of a Border
 * and reports drags and applies to an OnChangeBorderListener. Each bar's integer progress is
 * turned into a float through progressToValue, which scales by that bar's max field, and back
 * through valueToProgress. setDefaultBorderReset stores a baseline Border, and updateApplyState
 * compares the visible bars against it to enable or disable the apply and reset controls. The max
 * fields and borderMin should be set before setDefaultBorder or any drag, because every conversion
 * reads them at call time. setControlsVisibility decides which bars are visible, and so which bars
 * take part in that comparison and in apply.
 */
package com.dorvetor.photoframe.ui.customview.collage

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import com.dorvetor.photoframe.api.model.editor.Border
import unnamed.LayoutBorderLibBinding
import unnamed.fadeOut
import unnamed.setVisible

class BorderLibView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflates with attachToParent true, so the layout's views become children of this
     * LinearLayout.
     */
    private var binding: LayoutBorderLibBinding =
        LayoutBorderLibBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Offset used only by the border bar: border progress 0 maps to borderMin, not to 0.
     */
    var borderMin = 0f
    /**
     * Baseline for updateApplyState and the base copied by onApplyClick; while it is null, both
     * return without doing anything.
     */
    private var border: Border? = null
    var onChangeBorderListener: OnChangeBorderListener? = null

    /**
     * Each max is the value that progress 100 maps to, for example outerMax 100 makes progress 40
     * mean 40f.
     */
    var outerMax = 100f
    var innerMax = 100f
    var cornerMax = 100f
    var borderMax = 100f

    private fun init() {
        this.setOnClickListener { onRootClick(it) }
        binding.seekBarOuter.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags pass this check, so the progress writes in setDefaultBorder do not
                // notify the listener or refresh the apply state.
                if (fromUser) {
                    // The label shows raw progress (0 to 100), not the converted value.
                    binding.tvProgressOuter.text = progress.toString()
                    onChangeBorderListener?.onOuterChanged(
                        progressToValue(0, progress)
                    )
                    updateApplyState()
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
                // The second argument is true only when the inner bar starts tracking.
                onChangeBorderListener?.onChanging(true, false)
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                onChangeBorderListener?.onChanging(false, false)
            }
        })
        binding.seekBarInner.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.tvProgressInner.text = progress.toString()
                    onChangeBorderListener?.onInnerChanged(
                        progressToValue(1, progress)
                    )
                    updateApplyState()
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
                onChangeBorderListener?.onChanging(true, true)
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                onChangeBorderListener?.onChanging(false, false)
            }
        })
        binding.seekBarCorner.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.tvProgressCorner.text = progress.toString()
                    onChangeBorderListener?.onCornerChanged(
                        progressToValue(2, progress)
                    )
                    updateApplyState()
                }
            }

            override fun onStartTrackingTouch(seekbar: SeekBar) {
                onChangeBorderListener?.onChanging(true, false)
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
                onChangeBorderListener?.onChanging(false, false)
            }
        })
        binding.seekBarBorder.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekbar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    binding.tvProgressBorder.text = progress.toString()
                    onChangeBorderListener?.onBorderChanged(
                        progressToValue(3, progress)
                    )
                    updateApplyState()
                }
            }

            // Unlike the other bars, the border bar never calls onChanging.
            override fun onStartTrackingTouch(seekbar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekbar: SeekBar) {
            }
        })

        binding.seekBarOuter.setOnClickListener { onOuterClick(it) }
        binding.seekBarInner.setOnClickListener { onInnerClick(it) }
        binding.seekBarCorner.setOnClickListener { onCornerClick(it) }
        binding.seekBarBorder.setOnClickListener { onBorderClick(it) }
        binding.btnClose.setOnClickListener { onCloseClick(it) }
        binding.btnApply.setOnClickListener { onApplyClick(it) }
    }

    // Empty handlers consume clicks so they are not passed to views underneath
    private fun onRootClick(view: View?) {

    }

    private fun onOuterClick(view: View?) {

    }

    private fun onInnerClick(view: View?) {

    }

    private fun onCornerClick(view: View?) {

    }

    private fun onBorderClick(view: View?) {

    }

    private fun onCloseClick(view: View?) {
        // Hides the panel before notifying, so the listener finds it already GONE.
        this@BorderLibView.visibility = GONE
        onChangeBorderListener?.onClose()
    }

    /**
     * Stores the values of the visible bars as the border, so updateApplyState then finds no
     * change and disables the buttons before the listener is told.
     */
    private fun onApplyClick(view: View?) {
        // A hidden bar keeps the stored field, so a hidden bar's position never overwrites the
        // baseline.
        fun value(bar: SeekBar, image: Int, old: Float) =
            if (bar.visibility == View.VISIBLE) progressToValue(image, bar.progress) else old
        // With no baseline stored, the click does nothing and the listener is not called.
        val border = border?.run {
            copy(outer = value(binding.seekBarOuter, 0, outer), inner = value(binding.seekBarInner, 1, inner),
                corner = value(binding.seekBarCorner, 2, corner), border = value(binding.seekBarBorder, 3, this.border))
        } ?: return
        this.border = border
        updateApplyState()

        onChangeBorderListener?.onBorderApplied(border)
    }

    /**
     * Runs after the binding initializer above it, so the bars exist when listeners are attached.
     */
    init {
        init()
    }

    /**
     * Sets the baseline only; it does not move the bars.
     */
    fun setDefaultBorderReset(border: Border) {
        this.border = border
        updateApplyState()
    }

    /**
     * Inverse of progressToValue, truncated by toInt; for example, border 25 with borderMin 5 and
     * borderMax 50 gives (20 * 100 / 50) = 40. Any index other than 0, 1 or 3 uses cornerMax.
     */
    fun valueToProgress(image: Int, value: Float): Int {
        return when (image) {
            0 -> value * 100 / outerMax
            1 -> value * 100 / innerMax
            3 -> (value - borderMin) * 100 / borderMax
            else -> value * 100 / cornerMax
        }.toInt()
    }

    fun progressToValue(image: Int, progress: Int): Float {
        return when (image) {
            0 -> progress.toFloat() * outerMax / 100
            1 -> progress.toFloat() * innerMax / 100
            // Int progress times the Float max gives a Float: borderMin 5, borderMax 50, progress
            // 40 gives 5 + 20 = 25.
            3 -> borderMin + progress * borderMax / 100
            else -> progress.toFloat() * cornerMax / 100
        }
    }

    /**
     * Reads the border bar even while it is hidden.
     */
    fun getBorder(): Float = progressToValue(3, binding.seekBarBorder.progress)

    /**
     * Inner comes before outer in the parameter list, so callers passing positional arguments must
     * follow that order.
     */
    fun setDefaultBorder(
        inner: Float = 0f, outer: Float = 0f, corner: Float = 0f, border: Float = 0f
    ) {
        // SeekBar clamps progress to its range, so values above a bar's max stop at the bar's
        // maximum progress.
        binding.seekBarOuter.progress = valueToProgress(0, outer)
        binding.seekBarInner.progress = valueToProgress(1, inner)
        binding.seekBarCorner.progress = valueToProgress(2, corner)
        binding.seekBarBorder.progress = valueToProgress(3, border)

        // These labels are written here because the listeners skip non-user changes and would
        // leave them stale.
        binding.tvProgressOuter.text = binding.seekBarOuter.progress.toString()
        binding.tvProgressInner.text = binding.seekBarInner.progress.toString()
        binding.tvProgressCorner.text = binding.seekBarCorner.progress.toString()
        binding.tvProgressBorder.text = binding.seekBarBorder.progress.toString()

        this.invalidate()
    }

    /**
     * Enables imageApply and btnReset when any visible bar's converted value differs from the
     * baseline; hidden bars never count. With no baseline, the enabled state is left as it was.
     */
    fun updateApplyState() {
        val border = border ?: return
        with(border) {
            // Uses exact float inequality between the converted progress and the stored field.
            val outerChange =
                binding.seekBarOuter.visibility == View.VISIBLE && this@BorderLibView.progressToValue(
                    0, binding.seekBarOuter.progress
                ) != this.outer
            val innerChange =
                binding.seekBarInner.visibility == View.VISIBLE && this@BorderLibView.progressToValue(
                    1, binding.seekBarInner.progress
                ) != this.inner
            val cornerChange =
                binding.seekBarCorner.visibility == View.VISIBLE && this@BorderLibView.progressToValue(
                    2, binding.seekBarCorner.progress
                ) != this.corner
            val botderChange =
                binding.seekBarBorder.visibility == View.VISIBLE && this@BorderLibView.progressToValue(
                    3, binding.seekBarBorder.progress
                ) != this.border
            val isEnable = outerChange || innerChange || cornerChange || botderChange
            binding.imageApply.isEnabled = isEnable
            binding.btnReset.isEnabled = isEnable

            this@BorderLibView.invalidate()
        }
    }

    /**
     * For example, isSquare false with canShowCorner false shows outer, passes inner to fadeOut,
     * and hides both corner and border.
     */
    fun setControlsVisibility(isSquare: Boolean, canShowCorner: Boolean) {
        binding.imageBorder.setVisible(isSquare)
        binding.seekBarBorder.setVisible(isSquare)
        binding.tvProgressBorder.setVisible(isSquare)
        // Outer follows !isSquare in both branches; only inner depends on canShowCorner.
        if (canShowCorner) {
            binding.imageOuter.setVisible(!isSquare)
            binding.seekBarOuter.setVisible(!isSquare)
            binding.tvProgressOuter.setVisible(!isSquare)
            binding.imageInner.setVisible(!isSquare)
            binding.seekBarInner.setVisible(!isSquare)
            binding.tvProgressInner.setVisible(!isSquare)
        } else {
            binding.imageOuter.setVisible(!isSquare)
            binding.seekBarOuter.setVisible(!isSquare)
            binding.tvProgressOuter.setVisible(!isSquare)
            fadeOut(binding.imageInner)
            fadeOut(binding.seekBarInner)
            fadeOut(binding.tvProgressInner)
        }

        // A square shape never shows the corner bar, whatever canShowCorner says.
        if (isSquare) {
            fadeOut(binding.imageCorner)
            fadeOut(binding.seekBarCorner)
            fadeOut(binding.tvProgressCorner)
        } else {
            binding.imageCorner.setVisible(canShowCorner)
            binding.seekBarCorner.setVisible(canShowCorner)
            binding.tvProgressCorner.setVisible(canShowCorner)
        }
        // Visibility changes which bars are compared, so the apply state is recomputed.
        updateApplyState()
    }

    interface OnChangeBorderListener {
        fun onClose()

        fun onCornerChanged(value: Float)

        fun onInnerChanged(value: Float)

        fun onBorderApplied(border: Border)

        /**
         * Called with true when inner, outer or corner tracking starts and with false when it
         * stops; isInner is true only for the inner bar's start.
         */
        fun onChanging(isChanging: Boolean, isInner: Boolean = false)

        fun onBorderChanged(value: Float)

        fun onOuterChanged(value: Float)
    }
}
