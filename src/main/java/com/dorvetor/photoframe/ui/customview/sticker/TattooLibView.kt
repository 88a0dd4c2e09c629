/*
 * Builds a vertical panel with a close and gallery header, a horizontal sticker list and a
 * horizontal pack list, and reports choices to OnTattooViewListener. The sticker list starts with
 * asset files from the bundled folder. It is replaced by a pack's local stickers when a downloaded
 * pack is chosen or setStickerCategoryId is called. Packs come from a database query observed from
 * attach, when a lifecycle owner is found. Tapping a pack not on the device sends a download
 * request, locked when its VIP level is above zero and its id was not unlocked in this view.
 */
package com.dorvetor.photoframe.ui.customview.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.sticker.ItemSticker
import com.dorvetor.photoframe.api.model.sticker.StickerCategory
import unnamed.DownloadData
import unnamed.OnTattooViewListener
import unnamed.StickerStorage

/**
 * The sticker panel: the bundled stickers, the sticker packs kept in the database, a gallery button
 * and a close button.
 * A pack that is on the device offers its stickers; one that is not is offered for download.
 */
class TattooLibView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var onTattooViewListener: OnTattooViewListener? = null

    /**
     * Refilled in place on each database update. The pack adapter reads it by position.
     */
    private val categories = mutableListOf<StickerCategory>()
    /**
     * Pack ids passed to unlockItem. They are held only in this set, so a new view starts with
     * none.
     */
    private val unlocked = mutableSetOf<String>()
    private var selectedCategoryId: String? = null
    private val recyclerCategory = RecyclerView(context)
    private val recyclerSticker = RecyclerView(context)
    /**
     * Asset names are sorted so the bundled order is stable, and a missing folder yields an empty
     * list. Each sticker keeps its asset path in temp.
     */
    private val bundled = context.assets.list(BUNDLED_FOLDER).orEmpty().sorted()
        .map { ItemSticker(stickerId = it, stickerCategoryId = "-1", temp = "$BUNDLED_FOLDER/$it", isAsset = true) }
    /**
     * Starts as the bundled stickers. showStickers replaces it wholesale, and nothing in this
     * class sets it back to bundled.
     */
    private var stickers: List<ItemSticker> = bundled

    /** The bundled stickers (from the assets), offered before the packs, or a downloaded pack's. */
    private val stickerAdapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(ImageView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val sticker = stickers[position]
            (holder.itemView as ImageView).apply {
                // Bundled stickers load from the asset URL built from temp. Pack stickers load
                // from thumb.
                Glide.with(this).load(if (sticker.isAsset) "file:///android_asset/${sticker.temp}" else sticker.thumb).into(this)
                // The listener is set on every bind so a recycled view reports the sticker now at
                // its position.
                setOnClickListener { onTattooViewListener?.onStickerSelected(sticker) }
            }
        }

        override fun getItemCount(): Int = stickers.size
    }

    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val category = categories[position]
            (holder.itemView as TextView).apply {
                text = category.categoryName
                // The highlight follows selectedCategoryId, which is why every change to that id
                // is followed by notifyDataSetChanged.
                isSelected = category.stickerCategoryId == selectedCategoryId
                setOnClickListener { onCategoryClicked(category) }
            }
        }

        override fun getItemCount(): Int = categories.size
    }

    init {
        orientation = VERTICAL
        val header = LinearLayout(context)
        header.addView(TextView(context).apply {
            setText(R.string.text_close)
            setOnClickListener { close() }
        })
        header.addView(TextView(context).apply {
            setText(R.string.text_gallery)
            setOnClickListener { onTattooViewListener?.onOpenGallery() }
        })
        addView(header)
        recyclerCategory.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        recyclerCategory.adapter = adapter
        recyclerSticker.layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        recyclerSticker.adapter = stickerAdapter
        addView(recyclerSticker)
        // Stickers sit above packs because the views are added in this order.
        addView(recyclerCategory)
        setOnClickListener { }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Without a lifecycle owner at attach, the pack list stays empty. LiveData delivers
        // updates only while the owner is at least started.
        val owner = findViewTreeLifecycleOwner() ?: return
        FrameDatabase.getInstance(context).stickerCategoryDao().observeAll().observe(owner) {
            categories.clear()
            categories.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun onCategoryClicked(category: StickerCategory) {
        selectedCategoryId = category.stickerCategoryId
        adapter.notifyDataSetChanged()
        // A downloaded pack switches the sticker list here. Any other pack leaves the list as it
        // is and goes to the listener.
        if (category.isDownloaded) {
            showStickers(category.stickerCategoryId)
        } else {
            // Packs above VIP level 0 are locked until unlocked; premium users are let through by
            // the listener.
            val lockType = if (category.levelVip > 0 && category.stickerCategoryId !in unlocked) 1 else 0
            onTattooViewListener?.onDownload(
                DownloadData(
                    id = category.stickerCategoryId,
                    name = category.categoryName,
                    fileUrl = category.zipFileUrl,
                    unlockType = lockType,
                    thumbnail = category.categoryThumbnail
                )
            )
        }
    }

    /** Opens the panel on a sticker pack. */
    fun setStickerCategoryId(categoryId: String) {
        selectedCategoryId = categoryId
        adapter.notifyDataSetChanged()
        // The pack may not be loaded yet. Then the list does not scroll, but its stickers are
        // still shown.
        val index = categories.indexOfFirst { it.stickerCategoryId == categoryId }
        if (index >= 0) {
            recyclerCategory.scrollToPosition(index)
        }
        showStickers(categoryId)
    }

    /** Lists the stickers the pack's download left in files/sticker/<id>; none while not on the device. */
    private fun showStickers(categoryId: String) {
        val local = StickerStorage.loadLocalStickers(context, categoryId)
        stickers = local
        stickerAdapter.notifyDataSetChanged()
    }

    fun unlockItem(id: String) {
        unlocked.add(id)
        // Rebinds the pack list. A later tap on this pack sends unlockType 0.
        adapter.notifyDataSetChanged()
    }

    /** Redraws the packs after a download or a change of purchase state. */
    fun updateStickerAdapter(purchaseChanged: Boolean) {
        adapter.notifyDataSetChanged()
    }

    fun close() {
        // Hiding is left to the listener; this view never changes its own visibility.
        onTattooViewListener?.onClose()
    }

    private companion object {
        const val BUNDLED_FOLDER = "sticker"
    }
}
