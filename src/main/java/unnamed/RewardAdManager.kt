package unnamed

import android.app.Activity
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** Loads and shows the rewarded ad that unlocks an item, and reports how it ended. */
class RewardAdManager private constructor() {

    interface Listener {
        fun onFailed()
        fun onCancel()
        fun onSuccess()
    }

    private var listener: Listener? = null
    private var rewardedAd: RewardedAd? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Loads an ad and shows it over [activity]. [onLoaded] runs once the load has answered. The
     * listener hears onFailed when no ad came or it could not be shown, onSuccess when the ad closes
     * after the reward was earned and onCancel when it closes before.
     */
    fun showAd(activity: Activity, onLoaded: () -> Unit) {
        RewardedAd.load(
            activity,
            activity.getString(R.string.reward_id),
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) {
                    onLoaded()
                    rewardedAd = ad
                    var earned = false
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            rewardedAd = null
                            if (earned) listener?.onSuccess() else listener?.onCancel()
                        }

                        override fun onAdFailedToShowFullScreenContent(error: AdError) {
                            rewardedAd = null
                            listener?.onFailed()
                        }
                    })
                    ad.show(activity) { earned = true }
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    onLoaded()
                    listener?.onFailed()
                }
            })
    }

    /** Drops the listener and any ad still held, so nothing reports to a closed screen. */
    fun release() {
        listener = null
        rewardedAd = null
    }

    companion object {
        private val instance = RewardAdManager()

        fun getInstance(): RewardAdManager = instance
    }
}
