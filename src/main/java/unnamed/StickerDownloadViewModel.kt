package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvetor.photoframe.api.model.background.BackgroundCategory
import com.dorvetor.photoframe.api.model.sticker.StickerCategory

/**
 * The shop layer of a screen: which sticker or background category it shows, and the requests to
 * open it, close it and finish the screen.
 */
class StickerDownloadViewModel : ViewModel() {
    /** Any emission closes the shop. */
    val visibility = MutableLiveData<Boolean>()
    val shopLayerLiveData = MutableLiveData<Boolean>()
    val shopFinishLiveData = MutableLiveData<Boolean>()
    val stickerCategory = MutableLiveData<StickerCategory>()
    val backgroundCategory = MutableLiveData<BackgroundCategory>()

    /** Downloads started in the shop, for the screen under it; and the screen's, for the shop. */
    val progressObserver = MutableLiveData<HashMap<String, BaseDownloadViewModel.ItemProgress>>()
    val screenProgress = MutableLiveData<HashMap<String, BaseDownloadViewModel.ItemProgress>>()

    fun setHashMapItemProgress(progress: HashMap<String, BaseDownloadViewModel.ItemProgress>) {
        screenProgress.value = progress
    }

    fun setStickerCategory(item: StickerCategory) {
        stickerCategory.value = item
    }

    fun setBackgroundCategory(item: BackgroundCategory) {
        backgroundCategory.value = item
    }

    /** Opens the shop on a sticker category. */
    fun openStickerCategory(item: StickerCategory) {
        stickerCategory.value = item
        shopLayerLiveData.value = true
    }

    /** The pack chosen in a shop shown over an editor: (is a sticker pack, its id). */
    val selectedPack = MutableLiveData<Pair<Boolean, String>>()

    fun updateDownload(isSticker: Boolean, id: String) {
        selectedPack.value = Pair(isSticker, id)
    }

    fun hideShowDetailFragment() {
        visibility.value = false
    }
}
