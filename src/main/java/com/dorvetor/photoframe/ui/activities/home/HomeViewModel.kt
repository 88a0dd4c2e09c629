package com.dorvetor.photoframe.ui.activities.home

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.editor.Editor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.BaseViewModel
import unnamed.FileUtils
import unnamed.FontRepository
import unnamed.FrameRepository
import unnamed.ItemListFactory
import unnamed.ListUtils
import unnamed.PhotoSettings
import unnamed.StickerLoader
import unnamed.StickerRepository

class HomeViewModel(application: Application) : BaseViewModel(application) {
    private var started: Boolean = false

    fun syncRemoteData() {
        // Ignores a call while an earlier sync is still pending, so syncs never overlap.
        if (started) return
        started = true

        viewModelScope.launch(Dispatchers.IO) {
            launch {
                FrameRepository.syncFrames(application, apiService, frameDatabase) {
                    // Only the frame sync callback clears the flag. Sticker sync finishing does
                    // not, so syncRemoteData can run again only after frames report back.
                    started = false
                }
            }
            launch {
                StickerRepository.syncStickers(application, apiService, frameDatabase)
            }
        }
    }

    fun refreshFrames() {
        viewModelScope.launch(Dispatchers.IO) {
            launch {
                FontRepository.seedOfflineFonts(application, frameDatabase)
            }
        }
    }

    fun savePresets() {
        viewModelScope.launch(Dispatchers.IO) {
            // Save presets on database
            val group = "-1"
            // Presets are replaced only when the "-1" group already exists. Otherwise nothing is
            // written.
            if (presetDao.exists(group)) {
                val list = ListUtils.toList(
                    PhotoSettings.getPresets(application)
                )
                presetDao.replaceAll(group, list)
            }
        }
    }

    fun saveStickers() {
        viewModelScope.launch(Dispatchers.IO) {
            // Save stickers on database
            val group = "-1"
            // Same rule as presets: a missing group gets no rows.
            if (stickerDao.exists(group)) {
                val list = StickerLoader.loadStickers(application, group)
                stickerDao.replaceAll(group, list)
            }
        }
    }

    fun startEditor(context: Context, editor: Editor) {
        viewModelScope.launch(Dispatchers.IO) {
            var update = false

            for (template in editor.templates) {
                val itemList = ItemListFactory.getItems(context, template.folder)
                val item = itemList.find {
                    // TextUtils.equals treats two null names as equal.
                    TextUtils.equals(it.name, template.name)
                }
                // A template whose item is already downloaded has its folder cleared. The editor
                // is written only if at least one template changed, so an empty template list
                // causes no write.
                if (item?.isDownloaded == true) {
                    template.folder = ""
                    update = true
                }
            }

            if (update) {
                editorDao.update(editor)
            }
        }
    }

    fun restoreLastEditor() {
        viewModelScope.launch(Dispatchers.IO) {
            if (!PhotoSettings.getInstance(application).hasRestored()) {
                if (PhotoSettings.getInstance(application).shouldRestore()) {
                    // The flag is cleared before the editors load, so a later call will not
                    // restore them again, even if loading fails.
                    PhotoSettings.getInstance(application).setShouldRestore(false)
                    // Both editors load concurrently, and a missing id is skipped.
                    launch {
                        val editor = editorDao.getEditorById(0)
                        if (editor != null) {
                            startEditor(application, editor)
                        }
                    }
                    launch {
                        val editor = editorDao.getEditorById(3)
                        if (editor != null) {
                            startEditor(application, editor)
                        }
                    }
                }
            }
        }
    }

    fun clearTempFiles() {
        viewModelScope.launch(Dispatchers.IO) {
            FileUtils.deleteCache(application)
        }
    }

    fun setupAnalytics() {
        viewModelScope.launch(Dispatchers.IO) {
            Analytics.initialize(application)
            Analytics.start(application)
        }
    }

    val stickerCategories = stickerCategoryDao.observeAll()
    val backgroundCategories = backgroundCategoryDao.observeAll()

    var mode = EditorType.NONE
    var currentTitle = ""

    enum class EditorType {
        FRAME,
        COLLAGE,
        COLLAGE_WITH_STICKER,
        COLLAGE_WITH_BACKGROUND,
        FREE_STYLE,
        EDITOR,
        STITCH,
        MIRROR,
        NONE,
    }
}
