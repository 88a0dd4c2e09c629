package unnamed

import android.content.Context
import com.dorvetor.photoframe.api.model.sticker.ItemSticker
import java.io.File

/**
 * The stickers of a downloaded sticker pack: its zip is unpacked into files/sticker/<category id>,
 * one image per sticker, named by the sticker's id.
 */
object StickerStorage {

    /** The unpacked stickers of the category, their files as sticker and thumbnail; empty before download. */
    fun loadLocalStickers(context: Context, categoryId: String): List<ItemSticker> {
        val folder = File(File(context.filesDir, "sticker"), categoryId)
        return folder.listFiles().orEmpty().filter { it.isFile }.sortedBy { it.name }.map {
            ItemSticker(it.nameWithoutExtension, categoryId, it.absolutePath, it.absolutePath)
        }
    }
}
