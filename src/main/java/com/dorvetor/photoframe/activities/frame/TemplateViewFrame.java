/*
 * Custom FrameLayout that inflates a background image, a puzzle frame view and a sticker view,
 * then carries out each FrameContract operation by routing it to those child views. Many
 * operations call the puzzle view and hand it a lambda that applies the matching change to the
 * sticker view, and most then invalidate the frame. loadFrame loads the frame image, turns the
 * frame's stored coordinate text into on-screen areas scaled to this view's size and gives them to
 * the puzzle view. Listener setup methods wrap caller functions in this package's callback classes
 * so that events from both child views reach the caller. Child views are looked up by id on every
 * call, so all of them depend on the inflated layout.
 */
package com.dorvetor.photoframe.activities.frame;

import kotlin.text.StringsKt;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.api.model.frame.DataCoordinates;
import com.dorvetor.photoframe.api.model.frame.Frame;
import com.xiaopo.flying.puzzle.control.PuzzleLayout;
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView;
import com.xiaopo.flying.sticker.data.StickerView;
import com.xiaopo.flying.sticker.model.TextStickerModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapSticker;
import unnamed.BitmapTarget;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.FrameContract;
import unnamed.FramePiece;
import unnamed.GpuDataFilter;
import unnamed.Gson;
import unnamed.ImageLoader;
import unnamed.ImageManager;
import unnamed.Intrinsics;
import unnamed.PathBitmapSticker;
import unnamed.PuzzleFilter;
import unnamed.RatioItem;
import unnamed.StickerModel;
import unnamed.StickerViewHelper;
import unnamed.TextStickerItem;
import unnamed.Transition;
import unnamed.Unit;
import unnamed.ViewIds;

public final class TemplateViewFrame extends FrameLayout implements FrameContract {
    public TemplateViewFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
        // attachToRoot true makes the inflated children part of this layout, which the
        // findViewById lookups in every other method rely on.
        LayoutInflater.from(context).inflate(com.dorvetor.photoframe.R.layout.template_view_frame, this, true);
    }

    @Override
    public void setPuzzleBorderWidth(int borderWidth) {
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setBorderWidth(borderWidth);
        // The frame is invalidated after the child change so the container redraws; most mutating
        // methods below end the same way.
        invalidate();
    }

    @Override
    public void setPuzzlePadding(float padding) {
        // Delegates to the interface's default body; the other FrameContract.DefaultImpls calls in
        // this class do the same for their members.
        FrameContract.DefaultImpls.setPuzzlePadding(this, padding);
    }

    @Override
    public void setStickerBitmap(Bitmap bitmap, String path) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        StickerView stickerView = findViewById(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
        // The bitmap goes onto the sticker view through the helper, which takes the view as its
        // receiver; the two null arguments are left for the helper to handle.
        StickerViewHelper.DefaultImpls.addBitmap(stickerView, bitmap, path, null, null, 12, null);
        invalidate();
    }

    @Override
    public void resetPuzzleLayers() {
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).resetLayers(() -> {
            StickerView stickerView = findViewById(ViewIds.stickerView);
            Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
            StickerViewHelper.DefaultImpls.clearSelection(stickerView, null, 1, null);
            return Unit.INSTANCE;
        });
        invalidate();
    }

    @Override
    public void undoPuzzle() {
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).undo();
        invalidate();
    }

    @Override
    public void setLayerBitmap(int type, Bitmap bitmap) {
        // Type 0 targets the puzzle view and type 2 the sticker view; type 1 or any other value
        // changes nothing, yet the frame is still invalidated.
        switch (type) {
            case 0:
                ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setLayerBitmap(bitmap);
                break;
            case 2:
                ((StickerView) findViewById(ViewIds.stickerView)).setLayerBitmap(bitmap);
                break;
        }
        invalidate();
    }

    @Override
    public void rotatePuzzle() {
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).rotate(45F, () -> {
            StickerView stickerView = findViewById(ViewIds.stickerView);
            Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
            StickerViewHelper.DefaultImpls.rotate(stickerView, 45F, null, 2, null);
            return Unit.INSTANCE;
        });
        invalidate();
    }

    @Override
    public boolean isLayerSelected(int type) {
        // Type 0 checks both layers, type 1 only puzzle pieces and every other value only
        // stickers; for example, a selected sticker with no selected piece gives true for 0 and 2
        // but false for 1.
        switch (type) {
            case 0:
                return ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).hasSelectedPiece() || ((StickerView) findViewById(ViewIds.stickerView)).hasSelectedSticker();
            case 1:
                return ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).hasSelectedPiece();
            default:
                return ((StickerView) findViewById(ViewIds.stickerView)).hasSelectedSticker();
        }
    }

    @Override
    public void setTouchEnabled(boolean enabled) {
        FrameContract.DefaultImpls.setTouchEnabled(this, enabled);
    }

    @Override
    public void resetSelection() {
        FrameContract.DefaultImpls.resetSelection(this);
    }

    @Override
    public void addOrUpdateText(TextStickerModel textStickerModel, boolean isAdd) {
        Intrinsics.checkNotNullParameter(textStickerModel, "textStickerModel");
        // When isAdd is false, the model goes to updateTextSticker instead of creating another
        // text sticker.
        if (isAdd) {
            ((StickerView) findViewById(ViewIds.stickerView)).addTextSticker(textStickerModel);
        } else {
            ((StickerView) findViewById(ViewIds.stickerView)).updateTextSticker(textStickerModel);
        }
        invalidate();
    }

    public void loadFrame(Frame frame) {
        Activity activity;
        Intrinsics.checkNotNullParameter(frame, "frame");
        Context context = getContext();
        // Loading needs an Activity. A context that is not one, including a wrapper around an
        // Activity, makes loadFrame return without doing anything.
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else {
            activity = null;
        }
        if (activity != null) {
            String path;
            if (frame.isAsset()) {
                path = "file:///android_asset/" + frame.getPath();
            } else {
                path = frame.getPath();
            }
            // The load completes later in the callback, so the areas are computed from the view's
            // size at that time and not when loadFrame is called.
            ImageLoader.load(activity, path, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap, String pathSuccess) {
                    Intrinsics.checkNotNullParameter(pathSuccess, "pathSuccess");

                    ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setFrameBitmap(bitmap);
                    // The frame image is shown before the areas are computed, so the image appears
                    // even if parsing the coordinates later throws.
                    invalidate();

                    // A new list is built on each successful load and given to setAreas once all
                    // of the frame's entries are converted.
                    List<PuzzleFrameView.Area> areas = new ArrayList<>();

                    // Only non-empty data is parsed and stored on the frame; null or empty data
                    // leaves any coordinate list the frame already holds.
                    if (!TextUtils.isEmpty(frame.getData())){
                        Type listType = new DataCoordinatesListType().getType();
                        List<DataCoordinates> dataCoordinates = new Gson().fromJson(frame.getData(), listType);
                        // Fails if parsing produced null, before the frame's list is replaced.
                        Intrinsics.checkNotNullExpressionValue(dataCoordinates, "Gson().fromJson(frame.da\u2026aCoordinates>>() {}.type)");
                        frame.setListDataCoordinates(dataCoordinates);
                    }

                    // Without coordinates the whole view is one area
                    if (frame.getListDataCoordinates() == null || frame.getListDataCoordinates().isEmpty()) {
                        // The corners run clockwise from the top-left and the centre is the
                        // midpoint; for example, a 1080x1920 view gives (0,0), (1080,0),
                        // (1080,1920), (0,1920) with centre (540,960). Before layout, width and
                        // height are 0 and every point is the origin.
                        List<PointF> points = new ArrayList<>();
                        points.add(new PointF(0, 0));
                        points.add(new PointF(getWidth(), 0));
                        points.add(new PointF(getWidth(), getHeight()));
                        points.add(new PointF(0, getHeight()));
                        areas.add(new PuzzleFrameView.Area(points, new PointF((float) getWidth() / 2, (float) getHeight() / 2)));
                    } else {
                        for (DataCoordinates item : frame.getListDataCoordinates()) {
                            List<PointF> points = new ArrayList<>();
                            // Points are comma-separated entries, each made of values joined by a
                            // hyphen. Even positions set x and odd positions set y, so an entry
                            // with a third value overwrites x again. A malformed number throws
                            // NumberFormatException.
                            for (String split : StringsKt.split(item.getPoints(), new String[]{","}, false, 0)) {
                                PointF point = new PointF();
                                int posInner = 0;
                                for (String innerValue : StringsKt.split(split, new String[]{"-"}, false, 0)) {
                                    if (posInner % 2 == 0) {
                                        // Frame units become view pixels; with frame width 1000
                                        // and view width 500, x 200 becomes 200*500/1000 = 100.
                                        // Because the division is in float, a frame width of 0
                                        // gives Infinity or NaN and no exception.
                                        point.x = ((float) Float.parseFloat(innerValue) * getWidth()) / (float) frame.getWidth();
                                    } else {
                                        point.y = ((float) Float.parseFloat(innerValue) * getHeight()) / (float) frame.getHeight();
                                    }
                                    posInner++;
                                }
                                points.add(point);
                            }

                            PointF center = new PointF();

                            // The centre is a single comma-separated x,y pair, not hyphen-joined
                            // like the points, and it is scaled the same way; for example, 500,500
                            // in a 1000x1000 frame on a 540x960 view gives (270,480).
                            int posInner = 0;
                            for (String innerValue : StringsKt.split(item.getCenter(), new String[]{","}, false, 0)) {
                                if (posInner % 2 == 0) {
                                    center.x = ((float) Float.parseFloat(innerValue) * getWidth()) / (float) frame.getWidth();
                                } else {
                                    center.y = ((float) Float.parseFloat(innerValue) * getHeight()) / (float) frame.getHeight();
                                }

                                posInner++;
                            }

                            // Each coordinate entry becomes one area, in list order.
                            areas.add(new PuzzleFrameView.Area(points, center));
                        }
                    }

                    ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setAreas(areas);
                }

                @Override
                public void onSuccessAt(Bitmap bitmap, String loadedPath, int index) {
                    // Indexed loads are not handled here and go to the callback interface's
                    // default.
                    ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, loadedPath, index);
                }

                @Override
                public void onFailed(String pathFailed) {
                    // On failure nothing is set, so the puzzle view keeps whatever bitmap and
                    // areas it had.
                    Intrinsics.checkNotNullParameter(pathFailed, "pathFailed");
                }
            });
        }
    }

    @Override
    public void saveToFile(Bitmap bitmap, String path, Function2<? super String, ? super String, Unit> callback) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(callback, "callback");

        PuzzleFrameView puzzleFrameView = findViewById(ViewIds.puzzleView);
        Intrinsics.checkNotNullExpressionValue(puzzleFrameView, "puzzleView");
        // Bitmap, path and callback are handed to the helper's addBitmap on the puzzle view;
        // nothing is written here, and the callback is passed along for the helper to call.
        StickerViewHelper.DefaultImpls.addBitmap(puzzleFrameView, bitmap, path, callback, null, 8, null);

        invalidate();
    }

    /**
     * Registers a single listener on the puzzle view. Selection is reported as true or false
     * through callbackSelected, adding a piece calls callbackAdd, and a change, rotation or move
     * of a non-empty piece calls callbackShow.
     */
    public final void setupPuzzleListener(Function0<Unit> callbackAdd, Function1<? super Boolean, Unit> callbackSelected, Function0<Unit> callbackShow) {
        Intrinsics.checkNotNullParameter(callbackAdd, "callbackAdd");
        Intrinsics.checkNotNullParameter(callbackSelected, "callbackSelected");
        Intrinsics.checkNotNullParameter(callbackShow, "callbackShow");

        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setListener(new PuzzleFrameView.Listener() {
            @Override
            public void onPieceSelected(FramePiece framePiece) {
                if (framePiece != null) {
                    // The sticker layer is refreshed before the caller hears that a piece is
                    // selected.
                    refreshStickers();
                    callbackSelected.invoke(true);
                } else {
                    callbackSelected.invoke(false);
                }
            }

            @Override
            public void onAddPiece(FramePiece framePiece) {
                callbackAdd.invoke();
            }

            @Override
            public void onPieceChanged(FramePiece framePiece) {
                Intrinsics.checkNotNullParameter(framePiece, "framePiece");
                // Empty pieces are ignored, so callbackShow fires only for pieces with content;
                // rotation and movement use the same guard.
                if (framePiece.isEmpty()) {
                    return;
                }
                callbackShow.invoke();
            }

            @Override
            public void onPieceRotated(FramePiece framePiece, float f) {
                Intrinsics.checkNotNullParameter(framePiece, "framePiece");
                if (framePiece.isEmpty()) {
                    return;
                }
                callbackShow.invoke();
            }

            @Override
            public void onPieceMoved(FramePiece framePiece, float d, float e, float f) {
                Intrinsics.checkNotNullParameter(framePiece, "framePiece");
                if (framePiece.isEmpty()) {
                    return;
                }
                callbackShow.invoke();
            }
        });
    }

    @Override
    public void clearAll() {
        FrameContract.DefaultImpls.clearAll(this);
    }

    @Override
    public void captureBitmap(Function1<? super Bitmap, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");

        // Draws the whole view tree (background, puzzle and stickers) into a new ARGB_8888 bitmap
        // at four bytes per pixel; for example, 1080x1920 takes 8,294,400 bytes. createBitmap
        // throws IllegalArgumentException when width or height is 0, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        draw(canvas);

        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmap");
        // The callback runs synchronously on the calling thread with the freshly drawn bitmap.
        callback.invoke(bitmap);
    }

    public final boolean hasPuzzleContent() {
        return ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).hasContent();
    }

    @Override
    public void clearStickerSelection() {
        StickerView stickerView = findViewById(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
        StickerViewHelper.DefaultImpls.clearSelection(stickerView, null, 1, null);
        invalidate();
    }

    @Override
    public void setPuzzleMaskBitmaps(Bitmap pMask, Bitmap tempMask) {
        // A null puzzle mask skips both views and the redraw; tempMask is passed on as it is, null
        // or not.
        if (pMask != null) {
            ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setMasks(pMask, tempMask, () -> {
                StickerView stickerView = findViewById(ViewIds.stickerView);
                Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
                StickerViewHelper.DefaultImpls.setMasks(stickerView, pMask, tempMask, null, 4, null);
                return Unit.INSTANCE;
            });
            invalidate();
        }
    }

    @Override
    public void setPuzzleStyle(int index) {
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setEffect(index, () -> {
            StickerView stickerView = findViewById(ViewIds.stickerView);
            Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
            StickerViewHelper.DefaultImpls.setEffect(stickerView, index, null, 2, null);
            return Unit.INSTANCE;
        });
        invalidate();
    }

    @Override
    public int getNumberSuccess() {
        return FrameContract.DefaultImpls.getNumberSuccess(this);
    }

    @Override
    public void setFilterBitmaps(List<Bitmap> bitmapFilterList) {
        Intrinsics.checkNotNullParameter(bitmapFilterList, "bitmapFilterList");

        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setFilterBitmaps(bitmapFilterList);
        invalidate();
    }

    @Override
    public void setLayout(PuzzleLayout puzzleLayout) {
        FrameContract.DefaultImpls.setLayout(this, puzzleLayout);
    }

    @Override
    public void removeStickers() {
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).removeAll(() -> {
            StickerView stickerView = findViewById(ViewIds.stickerView);
            Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
            StickerViewHelper.DefaultImpls.removeAll(stickerView, null, 1, null);
            return Unit.INSTANCE;
        });
        invalidate();
    }

    @Override
    public void applyPieceFilter(PuzzleFilter puzzleFilter, int index, Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).applyPieceFilter(puzzleFilter, index, new ClickCallback(callback), () -> {
            StickerView stickerView = findViewById(ViewIds.stickerView);
            Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
            StickerViewHelper.DefaultImpls.setPieceFilter(stickerView, puzzleFilter, index, callback, null, 8, null);
            return Unit.INSTANCE;
        });
        invalidate();
    }

    @Override
    public void selectFilterTarget(Function1<? super GpuDataFilter, Unit> callback, int target) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Target 1 sets the filter callback on the puzzle view and then refreshes stickers, and
        // target 2 sets it on the sticker view and then calls undoPuzzle. Any other value lets the
        // puzzle view select through FilterCallback, with a lambda that sets the sticker filter
        // and calls undoPuzzle. No branch invalidates directly.
        switch (target) {
            case 1: {
                PuzzleFrameView puzzleFrameView = findViewById(ViewIds.puzzleView);
                Intrinsics.checkNotNullExpressionValue(puzzleFrameView, "puzzleView");
                StickerViewHelper.DefaultImpls.setFilter(puzzleFrameView, callback, null, 2, null);
                refreshStickers();
                break;
            }
            case 2:
                StickerView stickerView = findViewById(ViewIds.stickerView);
                Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
                StickerViewHelper.DefaultImpls.setFilter(stickerView, callback, null, 2, null);
                undoPuzzle();
                break;
            default:
                ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).selectFilter(new FilterCallback(callback, this), () -> {
                    StickerView stickerView1 = findViewById(ViewIds.stickerView);
                    Intrinsics.checkNotNullExpressionValue(stickerView1, "stickerView");
                    StickerViewHelper.DefaultImpls.setFilter(stickerView1, callback, null, 2, null);
                    undoPuzzle();
                    return Unit.INSTANCE;
                });
                break;
        }
    }

    @Override
    public void applyFilter(PuzzleFilter puzzleFilter, Function1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).applyFilter(puzzleFilter, new ResetCallback(callback), () -> {
            StickerView stickerView = findViewById(ViewIds.stickerView);
            Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
            StickerViewHelper.DefaultImpls.setPieceFilterAll(stickerView, puzzleFilter, callback, null, 4, null);
            return Unit.INSTANCE;
        });
        invalidate();
    }

    @Override
    public void setPuzzleFilter(PuzzleFilter puzzleFilter) {
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setPuzzleFilter(puzzleFilter);
        invalidate();
    }

    @Override
    public void addStickerImage(Bitmap bitmap, String path, Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");

        // PathBitmapSticker keeps the source path, and StickerEventListener reports stickers of
        // this type with true as the first selection flag.
        PathBitmapSticker sticker = new PathBitmapSticker(bitmap, path);
        ((StickerView) findViewById(ViewIds.stickerView)).addSticker(sticker, false, callback);
        invalidate();
    }

    @Override
    public void loadPieces(final Function1<? super List<GpuDataFilter>, Unit> callback) {
        // Only forwards to the puzzle view, which alone decides when the callback receives the
        // piece filters; nothing is invalidated here.
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).loadPieces(callback);
    }

    @Override
    public void setPuzzleCount(int count) {
        FrameContract.DefaultImpls.setPuzzleCount(this, count);
    }

    @Override
    public void refreshStickers() {
        ((StickerView) findViewById(ViewIds.stickerView)).refresh();
        invalidate();
    }

    @Override
    public void addSticker(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        StickerView stickerView = findViewById(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(stickerView, "stickerView");
        // A plain BitmapSticker carries no path, so unlike addStickerImage its selection is
        // reported with false as the first flag.
        StickerView.addSticker$default(stickerView, new BitmapSticker(bitmap), false, null, 6, null);
        invalidate();
    }

    @Override
    public void setEditMode(int editMode) {
        ((StickerView) findViewById(ViewIds.stickerView)).setEditMode(editMode);
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setEditMode(editMode);
        invalidate();
    }

    @Override
    public void setupBackgroundBlur(final Activity activity, String path, final int alpha, final Function1<? super Boolean, Unit> callback) {
        FrameContract.DefaultImpls.setupBackgroundBlur(this, activity, path, alpha, callback);
    }

    @Override
    public void setupBackgroundColor(String color) {
        Intrinsics.checkNotNullParameter(color, "color");
        ((AppCompatImageView) findViewById(ViewIds.imageBackground)).setImageDrawable(new ColorDrawable(Color.parseColor(color)));
        invalidate();
    }

    @Override
    public void setupBackgroundPath(String resPatternPath) {
        Intrinsics.checkNotNullParameter(resPatternPath, "resPatternPath");
        // The load is asynchronous, so the invalidate below runs before the bitmap arrives;
        // setting the bitmap on the image view in onResourceReady makes it redraw itself.
        ImageManager.with(getContext())
                .asBitmap()
                .load(resPatternPath)
                .into(new BitmapTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        Intrinsics.checkNotNullParameter(resource, "resource");
                        ((AppCompatImageView) findViewById(ViewIds.imageBackground)).setImageBitmap(resource);
                    }

                    // Nothing is done when the load is cleared, so the image view keeps the last
                    // background bitmap.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });
        invalidate();
    }

    @Override
    public void setupTextEditor(Function2<? super String, ? super Boolean, Unit> callbackEditor, Function1<? super Boolean, Unit> callbackSticker) {
        Intrinsics.checkNotNullParameter(callbackEditor, "callbackEditor");
        Intrinsics.checkNotNullParameter(callbackSticker, "callbackSticker");

        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setupTextEditor(callbackEditor, () -> {
            StickerView stickerView = findViewById(ViewIds.stickerView);
            stickerView.setTextEditCallback(new TextEditCallback(callbackSticker));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void setPuzzleRotation(float rotation) {
        FrameContract.DefaultImpls.setPuzzleRotation(this, rotation);
    }

    @Override
    public void setRatio(RatioItem ratio) {
        FrameContract.DefaultImpls.setRatio(this, ratio);
    }

    @Override
    public void setupStickerListener(Function3<? super Boolean, ? super StickerModel, ? super Boolean, Unit> callbackSelected, Function1<? super StickerModel, Unit> callbackDelete, Function1<? super TextStickerItem, Unit> callbackEdit) {
        Intrinsics.checkNotNullParameter(callbackSelected, "callbackSelected");
        Intrinsics.checkNotNullParameter(callbackDelete, "callbackDelete");
        Intrinsics.checkNotNullParameter(callbackEdit, "callbackEdit");
        ((StickerView) findViewById(ViewIds.stickerView)).setOnStickerOperationListener(new StickerEventListener(callbackDelete, this, callbackSelected, callbackEdit));
    }

    @Override
    public void setPieceFilter(PuzzleFilter puzzleFilter, int index) {
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setPieceFilter(puzzleFilter, index);
        invalidate();
    }

    @Override
    public void setupPieceListener(final Function2<? super Boolean, ? super GpuDataFilter, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        ((PuzzleFrameView) findViewById(ViewIds.puzzleView)).setOnPieceFilterListener(new PieceOperationCallback(callback, this));
    }

    @Override
    public void setPuzzleMargin(float margin) {
        FrameContract.DefaultImpls.setPuzzleMargin(this, margin);
    }

    /**
     * Both shorter constructors chain to the three-argument one, so the layout is inflated once
     * per instance.
     */
    public TemplateViewFrame(Context context) {
        this(context, null, 0);
    }

    public TemplateViewFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
}
