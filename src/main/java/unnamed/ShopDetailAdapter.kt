/*
 * Picks each row's layout from the runtime class of its entry in a list the owner shares and edits
 * directly. Holders are anonymous, and their views are looked up again on every bind. refresh
 * redraws every row, and setKeyword only takes effect at the next bind, so a keyword change needs
 * a refresh after it. Thumbnails load through Glide with this adapter's context.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.ShopTitle
import com.dorvetor.photoframe.api.model.background.Background
import com.dorvetor.photoframe.api.model.sticker.ItemSticker

/**
 * The shop's detail list, on the fragment's own list: the pack's title row (type 0), then the
 * error row (type 2, shown while the pack has no items; a tap calls [onRetry]), then the pack's
 * backgrounds or stickers (type 1), four to a row.
 */
class ShopDetailAdapter(
    private val context: Context,
    private val items: MutableList<Any>,
    private val onRetry: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * An empty keyword makes the error row ask the user to check the network; any other word gives
     * a no-result message naming it.
     */
    private var keyword = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Any entry that is neither a title nor a background or sticker, whatever its class, becomes
     * the error row.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ShopTitle -> TYPE_TITLE
        is Background, is ItemSticker -> TYPE_ITEM
        else -> TYPE_ERROR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            TYPE_TITLE -> R.layout.item_shop_detail_title
            TYPE_ITEM -> R.layout.item_shop_detail
            else -> R.layout.item_shop_detail_error
        }
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // An anonymous holder is enough because onBindViewHolder finds the views on the item view
        // each time.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is ShopTitle -> {
                view.findViewById<TextView>(R.id.tvDetailName)!!.text = item.name
                view.findViewById<TextView>(R.id.tvDetailCount)!!.text =
                    context.getString(R.string.text_items, item.totalItems)
                Glide.with(context).load(item.thumbnail).into(view.findViewById<ImageView>(R.id.imageDetailThumb)!!)
            }
            is Background -> loadThumbnail(view, item.imageThumbnailUrl)
            is ItemSticker -> loadThumbnail(view, item.imageThumbnailUrl)
            else -> {
                // Shown only while the pack has no items to list.
                view.layoutParams.height = if (items.size > 2) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
                // Size 2 is just the title plus this row, so the row shows; size 3 or more hides
                // it. Both branches set height and visibility, since a recycled view keeps
                // whatever the last bind left.
                view.visibility = if (items.size > 2) View.GONE else View.VISIBLE
                view.findViewById<TextView>(R.id.tvDetailError)!!.text =
                    if (keyword.isEmpty()) context.getString(R.string.check_network_connection)
                    else context.getString(R.string.text_no_result, keyword)
                // The whole row is the retry target; what a retry reloads is up to the owner's
                // callback.
                view.setOnClickListener { onRetry() }
            }
        }
    }

    private fun loadThumbnail(view: View, url: String) {
        Glide.with(context).load(url).into(view.findViewById<ImageView>(R.id.imageDetailItem)!!)
    }

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_ITEM = 1
        const val TYPE_ERROR = 2
    }
}
