package unnamed

/** A download waiting for its unlock: type 0 is a sticker pack, 2 a background. */
data class DownloadAction(val type: Int, val data: DownloadData)
