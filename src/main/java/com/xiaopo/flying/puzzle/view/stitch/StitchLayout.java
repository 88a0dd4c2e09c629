/*
 * Lays out the frames of a StitchData end to end, stacked top to bottom when vertical or side by
 * side otherwise, with every frame scaled to a shared width or height. It also hit-tests touches
 * against frame edges and reports how far the layout may be translated. layout fills lines,
 * layoutRect and offset, so it must run before the translate, padding and spacing queries.
 * findNeighbor reuses startRect and endRect as scratch on every call. updateLayoutBounds rebuilds
 * each frame's path and sets the layout's length along the stitch axis to the sum of the frame
 * lengths.
 */
package com.xiaopo.flying.puzzle.view.stitch;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.math.MathKt;
import kotlin.ranges.RangesKt;
import unnamed.StitchData;
import unnamed.StitchPiece;

/**
 * A stitch layout that places the frames of a StitchData one after another.
 */
public final class StitchLayout {

    /** The list of StitchFrame */
    public final List<StitchFrame> lines;

    /**
     * Area given to the last layout call; the translate and padding bounds measure against it.
     */
    public RectF areaRect;

    public float spacing;

    /**
     * Set to the layout's top-left corner at the end of layout, and subtracted in getPaddingX and
     * getPaddingY.
     */
    public PointF offset;

    public RectF layoutRect;
    /**
     * Scratch bands reused on every findNeighbor call; after a call at most one of the two is
     * non-empty, and that one marks the matched edge.
     */
    public RectF startRect;
    public RectF endRect;
    public StitchData stitchData;

    public StitchLayout(StitchData stitchData) {
        this.stitchData = stitchData;
        lines = new ArrayList<>();
        offset = new PointF();
        areaRect = new RectF();
        layoutRect = new RectF();
        startRect = new RectF();
        endRect = new RectF();
    }


    /**
     * @param stitchPiece The current stitchPiece
     * @param x           The x coordinate of the touch point
     * @param y           The y coordinate of the touch point
     * @param range       The width of the touch area around an edge of the stitchPiece
     * @return The line of the touched edge, or null if no edge is touched
     */
    public StitchLine findNeighbor(StitchPiece stitchPiece, float x, float y, float range) {
        startRect.setEmpty();
        endRect.setEmpty();
        StitchLine stitchLine = null;
        // A vertical stitch tests the top and bottom edges; a horizontal one tests the left and
        // right edges.
        if (getStitchData().isVertical()) {
            RectF rect = stitchPiece.getFrame().getBounds();
            startRect.left = rect.left;
            startRect.right = rect.right;
            // Each band is range thick and centred on the edge: a top at 100 with range 40 gives a
            // band from 80 to 120.
            startRect.top = rect.top - range / 2;
            startRect.bottom = rect.top + range / 2;
            endRect.left = rect.left;
            endRect.right = rect.right;
            endRect.top = rect.bottom - range / 2;
            endRect.bottom = rect.bottom + range / 2;
            // The start band is tested first, so a touch where both bands overlap (a frame thinner
            // than range) picks the start edge.
            if (startRect.contains(x, y)) {
                endRect.setEmpty();
            } else if (endRect.contains(x, y)) {
                startRect.setEmpty();
            } else {
                // No band holds the touch, so both are cleared and null is returned.
                startRect.setEmpty();
                endRect.setEmpty();
            }
            if (!startRect.isEmpty()) {
                stitchLine = stitchPiece.getFrame().getTopLine();
            } else if (!endRect.isEmpty()) {
                stitchLine = stitchPiece.getFrame().getBottomLine();
            }
        } else {
            RectF rect = stitchPiece.getFrame().getBounds();
            startRect.left = rect.left - range / 2;
            startRect.right = rect.left + range / 2;
            startRect.top = rect.top;
            startRect.bottom = rect.bottom;
            endRect.left = rect.right - range / 2;
            endRect.right = rect.right + range / 2;
            endRect.top = rect.top;
            endRect.bottom = rect.bottom;
            if (startRect.contains(x, y)) {
                endRect.setEmpty();
            } else if (endRect.contains(x, y)) {
                startRect.setEmpty();
            } else {
                startRect.setEmpty();
                endRect.setEmpty();
            }
            if (!startRect.isEmpty()) {
                stitchLine = stitchPiece.getFrame().getLeftLine();
            } else if (!endRect.isEmpty()) {
                stitchLine = stitchPiece.getFrame().getRightLine();
            }
        }
        return stitchLine;
    }

    public StitchFrame getLine(int index) {
        // Returns null instead of throwing when index is out of range.
        return CollectionsKt.getOrNull(lines, index);
    }

    public RectF getAreaRect() {
        return areaRect;
    }

    public Size getLayoutSize() {
        // Width and height are truncated to whole pixels.
        return new Size((int) layoutRect.width(), (int) layoutRect.height());
    }

    public float getSpacing() {
        return spacing;
    }

    public PointF getOffset() {
        return offset;
    }

    public PointF getRelativeOffset() {
        // With an empty layoutRect the divisions give non-finite values.
        return new PointF(layoutRect.left / layoutRect.width(),
                layoutRect.top / layoutRect.height());
    }

    public RectF getLayoutRect() {
        return layoutRect;
    }

    public StitchData getStitchData() {
        return stitchData;
    }

    public void layout(RectF rectF) {

        // Frames from any earlier call are dropped and rebuilt, so a StitchFrame held from before
        // is not reused.
        clearLines();

        areaRect = rectF;

        final RectF usedRect = new RectF(rectF);
        final float availableWidth = rectF.width();
        final float availableHeight = rectF.height();
        float layoutHeight;
        float layoutWidth;

        if (getStitchData().isVertical()) {
            // The strip is 90% of the available width, capped at 960: for a width of 1200, 1080 is
            // capped to 960, and 120 is trimmed from each side.
            float offsetX = (availableWidth * 9 / 10);
            if (offsetX > 960f) {
                offsetX = 960f;
            }
            offsetX = (availableWidth - offsetX) / 2f;
            usedRect.set(rectF.left + offsetX, rectF.top, rectF.right - offsetX, rectF.bottom);
            layoutHeight = 0;
            for (Size size : getStitchData().getSizes()) {
                // Each frame keeps its aspect ratio at the strip width: a 1920x1080 size in a
                // 960-wide strip is round(1080 * 960 / 1920) = 540 tall.
                float height_frame = MathKt.roundToInt(size.getHeight() * usedRect.width() / size.getWidth());
                layoutHeight += height_frame;
            }
            layoutWidth = MathKt.roundToInt(usedRect.width());
        } else {
            // The same rule applies across the height, capped at 1080: a height of 1000 gives 900,
            // leaving 50 trimmed above and below.
            float offsetY = (availableHeight * 9 / 10);
            if (offsetY > 1080f) {
                offsetY = 1080f;
            }
            offsetY = (availableHeight - offsetY) / 2f;
            usedRect.set(rectF.left, rectF.top + offsetY, rectF.right, rectF.bottom - offsetY);
            layoutWidth = 0;
            for (Size size : getStitchData().getSizes()) {
                float width_frame = MathKt.roundToInt(size.getWidth() * usedRect.height() / size.getHeight());
                layoutWidth += width_frame;
            }
            layoutHeight = MathKt.roundToInt(usedRect.height());
        }

        // then calculate the position of the layout
        float layoutX, layoutY;
        if (getStitchData().isVertical()) {
            // The strip is centred horizontally; 1200 available and 960 used gives 120.
            layoutX = (availableWidth - (float) layoutWidth) / 2;
        } else {
            layoutX = usedRect.top;
        }
        if (getStitchData().isVertical()) {
            layoutY = usedRect.left;
        } else {
            layoutY = (availableHeight - (float) layoutHeight) / 2;
        }

        float left = MathKt.roundToInt(rectF.left + layoutX);
        float top = MathKt.roundToInt(rectF.top + layoutY);
        RectF temp = new RectF(left, top, left + layoutWidth, top + layoutHeight);
        this.layoutRect.set(temp);

        // One frame is made for each of the data's count; in the loop below getOrNull skips any
        // size beyond that count.
        final int stitchDataCount = getStitchData().getCount();

        for (int i = 0; i < stitchDataCount; i++) {
            lines.add(new StitchFrame());
        }

        int index = 0;
        //then calculate the line offset
        float nowX, nowY;
        if (getStitchData().isVertical()) {
            nowX = layoutX;
            nowY = MathKt.roundToInt(layoutY);
        } else {
            // A horizontal stitch starts its frames at half of layoutX, and layoutRect is shifted
            // left by the same half so that it still covers them.
            nowX = MathKt.roundToInt(layoutX / 2);
            nowY = layoutY;
            layoutRect.offset(-layoutX / 2, 0);
        }

        for (Size size : getStitchData().getSizes()) {
            StitchFrame stitchFrame = CollectionsKt.getOrNull(lines, index++);
            if (stitchFrame != null) {
                if (getStitchData().isVertical()) {
                    // The frame height is the size's height scaled by the ratio of the layout
                    // width to the size's width, rounded, and nowY advances by it so that frames
                    // touch.
                    float wean = temp.width() / size.getWidth();
                    float width = MathKt.roundToInt(size.getHeight() * wean);
                    stitchFrame.updateLine(nowX, nowY, nowX, nowY + width,
                            StitchFrame.LineMode.MODE_LINE_LEFT);
                    stitchFrame.updateLine(nowX, nowY, nowX + temp.width(), nowY,
                            StitchFrame.LineMode.MODE_LINE_TOP);
                    stitchFrame.updateLine(nowX + temp.width(), nowY, nowX + temp.width(), nowY + width,
                            StitchFrame.LineMode.MODE_LINE_RIGHT);
                    stitchFrame.updateLine(nowX, nowY + width, nowX + temp.width(), nowY + width,
                            StitchFrame.LineMode.MODE_LINE_BOTTOM);
                    nowY += width;
                } else {
                    // This mirrors the vertical case: the width is scaled by the ratio of the
                    // layout height to the size's height, and nowX advances by it.
                    float wean = temp.height() / size.getHeight();
                    float width = MathKt.roundToInt(size.getWidth() * wean);
                    stitchFrame.updateLine(nowX, nowY, nowX, temp.height() + nowY,
                            StitchFrame.LineMode.MODE_LINE_LEFT);
                    stitchFrame.updateLine(nowX, nowY, nowX + width, nowY,
                            StitchFrame.LineMode.MODE_LINE_TOP);
                    stitchFrame.updateLine(nowX + width, nowY, nowX + width, nowY + temp.height(),
                            StitchFrame.LineMode.MODE_LINE_RIGHT);
                    stitchFrame.updateLine(nowX, nowY + temp.height(), nowX + width, nowY + temp.height(),
                            StitchFrame.LineMode.MODE_LINE_BOTTOM);
                    nowX += width;
                }
                // Called only after all four lines of a frame hold their final positions.
                for (StitchLine stitchLine : stitchFrame.getLines()) {
                    stitchLine.saveOrigin();
                }
            }
        }

        // This has to follow frame placement, since it measures the built frames; saveBounds then
        // runs on the updated frames.
        updateLayoutBounds();

        for (StitchFrame frame : lines) {
            frame.saveBounds();
        }

        offset.set(layoutRect.left, layoutRect.top);
    }


    public float getMinTranslateX() {
        float minX;
        if (layoutRect.width() < areaRect.width()) {
            minX = -getPaddingX();
        } else {
            // The layout is at least as wide as the area, so the bound comes from the layout's
            // right edge, less the area width, plus its left edge.
            minX = layoutRect.right - areaRect.width() + layoutRect.left;
        }
        return minX;
    }

    public float getMinTranslateY() {
        float minY;
        if (layoutRect.height() < areaRect.height()) {
            minY = -getPaddingY();
        } else {
            minY = layoutRect.bottom - areaRect.height() + layoutRect.top;
        }
        return minY;
    }

    public float getPaddingX() {
        float paddingX;
        if (layoutRect.width() < areaRect.width()) {
            // Half of the spare width, less offset.x: a 1080 area with a 960 layout and offset.x
            // of 120 gives 60 - 120 = -60.
            paddingX = (areaRect.width() - layoutRect.width()) / 2.0f - offset.x;
        } else {
            paddingX = 0;
        }
        return paddingX;
    }

    public float getPaddingY() {
        float paddingY;
        if (layoutRect.height() < areaRect.height()) {
            paddingY = (areaRect.height() - layoutRect.height()) / 2.0f - offset.y;
        } else {
            paddingY = 0;
        }
        return paddingY;
    }

    public void clearLines() {
        lines.clear();
    }

    public void updateSpacing(float value) {

        // Spacing is capped at a tenth of the average frame length along the stitch axis: lengths
        // 540 and 600 average 570, so a request of 80 becomes 57.
        float totalPieceLength = 0;

        for (StitchFrame frame : lines) {
            totalPieceLength += getStitchData().isVertical() ? frame.getBounds().height() : frame.getBounds().width();
        }

        // With no frames this is 0/0, which is NaN; the cap comparison is then never true, so
        // value passes through unchanged.
        totalPieceLength /= lines.size();

        this.spacing = RangesKt.coerceAtMost(value, totalPieceLength / 10);
    }

    public void updateLayoutBounds() {
        float minX = 0, minY = 0, maxLength = 0;
        int index = 0;
        for (StitchFrame frame : lines) {
            frame.buildPath();
            // The starting corner comes from the first frame only, so frames must already be in
            // stitch order.
            if (index == 0) {
                minX = frame.getLeft();
                minY = frame.getTop();
            }
            maxLength += getStitchData().isVertical() ? frame.getHeight() : frame.getWidth();
            index++;
        }
        // Only the stitch-axis extent is reset; the cross-axis edges set by layout are kept, and
        // with no frames the extent collapses to 0.
        if (getStitchData().isVertical()) {
            layoutRect.top = minY;
            layoutRect.bottom = minY + maxLength;
        } else {
            layoutRect.left = minX;
            layoutRect.right = minX + maxLength;
        }
    }
}
