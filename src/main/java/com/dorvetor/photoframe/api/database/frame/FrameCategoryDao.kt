/*
 * Declares frame-category storage on the shared base writes, plus a LiveData of all categories
 * sorted by ascending priority that refreshes when the table changes.
 */
package com.dorvetor.photoframe.api.database.frame

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.frame.FrameCategory

@Dao
interface FrameCategoryDao : BaseDao<FrameCategory> {
    @Query("SELECT * FROM frame_category ORDER BY priority")
    fun observeAll(): LiveData<List<FrameCategory>>
}
