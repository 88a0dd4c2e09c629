package unnamed

import com.dorvetor.photoframe.api.ServiceGenerator
import com.dorvetor.photoframe.api.model.modelversion.Version

// What the version row says must be synced again. For each kind X the row holds X (the server's
// latest version), XLast (the version last synced), XVersion (the app version that synced it) and
// XLanguage (the language categories were synced in).

/** Fonts are fetched again when the server has a newer list or another app version fetched them. */
val Version.needsFontUpdate: Boolean
    get() = font != fontLast || fontVersion != ServiceGenerator.VERSION_NAME

/** The offline fonts are checked again when another app version last synced the fonts. */
val Version.needsOfflineFontUpdate: Boolean
    get() = fontVersion != ServiceGenerator.VERSION_NAME

/**
 * Sticker categories are fetched again for this language when the server has a newer list, they
 * were fetched in another language, or by another app version.
 */
fun Version.matchesCategory(language: String?): Boolean =
    stickerCategory != stickerCategoryLast || stickerCategoryLanguage != language
            || stickerCategoryVersion != ServiceGenerator.VERSION_NAME

/** Stickers are fetched again when the server has a newer list or another app version fetched them. */
val Version.isStale: Boolean
    get() = sticker != stickerLast || stickerVersion != ServiceGenerator.VERSION_NAME
