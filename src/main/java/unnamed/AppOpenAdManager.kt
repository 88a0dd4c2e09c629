package unnamed

import android.app.Activity
import android.content.Context
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** Loads and shows the app open ad shown when the app comes back to the foreground. */
class AppOpenAdManager {
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false
    private var isShowingAd = false
    private var loadTime = 0L

    /** An ad is kept for at most four hours after it loaded. */
    fun isAdAvailable(): Boolean =
        appOpenAd != null && System.currentTimeMillis() - loadTime < 4 * 3600_000L

    fun isShowingAd(): Boolean = isShowingAd

    fun loadAd(context: Context) {
        if (isLoadingAd || isAdAvailable()) return
        isLoadingAd = true
        AppOpenAd.load(
            context,
            context.getString(R.string.app_open_id),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                    loadTime = System.currentTimeMillis()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoadingAd = false
                }
            })
    }

    /**
     * Shows the loaded ad over [activity]. Without an ad [callbackFailed] gets the reason and a new
     * load starts; after the ad closes the next one is loaded.
     */
    fun showAd(
        activity: Activity,
        tag: String,
        isFullScreen: Boolean,
        callbackFailed: (message: String?) -> Unit
    ) {
        if (isShowingAd) return
        val ad = appOpenAd
        if (ad == null || !isAdAvailable()) {
            callbackFailed("$tag: no app open ad loaded")
            loadAd(activity)
            return
        }
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                appOpenAd = null
                isShowingAd = false
                loadAd(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                appOpenAd = null
                isShowingAd = false
                callbackFailed(error.message)
                loadAd(activity)
            }
        })
        isShowingAd = true
        ad.show(activity)
    }
}
