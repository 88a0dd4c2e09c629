/*
 * Fits text preset categories into the shared pack list by telling it which items are categories
 * and how each one is shown.
 */
package unnamed

import android.content.Context
import com.dorvetor.photoframe.api.model.preset.TextPresetCategory

/** The text layout (text preset) categories of the shop. */
class TextLayoutShopAdapter(context: Context, onClick: (TextPresetCategory, Boolean) -> Unit) :
    PackListAdapter<TextPresetCategory>(context, onClick) {

    override fun isPack(item: Any) = item is TextPresetCategory

    /**
     * A missing logo URL becomes an empty string.
     */
    override fun info(item: TextPresetCategory) =
        PackInfo(item.id, item.name, item.logoThumbnailUrl.orEmpty(), item.totalItems, false, 0)
}
