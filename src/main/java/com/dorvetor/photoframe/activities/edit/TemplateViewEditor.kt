/*
 * Hosts the photo editing canvas: a FrameLayout inflated from template_view_editor that holds two
 * background image views (imageBackground and imageBlur) and two StickerView layers, reached as
 * stickerViewEditor and stickerView. Each TemplateEditor call is routed to one or both layers;
 * where both are involved, the stickerViewEditor method is called first and the stickerView call
 * is handed to it inside a lambda, so the second layer acts only if that lambda is invoked. Every
 * background method leaves exactly one of the two image views shown. The blur path keeps its
 * loaded bitmap in a field that later re-blurs reuse. The operation listeners clear one layer when
 * a sticker is selected in the other.
 */
package com.dorvetor.photoframe.activities.edit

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
import com.dorvetor.photoframe.R
import com.xiaopo.flying.sticker.data.StickerView
import com.xiaopo.flying.sticker.model.TextStickerModel
import unnamed.BitmapSticker
import unnamed.BlurHelper
import unnamed.FilterItem
import unnamed.GpuDataFilter
import unnamed.ImageLoader
import unnamed.OnSizeChangedListener
import unnamed.PathSticker
import unnamed.RatioItem
import unnamed.Sticker
import unnamed.TemplateEditor
import unnamed.TextSticker
import unnamed.fa0
import unnamed.hide
import unnamed.show
import unnamed.x00
import unnamed.x90

class TemplateViewEditor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle), TemplateEditor {

    /**
     * Set only when setupBackgroundBlur loads a non-null image; until then it stays null and
     * blurBackground returns without doing anything.
     */
    private var bitmap: Bitmap? = null

    /**
     * Receives size changes only after both the old and the new size are non-zero; see
     * onSizeChanged.
     */
    var onSizeChangedListener: OnSizeChangedListener? = null

    init {
        // With attachToRoot set to true, the layout's children become direct children of this
        // view. Every findViewById below relies on those ids existing in template_view_editor, or
        // the call on the returned view fails.
        LayoutInflater.from(context).inflate(R.layout.template_view_editor, this, true)
    }

    override fun addPhotoSticker(bitmap: Bitmap, path: String) {
        findViewById<StickerView>(R.id.stickerView).d(bitmap, path)
        invalidate()
    }

    override fun clearEditorStickers() {
        findViewById<StickerView>(R.id.stickerViewEditor).B()
        invalidate()
    }

    override fun loadStickers(callback: (List<GpuDataFilter>) -> Unit) {
        findViewById<StickerView>(R.id.stickerViewEditor).L(callback)
    }

    override fun setStickerType(stickerType: Int) {
        // The stickerView call is only reachable through the lambda given to stickerViewEditor, so
        // both layers get the same stickerType only if that lambda runs.
        findViewById<StickerView>(R.id.stickerViewEditor).j(stickerType) {
            findViewById<StickerView>(R.id.stickerView).j(stickerType)
        }

        invalidate()
    }

    override fun setOpacity(opacity: Int) {
        findViewById<StickerView>(R.id.stickerViewEditor).h0(opacity)
        invalidate()
    }

    override fun setupBackgroundPath(resPatternPath: String) {
        findViewById<AppCompatImageView>(R.id.imageBackground).show()
        findViewById<AppCompatImageView>(R.id.imageBlur).hide()

        // The image view is updated in c once the loader delivers the bitmap, so this can happen
        // after invalidate() below has already run. The placeholder hook m leaves the view as it
        // was.
        x00.u(context)
            .f()
            .H0(resPatternPath)
            .x0(object : x90<Bitmap>() {
                override fun c(resource: Bitmap, transition: fa0<in Bitmap>?) {
                    findViewById<AppCompatImageView>(R.id.imageBackground)
                        .setImageBitmap(resource)
                }

                override fun m(placeholder: Drawable?) {

                }
            })

        invalidate()
    }

    /**
     * Color.parseColor accepts strings such as "#FF0000" (opaque red) or "#80FF0000"
     * (half-transparent red) and throws IllegalArgumentException on anything it cannot parse,
     * before the drawable is set.
     */
    override fun setupBackgroundColor(color: String) {
        findViewById<AppCompatImageView>(R.id.imageBackground).show()
        findViewById<AppCompatImageView>(R.id.imageBlur).hide()

        findViewById<AppCompatImageView>(R.id.imageBackground)
            .setImageDrawable(ColorDrawable(Color.parseColor(color)))

        invalidate()
    }

    /**
     * The callback is invoked once per load. It gets true after the blur is started, false on a
     * null bitmap or a failed load. After a failure the blur view shows plain white, and the
     * stored bitmap keeps its previous value.
     */
    override fun setupBackgroundBlur(activity: Activity, path: String, scaleRatio: Int, callback: (success: Boolean) -> Unit) {
        findViewById<AppCompatImageView>(R.id.imageBackground).hide()
        findViewById<AppCompatImageView>(R.id.imageBlur).show()

        ImageLoader.load(activity, path, object : ImageLoader.ImageLoadCallback {
            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                if (bitmap == null) {
                    callback(false)
                    return
                }
                this@TemplateViewEditor.bitmap = bitmap

                // The radius is fixed at 800f, and only the sampling value comes from the caller.
                BlurHelper.with(activity)
                    .radius(800f)
                    .sampling(scaleRatio)
                    .into(
                        bitmap,
                        findViewById<AppCompatImageView>(R.id.imageBlur)
                    )

                callback(true)
            }

            override fun onFailed(pathFailed: String) {
                findViewById<AppCompatImageView>(R.id.imageBlur)
                    .setImageDrawable(ColorDrawable(Color.WHITE))
                callback(false)
            }
        })
    }

    /**
     * Only swaps which background view is visible; neither image is reloaded, so a blur set up
     * earlier reappears as it was.
     */
    override fun setBlurVisible(isVisible: Boolean) {
        if (isVisible) {
            findViewById<AppCompatImageView>(R.id.imageBlur).show()
            findViewById<AppCompatImageView>(R.id.imageBackground).hide()
            return
        }

        findViewById<AppCompatImageView>(R.id.imageBlur).hide()
        findViewById<AppCompatImageView>(R.id.imageBackground).show()

    }

    /**
     * Re-blurs the bitmap kept by setupBackgroundBlur. The argument is passed to sampling, while
     * the radius stays at 800f, as in the first blur.
     */
    override fun blurBackground(radius: Int) {
        val currentBitmap = this.bitmap ?: return

        BlurHelper.with(context)
            .radius(800f)
            .sampling(radius)
            .into(
                currentBitmap,
                findViewById<AppCompatImageView>(R.id.imageBlur)
            )
    }

    /**
     * A null bitmap ends the call before either layer or the view is touched; a null mask is
     * passed through as is.
     */
    override fun addMaskedStickers(bitmap: Bitmap?, mask: Bitmap?) {
        val sBitmap = bitmap ?: return

        findViewById<StickerView>(R.id.stickerViewEditor).i(sBitmap, mask) {
            findViewById<StickerView>(R.id.stickerView).e(sBitmap, mask)
        }

        invalidate()
    }

    /**
     * The caller's callback goes to the stickerView layer only. Then d0(false) is called on the
     * editor layer.
     */
    override fun addImageSticker(bitmap: Bitmap, path: String, callback: (() -> Unit)?) {
        val pathSticker = PathSticker(bitmap, path)

        findViewById<StickerView>(R.id.stickerView).l(pathSticker, false, callback)

        findViewById<StickerView>(R.id.stickerViewEditor).d0(false)
        invalidate()
    }

    override fun addTextSticker(textStickerModel: TextStickerModel, isEditMode: Boolean) {
        // The flag only chooses which stickerView method receives the model, q or i0.
        if (isEditMode)
            findViewById<StickerView>(R.id.stickerView).q(textStickerModel)
        else
            findViewById<StickerView>(R.id.stickerView).i0(textStickerModel)

        invalidate()
    }

    override fun flipStickers() {
        findViewById<StickerView>(R.id.stickerViewEditor).h {
            findViewById<StickerView>(R.id.stickerView).a()
        }

        invalidate()
    }

    override fun fitStickers() {
        findViewById<StickerView>(R.id.stickerViewEditor).f {
            findViewById<StickerView>(R.id.stickerView).f()
        }

        invalidate()
    }

    /**
     * Each call passes the same fixed 45-degree angle to both layers; the caller cannot choose it.
     */
    override fun rotateStickers() {
        val angle = 45f
        findViewById<StickerView>(R.id.stickerViewEditor).g(angle) {
            findViewById<StickerView>(R.id.stickerView).g(angle)
        }

        invalidate()
    }

    /**
     * Two lambdas go to the editor layer. The first reports 0 straight to the caller. The second
     * forwards the same filterItem and callback to stickerView, which then decides what value the
     * caller gets.
     */
    override fun setEffect(filterItem: FilterItem?, callback: (Int) -> Unit) {
        findViewById<StickerView>(R.id.stickerViewEditor).d(
            filterItem,
            {
                callback(0)
            },
            {
                findViewById<StickerView>(R.id.stickerView).i(filterItem, callback)
            }
        )

        invalidate()
    }

    override fun addEffect(effect: FilterItem?) {
        findViewById<StickerView>(R.id.stickerViewEditor).g0(effect)
        invalidate()
    }

    override fun applyEffectAt(model: FilterItem?, pos: Int) {
        findViewById<StickerView>(R.id.stickerViewEditor).f0(model, pos)
        invalidate()
    }

    /**
     * Follows the same two-lambda pattern as setEffect, with idx passed unchanged to both layers.
     */
    override fun applyEffect(filterItem: FilterItem?, idx: Int, callback: (Int) -> Unit) {
        findViewById<StickerView>(R.id.stickerViewEditor).b(
            filterItem,
            idx,
            {
                callback(0)
            },
            {
                findViewById<StickerView>(R.id.stickerView).h(filterItem, idx, callback)
            }
        )

        invalidate()
    }

    /**
     * which = 1 uses the editor layer and clears stickerView. which = 2 uses stickerView and
     * clears the editor layer. Any other value, for example 0, hands both paths to the editor
     * layer, each as a lambda, so each clears the opposite layer after delivering its filter.
     */
    override fun setFilter(callback: (GpuDataFilter) -> Unit, which: Int) {
        when (which) {
            1 -> {
                findViewById<StickerView>(R.id.stickerViewEditor).c(callback)
                clearStickerView()
            }

            2 -> {
                findViewById<StickerView>(R.id.stickerView).c(callback)
                clearEditorStickers()
            }

            else -> {
                findViewById<StickerView>(R.id.stickerViewEditor).c(
                    {
                        callback(it)
                        clearStickerView()
                    },
                    {
                        findViewById<StickerView>(R.id.stickerView).c(callback)
                        clearEditorStickers()
                    }
                )
            }
        }
    }

    override fun setFilterCallback(callback: (Boolean, GpuDataFilter) -> Unit) {
        // The caller always hears the processed flag and filter. The layer state changes and the
        // redraw happen only when success is true.
        findViewById<StickerView>(R.id.stickerViewEditor).Q { processed, success, gpuDataFilter ->
            callback(processed, gpuDataFilter)
            if (success) {
                findViewById<StickerView>(R.id.stickerView).d0(false)
                findViewById<StickerView>(R.id.stickerViewEditor).e0(true, false)
                invalidate()
            }
        }
    }

    override fun removeStickers() {
        findViewById<StickerView>(R.id.stickerViewEditor).a {
            findViewById<StickerView>(R.id.stickerView).b()
        }

        invalidate()
    }

    /**
     * The cast assumes the parent is a ConstraintLayout, which accepts ratio strings such as
     * "4:3". With any other parent, or before layout params exist, the cast throws.
     */
    override fun setRatio(ratioItem: RatioItem) {
        (layoutParams as ConstraintLayout.LayoutParams).dimensionRatio = ratioItem.ratio()

        // Setting the params again makes the view request a new layout; changing the field alone
        // would not make the new ratio take effect.
        setLayoutParams(layoutParams)
        invalidate()
    }

    /**
     * 0 targets the editor layer and 2 targets stickerView. Any other value, for example 1,
     * changes no layer but still redraws.
     */
    override fun setStickerBitmap(isEditor: Int, stickerBitmap: Bitmap?) {
        when (isEditor) {
            0 -> {
                findViewById<StickerView>(R.id.stickerViewEditor)
                    .b0(stickerBitmap)
            }

            2 -> {
                findViewById<StickerView>(R.id.stickerView)
                    .b0(stickerBitmap)
            }
        }

        invalidate()
    }

    override fun setEditMode(mode: Int) {
        findViewById<StickerView>(R.id.stickerView).setEditMode(mode)
        findViewById<StickerView>(R.id.stickerViewEditor).setEditMode(mode)

        // Modes 0 and 3 unlock the editor layer and every other mode locks it. Both layers receive
        // the mode before the lock is set.
        if (mode == 0 || mode == 3) {
            findViewById<StickerView>(R.id.stickerViewEditor).setLocked(false)
        } else {
            findViewById<StickerView>(R.id.stickerViewEditor).setLocked(true)
        }

        invalidate()
    }

    /**
     * 0 reports a change if either layer's O() is true, 1 checks only the editor layer, and any
     * other value checks only stickerView.
     */
    override fun hasChanges(isEditor: Int): Boolean {
        return when (isEditor) {
            0 -> {
                findViewById<StickerView>(R.id.stickerViewEditor).O() ||
                        findViewById<StickerView>(R.id.stickerView).O()
            }

            1 -> {
                findViewById<StickerView>(R.id.stickerViewEditor).O()
            }

            else -> {
                findViewById<StickerView>(R.id.stickerView).O()
            }
        }
    }

    override fun setFilterBitmaps(bitmapFilterList: List<Bitmap>) {
        findViewById<StickerView>(R.id.stickerViewEditor).c0(bitmapFilterList)

        invalidate()
    }

    fun getStickerFreeStyleFirst() {
        findViewById<StickerView>(R.id.stickerViewEditor).getStickerFreeStyleFirst()
        invalidate()
    }

    override fun addPhoto(bitmap: Bitmap, path: String, callback: (model: String, tag: String) -> Unit) {
        // With an empty editor layer, the photo becomes a PathSticker and the caller hears ("",
        // path) from the lambda after the extra layer setup. Otherwise the editor layer's d
        // receives the caller's callback directly.
        if (!hasEditorStickers()) {
            val newPathSticker = PathSticker(bitmap, path)
            findViewById<StickerView>(R.id.stickerViewEditor).l(newPathSticker,
                false) {

                findViewById<StickerView>(R.id.stickerViewEditor).m0(1.5f, true)
                findViewById<StickerView>(R.id.stickerViewEditor).e0(true, false)
                findViewById<StickerView>(R.id.stickerView).d0(false)

                callback("", path)
            }
        } else {
            findViewById<StickerView>(R.id.stickerViewEditor).d(bitmap, path, callback)
        }

        // These run right after either branch returns, whether or not the lambda above has run
        // yet.
        findViewById<StickerView>(R.id.stickerViewEditor).e0(true, false)
        findViewById<StickerView>(R.id.stickerView).d0(false)

        invalidate()
    }

    /**
     * Delete and edit callbacks are wired only on stickerView. For selection, the third argument
     * tells the caller which layer reported: true for stickerView, false for the editor layer.
     */
    override fun setOperationCallbacks(
        callbackSelected: (isPhoto: Boolean, sticker: Sticker?, isStickerView: Boolean) -> Unit,
        callbackDelete: (sticker: Sticker?) -> Unit,
        callbackEdit: (gsTextStickerModel: TextSticker) -> Unit
    ) {
        findViewById<StickerView>(R.id.stickerView).onStickerOperationListener =
            object : StickerView.b {
                override fun b(sticker: Sticker) {
                    findViewById<StickerView>(R.id.stickerView).d0(true)
                }

                override fun i(sticker: Sticker, action: Int) {
                    callbackDelete(sticker)
                }

                override fun h(gsTextSticker: TextSticker) {
                    callbackEdit(gsTextSticker)
                }

                // A null sticker means nothing is selected. Selecting a sticker here clears the
                // editor layer, and isPhoto is true only for a PathSticker.
                override fun c(sticker: Sticker?) {
                    if (sticker == null) {
                        findViewById<StickerView>(R.id.stickerView).d0(false)

                        callbackSelected(false, sticker, true)
                    } else {
                        findViewById<StickerView>(R.id.stickerView).d0(true)

                        clearEditorStickers()
                        callbackSelected(sticker is PathSticker, sticker, true)
                    }
                }

                // Reports "nothing selected" only when the editor layer's O() is false, so a
                // pending editor state suppresses it.
                override fun k() {
                    if (!findViewById<StickerView>(R.id.stickerViewEditor).O()) {
                        callbackSelected(false, null, true)
                    }
                }
            }

        findViewById<StickerView>(R.id.stickerViewEditor).onStickerOperationListener =
            object : StickerView.b {
                override fun b(sticker: Sticker) {
                    findViewById<StickerView>(R.id.stickerViewEditor).e0(true, false)
                }

                // Selection here clears stickerView and always reports isPhoto as true. Whatever
                // the outcome, stickerView then gets d0(false).
                override fun c(sticker: Sticker?) {
                    if (sticker == null) {
                        findViewById<StickerView>(R.id.stickerViewEditor).d0(false)

                        callbackSelected(false, sticker, false)
                    } else {
                        findViewById<StickerView>(R.id.stickerViewEditor).e0(true, false)
                        clearStickerView()

                        callbackSelected(true, sticker, false)
                    }

                    findViewById<StickerView>(R.id.stickerView).d0(false)
                }

                // Mirrors the stickerView listener: this layer reports "nothing selected" only
                // when stickerView's O() is false.
                override fun k() {
                    if (!findViewById<StickerView>(R.id.stickerView).O()) {
                        callbackSelected(false, null, false)
                    }
                }
            }
    }

    override fun clearStickerView() {
        findViewById<StickerView>(R.id.stickerView).B()

        invalidate()
    }

    override fun addBitmap(bitmap: Bitmap) {
        findViewById<StickerView>(R.id.stickerView).l(BitmapSticker(bitmap))

        invalidate()
    }

    override fun setCallbacks(
        callbackEditor: (path: String, isSuccess: Boolean) -> Unit,
        callbackSticker: (isSuccess: Boolean) -> Unit
    ) {
        // The editor layer is asked first. Only when it reports false is the stickerView layer
        // asked, and that layer's path is discarded.
        findViewById<StickerView>(R.id.stickerViewEditor).Z { path, isStickerEditor ->
            if (isStickerEditor) {
                callbackEditor(path, true)
            } else {
                // editor layer did not succeed, so ask the sticker layer
                findViewById<StickerView>(R.id.stickerView).Z { _, isSuccess ->
                    callbackSticker(isSuccess)
                }
            }
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The first layout, for example 0x0 to 1080x1080, is not forwarded. A later resize such as
        // 1080x1080 to 1080x1440 is.
        if (w != 0 && h != 0 && oldw != 0 && oldh != 0) {
            onSizeChangedListener?.onSizeChanged(w, h, oldw, oldh)
        }
    }

    /**
     * The view and all its children are drawn into a new bitmap, and the callback runs
     * synchronously. A zero width or height, for example before layout, makes createBitmap throw.
     * At 1080x1080, ARGB_8888 takes 4 bytes per pixel, 4,665,600 bytes in all.
     */
    override fun captureBitmap(callback: (Bitmap) -> Unit) {
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        draw(c)
        callback(b)
    }

    /**
     * addPhoto uses this result to decide whether the photo starts a new editor sticker or goes
     * through the layer's d.
     */
    fun hasEditorStickers(): Boolean {
        return findViewById<StickerView>(R.id.stickerViewEditor).P()
    }

}
