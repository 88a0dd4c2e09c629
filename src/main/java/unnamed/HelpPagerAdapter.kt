/*
 * Shows one help page per HelpItem: binding loads and starts the page's Lottie animation and sets
 * its message and button text. A button click hands onButtonClick the holder's current position
 * and whether it is the last item, so the caller can advance the pager or finish.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.dorvetor.photoframe.R

/**
 * The pages of the collage help pager: an animation, its message and a button. The button
 * reports (position, isFinish), isFinish being true on the last page.
 */
class HelpPagerAdapter(
    private val context: Context,
    private val items: List<HelpItem>,
    private val onButtonClick: (Int, Boolean) -> Unit
) : RecyclerView.Adapter<HelpPagerAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_help, parent, false))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.animation.setAnimation(item.animation)
        holder.animation.playAnimation()
        holder.message.setText(item.message)
        holder.button.setText(item.buttonText)
        holder.button.setOnClickListener {
            // Taken at click time rather than from position, since the holder may have moved since
            // binding; NO_POSITION means it has left the list, and the click is ignored.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                // With three pages, index 2 gives isFinish true.
                onButtonClick(index, index == items.size - 1)
            }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val animation: LottieAnimationView = view.findViewById<LottieAnimationView>(R.id.lottieHelp)!!
        val message: TextView = view.findViewById<TextView>(R.id.textHelpMessage)!!
        val button: TextView = view.findViewById<TextView>(R.id.buttonHelp)!!
    }
}
