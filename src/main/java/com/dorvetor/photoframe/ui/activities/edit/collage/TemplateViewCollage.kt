/*
 * Hosts a photo collage editor: it inflates its own layout and hands the base template its child
 * views, with null for the frame, frame-collage and editor-sticker views this template lacks.
 * setPuzzleLayoutWithCallbacks reports the current piece bitmaps and paths, installs the new
 * layout and passes piece selections back to the caller. Other methods change padding, corner
 * radian, colour, ratio and background, add image or text stickers, or transform the content. Each
 * transform runs on the puzzle view, then on the sticker view from the puzzle view's callback, and
 * the view is then invalidated.
 */
package com.dorvetor.photoframe.ui.activities.edit.collage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView
import com.dorvetor.photoframe.ui.customview.SelectColorView
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView
import com.dorvetor.photoframe.ui.fragment.framecollage.tab.view.FrameCollagePuzzleView
import com.xiaopo.flying.puzzle.control.PuzzleLayout
import com.xiaopo.flying.puzzle.view.collage.PuzzleView
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView
import com.xiaopo.flying.sticker.data.StickerView
import com.xiaopo.flying.sticker.model.TextStickerModel

import unnamed.ImageSticker
import unnamed.ImageTransformer
import unnamed.PieceData
import unnamed.RatioItem
import unnamed.ViewIds
import unnamed.gone
import unnamed.visible

class TemplateViewCollage @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : BaseTemplateView(context, attrs) {
  var statusBarSize = 0

  init {
    // Attaching to this view makes the inflated children reachable through the findViewById
    // getters below.
    LayoutInflater.from(context).inflate(R.layout.template_view_collage, this, true)
  }

  /**
   * Each getter looks its view up again on every access, and most methods dereference these
   * getters with !!, so they rely on the inflated layout holding these ids.
   */
  override val pView: PuzzleView? get() = findViewById(ViewIds.puzzleView)
  override val pfView: PuzzleFrameView? get() = null
  override val fcPuzzleView: FrameCollagePuzzleView? get() = null
  override val sView: StickerView? get() = findViewById(ViewIds.stickerView)
  override val sColorView: SelectColorView? get() = findViewById(ViewIds.selectColorView)
  override val bDrawView: BrushDrawView? get() = findViewById(R.id.brushDrawView)
  override val sViewEditor: StickerView? get() = null
  override val bgShaderView: BackgroundShaderView? get() = findViewById(ViewIds.backgroundShaderView)
  override val fRootTemplate: FrameLayout? get() = findViewById(R.id.rootTemplate)
  override val iBlur: AppCompatImageView? get() = findViewById(ViewIds.imageBlur)
  override val iBackground: AppCompatImageView? get() = findViewById(ViewIds.imageBackground)
  override val tvMsgSwap: AppCompatTextView? get() = findViewById(R.id.tvMsgSwap)

  /**
   * Copies the layout's own spacing and corner values onto the puzzle view; it runs after
   * setPuzzleLayout, so these values are set once the new layout is in place.
   */
  private fun setupTemplateView(puzzleLayout: PuzzleLayout) {
    with(pView!!) {
      puzzleLayout.apply {
        // The layout's padding, radian and margin feed the piece padding, radian and outer padding,
        // in that order.
        this@with.setPiecePadding(getPadding())
        this@with.setPieceRadian(getRadian())
        this@with.setOuterPadding(getMargin())
      }
    }
  }

  //region View events
  fun setPuzzleLayoutWithCallbacks(
    puzzleLayout: PuzzleLayout,
    callbackSelected: (Int) -> Unit,
    callbackOldData: (List<Bitmap>, List<String>) -> Unit
  ) {
    // Pieces without a bitmap add nothing to oldBitmap but still add a path, so the two lists can
    // differ in length. getPiecePaths must hold at least one entry per piece.
    val oldBitmap = arrayListOf<Bitmap>()
    val oldPaths = arrayListOf<String>()
    with(pView!!) {
      getPuzzlePieces().forEachIndexed { index, item ->
        item.bitmap?.let(oldBitmap::add)
        oldPaths.add(getPiecePaths()[index])
      }
    }
    callbackOldData(oldBitmap, oldPaths)

    with(pView!!) {
      setPuzzleLayout(puzzleLayout)
      setTouchEnable(true)
      setNeedDrawLine(false)
      setNeedDrawOuterLine(false)
      setLineSize(8)
      // One colour serves both the normal and the selected line.
      val color = android.graphics.Color.parseColor("#2aa4ea")
      setLineColor(color)
      setSelectedLineColor(color)
      setHandleBarColor(android.graphics.Color.WHITE)
      setOnPieceSelectedListener(object : PuzzleView.OnPieceSelectedListener {
        override fun onPuzzleTouched() {
          hideSwapMessage()
        }

        // A selected piece first clears the sticker selection and then reports its position. A
        // null view reports -1, meaning no piece is selected.
        override fun onPieceSelected(view: ImageTransformer?, position: Int, isSwappedSelect: Boolean) {
          view?.let {
            clearStickerSelection()
            callbackSelected(position)
          } ?: let {
            callbackSelected(-1)
          }
        }
      })
    }

    // Spacing is applied only after the layout and the listener are set.
    setupTemplateView(puzzleLayout)
  }

  fun resetPuzzle() {
    with(pView!!) {
      clearPieces()
      clearHandling()
    }
  }

  fun captureBitmap(callback: (Bitmap) -> Unit) {
    // The bitmap is the view's current size, so calling this before layout gives a zero width or
    // height and createBitmap throws. A 1080 by 1080 view takes 1080 × 1080 × 4 = 4,665,600 bytes.
    // The callback runs before the method returns.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    callback(bitmap)
  }
  //endregion

  //region View ops
  fun setupBackgroundPath(resPatternPath: String) {
    // The image background is shown and the blur hidden before loading starts. Glide delivers the
    // bitmap later, so the invalidate below runs before onResourceReady.
    iBackground!!.visible()
    iBlur!!.gone()

    Glide.with(context).asBitmap().load(resPatternPath).into(object : CustomTarget<Bitmap>() {
      override fun onLoadCleared(placeholder: Drawable?) {
      }

      override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
      ) {
        iBackground!!.setImageBitmap(resource)
      }
    })

    invalidate()
  }

  fun updatePiecePadding(padding: Float) {
    with(pView!!) {
      this.setPiecePadding(padding)
    }
  }

  fun updateOuterPadding(outerPadding: Float) {
    with(pView!!) {
      this.setOuterPadding(outerPadding)
    }
  }

  fun updatePieceRadian(radianSize: Float) {
    with(pView!!) {
      this.setPieceRadian(radianSize)
    }
  }

  fun updateCollageColor(collageColor: Int) {
    with(pView!!) {
      // Inside with, this resolves to the puzzle view's setBackgroundColor, not the template's.
      setBackgroundColor(collageColor)
    }

    invalidate()
  }

  fun clearPuzzleSelection() {
    with(pView!!) {
      clearHandling()
    }
  }

  fun addBitmapSticker(bitmap: Bitmap) {
    with(sView!!) {
      addStickerImmediate(ImageSticker(bitmap))
    }

    invalidate()
  }

  override fun resetTransform() {
    with(pView!!) {
      // The sticker reset is passed as the puzzle view's callback, so when it runs is decided by
      // that view.
      resetPiece {
        with(this@TemplateViewCollage.sView!!) {
          resetMatrix {}
        }
      }
    }

    invalidate()
  }

  override fun flipHorizontal() {
    with(pView!!) {
      flipHorizontally {
        with(this@TemplateViewCollage.sView!!) {
          flipHorizontal {}
        }
      }
    }

    invalidate()
  }

  override fun flipVertical() {
    with(pView!!) {
      flipVertically {
        with(this@TemplateViewCollage.sView!!) {
          flipVertical {}
        }
      }
    }

    invalidate()
  }

  override fun getPieceDataList(callback: (List<PieceData>) -> Unit) {
    // The result arrives through the callback, not as a return value.
    pView!!.getPieceData(callback)
  }

  override fun getNumberSuccess(): Int {
    with(pView!!) {
      // Inside with, the call resolves to the puzzle view's member, because the innermost receiver
      // wins, so it does not call this override again.
      return getNumberSuccess()
    }
  }

  /**
   * Exactly one of the blur and image backgrounds is visible after each call.
   */
  fun switchBackground(useImage: Boolean) {
    if (useImage) {
      iBlur!!.gone()
      iBackground!!.visible()
    } else {
      iBlur!!.visible()
      iBackground!!.gone()
    }
  }

  /**
   * Only pieces with a bitmap carry over. For example, four pieces with no bitmap on the second
   * give three bitmaps and three paths, re-added in their old order.
   */
  fun changePuzzleLayout(puzzleLayout: PuzzleLayout) {
    val bitmaps = arrayListOf<Bitmap>()
    val paths = arrayListOf<String>()

    with(pView!!) {
      getPuzzlePieces().forEachIndexed { index, it ->
        // Every piece with a bitmap adds one bitmap and one path, so the lists stay the same length.
        val bitmap = it.bitmap ?: return@forEachIndexed
        bitmaps.add(bitmap)
        paths.add(getPiecePaths()[index])
      }
    }

    with(pView!!) {
      setPuzzleLayout(puzzleLayout)
      // Clearing after setPuzzleLayout drops any pieces the layout change kept, so addPieces
      // starts from empty.
      clearPieces()
      addPieces(bitmaps, paths)
    }
  }

  /**
   * The cast throws ClassCastException unless the parent gives ConstraintLayout params. Assigning
   * layoutParams back triggers a new layout with the ratio.
   */
  fun updateRatio(ratioItem: RatioItem) {
    (layoutParams as ConstraintLayout.LayoutParams).let { params ->
      params.dimensionRatio = ratioItem.ratio
      layoutParams = params
    }

    invalidate()
  }

  /**
   * The puzzle selection is cleared after the sticker is added, and zp goes to the sticker view
   * unchanged.
   */
  fun addPathSticker(bitmap: Bitmap, path: String, zp: (() -> Unit)?) {
    val textSticker = ImageSticker(bitmap, path)
    with(sView!!) {
      addStickerToView(textSticker, false, zp)
    }

    clearPuzzleSelection()
    invalidate()
  }

  fun addOrUpdateTextSticker(textStickerModel: TextStickerModel, isAdd: Boolean) {
    // isAdd chooses between posting a new text sticker and updating the existing one in place.
    if (isAdd) {
      with(sView!!) {
        postAddTextSticker(textStickerModel) {}
      }
    } else {
      with(sView!!) {
        updateTextModel(textStickerModel, false) {}
      }
    }

    invalidate()
  }

  override fun rotate() {
    with(pView!!) {
      // Both the puzzle view and the sticker view are passed 45f, with the sticker call made from
      // the puzzle view's callback.
      rotate(45f) {
        with(this@TemplateViewCollage.sView!!) {
          setRotation(45f) {}
        }
      }
    }

    invalidate()
  }

//  endregion
}
