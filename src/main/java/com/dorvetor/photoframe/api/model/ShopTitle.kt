package com.dorvetor.photoframe.api.model

/**
 * Header row of the shop detail list, built from a background or a sticker category. unlockType
 * follows the category's levelVip (0 free, 1 unlocked by an ad, 2 premium) and is set to 0 once
 * the category is unlocked. The zip files are downloaded into folder and recorded with version.
 */
data class ShopTitle(
    val id: String = "",
    val name: String = "",
    val thumbnail: String = "",
    val totalItems: Int = 0,
    var unlockType: Int = 0,
    val version: String = "",
    val isSticker: Boolean = false,
    val folder: String = "",
    val zipFileUrl: String? = null,
    val zipFileAutoUrl: String? = null
)
