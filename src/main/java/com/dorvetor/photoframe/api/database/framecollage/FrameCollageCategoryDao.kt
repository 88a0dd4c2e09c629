/*
 * Room data-access interface for frame collage categories, using only the operations inherited
 * from BaseDao.
 */
package com.dorvetor.photoframe.api.database.framecollage

import androidx.room.Dao
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.framecollage.FrameCollageCategory

@Dao
interface FrameCollageCategoryDao : BaseDao<FrameCollageCategory>
