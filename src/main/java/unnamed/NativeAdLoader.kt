package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.library.admob.natives.NativeAdMediumView

/**
 * Native ads of the screens: one medium native ad placed into the screen's container. Premium
 * users get none and the container is hidden; so is it when no ad comes. onLoaded hears the ad
 * view, or null.
 */
object NativeAdLoader {
    @JvmStatic
    fun load(
        activity: Activity,
        container: FrameLayout,
        isPremium: Boolean,
        onLoaded: (NativeAdMediumView?) -> Unit
    ) {
        container.removeAllViews()
        if (isPremium) {
            container.visibility = View.GONE
            onLoaded(null)
            return
        }
        AdLoader.Builder(activity, activity.getString(R.string.native_id))
            .forNativeAd { nativeAd ->
                val adView = NativeAdMediumView(activity, null)
                adView.setNativeAd(nativeAd)
                container.addView(adView)
                container.visibility = View.VISIBLE
                onLoaded(adView)
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    container.visibility = View.GONE
                    onLoaded(null)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
