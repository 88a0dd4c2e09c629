package unnamed

/**
 * A locked item offered for unlock: its url, the unlock type (0 sticker, 2 background), thumbnail
 * and title.
 */
data class UnlockData(val url: String, val type: Int, val thumbnail: String?, val title: String?)
