package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R
import com.vn.filtersdk.entities.Filter
import com.vn.filtersdk.entities.FilterInputSource

/**
 * The editors' filter panel: the presets, each with a preview of the image being filtered. A
 * preset picked is set on the editor's filter input, which the editor then applies (to every image
 * in colour mode, else to the selected one). One panel at a time: the companion holds its state.
 */
class FilterFragment : Fragment() {
    private val items = mutableListOf<Pair<Filter, Bitmap?>>()
    private val adapter = PresetAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_filter, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<RecyclerView>(R.id.recyclerFilter)!!.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = this@FilterFragment.adapter
        }
        view.findViewById<View>(R.id.imageCloseFilter)!!.setOnClickListener { onClose?.invoke() }
        // The adjustments (brightness, contrast ...) of the same input, applied as a preset is.
        childFragmentManager.beginTransaction().replace(R.id.flAdjust, FilterAdjustFragment().apply {
            input?.let { setInput(it) }
            setCallback { onApply?.invoke(colorMode) }
        }).commit()
        refresh()
    }

    /** Shows the presets for the current input, rendering its previews first when needed. */
    fun refresh() {
        val source = input ?: return
        val previews = FilterPanel.previews(source)
        if (previews == null) {
            FilterPanel.show(colorMode, source) { if (isAdded) refresh() }
            return
        }
        items.clear()
        items.addAll(previews)
        adapter.notifyDataSetChanged()
        (childFragmentManager.findFragmentById(R.id.flAdjust) as? FilterAdjustFragment)?.setInput(source)
    }

    private inner class PresetAdapter : RecyclerView.Adapter<PresetAdapter.Holder>() {
        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById<ImageView>(R.id.imageFilter)!!
            val name: TextView = view.findViewById<TextView>(R.id.tvFilterName)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_filter, parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (filter, preview) = items[position]
            holder.image.setImageBitmap(preview)
            holder.name.text = filter.name
            holder.itemView.isSelected = filter.name == input?.name
            holder.itemView.setOnClickListener {
                input?.setFilter(filter)
                notifyDataSetChanged()
                onApply?.invoke(colorMode)
            }
        }
    }

    companion object {
        private const val TAG = "FilterFragment"
        private var input: FilterInputSource? = null
        private var colorMode = false
        private var onApply: ((Boolean) -> Unit)? = null
        private var onClose: (() -> Unit)? = null

        /**
         * Opens the panel in containerId on input, or refreshes the one open. onApply gets the
         * colour mode once a preset is set on input; onClose runs on the panel's close button.
         */
        fun show(
            fragmentManager: FragmentManager,
            containerId: Int,
            colorMode: Boolean,
            input: FilterInputSource,
            onApply: (Boolean) -> Unit,
            onClose: () -> Unit
        ) {
            this.input = input
            this.colorMode = colorMode
            this.onApply = onApply
            this.onClose = onClose
            val shown = fragmentManager.findFragmentByTag(TAG) as? FilterFragment
            if (shown != null) {
                shown.refresh()
            } else {
                fragmentManager.beginTransaction().replace(containerId, FilterFragment(), TAG).commitAllowingStateLoss()
            }
        }

        fun isShown(fragmentManager: FragmentManager): Boolean =
            fragmentManager.findFragmentByTag(TAG)?.isVisible == true

        fun remove(fragmentManager: FragmentManager) {
            fragmentManager.findFragmentByTag(TAG)?.let {
                fragmentManager.beginTransaction().remove(it).commitAllowingStateLoss()
            }
        }

        /** Drops the state held for the screen that is going away. */
        fun clear() {
            input = null
            onApply = null
            onClose = null
        }
    }
}
