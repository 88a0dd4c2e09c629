package unnamed

import android.app.Application
import androidx.lifecycle.MutableLiveData

/**
 * View model of a shop page: downloads its packs (type 0 sticker, 2 background) into the app's
 * files folder, reports their progress, and keeps the pack the user chose to use.
 */
class ShopStickerViewModel(application: Application) : BaseDownloadViewModel(application) {
    /** True when the shop is shown over an editor: a chosen pack goes back to it. */
    var isMiniShop = false

    private var selectedSticker = ""

    fun selectSticker(id: String) {
        selectedSticker = id
    }

    fun getSelectedSticker(): String = selectedSticker

    fun getItemProgress(): MutableLiveData<HashMap<String, ItemProgress>> = progressObserver

    fun downloadItem(data: DownloadData) = downloadBackground(data)
}
