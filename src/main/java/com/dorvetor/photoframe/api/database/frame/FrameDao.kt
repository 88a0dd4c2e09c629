/*
 * Room data-access interface for frame rows, adding a suspending single-row lookup by frameId to
 * BaseDao's operations.
 */
package com.dorvetor.photoframe.api.database.frame

import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.frame.Frame

@Dao
interface FrameDao : BaseDao<Frame> {
    @Query("SELECT * FROM frame WHERE frameId = :frameId LIMIT 1")
    suspend fun get(frameId: String): Frame?
}
