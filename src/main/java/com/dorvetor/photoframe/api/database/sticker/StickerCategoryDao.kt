/*
 * Room data access for sticker categories. Beyond BaseDao it checks whether any category is
 * stored, inserts a whole list while skipping ids already present, looks one up by id, and watches
 * all categories ordered by priority.
 */
package com.dorvetor.photoframe.api.database.sticker

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.sticker.StickerCategory

@Dao
interface StickerCategoryDao : BaseDao<StickerCategory> {
    @Query("SELECT EXISTS(SELECT 1 FROM sticker_category)")
    suspend fun hasCategories(): Boolean

    /** Stores the categories the server listed; categories already stored keep their local state. */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertCategories(categories: List<StickerCategory>): List<Long>

    /**
     * Returns null when no row has this stickerCategoryId.
     */
    @Query("SELECT * FROM sticker_category WHERE stickerCategoryId = :stickerCategoryId LIMIT 1")
    suspend fun getById(stickerCategoryId: String): StickerCategory?

    @Query("SELECT * FROM sticker_category ORDER BY priority")
    fun observeAll(): LiveData<List<StickerCategory>>
}
