/*
 * Shows shop fonts in the pack list: only Font items count as packs, each mapped to a PackInfo
 * with 1 in its fourth place.
 */
package unnamed

import android.content.Context
import com.dorvetor.photoframe.api.model.font.Font

/** The fonts of the shop. */
class FontShopAdapter(context: Context, onClick: (Font, Boolean) -> Unit) :
    PackListAdapter<Font>(context, onClick) {

    override fun isPack(item: Any) = item is Font

    override fun info(item: Font) = PackInfo(item.id, item.name, item.imageUrl, 1, item.isDownloaded, item.levelVip)
}
