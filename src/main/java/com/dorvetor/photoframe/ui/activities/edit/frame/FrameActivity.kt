/*
 * Drives the frame editor in two states: the frame list, hosted in flFrameList, and a chosen frame
 * shown in templateViewFrame. applyFrame moves from the list to the frame and records
 * currentFrame; goBack and exitScreen use currentFrame and the list's visibility to decide whether
 * back returns to the list, to the frame or out of the screen. Photos chosen in the picker
 * fragment arrive through the view model's selectedPath, ImageLoader decodes them, and they are
 * placed in slot slotIndex. Saving copies the template's size, paths, piece data, the frame image
 * and the stickers into editorState, then hands it to viewModel.save.
 */
package com.dorvetor.photoframe.ui.activities.edit.frame

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.frames.Frames
import com.dorvetor.photoframe.ui.activities.base.activity.BaseEditActivity
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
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
import com.vn.filtersdk.entities.FilterInputSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ActivityFrameBinding
import unnamed.FrameListFragment
import unnamed.ImageLoader
import unnamed.ImagePickerFragment
import unnamed.PhotoEditorViewModel
import unnamed.PieceData
import unnamed.StoragePermission
import unnamed.ToastUtils
import unnamed.hide
import unnamed.show

/**
 * The frame screen. It opens on the frame list (FrameListFragment, the frames of the content
 * server's frames/frame_category tables and of the assets); a chosen frame is shown in
 * TemplateViewFrame, whose photo slots are filled from the picker. Saving works as in the other
 * editors.
 */
class FrameActivity : BaseEditActivity<PhotoEditorViewModel, ActivityFrameBinding>() {
    /**
     * Lazy, so the binding exists by the first use.
     */
    private val templateViewFrame: TemplateViewFrame by lazy { bindingView.templateView }

    /** Whether the frame list last found the device online. */
    var isOnline = false

    /** The frames available offline, as the frame list last reported them. */
    val offlineFrames = mutableListOf<Frames>()

    /** The frame on show, null while the list is up. */
    var currentFrame: Frames? = null

    /** The slot the picker fills next; -1 fills the first empty one. */
    private var slotIndex = -1

    /**
     * Set from outside this class; getMirrorView and getPatternView return null until then.
     */
    var patternLibView: PatternLibView? = null
    var mirrorLibView: MirrorLibView? = null

    override fun getViewModelClass(): Class<PhotoEditorViewModel> = PhotoEditorViewModel::class.java

    override fun createBinding(): ActivityFrameBinding = ActivityFrameBinding.inflate(layoutInflater)

    override fun setupViews() {
        super.setupViews()
        // The first lambda runs when the frame asks for a photo and opens the picker. The second
        // gets the selection state: a selection shows the bottom item bar, and losing it hides the
        // bar.
        templateViewFrame.setPuzzleListener({
            openMultiSelect()
        }) { selected ->
            if (selected) {
                getBottomItemView().updateItems(false, true, true)
                getBottomItemView().show()
            } else {
                getBottomItemView().hide()
            }
        }
        // Every path posted to selectedPath goes into the frame, marked as not from the gallery.
        editViewModel?.selectedPath?.observe(this) { path ->
            loadPhotoFromPath(path, false)
        }
        // One photo per pick, matching the one slot each load fills.
        editViewModel?.setMaxCount(1)
        // The picker fragment is attached at start, inside a container that stays hidden until
        // openMultiSelect shows it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flSelectPhotoContainer, ImagePickerFragment.newInstance(true))
            .commit()
        // The list always opens first, even when a frame_id is passed; applyFrame hides it once
        // that frame is found.
        loadFrameList()
        // A frame picked in an old frame list opens at once.
        intent.getStringExtra("frame_id")?.let { frameId ->
            lifecycleScope.launch {
                // The DAO read runs on the IO dispatcher. A null result, from an unknown id or a
                // missing view model, leaves the list on screen.
                withContext(Dispatchers.IO) { frameViewModel?.framesDao?.getById(frameId) }?.let { applyFrame(it) }
            }
        }
    }

    /** Shows the frame list, opened on the category categoryId (the "All" tab when null). */
    @JvmOverloads
    fun loadFrameList(categoryId: String? = null) {
        val fragment = FrameListFragment.Companion.newInstance()
        // The category id reaches the fragment only when newInstance gives it an arguments bundle;
        // otherwise the list opens as it would for null.
        categoryId?.let { fragment.arguments?.putString("frame_category_id", it) }
        bindingView.flFrameList.show()
        // replace drops any earlier list fragment, so each call builds a fresh list.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flFrameList, fragment)
            .commit()
    }

    /** Closes the list and shows frame with empty slots. */
    fun applyFrame(frame: Frames) {
        currentFrame = frame
        // Reset so that the first photo goes into the first empty slot of the new frame.
        slotIndex = -1
        bindingView.flFrameList.hide()
        showProgressBar()
        // The progress bar stays up until the template reports the frame applied; then the default
        // bottom menu shows.
        templateViewFrame.applyFrame(frame) {
            hideProgressBar()
            getBottomView().showDefault()
            Unit
        }
    }

    /** The frame pages show these, through the shared frame view model. */
    fun setOfflineFrames(list: List<Frames>) {
        offlineFrames.clear()
        offlineFrames.addAll(list)
        // The list is kept here and also posted to the shared frame view model, where the frame
        // pages observe it.
        frameViewModel?.frameOfflineList?.value = list
    }

    fun setLoading(loading: Boolean) {
        if (loading) showProgressBar() else hideProgressBar()
        // Shows or hides this screen's progress bar and also posts the flag to the frame pages.
        frameViewModel?.showLoading?.value = loading
    }

    /** The device's connection, which the frame list follows. */
    fun getNetworkState(): LiveData<Boolean> = viewModel.connectionState

    /** Back from the list: to the frame on show, else out of the screen. */
    fun goBack() {
        // With a frame on show, back only hides the list; with none, it leaves the screen.
        if (currentFrame != null) {
            bindingView.flFrameList.hide()
        } else {
            finish()
        }
    }

    override fun loadPhotoFromPath(path: String, isFromGallery: Boolean) {
        showProgressBar()
        ImageLoader.load(this, path, -1, object : ImageLoader.ImageLoadCallback {
            override fun onFailed(pathFailed: String) {
                hideProgressBar()
                ToastUtils.show(this@FrameActivity, R.string.msg_photo_has_problem, 2)
            }

            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                hideProgressBar()
                // A null bitmap is reported the same way as a failed load.
                if (bitmap == null) {
                    ToastUtils.show(this@FrameActivity, R.string.msg_photo_has_problem, 2)
                    return
                }
                // Fills slot slotIndex, where -1 means the first empty one.
                TemplateViewFrame.addBitmapToPuzzleDefault(templateViewFrame, bitmap, pathSuccess, slotIndex, null, null, 24, null)
                // Reset so that the next photo again goes to the first empty slot.
                slotIndex = -1
                // Closes the picker after a successful load.
                resetPanels()
            }
        })
    }

    /**
     * A missing frame view counts as empty, the same as a frame with no photo.
     */
    override fun isEmptySelection(): Boolean = !(templateViewFrame.pfView?.hasPhoto() ?: false)

    /**
     * For a sticker, MultiSelectedActivity starts through selectImageLauncher. Otherwise the
     * intent built here is not launched, and the inline picker opens instead.
     */
    override fun replaceImage(isSticker: Boolean) {
        val intent = Intent(this, MultiSelectedActivity::class.java)
        intent.putExtra("GO_TO", 3)
        if (isSticker) {
            selectImageLauncher.launch(intent)
        } else {
            openMultiSelect()
        }
    }

    override fun openMultiSelect() {
        super.openMultiSelect()
        getSelectPhotoContainer().show()
        // Shows the picker container and tells the view model that the picker is visible.
        editViewModel?.setPickerVisible(true)
    }

    override fun resetPanels() {
        super.resetPanels()
        getSelectPhotoContainer().hide()
    }

    override fun showAddImageMenu(position: Int) {
        // Highlights bottom item position before opening the picker.
        getBottomView().select(position)
        openMultiSelect()
    }

    override fun onSaveRequested() {
        // Saving needs a frame with at least one photo. Without storage permission nothing is saved.
        if (currentFrame == null || isEmptySelection()) {
            ToastUtils.show(this, R.string.msg_save_error, 2)
            return
        }
        // All panels are closed before the template's state is read.
        resetAllPanels()
        if (StoragePermission.hasPermission(this)) {
            templateViewFrame.clearSelection()
            editorState.width = templateViewFrame.width
            editorState.height = templateViewFrame.height
            // The lists below are filled inside callbacks. editorState is complete at save only if
            // each callback has run by then.
            templateViewFrame.getPathList(false) { pathList ->
                editorState.pathList.clear()
                editorState.pathList.addAll(pathList)
                Unit
            }
            templateViewFrame.getPieceDataList { items ->
                editorState.pieceDataList.clear()
                editorState.pieceDataList.addAll(items)
                Unit
            }
            // The frame image goes over the photos (under the stickers), across the whole template.
            templateViewFrame.pfView?.frameBitmap?.let { frameBitmap ->
                val source = FilterInputSource().apply { setOriginalBitmap(frameBitmap) }
                // The frame image is stretched to the template. For example, a 1080x1080 template
                // and a 540x720 frame image give scales of 2.0 and 1.5.
                val matrix = Matrix().apply { setScale(editorState.width.toFloat() / frameBitmap.width, editorState.height.toFloat() / frameBitmap.height) }
                // The source's id serves as the piece id, and the rect spans the whole template.
                editorState.pieceDataList.add(PieceData(source.id, source, matrix, RectF(0f, 0f, editorState.width.toFloat(), editorState.height.toFloat()), null))
            }
            templateViewFrame.getStickerItems { items ->
                editorState.stickerDataList.clear()
                editorState.stickerDataList.addAll(items)
                Unit
            }
            viewModel.save(editorState)
            // showSavedState runs right after save is called.
            getShareView().showSavedState(this)
        }
    }

    override fun exitScreen() {
        // Back closes layers in this order: the top layer, the bottom layer, then the picker. With
        // a frame on show and the list hidden, it reopens the list. Otherwise it goes to the base
        // exit. For example, pressing back twice with a frame on show and no panels open first
        // shows the list and then leaves through super.exitScreen.
        if (getTopLayout().visibility == View.VISIBLE) {
            setTopLayerVisible(false)
        } else if (getBottomLayout().visibility == View.VISIBLE) {
            setBottomLayerVisible(false)
        } else if (getSelectPhotoContainer().visibility == View.VISIBLE) {
            resetPanels()
        } else if (currentFrame != null && bindingView.flFrameList.visibility != View.VISIBLE) {
            loadFrameList()
        } else {
            super.exitScreen()
        }
    }

    /**
     * Hooks the base editor uses to reach this screen's views; most come from the binding, while
     * the mirror and pattern views come from the nullable fields.
     */
    override fun getTemplateView(): BaseTemplateView = templateViewFrame
    override val toolbar: CustomToolbar get() = bindingView.toolbar
    override fun getBottomView(): BottomView = bindingView.bottomView
    override fun getProgressBar(): ContentLoadingProgressBar = bindingView.progressBar
    override fun getShareView(): ShareLibView = bindingView.shareLibView
    override fun getAllFunctionId(): Int = R.id.flAllFunctionFrame
    override fun getBottomItemView(): BottomItemView = bindingView.bottomItemView
    override fun getBrushView(): BrushLibView = bindingView.brushLibView
    override fun getDownloadStickersView(): DownloadStickersView = bindingView.downloadStickersView
    override fun getEditTextContainer(): FrameLayout = bindingView.flBottomSmall
    override fun getEditTextContainerId(): Int = R.id.flBottomSmall
    override fun getMainPanel(): FrameLayout = bindingView.flFunctionBig
    override fun getFilterInputBinding(): FrameLayout = bindingView.flAllFunctionFrame
    override fun getSelectPhotoContainer(): FrameLayout = bindingView.flSelectPhotoContainer
    override fun getBannerAdsContainer(): FrameLayout = bindingView.flBannerAds
    override fun getBarrierAdsContainer(): FrameLayout = bindingView.flBarrierAds
    /**
     * A layout id doubles as the crop request code.
     */
    override fun getCropRequestCode(): Int = R.id.flFunctionBig
    override fun getLayoutView(): LayoutView = bindingView.layoutView
    override fun getMirrorView(): MirrorLibView? = mirrorLibView
    override fun getPatternView(): PatternLibView? = patternLibView
    override fun getRotateView(): RotateLibView = bindingView.rotateLibView
    override fun getTattooView(): TattooLibView = bindingView.tattooLibView
    override fun getTopLayout(): FrameLayout = bindingView.flInAppPurchase
    override fun getTopContainerId(): Int = R.id.flInAppPurchase
    override fun getBottomLayout(): FrameLayout = bindingView.flUnlockDownload
    override fun getBottomContainerId(): Int = R.id.flUnlockDownload
    override fun getElevatedView(): View = bindingView.viewAnchorScroll
    override fun getZoomContainer(): ZoomConstraintLayout = bindingView.zoomLayoutChange
    override fun getCanvasLayout(): ZoomConstraintLayout = bindingView.zoomLayout
    override fun getContentLayout(): ConstraintLayout = bindingView.clRoot
}
