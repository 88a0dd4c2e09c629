package com.dorvetor.photoframe.api.model.modelversion

/**
 * Body of api/model-version: the server's current version of each kind of content, one key per
 * base column of [Version].
 */
data class ModelVersionResponse(
    val photo: String = "",
    val photoCategory: String = "",
    val photoSticker: String = "",
    val photoStickerCategory: String = "",
    val font: String = "",
    val sticker: String = "",
    val stickerCategory: String = "",
    val background: String = "",
    val backgroundCategory: String = "",
    val presetText: String = "",
    val presetTextCategory: String = ""
)
