package com.dorvetor.photoframe.api.database.modelversion

import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.modelversion.Version

/**
 * Data access for Version rows. getVersion suspends and gives null when no row has the id; the
 * id left out defaults to 1, the app's single version row.
 */
@Dao
interface VersionDao : BaseDao<Version> {

    @Query("SELECT * FROM version WHERE id = :id")
    suspend fun getVersion(id: Int = 1): Version?
}
