package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.background.Background
import com.dorvetor.photoframe.api.model.sticker.ItemSticker
import kotlinx.coroutines.launch

/**
 * View model of the shop's detail page: the pack shown (a sticker or a background category), its
 * items from the server, its row's state (downloaded, update waiting, how it unlocks), and its
 * download (sticker packs through startDownloadPro, backgrounds through startDownload).
 */
class ShopDetailViewModel(application: Application) : BaseDownloadViewModel(application) {
    /** The items of the pack shown: (backgrounds, stickers); one of the two is empty. */
    private val detail = MutableLiveData<Pair<List<Background>, List<ItemSticker>>>()

    private var isMiniShop = false
    private var stickerId: String? = null
    private var backgroundId: String? = null
    private var downloaded = false
    private var update = false
    private var downloadType = 0
    private var downloadFlag = false
    private var stickerFlag = false
    private var keyword = ""

    fun detailLiveData(): LiveData<Pair<List<Background>, List<ItemSticker>>> = detail

    fun downloadProgressLiveData(): MutableLiveData<HashMap<String, ItemProgress>> = progressObserver

    fun connectLiveData(): LiveData<Boolean> = connectionState

    fun setMiniShop(miniShop: Boolean) {
        isMiniShop = miniShop
    }

    /** A shop over an editor: the pack chosen goes back to the editor. */
    fun isSingleMode(): Boolean = isMiniShop

    fun pendingStickerId(): String? = stickerId

    fun pendingBackgroundId(): String? = backgroundId

    fun searchKeyword(): String = keyword

    fun isDownloaded(): Boolean = downloaded

    fun hasUpdate(): Boolean = update

    /** Running here, or in the screen under the shop. */
    fun isDownloading(): Boolean = stickerFlag || downloadFlag

    /** How the pack unlocks for a user who is not premium: 0 free, 1 a rewarded ad, 2 premium. */
    fun getDownloadType(): Int = downloadType

    fun setDownloadType(type: Int) {
        downloadType = type
    }

    /** The screen under the shop is downloading the pack shown. */
    fun setDownloadFlag(flag: Boolean) {
        downloadFlag = flag
    }

    /** This page is downloading the pack shown. */
    fun setStickerFlag(flag: Boolean) {
        stickerFlag = flag
    }

    /** A download of the pack shown finished: its row now says downloaded and up to date. */
    fun setNeedRefresh(refresh: Boolean) {
        if (refresh) {
            downloaded = true
            update = false
        }
    }

    /** The pack was unlocked with a rewarded ad (kind 3 sticker pack, 2 background). */
    fun updateUnlock(type: Int, id: String) = unlockItem(type, id)

    fun loadStickerCategory(id: String) {
        stickerId = id
        backgroundId = null
        viewModelScope.launch {
            val row = stickerCategoryDao.getById(id)
            readState(row?.isDownloaded, row?.isUpdate, row?.levelVip, id in unlockedItems(3))
            val stickers = try {
                apiService.getStickerList(id).stickers
            } catch (e: Exception) {
                emptyList()
            }
            detail.value = Pair(emptyList(), stickers)
        }
    }

    fun loadBackgroundCategory(id: String) {
        backgroundId = id
        stickerId = null
        viewModelScope.launch {
            val row = backgroundCategoryDao.getById(id)
            readState(row?.isDownloaded, row?.isUpdate, row?.levelVip, id in unlockedItems(2))
            val backgrounds = try {
                apiService.getBackgroundList(id).backgrounds
            } catch (e: Exception) {
                emptyList()
            }
            detail.value = Pair(backgrounds, emptyList())
        }
    }

    private fun readState(isDownloaded: Boolean?, isUpdate: Boolean?, levelVip: Int?, unlocked: Boolean) {
        downloaded = isDownloaded == true
        update = isUpdate == true
        downloadType = if (unlocked) 0 else levelVip ?: 0
        downloadFlag = false
        stickerFlag = false
    }

    /** Downloads the sticker pack shown. */
    fun startDownloadPro(data: DownloadData) {
        stickerFlag = true
        downloadSticker(data)
    }

    /** Downloads the background pack shown. */
    fun startDownload(data: DownloadData) {
        stickerFlag = true
        downloadBackground(data)
    }

    /** Stops the download of the pack shown, if one runs. */
    fun stopDownload() {
        (stickerId ?: backgroundId)?.let { stopDownload(it) }
    }
}
