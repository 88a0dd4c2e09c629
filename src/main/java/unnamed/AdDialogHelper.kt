package unnamed

import android.app.Activity
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** The interstitial ad shown between screens; premium users never see it. */
class AdDialogHelper private constructor() {

    interface AdCallback {
        fun onAdClosed()
        fun onAdFailed()
    }

    private var interstitialAd: InterstitialAd? = null
    private var isLoading = false

    /** Loads an interstitial ahead of time so a later show has one ready. */
    fun prepare(activity: Activity) {
        if (isLoading || interstitialAd != null) return
        isLoading = true
        InterstitialAd.load(
            activity,
            activity.getString(R.string.interstitial_id),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    isLoading = false
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoading = false
                }
            })
    }

    fun showInterstitial(activity: Activity, isPremium: Boolean) {
        show(activity, isPremium, null)
    }

    /**
     * Shows the prepared interstitial unless the user is premium. [callback] hears onAdClosed when
     * the ad closes (or none is due) and onAdFailed when none was ready; a new one is then prepared.
     */
    @JvmOverloads
    fun show(activity: Activity, isPremium: Boolean, callback: AdCallback? = null) {
        if (isPremium) {
            callback?.onAdClosed()
            return
        }
        val ad = interstitialAd
        if (ad == null) {
            callback?.onAdFailed()
            prepare(activity)
            return
        }
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                callback?.onAdClosed()
                prepare(activity)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                callback?.onAdFailed()
                prepare(activity)
            }
        })
        ad.show(activity)
    }

    companion object {
        private val instance = AdDialogHelper()

        @JvmStatic
        fun getInstance(): AdDialogHelper = instance
    }
}
