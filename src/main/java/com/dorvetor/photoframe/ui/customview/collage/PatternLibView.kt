/*
 * A background picker panel with three horizontal rows: top-level categories (categoryItems),
 * solid colors (colorItems), and a sub-pattern row (patternItems). Lists arrive through
 * BackgroundViewModel LiveData observed against the view's own lifecycle. Each row's clicks go to
 * a handler that switches on PatternItem.type, toggles which panel is visible and reports to
 * onSelectedPatternListener. setBackgroundDefault restores a saved BackgroundEditor; if the list
 * it needs is still empty, the request is queued and replayed by that list's observer. Click
 * handlers and openDefaultPattern pass true to the listener, while restore and observer paths pass
 * false.
 */
package com.dorvetor.photoframe.ui.customview.collage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager
import java.util.LinkedList
import java.util.Queue
import unnamed.BackgroundViewModel
import unnamed.NetworkUtils
import unnamed.PatternAdapter
import unnamed.PatternItem
import unnamed.PatternLibBinding
import unnamed.PatternListener
import unnamed.RecyclerFixer
import unnamed.ToastUtils
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import unnamed.gone
import unnamed.hide
import unnamed.show

/**
 * Acts as its own LifecycleOwner, so the observers registered in init follow this view's attach
 * and detach rather than the lifecycle of a hosting screen.
 */
class PatternLibView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), LifecycleOwner {
    /**
     * Every outward event goes through safe calls on this field, so nothing is reported until it
     * is set.
     */
    var onSelectedPatternListener: PatternListener? = null
    /**
     * Filled only by colorLiveData and read by the color row and by type 3 restores.
     */
    private var colorItems: MutableList<PatternItem> = mutableListOf()
    /**
     * Filled by textureLiveData but bound to no adapter, so it only appears on screen once copied
     * into patternItems.
     */
    private var textureItems: MutableList<PatternItem> = mutableListOf()
    /**
     * The top row; its indices are what patternAdapter.selectItem, selectPosition and
     * smoothScrollToPosition receive throughout.
     */
    private var categoryItems: MutableList<PatternItem> = mutableListOf()
    /**
     * The sub-pattern row. Its contents are replaced either by a copy of textureItems or by the
     * items of each selectionLiveData emission.
     */
    private var patternItems: MutableList<PatternItem> = mutableListOf()
    /**
     * Read from the styleable in init; updateHeader chooses between header and back icon from it.
     */
    private var showHeader = true

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry
    /**
     * A new registry starts in INITIALIZED, so observers added in init receive nothing until
     * onAttachedToWindow moves it to RESUMED.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    //Đồng bộ lại category chọn
    private var categoryId: String? = ""

    /**
     * Resolved on first use, which is the setHeaderVisible call in init. If no view-tree owner is
     * found, a BackgroundViewModel is built directly on the application instance, outside any
     * ViewModelStore.
     */
    private val viewModel by lazy {
        findViewTreeViewModelStoreOwner()?.let {
            ViewModelProvider(it)[BackgroundViewModel::class.java]
        } ?: BackgroundViewModel(MyApplication.getInstance())
    }

    // Yêu cầu chọn nền đang chờ dữ liệu được tải xong
    private val colorRequests: Queue<Pair<BackgroundEditor, Boolean>> = LinkedList()
    /**
     * Each observer polls at most one request per emission. With two requests queued, the second
     * waits until that list is emitted again.
     */
    private val textureRequests: Queue<Pair<BackgroundEditor, Boolean>> = LinkedList()
    private val categoryRequests: Queue<Pair<BackgroundEditor, Boolean>> = LinkedList()
    /**
     * Inflated with attachToRoot true, so the layout's children become children of this
     * LinearLayout.
     */
    private val bindingView: PatternLibBinding =
        PatternLibBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Drives the top row over categoryItems; its click handler is onPatternClickListener.
     */
    private var patternAdapter: PatternAdapter? = null
    private var colorAdapter: PatternAdapter? = null
    /**
     * Drives the sub-pattern row over patternItems; its clicks go to onCategoryClickListener.
     */
    private var patternItemAdapter: PatternAdapter? = null

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PatternLibView)
            // A missing attribute keeps the default of true.
            showHeader = typedArray.getBoolean(0, true)
            typedArray.recycle()
        }
        updateHeader()
        viewModel.setHeaderVisible(showHeader)
        viewModel.categoryLiveData.observe(this) { backgroundCategoryList ->
            categoryItems.clear()
            // The categories from currentCategories() come first and the fetched list follows.
            // Indices used by selectItem and smoothScrollToPosition depend on this order.
            categoryItems.addAll(viewModel.currentCategories())
            categoryItems.addAll(backgroundCategoryList)
            patternAdapter?.notifyDataSetChanged()
            // Replays one pending restore now that categories exist. If the emitted list and
            // currentCategories() are both empty, setBackgroundDefault queues it again.
            categoryRequests.poll()?.let { pack ->
                setBackgroundDefault(pack.first, pack.second)
            }
        }
        viewModel.colorLiveData.observe(this) { list ->
            colorItems.clear()
            colorItems.addAll(list)
            colorAdapter?.notifyDataSetChanged()
            colorRequests.poll()?.let { pack ->
                setBackgroundDefault(pack.first, pack.second)
            }
        }
        // No adapter is notified here, since textures reach a row only through setupSubPattern or
        // a type 4 restore.
        viewModel.textureLiveData.observe(this) { list ->
            textureItems.clear()
            textureItems.addAll(list)
            textureRequests.poll()?.let { pack ->
                setBackgroundDefault(pack.first, pack.second)
            }
        }
        // Two paths. A non-empty selectedId selects that entry and opens the sub-panel. Otherwise
        // the categoryId remembered from an earlier click is used to reselect the same entry after
        // the list is replaced.
        viewModel.selectionLiveData.observe(this) { data ->
            patternItems.clear()
            patternItems.addAll(data.items)
            patternItemAdapter?.notifyDataSetChanged()
            if (!TextUtils.isEmpty(data.selectedId)) {
                // Stored so that a later emission without selectedId can fall through to the
                // second path and reselect the same entry.
                categoryId = data.selectedId
                val selectedPos = patternItems.find {
                    TextUtils.equals(it.categoryId, data.selectedId)
                }?.let { patternItems.indexOf(it) } ?: -1
                // No sub-item matches, so the top row is at most narrowed to data.categoryId and
                // nothing is selected.
                if (selectedPos < 0) {
                    if (!TextUtils.isEmpty(data.categoryId)) {
                        patternAdapter?.filterByCategory(data.categoryId)
                    }
                    return@observe
                }
                // The item callback receives a nullable item; only a non-null one opens the
                // sub-panel and is reported with false.
                patternItemAdapter?.selectItem(selectedPos) { item ->
                    if (item != null) {
                        bindingView.flSubPattern.show()
                        bindingView.recyclerPattern.hide()
                        bindingView.flShop.hide()
                        bindingView.clHeader.show()
                        bindingView.imageBack.show()
                        onSelectedPatternListener?.onSubPatternSelected(item, false)
                        // Example: if data.categoryId is empty and the chosen item's id equals the
                        // id of categoryItems[3], index 3 is selected and scrolled to; with no
                        // match, index 0 is used.
                        if (TextUtils.isEmpty(data.categoryId)) {
                            val index = categoryItems.find {
                                TextUtils.equals(it.id, item.id)
                            }?.let { categoryItems.indexOf(it) } ?: 0
                            patternAdapter?.selectPosition(index)
                            bindingView.recyclerPattern.smoothScrollToPosition(index)
                        } else {
                            patternAdapter?.filterByCategory(data.categoryId)
                        }
                    }
                }
                return@observe
            }
            // When categoryId is "" after a reset, only an item whose categoryId is also empty can
            // match.
            val selectedPos = patternItems.find {
                TextUtils.equals(it.categoryId, categoryId)
            }?.let { patternItems.indexOf(it) } ?: -1
            if (selectedPos < 0) {
                if (!TextUtils.isEmpty(data.categoryId)) {
                    patternAdapter?.filterByCategory(data.categoryId)
                }
                return@observe
            }
            // The panels open here only when the emission names a category; otherwise the row
            // stays as it is and only the selection is restored.
            patternItemAdapter?.selectItem(selectedPos) {
                if (!TextUtils.isEmpty(data.categoryId)) {
                    bindingView.flSubPattern.show()
                    bindingView.recyclerPattern.hide()
                    bindingView.flShop.hide()
                    bindingView.clHeader.show()
                    bindingView.imageBack.show()
                }
            }
        }
        // The lists are mutated in place and then notifyDataSetChanged is called, so these
        // adapters are created once and never replaced.
        PatternAdapter(context, categoryItems) { onPatternClickListener(it) }.also {
            patternAdapter = it
            bindingView.recyclerPattern.adapter = it
        }
        bindingView.recyclerPattern.layoutManager =
            SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 25f)
        RecyclerFixer.fix(bindingView.recyclerPattern)
        PatternAdapter(context, colorItems) { onColorClickListener(it) }.also {
            colorAdapter = it
            bindingView.recyclerColor.adapter = it
        }
        bindingView.recyclerColor.layoutManager =
            SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 25f)
        RecyclerFixer.fix(bindingView.recyclerColor)
        PatternAdapter(context, patternItems, true) { onCategoryClickListener(it) }.also {
            patternItemAdapter = it
            bindingView.recyclerSubPattern.adapter = it
        }
        bindingView.recyclerSubPattern.layoutManager =
            SpeedyLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, 25f)
        RecyclerFixer.fix(bindingView.recyclerSubPattern)
        //init listener
        bindingView.imageBack.setOnClickListener {
            // Closes the color or sub-pattern panel and returns to the category row.
            hideSubPanels()
        }
        // Registering a listener makes the panel clickable, so taps on empty areas are consumed
        // instead of reaching views behind it.
        setOnClickListener {
            // do nothing
        }
        bindingView.buttonHeaderBack.setOnClickListener {
            handleBack()
        }
        bindingView.flShop.setOnClickListener {
            onSelectedPatternListener?.onOpenShop()
        }
        elevation = 12f
    }

    /**
     * The back press is handled here only while the header row is visible; otherwise it is passed
     * to the caller through callback.
     */
    fun handleBackPress(callback: () -> Unit) {
        if (bindingView.clHeader.isVisible) {
            handleBack()
        } else {
            callback.invoke()
        }
    }

    fun handleBack() {
        // The back icon is shown by setupSubPattern, and also by updateHeader when showHeader is
        // false. In those states back closes a panel instead of cancelling.
        if (bindingView.imageBack.isVisible) {
            hideSubPanels()
        } else {
            cancelSelection()
        }
    }

    /**
     * Xử lý khi cần hủy pattern đã chọn
     */
    fun cancelSelection() {
        // The listener is told first, then the panels are closed and the top row scrolls to its
        // selected entry.
        onSelectedPatternListener?.onBack()
        scrollToSelected()
    }

    /**
     * flShop and the title are restored by updateHeader, undoing what setupSubPattern changed.
     */
    fun hideSubPanels() {
        bindingView.recyclerPattern.show()
        bindingView.flColor.hide()
        bindingView.flSubPattern.hide()
        updateHeader()
    }

    fun setSelectionEnabled(enabled: Boolean) {
        patternAdapter?.setSelectionEnabled(enabled)
        // Forces a redraw after the adapter flag changes.
        invalidate()
    }

    /**
     * Handles a tap in the sub-pattern row. The parent category is the first one with the same
     * type and id; categoryId is set inside the callback so the next selectionLiveData emission
     * can reselect this entry.
     */
    private fun onCategoryClickListener(patternItem: PatternItem) {
        colorAdapter?.clearSelection()
        setSelectionEnabled(false)
        categoryId = ""
        patternAdapter?.setSelectedColor(null)
        categoryItems.find {
            it.type == patternItem.type && it.id == patternItem.id
        }?.let {
            val indexOf = categoryItems.indexOf(it)
            patternAdapter?.selectItem(indexOf) {
                categoryId = patternItem.categoryId
                onSelectedPatternListener?.onSubPatternSelected(patternItem, true)
            }
        }
    }

    fun filterByCategory(backgroundCategoryId: String) {
        patternAdapter?.filterByCategory(backgroundCategoryId)
    }

    /**
     * Dispatches a tap in the top row on PatternItem.type. Types 3, 4 and 5 open a sub-panel, and
     * every branch except type 1 reports visibility false.
     */
    private fun onPatternClickListener(patternItem: PatternItem) {
        when (patternItem.type) {
            0 -> {
                onSelectedPatternListener?.onOpenBlurBackground()
                onSelectedPatternListener?.onVisibleChanged(false)
            }

            // Clears the color and sub-pattern selections and the remembered category, but selects
            // nothing itself.
            1 -> {
                colorAdapter?.clearSelection()
                patternItemAdapter?.clearSelection()
                setSelectionEnabled(false)
                categoryId = ""
                onSelectedPatternListener?.onVisibleChanged(true)
            }

            2 -> {
                colorAdapter?.clearSelection()
                patternItemAdapter?.clearSelection()
                setSelectionEnabled(false)
                categoryId = ""
                patternAdapter?.setSelectedColor(null)
                onSelectedPatternListener?.onPatternSelected(patternItem, true)
                onSelectedPatternListener?.onVisibleChanged(false)
            }

            3 -> {
                bindingView.textTitle.setText(R.string.text_color)
                setupSubPattern(patternItem)
                onSelectedPatternListener?.onVisibleChanged(false)
            }

            4 -> {
                bindingView.textTitle.text = patternItem.title
                setupSubPattern(patternItem)
                onSelectedPatternListener?.onVisibleChanged(false)
            }

            // With sub-patterns, the list is loaded through the view model. Without them, the item
            // is handed to the listener only when a network is available; otherwise a toast is
            // shown and nothing is opened.
            5 -> {
                bindingView.textTitle.text = patternItem.title
                if (patternItem.hasSubPatterns) {
                    setupSubPattern(patternItem)
                } else if (NetworkUtils.isAvailableNetwork(context)) {
                    onSelectedPatternListener?.onPatternPicked(patternItem)
                } else {
                    ToastUtils.show(context,
                        R.string.check_network_connection,
                        2
                    )
                }
                onSelectedPatternListener?.onVisibleChanged(false)
            }
        }
    }

    /**
     * Handles a tap in the color row. The category chosen is the first with the same type, since
     * ids are not compared here.
     */
    private fun onColorClickListener(patternItem: PatternItem) {
        patternItemAdapter?.clearSelection()
        setSelectionEnabled(false)
        categoryId = ""
        patternAdapter?.setSelectedColor(null)
        categoryItems.find {
            it.type == patternItem.type
        }?.let {
            val indexOf = categoryItems.indexOf(it)
            patternAdapter?.selectItem(indexOf) {
                onSelectedPatternListener?.onSubPatternSelected(patternItem, true)
            }
        }
    }

    /**
     * Always hides the top row and shows the header and back icon. Type 3 reveals the color row;
     * type 4 fills patternItems from textureItems; type 5 requests items from the view model,
     * which arrive through selectionLiveData. Other types change visibility only.
     */
    private fun setupSubPattern(pattern: PatternItem) {
        bindingView.recyclerPattern.hide()
        when (pattern.type) {
            3 -> {
                bindingView.flColor.show()
            }

            4 -> {
                bindingView.flSubPattern.show()
                patternItems.clear()
                patternItems.addAll(textureItems)
                patternItemAdapter?.notifyDataSetChanged()
            }

            5 -> {
                bindingView.flSubPattern.show()
                viewModel.applyBackgroundPattern(pattern.id, groupId = pattern.groupId)
            }
        }
        bindingView.flShop.hide()
        bindingView.clHeader.show()
        bindingView.imageBack.show()
    }

    /**
     * With showHeader false, the header is hidden but the back icon is shown. The title and shop
     * entry are reset in both cases.
     */
    fun updateHeader() {
        if (showHeader) {
            bindingView.clHeader.show()
            bindingView.imageBack.gone()
        } else {
            bindingView.clHeader.hide()
            bindingView.imageBack.show()
        }
        bindingView.flShop.show()
        bindingView.textTitle.setText(R.string.text_background)
    }

    /**
     * Cuộn đến pattern đã được chọn
     */
    fun scrollToSelected() {
        hideSubPanels()
        // Does nothing when the adapter reports no selection.
        patternAdapter?.getSelectedItem()?.let { item ->
            bindingView.recyclerPattern.post {
                // The index is computed when the post runs, so it reflects categoryItems at that
                // moment.
                val pos = categoryItems.indexOf(item)
                bindingView.recyclerPattern.smoothScrollToPosition(pos)
            }
        }
    }

    /**
     * Clears every row's selection and the remembered categoryId, leaving the lists untouched.
     */
    fun resetSelection() {
        patternAdapter?.clearSelection()
        colorAdapter?.clearSelection()
        patternItemAdapter?.clearSelection()
        setSelectionEnabled(false)
        categoryId = ""
        patternAdapter?.setSelectedColor(null)
    }

    /**
     * Zeroes selectionCount on the first category with this id and redraws. An unknown id changes
     * nothing.
     */
    fun resetCategory(backgroundCategoryId: String) {
        categoryItems.find {
            TextUtils.equals(backgroundCategoryId, it.id)
        }?.apply {
            if (this.selectionCount > 0) {
                this.selectionCount = 0
            }
            patternAdapter?.notifyDataSetChanged()
        }
    }

    fun setSelectedPattern(patId: String?, selected: Boolean) {
        patternAdapter?.setSelectedPattern(patId, selected)
    }

    fun notifyPatternChanged() {
        patternAdapter?.notifyDataSetChanged()
    }

    /** A background pack unlocked (by a reward ad): it is offered free from now on. */
    fun unlockItem(id: String) {
        // Matches by id or url and updates every matching category, not only the first.
        categoryItems.filter { it.id == id || it.url == id }.forEach {
            it.lockType = 0
            it.isFree = true
        }
        notifyPatternChanged()
    }

    /** A background pack finished downloading: its backgrounds are opened. */
    fun updatePatternGallery(id: String) {
        // Opens the panel of the first category matching by id or url; no match changes nothing.
        categoryItems.find { it.id == id || it.url == id }?.let { setupSubPattern(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Becoming RESUMED activates the observers, and LiveData then delivers its latest value,
        // so each attach refills the lists.
        lifecycleRegistry.currentState = Lifecycle.State.RESUMED
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Moving to CREATED makes the observers inactive; they stay registered for a later attach.
        lifecycleRegistry.currentState = Lifecycle.State.CREATED
    }

    /**
     * Chọn mẫu nền
     */
    fun setBackgroundDefault(backgroundEditor: BackgroundEditor, flag: Boolean = false) {
        //Kiểm tra danh sách categoryItems có khác rỗng không
        if (categoryItems.isEmpty()) {
            // Replayed by the category observer after it fills categoryItems.
            categoryRequests.add(Pair(backgroundEditor, flag))
            return
        }

        val type = backgroundEditor.type
        val listType = categoryItems.filter {
            it.type == type
        }

        // Picks the category: if none has this type, the first type 2 category is used; with
        // several, the one whose id equals backgroundEditor.categoryId; with exactly one, that
        // one. A null result ends the call silently. Example: two type 5 categories "a" and "b"
        // with categoryId "b" gives "b".
        val currentCategory = when {
            listType.isEmpty() -> categoryItems.find {
                it.type == 2
            }

            listType.size != 1 -> {
                listType.find {
                    TextUtils.equals(it.id, backgroundEditor.categoryId)
                }
            }

            else -> listType.getOrNull(0)
        } ?: return
        val categoryIndex = categoryItems.indexOf(currentCategory)
        // An empty stored color falls back to a fixed default.
        val colorCode =
            if (TextUtils.isEmpty(backgroundEditor.colorCode)) "#ffd7cd" else backgroundEditor.colorCode
        when (type) {
            // Clears all rows and re-enables selection; the chosen category is not selected.
            0 -> {
                patternAdapter?.clearSelection()
                colorAdapter?.clearSelection()
                patternItemAdapter?.clearSelection()
                setSelectionEnabled(true)
            }

            1 -> {
                patternAdapter?.selectItem(categoryIndex) {
                    if (it != null) {
                        // The restored color is written onto the category item before it is
                        // reported, so the listener sees it.
                        it.colorCode = colorCode
                        setColorSelected(colorCode)
                        onSelectedPatternListener?.onPatternSelected(it, false)
                        bindingView.recyclerPattern.smoothScrollToPosition(categoryIndex)
                    }
                }
            }

            2 -> {
                patternAdapter?.selectItem(categoryIndex) {
                    if (it != null) {
                        onSelectedPatternListener?.onPatternSelected(it, false)
                        bindingView.recyclerPattern.smoothScrollToPosition(categoryIndex)
                    }
                }
            }

            3 -> {
                // The request is queued for replay when colors arrive, but the selection below
                // still runs now with pos 0.
                if (colorItems.isEmpty()) {
                    colorRequests.add(Pair(backgroundEditor, flag))
                }
                val pos = colorItems.find {
                    TextUtils.equals(it.colorCode, colorCode)
                }?.let { colorItems.indexOf(it) } ?: 0
                //Thực hiện chọn pattern
                colorAdapter?.selectItem(pos) {
                    if (it != null) {
                        onSelectedPatternListener?.onSubPatternSelected(it, false)
                        patternAdapter?.selectPosition(categoryIndex)
                        bindingView.recyclerPattern.smoothScrollToPosition(categoryIndex)
                    }
                }
            }

            4 -> {
                if (textureItems.isEmpty()) {
                    textureRequests.add(Pair(backgroundEditor, flag))
                }
                val pos = textureItems.find {
                    // The texture is found by comparing its categoryId with the editor's
                    // patternId; no match selects the first texture.
                    TextUtils.equals(it.categoryId, backgroundEditor.patternId)
                }?.let { textureItems.indexOf(it) } ?: 0
                // Copies textures into the sub-pattern row so the selection index below refers to
                // this list.
                patternItems.clear()
                patternItems.addAll(textureItems)
                patternItemAdapter?.notifyDataSetChanged()
                patternItemAdapter?.selectItem(pos) {
                    if (it != null) {
                        onSelectedPatternListener?.onSubPatternSelected(it, false)
                        patternAdapter?.selectPosition(categoryIndex)
                        bindingView.recyclerPattern.smoothScrollToPosition(categoryIndex)
                    }
                }
            }

            5 -> {
                // Sub-pattern categories are restored through the view model, and the result
                // returns through the selectionLiveData observer. Other categories open the
                // default pattern instead.
                if (currentCategory.hasSubPatterns) {
                    viewModel.applyBackgroundPattern(
                        backgroundEditor.categoryId,
                        backgroundEditor.patternId,
                        backgroundEditor.groupId, flag
                    )
                } else {
                    openDefaultPattern()
                }
            }
        }
    }

    /**
     * A null code clears the color shown on the top row.
     */
    fun setColorSelected(colorCode: String? = null) {
        patternAdapter?.setSelectedColor(colorCode)
    }

    fun openDefaultPattern() {
        val item = categoryItems.find {
            it.type == 2
        }
        val pos = categoryItems.indexOf(item)
        // Returns without effect when no type 2 category exists.
        if (pos < 0) return
        patternAdapter?.selectItem(pos) {
            if (it != null) {
                onSelectedPatternListener?.onPatternSelected(it, true)
                bindingView.recyclerPattern.smoothScrollToPosition(pos)
            }
        }
    }
}
