package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.dorvetor.photoframe.application.MyApplication

/**
 * The old screens' interstitial: shown over the activity in front (the app's interstitial,
 * AdDialogHelper), then the given step runs; it runs at once when no ad is ready or the user is
 * premium.
 */
class AdManager private constructor() {
    private var currentActivity: Activity? = null

    init {
        MyApplication.getInstance().registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) {
                currentActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                if (currentActivity === activity) currentActivity = null
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    fun showAd(then: Runnable) {
        val activity = currentActivity
        if (activity == null) {
            then.run()
            return
        }
        AdDialogHelper.getInstance().show(activity, PhotoSettings.getInstance(activity).isPremium(),
            object : AdDialogHelper.AdCallback {
                override fun onAdClosed() = then.run()

                override fun onAdFailed() = then.run()
            })
    }

    /** The old editors' interstitial: shown when showAd is true, then callback; else callback at once. */
    fun showInterstitial(callback: Callback, showAd: Boolean) {
        if (showAd) showAd(Runnable { callback.onFinished() }) else callback.onFinished()
    }

    /** The step run once the interstitial is done (or not shown). */
    fun interface Callback {
        fun onFinished()
    }

    companion object {
        private var instance: AdManager? = null

        @JvmStatic
        fun getInstance(): AdManager = instance ?: AdManager().also { instance = it }
    }
}
