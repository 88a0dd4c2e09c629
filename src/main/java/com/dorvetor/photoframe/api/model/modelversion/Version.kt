package com.dorvetor.photoframe.api.model.modelversion

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The local record of the server's data versions (a single row, id 1). For each kind of content
 * X: X is the latest version the server reported, XLast the version last synced, XVersion the app
 * version that synced it, XLanguage the language the categories were synced in.
 */
@Entity(tableName = "version")
data class Version(
    @PrimaryKey
    var id: Int = 1,
    var photo: String = "",
    var photoLast: String = "",
    @ColumnInfo(defaultValue = "''")
    var photoVersion: String = "",
    var photoCategory: String = "",
    var photoCategoryLast: String = "",
    var photoCategoryLanguage: String = "",
    @ColumnInfo(defaultValue = "''")
    var photoCategoryVersion: String = "",
    var photoSticker: String = "",
    var photoStickerLast: String = "",
    @ColumnInfo(defaultValue = "''")
    var photoStickerVersion: String = "",
    var photoStickerCategory: String = "",
    var photoStickerCategoryLast: String = "",
    @ColumnInfo(defaultValue = "''")
    var photoStickerCategoryVersion: String = "",
    var font: String = "",
    var fontLast: String = "",
    @ColumnInfo(defaultValue = "''")
    var fontVersion: String = "",
    var sticker: String = "",
    var stickerLast: String = "",
    @ColumnInfo(defaultValue = "''")
    var stickerVersion: String = "",
    var stickerCategory: String = "",
    var stickerCategoryLast: String = "",
    var stickerCategoryLanguage: String = "",
    @ColumnInfo(defaultValue = "''")
    var stickerCategoryVersion: String = "",
    var background: String = "",
    var backgroundLast: String = "",
    @ColumnInfo(defaultValue = "''")
    var backgroundVersion: String = "",
    var backgroundCategory: String = "",
    var backgroundCategoryLast: String = "",
    var backgroundCategoryLanguage: String = "",
    @ColumnInfo(defaultValue = "''")
    var backgroundCategoryVersion: String = "",
    var presetText: String = "",
    var presetTextLast: String = "",
    @ColumnInfo(defaultValue = "''")
    var presetTextVersion: String = "",
    var presetTextCategory: String = "",
    var presetTextCategoryLast: String = "",
    var presetTextCategoryLanguage: String = "",
    @ColumnInfo(defaultValue = "''")
    var presetTextCategoryVersion: String = ""
)
