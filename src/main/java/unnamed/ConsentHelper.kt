package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/** Makes sure the user's consent allows ads before a rewarded ad is requested. */
class ConsentHelper private constructor(private val consentInformation: ConsentInformation) {

    /**
     * Updates the consent information, shows the form if needed, then runs [onSuccess] when ads may
     * be requested and [onFailure] otherwise. With a [timeout] above 0 an answer that takes longer
     * counts as a failure.
     */
    fun requestConsent(activity: Activity, onSuccess: () -> Unit, onFailure: () -> Unit, timeout: Long) {
        var answered = false
        val handler = Handler(Looper.getMainLooper())
        val finish: (Boolean) -> Unit = { allowed ->
            if (!answered) {
                answered = true
                handler.removeCallbacksAndMessages(null)
                if (allowed) onSuccess() else onFailure()
            }
        }
        if (timeout > 0L) handler.postDelayed({ finish(false) }, timeout)
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) {
                    finish(consentInformation.canRequestAds())
                }
            },
            { finish(consentInformation.canRequestAds()) }
        )
    }

    companion object {
        fun getConsentInformation(activity: Activity): ConsentHelper =
            ConsentHelper(UserMessagingPlatform.getConsentInformation(activity))
    }
}
