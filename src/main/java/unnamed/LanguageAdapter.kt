/*
 * Lists the languages, each row showing a LanguageModel's icon, name and a radio button reflecting
 * its isSelected flag. A tap makes that model the only selected one, redraws every row so the old
 * check clears, then passes the model to onSelected.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R

/** The rows of the language screen; a tap checks that row alone and reports its language. */
class LanguageAdapter(
    context: Context,
    private val languages: List<Any?>,
    private val onSelected: (LanguageModel) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageHolder>() {
    private val inflater = LayoutInflater.from(context)

    class LanguageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById<ImageView>(R.id.ivLanguageIcon)!!
        val name: TextView = view.findViewById<TextView>(R.id.tvLanguageName)!!
        val check: RadioButton = view.findViewById<RadioButton>(R.id.rbLanguage)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
        LanguageHolder(inflater.inflate(R.layout.item_language, parent, false))

    override fun getItemCount(): Int = languages.size

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        // The list is typed Any?, so entries that aren't a LanguageModel are bound with nothing
        // and get no new click listener.
        val model = languages[position] as? LanguageModel ?: return
        holder.icon.setImageResource(model.icon)
        holder.name.text = model.name
        holder.check.isChecked = model.isSelected
        holder.itemView.setOnClickListener {
            // Clearing every flag first keeps one row checked; onSelected runs last, so it already
            // sees the model selected.
            languages.forEach { (it as? LanguageModel)?.isSelected = false }
            model.isSelected = true
            notifyDataSetChanged()
            onSelected(model)
        }
    }
}
