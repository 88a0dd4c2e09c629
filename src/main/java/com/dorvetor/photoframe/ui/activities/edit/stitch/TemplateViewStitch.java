/*
 * Hosts a photo-stitch editor inside the shared template view: it inflates its own layout and
 * hands the base class its child views through getter overrides. Stitch work such as layout size,
 * success count, path export, direction and layout loading goes to a StitchView child, looked up
 * by id once and then cached. setupTemplate gives that child the image sizes, the bitmaps with
 * their paths, and a selection listener, in that order. Two inner Kotlin function classes act as
 * callbacks from the stitch view: one redraws this view and the other reports which piece is
 * selected.
 */
package com.dorvetor.photoframe.ui.activities.edit.stitch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView;
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView;
import com.dorvetor.photoframe.ui.customview.SelectColorView;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView;
import com.dorvetor.photoframe.ui.fragment.framecollage.tab.view.FrameCollagePuzzleView;
import com.vn.filtersdk.entities.FilterInputSource;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView;
import com.xiaopo.flying.puzzle.view.stitch.StitchLayout;
import com.xiaopo.flying.puzzle.view.stitch.StitchView;
import com.xiaopo.flying.sticker.data.StickerView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;
import unnamed.StitchData;
import unnamed.StitchPiece;
import unnamed.StitchResult;
import unnamed.ViewIds;

public final class TemplateViewStitch extends BaseTemplateView {

    /**
     * The public view fields below are what the matching get overrides return, so the base class
     * sees exactly what is stored here.
     */
    public AppCompatImageView backgroundImageView;

    public AppCompatImageView blurImageView;

    public BackgroundShaderView bgShaderView;

    public BrushDrawView brushDrawView;

    public FrameLayout rootTemplate;

    public SelectColorView selectColorView;

    public StickerView stickerView;

    public StickerView stickerViewEditor;

    public PuzzleView puzzleView;

    /**
     * Only lookups that find a view are stored here, keyed by view id, so an id that is missing is
     * searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public TemplateViewStitch(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        // attachToRoot is true, so the inflated views become children of this view and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.template_view_stitch, this, true);
    }

    // Default-arguments constructor: bit 1 of the mask means the attribute set was omitted.
    public TemplateViewStitch(Context context, AttributeSet attributeSet, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    public TemplateViewStitch(@NotNull Context context) {
        // A mask of 2 sets the bit the delegating constructor checks, so the attribute set it
        // passes on is null.
        this(context, null, 2, null);
    }

    // Looks up a view by id and caches it for later calls.
    public View findViewCached(int i) {
        // A cache hit returns at once and skips the view-tree search.
        View findViewById = viewCache.get(i);
        if (findViewById == null) {
            // On a miss the whole child tree is searched, and only a non-null result is kept for
            // later calls.
            findViewById = findViewById(i);
            if (findViewById != null) {
                viewCache.put(i, findViewById);
            } else {
                return null;
            }
        }
        return findViewById;
    }


    @Override
    public void getCurrentFilterInputSource(@NotNull Function1<? super FilterInputSource, Unit> callbackSuccess, int current) {
    }

    @Override
    public void applyFilterToAll(@Nullable FilterInputSource item, @NotNull Function1<? super List<? extends FilterInputSource>, Unit> callbackSuccess) {
    }


    @Override
    public void getAllFilterInputSources(@NotNull Function1<? super List<? extends FilterInputSource>, Unit> callbackSuccess) {
    }

    @Override
    public void updateFilterInputSource(@Nullable FilterInputSource item, @NotNull Function2<? super FilterInputSource, ? super Integer, Unit> callbackSuccess) {
    }


    @Override
    public AppCompatImageView getIBackground() {
        return backgroundImageView;
    }

    @Override
    public AppCompatImageView getIBlur() {
        return blurImageView;
    }

    @Override
    public SelectColorView getSColorView() {
        return selectColorView;
    }

    @Override
    public StickerView getSView() {
        return stickerView;
    }

    @Override
    public StickerView getSViewEditor() {
        return stickerViewEditor;
    }

    @Override
    public BrushDrawView getBDrawView() {
        return brushDrawView;
    }

    @Override
    public FrameLayout getFRootTemplate() {
        return rootTemplate;
    }

    @NotNull
    public final Size getLayoutSize() {
        // Each stitch accessor casts the cached view to StitchView, so if the id is missing the
        // call throws a NullPointerException, and if the id names a view of another type it throws
        // a ClassCastException.
        return ((StitchView) findViewCached(ViewIds.stitchView)).getLayoutSize();
    }

    @Override
    public int getNumberSuccess() {
        return ((StitchView) findViewCached(ViewIds.stitchView)).getNumberSuccess();
    }

    @Override
    public boolean canUndo() {
        // Undo is offered only when the stitch view reports at least one success, so a count of 0
        // gives false and a count of 1 gives true.
        return getNumberSuccess() > 0;
    }

    @NotNull
    public final PointF getRatioOffset() {
        return ((StitchView) findViewCached(ViewIds.stitchView)).getRatioOffset();
    }

    @Override
    public BackgroundShaderView getBgShaderView() {
        return bgShaderView;
    }

    @Override
    public PuzzleView getPView() {
        return puzzleView;
    }

    // A stitch has no frame slots, frame collage or swap message.
    @Override
    public PuzzleFrameView getPfView() {
        return null;
    }

    @Override
    public FrameCollagePuzzleView getFcPuzzleView() {
        return null;
    }

    @Override
    public AppCompatTextView getTvMsgSwap() {
        return null;
    }

    @Override
    public void updateFilterBitmaps(@NotNull List<Bitmap> bitmapFilterList) {
    }

    @Override
    public void setOnSelect(@NotNull Function2<? super String, ? super Boolean, Unit> callbackEditor, @NotNull Function1<? super Boolean, Unit> callbackSticker) {
    }


    @Override
    public boolean isPieceSupported(int type) {
        return false;
    }


    @Override
    public void onCropped(@NotNull String pathCrop, @Nullable Bitmap bitmapCropped, @Nullable Bitmap bitmap) {
    }

    @Override
    public void addImageSticker(@NotNull Bitmap bitmap, @NotNull String path) {
    }


    @Override
    public void onBitmapUpdated(int ratio, Bitmap bitmapUpdated) {
    }

    /**
     * The callback goes straight to the stitch view's exportPaths, and the isFilter flag does not
     * change that path.
     */
    @Override
    public void getPathList(boolean isFilter, @NotNull Function1<? super List<String>, Unit> callbackSuccess) {
        ((StitchView) findViewCached(ViewIds.stitchView)).exportPaths(callbackSuccess);
    }

    /**
     * The callback goes to the stitch view unchanged, and it is given a list of StitchResult.
     */
    public void loadLayouts(@NotNull Function1<? super List<StitchResult>, Unit> callbackSuccess) {
        ((StitchView) findViewCached(ViewIds.stitchView)).loadLayouts(callbackSuccess);
    }

    @Override
    public void setupRotate(@NotNull Function1<? super Float, Unit> callbackSuccess, @NotNull Function0<Unit> callbackFailed) {
    }

    @Override
    public void flipHorizontal() {
    }

    @Override
    public void flipVertical() {
    }


    @Override
    public void hideSwapMessage() {

    }

    @Override
    public void rotate() {
    }

    @Override
    public void reset() {
    }

    public void saveBitmap(@NotNull Bitmap bitmap, @NotNull String path, @Nullable Function0<Unit> callbackSuccess) {
    }

    @Override
    public void addStickerCallback(@NotNull Bitmap bitmap, @NotNull String path, @NotNull Function2<? super String, ? super String, Unit> callbackSuccess) {
    }


    /**
     * A new InvalidateCallback is made on each call, so the stitch view can ask for this whole
     * template to be redrawn after the direction changes.
     */
    public final void setupDirection(boolean isHorizontal) {
        ((StitchView) findViewCached(ViewIds.stitchView)).setDirection(isHorizontal, new InvalidateCallback());
    }

    public final void setupTemplate(List<Bitmap> bitmapList, List<String> pathList, final Function1<? super Integer, Unit> callbackSelected) {
        // Bitmaps and paths are matched by position, so lists of unequal length leave the stitch
        // view as it was. For example, 3 bitmaps and 2 paths return here with nothing set.
        if (bitmapList.size() != pathList.size()) {
            return;
        }
        // One Size is built for each bitmap, in list order, so size i belongs to bitmap i and path
        // i.
        List<Size> arrayList = new ArrayList<>();
        for (Bitmap next : bitmapList) {
            arrayList.add(new Size(next.getWidth(), next.getHeight()));
        }
        // The piece count passed in is the bitmap count, which matches the number of sizes built
        // above.
        StitchData layout = new StitchData(arrayList, bitmapList.size(), true);
        ((StitchView) findViewCached(ViewIds.stitchView)).setStitchPuzzleLayout(new StitchLayout(layout));
        ((StitchView) findViewCached(ViewIds.stitchView)).setBitmaps(bitmapList, pathList);
        ((StitchView) findViewCached(ViewIds.stitchView)).setListener(new SelectionListener(callbackSelected));
    }

    /**
     * This is a zero-argument Kotlin function that the stitch view calls to redraw the enclosing
     * template.
     */
    public final class InvalidateCallback extends Lambda<Unit> implements Function0<Unit> {

        public InvalidateCallback() {
            // The value 0 is the arity given to Kotlin's Lambda base, and it matches Function0.
            super(0);
        }

        public final void invalidateView() {
            TemplateViewStitch.this.invalidate();
        }

        @Override
        public Unit invoke() {
            // invoke must return Unit.INSTANCE to meet the Function0<Unit> contract once the
            // redraw has been requested.
            invalidateView();
            return Unit.INSTANCE;
        }
    }

    /**
     * This adapts the stitch view's two-argument piece callback into the caller's one-argument
     * index callback.
     */
    public final class SelectionListener extends Lambda<Unit> implements Function2<StitchPiece, Integer, Unit> {
        final Function1<? super Integer, Unit> callbackSelected;

        public SelectionListener(Function1<? super Integer, Unit> function1) {
            // The value 2 is the arity given to Kotlin's Lambda base, and it matches the two
            // parameters of Function2.
            super(2);
            this.callbackSelected = function1;
        }

        // Reports the selected piece index, or -1 when the selection is cleared.
        public final void onSelected(StitchPiece piece, int i) {
            // hideSwapMessage runs before the index is reported, and only when a piece is
            // selected.
            if (piece != null) {
                TemplateViewStitch.this.hideSwapMessage();
                callbackSelected.invoke(i);
                return;
            }
            // With no piece the index argument is ignored and -1 is sent instead, so callers
            // cannot mistake a cleared selection for a real position.
            callbackSelected.invoke(-1);
        }

        @Override
        public Unit invoke(StitchPiece piece, Integer num) {
            // Auto-unboxing turns num into an int for onSelected, so a null Integer would throw a
            // NullPointerException here.
            onSelected(piece, num);
            return Unit.INSTANCE;
        }
    }

}
