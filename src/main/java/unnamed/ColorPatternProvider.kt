package unnamed

import com.dorvetor.photoframe.R

/** The old text screen's colours, for the text and for its shadow (res/values/colors_text.xml). */
object ColorPatternProvider {
    fun getColors(): List<ColorItem> = listOf(
        R.color.text_color_white, R.color.text_color_black, R.color.text_color_red, R.color.text_color_orange,
        R.color.text_color_yellow, R.color.text_color_green, R.color.text_color_blue, R.color.text_color_purple
    ).map { ColorItem(it) }
}
