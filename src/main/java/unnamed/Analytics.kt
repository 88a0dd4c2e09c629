package unnamed

import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics

/** Analytics of the app: Firebase Analytics, collecting once started. */
object Analytics {
    private var analytics: FirebaseAnalytics? = null

    @JvmStatic
    fun initialize(application: Application) {
        if (analytics == null) analytics = FirebaseAnalytics.getInstance(application)
    }

    @JvmStatic
    fun start(application: Application) {
        initialize(application)
        analytics?.setAnalyticsCollectionEnabled(true)
    }
}
