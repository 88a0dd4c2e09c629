package unnamed

import com.google.android.gms.ads.nativead.NativeAd

/** A list row that holds a native ad (null until one has loaded). */
data class AdItem(var nativeAd: NativeAd?)
