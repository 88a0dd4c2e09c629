/*
 * Room reads background categories either by id or as a live list in ascending priority, and
 * inherits insert, update, delete and upsert from BaseDao.
 */
package com.dorvetor.photoframe.api.database.background

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.background.BackgroundCategory

@Dao
interface BackgroundCategoryDao : BaseDao<BackgroundCategory> {
    @Query("SELECT * FROM background_category WHERE backgroundCategoryId = :backgroundCategoryId LIMIT 1")
    suspend fun getById(backgroundCategoryId: String): BackgroundCategory?

    @Query("SELECT * FROM background_category ORDER BY priority")
    fun observeAll(): LiveData<List<BackgroundCategory>>
}
