/*
 * Keeps one mixed list of packs and ad rows, and draws each pack from the PackInfo a subclass
 * builds for it. submitItems replaces the whole list, setNativeAd later fills every ad row, and
 * updateProgress records download percentages by pack id. Binding reads that map to show either a
 * progress bar or an action label. isPack and info must agree: every item isPack accepts must be a
 * T, because the lookups cast it.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * List of downloadable packs (sticker or background categories) with a native ad row (an
 * [AdItem]). A tap on the row opens the pack ([onClick] gets true); a tap on its action button
 * downloads or uses it (false). A pack being downloaded shows its progress instead of the button.
 */
abstract class PackListAdapter<T : Any>(
    protected val context: Context,
    private val onClick: (T, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** What a row shows of a pack. */
    protected class PackInfo(
        val id: String,
        val name: String,
        val thumbnail: String,
        val totalItems: Int,
        val isDownloaded: Boolean,
        val levelVip: Int
    )

    /**
     * Packs and AdItem rows in display order; any item that is not an AdItem is bound as a pack
     * and cast to T.
     */
    private val items = ArrayList<Any>()
    /**
     * Percent by pack id; an entry exists only while that pack is downloading and not completed,
     * and its presence alone decides that the bar is shown.
     */
    private val progress = HashMap<String, Int>()

    protected abstract fun isPack(item: Any): Boolean
    protected abstract fun info(item: T): PackInfo

    /**
     * The progress map is not cleared, so a pack still downloading keeps its bar after a new list
     * is submitted.
     */
    fun submitItems(newItems: List<Any>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    /** True when no pack is listed (an ad row alone counts as empty). */
    fun isEmpty(): Boolean = items.none { isPack(it) }

    /**
     * Every AdItem gets the same ad object, or null to hide those rows; only ad rows are redrawn.
     */
    fun setNativeAd(nativeAd: NativeAd?) {
        items.forEachIndexed { index, item ->
            if (item is AdItem) {
                item.nativeAd = nativeAd
                notifyItemChanged(index)
            }
        }
    }

    /** Shows the download state of the pack [id]; a finished or stopped download shows the button again. */
    fun updateProgress(id: String, value: Int, isDownloading: Boolean, isCompleted: Boolean) {
        // Example: ("a", 40, true, false) stores 40 for "a"; ("a", 100, true, true), or any call
        // with isDownloading false, removes the entry so the button returns.
        if (isDownloading && !isCompleted) progress[id] = value else progress.remove(id)
        @Suppress("UNCHECKED_CAST")
        val index = items.indexOfFirst { isPack(it) && info(it as T).id == id }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = if (items[position] is AdItem) TYPE_AD else TYPE_PACK

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_AD) R.layout.item_album_ad else R.layout.item_shop_pack
        val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
        // Both view types use a bare holder, so child views are looked up again on every bind.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        val item = items[position]
        if (item is AdItem) {
            val adView = view.findViewById<NativeAdView>(R.id.nativeAdAlbum)!!
            val ad = item.nativeAd
            // An ad row without an ad is hidden, so an empty slot takes no room.
            adView.visibility = if (ad == null) View.GONE else View.VISIBLE
            if (ad != null) {
                view.findViewById<TextView>(R.id.tvAdHeadline)!!.text = ad.headline
                adView.setNativeAd(ad)
            }
            return
        }
        @Suppress("UNCHECKED_CAST")
        val pack = item as T
        val info = info(pack)
        view.findViewById<TextView>(R.id.tvPackName)!!.text = info.name
        view.findViewById<TextView>(R.id.tvPackCount)!!.text =
            context.getString(R.string.text_items, info.totalItems)
        Glide.with(context).load(info.thumbnail).into(view.findViewById<ImageView>(R.id.imagePackThumb)!!)

        val action = view.findViewById<TextView>(R.id.tvPackAction)!!
        val bar = view.findViewById<ProgressBar>(R.id.progressPack)!!
        // Any stored value, even 0, means downloading; INVISIBLE keeps the button's space in the
        // layout while the bar replaces it.
        val downloading = progress[info.id]
        if (downloading != null) {
            bar.visibility = View.VISIBLE
            bar.progress = downloading
            action.visibility = View.INVISIBLE
        } else {
            bar.visibility = View.GONE
            action.visibility = View.VISIBLE
            // Checked in order: a downloaded pack shows use; a premium user sees download whatever
            // levelVip is; otherwise levelVip 1 shows unlock by ad, 2 shows premium, any other
            // value download. Example: not downloaded, levelVip 2, not premium gives text_premium.
            action.setText(
                when {
                    info.isDownloaded -> R.string.text_use
                    PhotoSettings.getInstance(context).isPremium -> R.string.text_download
                    info.levelVip == 1 -> R.string.text_unlock_ad
                    info.levelVip == 2 -> R.string.text_premium
                    else -> R.string.text_download
                }
            )
        }
        // Listeners are set again on each bind so they refer to the pack now in this recycled row.
        view.setOnClickListener { onClick(pack, true) }
        action.setOnClickListener { onClick(pack, false) }
    }

    private companion object {
        const val TYPE_PACK = 0
        const val TYPE_AD = 1
    }
}
