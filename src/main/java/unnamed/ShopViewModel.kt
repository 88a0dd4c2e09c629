package unnamed

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import com.dorvetor.photoframe.api.model.background.BackgroundCategory
import com.dorvetor.photoframe.api.model.font.Font
import com.dorvetor.photoframe.api.model.sticker.StickerCategory

/** View model of the shop screen: the packs of each tab, read from the database. */
class ShopViewModel(application: Application) : BaseViewModel(application) {
    val stickerCategories = MediatorLiveData<List<StickerCategory>>()
    val backgroundCategories = MediatorLiveData<List<BackgroundCategory>>()
    val fontList = MediatorLiveData<List<Font>>()

    /** Lists what the database holds; the lists follow later changes (downloads, syncs). Main thread. */
    fun loadData() {
        stickerCategories.addSource(stickerCategoryDao.observeAll()) { stickerCategories.value = it }
        backgroundCategories.addSource(backgroundCategoryDao.observeAll()) { backgroundCategories.value = it }
        fontList.addSource(frameDatabase.fontDao().getAllFonts()) { fontList.value = it }
    }
}
