package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One entry of a menu bar: editType is set for the bottom menu, itemType for the item menu.
 */
data class EditMenuItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    val editType: EditMenuType? = null,
    val itemType: ItemMenuType? = null
)
