package com.xiaopo.flying.puzzle.view.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vn.filtersdk.entities.FilterInputSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import unnamed.CollageHelper;
import unnamed.PieceArea;
import unnamed.PieceData;

/**
 * A frame picture with photo slots. setAreas cuts the view into slots (polygons in view pixels),
 * each slot shows a photo clipped to its outline, and the frame bitmap is drawn over them. A tap
 * on an empty slot asks the listener for a photo, a tap on a filled one selects it; the selected
 * photo is dragged with one finger and scaled with two. In swap mode the next tapped slot trades
 * photos with the selected one.
 */
public class PuzzleFrameView extends View implements CollageHelper {

    /** A slot as given by the frame: its outline points and its centre. */
    public static final class FrameData {
        private final List<PointF> points;
        private final PointF anchor;

        public FrameData(List<PointF> points, PointF anchor) {
            this.points = points;
            this.anchor = anchor;
        }

        public List<PointF> getPoints() {
            return points;
        }

        public PointF getAnchor() {
            return anchor;
        }
    }

    public interface OnFrameListener {
        /** Two photos traded places. */
        void onSwapped();

        /** An empty slot was tapped. */
        void onAddPhoto(PieceArea area);

        /** A filled slot was selected, or null when the selection was dropped. */
        void onPieceSelected(PieceArea area);
    }

    public final List<PieceArea> pieces = new ArrayList<>();
    public Bitmap frameBitmap;
    public PieceArea selected;
    public OnFrameListener listener;
    public Function2<? super String, ? super Boolean, Unit> onEditor;
    public int editMode;
    public boolean swapping;
    public float spacing;

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF lastTouch = new PointF();
    private float lastDistance;
    private boolean moved;

    public PuzzleFrameView(Context context) {
        this(context, null);
    }

    public PuzzleFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(4f);
    }

    public void setListener(OnFrameListener listener) {
        this.listener = listener;
    }

    public void setFrameBitmap(Bitmap bitmap) {
        this.frameBitmap = bitmap;
        invalidate();
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
        invalidate();
    }

    /** Replaces the slots. Photos already shown stay in the slot of the same index. */
    public void setAreas(List<FrameData> areas) {
        List<PieceArea> old = new ArrayList<>(pieces);
        pieces.clear();
        selected = null;
        for (int i = 0; i < areas.size(); i++) {
            PieceArea piece = new PieceArea(i);
            piece.setData(areas.get(i));
            piece.padding = spacing;
            if (i < old.size() && old.get(i).hasPhoto()) {
                PieceArea previous = old.get(i);
                piece.filterInputSource.copyFrom(previous.filterInputSource);
                piece.bitmap = previous.bitmap;
                piece.fit();
            }
            pieces.add(piece);
        }
        invalidate();
    }

    /**
     * Puts a photo into the slot at index, or into the first empty slot when index is out of
     * range. callbackSuccess gets the old and the new path.
     */
    public void addBitmap(Bitmap bitmap, String path, int index, Function2<? super String, ? super String, Unit> callbackSuccess, Function0<Unit> callbackDone) {
        PieceArea piece = index >= 0 && index < pieces.size() ? pieces.get(index) : firstEmpty();
        if (piece != null && bitmap != null) {
            String oldPath = piece.getPhotoPath();
            piece.setPhoto(bitmap, path);
            if (callbackSuccess != null) {
                callbackSuccess.invoke(oldPath, path);
            }
        }
        if (callbackDone != null) {
            callbackDone.invoke();
        }
        invalidate();
    }

    /** Puts a photo into the slot at index; callbackSuccess gets the old path, the new one and whether it was placed. */
    public void replacePieceBitmap(int index, Bitmap bitmap, String path, Function3<? super String, ? super String, ? super Boolean, Unit> callbackSuccess) {
        PieceArea piece = index >= 0 && index < pieces.size() ? pieces.get(index) : null;
        if (piece == null || bitmap == null) {
            callbackSuccess.invoke(null, path, Boolean.FALSE);
            return;
        }
        String oldPath = piece.getPhotoPath();
        piece.setPhoto(bitmap, path);
        invalidate();
        callbackSuccess.invoke(oldPath, path, Boolean.TRUE);
    }

    /** Shows the filtered bitmaps, matched to the filled slots by order. */
    public void setBitmaps(List<Bitmap> bitmaps) {
        int i = 0;
        for (PieceArea piece : pieces) {
            if (!piece.hasPhoto()) {
                continue;
            }
            if (i < bitmaps.size()) {
                piece.setBitmap(bitmaps.get(i));
            }
            i++;
        }
        invalidate();
    }

    /** The paths of the photos: of the selected one only when onlySelected, else of every filled slot. */
    public void getPaths(boolean onlySelected, Function1<? super List<String>, Unit> callback) {
        List<String> paths = new ArrayList<>();
        for (PieceArea piece : pieces) {
            if (piece.hasPhoto() && (!onlySelected || piece == selected)) {
                paths.add(piece.getPhotoPath());
            }
        }
        callback.invoke(paths);
    }

    public void getFilterInputs(Function1<? super List<FilterInputSource>, Unit> callback) {
        List<FilterInputSource> inputs = new ArrayList<>();
        for (PieceArea piece : pieces) {
            if (piece.hasPhoto()) {
                inputs.add(piece.filterInputSource);
            }
        }
        callback.invoke(inputs);
    }

    /** The saved state of every filled slot: a copy of its source, matrix, bounds and outline. */
    public void getPieceData(Function1<? super List<PieceData>, Unit> callback) {
        List<PieceData> data = new ArrayList<>();
        for (PieceArea piece : pieces) {
            if (!piece.hasPhoto()) {
                continue;
            }
            FilterInputSource copy = piece.filterInputSource.duplicate();
            data.add(new PieceData(piece.filterInputSource.getId(), copy, new Matrix(piece.matrix),
                    piece.getBounds(), new Path(piece.getPath())));
        }
        callback.invoke(data);
    }

    /** Copies the filter into every filled slot. */
    public void setFilterInputs(FilterInputSource filterInput, Function1<? super List<FilterInputSource>, Unit> callback) {
        List<FilterInputSource> inputs = new ArrayList<>();
        for (PieceArea piece : pieces) {
            if (piece.hasPhoto()) {
                if (filterInput != null) {
                    piece.filterInputSource.copyFrom(filterInput);
                }
                inputs.add(piece.filterInputSource);
            }
        }
        callback.invoke(inputs);
        invalidate();
    }

    /** Copies the filter into every filled slot, reporting each with its index. */
    public void applyFilterToAll(FilterInputSource filterInput, Function2<? super FilterInputSource, ? super Integer, Unit> callback) {
        for (PieceArea piece : pieces) {
            if (piece.hasPhoto()) {
                piece.filterInputSource.copyFrom(filterInput);
                callback.invoke(piece.filterInputSource, piece.index);
            }
        }
        invalidate();
    }

    /** The selected photo's scale, or onUnsupported when none is selected. */
    public void requestScale(Function1<? super Float, Unit> callback, Function0<Unit> onUnsupported) {
        if (selected != null) {
            callback.invoke(selected.getScale());
        } else if (onUnsupported != null) {
            onUnsupported.invoke();
        }
    }

    /** callbackEditor hears of each selected photo (its path and true); next runs at once. */
    public void setOnEditor(Function2<? super String, ? super Boolean, Unit> callbackEditor, Function0<Unit> next) {
        this.onEditor = callbackEditor;
        if (next != null) {
            next.invoke();
        }
    }

    public boolean hasSelection() {
        return selected != null;
    }

    public boolean hasPhoto() {
        return firstFilled() != null;
    }

    public boolean isSwapping() {
        return swapping;
    }

    public void startSwap() {
        swapping = true;
        invalidate();
    }

    public void stopSwap() {
        swapping = false;
        invalidate();
    }

    public void cancelSwap() {
        swapping = false;
        clearSelection();
    }

    public void clearSelection() {
        selected = null;
        invalidate();
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        for (PieceArea piece : pieces) {
            piece.padding = spacing;
        }
        invalidate();
    }

    public void zoomIn() {
        scaleSelected(1.1f);
    }

    public void zoomOut() {
        scaleSelected(1f / 1.1f);
    }

    public void rotateLeft() {
        rotateSelected(-90f);
    }

    public void rotateRight() {
        rotateSelected(90f);
    }

    private void scaleSelected(float scale) {
        if (selected != null) {
            selected.postScale(scale);
            invalidate();
        }
    }

    private void rotateSelected(float degrees) {
        if (selected != null) {
            selected.postRotate(degrees);
            invalidate();
        }
    }

    private PieceArea firstEmpty() {
        for (PieceArea piece : pieces) {
            if (!piece.hasPhoto()) {
                return piece;
            }
        }
        return null;
    }

    private PieceArea firstFilled() {
        for (PieceArea piece : pieces) {
            if (piece.hasPhoto()) {
                return piece;
            }
        }
        return null;
    }

    private PieceArea findPiece(float x, float y) {
        for (int i = pieces.size() - 1; i >= 0; i--) {
            if (pieces.get(i).contains(x, y)) {
                return pieces.get(i);
            }
        }
        return null;
    }

    /** Runs action on the selected photo, or onUnsupported when none is selected. */
    private void onSelected(Function1<PieceArea, Unit> action, Function0 onUnsupported) {
        if (selected != null && selected.hasPhoto()) {
            action.invoke(selected);
            invalidate();
        } else if (onUnsupported != null) {
            onUnsupported.invoke();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PieceArea piece : pieces) {
            piece.draw(canvas);
        }
        if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, null, new Rect(0, 0, getWidth(), getHeight()), framePaint);
        }
        if (selected != null) {
            borderPaint.setPathEffect(swapping ? new android.graphics.DashPathEffect(new float[]{12f, 8f}, 0f) : null);
            canvas.drawPath(selected.getPath(), borderPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastTouch.set(event.getX(), event.getY());
                moved = false;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    lastDistance = distance(event);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (selected != null && selected.hasPhoto() && !swapping) {
                    if (event.getPointerCount() >= 2) {
                        float d = distance(event);
                        if (lastDistance > 0f && d > 0f) {
                            selected.postScale(d / lastDistance);
                        }
                        lastDistance = d;
                        moved = true;
                    } else {
                        float dx = event.getX() - lastTouch.x;
                        float dy = event.getY() - lastTouch.y;
                        if (Math.abs(dx) + Math.abs(dy) > 1f) {
                            moved = true;
                        }
                        selected.matrix.postTranslate(dx, dy);
                    }
                    invalidate();
                }
                lastTouch.set(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastTouch.set(event.getX(remaining), event.getY(remaining));
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    onTap(findPiece(event.getX(), event.getY()));
                }
                return true;
            default:
                return true;
        }
    }

    private void onTap(PieceArea piece) {
        if (swapping && selected != null && piece != null && piece != selected) {
            swap(selected, piece);
            swapping = false;
            selected = piece;
            if (listener != null) {
                listener.onSwapped();
            }
            invalidate();
            return;
        }
        if (piece != null && !piece.hasPhoto()) {
            if (listener != null) {
                listener.onAddPhoto(piece);
            }
            return;
        }
        selected = piece;
        if (listener != null) {
            listener.onPieceSelected(piece);
        }
        if (piece != null && onEditor != null) {
            onEditor.invoke(piece.getPhotoPath(), Boolean.TRUE);
        }
        invalidate();
    }

    private void swap(PieceArea a, PieceArea b) {
        FilterInputSource source = new FilterInputSource();
        source.copyFrom(a.filterInputSource);
        Bitmap bitmap = a.bitmap;
        a.filterInputSource.copyFrom(b.filterInputSource);
        a.bitmap = b.bitmap;
        a.fit();
        b.filterInputSource.copyFrom(source);
        b.bitmap = bitmap;
        b.fit();
    }

    private static float distance(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return 0f;
        }
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    // CollageHelper: the commands act on the selected photo, else run the fallback.

    @Override
    public void resetCurrent(Function0 onUnsupported) {
        onSelected(piece -> {
            piece.fit();
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    @Override
    public void restoreDefault(Function0 onUnsupported) {
        CollageHelper.DefaultImpls.restoreDefault(this, onUnsupported);
    }

    @Override
    public void getCurrentSource(Function1 callback, Function0 onUnsupported) {
        if (selected != null && selected.hasPhoto() && callback != null) {
            callback.invoke(selected.filterInputSource);
        } else if (onUnsupported != null) {
            onUnsupported.invoke();
        }
    }

    @Override
    public void replaceBitmap(Bitmap bitmap, String path, Function2 onReplaced, Function0 onUnsupported) {
        onSelected(piece -> {
            String oldPath = piece.getPhotoPath();
            piece.setPhoto(bitmap, path);
            if (onReplaced != null) {
                onReplaced.invoke(oldPath, path);
            }
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    @Override
    public void undoLast(Function0 onUnsupported) {
        CollageHelper.DefaultImpls.undoLast(this, onUnsupported);
    }

    @Override
    public void cropSticker(String pathCrop, Bitmap bitmapCrop, Bitmap bitmapOriginal, Function0 onCropped, Function0 onUnsupported) {
        onSelected(piece -> {
            piece.filterInputSource.setCropBitmap(bitmapCrop);
            piece.filterInputSource.setCropPath(pathCrop);
            piece.bitmap = bitmapOriginal != null ? bitmapOriginal : bitmapCrop;
            piece.fit();
            if (onCropped != null) {
                onCropped.invoke();
            }
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    @Override
    public void applyDefault(Function0 onUnsupported) {
        CollageHelper.DefaultImpls.resetFilter(this, onUnsupported);
    }

    @Override
    public void redoLast(Function0 onUnsupported) {
        CollageHelper.DefaultImpls.redoLast(this, onUnsupported);
    }

    @Override
    public void rotateCurrent(Function0 onUnsupported) {
        onSelected(piece -> {
            piece.postRotate(90f);
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    @Override
    public void adjustSkew(float skew, Function0 onUnsupported) {
        onSelected(piece -> {
            RectF bounds = piece.getBounds();
            piece.matrix.postSkew(skew, 0f, bounds.centerX(), bounds.centerY());
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    /** Drops the filter and the placing: the original photo is fitted again. */
    @Override
    public void resetMatrix(Function0 onUnsupported) {
        onSelected(piece -> {
            piece.filterInputSource.reset();
            piece.bitmap = piece.filterInputSource.getOriginalBitmap();
            piece.fit();
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    @Override
    public void flipVertical(Function0 onUnsupported) {
        onSelected(piece -> {
            piece.flip(false);
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    @Override
    public void flipHorizontal(Function0 onUnsupported) {
        onSelected(piece -> {
            piece.flip(true);
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    @Override
    public void setFilterSourceOnSticker(FilterInputSource filterInputSource, Function2 onApplied, Function0 onUnsupported) {
        onSelected(piece -> {
            if (filterInputSource != null) {
                piece.filterInputSource.copyFrom(filterInputSource);
            }
            if (onApplied != null) {
                onApplied.invoke(piece.filterInputSource, piece.index);
            }
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    /** Turns the selected photo by rotation degrees. */
    @Override
    public void setRotation(float rotation, Function0 onUnsupported) {
        onSelected(piece -> {
            piece.postRotate(rotation);
            return Unit.INSTANCE;
        }, onUnsupported);
    }

    @Override
    public void setBitmapForSticker(Bitmap bitmap, Function0 onSuccess, Function0 onUnsupported) {
        PieceArea piece = selected != null && selected.hasPhoto() ? selected : null;
        if (piece == null && pieces.size() == 1 && pieces.get(0).hasPhoto()) {
            piece = pieces.get(0);
        }
        if (piece != null && bitmap != null) {
            piece.setBitmap(bitmap);
            invalidate();
            if (onSuccess != null) {
                onSuccess.invoke();
            }
        } else if (onUnsupported != null) {
            onUnsupported.invoke();
        }
    }

    @Override
    public void setRotationOutput(Function0 onUnsupported) {
        CollageHelper.DefaultImpls.clearFrame(this, onUnsupported);
    }
}
