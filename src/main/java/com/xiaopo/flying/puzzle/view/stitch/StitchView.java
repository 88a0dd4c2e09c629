/*
 * Shows photos in the frames of a StitchLayout, matching bitmaps and paths to frames by list
 * index. layoutPieces rebuilds the piece list whenever the layout or the view size changes, and
 * the list stays empty until the view has a non-zero size. onDraw fills each frame with its photo
 * and outlines the selected piece. A tap that moves no more than the touch slop selects the piece
 * under the finger and reports it through listener. loadLayouts and exportPaths pass the current
 * state to their callbacks straight away, before they return.
 */
package com.xiaopo.flying.puzzle.view.stitch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.StitchData;
import unnamed.StitchPiece;
import unnamed.StitchResult;

/**
 * Shows photos joined one after another (top to bottom, or side by side) in the frames of a
 * StitchLayout. Each photo fills its frame, cropped around its centre; a tap selects the photo
 * under the finger.
 */
public class StitchView extends View {
    /**
     * May be null; each method that reads it checks for null first.
     */
    public StitchLayout stitchLayout;
    public final List<StitchPiece> pieces = new ArrayList<>();
    public final List<Bitmap> bitmaps = new ArrayList<>();
    public final List<String> paths = new ArrayList<>();
    public Function2<? super StitchPiece, ? super Integer, Unit> listener;
    /**
     * -1 means no selection; setBitmaps and setDirection reset it because the old index may no
     * longer match a frame.
     */
    public int selectedIndex = -1;
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by every call to centerCrop, so the matrix it returns holds only until the next call.
     */
    public final Matrix drawMatrix = new Matrix();
    public final PointF downPoint = new PointF();
    /**
     * Largest finger movement in pixels that still counts as a tap.
     */
    public final int touchSlop;

    public StitchView(Context context) {
        this(context, null);
    }

    public StitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setColor(Color.parseColor("#FF4081"));
        // Four density-independent pixels, so at density 2.5 the outline is 10 px wide.
        selectedPaint.setStrokeWidth(4f * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public final void setStitchPuzzleLayout(StitchLayout layout) {
        this.stitchLayout = layout;
        // If the view has no size yet, this leaves pieces empty and onSizeChanged builds them
        // later.
        layoutPieces();
        invalidate();
    }

    public final StitchLayout getStitchPuzzleLayout() {
        return stitchLayout;
    }

    public final void setListener(Function2<? super StitchPiece, ? super Integer, Unit> listener) {
        this.listener = listener;
    }

    /**
     * Photo i goes into frame i; path i is kept with it for saving.
     */
    public final void setBitmaps(List<Bitmap> bitmapList, List<String> pathList) {
        bitmaps.clear();
        bitmaps.addAll(bitmapList);
        paths.clear();
        paths.addAll(pathList);
        selectedIndex = -1;
        invalidate();
    }

    /**
     * Lays the same photos out again, side by side when isHorizontal, else top to bottom, then
     * runs onDone.
     */
    public final void setDirection(boolean isHorizontal, Function0<Unit> onDone) {
        if (stitchLayout != null) {
            StitchData data = stitchLayout.getStitchData();
            // Keeps the sizes and count and gives the new layout !isHorizontal. The old pieces
            // point at the old layout's frames, so they must be rebuilt.
            stitchLayout = new StitchLayout(new StitchData(data.getSizes(), data.getCount(), !isHorizontal));
            layoutPieces();
        }
        selectedIndex = -1;
        // Runs synchronously, before the redraw is requested.
        if (onDone != null) {
            onDone.invoke();
        }
        invalidate();
    }

    public final Size getLayoutSize() {
        return stitchLayout != null ? stitchLayout.getLayoutSize() : new Size(0, 0);
    }

    /** How many photos are shown. */
    public final int getNumberSuccess() {
        int count = 0;
        for (Bitmap bitmap : bitmaps) {
            // Null and recycled bitmaps are skipped here just as onDraw skips them, so the count
            // can be lower than the size of bitmaps.
            if (bitmap != null && !bitmap.isRecycled()) {
                count++;
            }
        }
        return count;
    }

    /** Where the joined photos start inside this view, as a share of their own width and height. */
    public final PointF getRatioOffset() {
        return stitchLayout != null ? stitchLayout.getRelativeOffset() : new PointF();
    }

    public final void exportPaths(Function1<? super List<String>, Unit> callback) {
        callback.invoke(new ArrayList<>(paths));
    }

    /**
     * One result per shown photo: its path and bitmap, and its frame measured from the top left
     * of the joined photos.
     */
    public final void loadLayouts(Function1<? super List<StitchResult>, Unit> callback) {
        List<StitchResult> results = new ArrayList<>();
        if (stitchLayout != null) {
            RectF layoutRect = stitchLayout.getLayoutRect();
            // Stops at the shorter of pieces and bitmaps. A photo without a path gets a null path.
            for (int i = 0; i < pieces.size() && i < bitmaps.size(); i++) {
                // Copies the bounds so the offset below does not move the live frame.
                RectF bounds = new RectF(pieces.get(i).getFrame().getBounds());
                // For example, with the layout's left at 20, a frame spanning 20 to 220 is
                // reported as 0 to 200.
                bounds.offset(-layoutRect.left, -layoutRect.top);
                results.add(new StitchResult(i < paths.size() ? paths.get(i) : null, bitmaps.get(i), bounds));
            }
        }
        callback.invoke(results);
    }

    public final void layoutPieces() {
        pieces.clear();
        // With no layout or a zero width or height, the method returns with pieces left empty.
        if (stitchLayout == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        stitchLayout.layout(new RectF(0f, 0f, getWidth(), getHeight()));
        for (int i = 0; i < stitchLayout.getStitchData().getCount(); i++) {
            StitchFrame frame = stitchLayout.getLine(i);
            // A null frame is skipped, so every later piece moves down one index against its
            // bitmap.
            if (frame != null) {
                pieces.add(new StitchPiece(frame));
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPieces();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < pieces.size() && i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            RectF bounds = pieces.get(i).getFrame().getBounds();
            canvas.save();
            // The crop overflows the frame, so clipping keeps it from covering the neighbouring
            // frames.
            canvas.clipRect(bounds);
            canvas.drawBitmap(bitmap, centerCrop(bitmap, bounds), bitmapPaint);
            canvas.restore();
        }
        // Drawn after all photos so the outline sits on top. The range check guards against an
        // index left over from an earlier piece list.
        if (selectedIndex >= 0 && selectedIndex < pieces.size()) {
            canvas.drawRect(pieces.get(selectedIndex).getFrame().getBounds(), selectedPaint);
        }
    }

    public final Matrix centerCrop(Bitmap bitmap, RectF bounds) {
        // The larger ratio makes the frame fully covered. For a 400x200 bitmap in a 200x200 frame,
        // the ratios are 0.5 and 1, so the scale is 1 and the bitmap stays 400x200.
        float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        // Centres the scaled bitmap on the frame. In that example, 100 px hang over each side and
        // the clip cuts them off.
        drawMatrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2f,
                bounds.centerY() - bitmap.getHeight() * scale / 2f);
        return drawMatrix;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downPoint.set(event.getX(), event.getY());
                // Returning true on DOWN is what lets this view receive the matching UP.
                return true;
            case MotionEvent.ACTION_UP:
                // A drag beyond the slop selects nothing. A tap outside every frame selects -1,
                // which clears the selection.
                if (Math.abs(event.getX() - downPoint.x) <= touchSlop
                        && Math.abs(event.getY() - downPoint.y) <= touchSlop) {
                    select(findPieceIndex(event.getX(), event.getY()));
                    // Fires the normal click handling and accessibility events for the tap.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public final int findPieceIndex(float x, float y) {
        // The first frame that contains the point wins, so overlapping frames resolve to the
        // lowest index.
        for (int i = 0; i < pieces.size(); i++) {
            if (pieces.get(i).getFrame().contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    /** Selects piece index (or clears the selection with -1) and tells the listener. */
    public final void select(int index) {
        selectedIndex = index;
        invalidate();
        if (listener != null) {
            // Index must be -1 or a valid position in pieces. With -1, the listener receives a
            // null piece.
            listener.invoke(index >= 0 ? pieces.get(index) : null, index);
        }
    }
}
