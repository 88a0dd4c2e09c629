/*
 * Keeps the home screen's local database in step with the server and with pack folders on disk,
 * and holds the home screen's state and native ad. Nearly every method launches a coroutine in
 * viewModelScope on the IO dispatcher, so the call returns at once and the work is cancelled when
 * the view model is cleared. Sync and load methods write categories into the DAOs, and mStickers
 * and mBackgrounds observe those tables, so the lists update after those writes. The check methods
 * correct stored rows against folders on disk and against rewarded unlocks.
 */
package com.dorvetor.photoframe.ui.activities.home

import android.app.Application
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import java.util.Locale
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.editor.Editor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.BaseDownloadViewModel
import unnamed.FileUtils
import unnamed.FontRepository
import unnamed.FrameRepository
import unnamed.ItemListFactory
import unnamed.textPresets
import com.dorvetor.photoframe.api.model.preset.TextPreset
import unnamed.PhotoSettings
import unnamed.StickerStorage
import unnamed.StickerSyncManager

class HomeViewModel(private val application: Application) : BaseDownloadViewModel(application) {
    /**
     * Stops syncRemoteData from starting a second sync while one runs; only the frame sync
     * callback clears it, so the end of the sticker sync does not affect it.
     */
    private var started: Boolean = false

    /** The pack a collage opens with once the photo permission is granted. */
    var selectedFile = ""

    /** The native ad of the lists; none for premium users. */
    val nativeAd = MutableLiveData<NativeAd>()

    /**
     * Only stores the path; nothing here reads it afterwards.
     */
    fun selectPhotos(filePath: String) {
        selectedFile = filePath
    }

    /** Fetches the sticker packs from the server into the database; [mStickers] follows it. */
    fun loadStickers() {
        viewModelScope.launch(Dispatchers.IO) {
            StickerSyncManager.launchSyncStickerCategories(application, apiService, frameDatabase)
        }
    }

    /** Fetches the background packs from the server; packs already stored keep their local state. */
    fun loadBackgrounds() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The device language, such as "en", is sent, so the categories come back in that
                // language.
                val response = apiService.getBackgroundCategoryList(locale = Locale.getDefault().language)
                backgroundCategoryDao.insertAll(response.categories)
            } catch (e: Exception) {
                // On any failure the table stays as it was, so observers of mBackgrounds see no
                // change.
                e.printStackTrace()
            }
        }
    }

    /** Asks the store again whether the user is premium. */
    fun checkProductState() {
        checkPurchases()
    }

    /** A pack marked downloaded whose folder is gone is marked not downloaded again. */
    fun checkCurrentItemState() {
        viewModelScope.launch(Dispatchers.IO) {
            for (id in downloadedIds("SELECT stickerCategoryId FROM sticker_category WHERE isDownloaded = ?")) {
                // A row whose folder still exists is left as it is.
                if (packFolder("sticker", id).isDirectory) continue
                // A row that is gone by the time it is read is skipped.
                stickerCategoryDao.getById(id)?.let {
                    it.isDownloaded = false
                    stickerCategoryDao.update(it)
                }
            }
            for (id in downloadedIds("SELECT backgroundCategoryId FROM background_category WHERE isDownloaded = ?")) {
                if (packFolder("background", id).isDirectory) continue
                backgroundCategoryDao.getById(id)?.let {
                    it.isDownloaded = false
                    backgroundCategoryDao.update(it)
                }
            }
        }
    }

    /**
     * Binds 1 to the query's single placeholder and collects the first column as strings; use
     * closes the cursor even if reading throws, and no matches give an empty list.
     */
    private fun downloadedIds(sql: String): List<String> =
        frameDatabase.query(sql, arrayOf<Any>(1)).use { cursor ->
            val ids = ArrayList<String>()
            while (cursor.moveToNext()) ids.add(cursor.getString(0))
            ids
        }

    /** Sticker packs the user unlocked with a rewarded ad (kind 3) are free from then on. */
    fun checkResistedItemStickers() {
        viewModelScope.launch(Dispatchers.IO) {
            for (id in unlockedItems(3)) {
                // takeIf skips rows that are already free: a row with levelVip 2 is set to 0 and
                // saved, while a row with 0 causes no write.
                stickerCategoryDao.getById(id)?.takeIf { it.levelVip != 0 }?.let {
                    it.levelVip = 0
                    stickerCategoryDao.update(it)
                }
            }
        }
    }

    /** Background packs the user unlocked with a rewarded ad (kind 2) are free from then on. */
    fun checkResistedItemBackgrounds() {
        viewModelScope.launch(Dispatchers.IO) {
            for (id in unlockedItems(2)) {
                backgroundCategoryDao.getById(id)?.takeIf { it.levelVip != 0 }?.let {
                    it.levelVip = 0
                    backgroundCategoryDao.update(it)
                }
            }
        }
    }

    /** Loads the native ad shown among the packs, for users who are not premium. */
    fun loadNativeAd() {
        // Premium status is read once, at call time.
        if (PhotoSettings.getInstance(application).isPremium) return
        AdLoader.Builder(application, application.getString(R.string.native_id))
            .forNativeAd {
                // The previous ad is destroyed before it is replaced, so at most one ad is held;
                // the value is set directly, which LiveData allows only on the main thread.
                nativeAd.value?.destroy()
                nativeAd.value = it
            }
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    override fun onCleared() {
        // The last ad is destroyed here because nothing else releases it once the view model is
        // gone.
        nativeAd.value?.destroy()
        super.onCleared()
    }

    fun syncRemoteData() {
        if (started) return
        started = true

        viewModelScope.launch(Dispatchers.IO) {
            // The frame sync and the sticker sync run as two concurrent child coroutines.
            launch {
                FrameRepository.syncFrames(application, apiService, frameDatabase) {
                    started = false
                }
            }
            launch {
                StickerSyncManager.launchSyncStickerCategories(application, apiService, frameDatabase)
            }
        }
    }

    /**
     * Only seeds the offline fonts into the database.
     */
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
            // The rows of group "-1" are rewritten only if the group already exists; if it does
            // not, nothing is inserted.
            if (presetDao.exists(group)) {
                val list = application.textPresets.map {
                    TextPreset(it.fontName, group, textFontPath = it.fontFile, textFontThumb = it.fontUrl,
                        isDownloaded = true, isAsset = true)
                }
                presetDao.replaceAll(group, list)
            }
        }
    }

    fun saveStickers() {
        viewModelScope.launch(Dispatchers.IO) {
            // Save stickers on database
            val group = "-1"
            // As with the presets, the local stickers replace group "-1" only when it already has
            // stickers.
            if (stickerDao.hasStickers(group)) {
                val list = StickerStorage.loadLocalStickers(application, group)
                stickerDao.updateStickers(group, list)
            }
        }
    }

    /**
     * For each template, finds the item with the same name in the template's folder; if that item
     * is downloaded, the folder is cleared. The editor is saved once, and only if at least one
     * template changed.
     */
    fun startEditor(context: Context, editor: Editor) {
        viewModelScope.launch(Dispatchers.IO) {
            var update = false

            for (template in editor.templates) {
                val itemList = ItemListFactory.getItems(context, template.folder)
                val item = itemList.find {
                    TextUtils.equals(it.name, template.name)
                }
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
            // The restore runs at most once: the flag is cleared before the loads, so a later call
            // skips them.
            if (!PhotoSettings.getInstance(application).hasRestored()) {
                if (PhotoSettings.getInstance(application).shouldRestore()) {
                    PhotoSettings.getInstance(application).setShouldRestore(false)
                    // Editors 0 and 3 are loaded concurrently, and a missing editor is skipped.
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
            // Both calls run in one coroutine, so start always follows initialize.
            Analytics.initialize(application)
            Analytics.start(application)
        }
    }

    /**
     * These observe the whole sticker and background tables, so writes made by the methods above
     * reach the lists without any further call.
     */
    val mStickers = stickerCategoryDao.observeAll()
    val mBackgrounds = backgroundCategoryDao.observeAll()

    /**
     * Both start empty, with Mode.NONE and "", and nothing in this class changes them.
     */
    var currentMode = Mode.NONE
    var currentTitle = ""

    enum class Mode {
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
