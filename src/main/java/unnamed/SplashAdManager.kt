package unnamed

import android.app.Activity
import com.dorvetor.photoframe.application.MyApplication

/**
 * The old splash screen's ad: the app's splash ad (the application's [ConsentManager], as the
 * launcher uses it). [load] starts ads and the ad load and reports its result to the listener;
 * [show] shows a loaded ad, whose closing is reported too.
 */
class SplashAdManager {

    interface Listener {
        fun onAdLoaded()
        fun onAdClosed()
        fun onAdFailed()
    }

    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun load(activity: Activity) {
        val app = MyApplication.getInstance()
        app.initializeAdmob()
        app.initConsentManager()
        app.setConsentCallback(object : ConsentManager.ConsentCallback {
            override fun onAdLoaded() {
                listener?.onAdLoaded()
            }

            override fun onAdFailedToLoad() {
                listener?.onAdFailed()
            }
        })
        // An ad loaded before the callback was set is reported at once.
        if (app.isAdAvailable()) listener?.onAdLoaded()
    }

    /** Shows the loaded ad; with none loaded nothing happens. */
    fun show(activity: Activity) {
        val app = MyApplication.getInstance()
        if (!app.isAdAvailable()) return
        app.showConsentForm(activity, PhotoSettings.getInstance(activity).getAdOption()) {
            listener?.onAdClosed()
        }
    }

    fun release() {
        MyApplication.getInstance().setConsentCallback(null)
        listener = null
    }
}
