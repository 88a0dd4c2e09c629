package unnamed

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.library.admob.natives.NativeAdMediumView

/**
 * Native ads of the old screens, shown in a given container: the listener hears the loaded ad,
 * then that it is shown, or the error code when none comes (and always for premium users).
 */
object AdLoader {

    interface AdLoaderListener {
        fun onAdLoaded(nativeAd: NativeAd)

        fun onAdShown()

        fun onAdFailed(errorCode: Int)
    }

    /** The home screen's ad, sized to the space the screen has for it. */
    fun loadBanner(activity: Activity, container: FrameLayout, width: Int, height: Int, listener: AdLoaderListener) {
        load(activity, container, FrameLayout.LayoutParams(width, height), listener)
    }

    fun loadNative(activity: Activity, container: FrameLayout, listener: AdLoaderListener) {
        load(
            activity, container,
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT),
            listener
        )
    }

    private fun load(
        activity: Activity,
        container: FrameLayout,
        params: FrameLayout.LayoutParams,
        listener: AdLoaderListener
    ) {
        if (PhotoSettings.getInstance(activity).isPremium()) {
            listener.onAdFailed(AdRequest.ERROR_CODE_NO_FILL)
            return
        }
        com.google.android.gms.ads.AdLoader.Builder(activity, activity.getString(R.string.native_id))
            .forNativeAd { nativeAd ->
                listener.onAdLoaded(nativeAd)
                val adView = NativeAdMediumView(activity, null)
                adView.setNativeAd(nativeAd)
                container.removeAllViews()
                container.addView(adView, params)
                container.visibility = View.VISIBLE
                listener.onAdShown()
            }
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    listener.onAdFailed(error.code)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
