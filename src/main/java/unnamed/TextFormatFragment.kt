/*
 * Shows text presets in a four-column grid with a leading "none" cell, and turns a tap into a
 * value on the activity-scoped EditorViewModel. onViewCreated queries the preset table on the IO
 * dispatcher inside the view's lifecycle scope. The result is assigned to the adapter back on the
 * main thread, which redraws the grid. Until that query returns, the grid holds only the none
 * cell. The adapter tracks the chosen cell as a position, starting at 0 (none).
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.preset.TextPreset
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The text editor's preset page (its third page, behind the preset control): "none", then the
 * text presets on the device (bundled or downloaded) as the preset table holds them. A tap posts
 * the preset (null for none) to the editor's EditorViewModel; TextEditorFragment styles the text
 * with it.
 */
class TextFormatFragment : Fragment() {

    companion object COMPANION {
        fun newInstance() = TextFormatFragment()
    }

    private lateinit var binding: FragmentTextFormatBinding
    /**
     * The adapter belongs to the fragment rather than to its view, so its selection outlives a
     * view rebuild. The ViewModel is taken from the activity so the editor's other pages share it.
     * When the fragment is detached, activity is null and the tap is dropped.
     */
    private val adapter = PresetAdapter { preset ->
        activity?.let { ViewModelProvider(it).get(EditorViewModel::class.java).textPreset.value = preset }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTextFormatBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerPreset.layoutManager = GridLayoutManager(view.context, 4)
        binding.recyclerPreset.adapter = adapter
        RecyclerFixer.fix(binding.recyclerPreset)
        val database = FrameDatabase.getInstance(view.context.applicationContext)
        // Launching in the view lifecycle's scope cancels the query if the view is destroyed, so
        // no result is applied after the view is gone.
        viewLifecycleOwner.lifecycleScope.launch {
            // withContext suspends until the query returns and resumes on the main thread, where
            // the setter's notifyDataSetChanged runs.
            adapter.presets = withContext(Dispatchers.IO) {
                database.presetDao().getPresetsByDownloaded(true)
            }
        }
    }

    /** "None" at position 0, then the presets. */
    private class PresetAdapter(private val onClick: (TextPreset?) -> Unit) :
        RecyclerView.Adapter<PresetAdapter.Holder>() {

        var presets: List<TextPreset> = emptyList()
            set(value) {
                field = value
                // Replacing the list redraws every cell, the none cell included.
                notifyDataSetChanged()
            }
        private var selected = 0

        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val image: AppCompatImageView = view.findViewById(R.id.imagePreset)!!
            val title: AppCompatTextView = view.findViewById(R.id.tvPreset)!!
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_text_preset, parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Positions are shifted by one because of the none cell. Position 0 gives index -1,
            // which getOrNull turns into null; position 1 gives the first preset.
            val preset = presets.getOrNull(position - 1)
            if (preset == null) {
                holder.title.setText(R.string.text_preset_none)
                // Clearing cancels any load still tied to a recycled view, so a preset thumbnail
                // does not show up in the none cell.
                Glide.with(holder.image).clear(holder.image)
            } else {
                holder.title.text = ""
                val thumb = when {
                    preset.isAsset -> "file:///android_asset/" + preset.thumb
                    preset.thumb.isNotEmpty() -> preset.thumb
                    else -> preset.thumbUrl
                }
                Glide.with(holder.image).load(thumb).into(holder.image)
            }
            holder.image.isSelected = position == selected
            holder.itemView.setOnClickListener {
                val previous = selected
                // The old and new cells are both rebound before the callback, so the mark moves at
                // once.
                selected = holder.bindingAdapterPosition
                notifyItemChanged(previous)
                notifyItemChanged(selected)
                onClick(preset)
            }
        }

        /**
         * One more than the number of presets, for the none cell, so an empty list still shows one
         * cell.
         */
        override fun getItemCount() = presets.size + 1
    }
}
