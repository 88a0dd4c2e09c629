package com.dorvetor.photoframe.api.model.home

import com.dorvetor.photoframe.api.model.background.BackgroundCategory
import com.dorvetor.photoframe.api.model.frame.FrameCategory
import com.dorvetor.photoframe.api.model.sticker.StickerCategory

/** Body of api/homepage/{application_id}: the categories the home screen shows. */
data class HomeDataResponse(
    val frameCategories: List<FrameCategory> = emptyList(),
    val stickerCategories: List<StickerCategory> = emptyList(),
    val backgroundCategories: List<BackgroundCategory> = emptyList()
)
