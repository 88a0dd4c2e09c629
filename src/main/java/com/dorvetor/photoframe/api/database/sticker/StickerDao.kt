/*
 * Room DAO for `item_sticker` that checks, deletes and replaces the stickers of one category,
 * adding these queries to the writes it inherits from BaseDao.
 */
package com.dorvetor.photoframe.api.database.sticker

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.sticker.ItemSticker

@Dao
interface StickerDao : BaseDao<ItemSticker> {
    @Query("SELECT EXISTS(SELECT 1 FROM item_sticker WHERE stickerCategoryId = :stickerCategoryId)")
    suspend fun hasStickers(stickerCategoryId: String): Boolean

    @Query("DELETE FROM item_sticker WHERE stickerCategoryId = :stickerCategoryId")
    fun deleteByCategory(stickerCategoryId: String): Int

    /** Replaces the stored stickers of the category with the given ones. */
    @Transaction
    suspend fun updateStickers(stickerCategoryId: String, stickers: List<ItemSticker>) {
        // Delete runs first because inserts use INSERT OR IGNORE, so new rows that conflict with
        // the old ones would otherwise be skipped.
        deleteByCategory(stickerCategoryId)
        insertAll(stickers)
    }
}
