package unnamed

import android.graphics.Color
import java.util.Locale

/** Turns a pattern entry's colour into the "#RRGGBB" a brush takes. */
object PatternConverter {

    /** A colour that can't be read gives [defaultColor]. Alpha is dropped. */
    @JvmStatic
    @JvmOverloads
    fun toColor(value: String?, defaultColor: Int = Color.WHITE): String =
        String.format(Locale.ROOT, "#%06X", ColorParser.parseColor(value, defaultColor) and 0xFFFFFF)
}
