package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R

/**
 * The photos offered as a blurred background. The selection is kept in the items' isSelected, so
 * at most one item is selected; a tap selects the item and reports it.
 */
class BlurAdapter(
    private val context: Context,
    private val items: List<BlurItem>,
    private val onSelected: (BlurItem) -> Unit
) : RecyclerView.Adapter<BlurAdapter.Holder>() {

    fun getSelectedItem(): BlurItem? = items.firstOrNull { it.isSelected }

    fun getSelectedPath(): String? = getSelectedItem()?.path

    /** Selects item alone, without reporting it. */
    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedItem(item: BlurItem) {
        items.forEach { it.isSelected = it === item }
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        items.forEach { it.isSelected = false }
        notifyDataSetChanged()
    }

    /** Selects the item at position and passes it (null when there is none) to callback. */
    fun selectItem(position: Int, callback: (BlurItem?) -> Unit) {
        val item = items.getOrNull(position)
        clearSelection()
        item?.isSelected = true
        callback(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_blur, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        Glide.with(context).load(item.path).centerCrop().error(R.drawable.effect_0_thumb).into(holder.image)
        holder.selected.visibility = if (item.isSelected) View.VISIBLE else View.GONE
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                selectItem(index) { selected -> selected?.let(onSelected) }
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.imageBlur)!!
        val selected: View = view.findViewById<View>(R.id.viewBlurSelected)!!
    }
}
