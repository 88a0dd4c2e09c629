package unnamed;

import android.graphics.PointF;

/**
 * A dividing line of a puzzle layout, between its two end points.
 */
public interface Line {
    PointF getStartPoint();

    PointF getEndPoint();
}
