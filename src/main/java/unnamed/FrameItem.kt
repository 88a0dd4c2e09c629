package unnamed

import androidx.annotation.DrawableRes

/** One entry of the V1 collage's frame panel: the frame drawn over the collage, 0 for none. */
data class FrameItem(@DrawableRes val frameId: Int) {
    fun isNone(): Boolean = frameId == 0
}
