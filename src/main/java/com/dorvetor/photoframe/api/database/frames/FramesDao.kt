/*
 * Room queries for frames: a suspending lookup of one frame by frameId, and a live list of all
 * frames sorted by numberIndex, added to what BaseDao declares.
 */
package com.dorvetor.photoframe.api.database.frames

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.frames.Frames

@Dao
interface FramesDao : BaseDao<Frames> {
    @Query("SELECT * FROM frames WHERE frameId = :frameId LIMIT 1")
    suspend fun getById(frameId: String): Frames?

    @Query("SELECT * FROM frames ORDER BY numberIndex")
    fun observeAll(): LiveData<List<Frames>>
}
