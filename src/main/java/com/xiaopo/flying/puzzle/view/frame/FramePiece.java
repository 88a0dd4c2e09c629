/*
 * Keeps a closed polygon as a list of points and derives from it a Path for drawing and a Region
 * for hit tests. setData replaces the points and anchor from a FrameData and then calls
 * rebuildPath, so the path and region match the points. Code that edits points directly has to
 * call rebuildPath itself, or contains() keeps testing the old shape. getWidth and getHeight
 * measure the points, not the path.
 */
package com.xiaopo.flying.puzzle.view.frame;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

public class FramePiece {

    public final Path path = new Path();

    public final List<PointF> points = new ArrayList<>();

    public Region region = new Region();

    public PointF anchor = new PointF();

    public void rebuildPath() {
        path.reset();
        // With zero or one point the path stays empty and region is not replaced, so contains()
        // still answers for the previous shape.
        if (points.size() <= 1) {
            return;
        }

        path.moveTo(points.get(0).x, points.get(0).y);

        int size = points.size();
        for (int i = 1; i < size; ++i) {
            path.lineTo(points.get(i).x, points.get(i).y);
        }

        path.close();

        // Region.setPath needs a clip region, and the path's bounds are truncated to ints for it,
        // e.g. a left edge of 10.7 becomes 10.
        RectF bounds = new RectF();
        path.computeBounds(bounds, true);
        region = new Region();
        region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
    }

    public final boolean contains(float x, float y) {
        // Coordinates are rounded to the nearest int, so (4.5, 7.4) is tested as (5, 7).
        return region.contains(MathKt.roundToInt(x), MathKt.roundToInt(y));
    }

    /**
     * Fewer than three points give 0; otherwise the result is the spread of y, e.g. y values 10,
     * 40 and 25 give 40 - 10 = 30.
     */
    public float getHeight() {
        if (points.size() < 3) {
            return 0f;
        }
        float minY = Float.MAX_VALUE;
        float maxY = -Float.MAX_VALUE;
        int index = 0;
        for (PointF point : points) {
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            index++;

            if (minY > point.y) {
                minY = point.y;
            }
            if (maxY < point.y) {
                maxY = point.y;
            }
        }
        return maxY - minY;
    }

    public final Path getPath() {
        return this.path;
    }

    public float getWidth() {
        if (points.size() < 3) {
            return 0f;
        }
        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        int index = 0;
        for (PointF point : points) {
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            index++;

            if (minX > point.x) {
                minX = point.x;
            }
            if (maxX < point.x) {
                maxX = point.x;
            }
        }
        return maxX - minX;
    }

    public final PointF getAnchor() {
        return this.anchor;
    }

    /**
     * CollectionsKt.last throws NoSuchElementException when points is empty.
     */
    public PointF getLastPoint() {
        return CollectionsKt.last(points);
    }

    public void setData(PuzzleFrameView.FrameData dataFrame) {
        Intrinsics.checkNotNullParameter(dataFrame, "dataFrame");
        points.clear();
        points.addAll(dataFrame.getPoints());
        anchor = dataFrame.getAnchor();
        rebuildPath();
    }
}
