package unnamed

import android.graphics.Color

/**
 * Color strings to color ints without throwing: a null, empty or malformed string gives the
 * default color, which is white unless one is passed.
 */
object ColorParser {

    @JvmStatic
    @JvmOverloads
    fun parseColor(color: String?, defaultColor: Int = Color.WHITE): Int {
        if (color.isNullOrBlank()) {
            return defaultColor
        }
        return try {
            Color.parseColor(color.trim())
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }

    /** "#RRGGBB" of a color; the alpha is dropped. */
    @JvmStatic
    fun toHex(color: Int): String = String.format("#%06X", 0xFFFFFF and color)
}
