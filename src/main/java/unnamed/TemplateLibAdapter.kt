package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R

/**
 * The layout grid of TemplateLibView: one cell per layout, the selected one marked. A tap selects
 * the layout and reports (position, false): no layout here is locked.
 */
class TemplateLibAdapter(
    private val context: Context,
    private val items: MutableList<TemplateItem>,
    private val onSelected: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<TemplateLibAdapter.Holder>() {

    private var selectedPosition = -1

    fun getSelectedItem(): TemplateItem? = items.getOrNull(selectedPosition)

    /** Selects the first layout; fromCrop is passed on by the caller and changes nothing here. */
    fun selectDefault(fromCrop: Boolean, callback: (TemplateItem?, Int) -> Unit) {
        select(0, callback)
    }

    /** Selects the layout named iconName, or the first one when none has that name. */
    fun selectByIcon(iconName: String, fromCrop: Boolean, callback: (TemplateItem?, Int) -> Unit) {
        select(items.indexOfFirst { TextUtils.equals(it.name, iconName) }.coerceAtLeast(0), callback)
    }

    /** Empties the grid before the layouts of another photo count come in. */
    @SuppressLint("NotifyDataSetChanged")
    fun reset() {
        items.clear()
        selectedPosition = -1
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun select(position: Int, callback: (TemplateItem?, Int) -> Unit) {
        selectedPosition = if (position < items.size) position else -1
        notifyDataSetChanged()
        callback(getSelectedItem(), position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_template, parent, false))

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.name.text = items[position].name
        holder.itemView.isSelected = position == selectedPosition
        holder.itemView.alpha = if (position == selectedPosition) 1f else 0.6f
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = index
            notifyDataSetChanged()
            onSelected(index, false)
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById<TextView>(R.id.tvTemplate)!!
    }
}
