/*
 * Models a straight edge between two points that can be dragged along one axis within limits.
 * saveOrigin picks the axis: VERTICAL when both y values are equal, so move changes y, and
 * HORIZONTAL when both x values are equal, so move changes x. Before a drag, updateRange snapshots
 * the endpoints as the origin and takes limits from a StitchPiece's frame. Each move then puts the
 * line at the origin plus the whole touch offset, clamped, and reports an Offset. equals and
 * hashCode use the endpoint values, which StitchFrame.updatePoints relies on to tell its edges
 * apart.
 */
package com.xiaopo.flying.puzzle.view.stitch;

import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Orientation;
import unnamed.StitchPiece;

public final class StitchLine {
    /**
     * Soft limits set by updateRange: a forward move is held at rangeStart from below, and a
     * backward move at rangeEnd from above.
     */
    public float rangeStart;
    public float rangeEnd;
    /**
     * Hard limits from the frame's current bounds, narrowed by boundOffset in move.
     */
    public float minBound;
    public float maxBound;
    /**
     * The frame's spacing, returned as the Offset of every backward move.
     */
    public float pieceOffset;
    public PointF start;
    public PointF end;
    public final RectF bounds;
    /**
     * Stays VERTICAL from the constructor when saveOrigin finds neither coordinate shared.
     */
    public Orientation.Direction direction;
    /**
     * Endpoints captured by updateRange; move adds its offset to these, so repeated moves with the
     * same offset land at the same place.
     */
    public PointF originStart;
    public PointF originEnd;

    public final PointF getEnd() {
        return end;
    }

    public final PointF getStart() {
        return this.start;
    }

    public final float getMaxY() {
        return Math.max(this.start.y, this.end.y);
    }

    public final float getMaxX() {
        return Math.max(this.start.x, this.end.x);
    }

    public final float getMinX() {
        return Math.min(this.start.x, this.end.x);
    }

    public final float getMinY() {
        return Math.min(this.start.y, this.end.y);
    }

    public final Orientation.Direction getDirection() {
        return this.direction;
    }

    /**
     * Only the direction is set here; a zero-length line has equal y values and becomes VERTICAL,
     * and a slanted one only logs.
     */
    public final void saveOrigin() {
        if (this.start.y == this.end.y) {
            this.direction = Orientation.Direction.VERTICAL;
        } else if (this.start.x == this.end.x) {
            this.direction = Orientation.Direction.HORIZONTAL;
        } else {
            Log.d("StitchLine", "StitchLine: current only support two direction");
        }

    }

    // Moves the line from its saved origin by touchedOffset, clamped to the allowed range
    public final Offset move(boolean isMoveNext, float touchedOffset, float boundOffset) {
        Offset result;
        // Forward moves clamp to maxBound - boundOffset above and rangeStart below, and report the
        // distance from rangeStart. With rangeStart 100, maxBound 500, boundOffset 20 and origin
        // 200: +50 gives 250 and Offset 150, +400 is held at 480 giving 380, and -150 is held at
        // 100 giving 0. Backward moves clamp to minBound + boundOffset below and rangeEnd above,
        // and always report pieceOffset.
        if (this.direction == Orientation.Direction.VERTICAL) {
            if (isMoveNext) {
                if (this.originStart.y + touchedOffset > this.maxBound - boundOffset) {
                    this.start.y = this.maxBound - boundOffset;
                    this.end.y = this.maxBound - boundOffset;
                } else if (this.originStart.y + touchedOffset < this.rangeStart) {
                    this.start.y = this.rangeStart;
                    this.end.y = this.rangeStart;
                } else {
                    // Unclamped, each endpoint keeps its own origin, whereas the clamped branches
                    // above set both endpoints to one coordinate.
                    this.start.y = this.originStart.y + touchedOffset;
                    this.end.y = this.originEnd.y + touchedOffset;
                }

                result = new Offset(this.start.y - this.rangeStart);
            } else {
                if (this.originStart.y + touchedOffset < this.minBound + boundOffset) {
                    this.start.y = this.minBound + boundOffset;
                    this.end.y = this.minBound + boundOffset;
                } else if (this.originStart.y + touchedOffset > this.rangeEnd) {
                    this.start.y = this.rangeEnd;
                    this.end.y = this.rangeEnd;
                } else {
                    this.start.y = this.originStart.y + touchedOffset;
                    this.end.y = this.originEnd.y + touchedOffset;
                }

                result = new Offset(this.pieceOffset);
            }
        } else {
            if (isMoveNext) {
                if (this.originStart.x + touchedOffset > this.maxBound - boundOffset) {
                    this.start.x = this.maxBound - boundOffset;
                    this.end.x = this.maxBound - boundOffset;
                } else if (this.originStart.x + touchedOffset < this.rangeStart) {
                    this.start.x = this.rangeStart;
                    this.end.x = this.rangeStart;
                } else {
                    this.start.x = this.originStart.x + touchedOffset;
                    this.end.x = this.originEnd.x + touchedOffset;
                }

                result = new Offset(this.start.x - this.rangeStart);
            } else {
                if (this.originStart.x + touchedOffset < this.minBound + boundOffset) {
                    this.start.x = this.minBound + boundOffset;
                    this.end.x = this.minBound + boundOffset;
                } else if (this.originStart.x + touchedOffset > this.rangeEnd) {
                    this.start.x = this.rangeEnd;
                    this.end.x = this.rangeEnd;
                } else {
                    this.start.x = this.originStart.x + touchedOffset;
                    this.end.x = this.originEnd.x + touchedOffset;
                }

                result = new Offset(this.pieceOffset);
            }
        }

        return result;
    }

    /**
     * Shifts both endpoints by the same amount; the origin and limits are untouched.
     */
    public final void offset(float half, float y) {
        this.start.offset(half, y);
        this.end.offset(half, y);
    }

    public final void updateRange(StitchPiece stitchPiece, float offsetX, float offsetY, float half) {
        Intrinsics.checkNotNullParameter(stitchPiece, "stitchPiece");
        // The origin has to be snapshot before any move in the drag, since move measures from it.
        this.originStart.set(this.start);
        this.originEnd.set(this.end);
        this.pieceOffset = stitchPiece.getFrame().getSpacing();
        this.rangeStart = this.direction == Orientation.Direction.VERTICAL
                ? stitchPiece.getFrame().getSavedBounds().top
                : stitchPiece.getFrame().getSavedBounds().left;
        // For VERTICAL the soft range starts at offsetX + half minus spacing and spans the saved
        // frame height: offsetX 300, half 10, spacing 8 and height 200 give 302 to 502. Otherwise
        // it uses offsetX + offsetY and the saved width.
        this.rangeStart = (this.direction == Orientation.Direction.VERTICAL
                ? offsetX + half
                : offsetX + offsetY
        ) - this.pieceOffset;
        this.rangeEnd = this.rangeStart
                + (this.direction == Orientation.Direction.VERTICAL
                ? stitchPiece.getFrame().getSavedBounds().height()
                : stitchPiece.getFrame().getSavedBounds().width()
        );
        // bounds come from the frame's buildPath and savedBounds from saveBounds, so both need to
        // be current before this call.
        this.minBound = this.direction == Orientation.Direction.VERTICAL
                ? stitchPiece.getFrame().getBounds().top
                : stitchPiece.getFrame().getBounds().left;
        this.maxBound = this.direction == Orientation.Direction.VERTICAL
                ? stitchPiece.getFrame().getBounds().bottom
                : stitchPiece.getFrame().getBounds().right;
    }

    public StitchLine(PointF start, PointF end) {
        Intrinsics.checkNotNullParameter(start, "start");
        Intrinsics.checkNotNullParameter(end, "end");
        this.start = start;
        this.end = end;
        this.direction = Orientation.Direction.VERTICAL;
        this.bounds = new RectF();
        this.originStart = new PointF();
        this.originEnd = new PointF();
        // With default (0, 0) endpoints both y values match, so direction is VERTICAL.
        this.saveOrigin();
    }

    // Default-argument constructor: bits in mask replace start/end with new points
    public StitchLine(PointF start, PointF end, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new PointF() : start, (mask & 2) != 0 ? new PointF() : end);
    }

    /**
     * Value equality on the endpoints: two separate lines with the same coordinates are equal, and
     * the hash changes whenever a point moves.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof StitchLine)) {
            return false;
        } else {
            StitchLine otherLine = (StitchLine) other;
            if (!Intrinsics.areEqual(this.start, otherLine.start)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.end, otherLine.end);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.start.hashCode();
        result = result * 31 + this.end.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "StitchLine(start=" + this.start + ", end=" + this.end + ")";
    }

    /**
     * Carries the distance reported by move.
     */
    public static final class Offset {
        public float value;

        public final float getValue() {
            return this.value;
        }

        public Offset(float value) {
            this.value = value;
        }
    }
}
