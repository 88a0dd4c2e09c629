/*
 * Sends Firebase Analytics events through one shared instance: initialize builds it from the
 * application and a config, onFirstLaunch logs first_launch with the config's app id, and
 * trackScreen logs screen_view named by the activity's class. trackScreen does nothing until
 * initialize has run.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Reports the first launch and the screens shown to Firebase Analytics. */
class AppTracker private constructor(
    private val analytics: FirebaseAnalytics,
    private val config: AppTrackerConfig
) {

    fun onFirstLaunch(application: Application) {
        analytics.logEvent("first_launch", Bundle().apply {
            putString("app_id", config.appId)
        })
    }

    companion object {
        /**
         * Replaced by each initialize call; null until the first.
         */
        private var instance: AppTracker? = null

        fun initialize(application: Application, config: AppTrackerConfig) {
            instance = AppTracker(FirebaseAnalytics.getInstance(application), config)
        }

        /** Throws if initialize has not run (MyApplication.onCreate runs it). */
        fun getInstance(): AppTracker = instance as AppTracker

        @JvmStatic
        fun trackScreen(activity: Activity) {
            instance?.analytics?.logEvent("screen_view", Bundle().apply {
                putString("screen_name", activity.javaClass.simpleName)
            })
        }
    }
}
