/*
 * Routes the template's filter, bitmap and transform commands to three layers: the puzzle view,
 * the editor sticker layer and the ordinary sticker layer. Each transform command hands the editor
 * layer a lambda that issues the same command on the sticker layer, and invalidate follows so the
 * canvas redraws. Within this class isPuzzle only picks where the photo count and the path list
 * come from. Emptiness, undo and piece checks look at the puzzle and the editor layer whatever the
 * mode.
 */
package com.dorvetor.photoframe.ui.activities.edit.edit

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView
import com.dorvetor.photoframe.ui.customview.SelectColorView
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView
import com.dorvetor.photoframe.ui.fragment.framecollage.tab.view.FrameCollagePuzzleView
import com.vn.filtersdk.entities.FilterInputSource
import com.xiaopo.flying.puzzle.view.collage.PuzzleView
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView
import com.xiaopo.flying.sticker.data.StickerView
import unnamed.ImageSticker

/**
 * The photo editor's canvas. With a template that has a layout the photos sit in the puzzle;
 * without one they are free stickers on the editor layer (stickerViewEditor), under the layer of
 * ordinary stickers (stickerView). The commands act on the editor layer first and fall back to the
 * sticker layer.
 */
class TemplateViewEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseTemplateView(context, attrs) {

    /**
     * Starts false, so the count and the paths come from the editor layer until setPuzzle(true).
     */
    private var isPuzzle = false

    init {
        // With attachToRoot true, the layout's children become children of this view; the getters
        // below look them up by id on every access.
        LayoutInflater.from(context).inflate(R.layout.template_view_editor, this, true)
    }

    override val pView: PuzzleView? get() = findViewById(R.id.puzzleView)
    /**
     * This view never has a frame puzzle, so the base sees null here.
     */
    override val pfView: PuzzleFrameView? get() = null
    override val fcPuzzleView: FrameCollagePuzzleView? get() = findViewById(R.id.frameCollagePuzzleView)
    override val sView: StickerView? get() = findViewById(R.id.stickerView)
    override val sColorView: SelectColorView? get() = findViewById(R.id.selectColorView)
    override val bDrawView: BrushDrawView? get() = findViewById(R.id.brushDrawView)
    override val sViewEditor: StickerView? get() = findViewById(R.id.stickerViewEditor)
    override val bgShaderView: BackgroundShaderView? get() = findViewById(R.id.backgroundShaderView)
    override val fRootTemplate: FrameLayout? get() = findViewById(R.id.rootTemplate)
    override val iBlur: AppCompatImageView? get() = findViewById(R.id.imageBlur)
    override val iBackground: AppCompatImageView? get() = findViewById(R.id.imageBackground)
    override val tvMsgSwap: AppCompatTextView? get() = findViewById(R.id.tvMsgSwap)

    fun setPuzzle(isPuzzle: Boolean) {
        this.isPuzzle = isPuzzle
    }

    fun isPuzzleMode(): Boolean = isPuzzle

    /** True when neither the puzzle nor the editor layer holds a photo. */
    fun isAllEmpty(): Boolean =
        (pView?.getNumberSuccess() ?: 0) == 0 && sViewEditor?.hasFreeStyleSticker() != true

    /** Selects the first photo of the editor layer. */
    fun getStickerFreeStyleFirst() {
        sViewEditor?.getStickerFreeStyleFirst()
        // Redraws the canvas with the new selection.
        invalidate()
    }

    /**
     * For example, in puzzle mode with 3 filled pieces this returns 3; otherwise it returns the
     * editor layer's free-sticker count. A missing view counts as 0.
     */
    override fun getNumberSuccess(): Int =
        if (isPuzzle) pView?.getNumberSuccess() ?: 0 else sViewEditor?.getStickerFreeStyleCount() ?: 0

    /**
     * Holds whenever the puzzle or the editor layer has a photo, in either mode.
     */
    override fun canUndo(): Boolean = !isAllEmpty()

    /**
     * Any type other than 1 and 2 accepts either. For example, with only an ordinary sticker
     * selected, type 1 gives false, 2 gives true and 0 gives true.
     */
    override fun isPieceSupported(type: Int): Boolean = when (type) {
        1 -> pView?.hasSelectedPiece() == true || sViewEditor?.isFreeStyleSelected() == true
        2 -> sView?.isFreeStyleSelected() == true
        else -> isPieceSupported(1) || isPieceSupported(2)
    }

    override fun getPathList(useFullFilter: Boolean, callback: (paths: List<String>) -> Unit) {
        // In puzzle mode the flag is ignored and the callback runs at once with the piece paths,
        // or an empty list without a puzzle view. Otherwise the editor layer calls the callback,
        // and without that layer it is never called.
        if (isPuzzle) callback(pView?.getPiecePaths().orEmpty()) else sViewEditor?.getFreePaths(useFullFilter, callback)
    }

    override fun getCurrentFilterInputSource(onSuccess: (source: FilterInputSource) -> Unit, index: Int) {
        // The index is ignored; the sticker-layer query passes null as its own fallback.
        sViewEditor?.getCurrentSource(onSuccess) { sView?.getCurrentSource(onSuccess, null) }
    }

    override fun getAllFilterInputSources(callback: (List<FilterInputSource>) -> Unit) {
        // Only the editor layer's sources are gathered; the ordinary sticker layer is not asked.
        sViewEditor?.getFreeStyleSources(callback)
    }

    override fun updateFilterInputSource(sourceType: FilterInputSource?, onSuccess: (source: FilterInputSource, position: Int) -> Unit) {
        sViewEditor?.setFilterSourceOnSticker(sourceType, onSuccess) { sView?.setFilterSourceOnSticker(sourceType, onSuccess, null) }
        invalidate()
    }

    override fun applyFilterToAll(sourceType: FilterInputSource?, onSuccess: (sources: List<FilterInputSource>) -> Unit) {
        sViewEditor?.applyFilterToAll(sourceType, onSuccess)
        invalidate()
    }

    override fun onBitmapUpdated(type: Int, bitmap: Bitmap?) {
        when (type) {
            // Type 0 reaches only the editor layer; a type other than 0 and 2 changes nothing but
            // still redraws.
            0 -> sViewEditor?.setBitmapForSticker(bitmap, null, null)
            // Type 2 is a selected photo's own filter: the editor layer's when one is selected there.
            2 -> if (sViewEditor?.isFreeStyleSelected() == true) sViewEditor?.setBitmapForSticker(bitmap, null, null) else sView?.setBitmapForSticker(bitmap, null, null)
        }
        invalidate()
    }

    override fun updateFilterBitmaps(bitmapList: List<Bitmap?>) {
        sViewEditor?.setBitmapFilters(bitmapList)
        invalidate()
    }

    /** The first photo becomes the editor layer's free sticker; later ones replace the selected. */
    override fun addStickerCallback(bitmap: Bitmap, path: String, onAddSuccess: (oldPath: String, path: String) -> Unit) {
        // This branch is also taken when the editor layer is missing. In that case the safe call
        // does nothing and the callback never runs.
        if (sViewEditor?.hasFreeStyleSticker() != true) {
            // The callback's old path is empty, since nothing was replaced.
            sViewEditor?.addStickerToView(ImageSticker(bitmap, path), false) { onAddSuccess("", path) }
        } else {
            sViewEditor?.replaceBitmap(bitmap, path, onAddSuccess, null)
        }
        invalidate()
    }

    override fun onCropped(path: String, filteredBitmap: Bitmap?, originBitmap: Bitmap?) {
        // Without a filtered bitmap the call ends before any redraw; the original bitmap may still
        // be null.
        if (filteredBitmap == null) return
        sViewEditor?.cropSticker(path, filteredBitmap, originBitmap, null) {
            sView?.cropSticker(path, filteredBitmap, originBitmap, null, null)
        }
        invalidate()
    }

    override fun reset() {
        sViewEditor?.resetCurrent { sView?.resetCurrent(null) }
        invalidate()
    }

    override fun resetTransform() {
        sViewEditor?.resetMatrix { sView?.resetMatrix(null) }
        invalidate()
    }

    override fun flipHorizontal() {
        sViewEditor?.flipHorizontal { sView?.flipHorizontal(null) }
        invalidate()
    }

    override fun flipVertical() {
        sViewEditor?.flipVertical { sView?.flipVertical(null) }
        invalidate()
    }

    override fun rotate() {
        // Passes a fixed 45 each call, whereas rotate(progress) passes the panel's value.
        sViewEditor?.setRotation(45f) { sView?.setRotation(45f, null) }
        invalidate()
    }

    /** The rotate panel opens for a selected photo of the editor layer. */
    override fun setupRotate(callback: (Float) -> Unit, onUnsupported: () -> Unit) {
        // The panel always opens at 0 rather than at the photo's current angle; a selection on the
        // sticker layer takes the onUnsupported path.
        if (sViewEditor?.isFreeStyleSelected() == true) callback(0f) else onUnsupported()
    }

    /** The rotate panel's angle, on the selected photo. */
    override fun rotate(progress: Float) {
        sViewEditor?.setRotation(progress) { sView?.setRotation(progress, null) }
        invalidate()
    }
}
