/*
 * Shows one source photo repeated across mirror tiles and lets the user drag all tiles together.
 * setupMirrorLayout sizes the layout from getWidth() and getHeight(), which are 0 until the view
 * is laid out, and rebuilds the tile list while keeping the current bitmap. setOriginalBitmap and
 * setBitmaps then hand bitmaps to the tiles, and onDraw paints them in list order. One
 * FilterInputSource is shared: fetchInputs and updateInputSource return it once per tile, and
 * fetchPieceFilters packs each tile's placement and outline for export.
 */
package com.xiaopo.flying.puzzle.view.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vn.filtersdk.entities.FilterInputSource;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.MirrorLayout;
import unnamed.MirrorPiece;
import unnamed.MirrorPieceLayout;
import unnamed.PieceData;

public class MirrorView extends View {
    public final List<MirrorPiece> pieces;

    /**
     * When true, events go to View's default handling and the tiles do not move.
     */
    public boolean disableTouch;
    /**
     * Position of the previous down or move event; each move is measured from it, not from the
     * start of the gesture.
     */
    public final PointF lastTouch = new PointF();
    public FilterInputSource filterInputSource;

    /**
     * Every entry is the same FilterInputSource object, one per tile, so the callback sees changes
     * made to it later; with no tiles it gets an empty list.
     */
    public final void fetchInputs(Function1<? super List<FilterInputSource>, Unit> callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        List<FilterInputSource> inputs = new ArrayList<>();
        int pieceSize = pieces.size();
        for (int i = 0; i < pieceSize; i++) {
            inputs.add(this.filterInputSource);
        }
        callbackSuccess.invoke(inputs);
    }

    /**
     * Each entry is the shared source's id, repeated once per tile.
     */
    public final void fetchInputCopies(boolean flipH, Function1<? super List<String>, Unit> callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        List<String> inputs = new ArrayList<>();
        int pieceSize = pieces.size();
        for (int i = 0; i < pieceSize; i++) {
            inputs.add(this.filterInputSource.getId());
        }
        callbackSuccess.invoke(inputs);
    }

    public final void fetchPieceFilters(Function1<? super List<PieceData>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        List<PieceData> pieceData = new ArrayList<>();
        // Each tile gets its own duplicate of the input but the shared id. Its rect is the tile's
        // size at the origin, while its matrix and path are copies that can be offset without
        // moving the tile itself.
        for (MirrorPiece p : pieces) {
            RectF pcRect = new RectF(0, 0, p.getWidth(), p.getHeight());
            String id = this.filterInputSource.getId();
            FilterInputSource inputCopy = this.filterInputSource.duplicate();
            Unit unit = Unit.INSTANCE;

            Matrix matrix = new Matrix(p.getMatrix());

            Path path = new Path(p.getShape().getPath());
            // The saved image is drawn in view coordinates: the tile's photo and outline move to its place.
            matrix.postTranslate(p.x, p.y);
            path.offset(p.x, p.y);
            pieceData.add(new PieceData(id, inputCopy, matrix, pcRect, path));
        }
        callback.invoke(pieceData);
    }

    public final void setBitmaps(List<? extends Bitmap> bitmapFilterList) {
        Intrinsics.checkNotNullParameter(bitmapFilterList, "bitmapFilterList");
        int i;

        // Bitmaps pair with tiles by index: with 4 tiles and 2 bitmaps, tiles 2 and 3 keep what
        // they had, and extra bitmaps and null entries are ignored.
        i = 0;
        for (Object item : this.pieces) {
            int index = i;
            i++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }

            MirrorPiece piece = (MirrorPiece) item;

            Bitmap bitmap = CollectionsKt.getOrNull(bitmapFilterList, index);
            if (bitmap != null) {
                piece.setBitmap(bitmap, true);
            }
        }
        invalidate();
    }

    public final void updateInputSource(FilterInputSource inputSource, Function1<? super List<FilterInputSource>, Unit> callback) {
        List<FilterInputSource> inputs = new ArrayList<>();
        // Values are copied into the existing object rather than replacing it, so lists from
        // earlier fetchInputs calls see them; a null input copies nothing and the callback gets an
        // empty list.
        if (inputSource != null) {
            this.filterInputSource.copyFrom(inputSource);
            int pieceSize = pieces.size();
            for (int i = 0; i < pieceSize; i++) {
                inputs.add(this.filterInputSource);
            }
        }
        if (callback != null) {
            callback.invoke(inputs);
        }
        invalidate();
    }

    public MirrorView(Context context) {
        // Mask 6 sets bits 2 and 4, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    public MirrorView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and sets defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    public MirrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.pieces = new ArrayList<>();
        this.filterInputSource = new FilterInputSource();
    }

    // Default-argument constructor: bits in mask select the default attrs and style
    public MirrorView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public final int getPieceCount() {
        return this.pieces.size();
    }

    public final FilterInputSource getFilterInputSource() {
        return this.filterInputSource;
    }

    /**
     * Swaps the object itself; lists handed out earlier still hold the old one.
     */
    public final void setFilterInputSource(FilterInputSource filterInputSource) {
        Intrinsics.checkNotNullParameter(filterInputSource, "<set-?>");
        this.filterInputSource = filterInputSource;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        for (MirrorPiece piece : this.pieces) {
            piece.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.disableTouch) {
            return super.onTouchEvent(event);
        }
        // Masking with 0xff drops the pointer index bits; 0 is ACTION_DOWN and 2 is ACTION_MOVE,
        // and a null event gives neither. Returning true keeps the gesture's later events coming
        // to this view.
        Integer actionCode = event != null ? event.getAction() & 0xff : null;
        if (actionCode != null && actionCode == 0) {
            this.lastTouch.set(event.getX(), event.getY());
        } else if (actionCode != null && actionCode == 2) {
            // drag: shift every piece by the distance moved since the last event
            float scaleX = event.getX() - this.lastTouch.x;
            float scaleY = event.getY() - this.lastTouch.y;
            this.lastTouch.set(event.getX(), event.getY());
            for (MirrorPiece peace : this.pieces) {
                peace.translate(scaleX, scaleY);
            }
            this.invalidate();
        }
        this.invalidate();
        return true;
    }

    public final void setOriginalBitmap(String path, Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        // Clearing first drops whatever the shared source held for the previous photo before the
        // new bitmap and path are set.
        this.filterInputSource.clear();
        this.filterInputSource.setBitmap(bitmap);
        this.filterInputSource.setPath(path);
        for (MirrorPiece piece : this.pieces) {
            piece.setBitmap(bitmap, false);
        }
        invalidate();
    }

    public final void setupMirrorLayout(MirrorLayout layout) {
        Intrinsics.checkNotNullParameter(layout, "layout");
        // The bitmap is read from the first old tile before the list is cleared, falling back to
        // the shared source's bitmap; with neither, new tiles get no bitmap.
        MirrorPiece firstPiece = (MirrorPiece) CollectionsKt.getOrNull(pieces, 0);

        Bitmap source = firstPiece != null ? firstPiece.getBitmap() : null;
        if (source == null) {
            source = this.filterInputSource.getBitmap();
        }

        pieces.clear();
        layout.setSize(this.getWidth(), this.getHeight());
        int i = 0;
        for (Object item : layout.getPieces()) {
            int index = i++;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            MirrorPieceLayout pieceLayout = (MirrorPieceLayout) item;
            Context context = this.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            float x = pieceLayout.getX();
            float y = pieceLayout.getY();
            // New tiles start at the layout's positions, so any earlier drag offset is not carried
            // over.
            MirrorPiece piece = new MirrorPiece(context, pieceLayout, x, y);
            if (source != null) {
                piece.setBitmap(source, false);
            }
            this.pieces.add(piece);
        }
        invalidate();
    }
}
