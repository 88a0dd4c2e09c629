package unnamed

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.dorvetor.photoframe.api.database.FrameDatabase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Each DAO is fetched once from the shared database instance and reused for the life of the view
 * model.
 */
class FrameViewModel(application: Application) : AppViewModel(application) {
    val db: FrameDatabase = FrameDatabase.getInstance()

    private val frameDao = db.frameDao()
    val framesDao = db.framesDao()

    val frameCategoryDao = db.frameCategoryDao()
    val frameCollageCategoryDao = db.frameCollageCategoryDao()
    val frameCollageDao = db.frameCollageDao()
    val fontDao = db.fontDao()
    val fontOfflineDao = db.fontOfflineDao()
    val presetCategoryDao = db.presetCategoryDao()
    val presetDao = db.presetDao()
    val stickerCategoryDao = db.stickerCategoryDao()
    val backgroundCategoryDao = db.backgroundCategoryDao()
    val stickerDao = db.stickerDao()
    val backgroundDao = db.backgroundDao()
    val editorDao = db.editorDao()
    val versionDao = db.versionDao()

    val stateHolder: AppPrefs = AppPrefs.get(application)

    companion object

    // type: 1 = frames, 2 = background category, 3 = sticker category; the item unlocked (with a
    // rewarded ad) gets levelVip 0, free from then on.
    fun resetCounts(type: Int, id: String) {
        // Unknown type values match no branch, so the coroutine ends without touching the
        // database.
        viewModelScope.launch(Dispatchers.IO) {
            when (type) {
                1 -> {
                    val categoryCount = framesDao.getById(id)
                    // A missing row or a levelVip already at zero is skipped, so no update is
                    // written.
                    if (categoryCount != null && categoryCount.levelVip > 0) {
                        categoryCount.levelVip = 0
                        framesDao.update(categoryCount)
                    }
                }
                2 -> {
                    val categoryCount = backgroundCategoryDao.getById(id)
                    // Elvis binds tighter than the comparison, so a missing row reads as 0 and
                    // fails the test, and the !! below is reached only for a non-null row.
                    if (categoryCount?.levelVip ?: 0 > 0) {
                        categoryCount?.levelVip = 0
                        backgroundCategoryDao.update(categoryCount!!)
                    }
                }
                3 -> {
                    val categoryCount = stickerCategoryDao.getById(id)
                    if (categoryCount?.levelVip ?: 0 > 0) {
                        categoryCount?.levelVip = 0
                        stickerCategoryDao.update(categoryCount!!)
                    }
                }
            }
        }
    }
}
