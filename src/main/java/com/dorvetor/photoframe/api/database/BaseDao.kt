package com.dorvetor.photoframe.api.database

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update

interface BaseDao<T> {
    @Delete
    suspend fun delete(obj: T)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(obj: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(list: List<T>): List<Long>

    @Update
    suspend fun update(obj: T): Int

    // An insert result of -1 means the row already exists, so it is updated instead.
    @Transaction
    suspend fun upsert(obj: T): Int {
        // A successful insert returns -1 here rather than a row count. Only the update path
        // returns the count of updated rows.
        return if (insert(obj) != -1L) -1 else update(obj)
    }
}
