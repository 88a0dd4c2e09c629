/*
 * A collage editor view that stacks a square puzzle view of photo pieces, background, blur and
 * frame image views, and any number of sticker views added as children. Piece edits act on the
 * puzzle view's handling piece, and sticker edits act on currentEdit, often only when it is a
 * scrapbook sticker. Filter edits first store a type and progress values on the piece or scrapbook
 * sticker, then render them with a GPUImage filter group, and post the result to the main looper
 * to replace the shown image. Callers read state through Kotlin function callbacks, not return
 * values. setMaxSize should come before stickers are added, since maxSize is 0 until then and
 * every new or touched sticker takes it as its height.
 */
package com.dorvetor.photoframe.activities.collagev3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.application.MyApplication;
import com.dorvetor.photoframe.customview.StickerViewEdit;
import com.dorvetor.photoframe.customview.StickerViewScrapbookEdit;
import com.xiaopo.flying.puzzle.control.PuzzleLayout;
import com.xiaopo.flying.puzzle.view.SquarePuzzleView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import unnamed.BlurBuilder;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.CollagePiece;
import kotlin.jvm.internal.DefaultConstructorMarker;
import androidx.core.content.ContextCompat;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import androidx.core.graphics.drawable.DrawableKt;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import unnamed.FilterModel;
import unnamed.FilterRepository;
import unnamed.ImageLoader;
import unnamed.AnimUtils;
import unnamed.FilterType;
import com.bumptech.glide.Glide;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.OnPieceSelectedListener;
import unnamed.ToastUtils;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import unnamed.ViewIds;
import unnamed.ViewVisibility;

/**
 * A final FrameLayout whose child views come from R.layout.template_view_v3 and are looked up by
 * ViewIds on every use, not cached. Sticker views are added on top of the inflated children, so
 * later stickers draw above the collage.
 */
public final class TemplateViewV3 extends FrameLayout {
    /**
     * Height handed to each sticker through setHeight, both when it is created and each time it is
     * touched. It is written only by setMaxSize.
     */
    public float maxSize;
    /**
     * The sticker that last became current through setCurrentEdit or a touch. It is null before
     * the first sticker and after a delete. A plain StickerViewEdit and a StickerViewScrapbookEdit
     * both fit here, and most scrapbook methods do nothing unless it is the latter.
     */
    public StickerViewEdit currentEdit;

    public TemplateViewV3(Context context) {
        // Mask 6 sets both bits 2 and 4, so the chain ends in the three-argument constructor with
        // attrs null and defStyleAttr 0.
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TemplateViewV3(Context context, AttributeSet attrs) {
        // Mask 4 sets only bit 4, so the given attrs are kept and defStyleAttr becomes 0.
        this(context, attrs, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public TemplateViewV3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // Attaching to this view makes the layout's views children of this FrameLayout, which is
        // what lets findViewById(ViewIds...) find them in every method below.
        LayoutInflater.from(context).inflate(R.layout.template_view_v3, this, true);
    }

    // Bit 2 of the mask selects the default attrs, bit 4 the default style.
    public TemplateViewV3(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Static accessor used from the anonymous sticker listeners to read maxSize.
     */
    public static final float getMaxSize(TemplateViewV3 view) {
        return view.maxSize;
    }

    /**
     * Goes through setCurrentEdit, so the previous sticker leaves edit mode and the given one
     * enters it. Passing null here would fail inside setCurrentEdit.
     */
    public static final void applyCurrentEdit(TemplateViewV3 view, StickerViewEdit edit) {
        view.setCurrentEdit(edit);
    }

    /**
     * Writes the field directly, without touching edit mode on either sticker. The delete
     * listeners use it to set null, which setCurrentEdit cannot accept.
     */
    public static final void assignCurrentEdit(TemplateViewV3 view, StickerViewEdit edit) {
        view.currentEdit = edit;
    }

    /**
     * Runs on the main looper after a scrapbook render. The bitmap is read out before release, and
     * rotate(0) follows setBitmap.
     */
    public static final void applyFilteredBitmap(GPUImage gpuImage, StickerViewScrapbookEdit edit) {
        edit.setBitmap(gpuImage.getBitmapWithFilterApplied(), false);
        edit.rotate(0.0F);
        gpuImage.deleteImage();
    }

    /**
     * Posted to the main looper by applyPieceFilters. The filtered bitmap is read and wrapped by
     * toDrawable before deleteImage frees the GPUImage input. Then both the puzzle view and this
     * view are invalidated so the new drawable shows.
     */
    public static final void applyFilterToPiece(CollagePiece piece, TemplateViewV3 view, GPUImage gpuImage) {
        Bitmap bitmap = gpuImage.getBitmapWithFilterApplied();
        Intrinsics.checkNotNullExpressionValue(bitmap, "gpuImage.bitmapWithFilterApplied");
        piece.setDrawable(view.toDrawable(bitmap));
        ((SquarePuzzleView) view.findViewById(ViewIds.puzzleView)).invalidate();
        gpuImage.deleteImage();
        view.invalidate();
    }

    /**
     * Turns the old sticker's edit mode off before turning the new one's on, so this path leaves
     * at most one sticker in edit mode. If edit is the same object as currentEdit, it ends in edit
     * mode, because the true comes last. The edit argument must not be null.
     */
    private final void setCurrentEdit(StickerViewEdit edit) {
        StickerViewEdit stickerViewEdit = this.currentEdit;
        if (stickerViewEdit != null) {
            stickerViewEdit.setInEdit(false);
        }

        this.currentEdit = edit;
        edit.setInEdit(true);
    }

    /**
     * Copies the layout's padding, radian and margin into the puzzle view, with margin becoming
     * the outer padding. Runs last in setLayoutAndCollectPieces, after the layout itself is set.
     */
    private final void setupTemplateView(PuzzleLayout puzzleLayout) {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPiecePadding(puzzleLayout.getPadding());
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPieceRadian(puzzleLayout.getRadian());
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setOuterPadding(puzzleLayout.getMargin());
    }

    /**
     * true hides the blur view and shows the plain background view. false does the reverse.
     * Exactly one of the two is visible afterwards.
     */
    public final void hideBlur(boolean visible) {
        if (visible) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.imageBlur);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageBlur");
            ViewVisibility.hide(appCompatImageView);
            AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(ViewIds.imageBackground);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "imageBackground");
            ViewVisibility.show(appCompatImageView2);
            return;
        }
        AppCompatImageView appCompatImageView3 = (AppCompatImageView) findViewById(ViewIds.imageBlur);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView3, "imageBlur");
        ViewVisibility.show(appCompatImageView3);
        AppCompatImageView appCompatImageView4 = (AppCompatImageView) findViewById(ViewIds.imageBackground);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView4, "imageBackground");
        ViewVisibility.hide(appCompatImageView4);
    }

    /**
     * Snapshots the current pieces as bitmaps and hands them to callback2 before the new layout
     * replaces them, then configures drawing and selection on the puzzle view. Unlike
     * applyLayoutWithPieces, it does not put the bitmaps back into the new layout itself.
     */
    public final void setLayoutAndCollectPieces(PuzzleLayout puzzleLayout, Function1<? super Integer, Unit> callback1, Function1<? super List<Bitmap>, Unit> callback2) {
        Intrinsics.checkNotNullParameter(puzzleLayout, "puzzleLayout");
        Intrinsics.checkNotNullParameter(callback1, "callback1");
        Intrinsics.checkNotNullParameter(callback2, "callback2");
        List<Bitmap> arrayList = new ArrayList<>();
        // Each drawable is rendered at its intrinsic size. A piece with a 1080 by 720 drawable
        // gives a 1080 by 720 bitmap. The list keeps the order of getCollagePieces, and it is
        // empty when there are no pieces.
        for (CollagePiece it : ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getCollagePieces()) {
            Drawable m = it.getDrawable();
            Intrinsics.checkNotNullExpressionValue(m, "it.drawable");
            arrayList.add(DrawableKt.toBitmap(m, m.getIntrinsicWidth(), m.getIntrinsicHeight(), null));
        }
        // Invoked before setPuzzleLayout, so the callback sees the pieces of the old layout.
        callback2.invoke(arrayList);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPuzzleLayout(puzzleLayout);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setTouchEnable(true);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setNeedDrawLine(false);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setNeedDrawOuterLine(false);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setLineSize(8);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setLineColor(-65536);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setSelectedLineColor(-65536);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setHandleBarColor(-1);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setMoveHandleBarColor(-16776961);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setAnimateDuration(300);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setOnPieceSelectedListener(new OnPieceSelectedListener() {
            @Override
            public void onPieceSelected(CollagePiece piece, int index) {
                // A selected piece takes focus from any sticker first, then its index is reported.
                // A cleared selection reports -1, so callers can tell "no piece" from index 0.
                if (piece != null) {
                    TemplateViewV3.this.clearEditFocus();
                    callback1.invoke(index);
                } else {
                    callback1.invoke(-1);
                }
            }
        });
        // Runs after the listener and colors are set, so the layout's own padding, radian and
        // margin override anything set earlier.
        setupTemplateView(puzzleLayout);
    }

    /**
     * Drops the puzzle view's handling piece, so getHandlingPiece-based methods below become
     * no-ops until a piece is selected again.
     */
    public final void clearPuzzleSelection() {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).clearHandling();
    }

    /**
     * Reflects setCanSwap, which setPieces sets only when more than one bitmap was given.
     */
    public final boolean canSwapPieces() {
        return ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).isCanSwap();
    }

    /**
     * Reports false both when there is no current sticker and when it is a plain sticker.
     * Otherwise it reports the scrapbook sticker's isReady.
     */
    public final void checkScrapbookSelected(Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        boolean isScrapbook = this.currentEdit instanceof StickerViewScrapbookEdit;
        Object obj = null;
        if (isScrapbook) {
            obj = this.currentEdit;
        }

        StickerViewScrapbookEdit stickerViewScrapbookEdit = (StickerViewScrapbookEdit) obj;
        if (stickerViewScrapbookEdit != null) {
            callback.invoke(stickerViewScrapbookEdit.isReady());
        } else {
            callback.invoke(false);
        }
    }

    /**
     * Counts the puzzle pieces held by the puzzle view. This can be 0 before setPieces.
     */
    public final int getPieceCount() {
        return ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getPuzzlePieces().size();
    }

    /**
     * Hands the handling piece's bitmapResource, filterProgress and filterType to the callback in
     * one call. The progress is passed as read and is not null-checked, unlike the bitmap and
     * type. Without a handling piece the callback is not called.
     */
    public final void reportPieceState(Function3<? super Bitmap, ? super Integer, ? super FilterType, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        CollagePiece it = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (it != null) {
            Bitmap bitmap = it.bitmapResource;
            Intrinsics.checkNotNullExpressionValue(bitmap, "it.bitmapResource");
            Integer brightness = it.filterProgress;
            FilterType filterType = it.filterType;
            Intrinsics.checkNotNullExpressionValue(filterType, "it.filterType");
            callback.invoke(bitmap, brightness, filterType);
        }
    }

    /**
     * Passes the handling piece's brightnessProgress. The callback is skipped when no piece is
     * handled.
     */
    public final void reportPieceRotation(Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        CollagePiece it = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (it != null) {
            callback.invoke(it.brightnessProgress);
            return;
        }

    }

    /**
     * Passes the handling piece's contrastProgress, or skips the callback without a handling
     * piece.
     */
    public final void reportPieceOffset(Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        CollagePiece it = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (it != null) {
            callback.invoke(it.contrastProgress);
            return;
        }

    }

    /**
     * Passes the handling piece's toneProgress, or skips the callback without a handling piece.
     */
    public final void reportPieceScale(Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        CollagePiece it = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (it != null) {
            callback.invoke(it.toneProgress);
            return;
        }

    }

    /**
     * Rebuilds the handling piece's drawable from its unfiltered bitmapResource, which drops any
     * filtered render shown on it. The refresh and invalidations run even when no piece is
     * handled.
     */
    public final void refreshPieceBitmap() {
        CollagePiece it = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (it != null) {
            Bitmap bitmap = it.bitmapResource;
            Intrinsics.checkNotNullExpressionValue(bitmap, "it.bitmapResource");
            it.setDrawable(toDrawable(bitmap));
        }

        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).refreshPieces();
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).invalidate();
        invalidate();
    }

    /**
     * The value goes to the puzzle view's rotate with a callback that does nothing.
     */
    public final void setPieceScale(float scale) {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).rotate(scale, () -> Unit.INSTANCE);
        invalidate();
    }

    /**
     * Publishes the current scrapbook sticker's bitmapResource on the application object. With no
     * scrapbook sticker current, null is published, which replaces any earlier bitmap there.
     */
    public final void sendBitmapToApp() {
        StickerViewEdit stickerViewEdit = this.currentEdit;
        Object obj = null;
        if (stickerViewEdit instanceof StickerViewScrapbookEdit) {
            obj = stickerViewEdit;
        }

        StickerViewScrapbookEdit stickerViewScrapbookEdit = (StickerViewScrapbookEdit) obj;
        MyApplication.getInstance().setBitmap(stickerViewScrapbookEdit != null ? stickerViewScrapbookEdit.getBitmapResource() : null);
    }

    /**
     * Shows an already rendered bitmap on the scrapbook sticker without changing its stored filter
     * type, progress or crop. applyScrapbookFilter uses it when contrast is off.
     */
    public final void setScrapbookFilterSelected(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        StickerViewEdit stickerViewEdit = this.currentEdit;
        Object obj = null;
        if (stickerViewEdit instanceof StickerViewScrapbookEdit) {
            obj = stickerViewEdit;
        }

        StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) obj;
        if (it != null) {
            it.setBitmap(bitmap, false);
        }
    }

    /**
     * Stores the contrast seek value on the scrapbook sticker and derives the on flag from it.
     */
    public final void setContrastProgress(int scale) {
        StickerViewEdit stickerViewEdit = this.currentEdit;
        Object obj = null;
        if (stickerViewEdit instanceof StickerViewScrapbookEdit) {
            obj = stickerViewEdit;
        }

        StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) obj;
        if (it != null) {
            it.setProgressContrast(scale);
            // 50 is the neutral value. A value of 50 turns contrast off, and any other value, such
            // as 70 or 30, turns it on. resetScrapbookEdit restores the same pair, 50 and false.
            it.setContrast(scale != 50);
        }
    }

    /**
     * Installs a crop for the current scrapbook sticker, only when it reports isReady. The crop
     * becomes both bitmapCrop and the shown bitmap, while bitmapResource keeps the uncropped photo
     * that resetScrapbookEdit can return to. The callback gets the sticker's index only when the
     * crop was applied.
     */
    public final void replaceCropBitmap(Bitmap bitmap, Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(callback, "callback");
        StickerViewEdit stickerViewEdit = this.currentEdit;
        Object obj = null;
        if (stickerViewEdit instanceof StickerViewScrapbookEdit) {
            obj = stickerViewEdit;
        }

        StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) obj;
        if (it != null && it.isReady()) {
            it.setHeight(this.maxSize);
            it.setBitmapCrop(bitmap);
            it.setBitmap(bitmap, false);
            callback.invoke(it.getIndex());
        }
    }

    /**
     * Shows an already rendered bitmap on the handling piece and leaves its bitmapResource as is,
     * so later renders still start from the unfiltered photo.
     */
    public final void setFilterSelected(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        CollagePiece it = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (it != null) {
            it.setDrawable(toDrawable(bitmap));
            ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).invalidate();
            invalidate();
        }

    }

    /**
     * Reports the scrapbook sticker's stored filter type. With no scrapbook sticker current, the
     * callback is not called.
     */
    public final void reportFilterType(Function1<? super FilterType, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        StickerViewEdit stickerViewEdit = this.currentEdit;
        Object obj = null;
        if (stickerViewEdit instanceof StickerViewScrapbookEdit) {
            obj = stickerViewEdit;
        }

        StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) obj;
        if (it != null) {
            FilterType filterType = it.getFilterType();
            Intrinsics.checkNotNullExpressionValue(filterType, "it.filterType");
            callback.invoke(filterType);
        }

    }

    /**
     * Only a scrapbook sticker leaves edit mode here. A plain sticker in currentEdit is left as
     * is, unlike clearEditFocus.
     */
    public final void clearEditSelection() {
        StickerViewEdit stickerViewEdit = this.currentEdit;
        StickerViewEdit edit = null;
        if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
            edit = null;
        } else {
            edit = stickerViewEdit;
        }

        if (edit != null) {
            ((StickerViewScrapbookEdit) edit).setInEdit(false);
        }
    }

    /**
     * Reports the filter progress stored on the scrapbook sticker, the value set by
     * setScrapbookFilterSelected(int, FilterType).
     */
    public final void reportScrapbookProgress(Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        StickerViewEdit stickerViewEdit = this.currentEdit;
        StickerViewEdit edit = null;
        if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
            edit = null;
        } else {
            edit = stickerViewEdit;
        }

        if (edit != null) {
            callback.invoke(((StickerViewScrapbookEdit) edit).getProgress());
        }
    }

    /**
     * Reports the stored contrast value. It is 50 after a reset.
     */
    public final void reportProgressContrast(Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        StickerViewEdit stickerViewEdit = this.currentEdit;
        StickerViewEdit edit = null;
        if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
            edit = null;
        } else {
            edit = stickerViewEdit;
        }

        if (edit != null) {
            callback.invoke(((StickerViewScrapbookEdit) edit).getProgressContrast());
        }
    }

    /**
     * Restores the scrapbook sticker to its unfiltered photo. Filter type NONE, progress 0,
     * contrast off at 50, and crop cleared.
     */
    public final void resetScrapbookEdit(Function1<? super Bitmap, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        StickerViewEdit stickerViewEdit = this.currentEdit;
        StickerViewEdit edit = null;
        if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
            edit = null;
        } else {
            edit = stickerViewEdit;
        }

        if (edit != null) {
            StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) edit;
            // Settings are reset before the callback runs, so a callback that reads them back sees
            // the neutral values.
            it.setFilterType(FilterType.NONE);
            it.setProgress(0);
            it.setContrast(false);
            it.setProgressContrast(50);
            it.invalidate();
            Bitmap bitmap = it.getBitmapResource();
            Intrinsics.checkNotNullExpressionValue(bitmap, "it.bitmapResource");
            // The callback receives bitmapResource before it is shown again. Clearing the crop
            // afterwards makes onStickerTouched and loadScrapbookFilter fall back to
            // bitmapResource.
            callback.invoke(bitmap);
            it.setBitmap(it.getBitmapResource());
            it.setBitmapCrop(null);
            it.invalidate();
        }
    }

    /**
     * Rotates only a scrapbook sticker. A plain current sticker or no sticker is ignored.
     */
    public final void rotateScrapbook(float value) {
        StickerViewEdit stickerViewEdit = this.currentEdit;
        StickerViewEdit edit = null;
        if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
            edit = null;
        } else {
            edit = stickerViewEdit;
        }

        if (edit != null) {
            ((StickerViewScrapbookEdit) edit).rotate(value);
        }
    }

    /**
     * Wraps a bitmap with anti-aliasing and bitmap filtering on, so scaled pieces are smoothed.
     * Every piece drawable set in this class is built here.
     */
    public final BitmapDrawable toDrawable(Bitmap bitmap) {
        BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
        drawable.setAntiAlias(true);
        drawable.setFilterBitmap(true);
        return drawable;
    }

    /**
     * Passes the seek value to the puzzle view, which applies it to the adjustment chosen by
     * setSeekBarType2. Nothing is rendered here. setAdjustValue follows it with applyPieceFilters.
     */
    public final void setPuzzleSeekProgress(int progress) {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setAdjustProgress(progress);
        invalidate();
    }

    /**
     * -1 is the value resetPuzzleView and unSelectAll pass when nothing is selected.
     */
    public final void setSeekBarType2(int type) {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setSeekBarType(type);
        invalidate();
    }

    /**
     * Clears the piece selection and seek type but leaves sticker focus, unlike unSelectAll.
     */
    public final void resetPuzzleView() {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).clearHandling();
        setSeekBarType2(-1);
    }

    /**
     * False without a handling piece. Otherwise true when any of brightness, contrast or tone is
     * enabled, which decides in applyPieceFilter whether a full render is needed.
     */
    public final boolean hasPieceAdjustments() {
        CollagePiece it = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        return it == null ? false : (it.brightnessEnabled || it.contrastEnabled || it.toneEnabled);
    }

    /**
     * Adds a full-size scrapbook sticker above existing children. It keeps the photo as both
     * resource and shown bitmap, with no crop, and becomes currentEdit. callback1 fires when it is
     * deleted. callback2 fires on each touch with its crop, or its photo when uncropped, and its
     * index.
     */
    public final void addScrapbookEdit(Bitmap bitmap, String path, Function0<Unit> callback1, Function2<? super Bitmap, ? super Integer, Unit> callback2) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(callback1, "callback1");
        Intrinsics.checkNotNullParameter(callback2, "callback2");
        // The scrapbook flag, the scale size of 2 and the height are set before the bitmap is set.
        StickerViewScrapbookEdit stickerViewScrapbookEdit = new StickerViewScrapbookEdit(getContext());
        stickerViewScrapbookEdit.setScrapbook(true);
        stickerViewScrapbookEdit.setScaleSize(2);
        stickerViewScrapbookEdit.setHeight(this.maxSize);
        stickerViewScrapbookEdit.setBitmapResource(bitmap);
        stickerViewScrapbookEdit.setBitmap(bitmap);
        stickerViewScrapbookEdit.setBitmapCrop(null);
        stickerViewScrapbookEdit.setPath(path);
        // -1 is MATCH_PARENT for both sides, so the sticker covers the whole view and can be
        // dragged anywhere in it.
        addView(stickerViewScrapbookEdit, new RelativeLayout.LayoutParams(-1, -1));
        // The sticker becomes current and enters edit mode here, but the clearEditFocus at the end
        // of this method takes edit mode off again. It stays current without showing as being
        // edited.
        setCurrentEdit((StickerViewEdit) stickerViewScrapbookEdit);
        stickerViewScrapbookEdit.setOperationListener(new StickerViewEdit.StickerOperationListener() {
            @Override
            public void onDelete() {
                // The sticker is removed and currentEdit is cleared even when another sticker had
                // since become current.
                removeView(stickerViewScrapbookEdit);
                assignCurrentEdit(TemplateViewV3.this, null);
                callback1.invoke();
            }

            @Override
            public void onStickerTouched(StickerViewEdit stickerViewEdit) {
                Intrinsics.checkNotNullParameter(stickerViewEdit, "stickerViewScrapbookEdit");
                applyCurrentEdit(TemplateViewV3.this, stickerViewEdit);
                // A touched sticker takes the latest maxSize and moves to the top of the child
                // order, above the puzzle and other stickers.
                stickerViewEdit.setHeight(getMaxSize(TemplateViewV3.this));
                stickerViewEdit.bringToFront();

                StickerViewEdit edit = null;
                if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
                    edit = null;
                } else {
                    edit = stickerViewEdit;
                }

                // The crop is passed, or bitmapResource when there is no crop. The crop stays null
                // until replaceCropBitmap sets one, and replaceScrapbookBitmap and
                // resetScrapbookEdit clear it again.
                if (((StickerViewScrapbookEdit) edit) != null) {
                    Function2 crop = callback2;
                    Bitmap bitmapCrop = ((StickerViewScrapbookEdit) edit).getBitmapCrop() != null ? ((StickerViewScrapbookEdit) edit).getBitmapCrop() : ((StickerViewScrapbookEdit) edit).getBitmapResource();
                    Intrinsics.checkNotNullExpressionValue(bitmapCrop, "it.bitmapCrop");
                    crop.invoke(bitmapCrop, ((StickerViewScrapbookEdit) edit).getIndex());
                }

            }
        });
        // Turns edit mode off for the sticker just made current, as explained above.
        clearEditFocus();
    }

    /**
     * Adds a plain full-size sticker that becomes currentEdit. callback fires only when it is
     * touched. Deleting it clears currentEdit without a callback.
     */
    public final void addSticker(Bitmap bitmap, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(callback, "callback");
        StickerViewEdit stickerViewEdit = new StickerViewEdit(getContext());
        stickerViewEdit.setHeight(this.maxSize);
        stickerViewEdit.setBitmap(bitmap);
        // MATCH_PARENT on both sides, as for scrapbook stickers.
        addView(stickerViewEdit, new RelativeLayout.LayoutParams(-1, -1));
        setCurrentEdit(stickerViewEdit);
        stickerViewEdit.setOperationListener(new StickerViewEdit.StickerOperationListener() {
            @Override
            public void onDelete() {
                removeView(stickerViewEdit);
                // The removal and clearing of currentEdit follow the same rule as the scrapbook
                // delete.
                assignCurrentEdit(TemplateViewV3.this, null);
            }

            @Override
            public void onStickerTouched(StickerViewEdit stickerViewEdit) {
                Intrinsics.checkNotNullParameter(stickerViewEdit, "stickerViewEdit");
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).clearHandling();
                applyCurrentEdit(TemplateViewV3.this, stickerViewEdit);
                stickerViewEdit.setHeight(getMaxSize(TemplateViewV3.this));
                stickerViewEdit.bringToFront();
                callback.invoke();
            }
        });
        // The new sticker is current but not in edit mode when this method returns.
        clearEditFocus();
    }

    /**
     * Adds a sticker decoded from a file, then deletes that file. callback2 runs once when the
     * sticker is added and again on each touch. callback1 runs on each touch and, 100 ms after a
     * delete, through a Handler on the calling thread's looper.
     */
    public final void addStickerFromFile(String path, Function0<Unit> callback1, Function0<Unit> callback2) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(callback1, "callback1");
        Intrinsics.checkNotNullParameter(callback2, "callback2");
        // The file is decoded in full before the sticker is built, because the file is deleted
        // before this method returns. If decoding fails, decodeFile returns null and null is
        // passed to setBitmapTest.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        final StickerViewEdit stickerViewEdit = new StickerViewEdit(getContext());
        stickerViewEdit.setHeight(this.maxSize);
        stickerViewEdit.setBitmapTest(bitmap);
        addView(stickerViewEdit, new RelativeLayout.LayoutParams(-1, -1));
        setCurrentEdit(stickerViewEdit);
        stickerViewEdit.setOperationListener(new StickerViewEdit.StickerOperationListener() {
            @Override
            public void onDelete() {
                removeView(stickerViewEdit);
                assignCurrentEdit(TemplateViewV3.this, null);
                (new Handler()).postDelayed(() -> callback1.invoke(), 100L);
            }

            @Override
            public void onStickerTouched(StickerViewEdit stickerView) {
                Intrinsics.checkNotNullParameter(stickerView, "stickerView");
                ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).clearHandling();
                applyCurrentEdit(TemplateViewV3.this, stickerView);
                stickerView.setHeight(getMaxSize(TemplateViewV3.this));
                // The captured sticker from this method is brought to front. It is the same view
                // as stickerView when this listener belongs only to it.
                stickerViewEdit.bringToFront();
                callback1.invoke();
                callback2.invoke();
            }
        });
        (new File(path)).delete();
        // Fires after the sticker is added and its file deleted.
        callback2.invoke();
    }

    /**
     * Swaps the photo of the handling piece, with no effect when none is handled. bitmapResource
     * is updated before the puzzle view's replace, so later filter renders and refreshPieceBitmap
     * start from the new photo.
     */
    public final void replacePieceBitmap(Bitmap bitmapChange, String path) {
        Intrinsics.checkNotNullParameter(bitmapChange, "bitmapChange");
        Intrinsics.checkNotNullParameter(path, "path");
        CollagePiece handlingPiece = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (handlingPiece != null) {
            handlingPiece.bitmapResource = bitmapChange;
            ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).replace(bitmapChange, path);
        }
    }

    /**
     * Sets only the corner radius, leaving padding and margin from the layout unchanged.
     */
    public final void setCornerSize(float radian) {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPieceRadian(radian);
    }

    /**
     * true shows the frame view and loads the given drawable resource into it through Glide. false
     * only hides it and keeps whatever image it held.
     */
    public final void showFrameImage(boolean visible, int frameRes) {
        if (visible) {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.imageFrame);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageFrame");
            ViewVisibility.show(appCompatImageView);
            Glide.with(getContext()).load(frameRes).into((AppCompatImageView) findViewById(ViewIds.imageFrame));
        } else {
            AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.imageFrame);
            Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageFrame");
            ViewVisibility.hide(appCompatImageView);
        }
    }

    // Bit 2 of the mask selects the default frame resource (0).
    public static void showFrameImageDefault(TemplateViewV3 view, boolean visible, int frameRes, int mask, Object marker) {
        // With bit 2 set, resource 0 is loaded.
        view.showFrameImage(visible, (mask & 2) != 0 ? 0 : frameRes);
    }

    /**
     * Sets spacing between pieces only. The surrounding FrameLayout's padding is untouched.
     */
    public final void setInnerPadding(float padding) {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPiecePadding(padding);
    }

    /**
     * The container's padding takes the value truncated to whole pixels, while the puzzle view
     * gets it unrounded. For 12.7, the FrameLayout pads 12 px on each side and the puzzle view
     * gets 12.7.
     */
    public final void setOuterPadding(float padding) {
        int size = (int) padding;
        ((FrameLayout) findViewById(ViewIds.flPuzzleView)).setPadding(size, size, size, size);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setOuterPadding(padding);
    }

    /**
     * Moves the current photos into a new layout. Bitmaps are captured at intrinsic size in piece
     * order, the layout is set, and then the same bitmaps are put back with replacePieces.
     */
    public final void applyLayoutWithPieces(PuzzleLayout puzzleLayout) {
        Intrinsics.checkNotNullParameter(puzzleLayout, "puzzleLayout");
        List<Bitmap> arrayList = new ArrayList<>();
        for (CollagePiece it : ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getCollagePieces()) {
            Drawable m = it.getDrawable();
            Intrinsics.checkNotNullExpressionValue(m, "it.drawable");
            arrayList.add(DrawableKt.toBitmap(m, m.getIntrinsicWidth(), m.getIntrinsicHeight(), null));
        }

        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setPuzzleLayout(puzzleLayout);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).replacePieces(arrayList);
    }

    /**
     * Replaces the scrapbook sticker's photo, only when isReady. The new bitmap becomes both
     * resource and shown bitmap, and any crop is cleared so touches report the new photo. The
     * callback gets the sticker's index only when the swap happened.
     */
    public final void replaceScrapbookBitmap(Bitmap bitmapChange, Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(bitmapChange, "bitmapChange");
        Intrinsics.checkNotNullParameter(callback, "callback");
        StickerViewEdit stickerViewEdit = this.currentEdit;
        StickerViewEdit edit = null;
        if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
            edit = null;
        } else {
            edit = stickerViewEdit;
        }

        if (edit != null) {
            StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) edit;
            if (it.isReady()) {
                it.setHeight(this.maxSize);
                // The resource is set before the crop is cleared and the bitmap shown, so a later
                // reset returns to this new photo, not the earlier one.
                it.setBitmapResource(bitmapChange);
                it.setBitmapCrop(null);
                it.setBitmap(bitmapChange, false);
                callback.invoke(it.getIndex());
            }
        }
    }

    /**
     * Takes edit mode off currentEdit of either kind but keeps it as currentEdit, so methods that
     * act on it still work.
     */
    public final void clearEditFocus() {
        StickerViewEdit stickerViewEdit = this.currentEdit;
        if (stickerViewEdit != null) {
            stickerViewEdit.setInEdit(false);
        }

    }

    /**
     * Clears every selection: sticker edit mode, the handling piece, and the seek bar type (-1).
     */
    public final void unSelectAll() {
        clearEditFocus();
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).clearHandling();
        setSeekBarType2(-1);
    }

    /**
     * Renders the crop, not bitmapResource, and does nothing without a crop. The filter order is
     * preset, then contrast. An unknown filter type becomes a pass-through GPUImageFilter, so the
     * group always has two stages.
     */
    public final void applyScrapbookFilters() {
        StickerViewEdit stickerViewEdit = this.currentEdit;
        StickerViewEdit edit = null;
        if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
            edit = null;
        } else {
            edit = stickerViewEdit;
        }

        if (edit != null) {
            StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) edit;
            Bitmap bitmapCrop = it.getBitmapCrop();
            // An uncropped sticker has no render here. Its filter changes are shown only through
            // setScrapbookFilterSelected(Bitmap).
            if (bitmapCrop == null) {
                return;
            }

            final GPUImage gpuImage = new GPUImage(getContext());
            gpuImage.setImage(bitmapCrop);
            GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
            FilterType filterType = it.getFilterType();
            Intrinsics.checkNotNullExpressionValue(filterType, "it.filterType");
            FilterRepository filterParser = FilterRepository.INSTANCE;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Builds the preset filter for the stored type. The null branch covers a type the
            // repository does not return a filter for.
            GPUImageFilter filter = filterParser.loadFilter(context, filterType);
            if (filter == null) {
                filter = new GPUImageFilter();
            }

            gpuImageFilterGroup.addFilter(filter);
            // The stored progress is applied only when the repository reports the filter
            // adjustable, so pass-through stages ignore it.
            FilterRepository.Adjustment filterAdjuster = new FilterRepository.Adjustment(filter);
            if (filterAdjuster.isAdjustable()) {
                filterAdjuster.setProgress(it.getProgress());
            }

            GPUImageFilter contrastFilter;
            if (it.isContrast()) {
                // 1.1 is the initial contrast. When the adjuster reports the filter adjustable,
                // the stored contrast progress then overrides it.
                contrastFilter = new GPUImageContrastFilter(1.1F);
            } else {
                contrastFilter = new GPUImageFilter();
            }

            gpuImageFilterGroup.addFilter(contrastFilter);
            FilterRepository.Adjustment contrastAdjuster = new FilterRepository.Adjustment(contrastFilter);
            if (contrastAdjuster.isAdjustable()) {
                contrastAdjuster.setProgress(it.getProgressContrast());
            }

            // The render runs here, and the bitmap is read on the main looper by
            // applyFilteredBitmap, which also releases the GPUImage.
            gpuImage.setFilter(gpuImageFilterGroup);
            gpuImage.requestRender();
            (new Handler(Looper.getMainLooper())).post(() -> applyFilteredBitmap(gpuImage, it));
        }
    }

    /**
     * True only for a scrapbook sticker with contrast on, which means a seek value other than 50.
     * applyScrapbookFilter then renders instead of showing the panel's bitmap.
     */
    public final boolean hasScrapbookAdjust() {
        StickerViewEdit stickerViewEdit = this.currentEdit;
        StickerViewEdit edit = null;
        if (!(stickerViewEdit instanceof StickerViewScrapbookEdit)) {
            edit = null;
        } else {
            edit = stickerViewEdit;
        }

        return edit == null ? false : ((StickerViewScrapbookEdit) edit).isContrast();
    }

    /**
     * Renders bitmapResource through four stages in a fixed order: preset, brightness, contrast,
     * tone. A disabled stage becomes a pass-through GPUImageFilter, so the group always has four
     * stages. Nothing happens without a handling piece.
     */
    public final void applyPieceFilters() {
        final CollagePiece piece = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (piece != null) {
            // Each call builds a new GPUImage from the piece's unfiltered bitmapResource, so
            // filters do not stack on an earlier render.
            final GPUImage gpuImage = new GPUImage(getContext());
            gpuImage.setImage(piece.bitmapResource);
            GPUImageFilterGroup gpuImageFilterGroup = new GPUImageFilterGroup();
            FilterType filterType = piece.filterType;
            FilterRepository filterParser = FilterRepository.INSTANCE;
            Context context = getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Intrinsics.checkNotNullExpressionValue(filterType, "filterType");
            GPUImageFilter filter = filterParser.loadFilter(context, filterType);
            if (filter == null) {
                filter = new GPUImageFilter();
            }
            gpuImageFilterGroup.addFilter(filter);
            FilterRepository.Adjustment filterAdjuster = new FilterRepository.Adjustment(filter);
            if (filterAdjuster.isAdjustable()) {
                filterAdjuster.setProgress(piece.filterProgress);
            }

            GPUImageFilter brightnessFilter;
            if (piece.brightnessEnabled) {
                // 0.0 is only the starting brightness. The piece's brightnessProgress replaces it
                // below when the adjuster reports the filter adjustable.
                brightnessFilter = new GPUImageBrightnessFilter(0.0F);
            } else {
                brightnessFilter = new GPUImageFilter();
            }

            gpuImageFilterGroup.addFilter(brightnessFilter);
            FilterRepository.Adjustment brightnessAdjuster = new FilterRepository.Adjustment(brightnessFilter);
            if (brightnessAdjuster.isAdjustable()) {
                brightnessAdjuster.setProgress(piece.brightnessProgress);
            }

            // Contrast starts at 1.1 and is then set from contrastProgress, in the same way as for
            // scrapbook stickers.
            GPUImageFilter contrastFilter = piece.contrastEnabled ? new GPUImageContrastFilter(1.1F) : new GPUImageFilter();
            gpuImageFilterGroup.addFilter(contrastFilter);
            FilterRepository.Adjustment contrastAdjuster = new FilterRepository.Adjustment(contrastFilter);
            if (contrastAdjuster.isAdjustable()) {
                contrastAdjuster.setProgress(piece.contrastProgress);
            }

            // The tone curve filter is built with its defaults, and toneProgress is applied
            // through the adjuster when that reports it adjustable.
            GPUImageFilter toneFilter = piece.toneEnabled ? new GPUImageToneCurveFilter() : new GPUImageFilter();
            gpuImageFilterGroup.addFilter(toneFilter);
            FilterRepository.Adjustment toneAdjuster = new FilterRepository.Adjustment(toneFilter);
            if (toneAdjuster.isAdjustable()) {
                toneAdjuster.setProgress(piece.toneProgress);
            }

            gpuImage.setFilter(gpuImageFilterGroup);
            // applyFilterToPiece, posted to the main looper, reads the render and replaces the
            // piece's drawable with it. The piece is captured here, so the result goes to the
            // piece that was handled when the render started.
            gpuImage.requestRender();
            (new Handler(Looper.getMainLooper())).post(() -> applyFilterToPiece(piece, TemplateViewV3.this, gpuImage));
        }
    }

    /**
     * Shows the background image and hides the blur first, then fills it with the color (a color
     * value, not a resource).
     */
    public final void setupBackgroundColor(int color) {
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.imageBackground);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageBackground");
        ViewVisibility.show(appCompatImageView);
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(ViewIds.imageBlur);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "imageBlur");
        ViewVisibility.hide(appCompatImageView2);
        ((AppCompatImageView) findViewById(ViewIds.imageBackground)).setBackgroundColor(color);
    }

    /**
     * Same visibility switch as setupBackgroundColor. Then the view's background is set from the
     * drawable resource, which is resolved through ContextCompat for the current theme.
     */
    public final void setupBackgroundRes(int imageId) {
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(ViewIds.imageBackground);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView, "imageBackground");
        ViewVisibility.show(appCompatImageView);
        AppCompatImageView appCompatImageView2 = (AppCompatImageView) findViewById(ViewIds.imageBlur);
        Intrinsics.checkNotNullExpressionValue(appCompatImageView2, "imageBlur");
        ViewVisibility.hide(appCompatImageView2);
        Drawable d = ContextCompat.getDrawable(getContext(), imageId);
        ((AppCompatImageView) findViewById(ViewIds.imageBackground)).setBackground(d);
    }

    /**
     * Switches to the blur view at once, before the photo loads. The blurred image appears only
     * when loading succeeds, so the view stays as it was until then.
     */
    public final void setImageBlur(String path, int size) {
        Intrinsics.checkNotNullParameter(path, "path");
        ViewVisibility.hide((AppCompatImageView) findViewById(ViewIds.imageBackground));
        ViewVisibility.show((AppCompatImageView) findViewById(ViewIds.imageBlur));
        ImageLoader.loadBlur(getContext(), path, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailed(String pathFailed) {
                ((AppCompatImageView) findViewById(ViewIds.imageBlur)).setBackgroundColor(-1);
                // On failure the blur view is filled with color -1 and a photo-problem message is
                // shown.
                ToastUtils.show(getContext(), R.string.msg_photo_has_problem, 2);
            }

            @Override
            public void onSuccess(Bitmap bitmap, String pathSuccess) {
                BlurBuilder blur = BlurBuilder.with(getContext());
                // The photo is capped at 800 before blurring, and size sets the blur radius,
                // before the result goes into the blur view.
                blur.maxSize(800.0F);
                blur.radius(size);
                blur.into(bitmap, (AppCompatImageView) findViewById(ViewIds.imageBlur));
            }

            @Override
            public void onSuccessAt(Bitmap bitmap, String path, int index) {
                // Delegates to the callback interface's default implementation and adds nothing.
                ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
            }
        });
    }

    /**
     * Only the height is kept. parentMaxWidth is not read, and stickers already added get the new
     * value only when next touched.
     */
    public final void setMaxSize(float parentMaxWidth, float parentMaxHeight) {
        this.maxSize = parentMaxHeight;
        invalidate();
    }

    /**
     * Replaces all pieces with the given photos, in list order. Swapping is enabled only with two
     * or more: a single photo has nothing to swap with.
     */
    public final void setPieces(List<Bitmap> bitmapList) {
        Intrinsics.checkNotNullParameter(bitmapList, "bitmapList");
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).clearPieces();
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).addPieces((List) bitmapList);
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).setCanSwap(bitmapList.size() > 1);
    }

    /**
     * Stores the filter choice on the scrapbook sticker without rendering it.
     * applyScrapbookFilters reads these values later.
     */
    public final void setScrapbookFilterSelected(int progress, FilterType filterType) {
        Intrinsics.checkNotNullParameter(filterType, "filterType");
        StickerViewEdit edit = this.currentEdit;
        edit = edit instanceof StickerViewScrapbookEdit ? edit : null;
        if (edit != null) {
            StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) edit;
            it.setProgress(progress);
            it.setFilterType(filterType);
        }
    }

    /**
     * Stores the filter choice on the handling piece without rendering it. The view is invalidated
     * even when no piece is handled.
     */
    public final void setFilterSelected(int progress, FilterType filterType) {
        Intrinsics.checkNotNullParameter(filterType, "filterType");
        CollagePiece it = ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getHandlingPiece();
        if (it != null) {
            it.filterProgress = progress;
            it.filterType = filterType;
            ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).invalidate();
        }

        invalidate();
    }

    /** True while no layout is set: the photos lie free, and the border panel has nothing to set. */
    public final boolean isFreeStyle() {
        return ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).getPuzzleLayout() == null;
    }

    /**
     * Flips the handling piece through the puzzle view, with a completion callback that does
     * nothing.
     */
    public final void flipPiece() {
        ((SquarePuzzleView) findViewById(ViewIds.puzzleView)).flipHorizontally(() -> Unit.INSTANCE);
        invalidate();
    }

    /**
     * Flips only a scrapbook sticker. A plain current sticker is left as is.
     */
    public final void flipScrapbook() {
        if (this.currentEdit instanceof StickerViewScrapbookEdit) {
            this.currentEdit.flipHorizontally();
        }
    }

    /** Puts the current scrapbook photo back into edit mode. */
    public final void selectScrapbook() {
        if (this.currentEdit instanceof StickerViewScrapbookEdit) {
            // Passing the current sticker to setCurrentEdit turns its edit mode off and back on,
            // so it ends in edit mode.
            setCurrentEdit(this.currentEdit);
        }
    }

    /** The seek bar's value for the selected scrapbook photo: its contrast, rendered at once. */
    public final void setScrapbookContrast(int progress) {
        // The stored value must come first, since applyScrapbookFilters reads it. With no crop,
        // nothing is rendered.
        setContrastProgress(progress);
        applyScrapbookFilters();
    }

    /** The seek bar's value for the selected piece: the adjustment chosen by setSeekBarType2. */
    public final void setAdjustValue(int progress) {
        // The progress must be stored before applyPieceFilters reads the piece's values. Without a
        // handling piece, only the puzzle view receives the value.
        setPuzzleSeekProgress(progress);
        applyPieceFilters();
    }

    /**
     * A filter picked in the filter panel for the selected scrapbook photo: stored, then rendered
     * with its contrast when that is on, else the panel's render is shown.
     */
    public final void applyScrapbookFilter(Bitmap bitmap, FilterModel filter) {
        if (filter != null) {
            // A null filter keeps the stored type and progress, and only the display choice below
            // runs.
            setScrapbookFilterSelected(filter.getProgress(), filter.getFilterType());
        }
        if (hasScrapbookAdjust()) {
            applyScrapbookFilters();
        } else {
            setScrapbookFilterSelected(bitmap);
        }
    }

    /** The same for the selected piece, rendered with its adjustments when any is on. */
    public final void applyPieceFilter(Bitmap bitmap, FilterModel filter) {
        if (filter != null) {
            // A null filter keeps the piece's stored filter and only updates what is shown.
            setFilterSelected(filter.getProgress(), filter.getFilterType());
        }
        if (hasPieceAdjustments()) {
            applyPieceFilters();
        } else {
            setFilterSelected(bitmap);
        }
    }

    /** The selected scrapbook photo's index, its slot in the filter panel; nothing without one. */
    public final void getScrapbookFilterIndex(Function1<? super Integer, Unit> callback) {
        if (this.currentEdit instanceof StickerViewScrapbookEdit) {
            callback.invoke(((StickerViewScrapbookEdit) this.currentEdit).getIndex());
        }
    }

    /** The photo the filter panel starts from for the selected scrapbook photo: its crop, else its photo. */
    public final void loadScrapbookFilter(Function1<? super Bitmap, Unit> callback) {
        if (this.currentEdit instanceof StickerViewScrapbookEdit) {
            StickerViewScrapbookEdit it = (StickerViewScrapbookEdit) this.currentEdit;
            // Matches the bitmap passed by onStickerTouched, so the panel starts from the same
            // image either way.
            callback.invoke(it.getBitmapCrop() != null ? it.getBitmapCrop() : it.getBitmapResource());
        }
    }

    /** A picture background from a file, in place of the blur. */
    public final void setupBackgroundPath(String path) {
        // Switches views through AnimUtils rather than the ViewVisibility calls used by the other
        // background methods.
        AnimUtils.show((AppCompatImageView) findViewById(ViewIds.imageBackground));
        AnimUtils.hide((AppCompatImageView) findViewById(ViewIds.imageBlur));
        // Glide sets the view's image content, center-cropped to its bounds, not its background as
        // the color and resource methods do.
        Glide.with(getContext()).load(path).centerCrop().into((AppCompatImageView) findViewById(ViewIds.imageBackground));
    }

}
