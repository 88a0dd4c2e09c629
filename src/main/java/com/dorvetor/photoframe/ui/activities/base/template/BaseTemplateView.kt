/*
 * Acts as the shared base for the photo-template canvas, a FrameLayout whose stacked layers are
 * supplied by subclasses as nullable views: a puzzle grid, a frame and a collage puzzle, two
 * sticker layers, a brush canvas, a colour picker and three background views. Most methods forward
 * a call to whichever layers exist, toggle their visibility and invalidate; the listener setups
 * turn layer events into caller callbacks and keep selection exclusive across the layers. Shared
 * state includes the editor border settings, the piece bitmaps and paths kept by the editor
 * subclass so a layout switch can re-add them, the blur source bitmap cached for later re-blurs,
 * and the colour index reported by the picker. setupBackgroundBlur must succeed before applyBlur
 * has anything to work on.
 */
package com.dorvetor.photoframe.ui.activities.base.template

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import com.dorvetor.photoframe.api.model.editor.Editor
import com.dorvetor.photoframe.ui.activities.edit.edit.TemplateViewEditor
import com.dorvetor.photoframe.ui.activities.edit.frame.TemplateViewFrame
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView
import com.dorvetor.photoframe.ui.customview.SelectColorView
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView
import com.dorvetor.photoframe.ui.fragment.framecollage.tab.view.FrameCollagePuzzleView
import com.vn.filtersdk.entities.FilterInputSource
import com.xiaopo.flying.puzzle.view.collage.PuzzleView
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView
import com.xiaopo.flying.sticker.data.StickerView
import com.xiaopo.flying.sticker.model.TextStickerModel
import kotlin.math.abs
import unnamed.BitmapPathPair
import unnamed.BlurBuilder
import unnamed.ColorParser
import unnamed.FrameViewModel2
import unnamed.ImageLoader
import unnamed.ImageSticker
import unnamed.ImageTransformer
import unnamed.ItemSelectionListener
import unnamed.PenType
import unnamed.PieceData
import unnamed.RatioItem
import unnamed.OnSizeChangedListener
import unnamed.StickerItem
import unnamed.TemplateItem
import unnamed.TextSticker
import unnamed.TextStickerDrawable
import unnamed.gone
import unnamed.visible

/**
 * Behaviour branches on the concrete subclass (TemplateViewEditor, TemplateViewFrame) in several
 * places, so adding a subclass means checking each such when/is test.
 */
abstract class BaseTemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), FilterSourceController {

    /**
     * Each layer may be null and every use is a safe call, so a subclass without a layer silently
     * skips those steps; callbacks routed through a missing layer are never invoked.
     */
    abstract val pView: PuzzleView?
    abstract val pfView: PuzzleFrameView?
    abstract val fcPuzzleView: FrameCollagePuzzleView?
    abstract val sView: StickerView?
    abstract val sColorView: SelectColorView?
    abstract val bDrawView: BrushDrawView?
    abstract val sViewEditor: StickerView?
    abstract val bgShaderView: BackgroundShaderView?
    abstract val fRootTemplate: FrameLayout?

    abstract val iBlur: AppCompatImageView?
    abstract val iBackground: AppCompatImageView?

    abstract val tvMsgSwap: AppCompatTextView?

    var bitmapBlur: Bitmap? = null

    /**
     * Set by every showSelectColorView call and sent back with each user colour change in
     * showColorPicker.
     */
    private var colorIndex: Int = 0

    /**
     * Only hears resizes that pass the filters in onSizeChanged.
     */
    var onSizeChangedListener: OnSizeChangedListener? = null

    /**
     * When non-null, its border values replace the template's padding, corner radian and outer
     * padding in setupTemplateView.
     */
    var editor: Editor? = null

    /**
     * Filled only by setPieces on a TemplateViewEditor; applyLayout replays it into the puzzle
     * when leaving a type-0 layout.
     */
    val pieceBitmaps = mutableListOf<Bitmap>()

    /**
     * Kept in step with pieceBitmaps, same index for the same piece.
     */
    val piecePaths = mutableListOf<String>()

    /**
     * In the editor the template's layout path decides the mode: with a path the puzzle grid shows
     * at the template ratio, without one the free-form editor sticker layer replaces it; other
     * subclasses always take the template ratio.
     */
    private fun setupRatioTemplate(config: TemplateItem) {
        // The safe cast gives null when the root is not in a ConstraintLayout, and every ratio
        // assignment below is then skipped.
        val layoutParams = fRootTemplate?.layoutParams as? ConstraintLayout.LayoutParams
        when (this) {
            is TemplateViewEditor -> {
                // TextUtils.isEmpty is true for both null and "", so either one selects the
                // sticker-layer branch.
                if (!TextUtils.isEmpty(config.getLayoutPath())) {
                    layoutParams?.dimensionRatio = config.getRatio().toString()
                    pView?.visible()
                    sViewEditor?.gone()
                    setPuzzle(true)
                } else {
                    // Without a layout path the ratio is not taken from the template at all.
                    layoutParams?.dimensionRatio = "-1"
                    pView?.gone()
                    sViewEditor?.visible()
                    setPuzzle(false)
                }
            }
            else -> layoutParams?.dimensionRatio = config.getRatio().toString()
        }
        // The params are assigned back so the new dimensionRatio takes effect in the next layout
        // pass; a root that is not in a ConstraintLayout keeps its own params.
        if (layoutParams != null) fRootTemplate?.layoutParams = layoutParams
    }

    /**
     * Editor borders win over the template; without an editor the outer padding is forced to 0
     * whatever was set before.
     */
    private fun setupTemplateView(config: TemplateItem) {
        if (editor != null) {
            editor?.let { data ->
                pView?.setPiecePadding(data.border.inner)
                pView?.setPieceRadian(data.border.corner)
                pView?.setOuterPadding(data.border.outer)
            }
        } else {
            pView?.setPiecePadding(config.getPiecePadding())
            pView?.setPieceRadian(config.getPieceRadian())
            pView?.setOuterPadding(0F)
        }
    }

    /**
     * Clears puzzle handling, frame swapping and the editor layer's selection, but leaves the
     * ordinary sticker layer selected; resetAll also clears that.
     */
    fun resetEditing() {
        pView?.clearHandling()
        pfView?.stopSwap()
        sViewEditor?.deselectAll()
        hideSwapMessage()
        invalidate()
    }

    /**
     * Deselects the ordinary stickers first, then everything resetEditing covers; both steps
     * invalidate.
     */
    fun resetAll() {
        clearStickerSelection()
        resetEditing()
    }

    open fun resetFrameCollage() {
        fcPuzzleView?.clearPieces()
        invalidate()
    }

    /**
     * Passes through to the inherited implementation unchanged, as the other one-line overrides in
     * this class do.
     */
    override fun reset() {
        super.reset()
    }

    /**
     * Unlike resetFrameCollage, this does not invalidate, so a redraw waits for the next call that
     * does.
     */
    fun clearPuzzle() {
        pView?.clearPieces()
    }

    override fun swap() {
        super.swap()
    }

    override fun flipHorizontal() {
        super.flipHorizontal()
    }

    /**
     * With no brush layer the callback is never called, so callers must not wait on it
     * unconditionally.
     */
    fun fetchBrushData(callback: (result: Pair<Bitmap, Paint>?) -> Unit) {
        bDrawView?.let {
            callback(it.brushData)
        }
    }

    override fun setupRotate(callback: (Float) -> Unit, onUnsupported: () -> Unit) {
        super.setupRotate(callback, onUnsupported)
    }

    override fun getAllFilterInputSources(callback: (List<FilterInputSource>) -> Unit) {
        super.getAllFilterInputSources(callback)
    }

    /**
     * The callback comes from the collage view; with no collage layer it never fires.
     */
    fun loadFrameCollage(callbackSuccess: (frame: FrameCollagePuzzleView.FrameCollagePuzzleData?) -> Unit) {
        fcPuzzleView?.buildPuzzleData(callbackSuccess)
    }

    override fun getPieceDataList(callback: (List<PieceData>) -> Unit) {
        super.getPieceDataList(callback)
    }

    /**
     * The result list puts the editor layer's entries first: two editor photos and three stickers
     * give five entries, the two photos at indices 0 and 1.
     */
    fun saveStickers(callbackSuccess: (result: List<StickerView.StickerDataSaved>) -> Unit) {
        // The editor layer's photos are saved under the ordinary stickers.
        val editorLayer = mutableListOf<StickerView.StickerDataSaved>()
        // The collected list is read only when sView's callback runs, so it holds whatever the
        // editor layer has reported by then.
        sViewEditor?.getStickerInfos { editorLayer.addAll(it as List<StickerView.StickerDataSaved>) }
        // With no sView the caller's callback never runs, even when the editor layer has entries.
        sView?.getStickerInfos { callbackSuccess(editorLayer + it as List<StickerView.StickerDataSaved>) }
    }

    override fun isPieceSupported(position: Int): Boolean {
        return super.isPieceSupported(position)
    }

    override fun canUndo(): Boolean {
        return super.canUndo()
    }

    /**
     * isShow true hides the blur and shows the plain background; false does the reverse; the
     * shader is hidden in both cases.
     */
    fun hideBackgroundBlur(isShow: Boolean = true) {
        if (isShow) {
            iBlur?.gone()
            iBackground?.visible()
            bgShaderView?.gone()
        } else {
            iBlur?.visible()
            iBackground?.gone()
            bgShaderView?.gone()
        }
    }

    /**
     * A frame template keeps its stickers visible but ignores touches; other templates hide the
     * sticker layer; showStickers undoes either choice.
     */
    fun hideStickers() {
        when (this) {
            is TemplateViewFrame -> sView?.setTouchEnabled(false)
            else -> sView?.gone()
        }
    }

    fun resetStickers() {
        sView?.removeAllStickers()
    }

    /**
     * Sets the layout, wires piece selection, then applies borders and ratio; the borders are
     * applied after the layout so they act on the new one.
     */
    fun applyPuzzleLayout(puzzleLayout: TemplateItem, callbackSelected: (position: Int, resetCurrent: Boolean) -> Unit) {
        pView?.setPuzzleLayout(puzzleLayout)

        pView?.setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
            override fun onPuzzleTouched() {
                hideSwapMessage()
            }

            // Selecting a piece clears the sticker selection so only one item looks selected; a
            // null piece is reported as position -1 with resetCurrent passed through.
            override fun onPieceSelected(piece: ImageTransformer?, position: Int, resetCurrent: Boolean) {
                if (piece != null) {
                    clearStickerSelection()
                    callbackSelected(position, resetCurrent)
                } else callbackSelected(-1, resetCurrent)
            }
        })
        setupTemplateView(puzzleLayout)
        setupRatioTemplate(puzzleLayout)
    }

    /**
     * Starts by hiding the picker, which also resets colorIndex to 0, then installs the listener
     * that reports colours.
     */
    fun showColorPicker(callback: (txtColor: String, index: Int) -> Unit) {
        showSelectColorView(false, 0)
        sColorView?.setOnSelectColorListener(object : SelectColorView.OnSelectColorListener {
            override fun onSelectStarted(selectColorView: SelectColorView) {
                // Implement if need
            }

            override fun onSelectFinished(selectColorView: SelectColorView) {
                // Finishing a selection hides the picker again and sets colorIndex back to 0.
                showSelectColorView(false, 0)
            }

            override fun onColorChanged(selectColorView: SelectColorView, color: Int, fromUser: Boolean) {
                // Only user drags are reported; colours set from code do not reach the callback.
                if (fromUser) {
                    // Alpha is masked off before formatting: 0x80FF8000 becomes "#FF8000".
                    callback("#%06X".format(0xffffff and color), colorIndex)
                }
            }
        })
    }

    /**
     * Replaces the draw view's callback, so only the most recent caller is notified.
     */
    fun setBrushCallback(callback: (showMessage: Boolean, enableBrush: Boolean) -> Unit) {
        bDrawView?.callback = ItemSelectionListener { showMessage, enableBrush ->
            callback(showMessage, enableBrush)
        }
    }

    override fun flipVertical() {
        super.flipVertical()
    }

    override fun resetTransform() {
        super.resetTransform()
    }

    /**
     * Re-blurs the cached source at a new radius; does nothing until setupBackgroundBlur has
     * stored a bitmap, and uses the same 800 max size so results match.
     */
    fun applyBlur(radius: Int) {
        bitmapBlur?.let {
            BlurBuilder.with(context)
                .maxSize(800F)
                .radius(radius)
                .into(it, iBlur)
        }
    }

    /**
     * Forwards to the draw view's redo; resumeBrush forwards to undo.
     */
    suspend fun awaitBrush() {
        bDrawView?.redo()
    }

    override fun getPathList(useFullFilter: Boolean, callback: (paths: List<String>) -> Unit) {
        super.getPathList(useFullFilter, callback)
    }

    override fun setOnSelect(onSelect: (path: String, onSuccess: Boolean) -> Unit, onClipToPadding: (Boolean) -> Unit) {
        super.setOnSelect(onSelect, onClipToPadding)
    }

    override fun updateFilterInputSource(sourceType: FilterInputSource?, onSuccess: (source: FilterInputSource,
            position: Int) -> Unit) {
        super.updateFilterInputSource(sourceType, onSuccess)
    }

    fun setupPuzzleImage(path: String, callbackSuccess: (path: String, success: Boolean) -> Unit) {
        pView?.removePiece(path, callbackSuccess)
    }

    override fun getCurrentFilterInputSource(onSuccess: (source: FilterInputSource) -> Unit, index: Int) {
        super.getCurrentFilterInputSource(onSuccess, index)
    }

    override fun onCropped(path: String, filteredBitmap: Bitmap?, originBitmap: Bitmap?) {
        super.onCropped(path, filteredBitmap, originBitmap)
    }

    override fun onBitmapUpdated(filterPosition: Int, bitmap: Bitmap?) {
        super.onBitmapUpdated(filterPosition, bitmap)
    }

    /**
     * Appends to whatever pieces the puzzle already has and, unlike setPieces, neither clears them
     * nor records them in pieceBitmaps.
     */
    fun setPieceImages(bitmapList: MutableList<Bitmap>, pathList: MutableList<String>) {
        pView?.addPieces(bitmapList, pathList)
        pView?.refreshPieces()
    }

    override fun updateFilterBitmaps(bitmapList: List<Bitmap?>) {
        super.updateFilterBitmaps(bitmapList)
    }

    /**
     * The sticker goes on the ordinary layer with the given id (-1 by default); the editor layer's
     * controls are hidden and its selection cleared so the new sticker is the only active item.
     */
    fun addSticker(
        bitmap: Bitmap,
        path: String,
        stickerId: Int = -1,
        onSuccess: (() -> Unit)?
    ) {
        val stickerBitmap = ImageSticker(bitmap, path)
        stickerBitmap.setStickerId(stickerId)
        sView?.addStickerToView(stickerBitmap, false, onSuccess)
        sViewEditor?.showControls(false)
        resetEditing()
        invalidate()
    }

    override fun addStickerCallback(bitmap: Bitmap, path: String, onAddSuccess: (oldPath: String, path: String) -> Unit) {
        super.addStickerCallback(bitmap, path, onAddSuccess)
    }

    /**
     * Hands the bitmap to the sticker layer's replaceBitmap with an empty last callback; the
     * redraw is requested right away, before any callback runs.
     */
    fun addStickerAsync(bitmap: Bitmap, path: String, callbackSuccess: (oldPath: String, path: String) -> Unit) {
        sView?.replaceBitmap(bitmap, path, callbackSuccess) {}
        invalidate()
    }

    override fun getNumberSuccess(): Int {
        return super.getNumberSuccess()
    }

    /**
     * Falls back to 1F, no scaling, when there is no puzzle layer.
     */
    fun getScaleOuter(): Float {
        return pView?.getScaleOuter() ?: 1F
    }

    /**
     * Wires both sticker layers; callbackSelected's third argument tells them apart (true for the
     * ordinary layer, false for the editor layer), and a selection on one layer clears the other.
     */
    fun setStickerListeners(
        callbackSelected: (isImageSticker: Boolean, sticker: StickerItem?, isPuzzle: Boolean) -> Unit,
        callbackDelete: (sticker: StickerItem?) -> Unit,
        callbackEdit: (sticker: StickerItem?, isDelete: Boolean) -> Unit,
        callbackOuter: (isShowOuter: Boolean) -> Unit
    ) {
        sView?.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerDragEnd(sticker: StickerItem) {}
            override fun onStickerFlipped(sticker: StickerItem) {}
            override fun onStickerScaleStart(sticker: StickerItem) {}
            override fun onStickerScaleEnd(sticker: StickerItem) {}

            // The icon tap reports isDelete true; an edit request on text reports false.
            override fun onStickerIconClicked(sticker: StickerItem) {
                sView?.showControls(true)
                callbackEdit(sticker, true)
            }

            override fun onStickerEditRequested(sticker: StickerItem) {
                // Only text stickers, plain or drawable, lead to an edit request; image stickers
                // are ignored here.
                if (sticker is TextSticker || sticker is TextStickerDrawable) {
                    sView?.showControls(true)
                    callbackEdit(sticker, false)
                }
            }

            override fun onStickerDeleted(sticker: StickerItem, lockEvent: Int) {
                callbackDelete(sticker)
            }

            override fun onStickerAdded(sticker: StickerItem) {
                // Image stickers show their controls as soon as they are added; text stickers do
                // not.
                if (sticker !is TextSticker && sticker !is TextStickerDrawable) {
                    sView?.showControls(true)
                }
            }

            override fun onCanvasTouched() {
                // A canvas tap on this layer reports true only when there is no editor layer; with
                // one, the editor layer's tap handler reports false.
                if (sViewEditor == null) {
                    callbackOuter(true)
                }
            }

            override fun onStickerSelected(sticker: StickerItem?) {
                if (sticker == null) {
                    sView?.showControls(false)
                    callbackSelected(false, sticker, true)
                } else {
                    if (sticker !is TextSticker && sticker !is TextStickerDrawable) {
                        sView?.showControls(true)
                    }
                    // The first argument is true only for a BitmapPathPair sticker; resetEditing
                    // then deselects the editor layer and the puzzle.
                    callbackSelected(sticker is BitmapPathPair, sticker, true)
                    resetEditing()
                }
            }
        })
        sViewEditor?.setOnStickerOperationListener(object : StickerView.OnStickerOperationListener {
            override fun onStickerDeleted(sticker: StickerItem, index: Int) {}
            override fun onStickerDragEnd(sticker: StickerItem) {}
            override fun onStickerEditRequested(sticker: StickerItem) {}
            override fun onStickerIconClicked(sticker: StickerItem) {}
            override fun onStickerFlipped(sticker: StickerItem) {}
            override fun onStickerScaleStart(sticker: StickerItem) {}
            override fun onStickerScaleEnd(sticker: StickerItem) {}

            override fun onStickerAdded(sticker: StickerItem) {
                // The editor layer's added or selected photos get the same controls state each
                // time, set through setControlsState(true, false).
                sViewEditor?.setControlsState(true, false)
            }

            override fun onCanvasTouched() {
                callbackOuter(false)
            }

            override fun onStickerSelected(sticker: StickerItem?) {
                if (sticker == null) {
                    sViewEditor?.showControls(false)
                    callbackSelected(false, sticker, false)
                } else {
                    sViewEditor?.setControlsState(true, false)
                    // Editor-layer selections always report true as the first argument, then clear
                    // the ordinary layer's selection.
                    callbackSelected(true, sticker, false)
                    clearStickerSelection()
                }
            }
        })
    }

    override fun zoomInImage() {
        super.zoomInImage()
    }

    /**
     * Adds straight to the ordinary layer without an id and, unlike addSticker, leaves other
     * selections as they are.
     */
    open fun addImageSticker(bitmap: Bitmap, path: String) {
        ImageSticker(bitmap).apply {
            setPath(path)
            sView?.addStickerImmediate(this)
        }
        invalidate()
    }

    override fun zoomOutImage() {
        super.zoomOutImage()
    }

    fun addTextSticker(model: TextStickerModel?, isDrawable: Boolean, callbackSuccess: (() -> Unit)? = null) {
        sView?.updateTextModelAuto(model?.copy(), isDrawable, callbackSuccess)
    }

    override fun rotate() {
        super.rotate()
    }

    override fun rotate(progress: Float) {
        super.rotate(progress)
    }

    /**
     * Discards the drawing and locks the canvas; resetBrush instead applies it and locks;
     * enableBrush shows and unlocks it again.
     */
    fun clearBrush() {
        bDrawView?.resetDrawing()
        bDrawView?.editable = false
    }

    fun resetBrush() {
        bDrawView?.applyDrawing()
        bDrawView?.editable = false
    }

    /**
     * Sets one border width on every sticker of the ordinary layer.
     */
    fun setStickerScale(scale: Float) {
        sView?.setBorderWidthAll(scale)
        invalidate()
    }

    fun enableBrush() {
        bDrawView?.visible()
        bDrawView?.editable = true
        bDrawView?.notifyCallback()
    }

    fun setPieceRadian(radian: Float) {
        pView?.setPieceRadian(radian)
    }

    /**
     * The index is stored even when hiding; showing only sets the picker's background bitmap and
     * leaves its visibility as it is.
     */
    fun showSelectColorView(isShow: Boolean = false, index: Int = 0) {
        colorIndex = index
        if (isShow) {
            var bitmap: Bitmap? = null
            // Only indices above 3 take the brush bitmap as background
            if (index != 0 && index != 1 && index != 2 && index != 3) {
                bitmap = bDrawView?.bitmap
            }
            sColorView?.updateBackgroundBitmap(bitmap)
        } else sColorView?.gone()
    }

    fun setFrameCollage(frameCollageSelected: FrameViewModel2.FrameCollageSelected) {
        fcPuzzleView?.setFrameCollage(frameCollageSelected)
        invalidate()
    }

    /**
     * Skips zero sizes, the first layout (old size 0) and jitter of 2 px or less in both
     * directions: 1080x1440 to 1081x1442 is dropped, 1080x1440 to 1080x1443 is forwarded.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w == 0 || h == 0 || oldw == 0 || oldh == 0) {
            return
        }

        if (abs(w - oldw) <= 2 && abs(h - oldh) <= 2) {
            return
        }

        onSizeChangedListener?.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Refreshes the pieces so the new padding shows at once; setOuterPadding and setPieceRadian do
     * not refresh.
     */
    fun setPiecePadding(padding: Float)  {
        pView?.setPiecePadding(padding)
        pView?.refreshPieces()
    }

    fun showStickers() {
        when (this) {
            is TemplateViewFrame -> sView?.setTouchEnabled(true)
            else -> sView?.visible()
        }
    }

    fun setOuterPadding(padding: Float) {
        pView?.setOuterPadding(padding)
    }

    override fun moveLeft() {
        super.moveLeft()
    }

    /**
     * Switches layout without touching listeners or borders, unlike applyPuzzleLayout, then
     * refreshes and reapplies the ratio.
     */
    fun applyLayout(puzzleLayout: TemplateItem) {
        if (this is TemplateViewEditor) {
            val currentLayout = pView?.getPuzzleLayout()
            if (currentLayout != null && currentLayout.getType() == 0) {
                // Copies are passed because setPieces clears pieceBitmaps and piecePaths before
                // adding from its arguments; passing the lists themselves would leave them empty.
                setPieces(pieceBitmaps.toMutableList(), piecePaths.toMutableList())
            }
        }

        pView?.setPuzzleLayout(puzzleLayout)
        pView?.refreshPieces()
        setupRatioTemplate(puzzleLayout)
    }

    open fun hideSwapMessage() {
        tvMsgSwap?.gone()
    }

    /**
     * This view must sit in a ConstraintLayout; otherwise the cast throws. The params are
     * reassigned so the new ratio takes effect.
     */
    fun setRatioItem(ratioItem: RatioItem) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratioItem.ratio
        layoutParams = params
        invalidate()
    }

    suspend fun resumeBrush() {
        bDrawView?.undo()
    }

    /**
     * Every layer gets the same mode; the editor sticker layer stays movable only in modes 0 and
     * 3, so mode 2 locks it and resetEditMode unlocks it.
     */
    open fun setEditMode(newMode: Int) {
        sView?.setEditMode(newMode)
        sViewEditor?.setEditMode(newMode)
        pView?.setEditMode(newMode)
        pfView?.setEditMode(newMode)
        bDrawView?.editMode = newMode

        if (newMode == 0 || newMode == 3) {
            sViewEditor?.setLocked(false)
        } else {
            sViewEditor?.setLocked(true)
        }
        invalidate()
    }

    /**
     * Only the editor records the pieces for later replay; every subclass then replaces the
     * puzzle's pieces rather than appending.
     */
    fun setPieces(bitmapList: MutableList<Bitmap>, pathList: MutableList<String>) {
        if (this is TemplateViewEditor) {
            pieceBitmaps.clear()
            pieceBitmaps.addAll(bitmapList)
            piecePaths.clear()
            piecePaths.addAll(pathList)
        }
        pView?.clearPieces()
        pView?.addPieces(bitmapList, pathList)
    }

    /**
     * The blur view is shown before loading starts; on success the bitmap is cached for applyBlur,
     * a null bitmap reports false and leaves the view unchanged, and a failure fills it with
     * white.
     */
    fun setupBackgroundBlur(activity: FragmentActivity, path: String, radius: Int, callbackSuccess: (Boolean) -> Unit) {
        iBackground?.gone()
        iBlur?.visible()
        bgShaderView?.gone()
        ImageLoader.loadBlur(activity, path, object :
            ImageLoader.ImageLoadCallback {
            override fun onSuccess(bitmap: Bitmap?, path: String) {
                if (bitmap != null) {
                    bitmapBlur = bitmap
                    BlurBuilder.with(activity)
                        .maxSize(800F)
                        .radius(radius)
                        .into(bitmap, iBlur)
                    callbackSuccess(true)
                } else callbackSuccess(false)
            }

            override fun onFailed(path: String) {
                iBlur?.setImageDrawable(ColorDrawable(Color.WHITE))
                callbackSuccess(false)
            }
        })
    }

    fun setupBackgroundColor(color: String) {
        iBackground?.visible()
        iBlur?.gone()
        bgShaderView?.gone()
        // The colour string goes through ColorParser before it becomes the background drawable.
        iBackground?.setImageDrawable(ColorDrawable(ColorParser.parseColor(color)))
        invalidate()
    }

    fun setupBackgroundPath(activity: FragmentActivity, path: String, callbackSuccess: (Boolean) -> Unit) {
        iBackground?.visible()
        iBlur?.gone()
        bgShaderView?.gone()
        // The invalidate below runs as soon as the load starts; the image itself arrives later in
        // onSuccess.
        ImageLoader.load(activity, path, listener = object :
            ImageLoader.ImageLoadCallback {
            override fun onSuccess(bitmap: Bitmap?, path: String) {
                if (bitmap != null) {
                    iBackground?.setImageBitmap(bitmap)
                    callbackSuccess(true)
                } else callbackSuccess(false)
            }

            override fun onFailed(path: String) {
                callbackSuccess(false)
            }
        })
        invalidate()
    }

    fun setupBackgroundShader(activity: FragmentActivity, path: String, callbackSuccess: (Boolean) -> Unit) {
        iBackground?.gone()
        iBlur?.gone()
        bgShaderView?.visible()
        // Like setupBackgroundPath, but the loaded bitmap feeds the shader view, which is the only
        // background left visible.
        ImageLoader.load(activity, path, listener = object :
            ImageLoader.ImageLoadCallback {
            override fun onSuccess(bitmap: Bitmap?, path: String) {
                if (bitmap != null) {
                    bgShaderView?.setBitmap(bitmap)
                    callbackSuccess(true)
                } else callbackSuccess(false)
            }

            override fun onFailed(path: String) {
                callbackSuccess(false)
            }
        })
        invalidate()
    }

    @JvmOverloads
    fun changeRatioAndReset(ratio: String = "2:3") {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratio
        layoutParams = params
        invalidate()
    }

    override fun moveRight() {
        super.moveRight()
    }

    override fun applyFilterToAll(sourceType: FilterInputSource?, onSuccess: (sources: List<FilterInputSource>) -> Unit) {
        super.applyFilterToAll(sourceType, onSuccess)
    }

    /**
     * The colour string is parsed here, so the draw view receives an int colour.
     */
    fun setBrushPattern(enable: Boolean, penType: PenType, txtColor: String?, size: Float, patterns: List<String>?) {
        bDrawView?.setBrushPattern(enable, penType, ColorParser.parseColor(txtColor), size, patterns)
    }

    override fun moveUp() {
        super.moveUp()
    }

    fun setPuzzleMirror(isHorizontal: Boolean, isAnt: Boolean) {
        pView?.flipPieces(isHorizontal, isAnt)
        invalidate()
    }

    override fun moveDown() {
        super.moveDown()
    }

    /** Selects the first text sticker left; the callback hears true when there is none. */
    fun removeSticker(callback: (noTextSticker: Boolean) -> Unit) {
        sView?.selectFirstTextSticker(callback)
    }

    /**
     * Types 1 and 3 carry the filter freshly applied to a newly placed photo (1) or sticker (3); the
     * filtered bitmap goes where types 0 and 2 put theirs.
     */
    fun updateFilterItem(type: Int, name: String, bitmap: Bitmap?) {
        // The shift also moves the other types: type 0 arrives as -1 and type 2 as 1.
        onBitmapUpdated(type - 1, bitmap)
    }

    /** The selected sticker gives way to the one onAdded puts in its place. */
    fun addPhoto(onAdded: () -> Unit) {
        // Both callback arguments are ignored, so onAdded runs whether or not a sticker was
        // removed.
        sView?.removeCurrentSticker { _, _ -> onAdded() }
        invalidate()
    }

    /** Removes the selected sticker: onDeleted when one was removed, onNone when none was selected. */
    fun delete(onDeleted: () -> Unit, onNone: () -> Unit) {
        // A null result counts as nothing removed and goes to onNone.
        sView?.removeCurrentSticker { _, removed -> if (removed == true) onDeleted() else onNone() }
        invalidate()
    }

    /** Edit mode 1 is the text editor's (set when it opens, reset when it closes). */
    fun isEditingText(): Boolean = sView?.editMode == 1

    /**
     * Only the ordinary layer is deselected; the editor layer and the puzzle are cleared by
     * resetEditing.
     */
    fun clearStickerSelection() {
        sView?.deselectAll()
        invalidate()
    }

    fun resetEditMode() {
        setEditMode(0)
    }
}
