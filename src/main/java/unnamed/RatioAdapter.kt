package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R

/**
 * The ratio list of RatioLibView: an icon and the title (or the ratio text) per entry. A tap
 * selects the entry and reports it with userInteracted = true; setSelectedRatio selects the entry
 * with that ratio text and reports it with the caller's flag.
 */
class RatioAdapter(
    private val context: Context,
    private val items: List<RatioItem>,
    private val onSelected: (RatioItem, Boolean) -> Unit
) : RecyclerView.Adapter<RatioAdapter.Holder>() {

    var selectedItem: RatioItem? = null
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedRatio(ratio: String, userInteracted: Boolean) {
        val item = items.firstOrNull { it.ratio == ratio } ?: return
        selectedItem = item
        notifyDataSetChanged()
        onSelected(item, userInteracted)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_ratio, parent, false))

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.text.text = item.title.ifEmpty { item.ratio }
        holder.itemView.isSelected = item == selectedItem
        holder.itemView.setOnClickListener {
            selectedItem = item
            notifyDataSetChanged()
            onSelected(item, true)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.ivRatio)!!
        val text: TextView = view.findViewById<TextView>(R.id.tvRatio)!!
    }
}
