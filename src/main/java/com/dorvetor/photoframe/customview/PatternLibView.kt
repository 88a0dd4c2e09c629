/*
 * Shows a background picker made of three horizontal lists: top-level patterns and categories, a
 * row of solid colors, and the backgrounds of one opened category. It reports choices through
 * onSelectedPatternListener. Construction inflates the layout, starts loading categories into
 * patternItems, reads the header attribute and wires up the three adapters. A tap in the color or
 * background list clears the other one and switches blur off, and applyFrameMode replays a stored
 * choice without user input. Database reads run on the IO dispatcher under a shared SupervisorJob
 * and hand their results to the Main dispatcher before they touch lists or adapters.
 */
package com.dorvetor.photoframe.customview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import unnamed.ViewIds
import unnamed.PermissionHelper
import unnamed.RecyclerFixer
import unnamed.ToastUtils
import unnamed.ApiClient
import unnamed.BackgroundApi
import unnamed.BackgroundCategoryDao
import unnamed.BackgroundDao
import unnamed.BackgroundLoader
import unnamed.ColorAdapter
import unnamed.NetworkUtils
import unnamed.OnSelectedPatternListener
import unnamed.PatternAdapter
import unnamed.PatternData
import unnamed.PatternItem
import unnamed.Styleables
import unnamed.hide
import unnamed.show

/**
 * Implements CoroutineScope itself, so every launch inside the view uses the coroutineContext
 * defined below.
 */
class PatternLibView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) :
    LinearLayout(context, attrs, defStyle), CoroutineScope {

    /**
     * Receives every selection, download request, blur tap and done tap; while it is null, all of
     * these events are dropped.
     */
    var onSelectedPatternListener: OnSelectedPatternListener? = null

    // Data
    private var patterns: List<PatternItem> = PatternData.getColors()
    /**
     * Starts with only the defaults; the category load in init clears it and adds the defaults
     * back first, so default entries keep their indices ahead of the appended categories.
     */
    private var patternItems: MutableList<PatternItem> = PatternData.getDefaultPatterns(context)
    /**
     * Holds the backgrounds of the one category currently opened; showSubPatternPanel and
     * applyFrameMode both clear and refill it on the Main dispatcher.
     */
    private var subPatternItems: MutableList<PatternItem> = ArrayList()
    /**
     * True shows the header and hides the back button and title; false does the reverse.
     */
    private var showHeader: Boolean = true

    /**
     * The remote category source and the category DAO feed BackgroundLoader, while
     * backgroundRepository returns the backgrounds of a category by its id.
     */
    private var categoryDataSource: BackgroundApi = ApiClient.getBackgroundApi()
    private val backgroundDataSource: BackgroundCategoryDao = FrameDatabase.getInstance().backgroundCategoryDao()
    private val backgroundRepository: BackgroundDao = FrameDatabase.getInstance().backgroundDao()

    /**
     * After a tap in the background list, this holds the tapped item's index in that list, while
     * selectedSubPatternIndex holds the category position. Example: tapping the third background
     * of the category at position 5 stores 2 here and 5 there, and reopening category 5 then
     * reselects item 2. Both values are -1 when nothing from a category is selected.
     */
    private var selectedPatternIndex: Int = -1
    private var selectedSubPatternIndex: Int = -1
    /**
     * Because this is a SupervisorJob, one failed database load does not cancel the job or the
     * other loads.
     */
    private val job = SupervisorJob()

    // Adapters (lateinit)
    private lateinit var patternAdapter: PatternAdapter
    private lateinit var colorAdapter: ColorAdapter
    private lateinit var subPatternAdapter: PatternAdapter

    /**
     * Joins IO with job on each access, so every launch here starts on IO and runs as a child of
     * job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    init {
        // Inflation has to come first, because every later findViewById in init depends on the
        // inflated children.
        LayoutInflater.from(context)
            .inflate(R.layout.pattern_lib_view, this, true)

        launch {
            // The callback rebuilds patternItems as the defaults followed by one category entry
            // per loaded category, with isCategory set.
            BackgroundLoader.loadBackgroundCategories(context, backgroundDataSource, categoryDataSource, { categories ->
                patternItems.clear()
                patternItems.addAll(PatternData.getDefaultPatterns(context))
                categories.forEach {
                    // Falls back to the plain name when localizedName is null or empty; the chosen
                    // name also serves as the thumbnail.
                    val name = if (TextUtils.isEmpty(it.localizedName)) it.name else it.localizedName
                    patternItems.add(
                        PatternItem(
                            name = name,
                            thumbnail = name,
                            id = it.id,
                            url = it.url,
                            isCategory = true,
                            isDownloaded = it.isDownloaded
                        )
                    )
                }
            })
        }

        attrs?.let {
            // Reads index 0 of the styleable array, defaulting to true; recycle releases the
            // TypedArray afterwards.
            context.obtainStyledAttributes(it, Styleables.PatternLibView).apply {
                showHeader = getBoolean(0, true)
                recycle()
            }
        }

        updateHeaderVisibility()
        // All three adapters are assigned before any tap can arrive, and each click handler refers
        // to the other adapters' lateinit fields.
        setupPatternAdapter(context)
        setupColorAdapter(context)
        setupSubPatternAdapter(context)
        setupClickListeners()
        // The elevation value is in pixels, not dp.
        elevation = 12f
    }

    private fun setupPatternAdapter(context: Context) {
        // A category opens its panel when it has no url or is already downloaded. Otherwise, if
        // the network is available, it is marked as downloading and handed to the listener;
        // without a network a toast is shown. Non-category items are applied directly.
        patternAdapter = PatternAdapter(context, patternItems) { item, index ->
            if (item.isCategory) {
                findViewById<AppCompatTextView>(ViewIds.tvNameSubPattern).apply {
                    // Position 3 holds the solid colors
                    if (index == 3) setText(R.string.text_color) else text = item.name
                }

                when {
                    TextUtils.isEmpty(item.url) -> showSubPatternPanel(item, index)
                    item.isDownloaded -> showSubPatternPanel(item, index)
                    NetworkUtils.isNetworkAvailable(context) -> {
                        // The item is marked before the listener is notified; the panel is not
                        // opened on this path.
                        item.isDownloading = true
                        onSelectedPatternListener?.onDownloadPattern(item)
                    }
                    else -> ToastUtils.show(context, context.getString(R.string.check_network_connection), 2)
                }
            } else {
                // A plain pattern replaces any color, background or blur choice, so those
                // selections and both indices are cleared first. The true argument marks a tap,
                // unlike the false passed from applyFrameMode.
                colorAdapter.clearSelection()
                subPatternAdapter.clearSelection()
                selectedPatternIndex = -1
                selectedSubPatternIndex = -1
                setBlurSelected(false)
                onSelectedPatternListener?.onPatternSelected(item, index, true)
            }
        }
        findViewById<RecyclerView>(ViewIds.recyclerPattern).apply {
            adapter = patternAdapter
            layoutManager = SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 25f)
            RecyclerFixer.fix(this)
        }
    }

    private fun setupColorAdapter(context: Context) {
        // A color tap highlights the entry at item.position in the top list and notifies the
        // listener from selectPosition's callback. It leaves both indices at -1, so reopening a
        // category reselects nothing.
        colorAdapter = ColorAdapter(context, patterns) { item, index ->
            subPatternAdapter.clearSelection()
            selectedPatternIndex = -1
            selectedSubPatternIndex = -1
            setBlurSelected(false)
            patternAdapter.selectPosition(item.position) {
                onSelectedPatternListener?.onSubPatternSelected(item, index, true)
            }
        }
        findViewById<RecyclerView>(ViewIds.recyclerColor).apply {
            adapter = colorAdapter
            layoutManager = SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 25f)
            RecyclerFixer.fix(this)
        }
    }

    private fun setupSubPatternAdapter(context: Context) {
        subPatternAdapter = PatternAdapter(context, subPatternItems) { item, index ->
            colorAdapter.clearSelection()
            selectedPatternIndex = -1
            selectedSubPatternIndex = -1
            setBlurSelected(false)
            // The indices are reset before this call and set again only inside the callback, after
            // the listener has been notified.
            patternAdapter.selectPosition(item.position) {
                onSelectedPatternListener?.onSubPatternSelected(item, index, true)
                selectedPatternIndex = index
                selectedSubPatternIndex = item.position
            }
        }
        findViewById<RecyclerView>(ViewIds.recyclerSubPattern).apply {
            adapter = subPatternAdapter
            layoutManager = SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 25f)
            RecyclerFixer.fix(this)
        }
    }

    private fun setupClickListeners() {
        findViewById<AppCompatImageView>(ViewIds.imageBack).setOnClickListener(this::onBackClick)
        // The no-op listener makes the root clickable, so taps on its empty areas are consumed
        // instead of reaching the views underneath.
        setOnClickListener(this::noOpClick)
        findViewById<AppCompatImageView>(ViewIds.imageDone).setOnClickListener(this::onDoneClick)
        findViewById<FrameLayout>(ViewIds.flBlurSelected).setOnClickListener(this::onBlurClick)
    }

    /**
     * showSubPatternPanel sets these four views regardless of showHeader, and showPatternList
     * calls back here to restore them.
     */
    private fun updateHeaderVisibility() {
        if (showHeader) {
            findViewById<FrameLayout>(ViewIds.flBlur).hide()
            findViewById<ConstraintLayout>(ViewIds.clHeader).show()
            findViewById<AppCompatImageView>(ViewIds.imageBack).hide()
            findViewById<AppCompatTextView>(ViewIds.tvNameSubPattern).hide()
        } else {
            findViewById<FrameLayout>(ViewIds.flBlur).show()
            findViewById<ConstraintLayout>(ViewIds.clHeader).hide()
            findViewById<AppCompatImageView>(ViewIds.imageBack).show()
            findViewById<AppCompatTextView>(ViewIds.tvNameSubPattern).show()
        }
    }

    private fun showPatternList() {
        findViewById<RecyclerView>(ViewIds.recyclerPattern).show()
        findViewById<FrameLayout>(ViewIds.flColor).hide()
        findViewById<FrameLayout>(ViewIds.flSubPattern).hide()
        updateHeaderVisibility()
    }

    /**
     * Index 3 opens the color row without loading anything. Any other index loads that category's
     * backgrounds by id on IO and fills the background list on Main.
     */
    private fun showSubPatternPanel(item: PatternItem, index: Int) {
        findViewById<RecyclerView>(ViewIds.recyclerPattern).hide()
        if (index == 3) {
            findViewById<FrameLayout>(ViewIds.flColor).show(animate = true)
        } else {
            findViewById<FrameLayout>(ViewIds.flSubPattern).show(animate = true)
            launch {
                val data = backgroundRepository.getBackgrounds(item.id)
                launch(Dispatchers.Main) {
                    subPatternItems.clear()
                    data.forEach {
                        subPatternItems.add(
                            PatternItem(
                                name = it.name,
                                thumbnail = it.thumbnail,
                                id = it.id,
                                position = index,
                                isDownloaded = true
                            )
                        )
                    }
                    // Reselects the previously tapped background only when this is the category it
                    // came from; see selectedPatternIndex for how the two fields are laid out.
                    if (selectedSubPatternIndex == index) {
                        subPatternAdapter.selectPosition(selectedPatternIndex) {}
                    }
                    // Notifies only after the list has been refilled and the selection restored.
                    subPatternAdapter.notifyDataSetChanged()
                }
            }
        }

        findViewById<FrameLayout>(ViewIds.flBlur).hide()
        findViewById<ConstraintLayout>(ViewIds.clHeader).show()
        findViewById<AppCompatImageView>(ViewIds.imageBack).show()
        findViewById<AppCompatTextView>(ViewIds.tvNameSubPattern).show()
    }

    private fun scrollToPattern(item: PatternItem) {
        // indexOf returns -1 when no equal item remains in patternItems.
        val position = patternItems.indexOf(item)
        findViewById<RecyclerView>(ViewIds.recyclerPattern).r1(position)
    }

    private fun onBackClick(view: View) = showPatternList()
    private fun onBlurClick(view: View) {
        // Only notifies the listener; the highlight changes through setBlurSelected or
        // applyFrameMode mode 2.
        onSelectedPatternListener?.onBlurSelected()
    }
    /**
     * Done reports onDone and does not return to the pattern list, unlike the back button.
     */
    private fun onDoneClick(view: View) = notifyBackClick()
    private fun noOpClick(view: View) {}

    fun setBlurSelected(selected: Boolean) {
        findViewById<FrameLayout>(ViewIds.flBlurSelected).isSelected = selected
        findViewById<AppCompatImageView>(ViewIds.icBlur).isSelected = selected
        invalidate()
    }

    fun setBackgroundCategory(backgroundCategoryId: String) {
        patternAdapter.selectCategory(backgroundCategoryId)
    }

    fun restoreSelection() {
        showPatternList()
        patternAdapter.getSelectedItem()?.let {
            // Posting defers the scroll to a later pass of the main loop, after showPatternList
            // has made the list visible.
            findViewById<RecyclerView>(ViewIds.recyclerPattern).post {
                scrollToPattern(it)
            }
        }
    }

    fun resetSelection() {
        // Clears all three lists, both indices and blur; applyFrameMode mode 2 does the same but
        // turns blur on.
        patternAdapter.clearSelection()
        colorAdapter.clearSelection()
        subPatternAdapter.clearSelection()
        selectedPatternIndex = -1
        selectedSubPatternIndex = -1
        setBlurSelected(false)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the shared job's children stops pending database loads and their Main-thread
        // follow-ups once the view leaves the window, while the job stays usable for later launches.
        job.cancelChildren()
    }

    fun clearPatternSelection() = patternAdapter.reset()

    private fun notifyBackClick() {
        onSelectedPatternListener?.onDone()
    }

    /**
     * Only stored types 0 and 1 are replayed, and any other stored type leaves the view as it is.
     * Example: type 1 with position 3 and sub-position 4 calls applyFrameMode(1, 3, 4), which
     * selects the fifth color.
     */
    fun setupBackgroundFrame() {
        val position = PermissionHelper.getInstance(context).getBackgroundPosition()
        val categoryPosition = PermissionHelper.getInstance(context).getBackgroundSubPosition()
        val subPosition = PermissionHelper.getInstance(context).getBackgroundType()
        when (subPosition) {
            0 -> applyFrameMode(0, position, categoryPosition)
            1 -> applyFrameMode(1, position, categoryPosition)
        }
    }

    /**
     * Mode 0 selects a top-level pattern, mode 1 selects a color (position 3) or a background of
     * the category at position, and mode 2 switches to blur; any other mode does nothing. Listener
     * calls here pass false as the last argument.
     */
    fun applyFrameMode(mode: Int, position: Int, subIndex: Int = 0) {
        when (mode) {
            0 -> patternAdapter.selectPosition(position) {
                if (it != null) {
                    onSelectedPatternListener?.onPatternSelected(it, position, false)
                    // Hides the header once a restored pattern has been applied.
                    findViewById<ConstraintLayout>(ViewIds.clHeader).hide()
                    findViewById<RecyclerView>(ViewIds.recyclerPattern).r1(position)
                }
            }

            1 -> {
                if (position == 3) {
                    colorAdapter.selectPosition(subIndex) {
                        if (it != null) {
                            onSelectedPatternListener?.onSubPatternSelected(it, subIndex, false)
                            patternAdapter.highlightPosition(position)
                            findViewById<RecyclerView>(ViewIds.recyclerPattern).r1(position)
                        }
                    }
                } else {
                    launch {
                        // An out-of-range position ends the load without changing anything.
                        val patternItem = patternItems.getOrNull(position) ?: return@launch
                        val data = backgroundRepository.getBackgrounds(patternItem.id)
                        launch(Dispatchers.Main) {
                            subPatternItems.clear()
                            data.forEach { item ->
                                subPatternItems.add(
                                    PatternItem(
                                        name = item.name,
                                        thumbnail = item.thumbnail,
                                        id = item.id,
                                        position = position
                                    )
                                )
                            }
                            // Selection is requested after the list is refilled. On success the
                            // indices are stored in the same layout a tap uses, so opening this
                            // category later reselects subIndex.
                            subPatternAdapter.selectPosition(subIndex) {
                                if (it != null) {
                                    onSelectedPatternListener?.onSubPatternSelected(it, subIndex, false)
                                    patternAdapter.highlightPosition(position)
                                    selectedPatternIndex = subIndex
                                    selectedSubPatternIndex = position
                                    findViewById<RecyclerView>(ViewIds.recyclerPattern).r1(position)
                                }
                            }
                            subPatternAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            2 -> {
                // Blur clears every list selection and both indices before the blur button is
                // marked as selected.
                patternAdapter.clearSelection()
                colorAdapter.clearSelection()
                subPatternAdapter.clearSelection()
                selectedPatternIndex = -1
                selectedSubPatternIndex = -1
                setBlurSelected(true)
            }
        }
    }
}
