/*
 * Room data-access interface for frame collages: BaseDao's operations plus a suspending lookup of
 * one collage by id, null when absent.
 */
package com.dorvetor.photoframe.api.database.framecollage

import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.framecollage.FrameCollage

@Dao
interface FrameCollageDao : BaseDao<FrameCollage> {
    @Query("SELECT * FROM frame_collage WHERE id = :id LIMIT 1")
    suspend fun findById(id: String): FrameCollage?
}
