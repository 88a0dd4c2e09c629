/*
 * Declares editor storage on the shared base writes, with two lookups by id that return at most
 * one row: one observed through LiveData and one read once, each null when absent.
 */
package com.dorvetor.photoframe.api.database.editor

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.editor.Editor

@Dao
interface EditorDao : BaseDao<Editor> {

    @Query("SELECT * FROM editor WHERE id =:id LIMIT 1")
    fun observeEditorById(id: Int): LiveData<Editor?>

    @Query("SELECT * FROM editor WHERE id =:id LIMIT 1")
    suspend fun getEditorById(id: Int): Editor?
}
