/*
 * Builds each font row in code as a padded, centered TextView, with no layout file.
 * selectedPosition starts at -1, so no row is marked and getCurrentItem returns null until a tap.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The old text screen's font list: each bundled font's name in its own typeface, the selected one
 * marked. A tap selects the font and reports it with its position.
 */
class TextFontAdapter(
    private val context: Context,
    private val items: List<FontModel>,
    private val onSelected: (FontModel, Int) -> Unit
) : RecyclerView.Adapter<TextFontAdapter.Holder>() {

    private var selectedPosition = -1

    fun getCurrentItem(): FontModel? = items.getOrNull(selectedPosition)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = TextView(context)
        // The padding is 12 dp converted to pixels by the screen density; for example, density 2.0
        // gives 24 px on each side.
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        view.setPadding(padding, padding, padding, padding)
        view.gravity = Gravity.CENTER
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val font = items[position]
        holder.name.text = font.getName()
        // The file name is looked up under the assets' fonts folder, and the typeface is created
        // again at each bind.
        holder.name.typeface = Typeface.createFromAsset(context.assets, "fonts/" + font.getFileName())
        holder.name.isSelected = position == selectedPosition
        // Rows that are not selected are dimmed to 60% opacity, alongside the selected flag.
        holder.name.alpha = if (position == selectedPosition) 1f else 0.6f
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            // A row that is being removed or not yet laid out has no position, and a tap on it is
            // ignored. Otherwise every row rebinds, so the old mark clears.
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            selectedPosition = index
            notifyDataSetChanged()
            onSelected(items[index], index)
        }
    }

    class Holder(val name: TextView) : RecyclerView.ViewHolder(name)
}
