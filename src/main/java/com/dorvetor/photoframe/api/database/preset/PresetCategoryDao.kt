/*
 * Room data access for text preset categories, using only the operations it inherits from BaseDao.
 */
package com.dorvetor.photoframe.api.database.preset

import androidx.room.Dao
import com.dorvetor.photoframe.api.database.BaseDao
import com.dorvetor.photoframe.api.model.preset.TextPresetCategory

@Dao
interface PresetCategoryDao : BaseDao<TextPresetCategory>
