/*
 * Shows the photos whose paths arrive in the intent joined in one stitch view, and saves the
 * result. When super.shouldRestoreState returns true, loadPhotos loads each path through
 * ImageLoader and counts the results. Once every load has reported, it hands the surviving bitmaps
 * and paths, in picked order, to the stitch view, or closes the screen if too few loaded. The two
 * direction labels toggle each other's selection and switch the stitch view's direction.
 * onSaveRequested copies the view's layout size and one piece per joined photo into editorState
 * before asking the view model to save it.
 */
package com.dorvetor.photoframe.ui.activities.edit.stitch

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Bundle
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.ui.activities.base.activity.BaseSmallEditActivity
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
import com.dorvetor.photoframe.ui.customview.BottomView
import com.dorvetor.photoframe.ui.customview.CustomToolbar
import com.dorvetor.photoframe.ui.customview.share.ShareLibView
import com.vn.filtersdk.entities.FilterInputSource
import unnamed.ActivityStitchBinding
import unnamed.ImageLoader
import unnamed.PhotoEditorViewModel
import unnamed.PieceData
import unnamed.StitchResult
import unnamed.StoragePermission
import unnamed.ToastUtils

/**
 * The stitch screen: the photos picked in MultiSelectedActivity ("key_path_list", two to fifteen)
 * joined one after another in TemplateViewStitch, top to bottom or side by side. Saving renders the
 * joined photos at the layout's size, as the other editors save.
 */
class StitchActivity : BaseSmallEditActivity<PhotoEditorViewModel, ActivityStitchBinding>() {
    /**
     * Read from the binding on first use and reused after that.
     */
    private val templateViewStitch: TemplateViewStitch by lazy { bindingView.templateView }

    override val toolbar: CustomToolbar
        get() = bindingView.toolbar

    override fun getViewModelClass(): Class<PhotoEditorViewModel> = PhotoEditorViewModel::class.java

    override fun createBinding(): ActivityStitchBinding = ActivityStitchBinding.inflate(layoutInflater)

    override fun setupViews() {
        super.setupViews()
        // Vertical starts selected. After each tap, setDirection keeps exactly one of the two
        // labels selected.
        bindingView.tvVertical.isSelected = true
        bindingView.tvVertical.setOnClickListener { setDirection(false) }
        bindingView.tvHorizontal.setOnClickListener { setDirection(true) }
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        val flag = super.shouldRestoreState(savedInstanceState)
        if (flag) {
            // A missing extra becomes an empty list, which loadPhotos turns into the
            // too-few-photos toast and finish().
            loadPhotos(intent.getStringArrayListExtra("key_path_list").orEmpty())
        }
        return flag
    }

    /**
     * The labels are updated before the stitch view is told. isHorizontal false selects
     * tvVertical.
     */
    private fun setDirection(isHorizontal: Boolean) {
        bindingView.tvVertical.isSelected = !isHorizontal
        bindingView.tvHorizontal.isSelected = isHorizontal
        templateViewStitch.setupDirection(isHorizontal)
    }

    /**
     * Loads every path into its own slot, so the photos keep the picked order whatever order the
     * loads finish in. A stitch needs two photos: with fewer loaded the screen closes.
     */
    private fun loadPhotos(paths: List<String>) {
        // Each callback writes at its own index. Slots of failed loads stay null and are dropped
        // by filterNotNull.
        val maxSize = paths.size
        val bitmaps = arrayOfNulls<Bitmap>(maxSize)
        val loadedPaths = arrayOfNulls<String>(maxSize)
        // finished counts successes and failures alike. onFinished acts only when finished equals
        // maxSize, so the result is built once, after the last callback of the batch.
        var finished = 0
        var failed = 0
        val onFinished = {
            finished++
            if (finished == maxSize) {
                hideProgressBar()
                // Example: five paths with one failure show the problem toast and still stitch the
                // other four. Three paths with two failures show both toasts and close the screen.
                if (failed > 0) {
                    ToastUtils.show(this, R.string.msg_photo_has_problem, 2)
                }
                val bitmapList = bitmaps.filterNotNull()
                if (bitmapList.size < 2) {
                    ToastUtils.show(this, R.string.noti_min_stitch_photo, 2)
                    finish()
                } else {
                    // Bitmaps and paths are filtered from slots written together, so both lists
                    // have the same length and stay aligned index by index.
                    templateViewStitch.setupTemplate(bitmapList, loadedPaths.filterNotNull()) { }
                }
            }
        }
        // Checked before any load starts, so no progress bar appears for a stitch that cannot
        // happen.
        if (maxSize < 2) {
            ToastUtils.show(this, R.string.noti_min_stitch_photo, 2)
            finish()
            return
        }
        showProgressBar()
        paths.forEachIndexed { index, path ->
            ImageLoader.load(this, path, index, object : ImageLoader.ImageLoadCallback {
                override fun onFailed(pathFailed: String) {
                    failed++
                    onFinished()
                }

                override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                }

                // A null bitmap counts as a failure and leaves its slot empty.
                override fun onSuccessAt(bitmap: Bitmap?, pathSuccess: String, index: Int) {
                    if (bitmap != null) {
                        bitmaps[index] = bitmap
                        loadedPaths[index] = pathSuccess
                    } else {
                        failed++
                    }
                    onFinished()
                }
            })
        }
    }

    override fun onSaveRequested() {
        // Saving needs the stitch on show. Without storage permission nothing is saved.
        if (templateViewStitch.getNumberSuccess() < 2) {
            ToastUtils.show(this, R.string.msg_save_error, 2)
            return
        }
        if (StoragePermission.hasPermission(this)) {
            // The saved canvas takes the stitch view's layout size with no offset, so each piece
            // rect from loadLayouts is used in the view's own coordinates.
            val size = templateViewStitch.getLayoutSize()
            editorState.width = size.width
            editorState.height = size.height
            editorState.offsetX = 0f
            editorState.offsetY = 0f
            // Both lists are cleared first so repeated saves don't pile up pieces. A result
            // without a path still adds a piece, so pathList can be shorter than pieceDataList.
            templateViewStitch.loadLayouts { results ->
                editorState.pathList.clear()
                editorState.pieceDataList.clear()
                results.forEach { result ->
                    result.path?.let { editorState.pathList.add(it) }
                    editorState.pieceDataList.add(toPieceData(result))
                }
                Unit
            }
            viewModel.save(editorState)
            getShareView().showSavedState(this)
        }
    }

    /** One joined photo as the renderer draws it: its frame, filled as the stitch view fills it. */
    private fun toPieceData(result: StitchResult): PieceData {
        val bitmap = result.bitmap
        val rect = RectF(result.rect)
        // Center-crop fit: the larger ratio makes the bitmap cover the frame, and the translation
        // centers it on the frame. Example: a 200x100 bitmap in a 100x100 rect at (0,0) gives
        // scale max(0.5, 1) = 1 and translation (50 - 100, 50 - 50) = (-50, 0).
        val scale = maxOf(rect.width() / bitmap.width, rect.height() / bitmap.height)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postTranslate(rect.centerX() - bitmap.width * scale / 2f, rect.centerY() - bitmap.height * scale / 2f)
        val source = FilterInputSource()
        source.setBitmap(bitmap)
        source.setPath(result.path)
        return PieceData(result.path, source, matrix, rect, null)
    }

    override fun getTemplateView(): BaseTemplateView = templateViewStitch

    /** The stitch screen has no edit menu strip. */
    override fun getBottomView(): BottomView? = null

    override fun getProgressBar(): ContentLoadingProgressBar = bindingView.progressBar

    override fun getShareView(): ShareLibView = bindingView.shareLibView

    override fun getTopLayout(): FrameLayout = bindingView.flInAppPurchase

    override fun getTopContainerId(): Int = R.id.flInAppPurchase

    override fun getBottomLayout(): FrameLayout = bindingView.flUnlockDownload

    override fun getBottomContainerId(): Int = R.id.flUnlockDownload

    override fun getContentLayout(): ConstraintLayout = bindingView.clRoot
}
