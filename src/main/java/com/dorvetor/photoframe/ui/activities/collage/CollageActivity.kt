/*
 * Drives the collage editor screen: it loads the photos passed in the launching intent, lays them
 * into a puzzle layout inside templateViewCollage, and lets the user add, replace, rotate and
 * filter pieces before saving. Loading starts in onCreateFromIntent and goes through
 * loadPhotoPaths. Each per-image callback there feeds onPhotosLoaded, which waits until every
 * image has reported and then sets up the template and the layout panel. A TouchHelper created in
 * setupViews is attached in onEditorReady to slide the in-screen photo picker open and shrink the
 * collage above it, and it is detached again in onStickerDownloadRequested. onToolbarCancel copies
 * pieces, stickers, drawing and frame into mState, logs analytics and saves, while the private
 * function-object classes at the end wrap similar steps as callbacks bound to the activity.
 */
package com.dorvetor.photoframe.ui.activities.collage

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.core.widget.ContentLoadingProgressBar
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.editor.Template
import com.dorvetor.photoframe.ui.activities.base.BaseActivityEdit
import com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData
import com.dorvetor.photoframe.ui.customview.BottomItemView
import com.dorvetor.photoframe.ui.customview.BottomView
import com.dorvetor.photoframe.ui.customview.CustomToolbar
import com.dorvetor.photoframe.ui.customview.LayoutView
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView
import com.dorvetor.photoframe.ui.customview.draw.DrawLibView
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView
import com.dorvetor.photoframe.ui.customview.share.ShareLibView
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView
import kotlinx.android.synthetic.main.activity_collage.*
import unnamed.EditorModel
import unnamed.HelpPage
import unnamed.HelpPagerAdapter
import unnamed.ImageInfo
import unnamed.ImageLoader
import unnamed.LoadedPhoto
import unnamed.MathUtils
import unnamed.PathItem
import unnamed.PermissionChecker
import unnamed.PhotoPickerFragment
import unnamed.PuzzleLayout
import unnamed.PuzzleLayoutFactory
import unnamed.TouchHelper
import unnamed.gone
import unnamed.isTiramisuOrAbove
import unnamed.onLaidOut
import unnamed.prefs
import unnamed.templateDisplayName
import unnamed.templateNumber
import unnamed.showToast
import unnamed.visible
import unnamed.visibleIf
import kotlin.jvm.internal.Ref
import unnamed.CollageLayoutProvider
import unnamed.FilterFragment
import com.vn.filtersdk.entities.FilterInputSource
import unnamed.PhotoLoader
import unnamed.hide
import unnamed.show

/**
 * Hands this layout's views to the base editor through the overrides below. The piece count of
 * templateViewCollage (numberSuccess) drives most decisions here, and it is compared against 20,
 * the same limit passed to setMaxSelect.
 */
class CollageActivity : BaseActivityEdit<EditorModel>() {
    /**
     * Each view override is lazy, so the synthetic lookup runs on first access, which has to come
     * after the layout from getLayoutResId is set. The Int id overrides name the same containers
     * by resource id.
     */
    override val rootLayout: ConstraintLayout by lazy { clRoot }
    override val templateViewControl: BaseTemplateView by lazy { templateViewCollage }
    override val bView: BottomView by lazy { bottomView }
    override val bItemView: BottomItemView by lazy { bottomItemView }
    override val sLibView: ShareLibView by lazy { shareLibView }
    override val customToolbar: CustomToolbar by lazy { toolbar }
    override val tView: TattooLibView by lazy { tattooLibView }
    override val fFunctionBig: FrameLayout by lazy { flFunctionBig }
    override val layoutId: Int = R.id.flFunctionBig
    override val flAllFunction: FrameLayout by lazy { flAllFunctionCollage }
    override val allFunctionId: Int = R.id.flAllFunctionCollage
    override val progressLoading: ContentLoadingProgressBar by lazy { progressBar }
    override val progressDownload: ConstraintLayout by lazy { clProgressDownload }
    override val layoutViewValue: LayoutView? by lazy { layoutView }
    override var patternLibViewValue: PatternLibView? = null
    override val frameLayoutAds: FrameLayout by lazy { flAds }
    override val frameLayoutBarrierAds: FrameLayout by lazy { flBarrierAds }
    override val tPercent: AppCompatTextView by lazy { textPercent }
    override val pBarDownload: ProgressBar by lazy { progressBarDownload }
    override val dLibView: DrawLibView by lazy { drawLibView }
    override val zlLayout: ZoomConstraintLayout by lazy { zoomLayout }
    override val zlChangeLayout: ZoomConstraintLayout by lazy { zoomLayoutChange }
    override val fUnlockDownload: FrameLayout by lazy { flUnlockDownload }
    override val bottomPanelContainerId: Int = R.id.flUnlockDownload
    override val fInAppPurchase: FrameLayout by lazy { flInAppPurchase }
    override val topPanelContainerId: Int = R.id.flInAppPurchase
    override val fBottomSmall: FrameLayout by lazy { flBottomSmall }
    override val bottomSmallId: Int = R.id.flBottomSmall
    override val rLibView: RotateLibView by lazy { rotateLibView }

    /**
     * Created in setupViews, installed as the touch listener of clRoot and viewAnchorScroll in
     * onEditorReady and removed from them in onStickerDownloadRequested. It is null until
     * setupViews runs, so every use goes through ?.
     */
    private var touchHelper: TouchHelper? = null

    override fun getLayoutResId(): Int = R.layout.activity_collage

    override fun getEditorClass(): Class<EditorModel> = EditorModel::class.java

    /**
     * Reapplies a layout for the current piece count. The template name comes from the first
     * editor template whose numberImage equals the count, or is empty when none matches; for
     * example, a count of 3 picks the first 3-image template. A tapped layout is looked up by
     * position in the PuzzleLayoutFactory list for the same count and is ignored when the position
     * is out of range.
     */
    override fun applyTemplateByCount() {
        val count = templateViewCollage.numberSuccess
        layoutView.setNumberImage(count)
        val templateName = templateViewControl.editor?.templates?.firstOrNull { it.numberImage == count }?.name ?: ""

        layoutView.initLayouts(templateName, true) { _, position ->
            PuzzleLayoutFactory.getLayouts(this, count).getOrNull(position)?.let {
                layoutView.setShowCorner(it.showCorner)
                templateViewCollage.setPuzzleLayout(it)
            }
        }
    }

    /**
     * Closes the topmost open overlay first, checked in this order: purchase panel, unlock panel,
     * help pager, help info, add-image menu, photo picker. Only when none of them is visible does
     * the base class handle back. The help pager is also rewound to page 0 so it reopens at the
     * start.
     */
    override fun handleBackPress() {
        if (flInAppPurchase.isVisible) {
            showInAppPurchase(false)
        } else if (flUnlockDownload.isVisible) {
            showUnlockDownload(false)
        } else if (viewPagerHelp.isVisible) {
            viewPagerHelp.gone()
            viewPagerHelp.setCurrentItem(0, false)
        } else if (clHelpInfo.isVisible) {
            mode?.showHelpInfo(false, false)
        } else if (llAddImage.isVisible) {
            llAddImage.gone()
            bottomView.clearSelection()
        } else if (flSelectPhotoContainer.isVisible) {
            onStickerDownloadRequested()
        } else {
            super.handleBackPress()
        }
    }

    override fun showHelp() {
        viewPagerHelp.visible()
    }

    override fun setupViews() {
        super.setupViews()

        tvAddToGird.setOnClickListener {
            // Select photo to grid
            llAddImage.gone()
            bottomView.clearSelection()
            onEditorReady()
        }

        tvPhotoOnPhoto.setOnClickListener {
            // Select photo on photo
            llAddImage.gone()
            bottomView.clearSelection()
            openMultiSelect()
        }

        // The anchor gets the higher elevation, so it draws above the picker container.
        flSelectPhotoContainer.elevation = 14f
        viewAnchorScroll.elevation = 16f
        // TouchHelper gets the zoom layout and toolbar as touch views plus the anchor, root and ad
        // container. Each offset change it reports is passed to mode.setOffset.
        val touchViews = ArrayList<View>()
        touchViews.add(zoomLayout)
        touchViews.add(toolbar)
        touchHelper = TouchHelper(
            this,
            touchViews,
            viewAnchorScroll,
            clRoot,
            flAds
        ).apply {
            setOnOffsetChanged { position -> mode?.setOffset(position) }
        }
        // Forwards every gesture phase to the model unchanged; while mode is null the events are
        // dropped.
        touchHelper?.setOnTouchEventListener(object : TouchHelper.OnTouchEventListener {
            override fun onDown(event: MotionEvent?) {
                mode?.onTouchDown(event)
            }

            override fun onMove(event: MotionEvent?) {
                mode?.onTouchMove(event)
            }

            override fun onCancel() {
                mode?.onTouchCancel()
            }

            override fun onUp(event: MotionEvent?) {
                mode?.onTouchUp(event)
            }
        })

        btnOK.setOnClickListener {
            // Confirm help
            clHelpInfo.gone()
        }
    }

    override fun setupObservers() {
        super.setupObservers()

        // Three help pages, the last one with the OK label. The adapter callback either moves to
        // the next page or, on finish, hides the pager and rewinds it to page 0.
        val subs = ArrayList<HelpPage>()
        subs.add(HelpPage(R.raw.change_position, R.string.msg_help_swap_photo, R.string.next))
        subs.add(HelpPage(R.raw.scale_photo, R.string.msg_help_zoom, R.string.next))
        subs.add(
            HelpPage(
                R.raw.resize_frame,
                R.string.msg_help_customize_grid_size,
                R.string.dialog_ok
            )
        )
        val adapter = HelpPagerAdapter(this, subs) { idx, isFinish ->
            if (isFinish) {
                viewPagerHelp.gone()
                viewPagerHelp.setCurrentItem(0, false)
            } else {
                viewPagerHelp.setCurrentItem(idx + 1, false)
            }
        }
        viewPagerHelp.adapter = adapter

        // A single picked path goes one of three ways. At 20 or more pieces, the first piece is
        // selected if needed and the photo is added through loadPhotoByPath. When
        // isSelectedMode(1) holds, it is also added that way. Otherwise it is loaded as a new grid
        // piece through loadPhotoPaths with isFirstLoad false, so it is appended rather than
        // replacing pieces.
        mode?.selectedPath?.observe(this) { path ->
            if (templateViewCollage.numberSuccess >= 20) {
                if (!templateViewCollage.isSelectedMode(1)) {
                    templateViewCollage.selectFirstPiece()
                }
                loadPhotoByPath(path, true, false)
            } else if (templateViewCollage.isSelectedMode(1)) {
                loadPhotoByPath(path, true, false)
            } else {
                loadPhotoPaths(mutableListOf(PathItem(path, false)), false)
            }
        }

        // The batch version checks for 20 or more pieces, like the single-path version.
        mode?.selectedPaths?.observe(this) { paths ->
            for (path in paths) {
                // Each path is routed on its own. Unlike selectedPath, the isSelectedMode(1) case
                // goes through onPathAdded, which shows the loading dialog. Each grid path starts
                // its own loadPhotoPaths call, so several paths produce several separate
                // completions.
                if (templateViewCollage.numberSuccess >= 20) {
                    if (!templateViewCollage.isSelectedMode(1)) {
                        templateViewCollage.selectFirstPiece()
                    }
                    loadPhotoByPath(path, true, false)
                    continue
                }
                if (templateViewCollage.isSelectedMode(1)) {
                    onPathAdded(path, true)
                    continue
                }
                loadPhotoPaths(mutableListOf(PathItem(path, false)), false)
            }
        }

        // Swaps a puzzle bitmap for the new path and hides the loading dialog in the completion
        // callback.
        mode?.replacePath?.observe(this) { path ->
            templateViewCollage.replacePuzzleBitmap(path) { hideLoadingDialog() }
        }

        // Caps picker selection at 20, the same count that the observers and onEditItemClicked
        // compare numberSuccess against.
        mode?.setMaxSelect(20)

        // Embeds a PhotoPickerFragment in flSelectPhotoContainer; onEditorReady makes that
        // container visible.
        val selectPicker = PhotoPickerFragment.newInstance(true)
        supportFragmentManager.beginTransaction().r(R.id.flSelectPhotoContainer, selectPicker)
            .h()

        mode?.helpInfoVisible?.observe(this) { show ->
            clHelpInfo.visibleIf(show)
        }
    }

    /**
     * Loads every path through ImageLoader, writing results into slot arrays indexed by input
     * position so order survives out-of-order completion. Successes raise successCount, failures
     * go into collageLoadList, and every callback calls onPhotosLoaded, which acts only once both
     * add up to total. For example, 3 paths with 1 failure complete on the third callback in any
     * order. First loads show piece placeholders, while later loads show the dialog only for more
     * than one path.
     */
    private fun loadPhotoPaths(list: List<PathItem>, isFirstLoad: Boolean) {
        val total = list.size
        if (isFirstLoad) {
            templateViewCollage.showLoadingPieces()
        } else {
            if (total > 1)
                showLoadingDialog()
        }
        // Captured by every callback of this call, so the count belongs to one batch; another call
        // keeps its own counter.
        var successCount = 0
        val collageLoadList = ArrayList<LoadedPhoto>()
        val bitmapList = arrayOfNulls<Bitmap>(total)
        val infoList = arrayOfNulls<ImageInfo>(total)
        val pathList = arrayOfNulls<String>(total)
        for (index in 0 until total) {
            ImageLoader.load(
                this,
                list[index].path,
                index,
                object : ImageLoader.ImageLoadCallback {
                    override fun onFailed(pathFailed: String) {
                        collageLoadList.add(LoadedPhoto(pathFailed))
                        onPhotosLoaded(successCount, total, isFirstLoad, pathList, collageLoadList, infoList, bitmapList)
                    }

                    override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                        // results arrive through onSuccessAt with their position
                    }

                    // Only a non-null bitmap fills the slots; a null one is recorded as a failure,
                    // so the batch still reaches its total.
                    override fun onSuccessAt(bitmap: Bitmap?, path: String, position: Int) {
                        if (bitmap != null && path != null) {
                            bitmapList[position] = bitmap
                            infoList[position] = ImageInfo(path)
                            pathList[position] = path
                            successCount++
                        } else {
                            collageLoadList.add(LoadedPhoto(path ?: ""))
                        }
                        onPhotosLoaded(successCount, total, isFirstLoad, pathList, collageLoadList, infoList, bitmapList)
                    }
                }
            )
        }
    }

    /**
     * Called on every load callback, but it does nothing until successes plus failures equal
     * total, so it acts once per batch. It then warns about failures and closes the screen if no
     * piece exists even counting those already placed. Next it picks the template name and sets up
     * the layout panel. Finally it hands the compacted bitmaps and paths to the template view:
     * setPieces on first load, addPieces afterwards.
     */
    fun onPhotosLoaded(
        successCount: Int,
        total: Int,
        isFirstLoad: Boolean,
        pathList: Array<String?>,
        loadedPhotoList: List<LoadedPhoto>,
        infoList: Array<ImageInfo?>,
        bitmapList: Array<Bitmap?>
    ) {
        if (successCount + loadedPhotoList.size == total) {
            if (loadedPhotoList.isNotEmpty())
                showToast(R.string.msg_photo_has_problem, 2)
            hideLoadingDialog()
            // Includes pieces already on the canvas; adding 2 photos to 3 pieces sets the layout
            // panel to 5.
            val countTotal = templateViewCollage.numberSuccess + successCount

            if (countTotal < 1) {
                showToast(R.string.msg_photo_has_problem, 2)
                finish()
                return
            }

            val bitmapListValid = bitmapList.filterNotNull()
            val infoListValid = infoList.filterNotNull().filter { !TextUtils.isEmpty(it.path) }

            val bitmaps = ArrayList<Bitmap>()
            val paths = ArrayList<String>()

            layoutView.setNumberImage(countTotal)
            // Launch data is read only on the first load. Tiramisu and above use the typed
            // getParcelableExtra overload.
            val dataHelp = if (isFirstLoad) {
                if (isTiramisuOrAbove()) {
                    intent.getParcelableExtra("EXTRA_COLLAGE_DATA", CollageData::class.java)
                } else {
                    intent.getParcelableExtra<CollageData>("EXTRA_COLLAGE_DATA")
                }
            } else {
                null
            }

            // A template name from the launch data is written to the editor model together with
            // its number and pro flag. Without one, the first editor template matching countTotal
            // is used and the model is left unchanged.
            var mTattooId = dataHelp?.templateName ?: ""
            val mIsTattooReverse = dataHelp?.isPro ?: false

            if (TextUtils.isEmpty(mTattooId)) {
                val templateName = templateViewControl.editor?.templates
                    ?.firstOrNull { it.numberImage == countTotal }?.name ?: ""
                mTattooId = templateName
            } else {
                viewModel.updateEditorData(
                    Template(
                        mTattooId.templateNumber().toInt(),
                        mTattooId,
                        mIsTattooReverse
                    )
                )
            }

            // Read before the branches below, and reselected at the end unless the launch data
            // opens the text tool.
            val currentTemplate = templateViewControl.editor?.defaultTemplate ?: ""
            // The second argument is true only when there is no launch data. A tapped layout is
            // looked up by position in the list for countTotal and applied through updateTemplate.
            layoutView.initLayouts(mTattooId, dataHelp == null) { _, position ->
                PuzzleLayoutFactory.getLayouts(this, countTotal).getOrNull(position)?.let {
                    layoutView.setShowCorner(it.showCorner)
                    updateTemplate(it)
                }
            }

            // Drops the null slots of failed loads while keeping input order. Bitmaps and paths
            // stay aligned because a success fills both slots at the same index; for example,
            // slots [A, null, C] give [A, C].
            for (bitmap in bitmapList) {
                if (bitmap != null) {
                    bitmaps.add(bitmap)
                }
            }

            for (path in pathList) {
                if (path != null && !TextUtils.isEmpty(path)) {
                    paths.add(path)
                }
            }

            // The launch data picks which tool opens first: the first non-empty of sticker
            // category, background category and text id wins. Every branch also seeds the layout
            // panel's blur list. Without launch data, the default bottom item is selected and the
            // help pager is shown once, with the preference cleared so it does not appear again.
            if (isFirstLoad) {
                templateViewCollage.setPieces(bitmaps, paths)

                var isTemplate = true
                dataHelp?.let {
                    if (!TextUtils.isEmpty(it.stickerCategoryId)) {
                        toolbar.visible()
                        tattooLibView.visible(rootLayout)
                        tattooLibView.setStickerCategoryId(it.stickerCategoryId)
                        templateViewCollage.setEditMode(2)
                        layoutView.setBlurList(infoListValid)
                    } else if (!TextUtils.isEmpty(it.backgroundCategoryId)) {
                        setToolbarVisible(false)
                        layoutView.visible(rootLayout)
                        layoutView.setModeAndSetupTab(3)
                        layoutView.setBackgroundCategoryId(
                            it.backgroundCategoryId,
                            templateViewControl.editor?.background?.name ?: "",
                            templateViewControl.editor?.background?.type ?: 1
                        )
                        layoutView.setBlurList(infoListValid)
                    } else if (!TextUtils.isEmpty(it.textId)) {
                        isTemplate = false
                        showTextFragment(null)
                        viewModel.updateEditorData(text = it.textId)
                        editViewModel?.select(it.textId)
                        layoutView.setBlurList(infoListValid)
                    } else {
                        layoutView.setBlurList(infoListValid)
                        bottomView.selectDefault()
                    }
                } ?: run {
                    layoutView.setBlurList(infoListValid)
                    bottomView.selectDefault()
                    if (prefs.showCollageHelp) {
                        prefs.showCollageHelp = false
                        viewPagerHelp.visible()
                    }
                }
                if (isTemplate) {
                    editViewModel?.select(currentTemplate)
                }
                updateProgressAndSaveStartTime()
            } else {
                // Later batches extend the blur list and append pieces instead of replacing them.
                layoutView.addBlurList(infoListValid)

                templateViewCollage.addPieces(bitmaps, paths)
            }

            // Passes only the paths of this batch, not every path on the canvas.
            mode?.setSelectedPaths(paths)
        }
    }

    /**
     * Opens the add-image menu. The add-to-grid option and its divider are hidden when the grid
     * holds exactly 20 pieces, the selection limit.
     */
    override fun onEditItemClicked(position: Int) {
        llAddImage.visible()
        bottomView.selectItem(position)
        tvAddToGird.visibleIf(templateViewCollage.numberSuccess != 20)
        viewLine.visibleIf(templateViewCollage.numberSuccess != 20)
    }

    /**
     * Opens MultiSelectedActivity with GO_TO 3; the result comes back through resultLauncher.
     */
    override fun openMultiSelect() {
        val intent = Intent(this, MultiSelectedActivity::class.java)
        intent.putExtra("GO_TO", 3)
        resultLauncher.launch(intent)
    }

    override fun hideAddImage() {
        super.hideAddImage()
        llAddImage.gone()
        bottomView.clearSelection()
    }

    /**
     * Passes selectMode to the model and fetches a filter source when selectMode is 2. It then
     * shows the embedded picker and attaches touchHelper to the root and the anchor. The callback
     * given to touchHelper.open waits for the anchor's layout before zooming the collage.
     */
    override fun onEditorReady() {
        super.onEditorReady()
        mode?.setSelectMode(selectMode)
        if (selectMode == 2) {
            templateViewCollage.getFilterSource({ filterInputSource ->
                mode?.setFilterSource(filterInputSource.source)
            })
        }

        flSelectPhotoContainer.visible()
        mode?.showPicker(true)

        clRoot.setOnTouchListener(touchHelper)
        viewAnchorScroll.setOnTouchListener(touchHelper)
        touchHelper?.open({
            viewAnchorScroll.doOnLayout {
                // Shrink the collage so it fits above the photo picker
                val zoomRect = Rect()
                val anchorRect = Rect()
                zoomLayout.getGlobalVisibleRect(zoomRect)
                viewAnchorScroll.getGlobalVisibleRect(anchorRect)
                // The scale is the space left in 70% of the root height after the gap and the
                // anchor's own height, divided by the collage height. For example, root 2000, gap
                // 100, anchor 100 and collage 1500 give (1400 - 100 - 100) / 1500 = 0.8.
                val distance = anchorRect.top - zoomRect.bottom
                val scale = (clRoot.height * 0.7f - distance - viewAnchorScroll.height) / zoomLayout.height
                val rect = zoomLayout.getScaledRect(scale)
                // The offsets passed to zoomTo are half the lost width, which keeps the shrunk
                // collage centred, and the whole lost height.
                val halfLine = (zoomLayout.width - rect.width()) / 2f
                val topLine = zoomLayout.height - rect.height()
                zoomLayout.zoomTo(scale, halfLine, topLine)
            }
        })
    }

    /**
     * Applies a puzzle layout and handles the view's callback, which reports a rotation and an
     * orientation flag. When rotation is -1, it either reselects all pieces for filtering while
     * the layout panel is open, or resets rotation, hides the item bar, clears the selection and
     * shows ads. For other values it refreshes the filter source in the layout panel or binds
     * rotateLibView to a piece in the pattern panel. Otherwise it switches selectMode from 1 to 2
     * while the picker is open, or shows the item bar, whose first flag is true only with more
     * than one piece.
     */
    fun updateTemplate(d: PuzzleLayout) {
        templateViewCollage?.setLayout(d) { rotation, isVertical ->
            if (rotation == -1) {
                if (isLayoutPanelShown()) {
                    if (!isVertical) {
                        templateViewCollage.selectAllPieces { filterInputSource ->
                            mode?.setFilterSource(filterInputSource.source)
                        }
                    }
                } else {
                    if (isPatternPanelShown()) {
                        rLibView.reset()
                    }
                    bottomItemView.gone()
                    templateViewCollage.clearSelection()
                    showAds(true)
                }
            } else if (isLayoutPanelShown()) {
                if (!isVertical) {
                    templateViewCollage.getFilterSource({ filterInputSource ->
                        mode?.setFilterSource(filterInputSource.source)
                    })
                }
            } else if (isPatternPanelShown()) {
                templateViewCollage.selectPieceForRotate(
                    { rLibView.update(it) },
                    { rLibView.reset() }
                )
            } else {
                if (flSelectPhotoContainer.isVisible) {
                    if (selectMode == 1) {
                        selectMode = 2
                    }
                } else {
                    bottomItemView.updateItems(templateViewCollage.numberSuccess > 1, true, true)
                    bottomItemView.visible()
                    showAds(false)
                    bottomView.clearSelection()
                    llAddImage.gone()
                }
            }
        }
    }

    /**
     * Also clears the bottom selection and hides the add-image menu, so no menu is left open after
     * the refresh.
     */
    override fun refreshTemplate() {
        super.refreshTemplate()
        bottomView.clearSelection()
        llAddImage.gone()
    }

    /**
     * Always adds with the loading dialog shown, unlike the observers, which call loadPhotoByPath
     * without it.
     */
    override fun onPathAdded(path: String, animation: Boolean) {
        loadPhotoByPath(path, animation, true)
    }

    /**
     * Loads one image at position -1 and adds it either as a new puzzle piece (animation true) or
     * as a photo sticker on top (false). The dialog is hidden in both outcomes. A failed load or a
     * null bitmap shows the photo-problem toast and adds nothing.
     */
    fun loadPhotoByPath(
        path: String,
        animation: Boolean,
        showLoading: Boolean
    ) {
        if (showLoading) {
            showLoadingDialog()
        }
        ImageLoader.load(
            this,
            path,
            -1,
            object : ImageLoader.ImageLoadCallback {
                override fun onFailed(pathFailed: String) {
                    hideLoadingDialog()
                    showToast(R.string.msg_photo_has_problem, 2)
                }

                override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                    hideLoadingDialog()
                    bitmap?.let {
                        if (animation) {
                            templateViewCollage.addPuzzleBitmap(it, path) { hideLoadingDialog() }
                        } else {
                            templateViewCollage.addPhotoSticker { stickerView ->
                                stickerView.addPhoto(it, path)
                            }
                        }
                    } ?: showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        )
    }

    /**
     * True while the canvas holds no piece; onToolbarCancel refuses to save in that case.
     */
    override fun hasNoPhotos(): Boolean = templateViewCollage.numberSuccess < 1

    override fun restoreTemplateView() {
        super.restoreTemplateView()
        templateViewCollage.clearSelection()
    }

    /**
     * Undoes onEditorReady. Once the anchor is laid out, touchHelper closes with callbacks that
     * zoom the collage back to scale 1 at zero offset and hide the picker container. Root and
     * anchor stop forwarding touches at once. Back press calls this while the picker is visible.
     */
    override fun onStickerDownloadRequested() {
        super.onStickerDownloadRequested()
        viewAnchorScroll.doOnLayout {
            touchHelper?.close(
                { zoomLayout.zoomTo(1f, 0f, 0f) },
                { flSelectPhotoContainer.gone() }
            )
        }

        clRoot.setOnTouchListener(null)
        viewAnchorScroll.setOnTouchListener(null)
        restoreTemplateView()
    }

    /**
     * The base class handles the path first, then the model receives it.
     */
    override fun onPathSelected(path: String) {
        super.onPathSelected(path)
        mode?.onPathSelected(path)
    }

    /**
     * With isCrop, MultiSelectedActivity is launched through collageLauncher. Otherwise selectMode
     * becomes 2 and the in-screen picker opens through onEditorReady.
     */
    override fun openPicker(isCrop: Boolean) {
        val intent = Intent(this, MultiSelectedActivity::class.java)
        intent.putExtra("GO_TO", 3)
        if (isCrop) {
            collageLauncher.launch(intent)
        } else {
            selectMode = 2
            onEditorReady()
        }
    }

    /**
     * Saving needs at least one piece. With storage permission, it copies paths, size, layout
     * offsets, frame, stickers, pieces and drawing into mState, logging analytics for each. It
     * then saves the state and opens the share panel. Without permission, only the add-image menu
     * is hidden.
     */
    override fun onToolbarCancel() {
        if (hasNoPhotos()) {
            showToast(R.string.msg_save_error, 2)
        } else {
            hideAddImage()
            if (PermissionChecker.hasStoragePermission(this)) {
                templateViewCollage.getPathList { pathList ->
                    mState.pathList.clear()
                    mState.pathList.addAll(pathList)
                }
                mState.width = templateViewCollage.width
                mState.height = templateViewCollage.height
                layoutView.getSelectedLayout { d ->
                    if (d?.ratio == 1f) {
                        val size = mState.width.coerceAtMost(mState.height)
                        mState.offsetX = (mState.width - size) / 2f / mState.width
                        mState.offsetY = (mState.height - size) / 2f / mState.height
                    } else {
                        mState.offsetX = 0f
                        mState.offsetY = 0f
                    }
                    firebaseAnalytics.logEvent("v2_collage_template_name", Bundle().apply {
                        putString("v2_param_collage_template_name", d?.name?.templateDisplayName())
                    })
                    firebaseAnalytics.logEvent("v2_param_collage_template_number", Bundle().apply {
                        putString("v2_param_collage_template_number", d?.name?.templateNumber())
                    })
                }

                // Logged as width over height; 1080 x 1440 logs 0.75. A zero height logs Infinity
                // or NaN because the division is on floats.
                firebaseAnalytics.logEvent("v2_collage_ratio", Bundle().apply {
                    putString(
                        "v2_param_collage_ratio",
                        (mState.width.toFloat() / mState.height).toString()
                    )
                })
                if (!TextUtils.isEmpty(mState.backgroundOnlineCategoryId)) {
                    firebaseAnalytics.logEvent("v2_collage_bg_category_online_id", Bundle().apply {
                        putString("v2_param_collage_bg_category_online_id", mState.backgroundOnlineCategoryId)
                    })
                }
                firebaseAnalytics.logEvent("v2_collage_bg_category_type", Bundle().apply {
                    putString("v2_param_collage_bg_category_type", mState.backgroundCategoryType.toString())
                })

                templateViewCollage.getFrameData { frameData ->
                    mState.frameData = frameData
                    if (frameData != null) {
                        firebaseAnalytics.logEvent("v2_collage_frame_category_id", Bundle().apply {
                            putString("v2_param_collage_frame_category_id", frameData.categoryId)
                        })
                        firebaseAnalytics.logEvent("v2_collage_frame_id", Bundle().apply {
                            putString("v2_param_collage_frame_id", frameData.frameId)
                        })
                    }
                }

                templateViewCollage.getStickerDataList { stickerDataSavedList ->
                    mState.stickerList.clear()
                    mState.stickerList.addAll(stickerDataSavedList)

                    // Each saved item sets at most one flag, because the when takes only its first
                    // matching branch. An item counts as a sticker only when none of the first
                    // four checks holds, and the zoom parameter is added only in the c.j() branch.
                    // The zoom event itself is logged for every item.
                    for (c in stickerDataSavedList) {
                        var isSticker = false
                        var isPresetText = false
                        var isText = false
                        firebaseAnalytics.logEvent("v2_collage_sticker_zoom", Bundle().apply {
                            val zoom = MathUtils.round(c.e())
                            when {
                                c.h() != null -> isText = true
                                c.g() != null -> isPresetText = true
                                c.i() -> {}
                                c.j() -> putString("v2_param_collage_sticker_zoom", zoom.toString())
                                else -> isSticker = true
                            }
                        })
                        if (isSticker) {
                            firebaseAnalytics.logEvent("v2_collage_sticker_category_id", Bundle().apply {
                                // The category id is the last path segment containing neither .svg
                                // nor .png; for example, a path ending /stickers/animals/cat.png
                                // gives animals. Bundled asset paths log -1, and a path with no
                                // such segment logs null.
                                val categoryId = if (!c.f().startsWith("file:///android_asset/")) {
                                    c.f().split("/").lastOrNull { !it.contains(".svg") && !it.contains(".png") }
                                } else {
                                    "-1"
                                }
                                putString("v2_param_collage_sticker_category_id", categoryId)
                            })
                        }
                        if (isText) {
                            firebaseAnalytics.logEvent("v2_collage_text", Bundle())
                        }
                        if (isPresetText) {
                            firebaseAnalytics.logEvent("v2_collage_preset_text", Bundle())
                        }
                        // A filter on the item, when present, is logged by name; piece filters
                        // below are logged the same way.
                        c.d().j()?.let { mF ->
                            firebaseAnalytics.logEvent("v2_collage_filter_name", Bundle().apply {
                                putString("v2_param_collage_filter_name", mF.name)
                            })
                        }
                    }

                    // Logs v2_collage_text once more when any item passes either text check, in
                    // addition to the per-item events.
                    val hasText = stickerDataSavedList.firstOrNull { it.h() != null || it.g() != null } != null
                    if (hasText) {
                        firebaseAnalytics.logEvent("v2_collage_text", Bundle())
                    }
                }

                templateViewCollage.getPieceDataList { pieceDataSavedList ->
                    mState.pieceList.clear()
                    mState.pieceList.addAll(pieceDataSavedList)

                    for (p in pieceDataSavedList) {
                        p.editData.j()?.let { mF ->
                            firebaseAnalytics.logEvent("v2_collage_filter_name", Bundle().apply {
                                putString("v2_param_collage_filter_name", mF.name)
                            })
                        }
                    }
                }

                templateViewCollage.getDrawStack {
                    mState.drawList.clear()
                    mState.drawList.addAll(it)

                    if (it.isNotEmpty()) {
                        firebaseAnalytics.logEvent("v2_collage_draw", Bundle())
                    }
                }

                // Saves mState, then opens the share panel.
                viewModel.saveEditorState(mState)
                shareLibView.show(this)
            }
        }
    }

    /**
     * Goes on only when the base class accepts the intent. Paths from key_path_list are wrapped as
     * PathItems. Loading waits until templateViewCollage is laid out, and an empty or missing list
     * closes the screen with a toast.
     */
    override fun onCreateFromIntent(savedInstanceState: Bundle?): Boolean {
        val result = super.onCreateFromIntent(savedInstanceState)
        if (result) {
            val fileUriList = intent.getStringArrayListExtra("key_path_list")
            val uriList = ArrayList<PathItem>()

            fileUriList?.forEach { path ->
                uriList.add(PathItem(path, false))
            }
            showLoadingDialog()
            templateViewCollage.onLaidOut {
                if (uriList.isEmpty()) {
                    hideLoadingDialog()
                    showToast(R.string.msg_photo_has_problem, 2)
                    finish()
                } else {
                    loadPhotoPaths(uriList, true)
                }
            }
        }
        return result
    }
}

/**
 * Function object bound to the activity. Like the other classes below, it casts its Any arguments
 * and throws ClassCastException on any other type. It passes the angle as a float to
 * rotateLibView.
 */
private class RotationHandler(private val activity: CollageActivity) : (Any) -> Unit {
    override fun invoke(angle: Any) {
        activity.rotateLibView.updateRotation((angle as Number).toFloat())
    }
}

/**
 * Returns the zoom layout to scale 1 with zero offsets, the same reset used when the picker
 * closes.
 */
private class ZoomResetAction(private val activity: CollageActivity) : () -> Unit {
    override fun invoke() {
        activity.zoomLayout.zoomTo(1f, 0f, 0f)
    }
}

/**
 * Asks the activity's edit controller to refresh.
 */
private class RefreshAction(private val activity: CollageActivity) : () -> Unit {
    override fun invoke() {
        activity.getEditController().refresh()
    }
}

/**
 * Picks a layout from CollageLayoutProvider for id. With a stored path, it takes the layout whose
 * path matches and falls back to the first one in the list. With an empty path, it takes the
 * tapped index. Nothing happens when the list is empty or the index is out of range.
 */
private class LayoutSelectHandler(
    private val path: Ref.ObjectRef<String>,
    private val activity: CollageActivity,
    private val id: Int,
) : (Any, Any) -> Unit {
    override fun invoke(layout: Any, index: Any) {
        if (!TextUtils.isEmpty(path.element)) {
            val layoutInfo = CollageLayoutProvider.getLayouts(activity, id).firstOrNull {
                TextUtils.equals(
                    it.path,
                    path.element
                )
            }
            if (layoutInfo != null) {
                activity.layoutView.setShowCorner(layoutInfo.showCorner)
                activity.updateTemplate(layoutInfo)
            } else {
                CollageLayoutProvider.getLayouts(activity, id).getOrNull(0)?.let {
                    activity.layoutView.setShowCorner(it.showCorner)
                    activity.updateTemplate(it)
                }
            }
        } else {
            CollageLayoutProvider.getLayouts(activity, id).getOrNull((index as Number).toInt())?.let {
                activity.layoutView.setShowCorner(it.showCorner)
                activity.updateTemplate(it)
            }
        }
    }
}

/**
 * Hides the photo picker container.
 */
private class SelectPhotoHideAction(private val activity: CollageActivity) : () -> Unit {
    override fun invoke() {
        activity.flSelectPhotoContainer.hide()
    }
}

/**
 * Makes the given source the activity's filter input, marked single. It then opens FilterFragment
 * with false and a callback that shows the save dialog with false.
 */
private class FilterSelectHandler(private val activity: CollageActivity) : (Any) -> Unit {
    override fun invoke(filterInput: Any) {
        activity.getFilterInputSource().setInputSource(filterInput as FilterInputSource, true)
        FilterFragment.show(false, activity.getFilterInputSource()) {
            activity.showSaveDialog(false)
        }
    }
}

/**
 * Runs once, because it unregisters itself before measuring. It scales the zoom layout by the same
 * 70%-of-root rule as onEditorReady, using the on-screen rectangles of the zoom layout and the
 * anchor.
 */
private class LayoutChangeReceiver(private val activity: CollageActivity) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        view.removeOnLayoutChangeListener(this)

        val hostRect = Rect()
        val viewTargetOnScreen = Rect()

        activity.zoomLayout.getGlobalVisibleRect(hostRect)
        activity.viewAnchorScroll.getGlobalVisibleRect(viewTargetOnScreen)

        // Scale the zoom layout so it fits into 70% of the root height above the scroll anchor
        val gapBetweenHostAndTarget = viewTargetOnScreen.top - hostRect.bottom
        val availableHeight =
            activity.clRoot.height * 0.70f - gapBetweenHostAndTarget - activity.viewAnchorScroll.height
        val result = availableHeight / activity.zoomLayout.height
        val targetRectRelativeToScaledContent = activity.zoomLayout.getScaledRect(result)
        val pivotX =
            (activity.zoomLayout.width - targetRectRelativeToScaledContent.width()) / 2f
        val pivotY =
            activity.zoomLayout.height - targetRectRelativeToScaledContent.height()

        activity.zoomLayout.zoomTo(
            result,
            pivotX,
            pivotY,
        )
    }
}

/**
 * Load listener for one batch. The IntRef counter, the failure list and the slot arrays are shared
 * by every listener of the batch: each success raises the same count and writes its own index.
 * onPhotosLoaded acts once successes plus failures reach count. A success stores whatever bitmap
 * arrives, null included, and counts it.
 */
private class CollageLoadCallback(
    private val counter: Ref.IntRef,
    private val bitmaps: Array<Bitmap?>,
    private val mjs: Array<ImageInfo?>,
    private val paths: Array<String?>,
    private val activity: CollageActivity,
    private val count: Int,
    private val flag: Boolean,
    private val failed: MutableList<LoadedPhoto>,
) : PhotoLoader.Listener {
    override fun onBitmapLoaded(bitmap: Bitmap?, path: String) {}

    override fun onPathSuccess(
        bitmap: Bitmap?,
        path: String,
        index: Int,
    ) {
        counter.element++
        bitmaps[index] = bitmap
        mjs[index] = ImageInfo(path)
        paths[index] = path
        activity.onPhotosLoaded(counter.element, count, flag, paths, failed, mjs, bitmaps)
    }

    override fun onPathFailed(path: String) {
        failed.add(LoadedPhoto(path))
        activity.onPhotosLoaded(
            counter.element,
            count,
            flag,
            paths,
            failed,
            mjs,
            bitmaps
        )
    }
}

/**
 * More than one source marks the filter session as edited. The first source becomes the input and
 * is marked single only when it is alone. An empty list makes first() throw
 * NoSuchElementException.
 */
private class FilterListHandler(
    private val activity: CollageActivity,
) : (Any) -> Unit {
    override fun invoke(filterInputSourceList: Any) {
        filterInputSourceList as List<FilterInputSource>
        val isEdited = filterInputSourceList.size > 1
        val onlyVj0 = filterInputSourceList.first()
        activity.getFilterInputSource().setInputSource(onlyVj0, !isEdited)

        FilterFragment.show(isEdited, activity.getFilterInputSource()) {
            activity.showSaveDialog(isEdited)
        }
    }
}

/**
 * Acts only for index 0. The handler then fills the filter source with this bitmap and path and
 * stores it in the editor model under 1.
 */
private class BitmapFilterChoice(
    private val activity: CollageActivity,
    private val bitmap: Bitmap,
    private val path: String,
) : (Any, Any) -> Unit {
    override fun invoke(source: Any, index: Any) {
        if ((index as Number).toInt() == 0) {
            activity.templateView.updateInput(
                BitmapFilterHandler(
                    bitmap = bitmap,
                    path = path,
                    activity = activity,
                ),
                1,
            )
        }
    }

    private class BitmapFilterHandler(
        private val bitmap: Bitmap,
        private val path: String,
        private val activity: CollageActivity,
    ) : (Any) -> Unit {
        override fun invoke(filterInputSource: Any) {
            filterInputSource as FilterInputSource
            filterInputSource.setBitmap(bitmap)
            filterInputSource.setPath(path)
            activity.getEditorModel().setInputSource(1, filterInputSource)
        }
    }
}

/**
 * If the path was added, it restores the template view, selects the path and reapplies a layout
 * for the new piece count. Otherwise it shows the keep-one-photo toast.
 */
private class PathPickHandler(private val activity: CollageActivity) : (Any, Any) -> Unit {
    override fun invoke(path: Any, isAdded: Any) {
        if (isAdded as Boolean) {
            activity.restoreTemplateView()
            activity.onPathSelected(path as String)
            activity.applyTemplateByCount()
            return
        }

        activity.showToast(R.string.msg_keep_one_photo, 2)
    }
}

/**
 * Updates the layout panel for the replaced photo and shows the item bar, whose first flag is true
 * only with more than one piece. It calls showAdsDefault with false and tells the in-app handler,
 * passing the new path before the old one.
 */
private class PathReplaceHandler(private val activity: CollageActivity) : (Any, Any) -> Unit {
    override fun invoke(oldPathArg: Any, newPathArg: Any) {
        val oldPath = oldPathArg as String
        val newPath = newPathArg as String

        activity.layoutView.replacePhoto(oldPath, newPath)
        activity.bottomItemView.show()
        activity.bottomItemView.updateItems(
            activity.templateViewCollage.getNumberSuccess() > 1,
            true,
            true,
        )
        activity.showAdsDefault(false)

        activity.inAppEnabled()?.onPhotoReplaced(newPath, oldPath, true)
    }
}
