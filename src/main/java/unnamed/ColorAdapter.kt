/*
 * Holds its own copy of the entries and a current colour string. Each bind picks the row icon by
 * entry type, tints plain colours and shows the mark where isCurrent holds. A change to either the
 * entries or the colour redraws the whole list.
 */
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
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R

/**
 * The brush colour list: the picker entry (type 1), a "no colour" entry (type 0) and plain colours
 * (type 2). The entry whose colour is the current one is marked. A tap reports (entry, position);
 * selectColor marks a colour without reporting it and asks for a scroll to it.
 */
class ColorAdapter(
    private val context: Context,
    private val onSelected: (TextStyleColor, Int) -> Unit,
    private val onScroll: (Int) -> Unit
) : RecyclerView.Adapter<ColorAdapter.Holder>() {

    private val items = mutableListOf<TextStyleColor>()
    /**
     * Compared as an exact string, so "#ffffff" does not mark the "#FFFFFF" entry; with null, only
     * a colour entry whose own colour is also null is marked.
     */
    private var currentColor: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(list: List<TextStyleColor>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setCurrentColor(color: String?) {
        currentColor = color
        notifyDataSetChanged()
    }

    /**
     * In ColorPalette.getColors(false), "#000000" is at index 2, after the picker and white, so
     * onScroll(2) is called. A colour not in the list is still stored but causes no scroll.
     */
    fun selectColor(color: String?) {
        setCurrentColor(color)
        val position = items.indexOfFirst { isCurrent(it) }
        if (position >= 0) {
            onScroll(position)
        }
    }

    /**
     * Picker and no-colour entries are never marked, whatever the current colour.
     */
    private fun isCurrent(item: TextStyleColor): Boolean =
        item.type == TextStyleColor.TYPE_COLOR && TextUtils.equals(item.color, currentColor)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        when (item.type) {
            TextStyleColor.TYPE_PICKER -> {
                holder.color.setImageResource(R.drawable.ic_color_picker)
                // Clearing the tint matters because a recycled holder may still carry the tint of
                // a plain colour it showed before.
                holder.color.imageTintList = null
            }
            TextStyleColor.TYPE_NONE -> {
                holder.color.setImageResource(R.drawable.ic_color_none)
                holder.color.imageTintList = null
            }
            else -> {
                holder.color.setImageResource(R.drawable.shape_color_item)
                // Plain colour entries need a string Color.parseColor accepts, such as "#RRGGBB"
                // or "#AARRGGBB".
                holder.color.imageTintList = ColorStateList.valueOf(Color.parseColor(item.color))
            }
        }
        holder.selected.visibility = if (isCurrent(item)) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            // The position is read at tap time, so a row that moved since binding reports its
            // present index, and a row being removed gives NO_POSITION and is skipped. The tap
            // itself does not mark the entry.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                onSelected(items[index], index)
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val color: ImageView = view.findViewById<ImageView>(R.id.imageColor)!!
        val selected: View = view.findViewById<View>(R.id.viewColorSelected)!!
    }
}
