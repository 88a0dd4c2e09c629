package unnamed

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.background.BackgroundCategory
import com.dorvetor.photoframe.api.model.font.Font
import com.dorvetor.photoframe.api.model.preset.TextPresetCategory
import com.dorvetor.photoframe.api.model.sticker.StickerCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * View model of the shop screen: the packs of each tab, read from the database (the server's
 * fonts synced into it first), and the server's text layout categories.
 */
class ShopViewModel(application: Application) : BaseViewModel(application) {
    val stickerCategories = MediatorLiveData<List<StickerCategory>>()
    val backgroundCategories = MediatorLiveData<List<BackgroundCategory>>()
    val fontList = MediatorLiveData<List<Font>>()
    val textLayoutCategories = MutableLiveData<List<TextPresetCategory>>()

    /** Lists what the database holds; the lists follow later changes (downloads, syncs). Main thread. */
    fun loadData() {
        stickerCategories.addSource(stickerCategoryDao.observeAll()) { stickerCategories.value = it }
        backgroundCategories.addSource(backgroundCategoryDao.observeAll()) { backgroundCategories.value = it }
        fontList.addSource(frameDatabase.fontDao().getAllFonts()) { fontList.value = it }
        viewModelScope.launch(Dispatchers.IO) {
            FontRepository.syncFontsIfNetworkAvailable(getApplication(), apiService, frameDatabase)
            // Without the server the text layout page lists nothing (and says so).
            textLayoutCategories.postValue(try {
                apiService.getPresetCategoryList(locale = Locale.getDefault().language).categories
            } catch (e: Exception) {
                emptyList()
            })
        }
    }
}
