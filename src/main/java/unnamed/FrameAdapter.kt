/*
 * Binds one mixed list of rows to a two-type grid: each Frames item is a frame cell and each
 * DateHeader is an ad row. The items list and the progress map are the shared state, and
 * onBindViewHolder reads both on every bind. setFrames replaces the rows. updateDownloadState
 * records a percent and redraws the matching cell. setNativeAd only fills DateHeader rows already
 * in the list, so call it after setFrames.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.frames.Frames
import com.google.android.gms.ads.nativead.NativeAd
import com.library.admob.natives.NativeAdMediumView
import java.io.File

/**
 * The frames of one category: each frame's thumbnail, its lock badge (ad or premium) while it is
 * locked for the user, and its download progress; a DateHeader is the native-ad row, across both
 * columns. A tap hands the frame to [onFrameClick]; a thumbnail that can't be loaded runs
 * [onThumbnailFailed].
 */
class FrameAdapter(
    private val context: Context,
    private val onFrameClick: (Frames) -> Unit,
    private val onThumbnailFailed: () -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)
    /**
     * Holds Frames and DateHeader objects. Any other type gets the frame view type but binds
     * nothing, because the when in onBindViewHolder has no else.
     */
    private val items = ArrayList<Any>()

    /** Percent done of the frames being downloaded, by frame id. */
    private val progress = HashMap<String, Int>()

    /**
     * Replaces every row but leaves the progress map as it is, so a frame still downloading shows
     * its bar again after a refill.
     */
    fun setFrames(list: List<Any>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Puts the same ad on every DateHeader in the current list and redraws each one. Headers
     * passed in by a later setFrames show an ad only if they already carry one.
     */
    fun setNativeAd(nativeAd: NativeAd) {
        items.forEachIndexed { index, item ->
            if (item is DateHeader) {
                item.nativeAd = nativeAd
                notifyItemChanged(index)
            }
        }
    }

    /**
     * For example, ("a", 40, true, false) stores a=40 and shows a bar at 40. A later ("a", 100,
     * false, true) removes the entry, hides the bar and marks the frame downloaded, which clears
     * its lock. The progress map is updated even when the id has no row; the method then returns
     * without redrawing.
     */
    fun updateDownloadState(id: String, percent: Int, isDownloading: Boolean, isCompleted: Boolean) {
        if (isDownloading) progress[id] = percent else progress.remove(id)
        val index = items.indexOfFirst { it is Frames && it.id == id }
        if (index < 0) return
        if (isCompleted) (items[index] as Frames).isDownloaded = true
        notifyItemChanged(index)
    }

    /**
     * The lock reads the premium setting at bind time, so a change to that setting shows only
     * after a redraw like this one.
     */
    fun refresh() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = if (items[position] is DateHeader) TYPE_AD else TYPE_FRAME

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = if (viewType == TYPE_AD) R.layout.item_frame_ad else R.layout.item_frame
        val view = inflater.inflate(layout, parent, false)
        // Makes the ad row span every column of a StaggeredGridLayoutManager. Under any other
        // layout manager the safe cast yields null and the row stays in a single cell.
        if (viewType == TYPE_AD) {
            (view.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        }
        // The holder caches nothing, so each bind looks its views up by id again.
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        when (val item = items[position]) {
            is DateHeader -> {
                val adView = view.findViewById<NativeAdMediumView>(R.id.nativeAdFrame)!!
                val ad = item.nativeAd
                adView.visibility = if (ad == null) View.GONE else View.VISIBLE
                if (ad != null) adView.setNativeAd(ad)
            }
            is Frames -> {
                val thumb = view.findViewById<ImageView>(R.id.imageFrameThumb)!!
                // The local file is used only when the path is non-empty and the file exists. If
                // the file has been deleted, the thumbnail loads from imageThumbnailUrl.
                val local = item.thumbnailPath.isNotEmpty() && File(item.thumbnailPath).exists()
                Glide.with(context)
                    .load(if (local) item.thumbnailPath else item.imageThumbnailUrl)
                    .listener(object : RequestListener<Drawable> {
                        // Returning false lets Glide go on with its own failure handling on the
                        // target after the callback has run.
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            onThumbnailFailed()
                            return false
                        }

                        // Returning false lets Glide put the drawable into the ImageView itself.
                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean = false
                    })
                    .into(thumb)
                val lock = view.findViewById<ImageView>(R.id.imageFrameLock)!!
                // levelVip 0 is never locked. A frame with levelVip 1 or 2 is locked only while it
                // is neither downloaded nor unlocked by premium.
                val locked = !item.isDownloaded && item.levelVip > 0 && !PhotoSettings.getInstance(context).isPremium
                lock.visibility = if (locked) View.VISIBLE else View.GONE
                // The badge is set even when hidden: levelVip 1 gets the ad badge and any other
                // value gets the premium badge.
                lock.setImageResource(if (item.levelVip == 1) R.drawable.ic_frame_lock_ad else R.drawable.ic_frame_lock_vip)
                val bar = view.findViewById<ProgressBar>(R.id.progressFrameDownload)!!
                val percent = progress[item.id]
                // Only a missing entry hides the bar. A stored 0 still shows an empty bar.
                bar.visibility = if (percent == null) View.GONE else View.VISIBLE
                bar.progress = percent ?: 0
                // The listener is set again on every bind, so it always hands over the item now at
                // this position.
                view.setOnClickListener { onFrameClick(item) }
            }
        }
    }

    private companion object {
        const val TYPE_FRAME = 0
        const val TYPE_AD = 1
    }
}
