package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R

/**
 * The strip of chosen photos under the picker grid, in the order they were picked. The remove
 * button of a cell reports that cell's index to [onRemove].
 */
class SelectedPhotoAdapter(
    private val context: Context,
    private val selectedPaths: MutableList<String>,
    private val onRemove: (Int) -> Unit,
) : RecyclerView.Adapter<SelectedPhotoAdapter.Holder>() {

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val ivPhoto: ImageView = view.findViewById<ImageView>(R.id.ivPhoto)!!

        init {
            view.findViewById<View>(R.id.ivRemove)!!.setOnClickListener {
                onRemove(bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount(): Int = selectedPaths.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_selected_photo, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        Glide.with(context).load(selectedPaths[position]).centerCrop().into(holder.ivPhoto)
    }
}
