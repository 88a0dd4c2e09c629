/*
 * Wraps one lambda as a full set of lifecycle callbacks, so a caller that cares only about resumes
 * need not write six empty methods. The default lambda does nothing.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** Activity lifecycle callbacks that report only the resumed activity; other events are ignored. */
class SimpleActivityLifecycleCallbacks(
    private val onResumed: (Activity) -> Unit = {}
) : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    // Android calls this on every resume, including a return to the same activity, so onResumed
    // can get one activity many times.
    override fun onActivityResumed(activity: Activity) = onResumed(activity)
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
