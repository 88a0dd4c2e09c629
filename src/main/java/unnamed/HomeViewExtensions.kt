package unnamed

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/** Rows changed by notifyItemChanged are redrawn in place, without the cross-fade. */
fun RecyclerView.disableChangeAnimation() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

/** A endless gentle pulse (100% to 110% and back) that draws the eye to the view. */
fun View.scale() {
    val pulse = ScaleAnimation(
        1f, 1.1f, 1f, 1.1f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f
    )
    pulse.duration = 600L
    pulse.repeatCount = Animation.INFINITE
    pulse.repeatMode = Animation.REVERSE
    startAnimation(pulse)
}
