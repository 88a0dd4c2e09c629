/*
 * Shows a title, a content text and an icon that can be hidden. Properties cover each text's size
 * and color, a gravity shared by both texts, the title style, the content's top margin and
 * visibility, and the background. Each setter stores the value, applies it to the inflated child
 * views and invalidates. Initializer defaults reach the views only when init reads XML attributes;
 * background and content margin are applied only when their attributes are present. Icon
 * visibility depends on both resIcon and showIcon, and either setter recomputes it.
 */
package com.dorvetor.photoframe.ui.customview

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.dorvetor.photoframe.R
import unnamed.TextWithIconView2Binding
import unnamed.setVisible

class TextWithIconView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding = TextWithIconView2Binding.inflate(LayoutInflater.from(context), this, true)

    var textTitle = ""
        set(value) {
            field = value
            binding.tvTitle.text = value
            invalidate()
        }
    /**
     * Stored in pixels: 17sp is converted here and the setter applies it as PX. The content size
     * below follows the same rule at 13sp.
     */
    var textSizeTitle = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        17f,
        resources.displayMetrics
    )
        set(value) {
            field = value
            binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            invalidate()
        }
    var textColorTitle = Color.BLACK
        set(value) {
            field = value
            binding.tvTitle.setTextColor(value)
            invalidate()
        }

    var textContent = ""
        set(value) {
            field = value
            binding.tvContent.text = value
            invalidate()
        }
    var textSizeContent = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_SP,
        13f,
        resources.displayMetrics
    )
        set(value) {
            field = value
            binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, value)
            invalidate()
        }
    var textColorContent = Color.parseColor("#666666")
        set(value) {
            field = value
            binding.tvContent.setTextColor(value)
            invalidate()
        }
    /**
     * Applies to both texts. textAlignment is set along with gravity because any textAlignment
     * other than TEXT_ALIGNMENT_GRAVITY takes precedence over gravity.
     */
    var textGravity = Gravity.DEFAULT
        set(value) {
            field = value
            when (field) {
                Gravity.CENTER -> {
                    binding.tvTitle.gravity = android.view.Gravity.CENTER
                    binding.tvContent.gravity = android.view.Gravity.CENTER
                    binding.tvTitle.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    binding.tvContent.textAlignment = View.TEXT_ALIGNMENT_CENTER
                }
                else -> {
                    binding.tvTitle.gravity =
                        android.view.Gravity.START or android.view.Gravity.TOP
                    binding.tvContent.gravity =
                        android.view.Gravity.START or android.view.Gravity.TOP
                    binding.tvTitle.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    binding.tvContent.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                }
            }
            invalidate()
        }
    /**
     * Changes only the title's typeface; tvContent keeps its own.
     */
    var textStyle = TextStyle.NORMAL
        set(value) {
            field = value
            when (textStyle) {
                // Uses a plain variant created from the current typeface, so an existing bold or
                // italic is dropped rather than kept.
                TextStyle.NORMAL -> binding.tvTitle.setTypeface(
                    Typeface.create(binding.tvTitle.typeface, Typeface.NORMAL)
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

    var marginTopContent = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        6f,
        resources.displayMetrics
    ).toInt()
        set(value) {
            field = value
            // setMargins overwrites all four margins: value goes to the top margin and the other
            // three keep their current values.
            val layoutParams = binding.tvContent.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(
                layoutParams.leftMargin,
                value,
                layoutParams.rightMargin,
                layoutParams.bottomMargin
            )
            binding.tvContent.layoutParams = layoutParams
            invalidate()
        }
    /**
     * Only toggles tvContent through setVisible; textContent is kept either way.
     */
    var hasContent = true
        set(value) {
            field = value
            binding.tvContent.setVisible(value)
            invalidate()
        }

    @DrawableRes
    var resIcon = R.drawable.ic_tick
        set(value) {
            field = value
            binding.imageIcon.setImageResource(value)
            // Also checks showIcon, so setting an icon while showIcon is false keeps it hidden; an
            // id of 0 hides it regardless.
            binding.imageIcon.setVisible(showIcon && value != 0)
            invalidate()
        }
    var showIcon = true
        set(value) {
            field = value
            // Mirrors the resIcon check, so the two can be set in either order with the same
            // result.
            binding.imageIcon.setVisible(showIcon && resIcon != 0)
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
            val ta = context.obtainStyledAttributes(this, R.styleable.TextWithIconView2)
            // resIcon is applied while showIcon is still at its true default. The next line then
            // recomputes visibility with the XML value.
            resIcon = ta.getResourceId(R.styleable.TextWithIconView2_TWIV2_icon, resIcon)
            showIcon = ta.getBoolean(R.styleable.TextWithIconView2_TWIV2_show_icon, showIcon)
            textTitle = ta.getString(R.styleable.TextWithIconView2_TWIV2_title) ?: textTitle
            textContent = ta.getString(R.styleable.TextWithIconView2_TWIV2_content) ?: textContent
            hasContent = ta.getBoolean(R.styleable.TextWithIconView2_TWIV2_has_content, hasContent)
            // Background and top margin are assigned only when present. Otherwise the layout's
            // background and margin are left alone, rather than being replaced by 0 or the 6dp
            // default.
            if (ta.hasValue(R.styleable.TextWithIconView2_TWIV2_background)) {
                backgroundRes =
                    ta.getResourceId(R.styleable.TextWithIconView2_TWIV2_background, backgroundRes)
            }
            if (ta.hasValue(R.styleable.TextWithIconView2_TWIV2_margin_top_content)) {
                marginTopContent = ta.getDimensionPixelSize(
                    R.styleable.TextWithIconView2_TWIV2_margin_top_content,
                    marginTopContent
                )
            }
            textColorTitle =
                ta.getColor(R.styleable.TextWithIconView2_TWIV2_text_color_title, textColorTitle)
            textColorContent =
                ta.getColor(
                    R.styleable.TextWithIconView2_TWIV2_text_color_content,
                    textColorContent
                )
            // getDimensionPixelSize gives whole pixels, and the default is truncated first. For
            // example, 17sp at a scaled density of 2.625 is 44.625px and becomes 44.
            textSizeTitle = ta.getDimensionPixelSize(
                R.styleable.TextWithIconView2_TWIV2_text_size_title,
                textSizeTitle.toInt()
            ).toFloat()
            textSizeContent = ta.getDimensionPixelSize(
                R.styleable.TextWithIconView2_TWIV2_text_size_content,
                textSizeContent.toInt()
            ).toFloat()
            // The XML integer is used as the ordinal: 0 DEFAULT, 1 CENTER, and 0 to 3 for
            // TextStyle. An out-of-range value throws.
            textGravity =
                Gravity.values()[ta.getInt(R.styleable.TextWithIconView2_TWIV2_gravity, 0)]
            textStyle =
                TextStyle.values()[ta.getInt(R.styleable.TextWithIconView2_TWIV2_text_style, 0)]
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
