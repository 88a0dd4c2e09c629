/*
 * Shared base for the photo editing screens. It wires the bottom menu, the item menu and the side
 * panels (layout and blur, pattern, filter, sticker, text, rotate, brush) to the template view,
 * which draws the canvas, and to the view model, which keeps editor state and runs filters and
 * downloads. A pick travels from a panel listener to getTemplateView() for display and, when it
 * must persist, to viewModel.updateEditor. LiveData from the view models flows back into the
 * views. The isInitialized flag gates clicks while panels animate out, and isToolbarShown steers
 * canvas scaling.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor
import com.dorvetor.photoframe.api.model.editor.Border
import com.dorvetor.photoframe.api.model.editor.Template
import com.dorvetor.photoframe.api.model.sticker.ItemSticker
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity
import com.dorvetor.photoframe.ui.activities.crop.UCropActivity
import com.dorvetor.photoframe.ui.activities.edit.edit.EditorActivity
import com.dorvetor.photoframe.ui.activities.edit.edit.TemplateViewEditor
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity
import com.dorvetor.photoframe.ui.activities.edit.freestyle.FreeStyleActivity
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.activities.shop.ShopActivity
import com.dorvetor.photoframe.ui.customview.BottomItemView
import com.dorvetor.photoframe.ui.customview.LayoutView
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
import com.dorvetor.photoframe.ui.customview.collage.BlurBackgroundLibView
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView
import com.dorvetor.photoframe.ui.customview.mirror.MirrorLibView
import com.dorvetor.photoframe.ui.customview.DownloadStickersView
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushLibView
import unnamed.PenType
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView
import com.xiaopo.flying.sticker.model.TextStickerModel
import androidx.viewbinding.ViewBinding
import unnamed.BannerAds
import unnamed.CropRequest
import unnamed.BaseDownloadViewModel
import unnamed.BitmapPathPair
import unnamed.EditMenuItem
import unnamed.EditMenuType
import unnamed.DownloadAction
import unnamed.DownloadData
import unnamed.EditShareViewModel
import unnamed.FileUtils
import unnamed.FilterFragment
import com.vn.filtersdk.entities.FilterInputSource
import unnamed.FilterPanel
import unnamed.FrameCollageFragment
import unnamed.ImageLoader
import unnamed.ItemListFactory
import unnamed.ItemMenuType
import unnamed.OnSelectedEditItemListener
import unnamed.PatternListener
import unnamed.OnSizeChangedListener
import unnamed.OnTattooViewListener
import unnamed.PhotoEditorViewModel
import unnamed.PatternItem
import unnamed.TextEditorFragment
import unnamed.TextSticker
import unnamed.TextStickerDrawable
import unnamed.UnlockData
import unnamed.UnlockType
import unnamed.PhotoSettings
import unnamed.appPreferences
import unnamed.ToastUtils
import unnamed.extractDigits
import unnamed.hide
import unnamed.showToast
import unnamed.showWithAnimation
import unnamed.zoomIn
import unnamed.zoomOut

/**
 * Subclasses supply each panel and container through the abstract getters. The nullable ones
 * (layout, pattern, rotate, zoom and canvas views) may be absent on a screen, so every use goes
 * through a safe call and simply does nothing there.
 */
abstract class BaseEditActivity<VM : PhotoEditorViewModel, B : ViewBinding> : BaseSmallEditActivity<VM, B>() {
    /**
     * Dismissed by resetDownloadProgress before each background or sticker download starts, and
     * again in onDestroy before the activity goes away.
     */
    var downloadDialog: AlertDialog? = null

    /**
     * Stays null until setupListeners creates it, so the share observers and the forwarding of
     * type 4 download progress do nothing before that call.
     */
    var shareViewModel: EditShareViewModel? = null
        private set

    /**
     * Written only by setToolbarVisible; the zoom container's size listener reads it and shrinks
     * the canvas to fit only while the toolbar is hidden.
     */
    var isToolbarShown: Boolean = false
        private set

    var sourceType: Int = 1

    /**
     * One shared filter input for the whole activity: showFilterFor overwrites its source each
     * time a filter session starts, and onFilterReady hands this same object to the filter
     * fragment and the template view.
     */
    val filterInput: FilterInputSource = FilterInputSource()

    /** The text editor panel's helpers (stateless: they work on the panel's static instance). */
    private val textPanel = TextEditorFragment.Companion()

    /**
     * Registered as a property initializer, so registration happens while the activity is
     * constructed, before it is started, as the Activity Result API requires. A result code other
     * than -1 (Activity.RESULT_OK) is ignored silently, a result with no data intent does nothing,
     * and one without EXTRA_PATH shows an error toast. The path goes to the layout view's gallery
     * background.
     */
    private val backgroundGalleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                intent.getStringExtra("EXTRA_PATH")?.also {
                    setGalleryImage(it)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

    /**
     * Receives cropImage's output when the selected piece does not support type 2. The cropped
     * file is loaded as a photo with isFromGallery false, unlike a gallery pick.
     */
    private val cropImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                CropRequest.getOutputPath(intent)?.also {
                    loadPhotoFromPath(it, false)
                } ?: kotlin.run {
                    showToast(R.string.msg_cannot_retrieve_cropped_image, 5)
                }
            }
        }

    /**
     * Receives cropImage's output when the selected piece supports type 2. loadImageSticker runs
     * with isSticker false, so the bitmap is placed through addPhoto and then added in its onAdded
     * callback.
     */
    private val cropStickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                CropRequest.getOutputPath(intent)?.also {
                    loadImageSticker(it, false)
                } ?: kotlin.run {
                    showToast(R.string.msg_cannot_retrieve_cropped_image, 5)
                }
            }
        }

    /**
     * Launched by openMultiSelect on screens without an embedded picker; the chosen path is loaded
     * as a photo with isFromGallery true.
     */
    val selectImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                intent.getStringExtra("EXTRA_PATH")?.also {
                    loadPhotoFromPath(it, true)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

    /**
     * Launched by the sticker panel's gallery button; the path is loaded as a new image sticker
     * and the item menu opens once it is added.
     */
    val selectStickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                intent.getStringExtra("EXTRA_PATH")?.also {
                    loadImageSticker(it)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

    /**
     * Loads the picked image with isReplace true: loadImageSticker clears the current selection
     * first and adds the result through addStickerAsync.
     */
    val replaceStickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                intent.getStringExtra("EXTRA_PATH")?.also {
                    loadImageSticker(it, isReplace = true)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

    /**
     * Both observers hide the progress bar that onFilterReady's apply callback shows, so every
     * filter result, for one source or for all, ends the wait.
     */
    fun setupFilterObservers() {
        viewModel.filterResults.observe(this) { resultFilter ->
            hideProgressBar()
            // Types 0 and 2 only swap the bitmap, 1 and 3 also replace the filter item
            when (resultFilter.id) {
                0, 2 -> getTemplateView().onBitmapUpdated(resultFilter.id, resultFilter.filterOutput)
                1, 3 -> {
                    getTemplateView().updateFilterItem(resultFilter.id, resultFilter.name, resultFilter.filterOutput)
                    // Only the TemplateViewEditor subtype can report isAllEmpty. When every piece
                    // is empty after the filter item is replaced, the whole template resets, the
                    // banner returns and the item menu closes; other template views skip this.
                    val editor = getTemplateView() as? TemplateViewEditor
                    if (editor != null && editor.isAllEmpty()) {
                        getTemplateView().resetAll()
                        updateBottomMenu(true)
                        showItemMenu(false)
                    }
                }
            }
        }
        // Each result's output bitmap is passed in the list's order, so position i of
        // updateFilterBitmaps matches entry i of the view model's list.
        viewModel.filterList.observe(this) { resultFilterList ->
            hideProgressBar()
            getTemplateView().updateFilterBitmaps(resultFilterList.map { it.filterOutput })
        }
    }

    /**
     * Attaches the blur background listener and then the layout view's positional callbacks; the
     * lambdas must stay in setCallbacks' parameter order, and the two nulls leave two slots
     * without a handler.
     */
    fun setupLayoutView() {
        getLayoutView()?.setOnSelectedBlurBackgroundListener(object : BlurBackgroundLibView.SelectionListener {
            // Before the gallery opens, the toolbar comes back and every panel slides out, the
            // layout view itself offset by the banner height, and the color picker is hidden.
            override fun onGalleryOpened() {
                setToolbarVisible(true)
                getLayoutView()?.zoomOut(true, translation = getBannerAdsContainer().height)
                getTattooView().zoomOut()
                getFilterInputBinding().zoomOut()
                getMainPanel().zoomOut()
                getBrushView()?.zoomOut()
                getTemplateView().showSelectColorView(false)
            }

            // Clears the blur and puts the default BackgroundEditor(2) into the layout view.
            // Unlike resetBackground, this does not call viewModel.updateEditor or touch the
            // pattern view.
            override fun onNoneSelected() {
                getTemplateView().hideBackgroundBlur()
                getLayoutView()?.setBlurSelected(false)
                getLayoutView()?.setBackgroundDefault(BackgroundEditor(2))
            }

            // The blur value is applied to the view first, then stored. Example: if the current
            // background is type 0 with path P, blur 12 stores BackgroundEditor(0, P, 12); if the
            // current background is a pattern of another type, it stores type 0 with an empty path
            // and blur 12.
            override fun onBlurChanged(value: Int) {
                getTemplateView().applyBlur(value)
                // Type 0 marks a blur background; syncBlurProgress relies on it. The blurred photo stays.
                val current = getTemplateView().editor?.background
                viewModel.updateEditor(backgroundEditor = BackgroundEditor(type = 0, path = if (current?.type == 0) current.path else "", blur = value))
                editorState.backgroundCategoryType = 0
            }

            // The pick comes back through backgroundGalleryLauncher, which passes the path to
            // setGalleryImage.
            override fun onGalleryRequested() {
                val intent = Intent(this@BaseEditActivity, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 3)
                backgroundGalleryLauncher.launch(intent)
            }

            // An item counts as free only when it is both free and available; any other item goes
            // through the lock type rules of requestBackgroundDownload.
            override fun onItemPicked(item: PatternItem) {
                requestBackgroundDownload(item.toDownloadData(), item.isFree && item.isAvailable)
            }

            // Tab mode 3 is the one the bottom menu's PATTERN item opens, so back returns the
            // layout view to the pattern tab.
            override fun onBackPressed() {
                getLayoutView()?.setModeAndSetupTab(3)
            }

            // The editor is updated from setupBackgroundBlur's completion callback rather than
            // right away, so the stored background changes only after the view has set up the
            // blurred photo.
            override fun onBackgroundSelected(path: String, value: Int) {
                getTemplateView().setupBackgroundBlur(this@BaseEditActivity, path, value) {
                    viewModel.updateEditor(backgroundEditor = BackgroundEditor(type = 0, path = path, blur = value))
                }
            }
        })

        // The item is looked up by position in a list built from the number of photos loaded so
        // far and from whether this screen is EditorActivity. A position past the list's end
        // yields null and the click is ignored.
        getLayoutView()?.setCallbacks(
            { position: Int, isLocked: Boolean ->
                val item = ItemListFactory.getList(this, getTemplateView().getNumberSuccess(), this@BaseEditActivity is EditorActivity)
                    .getOrNull(position)
                if (item != null) {
                    // A locked item opens the premium purchase only when it has a layout path; a
                    // locked item without one is ignored.
                    if (isLocked) {
                        if (!TextUtils.isEmpty(item.layoutPath)) {
                            purchaseViewModel?.showPurchase(true)
                        }
                    } else {
                        getLayoutView()?.showCorner = item.hasCorner
                        // Only the collage screen stores the chosen template. An item with no
                        // layout path stores Template(0, "", false); any other stores the number
                        // extractDigits yields from its name, plus the name itself.
                        if (this@BaseEditActivity is CollageActivity) {
                            if (TextUtils.isEmpty(item.layoutPath)) {
                                viewModel.updateEditor(template = Template(0, "", false))
                            } else {
                                viewModel.updateEditor(
                                    template = Template(item.name.extractDigits().toInt(), item.name, false)
                                )
                            }
                        }
                        getTemplateView().applyLayout(item)
                    }
                }
            },
            { ratioItem, _ ->
                viewModel.updateEditor(ratio = ratioItem.ratio)
                // Applied to the view after the ratio has been stored in the editor by the line
                // above.
                getTemplateView().setRatioItem(ratioItem)
            },
            { value: Float ->
                getTemplateView().setOuterPadding(value)
            },
            { value: Float ->
                getTemplateView().setPiecePadding(value)
            },
            { value: Float ->
                getTemplateView().setPieceRadian(value)
            },
            null,
            null,
            { border: Border ->
                viewModel.updateBorder(border)
            },
            { show: Boolean ->
                getTemplateView().showSelectColorView(show, 4)
            },
            { patternItem: PatternItem, isSave: Boolean ->
                applyPatternBackground(patternItem, isSave)
            },
            { patternItem: PatternItem, isSave: Boolean ->
                applyPatternBackground(patternItem, isSave)
            },
            {
                // The last slot opens the shop screen; the two pattern slots before it both route
                // to applyPatternBackground.
                startActivity(Intent(this, ShopActivity::class.java))
            }
        )
    }

    /**
     * Without a zoom container neither listener is attached. The container's listener rescales the
     * canvas when the container changes size, and the template's listener rescales it when the
     * template changes size; both center the result.
     */
    fun setupZoomLayouts() {
        val container = getZoomContainer()
        if (container != null) {
            container.setOnSizeChangedListener(object : OnSizeChangedListener {
                override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
                    // The shrink test compares the template's size with the container, while the
                    // scale itself comes from the canvas layout's size.
                    getCanvasLayout()?.let { layout ->
                        val templateWidth = getTemplateView().width
                        val templateHeight = getTemplateView().height
                        // Shrink the template to fit the container while the toolbar is hidden
                        val scale = if (!isToolbarShown && (templateWidth > width || templateHeight > height)) {
                            (width.toFloat() / layout.width).coerceAtMost(height.toFloat() / layout.height)
                                .coerceAtMost(1.0F)
                        } else {
                            1.0F
                        }
                        // Example: a 1000 x 800 container with a 1200 x 900 canvas and the toolbar
                        // hidden gives min(0.833, 0.889) = 0.833, capped at 1. The offsets are
                        // half of what remains after subtracting the width and height
                        // getScaledRect reports at that scale. With the toolbar shown the scale is
                        // 1.
                        layout.zoomTo(
                            scale,
                            (width - layout.getScaledRect(scale).width()) / 2.0F,
                            (height - layout.getScaledRect(scale).height()) / 2.0F
                        )
                    }
                }
            })
            // This listener ignores isToolbarShown and takes the template's new size against the
            // container's current size. It passes true as zoomTo's fourth argument, which the
            // container listener leaves out.
            getTemplateView().onSizeChangedListener = (object : OnSizeChangedListener {
                override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
                    getCanvasLayout()?.let { layout ->
                        val containerWidth = container.width
                        val containerHeight = container.height
                        var scale = 1.0F
                        // When the template fits both ways the scale stays 1, so a small template
                        // is never enlarged. Example: 1500 x 1000 in a 1000 x 800 container gives
                        // min(0.667, 0.8) = 0.667.
                        if (width > containerWidth || height > containerHeight) {
                            scale = (containerWidth.toFloat() / width).coerceAtMost(containerHeight.toFloat() / height)
                                .coerceAtMost(1.0F)
                        }
                        layout.zoomTo(
                            scale,
                            (containerWidth - layout.getScaledRect(scale).width()) / 2.0F,
                            (containerHeight - layout.getScaledRect(scale).height()) / 2.0F,
                            true
                        )
                    }
                }
            })
        }
    }

    /**
     * Both must hold: the container being visible is not enough, since it can still be visible
     * while the filter fragment is gone.
     */
    fun isFilterMode(): Boolean {
        if (getFilterInputBinding().visibility != View.VISIBLE) {
            return false
        }

        return FilterFragment.isShown(supportFragmentManager)
    }

    /**
     * True when the main panel is visible and the frame collage fragment is attached and visible;
     * exitScreen uses it to decide whether back should close that panel.
     */
    fun isRotatePanelShown(): Boolean {
        if (getMainPanel().visibility != View.VISIBLE) {
            return false
        }

        val fragment = supportFragmentManager.findFragmentByTag(FrameCollageFragment.fragmentTag())

        return (fragment != null && fragment.isVisible)
    }

    /**
     * The base class handles the unlock first. Type 3 reaches the sticker panel; types other than
     * 2 and 3 get only the base handling.
     */
    override fun unlockItem(type: Int, id: String) {
        super.unlockItem(type, id)
        when (type) {
            2 -> {
                getLayoutView()?.unlockItem(id)
                getPatternView()?.unlockItem(id)
            }
            3 -> getTattooView().unlockItem(id)
        }
    }

    /**
     * The progress bar is hidden in both callbacks, and a null bitmap on success is treated like a
     * failure.
     */
    open fun addSticker(itemSticker: ItemSticker) {
        showProgressBar()

        val callback = object : ImageLoader.ImageLoadCallback {
            override fun onFailed(pathFailed: String) {
                hideProgressBar()
                showToast(R.string.msg_photo_has_problem, 2)
            }

            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                hideProgressBar()

                bitmap?.also {
                    getTemplateView().addSticker(it, pathSuccess, onSuccess = null)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

        if (itemSticker.isAsset) {
            if (itemSticker.path.endsWith(".svg")) {
                ImageLoader.loadSvg(this, "file:///android_asset/" + itemSticker.path, callback)
            } else {
                ImageLoader.load(this, "file:///android_asset/" + itemSticker.path, -1, callback)
            }
        } else {
            ImageLoader.load(this, itemSticker.path, -1, callback)
        }
    }

    fun isRotateMode(): Boolean {
        val view = getRotateView()
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * The first element of the pair is the premium flag, and only a change from the stored value
     * triggers work. Becoming premium also empties both ad containers; losing premium does not
     * reload ads here.
     */
    override fun handleCheckInApp(checkInApp: Pair<*, *>) {
        val settings = PhotoSettings.getInstance(this)
        if (settings.isPremium() != checkInApp.first) {
            settings.setPremium(checkInApp.first == true)
            onPremiumStateChanged()
            getPatternView()?.notifyPatternChanged()
            getLayoutView()?.refreshPatternList()
            if (settings.isPremium()) {
                getBannerAdsContainer().removeAllViews()
                getBarrierAdsContainer().removeAllViews()
            }
        }
    }

    /**
     * Requires both the container being visible and the text fragment being visible; either alone
     * returns false.
     */
    fun isTextPanelShown(): Boolean {
        if (getEditTextContainer().visibility != View.VISIBLE) {
            return false
        }

        return textPanel.isFragmentVisible(supportFragmentManager)
    }

    /**
     * Three outcomes: a new sticker (menu opens when added), a replacement (selection cleared on
     * success and on failure, then addStickerAsync), or a photo (isSticker false). New stickers
     * keep the requested path, while replacements keep the path the loader reports.
     */
    open fun loadImageSticker(path: String, isSticker: Boolean = true, isReplace: Boolean = false) {
        showProgressBar()

        val callback = object : ImageLoader.ImageLoadCallback {
            override fun onFailed(pathFailed: String) {
                hideProgressBar()
                if (isReplace) {
                    getTemplateView().clearStickerSelection()
                }
                showToast(R.string.msg_photo_has_problem, 2)
            }

            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                hideProgressBar()
                if (isReplace) {
                    getTemplateView().clearStickerSelection()
                }

                bitmap?.also {
                    if (isSticker) {
                        if (isReplace) {
                            getTemplateView().addStickerAsync(it, pathSuccess) { _, _ -> showItemMenu(true) }
                        } else {
                            getTemplateView().addSticker(it, path, onSuccess = { showItemMenu(true) })
                        }
                    } else {
                        // The photo slot is created first, and the bitmap is added only in
                        // addPhoto's onAdded callback.
                        getTemplateView().addPhoto(onAdded = { getTemplateView().addSticker(it, path, onSuccess = null) })
                    }
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

        // FreeStyleActivity loads the image through loadFull, while the other screens use load
        // with the same -1 argument.
        if (this@BaseEditActivity is FreeStyleActivity) {
            ImageLoader.loadFull(this, path, -1, callback)
        } else {
            ImageLoader.load(this, path, -1, callback)
        }
    }

    /**
     * Free and available items and premium users download directly. Lock type 1 opens the unlock
     * dialog for a background (action type 2), which unlockItem routes to the layout and pattern
     * views. Lock type 2 opens premium, and any other lock type downloads.
     */
    fun requestBackgroundDownload(downloadData: DownloadData, isFree: Boolean) {
        if (isFree) {
            downloadBackground(downloadData)
        } else if (PhotoSettings.getInstance(this).isPremium()) {
            downloadBackground(downloadData)
        } else {
            when (downloadData.unlockType) {
                1 -> purchaseViewModel?.showRewardDialog(DownloadAction(2, downloadData))
                2 -> purchaseViewModel?.showPurchase(true)
                else -> downloadBackground(downloadData)
            }
        }
    }

    /**
     * Works only while the filter container is visible and isInitialized is true. As in
     * showBottomSmall's dimmed exit, isInitialized follows the animation's isEnd flag, so a second
     * call during the slide does nothing. The filter fragment is removed only once the animation
     * has ended.
     */
    fun hideFilterPanel() {
        if (getFilterInputBinding().visibility == View.VISIBLE) {
            if (isInitialized) {
                setToolbarVisible(true)
                showItemMenu(false)

                getLayoutView()?.zoomOut()
                getPatternView()?.zoomOut()

                getTemplateView().clearStickerSelection()
                getTemplateView().resetEditing()

                getFilterInputBinding().zoomOut(true, translation = getBannerAdsContainer().height) { isEnd ->
                    isInitialized = isEnd

                    if (isEnd) {
                        FilterFragment.remove(supportFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * Every panel closes with a plain zoomOut, without offset or end callback. No fragment is
     * removed here, unlike hideFilterPanel and hideFrameCollagePanel.
     */
    open fun resetAllPanels() {
        getLayoutView()?.zoomOut()
        getPatternView()?.zoomOut()
        getFilterInputBinding().zoomOut()
        getMainPanel().zoomOut()
        getEditTextContainer().zoomOut()
        getTattooView().zoomOut()
        getBottomItemView().zoomOut()

        getTemplateView().resetEditing()
        getTemplateView().clearStickerSelection()

        setToolbarVisible(true)

        updateBottomMenu(true)
    }

    /**
     * Same sequence and gate as hideFilterPanel, applied to the main panel and the frame collage
     * fragment.
     */
    fun hideFrameCollagePanel() {
        if (getMainPanel().visibility == View.VISIBLE) {
            if (isInitialized) {
                setToolbarVisible(true)
                showItemMenu(false)

                getLayoutView()?.zoomOut()
                getPatternView()?.zoomOut()

                getTemplateView().clearStickerSelection()
                getTemplateView().resetEditing()

                getMainPanel().zoomOut(true, translation = getBannerAdsContainer().height) { isEnd ->
                    isInitialized = isEnd

                    if (isEnd) {
                        FrameCollageFragment.remove(supportFragmentManager)
                    }
                }
            }
        }
    }

    /**
     * Closes the layout and pattern pickers without animation arguments and returns the template
     * view from its current edit mode.
     */
    open fun cancelEdit() {
        hideLayoutAndPattern()

        getTemplateView().resetEditMode()
    }

    fun hideLayoutAndPattern() {
        getLayoutView()?.zoomOut()
        getPatternView()?.zoomOut()
    }

    /**
     * Puts the stored editor's background into both pickers, which apply it to the canvas through
     * their listeners. Runs once the photos are in place.
     */
    fun applyEditorBackground() {
        // Does nothing while the template view has no editor or the editor has no background
        // editor.
        val background = getTemplateView().editor?.backgroundEditor ?: return
        getLayoutView()?.setBackgroundDefault(background)
        getPatternView()?.setBackgroundDefault(background)
    }

    /** Panels slide in from below the banner. */
    fun bottomOffset(): Int = getBannerAdsContainer().height

    /**
     * Runs when the picker reports it has closed. Every step checks its own state first, so
     * calling it with nothing open only redraws the template.
     */
    open fun resetPanels() {
        toolbar?.let {
            if (it.visibility != View.VISIBLE) {
                setToolbarVisible(true)
            }
        }

        if (isFilterMode()) {
            hideFilterPanel()
        }

        if (getRotateView()?.visibility == View.VISIBLE) {
            getRotateView()?.hide()
        }

        getTemplateView().invalidate()
    }

    /**
     * The layout view stores the path and then refreshes its gallery entry, in that order.
     */
    fun setGalleryImage(path: String) {
        getLayoutView()?.setGallery(path)
        getLayoutView()?.updateGallery()
    }

    /**
     * The fallback when a background fails to apply. Both pickers, the stored editor and
     * editorState all get the same BackgroundEditor(2), and the category type is taken from that
     * editor.
     */
    fun resetBackground() {
        getTemplateView().hideBackgroundBlur()
        getLayoutView()?.setBlurSelected(false)
        val editor = BackgroundEditor(2)
        getLayoutView()?.setBackgroundDefault(editor)
        getPatternView()?.setBackgroundDefault(editor)
        viewModel.updateEditor(backgroundEditor = editor)
        editorState.backgroundCategoryType = editor.type
    }

    /**
     * Runs before every download so a previous overlay's progress and any open dialog do not carry
     * over.
     */
    fun resetDownloadProgress() {
        downloadDialog?.dismiss()
        getDownloadStickersView().updateProgress(0)
    }

    /**
     * Applies a plain color to the canvas. Any exception while applying it resets the whole
     * background and stores nothing. With isSave false, only the canvas and editorState change,
     * not the view model's editor.
     */
    fun applyPatternColor(patternItem: PatternItem, isSave: Boolean) {
        try {
            getTemplateView().setupBackgroundColor(patternItem.color.orEmpty())
            editorState.backgroundCategoryId = null
            editorState.backgroundCategoryType = patternItem.backgroundType
        } catch (e: Exception) {
            e.printStackTrace()
            resetBackground()
            return
        }
        if (!isSave) {
            return
        }
        viewModel.updateEditor(backgroundEditor = BackgroundEditor(patternItem.backgroundType, patternItem.color.orEmpty()))
    }

    /**
     * A null or empty file path means a color background, checked with TextUtils.isEmpty.
     * shaderType 2 loads the file as a shader, and any other value loads it as an image. For
     * files, the category id is set only in the success callback, and a failure resets the
     * background.
     */
    fun applyPatternBackground(patternItem: PatternItem, isSave: Boolean) {
        val isColor: Boolean
        if (TextUtils.isEmpty(patternItem.filePath)) {
            getTemplateView().setupBackgroundColor(patternItem.color.orEmpty())
            editorState.backgroundCategoryId = null
            isColor = true
        } else {
            if (patternItem.shaderType == 2) {
                getTemplateView().setupBackgroundShader(this, patternItem.filePath.orEmpty()) { isSuccess ->
                    if (isSuccess) {
                        editorState.backgroundCategoryId = patternItem.categoryId
                    } else {
                        resetBackground()
                    }
                }
            } else {
                getTemplateView().setupBackgroundPath(this, patternItem.filePath.orEmpty()) { isSuccess ->
                    if (isSuccess) {
                        editorState.backgroundCategoryId = patternItem.categoryId
                    } else {
                        resetBackground()
                    }
                }
            }
            isColor = false
        }
        // The category type is set right away in all three cases, while a file background's
        // category id waits for the loader's result.
        editorState.backgroundCategoryType = patternItem.backgroundType
        if (!isSave) {
            return
        }
        if (isColor) {
            viewModel.updateEditor(backgroundEditor = BackgroundEditor(patternItem.backgroundType, patternItem.color.orEmpty()))
        } else {
            viewModel.updateEditor(
                backgroundEditor = BackgroundEditor(
                    type = patternItem.backgroundType,
                    path = patternItem.filePath.orEmpty(),
                    url = patternItem.url.orEmpty(),
                    shaderType = patternItem.shaderType
                )
            )
        }
    }

    /**
     * Hides the toolbar, switches the template view to edit mode 1 and asks inAppViewModel to open
     * the editor; a null model opens it for new text.
     */
    fun setupTextData(
        stickerModel: TextStickerModel? = null,
        newItemView: Boolean = true,
        canBackToWatermark: Boolean = false
    ) {
        setToolbarVisible(false)
        getTemplateView().setEditMode(1)
        inAppViewModel?.openTextEditor(stickerModel, newItemView, canBackToWatermark)
    }

    @JvmOverloads
    fun updateBottomMenu(show: Boolean, immediately: Boolean = true) {
        if (show) {
            if (getBannerAdsContainer().visibility != View.INVISIBLE) {
                return
            }

            getBannerAdsContainer().zoomIn()
            getBarrierAdsContainer().zoomOut()
        } else {
            if (getBannerAdsContainer().visibility != View.VISIBLE) {
                return
            }

            if (immediately) {
                getBannerAdsContainer().hide()
                getBarrierAdsContainer().zoomOut()
            } else {
                getBannerAdsContainer().zoomOut()
                getBarrierAdsContainer().zoomIn()
            }
        }
    }

    /**
     * Opening the item menu hides the banner immediately through updateBottomMenu(false). Closing
     * it brings the banner back, but only if the banner is INVISIBLE at that point.
     */
    open fun showItemMenu(showLayoutAnimation: Boolean) {
        if (showLayoutAnimation) {
            getBottomItemView().zoomIn()
            getBottomItemView().updateItems(false, false, true)
            updateBottomMenu(false)
        } else {
            getBottomItemView().zoomOut()
            updateBottomMenu(true)
        }
    }

    /**
     * Sizes the text container by mode, then shows or hides it. The duration is used only by the
     * dimmed exit: 450 ms for full height and 250 ms otherwise. An unknown mode leaves the layout
     * params untouched.
     */
    fun showBottomSmall(
        show: Boolean,
        dim: Boolean = false,
        mode: Int = 0,
        onHidden: ((Boolean) -> Unit)? = null
    ) {
        // The container must be a child of a ConstraintLayout; any other parent makes this cast
        // throw ClassCastException.
        val params = getEditTextContainer().layoutParams as ConstraintLayout.LayoutParams
        var changed = false
        val duration: Long
        val isFullHeight: Boolean
        // Mode 0: full height, 1: wrap content, 2: 40% of the parent height
        when (mode) {
            0 -> {
                // A height of 0 is ConstraintLayout's match-constraint size, so the percent height
                // decides the size; -2 is WRAP_CONTENT. Example: mode 2 on params with height -2
                // and percent 1.0 sets height 0 and percent 0.4, which marks changed.
                if (params.height != 0) {
                    params.height = 0
                    changed = true
                }
                if (params.matchConstraintPercentHeight != 1.0F) {
                    params.matchConstraintPercentHeight = 1.0F
                    changed = true
                }
                duration = 450L
                isFullHeight = true
            }
            1 -> {
                if (params.height != -2) {
                    params.height = -2
                    changed = true
                }
                duration = 250L
                isFullHeight = false
            }
            2 -> {
                if (params.height != 0) {
                    params.height = 0
                    changed = true
                }
                if (params.matchConstraintPercentHeight != 0.4F) {
                    params.matchConstraintPercentHeight = 0.4F
                    changed = true
                }
                duration = 250L
                isFullHeight = false
            }
            else -> {
                duration = 250L
                isFullHeight = false
            }
        }
        // Reassigning layoutParams requests a new layout, so this happens only when a value
        // actually changed.
        if (changed) {
            getEditTextContainer().layoutParams = params
        }
        // Showing animates in only when the container is not yet visible, starting from below the
        // banner and passing the full-height flag.
        if (show) {
            if (getEditTextContainer().visibility != View.VISIBLE) {
                getEditTextContainer().showWithAnimation(bottomOffset(), isFullHeight)
            }
        } else if (getEditTextContainer().visibility == View.VISIBLE) {
            // The dimmed exit runs only when isInitialized allows it. Clicks stay disabled until the
            // animation ends, and if the click gate is closed, onHidden is never called. The plain
            // exit reports true at once.
            if (dim) {
                if (isInitialized) {
                    getEditTextContainer().zoomOut(true, duration, getBannerAdsContainer().height) { isEnd ->
                        isInitialized = isEnd
                        onHidden?.invoke(isEnd)
                    }
                }
            } else {
                getEditTextContainer().zoomOut()
                onHidden?.invoke(true)
            }
        }
    }

    /**
     * The first callback applies the filter: in color mode it goes to all pieces through
     * applyFilters, otherwise to the current source through applyFilter with the view's type. The
     * second callback closes the panel.
     */
    fun onFilterReady(colorMode: Boolean) {
        FilterFragment.show(
            supportFragmentManager,
            getAllFunctionId(),
            colorMode,
            filterInput,
            { isColorMode: Boolean ->
                showProgressBar()

                // The view model filters and reports back to setupFilterObservers, which hides
                // the progress bar.
                if (isColorMode) {
                    getTemplateView().applyFilterToAll(filterInput) { viewModel.applyFilters(it) }
                } else {
                    getTemplateView().updateFilterInputSource(filterInput) { source, type -> viewModel.applyFilter(type, source) }
                }
            },
            {
                hideFilterPanel()
            }
        )
    }

    /**
     * The filter panel on these sources, once their previews are ready: the current one is the
     * last; more than one means the filter is applied to them all.
     */
    private fun showFilterFor(sources: List<FilterInputSource>, colorMode: Boolean) {
        // The list must not be empty, since last() throws NoSuchElementException on an empty list.
        // Example: three sources make the third one current, pass false as the single-source flag,
        // and open the panel in all-pieces mode.
        filterInput.setInputSource(sources.last(), sources.size == 1)
        FilterPanel.show(sources.size > 1, filterInput) { onFilterReady(colorMode) }
    }

    fun updateFrameCollageFragment() {
        FrameCollageFragment.update(supportFragmentManager, getCropRequestCode())
    }

    /**
     * With IS_SHOW_SHARE set, only the share view restores its saved state, and false is returned
     * without asking the base class. Otherwise the text editor is opened with no model and hidden
     * again, the keyboard is dropped, and the base class decides. A null bundle goes straight to
     * the base class.
     */
    override fun shouldRestoreState(bundle: Bundle?): Boolean {
        if (bundle != null) {
            var result = false
            if (bundle.getBoolean("IS_SHOW_SHARE", false)) {
                getShareView().showSavedState(this)
            } else {
                inAppViewModel?.openTextEditor(null)
                inAppViewModel?.hideTextEditor()
                getEditTextContainer().hideKeyboardFull()
                result = super.shouldRestoreState(bundle)
            }
            return result
        }
        return super.shouldRestoreState(null)
    }

    @SuppressLint("MissingPermission")
    override fun setupViews() {
        super.setupViews()

        setupBottomMenu()

        setupItemMenu()

        setupStickerListeners()

        setupTattooView()

        setupFilterObservers()

        setupLayoutView()

        setupPatternView()

        setupDrawView()

        setupRotateView()

        // Color picks are forwarded to inAppViewModel; setupListeners' colorPicked observer
        // applies those of type 4 as the background color.
        getTemplateView().showColorPicker { color: String, type: Int ->
            inAppViewModel?.onColorPicked(color, type)
        }

        // Swallows touches while the download overlay is shown
        getDownloadStickersView().setOnClickListener { }

        setupZoomLayouts()
    }

    /**
     * The container opens full height with the dimmed flag. dismissFragment receives two
     * follow-ups: one opens the editor for stickerModel, and the other shows the text options
     * panel.
     */
    open fun showTextFragment(
        stickerModel: TextStickerModel?,
        shouldOpenStickers: Boolean = true,
        canBackToWatermark: Boolean = false
    ) {
        showBottomSmall(show = true, dim = true)

        textPanel.dismissFragment(
            supportFragmentManager,
            {
                setupTextData(stickerModel, shouldOpenStickers, canBackToWatermark)
            },
            {
                showTextOptions()
            }
        )
    }

    /**
     * The dialog is dismissed while the window still exists. The filter, text and frame collage
     * helpers drop their static instances before the base class finishes destroying.
     */
    override fun onDestroy() {
        downloadDialog?.dismiss()
        FilterFragment.clear()
        textPanel.clearInstance()
        FrameCollageFragment.clear()
        super.onDestroy()
    }

    /**
     * If text was being edited when the activity stopped, the text editor is hidden on return.
     */
    override fun onRestart() {
        super.onRestart()
        if (getTemplateView().isEditingText()) {
            inAppViewModel?.hideTextEditor()
        }
    }

    /**
     * Every piece's filter input source is handed to the application-level editor cache through
     * the template view's callback.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val editorCache = MyApplication.getInstance().editorCache()
        getTemplateView().getAllFilterInputSources { editorCache.save(it) }
    }

    /**
     * initEditor is called first, and the editor-opened preference and the application editing
     * flag are set before any observer is attached.
     */
    override fun setupListeners() {
        super.setupListeners()

        viewModel.initEditor()

        appPreferences(this).setEditorOpened(true)
        MyApplication.getInstance().setEditing(true)

        viewModel.progressObserver.observe(this) { hashMapItemProgress ->
            val iterator = hashMapItemProgress.entries.iterator()
            // Finished entries are removed through the iterator, the only way to drop them during
            // this loop without ConcurrentModificationException; since the map itself shrinks, a
            // finished download is not reported again on the next emission.
            while (iterator.hasNext()) {
                val value = iterator.next().value

                when (value.type) {
                    // Type 0 is a sticker download: failure shows a toast, completion refreshes
                    // the sticker list, and anything else updates the overlay's progress.
                    0 -> {
                        if (value.isFailed) {
                            hideDownloadProgress()
                            showToast(R.string.text_download_sticker_failed, 5)
                        } else if (value.isCompleted) {
                            hideDownloadProgress()
                            getTattooView().updateStickerAdapter(false)
                        } else {
                            getDownloadStickersView().updateProgress(value.progress)
                        }

                        if (value.isFailed || value.isCompleted) {
                            iterator.remove()
                        }
                    }

                    // The layout view's download state is updated on every emission, before the
                    // outcome is checked. Completion passes the id to both the layout view and the
                    // pattern gallery.
                    2 -> {
                        getLayoutView()?.updateDownloadState(value.id, value.isDownloading)
                        getPatternView()?.notifyPatternChanged()

                        if (value.isFailed) {
                            hideDownloadProgress()
                            showToast(R.string.text_download_background_failed, 5)
                        } else if (value.isCompleted) {
                            hideDownloadProgress()
                            getLayoutView()?.updateDownloadedItem(value.id)
                            getPatternView()?.updatePatternGallery(value.id)
                        } else {
                            getDownloadStickersView().updateProgress(value.progress)
                        }

                        if (value.isFailed || value.isCompleted) {
                            iterator.remove()
                        }
                    }

                    // Type 4 entries are never removed here; the whole map, with all its types,
                    // goes to the share view model.
                    4 -> {
                        shareViewModel?.updateProgress(hashMapItemProgress)
                    }
                }
            }
        }

        // The banner is loaded with the current premium flag. Its callback hides the banner again
        // if the item menu is visible at that moment, keeping the banner away while the menu is
        // open.
        setAdView(
            BannerAds.loadBanner(this, getBannerAdsContainer(), PhotoSettings.getInstance(this).isPremium(), true, true) {
                if (getBottomItemView().visibility == View.VISIBLE) {
                    updateBottomMenu(false)
                }
            }
        )

        // The picker reports its closing as pickerVisible false.
        editViewModel?.pickerVisible?.observe(this) { isVisible ->
            if (!isVisible) {
                resetPanels()

                onMenuClosed()
            }
        }

        // Created here, after the progress observer is attached, so the type 4 forwarding above
        // sees null until this line has run.
        shareViewModel = ViewModelProvider(this).get(EditShareViewModel::class.java)

        shareViewModel?.frameCollageOpenEvent()?.observe(this) {
            hideFrameCollagePanel()
        }

        shareViewModel?.frameCollageSelected()?.observe(this) { frameCollageSelected ->
            viewModel.loadFrameCollage(frameCollageSelected)
        }

        shareViewModel?.frameCollageRefresh()?.observe(this) {
            getTemplateView().resetFrameCollage()
        }

        // A progress entry for the pattern is recorded before the network check. Without a
        // connection, only the layout view's download state is cleared; no overlay is shown or
        // hidden, unlike in downloadBackground.
        shareViewModel?.downloadPatternEvent()?.observe(this) { downloadData ->
            viewModel.putDownloadProgress(BaseDownloadViewModel.ItemProgress(0, downloadData.id, 4, true))

            checkNetworkThen(
                {
                    viewModel.downloadBackground(downloadData)
                },
                {
                    getLayoutView()?.updateDownloadState(downloadData.id, false)
                }
            )
        }

        viewModel.frameCollageData.observe(this) { frameCollageSelected ->
            getTemplateView().setFrameCollage(frameCollageSelected)
        }

        // Full teardown when the text editor reports it is done: keyboard, toolbar, container,
        // pickers, color view, selection and edit mode. Removing the text fragment and clearing
        // its static instance come last.
        inAppViewModel?.editorClosed?.observe(this) { isDone ->
            if (isDone) {
                getEditTextContainer().hideKeyboardFull()
                setToolbarVisible(true)

                showBottomSmall(false)

                getLayoutView()?.zoomOut()
                getPatternView()?.zoomOut()

                getTemplateView().showSelectColorView(false)
                getTemplateView().clearStickerSelection()

                getTemplateView().resetEditMode()

                textPanel.removeFragment(supportFragmentManager)
                textPanel.clearInstance()
            }
        }

        // The text editor's sticker goes onto the canvas: a new one (isUpdate then says whether it
        // is created afresh), or an edit of the one on the canvas. A result already taken is not
        // put there again when the observer is attached anew.
        inAppViewModel?.textStickerLiveData?.observe(this) { result ->
            if (result.isConsumed) {
                return@observe
            }
            if (result.isNew) {
                getEditTextContainer().hideKeyboardFull()
                getTemplateView().addTextSticker(result.model, result.isUpdate) { result.isConsumed = true }
            } else {
                // For an existing sticker, the canvas copy is replaced only when isUpdate is set,
                // and the keyboard request is handled separately, so one result may do either,
                // both or neither.
                if (result.isUpdate) {
                    getTemplateView().addTextSticker(result.model, false)
                }

                if (result.showKeyboard) {
                    getEditTextContainer().showSoftKeyboard()
                }
            }
        }

        inAppViewModel?.colorPicker?.observe(this) { data ->
            getTemplateView().showSelectColorView(data.first, data.second)
        }

        // Type 4 is the type the layout and pattern pickers pass to showSelectColorView, so only
        // their picks become the background. Both pickers mark the color, and it is applied and
        // stored as PatternItem(1, color).
        inAppViewModel?.colorPicked?.observe(this) { colorPicked ->
            if (colorPicked.second == 4) {
                getLayoutView()?.setColorSelected(colorPicked.first)
                getPatternView()?.setColorSelected(colorPicked.first)

                applyPatternColor(PatternItem(1, colorPicked.first), true)
            }
        }

        getFilterInputBinding().elevation = 14F
        getMainPanel().elevation = 14F

        // Syncs every view from the editor: template, font, layout ratio and border, both pickers'
        // background, and the sticker category when there is one. The observer on viewModel.editor
        // below sets only the template and font; whichever emits last decides the template's
        // editor.
        viewModel.editorData.observe(this) { editor ->
            getTemplateView().editor = editor
            inAppViewModel?.setFontPath(editor.fontPath)

            getLayoutView()?.setCurrentRatio(editor.ratio, editor.wR, editor.hR)
            getLayoutView()?.setDefaultBorder(editor.border)
            getLayoutView()?.setBackgroundDefault(editor.background)
            getPatternView()?.setBackgroundDefault(editor.background)

            editor.stickerCategoryId?.also {
                getTattooView().setStickerCategoryId(it)
            }
        }

        viewModel.editor?.observe(this) { editor ->
            editor?.also {
                getTemplateView().editor = it
                inAppViewModel?.setFontPath(it.fontPath)
            }
        }

    }

    /**
     * The flag is set before animating, and with no toolbar only the flag changes. Hiding does not
     * change the toolbar's visibility; it moves the toolbar and the canvas up by the toolbar's
     * height over 250 ms. Example: a 56 px toolbar moves both to -56.
     */
    open fun setToolbarVisible(show: Boolean) {
        isToolbarShown = show

        toolbar?.let {
            if (show) {
                it.animate().translationY(0F).setDuration(250L)
                getCanvasLayout()?.animate()?.translationY(0F)?.setDuration(250L)

                it.zoomIn()
            } else {
                it.animate().translationY(-it.height.toFloat()).setDuration(250L)
                getCanvasLayout()?.animate()?.translationY(-it.height.toFloat())?.setDuration(250L)
            }
        }
    }

    /**
     * Refreshes the sticker list with true after the premium state changes; subclasses can extend
     * this and refresh their own views too.
     */
    open fun onPremiumStateChanged() {
        getTattooView().updateStickerAdapter(true)
    }

    /**
     * Pushes the stored blur value into the layout view's slider; a missing editor, missing
     * background or any other type leaves the slider as it is.
     */
    fun syncBlurProgress() {
        val editor = getTemplateView().editor
        if (editor != null) {
            val background = editor.background
            if (background != null && background.type == 0) {
                getLayoutView()?.setBlurProgress(background.blur)
            }
        }
    }

    /**
     * Back goes through a fixed chain in which only the first open panel closes. While the
     * download overlay is visible, back does nothing.
     */
    override fun exitScreen() {
        if (getDownloadStickersView().visibility == View.VISIBLE) {
            return
        }

        // The order sets priority: the color view, then the item menu, text, filter, frame collage
        // panel, layout, pattern, stickers, brush and rotate panels.
        if (getTemplateView().sColorView?.visibility == View.VISIBLE) {
            getTemplateView().showSelectColorView(false)
        } else if (getBottomItemView().visibility == View.VISIBLE) {
            onMenuClosed()
        } else if (isTextPanelShown()) {
            inAppViewModel?.closeTextEditor(true)
        } else if (isFilterMode()) {
            hideFilterPanel()
        } else if (isRotatePanelShown()) {
            hideFrameCollagePanel()
        } else if (getLayoutView()?.visibility == View.VISIBLE) {
            getLayoutView()?.handleBackPress()
        } else if (getPatternView()?.visibility == View.VISIBLE) {
            getPatternView()?.handleBack()
        } else if (getTattooView().visibility == View.VISIBLE) {
            getTattooView().close()
        } else if (getBrushView()?.visibility == View.VISIBLE) {
            getBrushView().onBrushListener?.close()
        } else if (getRotateView()?.visibility == View.VISIBLE) {
            getRotateView()?.hide()
        } else {
            // Exit needs two presses within 2000 ms. Example: a press at 0 s shows the toast, and
            // a press at 1.5 s finishes editing; a second press at 2.5 s instead shows the toast
            // again, because the flag was cleared at 2 s.
            if (isBackPressedOnce()) {
                ToastUtils.cancel()
                finishEditing()
                return
            }

            setBackPressedOnce(true)
            showToast(R.string.text_press_again_to_exit, 2)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    setBackPressedOnce(false)
                },
                2000L
            )
        }
    }

    /**
     * A reward earned for a background unlock starts that background's download; onRewardAdClaimed
     * below starts a sticker download instead.
     */
    override fun onRewardAdEarned(downloadData: DownloadData) {
        downloadBackground(downloadData)
    }

    override fun onRewardAdClaimed(downloadData: DownloadData) {
        downloadSticker(downloadData)
    }

    /**
     * The overlay appears only after the network check succeeds; progress then arrives through
     * progressObserver as type 2. Without a connection, the overlay is hidden and the item is
     * marked as not downloading in both pickers.
     */
    fun downloadBackground(downloadData: DownloadData) {
        resetDownloadProgress()

        checkNetworkThen(
            {
                showDownloadProgress()
                viewModel.downloadBackground(downloadData)
            },
            {
                hideDownloadProgress()
                getLayoutView()?.updateDownloadState(downloadData.id, false)
                getPatternView()?.notifyPatternChanged()
            }
        )
    }

    /**
     * Same flow as downloadBackground, except that progress arrives as type 0 and a failed network
     * check only hides the overlay.
     */
    fun downloadSticker(downloadData: DownloadData) {
        resetDownloadProgress()

        checkNetworkThen(
            {
                showDownloadProgress()
                viewModel.downloadSticker(downloadData)
            },
            {
                hideDownloadProgress()
            }
        )
    }

    /**
     * Back from the pattern picker closes only the pattern view, not the layout view, and shows
     * the toolbar.
     */
    fun setupPatternView() {
        getPatternView()?.onSelectedPatternListener = object : PatternListener {
            override fun onBack() {
                setToolbarVisible(true)
                getPatternView()?.zoomOut()
                getTemplateView().showSelectColorView(false)
            }

            override fun onPatternPicked(patternItem: PatternItem) {
                requestBackgroundDownload(patternItem.toDownloadData(), patternItem.isFree && patternItem.isAvailable)
            }

            override fun onOpenBlurBackground() {
            }

            override fun onOpenShop() {
                startActivity(Intent(this@BaseEditActivity, ShopActivity::class.java))
            }

            // The animate flag is passed on as isSave, so a pattern selected without animation is
            // shown but not stored in the editor.
            override fun onSubPatternSelected(pattern: PatternItem, animate: Boolean) {
                applyPatternBackground(pattern, animate)
            }

            override fun onPatternSelected(pattern: PatternItem, animate: Boolean) {
                applyPatternBackground(pattern, animate)
            }

            // Shows or hides the color view with type 4, which the colorPicked observer treats as
            // a background color.
            override fun onVisibleChanged(animate: Boolean) {
                getTemplateView().showSelectColorView(animate, 4)
            }
        }
    }

    /**
     * A pattern offered for download, as the unlock flow and the downloader take it: its pack
     * (category) id, else its url, and the url it is fetched from.
     */
    private fun PatternItem.toDownloadData(): DownloadData =
        DownloadData(id = categoryId ?: url.orEmpty(), name = title, fileUrl = url, unlockType = lockType, thumbnail = thumbnail)

    /**
     * Closing shows the toolbar, closes the menu, clears the selection and slides out past the
     * banner; every other button maps one-to-one onto a template view transform.
     */
    fun setupRotateView() {
        getRotateView()?.onRotateListener = (object : RotateLibView.OnRotateListener {
            override fun close() {
                setToolbarVisible(true)
                onMenuClosed()
                getTemplateView().clearStickerSelection()
                getRotateView()?.zoomOut(true, translation = getBannerAdsContainer().height)
            }

            override fun onRotate(progress: Float) {
                getTemplateView().rotate(progress)
            }

            override fun onMoveDown() {
                getTemplateView().moveDown()
            }

            override fun onReset() {
                getTemplateView().resetTransform()
            }

            override fun onMoveLeft() {
                getTemplateView().moveLeft()
            }

            override fun onZoomIn() {
                getTemplateView().zoomInImage()
            }

            override fun onMoveUp() {
                getTemplateView().moveUp()
            }

            override fun onMoveRight() {
                getTemplateView().moveRight()
            }

            override fun onZoomOut() {
                getTemplateView().zoomOutImage()
            }
        })
    }

    /**
     * Four positional callbacks: selection changes, a second sticker callback, editing a text
     * sticker, and a callback that receives only a selected flag.
     */
    fun setupStickerListeners() {
        getTemplateView().setStickerListeners(
            { isSelected: Boolean, sticker, isSameType: Boolean ->
                if (isSelected) {
                    // In filter mode, selecting a sticker of the same type filters only the
                    // current source in color mode, passing type 2; any other selection refreshes
                    // all sources without color mode.
                    if (isFilterMode()) {
                        if (isSameType) {
                            getTemplateView().getCurrentFilterInputSource({ showFilterFor(listOf(it), true) }, 2)
                        } else {
                            getTemplateView().getAllFilterInputSources { showFilterFor(it, false) }
                        }
                    } else {
                        showItemMenu(true)
                    }
                } else {
                    // On deselection, if the text panel is open, it reopens for that text sticker
                    // with a copy of its model, so the editor does not change the canvas sticker
                    // directly.
                    showItemMenu(false)
                    if (isTextPanelShown()) {
                        if (sticker is TextSticker) {
                            inAppViewModel?.openTextEditor(sticker.model?.copy(), false, true)
                        } else if (sticker is TextStickerDrawable) {
                            inAppViewModel?.openTextEditor(sticker.model?.copy(), false, true)
                        }
                    }
                }
            },
            { sticker ->
                showItemMenu(false)
                // On the free style screen, the sticker's photo path is reported to
                // onPhotoSelected before the free style hook runs.
                if (this@BaseEditActivity is FreeStyleActivity) {
                    // A sticker that is not a photo sticker reports an empty path.
                    val path = (sticker as? BitmapPathPair)?.filterInputSource?.path ?: ""
                    onPhotoSelected(path)
                    onFreeStyleStickerSelected()
                }
                if (sticker is TextSticker || sticker is TextStickerDrawable) {
                    getTemplateView().removeSticker { showItemMenu(false) }
                }
            },
            { sticker, isNew: Boolean ->
                var model: TextStickerModel? = null
                // Both sticker kinds hand the text fragment a copy, and a drawable sticker without
                // a model opens it with null, as for new text.
                if (sticker is TextSticker) {
                    model = sticker.model.copy()
                } else if (sticker is TextStickerDrawable) {
                    // TextSticker's model is read without a null check, while the drawable
                    // sticker's may be null.
                    model = sticker.model?.copy()
                }
                showTextFragment(model, isNew, true)
            },
            { isSelected: Boolean ->
                if (this@BaseEditActivity is FreeStyleActivity) {
                    // On the free style screen, filter mode reloads all sources and the menu
                    // always closes; on the editor screen, the menu closes only on deselection;
                    // other screens do nothing.
                    if (isFilterMode()) {
                        getTemplateView().getAllFilterInputSources { showFilterFor(it, false) }
                    }
                    showItemMenu(false)
                } else if (this@BaseEditActivity is EditorActivity && !isSelected) {
                    showItemMenu(false)
                }
            }
        )
    }

    /**
     * Wires the sticker panel: closing clears the canvas selection, a picked sticker goes to
     * addSticker, and the gallery button goes through onStickerGalleryClick.
     */
    fun setupTattooView() {
        getTattooView().onTattooViewListener = (object : OnTattooViewListener {
            override fun onClose() {
                getTattooView().zoomOut(true)
                getTemplateView().clearStickerSelection()
            }

            // For stickers, premium users always download. Lock type 1 asks for an unlock with
            // action type 0 instead of the background's 2. Other lock types follow the same rules as
            // requestBackgroundDownload.
            override fun onDownload(downloadData: DownloadData) {
                if (PhotoSettings.getInstance(this@BaseEditActivity).isPremium()) {
                    downloadSticker(downloadData)
                } else {
                    when (downloadData.unlockType) {
                        1 -> purchaseViewModel?.showRewardDialog(DownloadAction(0, downloadData))
                        2 -> purchaseViewModel?.showPurchase(true)
                        else -> downloadSticker(downloadData)
                    }
                }
            }

            // Bundled and downloaded stickers both load through addSticker, which picks the asset
            // or file loader.
            override fun onStickerSelected(itemSticker: ItemSticker) {
                addSticker(itemSticker)
            }

            override fun onOpenGallery() {
                onStickerGalleryClick()
            }
        })
    }

    /**
     * Receives the bottom menu position of the ADD_IMAGE item that was tapped.
     */
    abstract fun showAddImageMenu(position: Int)

    /**
     * The sticker panel's gallery button picks a photo that comes back as an image sticker.
     */
    open fun onStickerGalleryClick() {
        val intent = Intent(this, MultiSelectedActivity::class.java)
        intent.putExtra("GO_TO", 3)
        selectStickerLauncher.launch(intent)
    }

    /**
     * Picker mode of the add/replace flow: 1 adds photos, 2 replaces the selected one.
     */
    var currentMode: Int = 1

    /**
     * Screens without an embedded picker (getSelectPhotoContainer() == null) pick through
     * MultiSelectedActivity; the others show their picker container in their override.
     */
    open fun openMultiSelect() {
        // On screens with a picker container this base version does nothing, so their override
        // must show it.
        if (getSelectPhotoContainer() == null) {
            val intent = Intent(this, MultiSelectedActivity::class.java)
            intent.putExtra("GO_TO", 3)
            selectImageLauncher.launch(intent)
        }
    }

    open fun onPanelClosed() {
    }

    abstract fun getMirrorView(): MirrorLibView?

    abstract fun getElevatedView(): View?

    abstract fun getSelectPhotoContainer(): FrameLayout?

    abstract fun loadPhotoFromPath(path: String, isFromGallery: Boolean)

    /**
     * The bottom menu's layout, blur and border items, and pattern outside FrameActivity, refuse
     * to open while this returns true.
     */
    abstract fun isEmptySelection(): Boolean

    /**
     * Default close hides the item menu; exitScreen, the rotate panel's close and the picker's
     * closing all go through this hook.
     */
    open fun onMenuClosed() {
        showItemMenu(false)
    }

    /**
     * The path is empty for stickers that are not photo stickers; the layout view receives it
     * either way.
     */
    open fun onPhotoSelected(path: String) {
        getLayoutView()?.selectFreeStyleImage(path)
    }

    /**
     * The current piece's source is cropped into a new cache file named crop_ followed by the
     * current milliseconds, so each crop writes to its own file.
     */
    fun cropImage() {
        getTemplateView().getCurrentFilterInputSource({ filterInput ->
            val sourcePath = filterInput.path
            val destinationPath = FileUtils.getCachePath(
                this,
                "crop_" + System.currentTimeMillis() + ".png"
            )

            val intent = CropRequest.of(sourcePath, destinationPath).getIntent(this, UCropActivity::class.java)

            // Pieces that support type 2 return through the sticker crop launcher and all others
            // through the photo crop launcher; both read the output path from the result with
            // CropRequest.
            if (getTemplateView().isPieceSupported(2)) {
                cropStickerLauncher.launch(intent)
            } else {
                cropImageLauncher.launch(intent)
            }
        })
    }

    abstract fun replaceImage(isSticker: Boolean = false)

    abstract fun getAllFunctionId(): Int

    abstract fun getBottomItemView(): BottomItemView

    abstract fun getBrushView(): BrushLibView

    abstract fun getEditTextContainer(): FrameLayout

    /**
     * prepareMenuAction runs before every item, including ones that then stop for lack of an
     * image. FrameActivity may open the pattern picker without an image. The filter item checks
     * hasImage() rather than isEmptySelection().
     */
    fun setupBottomMenu() {
        // Each item refreshes the template view first. Layout, blur and border open the layout
        // view on tabs 0, 4 and 1, and pattern on tab 3 together with the pattern view, all
        // sliding in from below the banner.
        getBottomView().onSelectedEditItemListener = (object : OnSelectedEditItemListener {
            override fun onItemSelected(editItem: EditMenuItem, position: Int) {
                refreshTemplateView()

                when (editItem.editType) {
                    EditMenuType.LAYOUT -> {
                        if (isEmptySelection()) {
                            showToast(R.string.require_image, 2)
                            // This return leaves onItemSelected, so after the toast nothing else
                            // of the item runs, not even the toolbar change.
                            return
                        }

                        setToolbarVisible(false)

                        getLayoutView()?.run {
                            setModeAndSetupTab(0)
                            zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.PATTERN -> {
                        // FrameActivity may open the pattern picker with no image selected; all
                        // other screens are stopped by isEmptySelection.
                        if (this@BaseEditActivity !is FrameActivity && isEmptySelection()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        setToolbarVisible(false)

                        getLayoutView()?.run {
                            setModeAndSetupTab(3)
                            zoomIn(bottomOffset())
                        }
                        getPatternView()?.run {
                            scrollToSelected()
                            zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.BLUR -> {
                        if (isEmptySelection()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        setToolbarVisible(false)

                        getLayoutView()?.run {
                            setModeAndSetupTab(4)
                            zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.BORDER -> {
                        if (isEmptySelection()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        setToolbarVisible(false)

                        getLayoutView()?.run {
                            setModeAndSetupTab(1)
                            zoomIn(bottomOffset())
                        }
                    }

                    // The filter item opens the panel for all pieces: sources arrive through a
                    // callback, edit mode 3 is set, and the filter container slides in only if it
                    // is not already visible.
                    EditMenuType.FILTER -> {
                        if (!hasImage()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        setToolbarVisible(false)

                        getTemplateView().getAllFilterInputSources { showFilterFor(it, false) }

                        getTemplateView().setEditMode(3)

                        if (getFilterInputBinding().visibility != View.VISIBLE) {
                            getFilterInputBinding().zoomIn(bottomOffset())
                        }
                    }

                    // Stickers neither hide the toolbar nor check for an image before the panel
                    // opens in edit mode 2.
                    EditMenuType.STICKER -> {
                        getTattooView().zoomIn(bottomOffset())
                        getTemplateView().setEditMode(2)
                    }

                    // The fragment gets the crop request code before it is shown, and closing it
                    // goes through hideFrameCollagePanel.
                    EditMenuType.FRAME_COLLAGE -> {
                        setToolbarVisible(false)
                        updateFrameCollageFragment()
                        FrameCollageFragment.show(supportFragmentManager) { hideFrameCollagePanel() }

                        if (getMainPanel().visibility != View.VISIBLE) {
                            getMainPanel().zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.TEXT -> {
                        showTextFragment(null)
                    }

                    EditMenuType.ADD_IMAGE -> {
                        showAddImageMenu(position)
                    }

                    // On the editor template, getStickerFreeStyleFirst runs before replaceImage
                    // and its result is not used here.
                    EditMenuType.REPLACE -> {
                        if (getTemplateView() is TemplateViewEditor) {
                            (getTemplateView() as TemplateViewEditor).getStickerFreeStyleFirst()
                        }
                        replaceImage()
                    }

                    EditMenuType.FRAME -> onFrameMenuSelected()

                    EditMenuType.DRAW -> {
                        setToolbarVisible(false)

                        getBrushView().zoomIn(bottomOffset())
                        // The brush view is attached to its own current parent before brushing is
                        // enabled on the template view.
                        getBrushView().attachTo(getBrushView().parent as ViewGroup)
                        getTemplateView().enableBrush()
                    }

                    else -> {
                    }
                }
            }
        })
    }

    abstract fun getEditTextContainerId(): Int

    abstract fun getMainPanel(): FrameLayout

    abstract fun getFilterInputBinding(): FrameLayout

    abstract fun getBannerAdsContainer(): FrameLayout

    abstract fun getBarrierAdsContainer(): FrameLayout

    abstract fun getCropRequestCode(): Int

    abstract fun getLayoutView(): LayoutView?

    fun showDownloadProgress() {
        // The overlay's click listener, set in setupViews, swallows taps while it is shown.
        getDownloadStickersView().zoomIn()
    }

    open fun onFrameMenuSelected() {
    }

    /**
     * The text editor panel is hidden when the user closes the soft keyboard (reported at the end
     * of its animation).
     */
    override fun onKeyboardVisibilityChanged(fromAnimation: Boolean) {
        if (fromAnimation) {
            inAppViewModel?.hideTextEditor()
        }
    }

    abstract fun getPatternView(): PatternLibView?

    abstract fun getDownloadStickersView(): DownloadStickersView

    abstract fun getRotateView(): RotateLibView?

    fun showTextOptions() {
        // The fragment goes into the container with getEditTextContainerId, and its callback opens
        // the editor for new text with the default arguments.
        textPanel.showFragment(supportFragmentManager, getEditTextContainerId()) {
            setupTextData()
        }
    }

    open fun onFreeStyleStickerSelected() {
    }

    abstract fun getTattooView(): TattooLibView

    abstract fun getZoomContainer(): ZoomConstraintLayout?

    abstract fun getCanvasLayout(): ZoomConstraintLayout?

    fun hasImage(): Boolean = getTemplateView().canUndo()

    /**
     * Called on every finished or failed download, and when the network check fails.
     */
    fun hideDownloadProgress() {
        getDownloadStickersView().zoomOut()
    }

    /**
     * Actions for the selected piece. The FILTER item filters only the current source without
     * hiding the toolbar, unlike the bottom menu's filter. REPLACE passes whether the piece
     * supports type 2 as isSticker.
     */
    fun setupItemMenu() {
        getBottomItemView().onSelectedEditItemListener = (object : OnSelectedEditItemListener {
            override fun onItemSelected(editItem: EditMenuItem, position: Int) {
                when (editItem.itemType) {
                    ItemMenuType.CLOSE -> onMenuClosed()

                    ItemMenuType.RESET -> {
                        getTemplateView().reset()
                    }

                    ItemMenuType.SWAP -> {
                        getTemplateView().swap()
                    }

                    ItemMenuType.REPLACE -> {
                        replaceImage(getTemplateView().isPieceSupported(2))
                    }

                    ItemMenuType.FILTER -> {
                        getTemplateView().setEditMode(3)

                        getTemplateView().getCurrentFilterInputSource({ showFilterFor(listOf(it), false) })

                        if (getFilterInputBinding().visibility != View.VISIBLE) {
                            getFilterInputBinding().zoomIn(bottomOffset())
                        }
                    }

                    // setupRotate gets two follow-ups: the first hides the toolbar and opens the
                    // rotate panel, and the second closes the item menu.
                    ItemMenuType.ROTATE -> {
                        getTemplateView().setupRotate(
                            {
                                setToolbarVisible(false)
                                getRotateView()?.zoomIn(bottomOffset())
                            },
                            {
                                showItemMenu(false)
                            }
                        )
                    }

                    ItemMenuType.FLIP_HORIZONTAL -> {
                        getTemplateView().flipHorizontal()
                    }

                    ItemMenuType.FLIP_VERTICAL -> {
                        getTemplateView().flipVertical()
                    }

                    ItemMenuType.CROP -> {
                        cropImage()
                    }

                    // Both of delete's callbacks close the item menu, so the menu closes whichever
                    // one the template view calls.
                    ItemMenuType.DELETE -> {
                        getTemplateView().delete(
                            {
                                showItemMenu(false)
                            },
                            {
                                showItemMenu(false)
                            }
                        )
                    }

                    ItemMenuType.ZOOM_IN -> {
                        getTemplateView().zoomInImage()
                    }

                    ItemMenuType.ZOOM_OUT -> {
                        getTemplateView().zoomOutImage()
                    }

                    ItemMenuType.LEFT -> {
                        getTemplateView().moveLeft()
                    }

                    ItemMenuType.RIGHT -> {
                        getTemplateView().moveRight()
                    }

                    ItemMenuType.UP -> {
                        getTemplateView().moveUp()
                    }

                    ItemMenuType.DOWN -> {
                        getTemplateView().moveDown()
                    }

                    else -> {}
                }
            }
        })
    }

    /**
     * Close and apply both slide the panel out and show the toolbar. Close clears the brush, while
     * apply calls resetBrush.
     */
    fun setupDrawView() {
        getBrushView()?.onBrushListener = (object : BrushLibView.OnBrushListener {
            override fun close() {
                getBrushView()?.zoomOut(true)
                setToolbarVisible(true)
                getTemplateView().clearBrush()
            }

            // The glitter list is narrowed to its String elements and a null list stays null; the
            // first argument to setBrushPattern is always true.
            override fun changeStyle(isGlitter: Boolean, penType: PenType, color: String?, size: Float, glitter: List<*>?) {
                getTemplateView().setBrushPattern(true, penType, color, size, glitter?.filterIsInstance<String>())
            }

            // Undo and redo run in lifecycleScope, so a pending call is cancelled when the
            // activity's lifecycle is destroyed.
            override fun onUndo() {
                lifecycleScope.launch { getTemplateView().resumeBrush() }
            }

            override fun onApply() {
                getBrushView()?.zoomOut(true)
                setToolbarVisible(true)
                getTemplateView().resetBrush()
            }

            override fun onRedo() {
                lifecycleScope.launch { getTemplateView().awaitBrush() }
            }

            override fun onGlitterToggled(toggled: Boolean) {
            }
        })
    }

    companion object
}
