package unnamed

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.ump.UserMessagingPlatform

/**
 * The splash screen's ad: once the user's consent allows ad requests it loads one app open ad,
 * tells the callback whether it came, and shows it on request.
 */
class ConsentManager {

    /** Outcome of a consent request: whether ads may be requested. */
    enum class Result { ALLOWED, DENIED }

    /**
     * The old splash screen's consent request: updates the consent information and shows the form
     * when one is required (ConsentHelper); [onAllowed] runs when ads may be requested, and
     * [onResult] gets the outcome, DENIED also when no answer came within [timeout] ms.
     */
    companion object INSTANCE {
        fun request(onAllowed: () -> Unit, onResult: (Result) -> Unit, activity: Activity, timeout: Int) {
            ConsentHelper.getConsentInformation(activity).requestConsent(activity, {
                onAllowed()
                onResult(Result.ALLOWED)
            }, {
                onResult(Result.DENIED)
            }, timeout.toLong())
        }
    }

    /** Result of the splash ad load. */
    interface ConsentCallback {
        fun onAdLoaded()
        fun onAdFailedToLoad()
    }

    private var callback: ConsentCallback? = null
    private var splashAd: AppOpenAd? = null
    private var isLoading = false
    private var canRequest = false

    fun canRequestAds(): Boolean = canRequest

    fun isAdAvailable(): Boolean = splashAd != null

    fun setCallback(callback: ConsentCallback?) {
        this.callback = callback
    }

    /** Reads the consent state and, when ads may be requested, loads the splash ad. */
    fun gatherConsent(context: Context) {
        canRequest = UserMessagingPlatform.getConsentInformation(context).canRequestAds()
        if (!canRequest) {
            callback?.onAdFailedToLoad()
            return
        }
        if (isLoading || splashAd != null) return
        isLoading = true
        AppOpenAd.load(
            context,
            context.getString(R.string.app_open_id),
            AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    isLoading = false
                    splashAd = ad
                    callback?.onAdLoaded()
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    isLoading = false
                    callback?.onAdFailedToLoad()
                }
            })
    }

    /**
     * Shows the loaded splash ad; [callbackFailed] runs once it is closed or could not be shown.
     * With [isConsentToast] a failure is also told in a toast.
     */
    fun showConsentForm(activity: Activity, isConsentToast: Boolean, callbackFailed: () -> Unit) {
        val ad = splashAd
        if (ad == null) {
            callbackFailed()
            return
        }
        splashAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                callbackFailed()
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                if (isConsentToast) {
                    Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
                }
                callbackFailed()
            }
        })
        ad.show(activity)
    }
}
