package com.dorvetor.photoframe.api.database.font

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.font.Font

@Dao
interface FontDao : BaseDao<Font> {
    @Query("SELECT * FROM font")
    fun getAllFonts(): LiveData<List<Font>>

    @Query("DELETE FROM font")
    fun deleteAll()

    @Transaction
    suspend fun deleteAllSuspend() {
        deleteAll()
    }

    /** Stores a fetched list at once: new fonts are added, stored ones keep their files. */
    @Transaction
    suspend fun insertAllInTransaction(fonts: List<Font>) {
        insertAll(fonts)
    }

    @Query("SELECT COUNT(*) FROM font")
    suspend fun getFontCount(): Int

    /** Adds the font, or updates the stored one with the same id. */
    @Transaction
    suspend fun insertFontSuspend(font: Font) {
        upsert(font)
    }

    @Query("SELECT * FROM font WHERE id = :id AND isDownloaded = :isDownloaded")
    fun getFontByIdAndDownloaded(id: String, isDownloaded: Boolean): Font?

    @Query("SELECT * FROM font WHERE id =:id LIMIT 1")
    suspend fun getFontById(id: String): Font?
}
