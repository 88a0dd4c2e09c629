package unnamed

import androidx.annotation.RawRes
import androidx.annotation.StringRes

/**
 * One page of the collage help pager: an animation, its message and the button text.
 */
data class HelpItem(@RawRes val animation: Int, @StringRes val message: Int, @StringRes val buttonText: Int)
