package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R

/**
 * The picker's list of albums (GalleryRepository's AlbumInfo rows): thumbnail, name and photo
 * count. A tap reports the album and makes it the selected one.
 */
class AlbumListAdapter(
    private val context: Context,
    private val albums: MutableList<AlbumInfo>,
    private val listener: Listener,
) : RecyclerView.Adapter<AlbumListAdapter.Holder>() {

    interface Listener {
        fun onAlbumClick(album: AlbumInfo)

        fun onTouchUp(event: MotionEvent) {}
    }

    /**
     * Counts a photo just added to the device (a camera shot) in Recent and in its own album.
     * [callback] hears true when the photo belongs to the album on show.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addNewPhoto(path: String, callback: (Boolean) -> Unit) {
        val found = GalleryRepository.INSTANCE.findAlbumByPhotoPath(context, path)
        for (album in albums) {
            val isRecent = album.albumId.isEmpty() && !album.isGallery
            if (isRecent || (found != null && album.albumId == found.albumId)) {
                album.count = album.count + 1
                album.thumbnailPath = path
            }
        }
        if (found != null && albums.none { it.albumId == found.albumId }) {
            found.count = 1
            found.isSelected = false
            albums.add(found)
        }
        notifyDataSetChanged()
        val selected = albums.firstOrNull { it.isSelected }
        callback(selected == null || selected.albumId.isEmpty() || selected.albumId == found?.albumId)
    }

    /** The selected album's photos were loaded again: its count and name follow them. */
    fun setAlbumDetail(count: Int, name: String) {
        val index = albums.indexOfFirst { it.isSelected }
        if (index < 0) return
        albums[index].count = count
        albums[index].albumName = name
        notifyItemChanged(index)
    }

    override fun getItemCount(): Int = albums.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_picker_album, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val album = albums[position]
        holder.tvName.text = album.albumName
        holder.tvCount.text = if (album.isGallery) "" else album.count.toString()
        if (album.iconRes != 0) {
            holder.ivThumb.setImageResource(album.iconRes)
        } else {
            Glide.with(context).load(album.thumbnailPath).centerCrop().into(holder.ivThumb)
        }
        holder.itemView.isSelected = album.isSelected
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivThumb: ImageView = view.findViewById<ImageView>(R.id.ivThumb)!!
        val tvName: TextView = view.findViewById<TextView>(R.id.tvName)!!
        val tvCount: TextView = view.findViewById<TextView>(R.id.tvCount)!!

        init {
            view.setOnClickListener {
                val album = albums.getOrNull(bindingAdapterPosition) ?: return@setOnClickListener
                if (!album.isGallery) {
                    albums.forEachIndexed { index, item ->
                        if (item.isSelected != (item === album)) {
                            item.isSelected = item === album
                            notifyItemChanged(index)
                        }
                    }
                }
                listener.onAlbumClick(album)
            }
            view.setOnTouchListener { _, event ->
                if (event.actionMasked == MotionEvent.ACTION_UP) listener.onTouchUp(event)
                false
            }
        }
    }
}
