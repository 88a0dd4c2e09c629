package com.dorvetor.photoframe.api.database.modelversion

import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.ApiService
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.modelversion.Version

/**
 * Data access for Version rows. getVersion suspends and gives null when no row has the id; the
 * id left out defaults to 1, the app's single version row.
 */
@Dao
interface VersionDao : BaseDao<Version> {

    @Query("SELECT * FROM version WHERE id = :id")
    suspend fun getVersion(id: Int = 1): Version?

    /**
     * Asks the server for its current data versions and records them in the version row (made on
     * the first check); what was last synced is left as it is. onChecked runs afterwards, also
     * when the server can't be reached.
     */
    suspend fun checkVersion(apiService: ApiService, onChecked: () -> Unit) {
        try {
            val latest = apiService.getModelVersion()
            val version = getVersion() ?: Version().also { insert(it) }
            version.photo = latest.photo
            version.photoCategory = latest.photoCategory
            version.photoSticker = latest.photoSticker
            version.photoStickerCategory = latest.photoStickerCategory
            version.font = latest.font
            version.sticker = latest.sticker
            version.stickerCategory = latest.stickerCategory
            version.background = latest.background
            version.backgroundCategory = latest.backgroundCategory
            version.presetText = latest.presetText
            version.presetTextCategory = latest.presetTextCategory
            update(version)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        onChecked()
    }
}
