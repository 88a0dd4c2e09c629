/*
 * The panel lists a null entry at index 0 for "none", then the downloaded frame collages read from
 * the database off the main thread. It reloads whenever the activity-scoped view model's progress
 * changes. The companion keeps the current fragment and the close callback across calls: update
 * must run before show, and remove and clear drop what it holds.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.framecollage.FrameCollage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The editors' frame collage panel: "none" first, then the frame collages downloaded on this
 * device. A frame collage picked goes to the canvas through EditShareViewModel, "none" takes it
 * off. One panel at a time: the companion holds it.
 */
class FrameCollageFragment : Fragment() {
    /**
     * The adapter reads this list directly. A null entry means "none" and only index 0 holds one.
     */
    private val items = mutableListOf<FrameCollage?>()
    private val adapter = FrameAdapter()
    /**
     * Looked up on every access from the activity, so every fragment of that activity shares one
     * instance. requireActivity throws if the fragment is detached.
     */
    private val shareViewModel: EditShareViewModel
        get() = ViewModelProvider(requireActivity())[EditShareViewModel::class.java]

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_frame_collage, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerFrameCollage)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@FrameCollageFragment.adapter
        }
        // Runs the callback stored by show. Nothing happens if show was never called or clear has
        // run since.
        view.findViewById<View>(R.id.imageCloseFrameCollage)!!.setOnClickListener { onClose?.invoke() }
        // A download finished elsewhere in the editor may add a frame collage to the list.
        shareViewModel.progress.observe(viewLifecycleOwner) { load(view.context) }
        // If progress already holds a value, observe delivers it once the view starts, so load may
        // run twice. Each run clears and rebuilds the list, so repeated runs give the same result.
        load(view.context)
    }

    private fun load(context: Context) {
        // Tied to the view's lifecycle, so the load is cancelled when the view is destroyed. The
        // list is changed on the main thread after the IO work returns.
        viewLifecycleOwner.lifecycleScope.launch {
            val downloaded = withContext(Dispatchers.IO) { downloadedFrameCollages(context) }
            items.clear()
            items.add(null)
            items.addAll(downloaded)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Reads the ids of rows with isDownloaded = 1 through a raw query, then loads each row through
     * the DAO. An id whose lookup returns null is dropped.
     */
    private suspend fun downloadedFrameCollages(context: Context): List<FrameCollage> {
        val database = FrameDatabase.getInstance(context)
        val ids = mutableListOf<String>()
        database.openHelper.readableDatabase
            .query("SELECT id FROM frame_collage WHERE isDownloaded = ?", arrayOf<Any>(1))
            .use { cursor -> while (cursor.moveToNext()) ids.add(cursor.getString(0)) }
        return ids.mapNotNull { database.frameCollageDao().findById(it) }
    }

    private inner class FrameAdapter : RecyclerView.Adapter<FrameAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById<ImageView>(R.id.imageFrameCollage)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_frame_collage, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val frameCollage = items[position]
            if (frameCollage == null) {
                holder.image.setImageResource(R.drawable.ic_color_none)
            } else {
                // Uses the local thumb unless it is an empty string, in which case it falls back
                // to imageThumbUrl.
                Glide.with(holder.image).load(frameCollage.thumb.ifEmpty { frameCollage.imageThumbUrl }).into(holder.image)
            }
            // Captures the entry bound at this position: null clears the canvas collage, anything
            // else opens it.
            holder.itemView.setOnClickListener {
                if (frameCollage == null) {
                    shareViewModel.removeFrameCollage()
                } else {
                    shareViewModel.openFrameCollage(frameCollage)
                }
            }
        }
    }

    companion object {
        private const val TAG = "FrameCollageFragment"
        /**
         * Companion fields are static, so they outlive the fragment and hold it until remove or
         * clear runs.
         */
        private var instance: FrameCollageFragment? = null
        private var onClose: (() -> Unit)? = null

        fun fragmentTag(): String = TAG

        /** Places the panel in containerId, unless it is there already. */
        fun update(fragmentManager: FragmentManager, containerId: Int) {
            // replace removes any other fragment in containerId before adding this one.
            // commitAllowingStateLoss means the change can be lost if the state has already been
            // saved.
            if (fragmentManager.findFragmentByTag(TAG) == null) {
                val fragment = FrameCollageFragment()
                instance = fragment
                fragmentManager.beginTransaction().replace(containerId, fragment, TAG).commitAllowingStateLoss()
            } else {
                instance = fragmentManager.findFragmentByTag(TAG) as? FrameCollageFragment
            }
        }

        /** Shows the panel update placed; onClose runs on its close button. */
        fun show(fragmentManager: FragmentManager, onClose: () -> Unit) {
            this.onClose = onClose
            // Does nothing when update has not stored an instance, though onClose is still
            // replaced.
            instance?.let { fragmentManager.beginTransaction().show(it).commitAllowingStateLoss() }
        }

        fun remove(fragmentManager: FragmentManager) {
            fragmentManager.findFragmentByTag(TAG)?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
            // Forgets the fragment but keeps onClose. clear also drops the callback and leaves the
            // fragment manager untouched.
            instance = null
        }

        /** Drops the panel held for the screen that is going away. */
        fun clear() {
            instance = null
            onClose = null
        }
    }
}
