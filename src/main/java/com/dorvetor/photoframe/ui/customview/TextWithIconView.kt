/*
 * Shows an icon beside a title, with properties for the title's text, color, size, caps, gravity
 * and style, the icon and its side margins, and the background. Each setter stores the value,
 * pushes it onto the inflated child views and invalidates. Property initializers do not run
 * setters, so defaults reach the views only when init reads XML attributes. Init then assigns
 * every property, but the background only when its attribute is present. Without attributes the
 * layout's own values stay.
 */
package com.dorvetor.photoframe.ui.customview

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.dorvetor.photoframe.R
import unnamed.TextWithIconViewBinding
import unnamed.setVisible

class TextWithIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = TextWithIconViewBinding.inflate(LayoutInflater.from(context), this, true)

    var textTitle = ""
        set(value) {
            field = value
            binding.tvTitle.text = value
            invalidate()
        }
    var textColor = Color.BLACK
        set(value) {
            field = value
            binding.tvTitle.setTextColor(value)
            invalidate()
        }
    /**
     * Null leaves the current color in place; a non-null selector replaces the plain textColor.
     */
    var textColorSelector: ColorStateList? = null
        set(value) {
            field = value
            value?.run {
                binding.tvTitle.setTextColor(this)
            }
            invalidate()
        }
    /**
     * Kept in pixels: 14sp is converted here and the setter applies it as PX. For example, 14sp at
     * a scaled density of 3 is 42px.
     */
    var textSize = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        14f,
        resources.displayMetrics
    )
        set(value) {
            field = value
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, value.toFloat())
            invalidate()
        }
    var textAllCap = false
        set(value) {
            field = value
            binding.tvTitle.isAllCaps = value
            invalidate()
        }
    var textGravity = Gravity.DEFAULT
        set(value) {
            field = value
            when (field) {
                Gravity.CENTER -> binding.tvTitle.gravity = android.view.Gravity.CENTER
                else -> binding.tvTitle.gravity =
                    android.view.Gravity.START or android.view.Gravity.TOP
            }
            invalidate()
        }
    var textStyle = TextStyle.NORMAL
        set(value) {
            field = value
            // setTypeface with style 0 uses the given typeface as is. NORMAL therefore first
            // creates a plain variant, which drops any bold or italic already on tvTitle; the
            // other styles are derived from the current typeface.
            when (textStyle) {
                TextStyle.NORMAL -> binding.tvTitle.setTypeface(
                    Typeface.create(binding.tvTitle.typeface, Typeface.NORMAL),
                    Typeface.NORMAL
                )
                TextStyle.BOLD -> binding.tvTitle.setTypeface(
                    binding.tvTitle.typeface,
                    Typeface.BOLD
                )
                TextStyle.ITALIC -> binding.tvTitle.setTypeface(
                    binding.tvTitle.typeface,
                    Typeface.ITALIC
                )
                TextStyle.BOLD_ITALIC -> binding.tvTitle.setTypeface(
                    binding.tvTitle.typeface,
                    Typeface.BOLD_ITALIC
                )
            }
            invalidate()
        }

    @DrawableRes
    var resIcon = R.drawable.ic_tick_new
        set(value) {
            field = value
            binding.imageIcon.setImageResource(value)
            // A resource id of 0 hides the icon instead of showing an empty image.
            binding.imageIcon.setVisible(value != 0)
            invalidate()
        }
    /**
     * 10dp in pixels, for example 20 at a density of 2.
     */
    var paddingIcon = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        10f,
        resources.displayMetrics
    ).toInt()
        set(value) {
            field = value
            // Requires margin layout params on imageIcon. Sets equal left and right margins and
            // resets top and bottom to 0.
            val layoutParams = binding.imageIcon.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(value, 0, value, 0)
            binding.imageIcon.layoutParams = layoutParams
            invalidate()
        }
    var backgroundRes = 0
        set(value) {
            field = value
            setBackgroundResource(value)
            invalidate()
        }

    init {
        attrs?.run {
            val ta = context.obtainStyledAttributes(this, R.styleable.TextWithIconView)
            resIcon = ta.getResourceId(R.styleable.TextWithIconView_TWIV_icon, resIcon)
            textTitle = ta.getString(R.styleable.TextWithIconView_TWIV_title) ?: textTitle
            paddingIcon =
                ta.getDimensionPixelSize(R.styleable.TextWithIconView_TWIV_padding, paddingIcon)
            // Assigned only when present, since setBackgroundResource(0) would clear a background
            // the layout set.
            if (ta.hasValue(R.styleable.TextWithIconView_TWIV_background)) {
                backgroundRes =
                    ta.getResourceId(R.styleable.TextWithIconView_TWIV_background, backgroundRes)
            }
            textColor =
                ta.getColor(R.styleable.TextWithIconView_TWIV_text_color, textColor)
            // Read after textColor, so a selector, when given, wins over the plain color.
            textColorSelector =
                ta.getColorStateList(R.styleable.TextWithIconView_TWIV_text_color_selector)
            // getDimensionPixelSize returns whole pixels, and the default is truncated first:
            // 38.5px becomes 38.
            textSize = ta.getDimensionPixelSize(
                R.styleable.TextWithIconView_TWIV_text_size,
                textSize.toInt()
            ).toFloat()
            textAllCap =
                ta.getBoolean(R.styleable.TextWithIconView_TWIV_text_all_caps, textAllCap)
            // The attribute's integer is the enum ordinal (0 DEFAULT, 1 CENTER; 0 to 3 for
            // TextStyle), so XML values must stay within range or indexing throws.
            textGravity = Gravity.values()[ta.getInt(R.styleable.TextWithIconView_TWIV_gravity, 0)]
            textStyle = TextStyle.values()[ta.getInt(R.styleable.TextWithIconView_TWIV_text_style, 0)]
            ta.recycle()
        }
    }

    enum class Gravity {
        DEFAULT, CENTER
    }

    enum class TextStyle {
        NORMAL, BOLD, ITALIC, BOLD_ITALIC
    }
}
