/*
 * Keeps the local font tables in step with the remote font list and with fonts bundled on or saved
 * to the device. syncFontsIfNetworkAvailable is the entry for remote fonts: when connected it runs
 * checkAndSyncFonts, which collects every page through fetchFonts and saves them with
 * updateFontVersion. When not connected, it hands checkVersion a callback that retries the sync if
 * a connection exists when the callback runs. seedOfflineFonts fills the offline table once from
 * several sources, and on later calls, when the version row asks for it, prunes rows with
 * duplicate names and rows whose files are missing.
 */
package unnamed

import android.content.Context
import com.dorvetor.photoframe.api.ApiService
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.font.Font
import com.dorvetor.photoframe.api.model.font.FontOffline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FontRepository {

    /**
     * Returns null when there is no version row, and Unit otherwise, whether or not fonts were
     * fetched.
     */
    private suspend fun checkAndSyncFonts(apiService: ApiService, database: FrameDatabase) =
        withContext(Dispatchers.IO) {
            val version = database.versionDao().getVersion() ?: return@withContext null
            // An empty font table is refilled even when the version row does not flag a font
            // update.
            if (!version.needsFontUpdate && database.fontDao().getFontCount() != 0) {
                return@withContext Unit
            }
            val fonts = ArrayList<Font>()
            // A failed request leaves the fonts and the version row untouched, so a later sync
            // tries again.
            if (!fetchFonts(apiService, fonts, 0)) return@withContext Unit
            updateFontVersion(database, fonts)
            Unit
        }

    suspend fun syncFontsIfNetworkAvailable(context: Context, apiService: ApiService, database: FrameDatabase) =
        withContext(Dispatchers.IO) {
            // When connected, the result of checkAndSyncFonts, null or Unit, is returned directly;
            // otherwise this returns Unit once the callback is registered.
            if (PhotoSettings.getInstance(context).isNetworkConnected) {
                return@withContext checkAndSyncFonts(apiService, database)
            }
            database.versionDao().checkVersion(apiService) {
                if (PhotoSettings.getInstance(context).isNetworkConnected) {
                    launch { checkAndSyncFonts(apiService, database) }
                }
            }
            Unit
        }

    suspend fun seedOfflineFonts(context: Context, database: FrameDatabase) =
        withContext(Dispatchers.IO) {
            val fontOfflineDao = database.fontOfflineDao()
            val fonts = fontOfflineDao.getAllFontOfflineList().toMutableList()
            // The table is seeded only when empty, and the early return skips the cleanup below.
            // Because groupBy keeps list order, an asset font beats a preset or local font with
            // the same normalized name.
            if (fonts.isEmpty()) {
                val list = ArrayList<FontOffline>()
                list.addAll(OfflineFontProvider.getAssetFonts(context))
                list.addAll(context.textPresets.map { preset ->
                    FontOffline(preset.fontName, preset.fontFile, preset.fontUrl, true)
                })
                list.addAll(OfflineFontProvider.getLocalFonts(context))
                // keep one entry per normalized font name
                for (entry in list.groupBy { normalizeFontName(it.name) }) {
                    fonts.add(entry.value.first())
                }
                return@withContext fontOfflineDao.insertAll(fonts)
            }
            val version = database.versionDao().getVersion()
            // Cleanup runs only if a version row exists and it flags an offline font update.
            if (version == null || !version.needsOfflineFontUpdate) {
                return@withContext Unit
            }
            val duplicates = ArrayList<FontOffline>()
            val kept: MutableList<FontOffline> = ArrayList()
            // In each group of alike names, the first stored row is kept and the rest are deleted;
            // three alike rows leave one and delete two.
            for (entry in fonts.groupBy { normalizeFontName(it.name) }) {
                kept.add(entry.value.first())
                duplicates.addAll(entry.value.minus(mutableListOf(entry.value.first()).toSet()))
            }
            for (offline in duplicates) {
                fontOfflineDao.delete(offline)
            }
            for (offline in kept) {
                // Entries whose font file is gone are removed from the table.
                context.checkFont(offline.path) {
                    launch(Dispatchers.IO) { fontOfflineDao.delete(offline) }
                }
            }
        }

    private suspend fun updateFontVersion(database: FrameDatabase, fonts: List<Font>) {
        // The insert comes before the version change, so if it throws, the row stays flagged for
        // the next sync.
        database.fontDao().insertAllInTransaction(fonts)
        val versionDao = database.versionDao()
        val version = versionDao.getVersion()
        if (version != null && version.needsFontUpdate) {
            version.fontLast = version.font
            version.fontVersion = "5.0.3"
            versionDao.update(version)
        }
    }

    // loads fonts page by page (100 per page) until a short page is returned
    private suspend fun fetchFonts(apiService: ApiService, fonts: MutableList<Font>, offset: Int): Boolean {
        try {
            val page = ArrayList<Font>()
            for (font in apiService.getFontList(offset).fonts) {
                page.add(font)
            }
            if (!page.isEmpty()) {
                fonts.addAll(page)
                // A full page asks for the next one at offset + 100; 250 fonts take requests at 0,
                // 100 and 200. A total that is an exact multiple of 100 needs one extra request,
                // which returns an empty page.
                if (page.size == 100) {
                    return fetchFonts(apiService, fonts, offset + 100)
                }
            }
        } catch (e: Exception) {
            // A failure on any page returns false, and the caller then drops the pages already
            // gathered.
            e.printStackTrace()
            return false
        }
        return true
    }
}
