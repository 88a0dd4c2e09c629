package unnamed;

import android.graphics.PointF;

/**
 * A dividing line of a puzzle layout, between its two end points.
 */
public interface Line {
    PointF getStartPoint();

    PointF getEndPoint();

    /** True for a line of constant x (it moves left and right), false for one of constant y. */
    boolean isVertical();

    /**
     * Moves the line by offset pixels (along x when vertical, else along y), as far as the cells
     * on both sides keep a minimum size; returns whether it moved.
     */
    boolean move(float offset);
}
