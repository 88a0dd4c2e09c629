/*
 * Adapts a fixed list of share targets to RecyclerView rows. onCreateViewHolder inflates one row
 * layout and sets its width. onBindViewHolder fills the holder's two views and sets a click
 * listener that reads the holder's current position at tap time.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R

/**
 * The share targets of the result panel: icon and name, each itemWidth pixels wide (wrap content
 * when not given). A tap reports (target, position).
 */
class ShareAdapter(
    private val context: Context,
    private val items: List<ShareModel>,
    private val itemWidth: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
    private val onClick: (ShareModel, Int) -> Unit
) : RecyclerView.Adapter<ShareAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false)
        // Because attachToRoot is false, the row's params come from parent; setting the width
        // here, before layout, applies the given width or WRAP_CONTENT.
        view.layoutParams.width = itemWidth
        return Holder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.icon)
        holder.title.setText(item.title)
        holder.itemView.setOnClickListener {
            // The position is read when the tap happens, not captured at bind, so a moved row
            // still reports its own item; NO_POSITION means the holder is detached or awaiting an
            // update, and the tap is ignored.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                onClick(items[index], index)
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! throws at creation if the row layout lacks either id.
         */
        val icon: ImageView = view.findViewById<ImageView>(R.id.imageShare)!!
        val title: TextView = view.findViewById<TextView>(R.id.textShare)!!
    }
}
