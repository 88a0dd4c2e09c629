package unnamed

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One share target of the result screen; type picks the app (0 more, 1 Instagram, 2 WhatsApp,
 * 3 Facebook, 4 Messenger, 5 Twitter, 6 email).
 */
data class ShareModel(val type: Int, @StringRes val title: Int, @DrawableRes val icon: Int)
