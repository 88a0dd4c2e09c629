package unnamed

import android.app.Activity
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Reports, through analytics, each editing flow that ends back in the photo picker. */
object EditFlowTracker {
    private const val EVENT_EDIT_FINISHED = "edit_finished"

    @JvmStatic
    fun onEditFinished(activity: Activity) {
        val params = Bundle().apply { putString("screen", activity.javaClass.simpleName) }
        FirebaseAnalytics.getInstance(activity).logEvent(EVENT_EDIT_FINISHED, params)
    }
}
