/*
 * Passes the shop's pack lists and native ad to its pages. The setters write LiveData values, so
 * they must be called on the main thread, and pages observe the public fields.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvetor.photoframe.api.model.background.BackgroundCategory
import com.dorvetor.photoframe.api.model.font.Font
import com.dorvetor.photoframe.api.model.preset.TextPresetCategory
import com.dorvetor.photoframe.api.model.sticker.StickerCategory
import com.google.android.gms.ads.nativead.NativeAd

/** What the shop screen hands its pages: the packs of each tab and the native ad. */
class ShopContentViewModel : ViewModel() {
    /**
     * Observers that start after a value is set still receive the latest value, so a page can
     * begin observing after the list arrives.
     */
    val stickerCategories = MutableLiveData<List<StickerCategory>>()
    val backgroundCategories = MutableLiveData<List<BackgroundCategory>>()
    val fontList = MutableLiveData<List<Font>>()
    val textLayoutCategories = MutableLiveData<List<TextPresetCategory>>()
    val nativeAd = MutableLiveData<NativeAd>()

    fun setStickerCategories(list: List<StickerCategory>) {
        stickerCategories.value = list
    }

    fun setBackgroundCategories(list: List<BackgroundCategory>) {
        backgroundCategories.value = list
    }

    fun setFontList(list: List<Font>) {
        fontList.value = list
    }

    fun setNativeAd(ad: NativeAd) {
        nativeAd.value = ad
    }
}
