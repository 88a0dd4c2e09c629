package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R

/**
 * The old editors' filter list, one row a filter, the selected one marked. The selection is kept
 * by filter kind, so it holds when the list is filled again; it starts on NONE. A tap selects the
 * row and reports it to [listener].
 */
class FilterAdapter(
    private val context: Context,
    private val models: List<FilterModel>,
    private val listener: FilterSelectionListener
) : RecyclerView.Adapter<FilterAdapter.Holder>() {

    private var selectedType: FilterType = FilterType.NONE

    fun getSelectedModel(): FilterModel? = models.firstOrNull { it.filterType == selectedType }

    fun indexOfType(type: FilterType): Int = models.indexOfFirst { it.filterType == type }

    @SuppressLint("NotifyDataSetChanged")
    fun setSelectedType(type: FilterType) {
        selectedType = type
        notifyDataSetChanged()
    }

    /** Redraws the rows so the mark follows the selection, after the list was changed. */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshSelection() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false))

    override fun getItemCount(): Int = models.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val model = models[position]
        holder.name.text = model.name
        holder.image.setBackgroundColor(if (model.filterType == selectedType) SELECTED else UNSELECTED)
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                setSelectedType(models[index].filterType)
                listener.onFilterSelected(models[index])
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById<ImageView>(R.id.imageFilter)!!
        val name: TextView = view.findViewById<TextView>(R.id.tvFilterName)!!
    }

    private companion object {
        val SELECTED = Color.parseColor("#FFE73A3D")
        val UNSELECTED = Color.parseColor("#FFBDBDBD")
    }
}
