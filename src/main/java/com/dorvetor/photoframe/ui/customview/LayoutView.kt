/*
 * Hosts a bottom editing panel that puts a tab strip over five library sub-views (template,
 * border, ratio, pattern, blur background) and shows one of them at a time. The styled `mode`
 * attribute read in `init` decides which tabs exist. Each tab maps through `tabs` to an integer
 * panel code, and `setMode` turns that code into the visible sub-view. `setCallbacks` wires the
 * sub-view listeners and the tab listener to the host's lambdas, so tab switching does nothing
 * until it runs. The blur listener has to be set with `setOnSelectedBlurBackgroundListener` before
 * `setCallbacks`, because only the value current at that call reaches the blur view.
 */
package com.dorvetor.photoframe.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor
import com.dorvetor.photoframe.api.model.editor.Border
import com.dorvetor.photoframe.ui.customview.collage.BlurBackgroundLibView
import com.dorvetor.photoframe.ui.customview.collage.BorderLibView
import unnamed.BlurItem
import unnamed.LayoutViewBinding
import unnamed.PatternItem
import unnamed.PatternListener
import unnamed.RatioItem
import unnamed.TemplateItem
import unnamed.hide
import unnamed.show

class LayoutView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Pairs a tab label with the panel code that `setMode` understands: 0 template, 1 border, 2
     * ratio, 3 pattern, 4 blur background.
     */
    data class TabData(val text: String, val mode: Int)

    /**
     * Read from styleable attribute index 0 as an ordinal, so attribute values 0, 1 and 2 give
     * COLLAGE, FREE_STYLE and EDITOR.
     */
    enum class Mode {
        COLLAGE, FREE_STYLE, EDITOR
    }

    private val bindingView: LayoutViewBinding

    private var tabs = arrayListOf<TabData>()

    /**
     * Panel code most recently applied by `setMode`.
     */
    private var mode: Int = 0

    /**
     * The setter pushes the new value to the border view at once, so it takes effect even while
     * the border panel is showing. `setMode` repeats the same call whenever the border tab opens.
     */
    var showCorner: Boolean = true
        set(value) {
            field = value
            bindingView.borderLibView.setControlsVisibility(
                modeType == Mode.FREE_STYLE,
                value
            )
        }

    /**
     * Receives pattern picks and the gallery-opened notice from `resetAll`. The blur view gets
     * this value only when `setCallbacks` runs.
     */
    private var blurBackgroundListener: BlurBackgroundLibView.SelectionListener? = null

    /**
     * Stays COLLAGE when the view is created without attributes.
     */
    private var modeType = Mode.COLLAGE

    init {
        val inflater = LayoutInflater.from(context)
        bindingView = LayoutViewBinding.inflate(inflater, this, true)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LayoutView, 0, 0)
            // Defaults to ordinal 0 when the attribute is absent. A value outside 0..2 makes the
            // array index throw.
            modeType = Mode.values()[typedArray.getInt(0, 0)]
            typedArray.recycle()
        }

        when (modeType) {
            Mode.COLLAGE -> {
                // Tab order need not follow code order: here the ratio tab (code 2) comes after
                // background (code 3), so tab position 3 maps to code 2.
                tabs.apply {
                    add(TabData(context.getString(R.string.text_layout), 0))
                    add(TabData(context.getString(R.string.text_border), 1))
                    add(TabData(context.getString(R.string.background), 3))
                    add(TabData(context.getString(R.string.ratio), 2))
                }

                // With four tabs, MODE_AUTO lets the strip decide between scrolling and fixed
                // layout. The three-tab modes below use fixed.
                bindingView.tabLayout.tabMode = TabLayout.MODE_AUTO
            }
            Mode.FREE_STYLE -> {
                tabs.apply {
                    add(TabData(context.getString(R.string.text_border), 1))
                    add(TabData(context.getString(R.string.background), 3))
                    add(TabData(context.getString(R.string.ratio), 2))
                }

                bindingView.tabLayout.tabMode = TabLayout.MODE_FIXED
                bindingView.ratioLibView.full = true
            }
            Mode.EDITOR -> {
                tabs.apply {
                    add(TabData(context.getString(R.string.background), 3))
                    // EDITOR reuses code 0, the template panel, under the shape label.
                    add(TabData(context.getString(R.string.text_shape), 0))
                    add(TabData(context.getString(R.string.ratio), 2))
                }

                bindingView.tabLayout.tabMode = TabLayout.MODE_FIXED
            }
        }

        // Consume clicks so they don't reach the views underneath
        setOnClickListener { }

        // Slider caps are converted from dp to pixels. On a display with density 3, 60dp becomes
        // 180px, 10dp becomes 30px and 8dp becomes 24px. The corner cap of 1f is set without
        // conversion.
        val max = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60f, resources.displayMetrics)
        bindingView.borderLibView.outerMax = max

        val inner = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics)
        bindingView.borderLibView.innerMax = inner

        bindingView.borderLibView.cornerMax = 1f

        val borderMax = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
        bindingView.borderLibView.borderMax = borderMax

        // The done button goes through the same path as the back key.
        bindingView.imageDone.setOnClickListener {
            handleBackPress()
        }

        // Tabs are added in list order, so a tab's position later indexes `tabs` directly. The
        // code is also stored as the label's tag.
        tabs.indices.forEach { i ->
            val tab = bindingView.tabLayout.newTab()
            tab.customView = createTabView(
                tabs[i].text,
                tabs[i].mode
            )
            bindingView.tabLayout.addTab(tab)
        }

        // The value is in pixels, not dp.
        elevation = 12f
    }

    /**
     * Hides all five panels first so that at most one is visible. A code outside 0..4 leaves every
     * panel hidden.
     */
    private fun setMode(mode: Int) {
        this.mode = mode

        bindingView.templateLibView.hide()
        bindingView.ratioLibView.hide()
        bindingView.borderLibView.hide()
        bindingView.patternLibView.hide()
        bindingView.blurBackgroundLibView.hide()

        when (mode) {
            0 -> {
                bindingView.templateLibView.show()
            }
            1 -> {
                bindingView.borderLibView.show()
                // Reapplies control visibility on each opening, using free-style mode and
                // `showCorner` as they stand at that moment.
                bindingView.borderLibView.setControlsVisibility(
                    modeType == Mode.FREE_STYLE,
                    showCorner
                )
            }
            2 -> {
                bindingView.ratioLibView.show()
                bindingView.ratioLibView.scrollToSelected()
            }
            3 -> {
                bindingView.patternLibView.show()
                bindingView.patternLibView.scrollToSelected()
            }
            4 -> {
                bindingView.blurBackgroundLibView.show()
                bindingView.blurBackgroundLibView.restoreSelection()
            }
        }

        invalidate()
    }

    fun setBlurPathList(blurPathList: List<BlurItem>) {
        bindingView.blurBackgroundLibView.appendBlurs(blurPathList)
    }

    /**
     * Forwards each sub-view event to the matching lambda, skipping null ones. The tab listener is
     * added rather than replaced, so each call registers one more.
     */
    fun setCallbacks(
        callbackSelected: ((Int, Boolean) -> Unit)?,
        callbackChangeRatio: (RatioItem, Boolean) -> Unit,
        callbackOuter: ((Float) -> Unit)?,
        callbackInner: ((Float) -> Unit)?,
        callbackCorner: ((Float) -> Unit)?,
        callbackBorder: ((Float) -> Unit)?,
        callbackChanging: ((Boolean, Boolean) -> Unit)?,
        callbackBorderApplied: ((Border) -> Unit)?,
        callbackVisible: ((Boolean) -> Unit)?,
        callbackPattern: (PatternItem, Boolean) -> Unit,
        callbackSubPatternSelected: ((PatternItem, Boolean) -> Unit)?,
        callbackOpenShop: () -> Unit
    ) {
        bindingView.templateLibView.callbackSelected = { index, selected -> callbackSelected?.invoke(index, selected) }
        bindingView.ratioLibView.onChangeRatioListener = (object : RatioLibView.OnChangeRatioListener {
            override fun onRatioChanged(ratioItem: RatioItem, animate: Boolean) {
                callbackChangeRatio.invoke(ratioItem, animate)
            }
        })
        bindingView.borderLibView.onChangeBorderListener = (object : BorderLibView.OnChangeBorderListener {

            override fun onClose() {

            }

            override fun onCornerChanged(corner: Float) {
                callbackCorner?.invoke(corner)
            }

            override fun onInnerChanged(inner: Float) {
                callbackInner?.invoke(inner)
            }

            override fun onBorderApplied(border: Border) {
                callbackBorderApplied?.invoke(border)
            }

            override fun onChanging(startTouch: Boolean, stopTouch: Boolean) {
                callbackChanging?.invoke(startTouch, stopTouch)
            }

            override fun onBorderChanged(width: Float) {
                callbackBorder?.invoke(width)
            }

            override fun onOuterChanged(outer: Float) {
                callbackOuter?.invoke(outer)
            }
        })
        bindingView.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

                tab?.apply {
                    // `position` indexes `tabs` because tabs were added in the same order in
                    // `init`.
                    setMode(tabs[position].mode)
                }

                // Each tab switch reports `false` to the visibility callback.
                callbackVisible?.invoke(false)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })

        bindingView.patternLibView.onSelectedPatternListener = (object : PatternListener {
            override fun onBack() {
                resetAll()
            }

            override fun onPatternPicked(patternItem: PatternItem) {
                // Picked patterns go to the blur listener, not to `callbackPattern`.
                blurBackgroundListener?.onItemPicked(patternItem)
            }

            override fun onOpenShop() {
                callbackOpenShop.invoke()
            }

            override fun onOpenBlurBackground() {
                // Shows the blur panel directly. No tab carries code 4, so the strip keeps its
                // current selection.
                setMode(4)
            }

            override fun onVisibleChanged(animate: Boolean) {
                callbackVisible?.invoke(animate)

                // An animated visibility change also clears the blur selection.
                if (animate) {
                    bindingView.blurBackgroundLibView.resetSelection()
                }
            }

            override fun onPatternSelected(pattern: PatternItem, animate: Boolean) {
                callbackPattern.invoke(pattern, animate)
                // Choosing a pattern clears the blur selection, so only one background source
                // stays selected. The sub-pattern handler below does the same.
                bindingView.blurBackgroundLibView.resetSelection()
            }

            override fun onSubPatternSelected(pattern: PatternItem, animate: Boolean) {
                callbackSubPatternSelected?.invoke(pattern, animate)
                bindingView.blurBackgroundLibView.resetSelection()
            }
        })
        // Passes the listener as it is now. Setting a new one afterwards does not reach the blur
        // view.
        bindingView.blurBackgroundLibView.setOnSelectedBlurBackgroundListener(blurBackgroundListener)
    }

    fun replaceBlurPath(oldPath: String, changePathBlur: String) {
        bindingView.blurBackgroundLibView.replaceBlurPath(oldPath, changePathBlur)

    }

    fun getBorder() = bindingView.borderLibView.getBorder()

    /**
     * When the pattern panel is visible, it gets the back press first and runs `resetAll` through
     * the lambda it is given. Otherwise `resetAll` runs directly.
     */
    fun handleBackPress() {
        if (bindingView.patternLibView.isVisible) {
            bindingView.patternLibView.handleBackPress {
                resetAll()
            }
        } else {
            resetAll()
        }
    }

    /**
     * Notifies the blur listener that the gallery opened, then scrolls the pattern and ratio lists
     * back to their selections and restores the blur selection.
     */
    fun resetAll() {
        blurBackgroundListener?.onGalleryOpened()
        bindingView.patternLibView.scrollToSelected()
        bindingView.ratioLibView.scrollToSelected()
        bindingView.blurBackgroundLibView.restoreSelection()
    }

    fun setTemplateCallback(callback: (TemplateItem?) -> Unit) {
        bindingView.templateLibView.getSelectedItem(callback)
    }

    fun showIcon(
        iconName: String = "",
        withIcon: Boolean,
        callback: (TemplateItem?, Int) -> Unit
    ) {
        bindingView.templateLibView.applyIcon(iconName, withIcon, callback)
    }

    fun createTabView(text: String, index: Int): View {
        val inflater = LayoutInflater.from(context)
        val tabView = inflater.inflate(R.layout.custom_tab, null)
        val textView = tabView.findViewById<TextView>(R.id.textView)!!
        textView.text = text
        textView.tag = index
        return tabView
    }

    fun setBlurIndex(index: Int) {
        bindingView.blurBackgroundLibView.selectBlurAt(index)
    }

    fun setBlurImage(path: String) {
        bindingView.blurBackgroundLibView.removeBlurByPath(path)
    }

    fun setBackgroundCategoryId(
        backgroundCategoryId: String,
        backgroundPath: String,
        ratio: Int
    ) {
        // Wraps the path, category and ratio into a `BackgroundEditor` and passes `true` as the
        // second argument. `setBackgroundDefault` below passes the caller's object without it.
        bindingView.patternLibView.setBackgroundDefault(
            BackgroundEditor(5,
                path = backgroundPath,
                categoryId = backgroundCategoryId,
                ratio = ratio
            ), true
        )
    }

    fun setBackgroundDefault(backgroundEditor: BackgroundEditor) {
        bindingView.patternLibView.setBackgroundDefault(backgroundEditor)
    }

    fun setBlurList(blurPathList: List<BlurItem>) {
        bindingView.blurBackgroundLibView.setBlurList(blurPathList)
    }

    fun setColorSelected(code: String? = null) {
        bindingView.patternLibView.setColorSelected(code)
    }

    /**
     * Updates the custom ratio dimensions first, then selects the named ratio.
     */
    fun setCurrentRatio(ratio: String, width: Float, height: Float, animate: Boolean = false) {
        bindingView.ratioLibView.updateCustomRatio(width, height)
        bindingView.ratioLibView.setCurrentRatio(ratio, animate)
    }

    fun setDefaultBorder(border: Border) {
        bindingView.borderLibView.setDefaultBorder(
            border.inner,
            border.outer,
            border.corner,
            border.border
        )
    }

    fun setDefaultBorderReset(border: Border) {
        bindingView.borderLibView.setDefaultBorderReset(border)
    }

    fun unlockItem(id: String) = bindingView.patternLibView.unlockItem(id)

    /**
     * Refreshes the pattern list as a whole rather than one entry.
     */
    fun updateDownloadState(id: String, isDownloading: Boolean) = bindingView.patternLibView.notifyPatternChanged()

    fun updateDownloadedItem(id: String) = bindingView.patternLibView.updatePatternGallery(id)

    fun setBlurSelected(selected: Boolean) {
        if (selected) bindingView.blurBackgroundLibView.restoreSelection() else bindingView.blurBackgroundLibView.resetSelection()
    }

    fun setBlurProgress(level: Int) {
        // Writes straight into the blur view's seek bar, using the level after `previousLevel`
        // maps it.
        BlurBackgroundLibView.accessBinding(bindingView.blurBackgroundLibView).seekBarBlur.progress =
            bindingView.blurBackgroundLibView.previousLevel(level)
    }

    fun updateGallery() = bindingView.blurBackgroundLibView.showGalleryMode()

    /**
     * Same as `setGallery`.
     */
    fun selectFreeStyleImage(path: String) = setGallery(path)

    fun setGallery(path: String) {
        bindingView.blurBackgroundLibView.setGallery(path)
    }

    fun setModeAndSetupTab(mode: Int) {
        // Takes the last tab carrying `mode` and falls back to the first tab when none does. In
        // FREE_STYLE, mode 2 gives index 2, while mode 4 gives index 0, the border tab.
        val index = tabs.indexOfLast { (_, tabMode) -> mode == tabMode }.coerceAtLeast(0)
        // If the tab changes, the tab listener runs `setMode` for that tab's code. Reselecting a
        // tab only reaches the empty `onTabReselected`.
        bindingView.tabLayout.selectTab(bindingView.tabLayout.getTabAt(index))
        // Applies the requested code explicitly, so the panel matches `mode` even when the
        // fallback tab holds a different code or no tab change fired.
        setMode(mode)
    }

    fun setNumberImage(number: Int, animate: Boolean = false) {
        bindingView.templateLibView.setNumberImage(number, animate)
    }

    fun setPatternEnabled(enable: Boolean) {
        bindingView.patternLibView.setSelectionEnabled(enable)
    }

    fun setPatternCategory(backgroundCategoryId: String) {
        bindingView.patternLibView.filterByCategory(backgroundCategoryId)
    }

    fun refreshPatterns() {
        bindingView.patternLibView.resetSelection()
    }

    fun selectPatternCategory(backgroundCategoryId: String) {
        bindingView.patternLibView.resetCategory(backgroundCategoryId)
    }

    fun setPatternSelected(patternId: String, withAnimate: Boolean) {
        bindingView.patternLibView.setSelectedPattern(patternId, withAnimate)
    }

    fun refreshPatternList() {
        bindingView.patternLibView.notifyPatternChanged()
    }

    fun getOnSelectedBlurBackgroundListener(): BlurBackgroundLibView.SelectionListener? {
        return blurBackgroundListener
    }

    /**
     * Must be called before `setCallbacks` for the blur view to receive this listener.
     */
    fun setOnSelectedBlurBackgroundListener(callback: BlurBackgroundLibView.SelectionListener?) {
        this.blurBackgroundListener = callback
    }

    companion object
}
