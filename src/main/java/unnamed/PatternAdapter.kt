package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R

/**
 * A background list of the pattern panel: the top-level groups (blur, custom colour, default,
 * colours, textures, packs) or, with isSubList, the colours or backgrounds of one group. Colour
 * entries show their colour, the others their thumbnail. One entry is selected; a tap selects it
 * and reports it. selectionEnabled marks the blur entry as the background in use.
 */
class PatternAdapter @JvmOverloads constructor(
    private val context: Context,
    private val items: List<PatternItem>,
    private val isSubList: Boolean = false,
    private val onClick: (PatternItem) -> Unit
) : RecyclerView.Adapter<PatternAdapter.Holder>() {

    private var selectedPosition = -1
    private var selectionEnabled = false
    private var selectedColor: String? = null

    fun getSelectedItem(): PatternItem? = items.getOrNull(selectedPosition)

    fun selectItem(position: Int, callback: (PatternItem?) -> Unit) {
        selectPosition(position)
        callback(getSelectedItem())
    }

    @SuppressLint("NotifyDataSetChanged")
    fun selectPosition(position: Int) {
        selectedPosition = if (position in items.indices) position else -1
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        selectedPosition = -1
        notifyDataSetChanged()
    }

    /** Selects the group with this id, without reporting it. */
    fun filterByCategory(categoryId: String?) {
        val position = items.indexOfFirst { TextUtils.equals(it.id, categoryId) }
        if (position >= 0) {
            selectPosition(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectionEnabled(enabled: Boolean) {
        selectionEnabled = enabled
        notifyDataSetChanged()
    }

    /** The colour shown on the custom colour entry (type 1); null shows the picker icon. */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedColor(colorCode: String?) {
        selectedColor = colorCode
        notifyDataSetChanged()
    }

    /** Marks the pack with this id as in use, or clears the mark. */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPattern(patternId: String?, selected: Boolean) {
        items.firstOrNull { TextUtils.equals(it.id, patternId) }?.let {
            it.selectionCount = if (selected) 1 else 0
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_pattern, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val color = item.color ?: if (item.type == 1) selectedColor else null
        holder.image.imageTintList = null
        when {
            item.type == 0 -> holder.image.setImageResource(R.drawable.ic_pattern_blur)
            item.type == 1 && color == null -> holder.image.setImageResource(R.drawable.ic_color_picker)
            item.type == 2 -> holder.image.setImageResource(R.drawable.ic_pattern_none)
            color != null -> {
                holder.image.setImageResource(R.drawable.shape_color_item)
                holder.image.imageTintList = runCatching { ColorStateList.valueOf(Color.parseColor(color)) }.getOrNull()
            }
            else -> Glide.with(context).load(item.thumbnail ?: item.filePath ?: item.url)
                .error(R.drawable.effect_0_thumb).into(holder.image)
        }
        holder.title.text = item.title
        holder.title.visibility = if (isSubList || item.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.badge.visibility = if (item.selectionCount > 0) View.VISIBLE else View.GONE
        val selected = position == selectedPosition || (item.type == 0 && selectionEnabled)
        holder.selected.visibility = if (selected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                selectPosition(index)
                onClick(items[index])
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.imagePattern)!!
        val title: TextView = view.findViewById<TextView>(R.id.textPattern)!!
        val badge: View = view.findViewById<View>(R.id.viewPatternBadge)!!
        val selected: View = view.findViewById<View>(R.id.viewPatternSelected)!!
    }
}
