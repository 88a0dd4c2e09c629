package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Banner ads of the screens: one AdView placed into the screen's banner container. Premium users
 * get no banner and the container is hidden.
 */
object BannerAds {

    /**
     * [hideOnFail] hides the container when no ad comes; [showWhileLoading] keeps the container
     * visible while the request runs (otherwise it appears only once an ad has loaded). [onResult]
     * gets true when an ad loaded.
     */
    @JvmStatic
    @JvmOverloads
    fun loadBanner(
        activity: Activity,
        container: FrameLayout,
        isPremium: Boolean,
        hideOnFail: Boolean = true,
        showWhileLoading: Boolean = false,
        onResult: ((Boolean) -> Unit)? = null,
    ): AdView? {
        container.removeAllViews()
        if (isPremium) {
            container.visibility = View.GONE
            return null
        }
        val adView = AdView(activity)
        adView.setAdUnitId(activity.getString(R.string.banner_id))
        adView.setAdSize(AdSize.BANNER)
        adView.setAdListener(object : AdListener() {
            override fun onAdLoaded() {
                container.visibility = View.VISIBLE
                onResult?.invoke(true)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                if (hideOnFail) container.visibility = View.GONE
                onResult?.invoke(false)
            }
        })
        container.visibility = if (showWhileLoading) View.VISIBLE else View.GONE
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
        return adView
    }
}
