package unnamed

import androidx.annotation.DrawableRes
import java.util.Locale

/** A row of the language screen; the auto row follows the system language. */
data class LanguageModel(
    var name: String? = null,
    @DrawableRes val icon: Int,
    val locale: Locale,
    val isAuto: Boolean = false,
    var isSelected: Boolean = false
)
