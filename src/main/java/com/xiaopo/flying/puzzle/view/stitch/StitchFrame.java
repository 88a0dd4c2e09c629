/*
 * Describes an axis-aligned rectangle by four StitchLine edges, reading left and top from the
 * lines' smaller coordinates and right and bottom from their larger ones, so an edge may run in
 * either direction. moveBy and updateLine change only the lines. buildPath copies the current
 * edges into bounds and path, and contains tests bounds, so buildPath must follow those calls
 * before hit tests see the change. saveBounds copies bounds into savedBounds, which getCenter and
 * StitchLine.updateRange use as a fixed reference while a line is dragged. updatePoints places a
 * two-point handle on the middle of one edge.
 */
package com.xiaopo.flying.puzzle.view.stitch;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

public final class StitchFrame {

    /**
     * Mask 3 replaces both endpoints with new PointF objects at (0, 0).
     */
    public StitchLine leftLine = new StitchLine(null, null, 3, null);

    public StitchLine topLine = new StitchLine(null, null, 3, null);

    public StitchLine rightLine = new StitchLine(null, null, 3, null);

    public StitchLine bottomLine = new StitchLine(null, null, 3, null);

    /**
     * The two handle points created by the constructor and rewritten in place by updatePoints.
     */
    public List<PointF> points = new ArrayList<>();

    public Path path = new Path();

    public RectF bounds = new RectF();
    public RectF savedBounds = new RectF();

    /**
     * StitchLine.updateRange reads this as its pieceOffset.
     */
    public float spacing;

    public final float getBottomY() {
        return this.bottomLine.getMaxY();
    }

    public final PointF getCenter() {
        return new PointF(this.savedBounds.centerX(), this.savedBounds.centerY());
    }

    public final boolean contains(float px, float py) {
        // Coordinates are truncated toward zero before the inclusive comparison, so with
        // bounds.left 9.5 a touch at 9.9 becomes 9 and counts as outside.
        int y = (int) py;
        int x = (int) px;
        RectF rect = this.bounds;
        return (float) x >= rect.left && (float) x <= rect.right && (float) y >= rect.top && (float) y <= rect.bottom;
    }

    public final Path getPath() {
        return this.path;
    }

    public final RectF getBounds() {
        return this.bounds;
    }

    public final RectF getSavedBounds() {
        return this.savedBounds;
    }

    public final List<PointF> getPoints() {
        return this.points;
    }

    public StitchFrame() {
        this.points.clear();
        this.points.add(new PointF());
        this.points.add(new PointF());
    }

    public final List<PointF> updatePoints(StitchLine line) {
        Intrinsics.checkNotNullParameter(line, "line");
        // inner is half the handle length: the least of half the width, half the height and 20,
        // truncated. A 100 by 30 frame gives min(50, 15, 20) = 15, so a left handle runs from 15
        // above to 15 below the edge's midpoint.
        int inner = (int) Math.min(getWidth() / (float) 2, Math.min(getHeight() / (float) 2, 20f));

        // Edges are matched by StitchLine.equals, which compares endpoint values, in the order
        // left, top, right, bottom. If two edges share coordinates the first wins, and a line
        // matching no edge leaves the points unchanged.
        if (Intrinsics.areEqual(line, this.leftLine)) {
            ((PointF) points.get(0)).x = getLeft();
            ((PointF) points.get(0)).y = getTop() + getHeight() / (float) 2 - (float) inner;
            ((PointF) points.get(1)).x = getLeft();
            ((PointF) points.get(1)).y = getTop() + getHeight() / (float) 2 + (float) inner;
        } else if (Intrinsics.areEqual(line, topLine)) {
            ((PointF) points.get(0)).x = getLeft() + getWidth() / (float) 2 - (float) inner;
            ((PointF) points.get(0)).y = getTop();
            ((PointF) points.get(1)).x = getLeft() + getWidth() / (float) 2 + (float) inner;
            ((PointF) points.get(1)).y = getTop();
        } else if (Intrinsics.areEqual(line, rightLine)) {
            ((PointF) points.get(0)).x = getRight();
            ((PointF) points.get(0)).y = getTop() + getHeight() / (float) 2 - (float) inner;
            ((PointF) points.get(1)).x = getRight();
            ((PointF) points.get(1)).y = getTop() + getHeight() / (float) 2 + (float) inner;
        } else if (Intrinsics.areEqual(line, bottomLine)) {
            ((PointF) points.get(0)).x = getLeft() + getWidth() / (float) 2 - (float) inner;
            ((PointF) points.get(0)).y = getBottomY();
            ((PointF) points.get(1)).x = getLeft() + getWidth() / (float) 2 + (float) inner;
            ((PointF) points.get(1)).y = getBottomY();
        }
        // The frame's own list is returned, so later calls overwrite what the caller holds.
        return points;
    }

    public final StitchLine getBottomLine() {
        return bottomLine;
    }

    public final StitchLine getLeftLine() {
        return leftLine;
    }

    public final StitchLine getRightLine() {
        return rightLine;
    }

    public final StitchLine getTopLine() {
        return topLine;
    }

    public final List<StitchLine> getLines() {
        // Fixed order left, top, right, bottom, backed by a new array on each call.
        return ArraysKt.asList(new StitchLine[]{leftLine, topLine, rightLine, bottomLine});
    }

    public final float getSpacing() {
        return this.spacing;
    }

    public final float getHeight() {
        return getBottomY() - getTop();
    }

    public final void saveBounds() {
        this.savedBounds.set(this.bounds);
    }

    public final float getLeft() {
        return this.leftLine.getMinX();
    }

    /**
     * Only the lines move; bounds, path, savedBounds and the handle points keep their old values
     * until buildPath, saveBounds or updatePoints runs.
     */
    public final void moveBy(float dx, float dy) {
        leftLine.offset(dx, dy);
        topLine.offset(dx, dy);
        rightLine.offset(dx, dy);
        bottomLine.offset(dx, dy);
    }

    public final float getRight() {
        return this.rightLine.getMaxX();
    }

    public final void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public final float getTop() {
        return this.topLine.getMinY();
    }

    public final void buildPath() {
        // The path is the edges grown by 1 on each side, while bounds keeps the exact edges: edges
        // 0, 0, 100, 50 give a path from (-1, -1) to (101, 51).
        RectF frameBounds = new RectF(getLeft(), getTop(), getRight(), getBottomY());
        path.reset();
        path.moveTo(frameBounds.left - (float) 1, frameBounds.top - (float) 1);
        path.lineTo(frameBounds.right + (float) 1, frameBounds.top - (float) 1);
        path.lineTo(frameBounds.right + (float) 1, frameBounds.bottom + (float) 1);
        path.lineTo(frameBounds.left - (float) 1, frameBounds.bottom + (float) 1);
        path.close();
        bounds.set(frameBounds);
    }

    // Only the non-null coordinates are applied to the selected line
    public final void updateLine(Float startX, Float startY, Float endX, Float endY,
                                 LineMode modeLine) {
        Intrinsics.checkNotNullParameter(modeLine, "modeLine");
        StitchLine line;
        // Endpoints are written in place, so anyone holding the PointF from getStart or getEnd
        // sees the new values; bounds and path wait for buildPath.
        switch (modeLine) {
            case MODE_LINE_LEFT:
                line = this.leftLine;
                if (startX != null) {
                    line.getStart().x = startX;
                }
                if (startY != null) {
                    line.getStart().y = startY;
                }
                if (endX != null) {
                    line.getEnd().x = endX;
                }
                if (endY != null) {
                    line.getEnd().y = endY;
                }
                break;
            case MODE_LINE_TOP:
                line = this.topLine;
                if (startX != null) {
                    line.getStart().x = startX;
                }
                if (startY != null) {
                    line.getStart().y = startY;
                }
                if (endX != null) {
                    line.getEnd().x = endX;
                }
                if (endY != null) {
                    line.getEnd().y = endY;
                }
                break;
            case MODE_LINE_RIGHT:
                line = this.rightLine;
                if (startX != null) {
                    line.getStart().x = startX;
                }
                if (startY != null) {
                    line.getStart().y = startY;
                }
                if (endX != null) {
                    line.getEnd().x = endX;
                }
                if (endY != null) {
                    line.getEnd().y = endY;
                }
                break;
            case MODE_LINE_BOTTOM:
                line = this.bottomLine;
                if (startX != null) {
                    line.getStart().x = startX;
                }
                if (startY != null) {
                    line.getStart().y = startY;
                }
                if (endX != null) {
                    line.getEnd().x = endX;
                }
                if (endY != null) {
                    line.getEnd().y = endY;
                }
                break;
            default:
                break;
        }
    }

    public final float getWidth() {
        return getRight() - getLeft();
    }

    public enum LineMode {
        MODE_LINE_LEFT,
        MODE_LINE_TOP,
        MODE_LINE_RIGHT,
        MODE_LINE_BOTTOM;

        LineMode() {
        }

        /**
         * Returns a new array on each call, in the same order as getLines.
         */
        public static LineMode[] getAllModes() {
            return new LineMode[] { MODE_LINE_LEFT, MODE_LINE_TOP, MODE_LINE_RIGHT, MODE_LINE_BOTTOM };
        }

    }
}
