/*
 * Reads the font_offline table as a one-off list, as LiveData that updates when the table changes,
 * or as a single row; inserts, updates and deletes come from BaseDao.
 */
package com.dorvetor.photoframe.api.database.font

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.font.FontOffline

@Dao
interface FontOfflineDao : BaseDao<FontOffline> {
    @Query("SELECT * FROM font_offline")
    fun getAllFontOfflineList(): List<FontOffline>

    @Query("SELECT * FROM font_offline")
    fun getAllFontOffline(): LiveData<List<FontOffline>>

    /**
     * Gives null when the table is empty.
     */
    @Query("SELECT * FROM font_offline LIMIT 1")
    fun getFirstFontOffline(): FontOffline?
}
