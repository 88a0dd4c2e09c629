package unnamed;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * One cell of a puzzle layout, the region a piece is drawn into: its bounds inside the padding,
 * the (possibly rounded) outline a photo is clipped to, and the padding on each side.
 */
public interface Area {
    RectF getBounds();

    Path getPath();

    PointF getCenter();

    float getWidth();

    float getHeight();

    float getLeftPadding();

    float getTopPadding();

    float getRightPadding();

    float getBottomPadding();

    boolean containsPoint(float x, float y);

    /** Whether the line is one of this cell's edges, so moving it resizes the cell. */
    boolean containsLine(Line line);
}
