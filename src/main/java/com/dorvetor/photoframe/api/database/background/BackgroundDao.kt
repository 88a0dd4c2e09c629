/*
 * Declares background storage for Room: it inherits the shared write methods and adds a suspend
 * lookup of every background whose backgroundCategoryId equals the given id.
 */
package com.dorvetor.photoframe.api.database.background

import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.background.Background

@Dao
interface BackgroundDao : BaseDao<Background> {
    @Query("SELECT * FROM background WHERE backgroundCategoryId = :backgroundCategoryId")
    suspend fun getBackgrounds(backgroundCategoryId: String): List<Background>
}
