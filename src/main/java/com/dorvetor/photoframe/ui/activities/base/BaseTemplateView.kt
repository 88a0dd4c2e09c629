/*
 * An abstract frame layout that puts photos into a collage template, with stickers, a background
 * layer, brush drawing and a color picker on top. Subclasses supply the child views through the
 * abstract properties. Any of those views may be null, so most calls on them are null-safe and
 * simply do nothing when a view is absent. Setting a puzzle layout applies the piece spacing first
 * and then the aspect ratio. The editor subclass also caches the piece bitmaps and paths so they
 * can be loaded again when the layout changes. Three background layers (plain image, blur, shader)
 * are swapped by showing one and hiding the others.
 */
package com.dorvetor.photoframe.ui.activities.base

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorvetor.photoframe.api.model.editor.Editor
import com.dorvetor.photoframe.ui.activities.edit.TemplateViewEditor
import com.dorvetor.photoframe.ui.activities.frame.TemplateViewFrame
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView
import com.dorvetor.photoframe.ui.customview.SelectColorView
import com.dorvetor.photoframe.ui.customview.draw.BrushDrawingView
import com.xiaopo.flying.puzzle.view.collage.PuzzleView
import com.xiaopo.flying.sticker.data.StickerView
import com.xiaopo.flying.sticker.model.TextStickerModel
import kotlin.math.abs
import unnamed.ColorParser
import unnamed.EmojiSticker
import unnamed.FastBlur
import unnamed.ImageLoader
import unnamed.ImageSticker
import unnamed.PuzzleLayout
import unnamed.PuzzlePiece
import unnamed.RatioItem
import unnamed.SizeChangedListener
import unnamed.Sticker
import unnamed.TemplateActions
import unnamed.TextSticker
import unnamed.hide
import unnamed.show

abstract class BaseTemplateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), TemplateActions {

    abstract val sView: StickerView?
    abstract val sViewEditor: StickerView?
    abstract val pView: PuzzleView?
    abstract val iBackground: AppCompatImageView?
    abstract val iBlur: AppCompatImageView?
    abstract val bgShaderView: BackgroundShaderView?
    abstract val fRootTemplate: FrameLayout?
    abstract val bDrawView: BrushDrawingView?
    abstract val sColorView: SelectColorView?

    var onSizeChangedListener: SizeChangedListener? = null

    /**
     * Only setPieces fills this list, and only on a TemplateViewEditor; it stays in the same order
     * as piecePaths, so index i of each list describes the same piece.
     */
    val pieceBitmaps = mutableListOf<Bitmap>()
    val piecePaths = mutableListOf<String>()

    /**
     * When set, its style overrides the layout's own padding and radian values in
     * setupTemplateView.
     */
    var editor: Editor? = null

    /**
     * The unblurred source bitmap from the last successful blur load. applyBlurBackground reuses
     * it to blur again with a new radius without loading the image again; while it is null, that
     * method does nothing.
     */
    var bitmapBlur: Bitmap? = null

    /**
     * Set by showSelectColorView and handed back with each picked color. It returns to 0 whenever
     * showSelectColorView is called with its defaults, as showColorPicker and onClose both do.
     */
    private var colorTarget = 0

    /**
     * Sets the aspect ratio of fRootTemplate, not of this view, through its ConstraintLayout
     * params. Assigning the params back at the end is what makes the new ratio take effect in
     * layout.
     */
    private fun setupRatioTemplate(puzzleLayout: PuzzleLayout) {
        val cThis = fRootTemplate
        val params = cThis?.layoutParams as? ConstraintLayout.LayoutParams

        if (this is TemplateViewEditor) {
            // In the editor, a null or empty ratio hides the puzzle view, shows the editor sticker
            // view and calls setPuzzle(false). Any other ratio uses ratioId and reverses all
            // three.
            if (TextUtils.isEmpty(puzzleLayout.ratio)) {
                params?.dimensionRatio = "-1"
                pView?.hide()
                sViewEditor?.show()

                setPuzzle(false)
            } else {
                params?.dimensionRatio = puzzleLayout.ratioId.toString()
                pView?.show()
                sViewEditor?.hide()

                setPuzzle(true)
            }
        } else {
            // Views other than the editor always take ratioId and never toggle the puzzle or
            // sticker views.
            params?.dimensionRatio = puzzleLayout.ratioId.toString()
        }
        fRootTemplate?.layoutParams = params
    }

    private fun setupTemplateView(puzzleLayout: PuzzleLayout) {
        val currentEditor = editor
        if (currentEditor != null) {
            pView?.piecePadding = currentEditor.style.piecePadding
            pView?.pieceRadian = currentEditor.style.pieceRadian
            pView?.outerPadding = currentEditor.style.outerPadding
        } else {
            pView?.piecePadding = puzzleLayout.piecePadding
            pView?.pieceRadian = puzzleLayout.pieceRadian
            pView?.outerPadding = puzzleLayout.outerPadding
        }
    }

    /**
     * The blur layer is shown before the load starts. On failure it is filled with plain white and
     * the callback gets false. A null bitmap also reports false, but leaves the layer as it was.
     */
    open fun setupBackgroundBlur(
        activity: Activity,
        path: String,
        radius: Int,
        callback: (Boolean) -> Unit
    ) {
        iBackground?.hide()
        iBlur?.show()
        bgShaderView?.hide()
        ImageLoader.loadBlur(
            activity = activity, path = path,
            listener = object : ImageLoader.ImageLoadCallback {

                override fun onFailed(pathFailed: String) {
                    iBlur?.setImageDrawable(ColorDrawable(Color.WHITE))

                    callback.invoke(false)
                }

                override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                    if (bitmap != null) {
                        bitmapBlur = bitmap
                        // The bitmap is blurred with at most 800 as its size limit. The raw bitmap
                        // was saved first so the radius can be changed later.
                        FastBlur.with(activity)
                            .maxSize(800f)
                            .radius(radius = radius)
                            .into(bitmap, iBlur)

                        callback.invoke(true)
                    } else {

                        callback.invoke(false)
                    }
                }
            })
    }

    /**
     * Works synchronously: the color string is parsed by ColorParser and drawn as a solid drawable
     * on the plain background layer.
     */
    open fun setupBackgroundColor(color: String) {
        iBackground?.show()
        iBlur?.hide()
        bgShaderView?.hide()
        iBackground?.setImageDrawable(ColorDrawable(ColorParser.parseColor(color)))
        invalidate()
    }

    open fun setupBackgroundPath(
        activity: Activity,
        path: String,
        callback: (Boolean) -> Unit
    ) {
        iBackground?.show()
        iBlur?.hide()
        bgShaderView?.hide()
        ImageLoader.load(
            activity = activity, path = path,
            listener = object : ImageLoader.ImageLoadCallback {

                override fun onFailed(pathFailed: String) {
                    callback.invoke(false)
                }

                override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                    if (bitmap != null) {
                        iBackground?.setImageBitmap(bitmap)

                        callback.invoke(true)
                    } else {

                        callback.invoke(false)
                    }
                }
            })
        // This invalidate runs when the load is started, not when it finishes. The loaded image
        // reaches the screen through the ImageView update in onSuccess.
        invalidate()
    }

    open fun setupBackgroundShader(
        activity: Activity,
        path: String,
        callback: (Boolean) -> Unit
    ) {
        iBackground?.hide()
        iBlur?.hide()
        bgShaderView?.show()
        ImageLoader.load(
            activity = activity, path = path,
            listener = object : ImageLoader.ImageLoadCallback {

                override fun onFailed(pathFailed: String) {
                    callback.invoke(false)
                }

                override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                    if (bitmap != null) {
                        // The shader layer gets the bitmap here, while iBackground stays hidden
                        // for this mode.
                        bgShaderView?.setBitmap(bitmap)

                        callback.invoke(true)
                    } else {

                        callback.invoke(false)
                    }
                }
            })
        invalidate()
    }

    /**
     * Forwards a size change only when both the old and new sizes are non-zero, so the first
     * layout from 0×0 is never reported. For example, 1080×1620 to 1081×1621 is ignored, but
     * 1080×1620 to 1080×1440 is reported.
     */
    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)

        // Changes of two pixels or less are ignored.
        if (w != 0 && h != 0 && oldW != 0 && oldH != 0)
            if (abs(w - oldW) > 2 || abs(h - oldH) > 2)
                onSizeChangedListener?.onSizeChanged(w, h, oldW, oldH)
    }

    /**
     * Sends the same mode to all four child views. The editor sticker view is unlocked only for
     * modes 0 and 3 and locked for every other value.
     */
    override fun setEditMode(editMode: Int) {
        sView?.editMode = editMode
        sViewEditor?.editMode = editMode
        pView?.editMode = editMode
        bDrawView?.editMode = editMode
        if (editMode == 0 || editMode == 3) {
            sViewEditor?.setLocked(false)
        } else
            sViewEditor?.setLocked(true)
        invalidate()
    }

    /**
     * The editor copies the given lists into its own cache, clearing it first so that repeated
     * calls don't pile up duplicates. The lists are then passed on to pView.
     */
    fun setPieces(bitmapList: List<Bitmap>, pathList: List<String>) {
        if (this is TemplateViewEditor) {
            pieceBitmaps.clear()
            pieceBitmaps.addAll(bitmapList)

            piecePaths.clear()
            piecePaths.addAll(pathList)
        }

        pView?.C()
        pView?.x(bitmapList, pathList)
    }

    /**
     * The piece listener reports the index of the selected piece, or -1 when no piece is selected.
     * Sticker focus is cleared before a selection is reported, so a piece and a sticker are never
     * both focused through this path.
     */
    fun setPuzzleLayoutWithListener(
        puzzleLayout: PuzzleLayout,
        callbackSelected: (Int, Boolean) -> Unit
    ) {
        pView?.setPuzzleLayout(puzzleLayout)
        pView?.setOnPieceSelectedListener(object : PuzzleView.a {

            override fun b() {
                onPuzzleTouched()
            }

            override fun a(puzzlePiece: PuzzlePiece?, lastIndex: Int, isChanged: Boolean) {
                if (puzzlePiece != null) {
                    // Make unfocus state of stickers.
                    clearStickerFocus()

                    callbackSelected.invoke(lastIndex, isChanged)
                } else {

                    callbackSelected.invoke(-1, isChanged)
                }
            }
        })
        // Spacing is applied before the ratio, after the new layout has been given to pView.
        setupTemplateView(puzzleLayout)
        setupRatioTemplate(puzzleLayout)
    }

    /**
     * Unlike setPuzzleLayoutWithListener, this doesn't apply padding or radian again; the values
     * set before stay in effect.
     */
    open fun applyPuzzleLayout(puzzleLayout: PuzzleLayout) {
        if (this is TemplateViewEditor) {
            if (pView?.puzzleLayout?.type == 0) {
                // toList() copies are needed because setPieces clears pieceBitmaps and piecePaths
                // before adding. Passing the lists themselves would clear them and then add
                // nothing back.
                setPieces(pieceBitmaps.toList(), piecePaths.toList())
            }
        }
        pView?.setPuzzleLayout(puzzleLayout)
        pView?.A()

        setupRatioTemplate(puzzleLayout)
    }

    /**
     * Resizes this whole view, not fRootTemplate. The cast is unchecked, so a parent that is not a
     * ConstraintLayout throws ClassCastException here.
     */
    open fun applyRatioItem(ratioItem: RatioItem) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratioItem.ratio
        layoutParams = params
        invalidate()
    }

    /**
     * Only sets the ratio, "2:3" by default, in the same way as applyRatioItem.
     */
    fun changeRatioAndReset(ratio: String = "2:3") {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratio
        layoutParams = params
        invalidate()
    }

    /**
     * A hook that subclasses can override; the puzzle piece listener calls it from b().
     */
    open fun onPuzzleTouched() {}

    fun resetPuzzleView() {
        pView?.C()
        pView?.B()
    }

    /**
     * The frame subclass goes through N0 instead of changing visibility; all other subclasses just
     * show sView.
     */
    fun showStickerControls() {
        if (this is TemplateViewFrame) {
            sView.N0(true)
        } else
            sView?.show()
    }

    fun hideStickerControls() {
        if (this is TemplateViewFrame) {
            sView.N0(false)
        } else
            sView?.hide()
    }

    /**
     * With the default arguments, this hides the picker and resets colorTarget to 0.
     */
    fun showSelectColorView(isShow: Boolean = false, colorTarget: Int = 0) {
        this.colorTarget = colorTarget
        if (isShow) {
            sColorView?.showPicker()
        } else
            sColorView?.hide()
    }

    /**
     * This starts by hiding the picker, so the caller must show it afterwards with
     * showSelectColorView(true, target) for the picked color to carry that target.
     */
    fun showColorPicker(callback: (String, Int) -> Unit) {
        showSelectColorView()
        sColorView?.setOnSelectColorListener(object : SelectColorView.OnSelectColorListener {

            override fun onClose(selectColorView: SelectColorView) {
                showSelectColorView()
            }

            override fun onStartTracking(selectColorView: SelectColorView) {
            }

            override fun onColorChanged(selectColorView: SelectColorView, color: Int, isUp: Boolean) {
                if (isUp) {
                    // The color is reported only when the touch is released, and alpha is dropped.
                    // For example, 0x803366CC becomes "#3366CC".
                    val colorStr = String.format("#%06X", 0xFFFFFF and color)
                    callback.invoke(colorStr, colorTarget)
                }
            }
        })
    }

    fun refreshPieces(bitmapList: List<Bitmap>, pathList: List<String>) {
        pView?.x(bitmapList, pathList)
        pView?.A()
    }

    /**
     * Both sticker views report through the same callbacks. The third argument of callbackSelected
     * is true for sView and false for sViewEditor. The first argument is true for image stickers
     * in sView, and always true for a selection in sViewEditor.
     */
    open fun setStickerListeners(
        callbackSelected: (Boolean, Sticker?, Boolean) -> Unit,
        callbackDelete: (Sticker) -> Unit,
        callbackEdit: (Sticker, Boolean) -> Unit,
        callbackOuter: (Boolean) -> Unit
    ) {
        sView?.setOnStickerOperationListener(object : StickerView.a {

            override fun c(sticker: Sticker) {
                if (sticker is TextSticker || sticker is EmojiSticker) {
                    sView?.L0(true)
                    callbackEdit.invoke(sticker, false)
                }
            }

            // Unlike c, this passes true to callbackEdit and applies to every sticker type.
            override fun f(sticker: Sticker) {
                sView?.L0(true)
                callbackEdit.invoke(sticker, true)
            }

            override fun h(sticker: Sticker) {
                if (sticker !is TextSticker && sticker !is EmojiSticker)
                    sView?.L0(true)
            }

            override fun b(sticker: Sticker, deletedStickerSize: Int) {
                callbackDelete.invoke(sticker)
            }

            override fun a(dv: Sticker?) {
                if (dv == null) {
                    sView?.L0(false)
                    callbackSelected.invoke(false, null, true)
                } else {
                    if (dv !is TextSticker && dv !is EmojiSticker)
                        sView?.L0(true)
                    callbackSelected.invoke(dv is ImageSticker, dv, true)

                    // A selection in sView ends with clearAll(), while a selection in sViewEditor
                    // ends with clearStickerFocus().
                    clearAll()
                }
            }

            override fun j() {
                // The outer callback fires from sView only when there is no editor sticker view;
                // otherwise sViewEditor reports it with false.
                if (sViewEditor == null)
                    callbackOuter.invoke(true)
            }
        })

        sViewEditor?.setOnStickerOperationListener(object : StickerView.a {

            override fun a(dv: Sticker?) {
                if (dv == null) {
                    sViewEditor?.L0(false)
                    callbackSelected.invoke(false, null, false)
                } else {
                    sViewEditor?.M0(true, false)
                    callbackSelected.invoke(true, dv, false)

                    clearStickerFocus()
                }
            }

            override fun h(sticker: Sticker) {
                sViewEditor?.M0(true, false)
            }

            override fun j() {
                callbackOuter.invoke(false)
            }
        })
    }

    /**
     * Sets the size and switches the drawing view to eraser mode, so calling setBrushSize
     * afterwards goes back to brush mode.
     */
    open fun setBrushEraserSize(size: Int) {
        bDrawView?.brushEraserSize = size
        bDrawView?.enableEraser()
    }

    open fun isBrushDrawing(): Boolean =
        bDrawView?.isBrushDrawing() ?: false

    open fun isBrushing(): Boolean =
        bDrawView?.isBrushing() ?: false

    open fun resetBrush() {
        bDrawView?.resetBrush()
    }

    open fun setBrushSize(size: Int) {
        bDrawView?.brushSize = size
        bDrawView?.enableBrush()
    }

    /**
     * Uses the same 800 size limit as setupBackgroundBlur, so a new radius gives the same scale of
     * result.
     */
    open fun applyBlurBackground(radius: Int) {
        bitmapBlur?.run {
            FastBlur.with(context)
                .maxSize(800f)
                .radius(radius = radius)
                .into(this, iBlur)
        }
    }

    open fun addTextSticker(
        textStickerModel: TextStickerModel?,
        isRecycleBackground: Boolean
    ) {
        // A null model passes null on to V.
        sView?.V(textStickerModel?.a(), isRecycleBackground)
    }

    fun hasStickerSelected(): Boolean =
        (sView?.A0() ?: false)

    open fun setPieceRadian(radian: Float) {
        pView?.pieceRadian = radian
    }

    open fun setPiecePadding(padding: Float) {
        pView?.piecePadding = padding
    }

    open fun setOuterPadding(padding: Float) {
        pView?.outerPadding = padding
    }

    open fun setStickerEditCallback(callback: (Boolean) -> Unit) {
        sView?.e0(callback)
    }

    open fun setBrushColor(color: String) {
        bDrawView?.brushColor = ColorParser.parseColor(color)
    }

    open fun clearBrushDrawing() {
        bDrawView?.clearBrushDrawing()
    }

    /**
     * The shader layer is always hidden here. true shows the plain image layer, and false shows
     * the blur layer.
     */
    override fun switchBackground(toBackground: Boolean) {
        if (toBackground) {
            iBlur?.hide()
            iBackground?.show()
            bgShaderView?.hide()
        } else {
            iBlur?.show()
            iBackground?.hide()
            bgShaderView?.hide()
        }
    }

    fun resetPuzzlePieces() {
        pView?.N()
    }

    fun resetStickers() {
        sView?.z0()
    }

    fun loadPuzzleImage(path: String, callback: (String, Boolean) -> Unit) {
        pView?.c0(path, callback)
    }

    fun showBrushView() {
        bDrawView?.show()
    }

    open fun setDummy() {}
}
