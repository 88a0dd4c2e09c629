package unnamed

/** An item to download (sticker pack, background, font, shop pack) and where it comes from. */
data class DownloadData(
    val id: String = "",
    val name: String? = null,
    val fileUrl: String? = null,
    val unlockType: Int = 0,
    val thumbnail: String? = null,
    val downloadUrl: String? = null,
    val folder: String? = null,
    val version: String? = null,
    val packageName: String? = null,
    val urlPreview: String? = null,
    val urlDownload: String? = null,
    val typeItem: Int = 0
)
