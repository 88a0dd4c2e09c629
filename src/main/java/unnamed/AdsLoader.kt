package unnamed

import android.app.Activity
import android.widget.FrameLayout
import com.google.android.gms.ads.AdView

/** The old share screen's banner: the app's banner ([BannerAds]), none for premium users. */
object AdsLoader {

    /** [onLoaded] runs once an ad has loaded; the banner is returned for its lifecycle. */
    fun loadBanner(
        activity: Activity,
        container: FrameLayout,
        hideOnFail: Boolean,
        showWhileLoading: Boolean,
        onLoaded: () -> Unit
    ): AdView? = BannerAds.loadBanner(
        activity, container, PhotoSettings.getInstance(activity).isPremium, hideOnFail, showWhileLoading
    ) { loaded -> if (loaded) onLoaded() }
}
