package unnamed

import com.dorvetor.photoframe.api.model.sticker.ItemSticker

/**
 * Events of the sticker panel.
 */
interface OnTattooViewListener {
    fun onClose()

    /** A sticker pack that is not on the device yet was tapped. */
    fun onDownload(downloadData: DownloadData)

    fun onStickerSelected(itemSticker: ItemSticker)

    fun onOpenGallery()
}
