package com.dorvetor.photoframe.activities.collage

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.dorvetor.photoframe.R
import com.xiaopo.flying.puzzle.control.PuzzleLayout
import com.xiaopo.flying.puzzle.view.PuzzleView
import com.xiaopo.flying.sticker.data.StickerView
import com.xiaopo.flying.sticker.model.TextStickerModel

import unnamed.BitmapLoader
import unnamed.BitmapSticker
import unnamed.BlurLoader
import unnamed.CollageEditor
import unnamed.FilterItem
import unnamed.GpuDataFilter
import unnamed.ImageSticker
import unnamed.PieceItem
import unnamed.RatioItem
import unnamed.SizeChangedListener
import unnamed.StickerItem
import unnamed.TextStickerItem
import unnamed.ViewIds
import unnamed.gone
import unnamed.visible

class TemplateViewCollage @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CollageEditor {
  var onSizeChangedListener: SizeChangedListener? = null
  var statusBarSize = 0
  private var backgroundBitmap: Bitmap? = null

  init {
    LayoutInflater.from(context).inflate(R.layout.template_view_collage, this, true)
  }

  private fun setupTemplateView(puzzleLayout: PuzzleLayout) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      puzzleLayout.apply {
        // The layout's s(), p() and f() feed the piece padding, radian and outer padding, in that
        // order.
        this@with.setPiecePadding(s())
        this@with.setPieceRadian(p())
        this@with.setOuterPadding(f())
      }
    }
  }

  //region View events
  fun setPuzzleLayoutWithCallbacks(
    puzzleLayout: PuzzleLayout,
    callbackSelected: (Int) -> Unit,
    callbackOldData: (List<Bitmap>, List<String>) -> Unit
  ) {
    // Snapshot of the current pieces, taken before the new layout is installed. Pieces whose
    // currentBitmap() is null add no bitmap but still add a path, so the two lists can differ in
    // length and indices need not line up.
    val oldBitmap = arrayListOf<Bitmap>()
    val oldPaths = arrayListOf<String>()
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      getPuzzlePieceList().forEach { item ->
        item.imageInfo.currentBitmap()?.let(oldBitmap::add)
        oldPaths.add(item.imageInfo.imagePath())
      }
    }
    callbackOldData(oldBitmap, oldPaths)

    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      setPuzzleLayout(puzzleLayout)
      setLocked(false)
      setNeedDrawLine(false)
      setNeedDrawOuterLine(false)
      setLineSize(8)
      val color = Color.parseColor("#2aa4ea")
      setLineColor(color)
      setSelectedLineColor(color)
      setHandleBarColor(Color.WHITE)
      setMoveHandleBarColor(Color.BLUE)
      setAnimateDuration(300)
      setOnPieceSelectedListener(object : PuzzleView.a {
        override fun a(view: PieceItem?, position: Int, isSwappedSelect: Boolean) {
          // A piece selection clears any sticker selection. A null piece is reported as -1.
          view?.let {
            clearStickerSelection()
            callbackSelected(position)
          } ?: let {
            callbackSelected(-1)
          }
        }
      })
    }

    // Runs after the layout is installed and copies that layout's piece padding, radian and outer
    // padding onto the view.
    setupTemplateView(puzzleLayout)
  }

  fun setPieces(bitmapList: List<Bitmap>, pathList: List<String>) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      r()
      m(bitmapList, pathList)
      // Swapping needs at least two pieces. With 0 or 1 bitmap it stays disabled.
      setCanSwap(bitmapList.size > 1)
    }
  }

  override fun addPuzzleImage(bitmap: Bitmap, path: String, callback: (String, String) -> Unit) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      d(bitmap, path, callback)
    }

    invalidate()
  }

  fun resetPuzzle() {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      r()
      p()
    }
  }

  override fun captureBitmap(callback: (Bitmap) -> Unit) {
    // createBitmap throws if width or height is 0, so call this only after layout. ARGB_8888 takes
    // 4 bytes per pixel: 1080x1080 needs 1080*1080*4 = 4,665,600 bytes. draw() renders the
    // backgrounds, pieces and stickers that are visible at that moment.
    val bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    draw(canvas)
    callback(bitmap)
  }
  //endregion

  //region View ops
  override fun updateBlurOpacity(opacity: Int) {
    // Does nothing until setupBackgroundBlur has stored a bitmap. It re-blurs the stored bitmap,
    // so changing the opacity never reloads the path.
    backgroundBitmap?.let { bitmap ->
      BlurLoader
        .with(context)
        .radius(800f)
        .opacity(opacity)
        .into(bitmap, findViewById(ViewIds.imageBlur))
    }
  }

  override fun setupBackgroundBlur(
    activity: Activity,
    path: String,
    backgroundOpacity: Int,
    callback: (Boolean) -> Unit
  ) {
    // Visibility is switched before the asynchronous load. If the load fails, the blur view shows
    // plain white.
    findViewById<AppCompatImageView>(ViewIds.imageBackground).gone()
    findViewById<AppCompatImageView>(ViewIds.imageBlur).visible()

    BitmapLoader.load(activity, path, object : BitmapLoader.Listener {
      override fun onFailed(pathFailed: String) {
        findViewById<AppCompatImageView>(ViewIds.imageBlur)
          .setImageDrawable(ColorDrawable(Color.WHITE))
        callback(false)
      }

      override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
        // A null bitmap reports false but leaves the blur view and backgroundBitmap unchanged.
        if (bitmap == null) return callback(false)

        // Stored so updateBlurOpacity can redraw the blur later.
        backgroundBitmap = bitmap
        BlurLoader
          .with(activity)
          .radius(800f)
          .opacity(backgroundOpacity)
          .into(bitmap, findViewById(ViewIds.imageBlur))
        callback(true)
      }
    })
  }

  override fun setupBackgroundColor(color: String) {
    findViewById<AppCompatImageView>(ViewIds.imageBackground).visible()
    findViewById<AppCompatImageView>(ViewIds.imageBlur).gone()

    // Color.parseColor throws IllegalArgumentException for strings it does not recognise. It
    // accepts "#RRGGBB", "#AARRGGBB" and a few colour names.
    findViewById<AppCompatImageView>(ViewIds.imageBackground)
      .setImageDrawable(ColorDrawable(Color.parseColor(color)))

    invalidate()
  }

  override fun setupBackgroundPath(resPatternPath: String) {
    findViewById<AppCompatImageView>(ViewIds.imageBackground).visible()
    findViewById<AppCompatImageView>(ViewIds.imageBlur).gone()

    // Glide loads asynchronously, so the invalidate below runs before the image arrives.
    // setImageBitmap redraws the view once the image is ready.
    Glide.with(context).asBitmap().load(resPatternPath).into(object : CustomTarget<Bitmap>() {
      override fun onLoadCleared(placeholder: Drawable?) {
      }

      override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
      ) {
        findViewById<AppCompatImageView>(ViewIds.imageBackground).setImageBitmap(resource)
      }
    })

    invalidate()
  }

  override fun setEditMode(editMode: Int) {
    with(findViewById<StickerView>(ViewIds.stickerView)) {
      setEditMode(editMode)
    }

    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      setEditMode(editMode)
    }

    invalidate()
  }

  override fun updateFilterProgress(filterRes: FilterItem?, progress: Int) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      W(filterRes, progress)
    }

    invalidate()
  }

  override fun applyBitmap(bitmap: Bitmap?, targetBitmap: Bitmap?) {
    if (bitmap == null) return

    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      i(bitmap, targetBitmap, {
        with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
          e(bitmap, targetBitmap)
        }
      })
    }

    invalidate()
  }

  override fun loadFilter(callback: (GpuDataFilter) -> Unit, mode: Int) {
    // Mode 1 uses pieces only, mode 2 uses stickers only, and any other value passes the puzzle
    // view two lambdas. Every path clears the selection of the layer that was not used, so only
    // one layer stays selected.
    when (mode) {
      1 -> with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
        c(callback)
        clearStickerSelection()
      }
      2 -> with(findViewById<StickerView>(ViewIds.stickerView)) {
        c(callback)
        clearPuzzleSelection()
      }
      else -> with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
        c(
          {
            callback.invoke(it)
            clearStickerSelection()
          },
          {
            with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
              c(callback)
            }

            clearPuzzleSelection()
          }
        )
      }
    }
  }

  override fun applyFilteredBitmaps(bitmapFilterList: List<Bitmap>) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      P(bitmapFilterList)
    }

    invalidate()
  }

  override fun addStickerImage(bitmap: Bitmap, path: String) {
    with(findViewById<StickerView>(ViewIds.stickerView)) {
      d(bitmap, path)
    }

    invalidate()
  }

  /**
   * Type 0 targets the puzzle and type 2 targets the sticker layer. Any other type, including 1,
   * does nothing.
   */
  override fun replaceBitmap(type: Int, bitmap: Bitmap?) {
    when (type) {
      0 -> with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
        O(bitmap)
      }
      2 -> with(findViewById<StickerView>(ViewIds.stickerView)) {
        b0(bitmap)
      }
    }
  }

  override fun applyAdjustment(value: Int) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      j(value) {
        with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
          j(value)
        }
      }
    }

    invalidate()
  }

  override fun updatePiecePadding(padding: Float) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      this.setPiecePadding(padding)
    }
  }

  override fun updateOuterPadding(outerPadding: Float) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      this.setOuterPadding(outerPadding)
    }
  }

  override fun updatePieceRadian(radianSize: Float) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      this.setPieceRadian(radianSize)
    }
  }

  override fun updateCollageColor(collageColor: Int) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      Z(collageColor)
    }

    invalidate()
  }

  override fun clearPuzzleSelection() {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      p()
    }
  }

  override fun addBitmapSticker(bitmap: Bitmap) {
    with(findViewById<StickerView>(ViewIds.stickerView)) {
      l(BitmapSticker(bitmap))
    }

    invalidate()
  }

  override fun resetTransform() {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      f {
        with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
          f()
        }
      }
    }

    invalidate()
  }

  override fun flipHorizontal() {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      h {
        with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
          a()
        }
      }
    }

    invalidate()
  }

  override fun flipVertical() {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      a {
        with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
          b()
        }
      }
    }

    invalidate()
  }

  override fun requestFilters(callback: (List<GpuDataFilter>) -> Unit) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      D(callback)
    }
  }

  override fun setFilterCallback(callback: (Boolean, GpuDataFilter) -> Unit) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      G { isSelected, _, gpuDataFilter ->
        callback(isSelected, gpuDataFilter)
      }
    }
  }

  /**
   * 1 checks pieces only, 0 is true if either a piece or a sticker is selected, and any other
   * value checks stickers only.
   */
  override fun hasSelection(numberCheck: Int): Boolean {
    return when (numberCheck) {
      1 -> {
        with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
          F()
        }
      }
      0 -> {
        with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
          F() || this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView).O()
        }
      }
      else -> {
        with(findViewById<StickerView>(ViewIds.stickerView)) {
          O()
        }
      }
    }
  }

  override fun getNumberSuccess(): Int {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      return numberSuccess
    }
  }

  override fun switchBackground(useImage: Boolean) {
    if (useImage) {
      findViewById<AppCompatImageView>(ViewIds.imageBlur).gone()
      findViewById<AppCompatImageView>(ViewIds.imageBackground).visible()
    } else {
      findViewById<AppCompatImageView>(ViewIds.imageBlur).visible()
      findViewById<AppCompatImageView>(ViewIds.imageBackground).gone()
    }
  }

  override fun changePuzzleLayout(puzzleLayout: PuzzleLayout) {
    val bitmaps = arrayListOf<Bitmap>()
    val paths = arrayListOf<String>()

    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      getPuzzlePieceList().forEach {
        // Reads each piece's drawable rather than its current bitmap, so every piece adds exactly
        // one bitmap and one path and the lists stay the same length.
        bitmaps.add(it.drawable.toBitmap())
        paths.add(it.imageInfo.imagePath())
      }
    }

    // Pieces are collected first, then the layout is swapped and the same bitmaps and paths are
    // passed back through m.
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      setPuzzleLayout(puzzleLayout)
      m(bitmaps, paths)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    // The first layout reports old sizes of 0, and a collapsed view reports 0 too. The listener
    // only hears about resizes between two real sizes.
    if (w == 0 || h == 0 || oldw == 0 || oldh == 0) return

    onSizeChangedListener?.onChanged(w, h, oldw, oldh)
  }

  override fun updateRatio(ratioItem: RatioItem) {
    (layoutParams as ConstraintLayout.LayoutParams).let { params ->
      params.dimensionRatio = ratioItem.ratio
      // Reassigning layoutParams is what triggers a new layout. Mutating the existing params alone
      // would not remeasure the view.
      layoutParams = params
    }

    invalidate()
  }

  override fun addPathSticker(bitmap: Bitmap, path: String, zp: (() -> Unit)?) {
    val textSticker = ImageSticker(bitmap, path)
    with(findViewById<StickerView>(ViewIds.stickerView)) {
      l(textSticker, false, zp)
    }

    // Adding a sticker deselects the puzzle pieces so only the sticker layer is active.
    clearPuzzleSelection()
    invalidate()
  }

  override fun addOrUpdateTextSticker(textStickerModel: TextStickerModel, isAdd: Boolean) {
    if (isAdd) {
      with(findViewById<StickerView>(ViewIds.stickerView)) {
        q(textStickerModel)
      }
    } else {
      with(findViewById<StickerView>(ViewIds.stickerView)) {
        i0(textStickerModel)
      }
    }

    invalidate()
  }

  override fun setEditorCallbacks(
    callbackEditor: (String, Boolean) -> Unit,
    callbackSticker: (Boolean) -> Unit
  ) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      N(
        callbackEditor
      ) {
        with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
          Z { _: String, show: Boolean ->
            callbackSticker(show)
          }
        }
      }
    }
  }

  override fun updateFilter(tc: FilterItem?) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      X(tc)
    }

    invalidate()
  }

  override fun setStickerCallbacks(
    callbackSelected: (Boolean, StickerItem?, Boolean) -> Unit,
    callbackDelete: (StickerItem) -> Unit,
    callbackEdit: (TextStickerItem) -> Unit
  ) {
    with(findViewById<StickerView>(ViewIds.stickerView)) {
      setOnStickerOperationListener(
        object : StickerView.b {
          override fun c(sticker: StickerItem?) {
            sticker?.let {
              with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
                d0(true)
              }

              // The first flag is true only for an ImageSticker. The third flag is always true
              // here.
              callbackSelected.invoke(sticker is ImageSticker, sticker, true)
              with(this@TemplateViewCollage.findViewById<PuzzleView>(ViewIds.puzzleView)) {
                p()
              }
            } ?: let {
              with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
                d0(false)
              }

              callbackSelected(false, sticker, true)
            }
          }

          override fun b(sticker: StickerItem) {
            with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
              d0(true)
            }
          }

          override fun i(sticker: StickerItem, x: Int) {
            callbackDelete(sticker)
          }

          override fun h(gsTextSticker: TextStickerItem) {
            callbackEdit(gsTextSticker)
          }

          override fun k() {
            // "Nothing selected" is reported only when no puzzle piece is selected either, so a
            // piece selection is not reported as cleared.
            if (!with(this@TemplateViewCollage.findViewById<PuzzleView>(ViewIds.puzzleView)) { F() }) {
              callbackSelected(false, null, true)
            }
          }
        }
      )
    }
  }

  override fun applyFilter(filterRes: FilterItem?, callback: (Int) -> Unit) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      d(
        filterRes,
        callback,
        {
          with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
            i(filterRes, callback)
          }
        }
      )
    }

    invalidate()
  }

  override fun rotate() {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      // Each call turns by 45 degrees, so eight calls make a full turn. The sticker view gets the
      // same angle through the lambda.
      g(45f) {
        with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
          g(45f)
        }
      }
    }

    invalidate()
  }

  override fun clearStickerSelection() {
    with(findViewById<StickerView>(ViewIds.stickerView)) {
      B()
    }
  }

  override fun applyFilterWithProgress(filterRes: FilterItem?, progress: Int, callback: (Int) -> Unit) {
    with(findViewById<PuzzleView>(ViewIds.puzzleView)) {
      b(filterRes, progress, callback) {
        with(this@TemplateViewCollage.findViewById<StickerView>(ViewIds.stickerView)) {
          h(filterRes, progress, callback)
        }
      }
    }

    invalidate()
  }
//  endregion
}
