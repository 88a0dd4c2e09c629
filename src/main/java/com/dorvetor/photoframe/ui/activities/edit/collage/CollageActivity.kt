/*
 * Runs the collage editor: it loads the chosen photos into the template view, keeps a photo picker
 * sheet that slides up under a shrunken canvas, and gathers the template view's state for saving.
 * Photos come from the launch intent, from picker observers on editViewModel, or from
 * replaceImage. addPhotos loads a batch in parallel, and handleSelectedPhotos acts only once every
 * load has reported back; it then picks a layout and an opening panel from optional CollageData.
 * openMultiSelect and resetPanels work as a pair: one shows the picker, attaches the TouchHelper
 * and zooms the canvas down, and the other zooms the canvas back to scale 1 and hides the picker.
 * onSaveRequested copies template data into editorState, logs analytics events and passes the
 * state to viewModel.save.
 */
package com.dorvetor.photoframe.ui.activities.edit.collage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.widget.ContentLoadingProgressBar
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.editor.Template
import com.dorvetor.photoframe.ui.activities.base.activity.BaseEditActivity
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData
import com.dorvetor.photoframe.ui.customview.BottomItemView
import com.dorvetor.photoframe.ui.customview.BottomView
import com.dorvetor.photoframe.ui.customview.CustomToolbar
import com.dorvetor.photoframe.ui.customview.DownloadStickersView
import com.dorvetor.photoframe.ui.customview.LayoutView
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushLibView
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView
import com.dorvetor.photoframe.ui.customview.mirror.MirrorLibView
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView
import com.dorvetor.photoframe.ui.customview.share.ShareLibView
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView
import unnamed.ActivityCollageBinding
import unnamed.BlurItem
import unnamed.BuildUtils
import unnamed.CollageViewModel
import unnamed.FailedPath
import unnamed.FilterPanel
import unnamed.HelpItem
import unnamed.HelpPagerAdapter
import unnamed.ImageLoader
import unnamed.ImagePickerFragment
import unnamed.ItemListFactory
import unnamed.PhotoEditorViewModel
import unnamed.PhotoItem
import unnamed.PhotoPath
import unnamed.PhotoSettings
import unnamed.ScaleUtils
import unnamed.StoragePermission
import unnamed.TemplateItem
import unnamed.ToastUtils
import unnamed.TouchHelper
import unnamed.doOnReady
import unnamed.extractDigits
import unnamed.hide
import unnamed.removeDigits
import unnamed.show
import unnamed.showIf

/**
 * Gives BaseEditActivity this layout's views and container ids through getter overrides. It adds
 * the collage-specific photo loading, layout choice, picker sheet handling and save logic.
 */
class CollageActivity : BaseEditActivity<CollageViewModel, ActivityCollageBinding>() {
    private val rootLayout: ConstraintLayout by lazy { bindingView.clRoot }

    private val templateViewControl: TemplateViewCollage by lazy { bindingView.templateView }



    private val shareLibView: ShareLibView by lazy { bindingView.shareLibView }

    override val toolbar: CustomToolbar by lazy { bindingView.toolbar }

    private val tattooLibView: TattooLibView by lazy { bindingView.tattooLibView }

    private val flFunctionBig: FrameLayout by lazy { bindingView.flFunctionBig }
    /**
     * Each container that the base class also addresses by id keeps its R.id next to its lazy
     * view. getCropRequestCode reuses flFunctionBigId as its value.
     */
    private val flFunctionBigId = R.id.flFunctionBig

    private val flAllFunctionCollage: FrameLayout by lazy { bindingView.flAllFunctionCollage }
    private val flAllFunctionCollageId = R.id.flAllFunctionCollage



    private val flBannerAds: FrameLayout by lazy { bindingView.flBannerAds }

    private val flBarrierAds: FrameLayout by lazy { bindingView.flBarrierAds }

    private val brushLibView: BrushLibView by lazy { bindingView.brushLibView }

    private val zoomLayout: ZoomConstraintLayout by lazy { bindingView.zoomLayout }
    /**
     * Two zoom layouts with different roles: zoomLayout is the canvas that openMultiSelect scales
     * (getCanvasLayout), and zoomLayoutChange is returned as the zoom container
     * (getZoomContainer).
     */
    private val zoomLayoutChange: ZoomConstraintLayout by lazy { bindingView.zoomLayoutChange }

    private val flUnlockDownload: FrameLayout by lazy { bindingView.flUnlockDownload }
    private val flUnlockDownloadId = R.id.flUnlockDownload

    private val flInAppPurchase: FrameLayout by lazy { bindingView.flInAppPurchase }
    private val flInAppPurchaseId = R.id.flInAppPurchase

    private val flBottomSmall: FrameLayout by lazy { bindingView.flBottomSmall }
    private val flBottomSmallId = R.id.flBottomSmall

    private val rotateLibView: RotateLibView by lazy { bindingView.rotateLibView }

    private val viewAnchorScroll: View by lazy { bindingView.viewAnchorScroll }

    private val flSelectPhotoContainer: FrameLayout by lazy { bindingView.flSelectPhotoContainer }

    /** Drags the photo picker sheet; a drag down past a third of it closes the picker. */
    private val pickerTouchHelper: TouchHelper by lazy {
        TouchHelper(flSelectPhotoContainer, viewAnchorScroll) { resetPanels() }
    }

    /**
     * getPatternView and getMirrorView return these fields as they stand, so callers must handle
     * null.
     */
    var patternLibView: PatternLibView? = null
    var mirrorLibView: MirrorLibView? = null

    override fun getViewModelClass(): Class<CollageViewModel> = CollageViewModel::class.java

    /**
     * The return type is nullable, but the lazy helper is built on first access, so this never
     * returns null. The ?. calls below always run.
     */
    fun getTouchHelper(): TouchHelper? = pickerTouchHelper

    /**
     * "Empty" means the template view holds no successfully loaded photo. onSaveRequested refuses
     * to save in that case.
     */
    override fun isEmptySelection(): Boolean = getTemplateView().getNumberSuccess() < 1

    override fun getBottomView(): BottomView = bindingView.bottomView

    override fun showAddImageMenu(position: Int) {
        bindingView.llAddImage.show()
        getBottomView().select(position)
        // When the template already holds 20 photos, the add-to-grid entry and its divider are
        // hidden. 20 is the same cap passed to setMaxCount in setupViews.
        bindingView.tvAddToGird.showIf(getTemplateView().getNumberSuccess() != 20)
        bindingView.viewLine.showIf(getTemplateView().getNumberSuccess() != 20)
    }

    override fun loadPhotoFromPath(path: String, replace: Boolean) {
        // Unlike the observer paths in setupViews, this entry point always shows the progress bar.
        loadPhoto(path, replace, true)
    }

    override fun getProgressBar(): ContentLoadingProgressBar = bindingView.progressBar

    override fun resetPanels() {
        super.resetPanels()
        // Waits for the anchor view's layout before resetting the touch helper. The two actions it
        // passes restore the canvas to scale 1 with no offset and hide the picker container.
        getElevatedView().doOnLayout {
            getTouchHelper()?.runOnReset({
                getCanvasLayout().zoomTo(1.0f, 0.0f, 0.0f)
            }, {
                getSelectPhotoContainer().hide()
            })
        }
        // Detaching both listeners that openMultiSelect attached stops touches on the root or the
        // anchor from dragging the closed sheet.
        getContentLayout().setOnTouchListener(null)
        getElevatedView().setOnTouchListener(null)
        hideLayoutAndPattern()
    }

    override fun getShareView(): ShareLibView = shareLibView

    override fun getTemplateView(): BaseTemplateView = templateViewControl

    override fun resetAllPanels() {
        super.resetAllPanels()
        bindingView.llAddImage.hide()
        getBottomView().reset()
    }

    override fun getAllFunctionId(): Int = flAllFunctionCollageId

    override fun openMultiSelect() {
        super.openMultiSelect()
        editViewModel?.setCurrentMode(currentMode)
        // Mode 2 is the value replaceImage sets before opening the picker. In that mode the view
        // model receives the current piece's source path as its filter key.
        if (currentMode == 2) {
            getTemplateView().getCurrentFilterInputSource({ filterInputSource ->
                editViewModel?.setFilterKey(filterInputSource.sourcePath)
            })
        }
        getSelectPhotoContainer().show()
        editViewModel?.setPickerVisible(true)
        // Both the root layout and the anchor view forward touches to the same helper, so a drag
        // on either one moves the sheet.
        getContentLayout().setOnTouchListener(getTouchHelper())
        getElevatedView().setOnTouchListener(getTouchHelper())
        // Once the helper is ready and the anchor is laid out, the canvas is shrunk so that it
        // fits in the space left above the sheet.
        getTouchHelper()?.runAfterReady({
            getElevatedView().doOnLayout {
                val canvasRect = Rect()
                val layoutRect = Rect()
                getCanvasLayout().getGlobalVisibleRect(canvasRect)
                getElevatedView().getGlobalVisibleRect(layoutRect)
                // Gap between the canvas's visible bottom and the anchor's visible top, in screen
                // coordinates.
                val spaceAboveStill = layoutRect.top - canvasRect.bottom
                // The canvas's target height is 70% of the root height, minus that gap and the
                // anchor's height. For example: root 2000, gap 100, anchor 300 gives 1400 − 100 −
                // 300 = 1000, and a 1500-high canvas then gets scale 1000 / 1500 ≈ 0.667.
                val spaceBelowZoom =
                    getContentLayout().height * 0.7f - spaceAboveStill - getElevatedView().height
                val viewBoxHeight = getCanvasLayout().height
                val scale = spaceBelowZoom / viewBoxHeight
                val rect = getCanvasLayout().getScaledRect(scale)
                // The horizontal slack is split in half to centre the scaled canvas. The whole
                // vertical slack goes to offsetY. If getScaledRect returned 720×1000 for a
                // 1080×1500 canvas, the offsets would be 180 and 500.
                val offsetX = (getCanvasLayout().width - rect.width()) / 2.0f
                val offsetY = (getCanvasLayout().height - rect.height()).toFloat()
                getCanvasLayout().zoomTo(scale, offsetX, offsetY)
            }
        })
    }

    override fun getBottomItemView(): BottomItemView = bindingView.bottomItemView

    override fun onPhotoSelected(path: String) {
        super.onPhotoSelected(path)
        // The base handling runs first, and then the view model records the path.
        editViewModel?.addPath(path)
    }

    override fun getBrushView(): BrushLibView = brushLibView

    override fun replaceImage(crop: Boolean) {
        // The intent is only launched in the crop branch. Otherwise the in-screen picker opens in
        // mode 2, which openMultiSelect uses to set the filter key.
        val intent = Intent(this, MultiSelectedActivity::class.java)
        intent.putExtra("GO_TO", 3)
        if (crop) {
            selectImageLauncher.launch(intent)
        } else {
            currentMode = 2
            openMultiSelect()
        }
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        // The base decides whether to restore. The value it returns is passed back unchanged, and
        // the photo list is loaded only when it is true.
        val flag = super.shouldRestoreState(savedInstanceState)
        if (flag) {
            // A missing extra and an empty list are treated the same: both lead to the
            // toast-and-finish branch below.
            val pathList = intent.getStringArrayListExtra("key_path_list")
            val list = arrayListOf<PhotoPath>()
            pathList?.forEach {
                list.add(PhotoPath(it, false))
            }
            showProgressBar()
            // Loading waits until the template view is ready. addPhotos with replace = true then
            // resets the template before filling it.
            getTemplateView().doOnReady {
                if (list.isEmpty()) {
                    hideProgressBar()
                    ToastUtils.show(this, R.string.msg_photo_has_problem, 2)
                    finish()
                } else {
                    addPhotos(list, true)
                }
            }
        }
        return flag
    }

    override fun onToolbarToggle() {
        bindingView.viewPagerHelp.show()
    }

    override fun getDownloadStickersView(): DownloadStickersView = bindingView.downloadStickersView

    override fun setupToolbar() {
        super.setupToolbar()
        // The add-to-grid entry closes the add-image menu and resets the bottom bar before opening
        // the picker.
        bindingView.tvAddToGird.setOnClickListener {
            bindingView.llAddImage.hide()
            getBottomView().reset()
            openMultiSelect()
        }
        // This close button does more than close the menu: after hiding it, it also opens the
        // sticker gallery.
        bindingView.btnAddImageClose.setOnClickListener {
            bindingView.llAddImage.hide()
            getBottomView().reset()
            onStickerGalleryClick()
        }

        bindingView.btnHelpClose.setOnClickListener {
            bindingView.clHelpInfo.hide()
        }
    }

    override fun onMenuClosed() {
        super.onMenuClosed()
        getBottomView().reset()
        bindingView.llAddImage.hide()
    }

    override fun getEditTextContainer(): FrameLayout = flBottomSmall

    override fun setupViews() {
        super.setupViews()
        // Three help pages. Only the last one uses the OK label, and the adapter callback treats
        // that page as the finish.
        val helpItems = mutableListOf<HelpItem>()
        helpItems.add(HelpItem(R.raw.change_position, R.string.msg_help_swap_photo, R.string.next))
        helpItems.add(HelpItem(R.raw.scale_photo, R.string.msg_help_zoom, R.string.next))
        helpItems.add(
            HelpItem(
                R.raw.resize_frame,
                R.string.msg_help_customize_grid_size,
                R.string.dialog_ok
            )
        )

        // When the pager finishes, it is hidden and rewound to page 0, so the next time it is
        // shown it starts from the beginning. Otherwise the callback advances one page without
        // animation.
        val adapter = HelpPagerAdapter(this, helpItems) { position, isFinish ->
            if (isFinish) {
                bindingView.viewPagerHelp.hide()
                bindingView.viewPagerHelp.setCurrentItem(0, false)
            } else {
                bindingView.viewPagerHelp.setCurrentItem(position + 1, false)
            }
        }
        bindingView.viewPagerHelp.adapter = adapter

        // A single picked path is handled in one of three ways. If the template is at the 20-photo
        // cap, the puzzle is cleared when piece kind 1 is not supported, and the photo is then
        // loaded as a replacement. Below the cap, a supported piece kind 1 also leads to a
        // replacement load, and otherwise the photo is appended through addPhotos. Loading here
        // shows no progress bar.
        editViewModel?.selectedPath?.observe(this) { path ->
            if (getTemplateView().getNumberSuccess() >= 20) {
                if (!getTemplateView().isPieceSupported(1)) {
                    getTemplateView().clearPuzzle()
                }
                loadPhoto(path, replace = true, showLoading = false)
            } else if (getTemplateView().isPieceSupported(1)) {
                loadPhoto(path, replace = true, showLoading = false)
            } else {
                addPhotos(listOf(PhotoPath(path, false)), false)
            }
        }

        // Each path in a batch goes through the same three-way choice, and the photo count is read
        // again for every path. The middle branch goes through loadPhotoFromPath, so it shows the
        // progress bar, unlike the single-path observer above.
        editViewModel?.selectedPaths?.observe(this) { list ->
            list.forEach { path ->
                if (getTemplateView().getNumberSuccess() >= 20) {
                    if (!getTemplateView().isPieceSupported(1)) {
                        getTemplateView().clearPuzzle()
                    }
                    loadPhoto(path, replace = true, showLoading = false)
                } else if (getTemplateView().isPieceSupported(1)) {
                    loadPhotoFromPath(path, replace = true)
                } else {
                    addPhotos(listOf(PhotoPath(path, false)), false)
                }
            }
        }

        editViewModel?.removedPath?.observe(this) {
            // On success, the layout and pattern panels are hidden, the returned path is reported
            // as selected, and onPanelClosed refreshes the layout icons for the new photo count.
            // On failure, the user is told to keep at least one photo.
            getTemplateView().setupPuzzleImage(it) { path, success ->
                if (success) {
                    hideLayoutAndPattern()
                    onPhotoSelected(path)
                    onPanelClosed()
                } else {
                    ToastUtils.show(this, R.string.msg_keep_one_photo, 2)
                }
            }
        }

        // Caps picker selection at 20, the same count that the observers and showAddImageMenu
        // check.
        editViewModel?.setMaxCount(20)
        val imagePickerFragment = ImagePickerFragment.newInstance(true)
        // The picker fragment is placed in the sheet container that openMultiSelect shows and
        // resetPanels hides.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flSelectPhotoContainer, imagePickerFragment)
            .commit()

        editViewModel?.helpVisible?.observe(this) { isShow ->
            bindingView.clHelpInfo.showIf(isShow)
        }

        // The picker's header drags the sheet too.
        editViewModel?.dragDelta?.observe(this) { delta -> pickerTouchHelper.drag(delta) }
        // The sheet can also be dragged from inside the picker: the drag delta and end direction
        // come through the view model and are passed to the same TouchHelper.
        editViewModel?.dragEnd?.observe(this) { direction -> pickerTouchHelper.release(direction) }
    }

    override fun onSaveRequested() {
        // With no loaded photo, only a toast appears and no state is touched.
        if (isEmptySelection()) {
            ToastUtils.show(this, R.string.msg_save_error, 2)
        } else {
            resetAllPanels()
            // Without storage permission, this method does nothing after resetting the panels.
            if (StoragePermission.hasPermission(this)) {
                getTemplateView().getPathList(callback = { pathList ->
                    editorState.pathList.clear()
                    editorState.pathList.addAll(pathList)
                })
                editorState.scaleOuter = getTemplateView().getScaleOuter()
                editorState.width = getTemplateView().getWidth()
                editorState.height = getTemplateView().getHeight()
                // Registers a callback instead of computing offsets now. A template with ratio 1.0
                // gets a centred square crop, stored as fractions of each side. For example,
                // 1080×1920 gives size 1080, offsetX 0 and offsetY (1920 − 1080) / 2 / 1920 =
                // 0.21875. Any other ratio, or a null item, gives offsets of 0.
                getLayoutView().setTemplateCallback { item ->
                    if (item?.ratio == 1.0f) {
                        val size = editorState.width.coerceAtMost(editorState.height)
                        editorState.offsetX = (editorState.width - size) / 2.0f / editorState.width
                        editorState.offsetY = (editorState.height - size) / 2.0f / editorState.height
                    } else {
                        editorState.offsetX = 0.0f
                        editorState.offsetY = 0.0f
                    }
                    firebaseAnalytics.logEvent("v2_collage_template_name", Bundle().apply {
                        // The template name is logged twice: once with its digits removed and once
                        // as its digits alone.
                        putString("v2_param_collage_template_name", item?.name?.removeDigits())
                    })
                    firebaseAnalytics.logEvent("v2_param_collage_template_number", Bundle().apply {
                        putString("v2_param_collage_template_number", item?.name?.extractDigits())
                    })
                }
                // The ratio is sent as a float string; for example, 1080×1920 gives "0.5625".
                firebaseAnalytics.logEvent("v2_collage_ratio", Bundle().apply {
                    putString(
                        "v2_param_collage_ratio",
                        (editorState.width.toFloat() / editorState.height).toString()
                    )
                })
                // The background category id is logged only when it is non-empty. The category
                // type is always logged.
                if (!TextUtils.isEmpty(editorState.backgroundCategoryId)) {
                    firebaseAnalytics.logEvent("v2_collage_bg_category_online_id", Bundle().apply {
                        putString("v2_param_collage_bg_category_online_id", editorState.backgroundCategoryId)
                    })
                }
                firebaseAnalytics.logEvent("v2_collage_bg_category_type", Bundle().apply {
                    putString("v2_param_collage_bg_category_type", editorState.backgroundCategoryType.toString())
                })
                getTemplateView().loadFrameCollage { frame ->
                    editorState.frameCollageData = frame
                    if (frame != null) {
                        firebaseAnalytics.logEvent("v2_collage_frame_category_id", Bundle().apply {
                            putString("v2_param_collage_frame_category_id", frame.frameCollageCategoryId)
                        })
                        firebaseAnalytics.logEvent("v2_collage_frame_id", Bundle().apply {
                            putString("v2_param_collage_frame_id", frame.frameCollageId)
                        })
                    }
                }
                // Replaces the saved sticker list with the callback's list, then logs per-sticker
                // events.
                getTemplateView().saveStickers { stickerDataSavedList ->
                    editorState.stickerDataList.clear()
                    editorState.stickerDataList.addAll(stickerDataSavedList)
                    stickerDataSavedList.forEach { sticker ->
                        val bundle = Bundle()
                        val zoom = ScaleUtils.round(sticker.matrix)
                        // Only plain stickers (not text, preset text, brush or photo) report their category
                        var logCategory = true
                        var isPresetText = false
                        var isText = false
                        if (sticker.stickerTextDataSaved != null) {
                            isText = true
                            logCategory = false
                        } else if (sticker.presetTextStickerDataSaved != null) {
                            isPresetText = true
                            logCategory = false
                        } else if (!sticker.isFrameSticker) {
                            if (sticker.isFreeStyleSticker) {
                                // Only a free-style sticker that is not a frame sticker adds the
                                // zoom parameter. Every other sticker still logs
                                // v2_collage_sticker_zoom, but with an empty bundle.
                                bundle.putString("v2_param_collage_sticker_zoom", zoom.toString())
                                logCategory = false
                            }
                        } else {
                            logCategory = false
                        }
                        firebaseAnalytics.logEvent("v2_collage_sticker_zoom", bundle)
                        if (logCategory) {
                            // Stickers bundled as assets report "-1". Any other path reports its
                            // last segment that does not end in .svg or .png; for example,
                            // ".../stickers/cat12/a.png" gives "cat12". If every segment ends in
                            // .svg or .png, the id is null.
                            val categoryId = if (!sticker.path.startsWith("file:///android_asset/")) {
                                sticker.path.split("/").lastOrNull {
                                    !it.endsWith(".svg") && !it.endsWith(".png")
                                }
                            } else {
                                "-1"
                            }
                            firebaseAnalytics.logEvent("v2_collage_sticker_category_id", Bundle().apply {
                                putString("v2_param_collage_sticker_category_id", categoryId)
                            })
                        }
                        if (isText) {
                            firebaseAnalytics.logEvent("v2_collage_text", Bundle())
                        }
                        if (isPresetText) {
                            firebaseAnalytics.logEvent("v2_collage_preset_text", Bundle())
                        }
                        // A sticker carrying a filter logs the filter's name, whatever its sticker
                        // kind.
                        sticker.filterInputSource?.filter?.let { filter ->
                            firebaseAnalytics.logEvent("v2_collage_filter_name", Bundle().apply {
                                putString("v2_param_collage_filter_name", filter.name)
                            })
                        }
                    }
                    // After the loop, v2_collage_text is logged once more if any sticker is text
                    // or preset text.
                    if (stickerDataSavedList.firstOrNull { it.stickerTextDataSaved != null || it.presetTextStickerDataSaved != null } != null) {
                        firebaseAnalytics.logEvent("v2_collage_text", Bundle())
                    }
                }
                // Replaces the saved piece list, and logs the filter name of each piece that has a
                // filter.
                getTemplateView().getPieceDataList { pieceDataSavedList ->
                    editorState.pieceDataList.clear()
                    editorState.pieceDataList.addAll(pieceDataSavedList)
                    pieceDataSavedList.forEach { piece ->
                        piece.filterSource.filter?.let { filter ->
                            firebaseAnalytics.logEvent("v2_collage_filter_name", Bundle().apply {
                                putString("v2_param_collage_filter_name", filter.name)
                            })
                        }
                    }
                }
                // Each brush callback appends its draw data to editorState rather than replacing
                // it, and logs a draw event.
                getTemplateView().fetchBrushData {
                    editorState.addDrawData(it)
                    firebaseAnalytics.logEvent("v2_collage_draw", Bundle())
                }
                // The callbacks above fill editorState. save sees only what they have written by the
                // time this line runs.
                viewModel.save(editorState)
                // The saved-state view is shown right after save is requested, without waiting for
                // a result in this method.
                getShareView().showSavedState(this)
            }
        }
    }

    override fun getEditTextContainerId(): Int = flBottomSmallId

    override fun getMainPanel(): FrameLayout = flFunctionBig

    override fun getFilterInputBinding(): FrameLayout = flAllFunctionCollage

    override fun getSelectPhotoContainer(): FrameLayout = flSelectPhotoContainer

    override fun getBannerAdsContainer(): FrameLayout = flBannerAds

    override fun getBarrierAdsContainer(): FrameLayout = flBarrierAds

    override fun getCropRequestCode(): Int = flFunctionBigId

    override fun getLayoutView(): LayoutView = bindingView.layoutView

    /**
     * Back presses close one layer at a time, in a fixed order: the top layer, the bottom layer,
     * the help pager (rewound to page 0), the help info panel (closed through the view model), the
     * add-image menu, and then the picker sheet (closed through resetPanels). Only when none of
     * these is visible does the base exit run.
     */
    override fun exitScreen() {
        if (getTopLayout().visibility == View.VISIBLE) {
            setTopLayerVisible(false)
        } else if (getBottomLayout().visibility == View.VISIBLE) {
            setBottomLayerVisible(false)
        } else if (bindingView.viewPagerHelp.visibility == View.VISIBLE) {
            bindingView.viewPagerHelp.hide()
            bindingView.viewPagerHelp.setCurrentItem(0, false)
        } else if (bindingView.clHelpInfo.visibility == View.VISIBLE) {
            editViewModel?.setHelpVisible(false, false)
        } else if (bindingView.llAddImage.visibility == View.VISIBLE) {
            bindingView.llAddImage.hide()
            getBottomView().reset()
        } else if (getSelectPhotoContainer().visibility == View.VISIBLE) {
            resetPanels()
        } else {
            super.exitScreen()
        }
    }

    override fun getMirrorView(): MirrorLibView? = mirrorLibView

    override fun getPatternView(): PatternLibView? = patternLibView

    override fun getRotateView(): RotateLibView = rotateLibView

    override fun getTattooView(): TattooLibView = tattooLibView

    override fun getTopLayout(): FrameLayout = flInAppPurchase

    override fun getElevatedView(): View = viewAnchorScroll

    override fun onResume() {
        super.onResume()
        // Refreshing in-app state and hiding the keyboard are skipped while the text editor
        // container is showing, or when inAppShown is set.
        if (getEditTextContainer().visibility != View.VISIBLE && !inAppShown) {
            inAppViewModel?.refresh(null)
            inAppViewModel?.setShowing(false)
            getEditTextContainer().hideKeyboardFull()
        }
    }

    override fun getTopContainerId(): Int = flInAppPurchaseId

    override fun getZoomContainer(): ZoomConstraintLayout = zoomLayoutChange

    override fun onPanelClosed() {
        // Matches the layout icons to the current photo count. The category path comes from the
        // editor template whose number equals that count, and it is empty if no template matches
        // or the editor is null.
        val numberPhoto = getTemplateView().getNumberSuccess()
        getLayoutView().setNumberImage(numberPhoto)
        val categoryName = getTemplateView().editor?.templates?.find { template ->
            template.number == numberPhoto
        }?.path.orEmpty()
        // The tapped icon index selects from the layouts for that count. An index out of range is
        // ignored through getOrNull. This path calls applyLayout directly, not onLayoutSelected.
        getLayoutView().showIcon(categoryName, true) { _, iconSelected ->
            val info = ItemListFactory.getLayouts(this, numberPhoto).getOrNull(iconSelected)
            info?.also {
                getLayoutView().showCorner = it.hasCorner
                getTemplateView().applyLayout(it)
            }
        }
    }

    override fun getBottomLayout(): FrameLayout = flUnlockDownload

    override fun getCanvasLayout(): ZoomConstraintLayout = zoomLayout

    override fun getBottomContainerId(): Int = flUnlockDownloadId

    override fun getContentLayout(): ConstraintLayout = rootLayout

    override fun createBinding(): ActivityCollageBinding {
        return ActivityCollageBinding.inflate(layoutInflater)
    }

    /**
     * Runs after every load callback from addPhotos, so it receives partly filled arrays. Slots
     * whose load failed stay null and are dropped by filterNotNull below.
     */
    private fun handleSelectedPhotos(
        countSuccess: Int, maxSize: Int,
        replace: Boolean,
        rawPathList: Array<String?>,
        listFailed: List<FailedPath>,
        rawImageList: Array<PhotoItem?>,
        rawBitmaps: Array<Bitmap?>
    ) {
        // Only the final callback gets past this check. For example, with 3 photos, 2 loaded and 1
        // failed give 2 + 1 = 3, so the third callback proceeds and the earlier ones return.
        if (countSuccess + listFailed.size != maxSize) {
            return
        }
        if (listFailed.size > 0) {
            ToastUtils.show(this, R.string.msg_photo_has_problem, 2)
        }
        hideProgressBar()
        // max is the photos already in the template plus the new successes. If it is still below
        // one, the screen closes, since there is nothing to edit.
        val max = getTemplateView().getNumberSuccess() + countSuccess
        if (max < 1) {
            ToastUtils.show(this, R.string.msg_photo_has_problem, 2)
            finish()
            return
        }
        val bitmaps = rawBitmaps.filterNotNull()
        // One BlurItem is made for each loaded image with a non-empty path. This list feeds the
        // layout view's blur backgrounds.
        val pathList = rawImageList.filterNotNull().filter { !TextUtils.isEmpty(it.path) }.map { BlurItem(it.path) }
        val bitmapList = mutableListOf<Bitmap>()
        val blurPathList = mutableListOf<String>()
        getLayoutView().setNumberImage(max)
        // Optional launch data. The typed getParcelable overload is used when isAtLeastT is true,
        // and the untyped one otherwise. With no bundle, collageData is null.
        val bundleCollage = intent.getBundleExtra("BUNDLE_COLLAGE_DATA")
        val collageData: CollageData? = if (bundleCollage != null) {
            if (BuildUtils.isAtLeastT()) {
                bundleCollage.getParcelable("KEY_COLLAGE_DATA", CollageData::class.java)
            } else {
                bundleCollage.getParcelable("KEY_COLLAGE_DATA")
            }
        } else {
            null
        }
        val categoryName = collageData?.iconName.orEmpty()
        val isPro = collageData?.isPro ?: false
        // Without an icon name, the layout name comes from the editor template whose number equals
        // max, or is empty if none matches. With an icon name, the editor is first given a
        // Template built from that name's digits, the name itself and the pro flag.
        val layoutName = if (TextUtils.isEmpty(categoryName)) {
            val editor = getTemplateView().editor
            if (editor != null) {
                editor.templates.find { template ->
                    template.number == max
                }?.path.orEmpty()
            } else {
                categoryName
            }
        } else {
            (viewModel as PhotoEditorViewModel).updateEditor(
                template = Template(categoryName.extractDigits().toInt(), categoryName, isPro)
            )
            categoryName
        }
        val backgroundName = getTemplateView().editor?.fontPath.orEmpty()
        // The icon callback needs a layout. A non-empty layoutName picks the layout with that
        // exact name for max photos, falling back to the first layout for that count. An empty
        // name uses the tapped index instead.
        getLayoutView().showIcon(layoutName, collageData == null) { _, iconSelected ->
            if (!TextUtils.isEmpty(layoutName)) {
                val info = ItemListFactory.getLayouts(this, max).find {
                    TextUtils.equals(it.name, layoutName)
                }
                info?.also { item ->
                    getLayoutView().showCorner = item.hasCorner
                    onLayoutSelected(item)
                } ?: ItemListFactory.getLayouts(this@CollageActivity, max).getOrNull(0)?.also {
                    getLayoutView().showCorner = it.hasCorner
                    onLayoutSelected(it)
                }
            } else {
                val info =
                    ItemListFactory.getLayouts(this@CollageActivity, max).getOrNull(iconSelected)
                info?.also {
                    getLayoutView().showCorner = it.hasCorner
                    onLayoutSelected(it)
                }
            }
        }
        rawBitmaps.filterNotNull().forEach {
            bitmapList.add(it)
        }
        rawPathList.filterNotNull().filter {
            !TextUtils.isEmpty(it)
        }.forEach {
            blurPathList.add(it)
        }
        if (replace) {
            // In replace mode, the template's pieces are set from scratch. CollageData then picks
            // the opening panel, in this order: sticker category, then background category, then
            // font path, and otherwise the default bottom bar.
            getTemplateView().setPieces(bitmapList, blurPathList)
            var isShowLayout = true
            if (collageData != null) {
                if (!TextUtils.isEmpty(collageData.stickerCategoryId)) {
                    toolbar.show()
                    tattooLibView.show(getContentLayout())
                    tattooLibView.setStickerCategoryId(collageData.stickerCategoryId)
                    // The sticker route opens the tattoo library on that category and sets edit
                    // mode 2 on the template view.
                    getTemplateView().setEditMode(2)
                    getLayoutView().setBlurList(pathList)
                } else if (!TextUtils.isEmpty(collageData.backgroundCategoryId)) {
                    setToolbarVisible(false)
                    getLayoutView().show(getContentLayout())
                    getLayoutView().setModeAndSetupTab(3)
                    // The background route opens layout tab 3 with the editor's current background
                    // path and type. These default to an empty path and type 1 when the editor has
                    // none.
                    val backgroundPath =
                        getTemplateView().editor?.backgroundEditor?.path ?: ""
                    val backgroundType =
                        getTemplateView().editor?.backgroundEditor?.type ?: 1
                    getLayoutView().setBackgroundCategoryId(
                        collageData.backgroundCategoryId,
                        backgroundPath,
                        backgroundType
                    )
                    getLayoutView().setBlurList(pathList)
                } else if (!TextUtils.isEmpty(collageData.fontPath)) {
                    showTextFragment(null)
                    (viewModel as PhotoEditorViewModel).updateEditor(
                        fontPath = collageData.fontPath
                    )
                    inAppViewModel?.setFontPath(collageData.fontPath)
                    getLayoutView().setBlurList(pathList)
                    // The font route opens the text panel and sets the font itself, so
                    // isShowLayout is cleared to keep backgroundName from overwriting it.
                    isShowLayout = false
                } else {
                    getLayoutView().setBlurList(pathList)
                    getBottomView().showDefault()
                }
            }

            if (collageData == null) {
                getLayoutView().setBlurList(pathList)
                getBottomView().showDefault()

                // The first-run help is shown once: the flag is cleared before the pager appears,
                // so it never shows again.
                if (PhotoSettings.getInstance(this).shouldShowHelp()) {
                    PhotoSettings.getInstance(this).setShowHelp(false)
                    bindingView.viewPagerHelp.show()
                }
            }
            if (isShowLayout) {
                inAppViewModel?.setFontPath(backgroundName)
            }
            applyEditorBackground()
        } else {
            // Appending keeps the existing pieces and adds the new images and blur paths to them.
            getLayoutView().setBlurPathList(pathList)
            getTemplateView().setPieceImages(bitmapList, blurPathList)
        }
        // The view model receives only the non-empty paths of images that loaded.
        editViewModel?.setPaths(blurPathList)
    }

    private fun loadPhoto(path: String, replace: Boolean, showLoading: Boolean) {
        if (showLoading) {
            showProgressBar()
        }
        // A single load uses slot -1. Failure and a null bitmap both end in the same problem
        // toast.
        ImageLoader.load(this, path, -1, object : ImageLoader.ImageLoadCallback {
            override fun onFailed(pathFailed: String) {
                hideProgressBar()
                ToastUtils.show(this@CollageActivity, R.string.msg_photo_has_problem, 2)
            }

            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                hideProgressBar()
                bitmap?.also { bm ->
                    if (replace) {
                        // In replace mode, the template view reports the old and new paths of the
                        // swapped piece. The blur list and the view model's path list are updated
                        // to match, and the item menu is shown; its first flag is true only when
                        // more than one photo is loaded.
                        getTemplateView().addStickerCallback(bm, path) { oldPath, newPath ->
                            getLayoutView().replaceBlurPath(oldPath, newPath)
                            getBottomItemView().show()
                            getBottomItemView().updateItems(
                                getTemplateView().getNumberSuccess() > 1,
                                true,
                                true
                            )
                            updateBottomMenu(false)
                            editViewModel?.replacePath(newPath, oldPath, true)
                        }
                    } else {
                        // Outside replace mode, the new bitmap and path are written into the
                        // current filter input source and filter 1 is applied. This happens only
                        // when the template reports position 0.
                        getTemplateView().updateFilterInputSource(onSuccess = { _, position ->
                            if (position == 0) {
                                getTemplateView().getCurrentFilterInputSource({ filterInputSource ->
                                    filterInputSource.setBitmap(bm)
                                    filterInputSource.setPath(path)
                                    viewModel.applyFilter(1, filterInputSource)
                                }, 1)
                            }
                        })
                    }
                } ?: ToastUtils.show(this@CollageActivity, R.string.msg_photo_has_problem, 2)
            }
        })
    }

    private fun addPhotos(list: List<PhotoPath>, replace: Boolean) {
        // Arrays are sized to the batch, and each load carries its index. An empty list starts no
        // loads, so handleSelectedPhotos is never called; shouldRestoreState catches that case
        // before calling this method.
        val maxSize = list.size
        // Replace clears the template first and leaves the progress bar to the caller. Appending
        // shows the progress bar itself, and only for more than one photo.
        if (replace) {
            getTemplateView().resetAll()
        } else if (maxSize > 1) {
            showProgressBar()
        }
        var countSuccess = 0
        val listFailed = arrayListOf<FailedPath>()
        val rawBitmaps = arrayOfNulls<Bitmap>(maxSize)
        val rawImageList = arrayOfNulls<PhotoItem>(maxSize)
        val rawPathList = arrayOfNulls<String>(maxSize)
        for (index in 0 until maxSize) {
            ImageLoader.load(this, list[index].path, index, object : ImageLoader.ImageLoadCallback {
                override fun onFailed(pathFailed: String) {
                    // A failure fills no slot, but it still counts toward the total that
                    // handleSelectedPhotos waits for.
                    listFailed.add(FailedPath(pathFailed, false))
                    handleSelectedPhotos(
                        countSuccess,
                        maxSize,
                        replace,
                        rawPathList,
                        listFailed,
                        rawImageList,
                        rawBitmaps
                    )
                }

                override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                }

                // position is the slot index passed to loadPath, so results land in input order
                // whatever order the loads finish in. onSuccess is empty because results are stored
                // only through this callback.
                override fun onSuccessAt(bitmap: Bitmap?, pathSuccess: String, position: Int) {
                    countSuccess++
                    rawBitmaps[position] = bitmap
                    rawImageList[position] = PhotoItem(pathSuccess)
                    rawPathList[position] = pathSuccess
                    handleSelectedPhotos(
                        countSuccess,
                        maxSize,
                        replace,
                        rawPathList,
                        listFailed,
                        rawImageList,
                        rawBitmaps
                    )
                }
            })
        }
    }

    private fun onLayoutSelected(item: TemplateItem) {
        // Position -1 from the template view is handled apart from every other position. In filter
        // mode it opens the filter panel over all pieces; outside filter mode it closes rotation,
        // hides the item menu, resets the template and restores the main bottom menu.
        getTemplateView().applyPuzzleLayout(item) { position, isMultiple ->
            if (position == -1) {
                if (isFilterMode()) {
                    if (!isMultiple) {
                        // multiple is true when more than one filter source exists. Only the first
                        // source is handed to filterInput, and its second flag is true only for a
                        // single source.
                        getTemplateView().getAllFilterInputSources { filterInputSourceList ->
                            val multiple = filterInputSourceList.size > 1
                            val source = filterInputSourceList.first()
                            filterInput.setInputSource(source, !multiple)
                            FilterPanel.show(multiple, filterInput) {
                                onFilterReady(multiple)
                            }
                        }
                    }
                } else {
                    if (isRotateMode()) {
                        getRotateView().closeRotate()
                    }
                    getBottomItemView().hide()
                    getTemplateView().resetAll()
                    updateBottomMenu(true)
                }
            } else if (isFilterMode()) {
                if (!isMultiple) {
                    // For a picked piece in filter mode, the panel opens on that piece's source
                    // alone.
                    getTemplateView().getCurrentFilterInputSource({ source ->
                        filterInput.setInputSource(source, true)
                        FilterPanel.show(false, filterInput) {
                            onFilterReady(false)
                        }
                    })
                }
            } else if (isRotateMode()) {
                // In rotate mode, angle changes from the template view are passed on to the rotate
                // panel, and its second callback closes the panel.
                getTemplateView().setupRotate({ angle ->
                    getRotateView().updateAngle(angle)
                }, {
                    getRotateView().closeRotate()
                })
            } else if (getSelectPhotoContainer().visibility == View.VISIBLE) {
                // While the picker is open, mode 1 switches to 2, so later picks go through the
                // mode-2 path in openMultiSelect.
                if (currentMode == 1) {
                    currentMode = 2
                }
            } else {
                // Otherwise, a picked piece shows the item menu and closes the add-image menu and
                // the bottom bar selection.
                getBottomItemView().updateItems(getTemplateView().getNumberSuccess() > 1, true, true)
                getBottomItemView().show()
                updateBottomMenu(false)
                getBottomView().reset()
                bindingView.llAddImage.hide()
            }
        }
    }
}
