/*
 * Fills the shared pack list with background categories: isPack accepts BackgroundCategory items,
 * and info maps each one to a PackInfo with its id, name, thumbnail, item count, downloaded flag
 * and VIP level.
 */
package unnamed

import android.content.Context
import com.dorvetor.photoframe.api.model.background.BackgroundCategory

/** The background packs of the home screen. */
class BackgroundAdapter(context: Context, onClick: (BackgroundCategory, Boolean) -> Unit) :
    PackListAdapter<BackgroundCategory>(context, onClick) {

    override fun isPack(item: Any) = item is BackgroundCategory

    override fun info(item: BackgroundCategory) = PackInfo(
        item.backgroundCategoryId, item.name, item.logoThumbnailUrl, item.totalItems,
        item.isDownloaded, item.levelVip
    )
}
