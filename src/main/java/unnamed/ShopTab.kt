package unnamed

import androidx.annotation.StringRes

/** A page of the shop: its tab title and the kind of content it lists (0..3). */
data class ShopTab(@StringRes val title: Int, val type: Int)
