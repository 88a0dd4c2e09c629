/*
 * Adapts sticker categories to the pack list: isPack picks out StickerCategory items, and info
 * copies each category's id, name, thumbnail, item count, download flag and VIP level into a
 * PackInfo.
 */
package unnamed

import android.content.Context
import com.dorvetor.photoframe.api.model.sticker.StickerCategory

/** The sticker packs of the home screen and the shop. */
class StickerShopAdapter(context: Context, onClick: (StickerCategory, Boolean) -> Unit) :
    PackListAdapter<StickerCategory>(context, onClick) {

    override fun isPack(item: Any) = item is StickerCategory

    override fun info(item: StickerCategory) = PackInfo(
        item.stickerCategoryId, item.categoryName, item.categoryThumbnail, item.totalItems,
        item.isDownloaded, item.levelVip
    )
}
