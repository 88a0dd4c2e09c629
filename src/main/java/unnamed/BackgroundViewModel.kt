package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Background picker's model (PatternLibView): the built-in colours and textures, the background
 * packs stored in the database and the backgrounds of the pack opened. Its editor id is the
 * caller's startBgId.
 */
class BackgroundViewModel(application: Application) : PhotoEditorViewModel(application) {
    /** The built-in groups lead the category list: with the in-list header, "no background" first. */
    private var headerVisible = false

    /** A pack's backgrounds, the one to select (a background id) and the pack's id. */
    data class Selection(val items: List<PatternItem>, val selectedId: String?, val categoryId: String?)

    val categoryLiveData: LiveData<List<PatternItem>> = backgroundCategoryDao.observeAll().map { list ->
        list.map {
            PatternItem(
                type = 5, id = it.backgroundCategoryId, categoryId = it.backgroundCategoryId,
                title = it.name, thumbnail = it.logoThumbnailUrl, backgroundType = 5, lockType = it.levelVip,
                url = it.zipFileUrl ?: it.zipFileAutoUrl,
                isFree = it.levelVip == 0, isAvailable = it.isDownloaded, hasSubPatterns = it.isDownloaded
            )
        }
    }

    val colorLiveData = MutableLiveData<List<PatternItem>>(COLORS.map {
        // Type 3, as the colour row they sit under: a pick highlights that row and is stored as type 3.
        PatternItem(type = 3, color = it, colorCode = it, backgroundType = 3)
    })

    val textureLiveData = MutableLiveData<List<PatternItem>>(
        application.assets.list(TEXTURE_FOLDER).orEmpty().sorted().map {
            val path = "file:///android_asset/$TEXTURE_FOLDER/$it"
            PatternItem(type = 4, id = it, categoryId = it, filePath = path, thumbnail = path, backgroundType = 4)
        }
    )

    val selectionLiveData = MutableLiveData<Selection>()

    fun setHeaderVisible(visible: Boolean) {
        headerVisible = visible
    }

    fun currentCategories(): List<PatternItem> {
        val groups = mutableListOf<PatternItem>()
        if (headerVisible) {
            groups.add(PatternItem(type = 2, backgroundType = 2))
        }
        groups.add(PatternItem(type = 3, title = "color", backgroundType = 1))
        groups.add(PatternItem(type = 4, title = "texture", backgroundType = 4))
        return groups
    }

    /** Loads the pack's backgrounds and posts them with the one to select. */
    fun applyBackgroundPattern(categoryId: String?, patternId: String? = null, groupId: String? = null, flag: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val items = backgroundDao.getBackgrounds(categoryId.orEmpty()).map {
                PatternItem(
                    type = 5, id = it.backgroundCategoryId, categoryId = it.backgroundId, url = it.imageUrl, filePath = it.imageUrl,
                    thumbnail = it.imageThumbnailUrl, backgroundType = 5
                )
            }
            selectionLiveData.postValue(Selection(items, patternId, categoryId))
        }
    }

    companion object {
        private const val TEXTURE_FOLDER = "texture"
        private val COLORS = listOf(
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#3F51B5", "#2196F3",
            "#00BCD4", "#009688", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800", "#795548", "#607D8B"
        )
    }
}
