/*
 * Syncs sticker categories and each category's sticker list from the API into the local database,
 * on the IO dispatcher and gated by a stored version row. The public launch methods check
 * connectivity first. When offline, they pass the version DAO's checkVersion a callback that
 * checks connectivity again and, if connected, launches the same sync. Category sync fetches by
 * the default locale's language, then updateStickerVersion stores the categories and updates the
 * version row. Sticker sync pages through the list, then mergeStickerDetails writes the stickers
 * and updates the version row.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.dorvetor.photoframe.api.ApiService
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.sticker.ItemSticker
import com.dorvetor.photoframe.api.model.sticker.ItemStickerCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

object StickerSyncManager {
    suspend fun launchSyncStickerCategories(context: Context, service: ApiService, database: FrameDatabase) {
        withContext(Dispatchers.IO) {
            if (PhotoSettings.getInstance(context).isNetworkConnected) {
                syncStickerCategories(service, database)
            } else {
                database.versionDao().checkVersion(service, {
                    if (PhotoSettings.getInstance(context).isNetworkConnected) {
                        // This launch belongs to the withContext block's scope, so the sync runs
                        // as a child coroutine of that block.
                        launch { syncStickerCategories(service, database) }
                    }
                })
            }
        }
    }

    private suspend fun syncStickerCategories(service: ApiService, database: FrameDatabase) {
        // Only the language code is used, e.g. a default locale of en_US gives "en", which serves
        // as both the version tag and the request locale.
        val expectedVersion = Locale.getDefault().language
        // With no version row, the sync ends quietly without fetching.
        val savedVersion = database.versionDao().getVersion() ?: return
        // The fetch goes ahead only if the saved version asks for it or no categories are stored yet.
        val isVersionMatched = savedVersion.matchesCategory(expectedVersion) || !database.stickerCategoryDao().hasCategories()
        if (!isVersionMatched) return

        try {
            val response = service.getStickerCategoryList(locale = expectedVersion)
            updateStickerVersion(database, response.categories, expectedVersion)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun launchSyncStickers(context: Context, categoryId: String, forceSync: Boolean, service: ApiService, database: FrameDatabase, onFallback: () -> Unit) {
        withContext(Dispatchers.IO) {
            // "-1" is not a real category and is never synced
            if (TextUtils.equals(categoryId, "-1")) return@withContext
            
            if (PhotoSettings.getInstance(context).isNetworkConnected) {
                syncStickersIfNeeded(context, categoryId, forceSync, service, database, onFallback)
            } else {
                database.versionDao().checkVersion(service, {
                    if (PhotoSettings.getInstance(context).isNetworkConnected) {
                        launch {
                            syncStickersIfNeeded(context, categoryId, forceSync, service, database, onFallback)
                        }
                    } else {
                        // Still offline inside the callback, so the caller's fallback runs instead
                        // of a sync.
                        onFallback()
                    }
                })
            }
        }
    }

    private suspend fun syncStickersIfNeeded(context: Context, categoryId: String, forceSync: Boolean, service: ApiService, database: FrameDatabase, onFallback: () -> Unit) {
        // A missing version row ends the sync without calling onFallback.
        val savedVersion = database.versionDao().getVersion() ?: return
        // The fetch goes ahead only if the saved version is stale or this category has no stickers
        // yet.
        val isVersionMatched = savedVersion.isStale || !database.stickerDao().hasStickers(categoryId)
        if (!isVersionMatched) return

        val allStickers = mutableListOf<ItemSticker>()
        // fetchStickerPages catches its own errors and returns normally, so this flag, set from
        // its failure lambda, is the only sign that a page failed.
        var pageFailed = false
        fetchStickerPages(service, categoryId, allStickers, 0) {
            pageFailed = true
            onFallback()
        }
        if (pageFailed) return
        mergeStickerDetails(context, database, categoryId, forceSync, allStickers)
    }

    /**
     * Categories are inserted every time, but the version row changes only when it exists and
     * matchesCategory accepts the version. A null version is saved as an empty string.
     */
    suspend fun updateStickerVersion(database: FrameDatabase, categories: List<ItemStickerCategory>, version: String?) {
        database.stickerCategoryDao().insertCategories(categories)
        val versionDao = database.versionDao()
        val savedVersion = versionDao.getVersion()
        if (savedVersion != null && savedVersion.matchesCategory(version)) {
            savedVersion.stickerCategoryLanguage = version.orEmpty()
            savedVersion.stickerCategoryLast = savedVersion.stickerCategory
            // The category version is set to this fixed string.
            savedVersion.stickerCategoryVersion = "5.0.3"
            versionDao.update(savedVersion)
        }
    }

    /**
     * Recurses by offsets of 100. For example, 250 stickers give requests at offsets 0, 100 and
     * 200, and the 50-item page stops the chain. Exactly 200 stickers cause one more request at
     * offset 200, which comes back empty.
     */
    private suspend fun fetchStickerPages(service: ApiService, categoryId: String, allStickers: MutableList<ItemSticker>, offset: Int, onFallback: () -> Unit) {
        try {
            val pageStickers = mutableListOf<ItemSticker>()
            val response = service.getStickerList(categoryId, offset)
            for (sticker in response.stickers) {
                pageStickers.add(sticker)
            }
            if (pageStickers.isNotEmpty()) {
                allStickers.addAll(pageStickers)
                // a full page of 100 means more stickers may follow
                if (pageStickers.size == 100) {
                    fetchStickerPages(service, categoryId, allStickers, offset + 100, onFallback)
                }
            }
        } catch (e: Exception) {
            // A failing page calls onFallback, and syncStickersIfNeeded then skips the merge, so
            // stored stickers and the version row stay untouched.
            onFallback()
            e.printStackTrace()
        }
    }

    /**
     * Without forceSync, the cloud list is written as it is. With forceSync, it is written only if
     * the category already has stored stickers, after copying over the local thumb and temp values
     * by id. The version row is updated in every case.
     */
    suspend fun mergeStickerDetails(context: Context, database: FrameDatabase, categoryId: String, forceSync: Boolean, allStickers: List<ItemSticker>) {
        withContext(Dispatchers.IO) {
            val stickerDao = database.stickerDao()

            if (!forceSync) {
                stickerDao.updateStickers(categoryId, allStickers)
            } else if (stickerDao.hasStickers(categoryId)) {
                val localStickers = StickerStorage.loadLocalStickers(context, categoryId)
                if (localStickers.isNotEmpty()) {
                    for (cloudSticker in allStickers) {
                        // This is a linear search of the local list for each cloud sticker,
                        // matching on id.
                        val dbSticker = localStickers.find { TextUtils.equals(cloudSticker.id, it.id) }
                        if (dbSticker != null) {
                            if (!TextUtils.isEmpty(dbSticker.thumb)) {
                                cloudSticker.thumb = dbSticker.thumb
                            }
                            if (!TextUtils.isEmpty(dbSticker.temp)) {
                                cloudSticker.temp = dbSticker.temp
                            }
                        }
                    }
                }
                stickerDao.updateStickers(categoryId, allStickers)
            }

            val versionDao = database.versionDao()
            val savedVersion = versionDao.getVersion() ?: return@withContext
            // Only a stale row is marked. Its sticker value is copied to stickerLast, and the
            // fixed version string is written.
            if (savedVersion.isStale) {
                savedVersion.stickerLast = savedVersion.sticker
                savedVersion.stickerVersion = "5.0.3"
                versionDao.update(savedVersion)
            }
        }
    }
}
