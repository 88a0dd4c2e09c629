/*
 * Each item of the list picks its row by its runtime type, and that type fixes both the layout
 * inflated and how the row is bound. Feature rows show the item's image and title, and the ad row
 * shows the item's native ad or hides its ad view. Banner rows are never bound, so they show only
 * what their layout holds. Views are looked up on every bind, because the holders keep no
 * references.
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
import com.dorvetor.photoframe.api.model.vip.VipModel
import com.library.admob.natives.NativeAdMediumView

/**
 * The list of the VIP screen: its banner (any other item), the premium features (VipModel) and the
 * ad row (DateHeader), which shows once an ad has loaded into it.
 */
class VipAdapter(
    context: Context,
    private val items: List<Any?>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun getItemCount(): Int = items.size

    /**
     * A null item, like any type not named here, falls to else and becomes a banner row.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is VipModel -> TYPE_FEATURE
        is DateHeader -> TYPE_AD
        else -> TYPE_BANNER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            TYPE_FEATURE -> R.layout.item_vip_feature
            TYPE_AD -> R.layout.item_vip_ad
            else -> R.layout.item_vip_banner
        }
        // The holder is anonymous and holds no views, so onBindViewHolder finds the views again by
        // id each time.
        return object : RecyclerView.ViewHolder(inflater.inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // No branch matches a banner item, so binding leaves its row untouched.
        when (val item = items[position]) {
            is VipModel -> {
                // The !! throws if the feature layout has no view with this id.
                view.findViewById<ImageView>(R.id.imageVip)!!.setImageResource(item.vipRes)
                view.findViewById<TextView>(R.id.tvVipTitle)!!.text = item.title
            }
            is DateHeader -> {
                val adView = view.findViewById<NativeAdMediumView>(R.id.nativeAdVip)!!
                val ad = item.nativeAd
                // Visibility is set on every bind, both ways, because a recycled row may come from
                // an item whose ad had loaded.
                adView.visibility = if (ad == null) View.GONE else View.VISIBLE
                if (ad != null) adView.setNativeAd(ad)
            }
        }
    }

    /**
     * These are the values getItemViewType returns and onCreateViewHolder switches on, so they
     * must stay distinct.
     */
    private companion object {
        const val TYPE_BANNER = 0
        const val TYPE_FEATURE = 1
        const val TYPE_AD = 2
    }
}
