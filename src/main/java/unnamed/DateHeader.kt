package unnamed

import com.google.android.gms.ads.nativead.NativeAd

/** The ad row of the album list; it shows [nativeAd] once one has loaded. */
data class DateHeader(var nativeAd: NativeAd? = null)
