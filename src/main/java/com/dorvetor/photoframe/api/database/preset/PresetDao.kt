package com.dorvetor.photoframe.api.database.preset

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.preset.TextPreset

@Dao
interface PresetDao : BaseDao<TextPreset> {
    @Query("SELECT EXISTS(SELECT 1 FROM preset WHERE presetCategoryId = :presetCategoryId)")
    suspend fun exists(presetCategoryId: String): Boolean

    /** The presets whose files are on the device (bundled or downloaded), in the order stored. */
    @Query("SELECT * FROM preset WHERE isDownloaded = :isDownloaded")
    fun getPresetsByDownloaded(isDownloaded: Boolean): List<TextPreset>

    @Query("DELETE FROM preset WHERE presetCategoryId = :presetCategoryId")
    fun deleteByCategory(presetCategoryId: String): Int

    /** Replaces the stored presets of the category with the given ones. */
    @Transaction
    suspend fun replaceAll(presetCategoryId: String, presets: List<TextPreset>) {
        deleteByCategory(presetCategoryId)
        insertAll(presets)
    }
}
