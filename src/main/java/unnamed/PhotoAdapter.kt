package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R
import java.io.File

/**
 * The picker's photo grid. Item 0 (a PhotoItem without a path) is the camera tile; every other
 * cell shows a photo and, when it is selected, how many times it is in [selectedPaths]. A tap
 * selects; a long press shows the photo large until the finger lifts.
 */
class PhotoAdapter(
    private val context: Context,
    private val items: MutableList<PhotoItem>,
    private val selectedPaths: MutableList<String>,
    private val isSub: Boolean = false,
    private val listener: Listener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onCameraClick()

        fun onPathClick(path: String)

        /** A selected photo tapped again where a photo is picked only once. */
        fun onPhotoUnselected(path: String) {}

        /** The photo cannot be read. */
        fun onPathError()

        /** The photo is too long or too narrow to be used. */
        fun onPathRatioError() {}

        /** The finger lifted after a long-press preview. */
        fun onItemDown(view: View) {}

        fun onPreviewStart(view: View, path: String) {}

        fun onTouchUp(event: MotionEvent) {}
    }

    /** When true a photo is picked at most once: tapping a selected one unselects it. */
    private var multiSelect = false

    fun setMultiSelect(multiSelect: Boolean) {
        this.multiSelect = multiSelect
    }

    /** Redraws the cells that show [path] after its selection changed. */
    fun updateSelection(path: String) {
        items.forEachIndexed { index, item ->
            if (item.path == path) notifyItemChanged(index)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        if (items[position].path.isEmpty()) TYPE_CAMERA else TYPE_PHOTO

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = if (viewType == TYPE_CAMERA) {
            inflater.inflate(R.layout.item_picker_camera, parent, false)
        } else {
            inflater.inflate(R.layout.item_picker_photo, parent, false)
        }
        // Square cells: the grid's width split by its span count.
        val span = (parent as? RecyclerView)?.layoutManager.let { (it as? GridLayoutManager)?.spanCount } ?: 1
        if (parent.width > 0) view.layoutParams.height = parent.width / span
        return if (viewType == TYPE_CAMERA) CameraHolder(view) else PhotoHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoHolder) holder.bind(items[position])
    }

    /** Long side over short side, or null when the photo cannot be decoded. */
    private fun ratioOf(item: PhotoItem): Float? {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        try {
            if (File(item.path).canRead()) {
                BitmapFactory.decodeFile(item.path, options)
            } else if (item.uri != null) {
                context.contentResolver.openInputStream(item.uri)?.use {
                    BitmapFactory.decodeStream(it, null, options)
                }
            }
        } catch (e: Exception) {
            return null
        }
        val w = options.outWidth
        val h = options.outHeight
        if (w <= 0 || h <= 0) return null
        return maxOf(w, h).toFloat() / minOf(w, h)
    }

    private inner class CameraHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener { listener.onCameraClick() }
        }
    }

    private inner class PhotoHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val ivPhoto: ImageView = view.findViewById<ImageView>(R.id.ivPhoto)!!
        private val tvCount: TextView = view.findViewById<TextView>(R.id.tvCount)!!
        private var previewing = false

        init {
            view.setOnClickListener { onClick() }
            view.setOnLongClickListener {
                val item = items.getOrNull(bindingAdapterPosition) ?: return@setOnLongClickListener false
                if (isSub) return@setOnLongClickListener false
                previewing = true
                listener.onPreviewStart(itemView, item.path)
                true
            }
            view.setOnTouchListener(::onTouch)
        }

        @SuppressLint("ClickableViewAccessibility")
        private fun onTouch(v: View, event: MotionEvent): Boolean {
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                if (previewing) {
                    previewing = false
                    listener.onItemDown(v)
                }
                listener.onTouchUp(event)
            }
            return false
        }

        private fun onClick() {
            val item = items.getOrNull(bindingAdapterPosition) ?: return
            val ratio = ratioOf(item)
            when {
                ratio == null -> listener.onPathError()
                ratio > MAX_RATIO -> listener.onPathRatioError()
                (multiSelect || isSub) && selectedPaths.contains(item.path) -> listener.onPhotoUnselected(item.path)
                else -> listener.onPathClick(item.path)
            }
        }

        fun bind(item: PhotoItem) {
            Glide.with(context).load(item.uri ?: item.path).centerCrop().into(ivPhoto)
            val count = selectedPaths.count { it == item.path }
            tvCount.text = count.toString()
            tvCount.visibility = if (count > 0) View.VISIBLE else View.GONE
        }
    }

    companion object {
        private const val TYPE_CAMERA = 0
        private const val TYPE_PHOTO = 1

        /** Photos whose long side is more than this many times the short side are refused. */
        private const val MAX_RATIO = 20f
    }
}
