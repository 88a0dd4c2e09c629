package com.dorvetor.photoframe.ui.fragment.framecollage.tab.view;

import kotlin.text.StringsKt;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.view.View;

import com.dorvetor.photoframe.api.model.framecollage.PathData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.FramePiece;
import unnamed.FrameViewModel2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FrameCollagePuzzleView extends View {
    /**
     * Pieces in drawing order. The list object is created once in the constructor and never
     * replaced; only its contents change through setFrameCollage and clearPieces.
     */
    public final List pieces;
    /**
     * Both ids stay null until setFrameCollage runs. clearPieces does not reset them, and
     * buildPuzzleData copies them as they are.
     */
    public String categoryId;
    public String collageId;


    public FrameCollagePuzzleView(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * The ids are left unchanged. invalidate makes the next draw show no pieces.
     */
    public final void clearPieces() {
        this.pieces.clear();
        invalidate();
    }

    /**
     * Calls the callback once, synchronously, with either the collected data or null.
     */
    public final void buildPuzzleData(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // The matrix list and the size list get one entry per piece, so their indices line up. The
        // path-data list only gets pieces with both a path and data, so it can be shorter and its
        // indices need not match.
        List list = new ArrayList();
        List pathDataList = new ArrayList();
        List bitmapSizeDisplayList = new ArrayList();
        int parentWidth = 0;
        int parentHeight = 0;
        for (FramePiece piece : (List<FramePiece>) this.pieces) {
            list.add(piece.getMatrix());

            String data = piece.getData();
            if (data != null) {
                String path = piece.getPath();
                if (path != null) {
                    pathDataList.add(new PathData(path, data));
                }
            }

            bitmapSizeDisplayList.add(new RectF(0.0f, 0.0f, piece.getDisplayWidth(), piece.getDisplayHeight()));

            // The first non-zero parent width seen is kept and later pieces are ignored. Widths 0,
            // 800, 600 give 800. Height works the same way on its own.
            if (parentWidth == 0) {
                parentWidth = piece.getParentWidth();
            }

            if (parentHeight == 0) {
                parentHeight = piece.getParentHeight();
            }
        }

        // Null is also passed when there are no pieces at all.
        if (pathDataList.isEmpty()) {
            callback.invoke(null);
        } else {
            callback.invoke(new FrameCollagePuzzleData(categoryId, collageId, parentWidth, parentHeight, list, pathDataList, bitmapSizeDisplayList));
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Pieces are drawn after super.draw, so they appear over the view's own background and
        // content.
        super.draw(canvas);
        Iterator iterator = this.pieces.iterator();
        while (iterator.hasNext()) {
            FramePiece piece = (FramePiece) iterator.next();
            piece.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Iterator iterator = this.pieces.iterator();
        while (iterator.hasNext()) {
            FramePiece piece = (FramePiece) iterator.next();
            // Keeps each existing piece aware of the new view size.
            piece.setViewSize(w, h);
        }
    }

    public final void setFrameCollage(FrameViewModel2.FrameCollageSelected frameCollageSelected) {
        Intrinsics.checkNotNullParameter(frameCollageSelected, "frameCollageSelected");
        // Old pieces are dropped before the new ones are built, so this replaces the collage
        // rather than adding to it.
        this.pieces.clear();
        this.categoryId = frameCollageSelected.getCategoryId();
        this.collageId = frameCollageSelected.getCollageId();
        Iterator it = frameCollageSelected.getItems().iterator();
        while (it.hasNext()) {
            // The .png check is case-sensitive, so a path ending in ".PNG" is skipped.
            FrameViewModel2.FrameCollageItem triple = (FrameViewModel2.FrameCollageItem) it.next();
            // Only .png entries become puzzle pieces
            if (StringsKt.endsWith(((PathData) triple.getPathData()).getPath(), ".png", false)) {
                List pieceList = this.pieces;
                FramePiece piece = new FramePiece(((PathData) triple.getPathData()).getPath(), (Bitmap) triple.getBitmap(), ((PathData) triple.getPathData()).getData(), frameCollageSelected.getFrameWidth(), frameCollageSelected.getFrameHeight(), (Size) triple.getSize());
                // A new piece misses earlier onSizeChanged calls, so it gets the current size
                // here. Before the first layout this is 0x0, and the next onSizeChanged corrects
                // it.
                piece.setViewSize(getWidth(), getHeight());
                pieceList.add(piece);
            }
        }

        // Requests a redraw with the new piece list.
        invalidate();
    }

    public FrameCollagePuzzleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    public FrameCollagePuzzleView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        List pieceList = new ArrayList();
        // Every constructor reaches this one, so the list exists before any other method can run.
        this.pieces = pieceList;

    }

    /**
     * Same mask scheme: bit 2 nulls attributeSet and bit 4 zeroes defStyleAttr. Mask 6 yields
     * (context, null, 0).
     */
    public FrameCollagePuzzleView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Snapshot built by buildPuzzleData. Equality, hash and text form all cover the same seven
     * fields.
     */
    public static final class FrameCollagePuzzleData {
        public String frameCollageCategoryId;
        public String frameCollageId;
        public int parentWidth;
        public int parentHeight;
        public List matrixList;
        public List pathDataList;
        public List bitmapSizeDisplayList;

        public FrameCollagePuzzleData(String frameCollageCategoryId, String frameCollageId, int parentWidth, int parentHeight, List matrixList, List pathDataList, List bitmapSizeDisplayList) {
            Intrinsics.checkNotNullParameter(matrixList, "matrixList");
            Intrinsics.checkNotNullParameter(pathDataList, "pathDataList");
            Intrinsics.checkNotNullParameter(bitmapSizeDisplayList, "bitmapSizeDisplayList");

            this.frameCollageCategoryId = frameCollageCategoryId;
            this.frameCollageId = frameCollageId;
            this.parentWidth = parentWidth;
            this.parentHeight = parentHeight;
            this.matrixList = matrixList;
            this.pathDataList = pathDataList;
            this.bitmapSizeDisplayList = bitmapSizeDisplayList;


        }


        public final List getBitmapSizeDisplayList() {
            return this.bitmapSizeDisplayList;
        }

        public final String getFrameCollageCategoryId() {
            return this.frameCollageCategoryId;
        }

        public final String getFrameCollageId() {
            return this.frameCollageId;
        }

        public final List getMatrixList() {
            return this.matrixList;
        }

        public final List getPathDataList() {
            return this.pathDataList;
        }


        /**
         * Fields are compared in declaration order and the first mismatch returns false. Lists are
         * compared with List equality, element by element in order.
         */
        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof FrameCollagePuzzleData)) {
                return false;
            } else {
                FrameCollagePuzzleData that = (FrameCollagePuzzleData)other;
                if (!Intrinsics.areEqual(this.frameCollageCategoryId, that.frameCollageCategoryId)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.frameCollageId, that.frameCollageId)) {
                    return false;
                } else if (this.parentWidth != that.parentWidth) {
                    return false;
                } else if (this.parentHeight != that.parentHeight) {
                    return false;
                } else if (!Intrinsics.areEqual(this.matrixList, that.matrixList)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.pathDataList, that.pathDataList)) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.bitmapSizeDisplayList, that.bitmapSizeDisplayList);
                }
            }
        }

        @Override
        public int hashCode() {
            int result;
            String value = this.frameCollageCategoryId;
            int valueHash = 0;
            if (value == null) {
                result = 0;
            } else {
                result = value.hashCode();
            }

            result *= 31;
            value = this.frameCollageId;
            if (value != null) {
                valueHash = value.hashCode();
            }

            // Each step multiplies by 31 and adds the next field, with a null id counting as 0. A
            // change in any field, including a list element, usually changes the result.
            result = (((((result + valueHash) * 31 + this.parentWidth) * 31 + this.parentHeight) * 31 + this.matrixList.hashCode()) * 31 + this.pathDataList.hashCode()) * 31 + this.bitmapSizeDisplayList.hashCode();

            return result;
        }

        @Override
        public String toString() {
            String categoryId = this.frameCollageCategoryId;
            String collageId = this.frameCollageId;
            int width = this.parentWidth;
            int height = this.parentHeight;
            List matrices = this.matrixList;
            List pathData = this.pathDataList;
            List bitmapSizes = this.bitmapSizeDisplayList;
            // Produces the field names and values in declaration order. The lists print through
            // their own toString.
            return "FrameCollagePuzzleData(frameCollageCategoryId=" + categoryId + ", frameCollageId=" + collageId + ", parentWidth=" + width + ", parentHeight=" + height + ", matrixList=" + matrices + ", pathDataList=" + pathData + ", bitmapSizeDisplayList=" + bitmapSizes + ")";
        }
    }
}
