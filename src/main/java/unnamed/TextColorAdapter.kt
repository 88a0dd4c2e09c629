package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R

/**
 * The old text screen's colour list (text or shadow): one swatch per colour, the selected one
 * marked. A tap selects the colour and reports it with its position.
 */
class TextColorAdapter(
    private val context: Context,
    private val items: List<ColorItem>,
    private val onSelected: (ColorItem, Int) -> Unit
) : RecyclerView.Adapter<TextColorAdapter.Holder>() {

    private var selectedPosition = -1

    fun getCurrentItem(): ColorItem? = items.getOrNull(selectedPosition)

    /** Marks the colour at [position] (a saved choice) and hands it to [callback], null when out of range. */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedPosition(position: Int, callback: (ColorItem?) -> Unit) {
        selectedPosition = position
        notifyDataSetChanged()
        callback(getCurrentItem())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_color, parent, false))

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.image.setImageDrawable(null)
        holder.image.setBackgroundColor(ContextCompat.getColor(context, items[position].getColorRes()))
        holder.selected.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = index
            notifyDataSetChanged()
            onSelected(items[index], index)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.imageColor)!!
        val selected: View = view.findViewById(R.id.viewColorSelected)!!
    }
}
