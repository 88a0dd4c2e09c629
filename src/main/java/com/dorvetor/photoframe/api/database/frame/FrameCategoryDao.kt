package com.dorvetor.photoframe.api.database.frame

import androidx.room.Dao
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.frame.FrameCategory

@Dao
interface FrameCategoryDao : BaseDao<FrameCategory>
