package unnamed;

import java.util.ArrayList;

/**
 * One finished stroke of a brush: what it drew (paths or stamp steps, as the brush records them),
 * with the width and colour it was drawn with, so undo and redo can draw it again.
 */
public final class StrokeRecord {
    private final ArrayList paths;
    private final float strokeWidth;
    private final int color;

    public StrokeRecord(ArrayList paths, float strokeWidth, int color) {
        this.paths = paths;
        this.strokeWidth = strokeWidth;
        this.color = color;
    }

    public final ArrayList getPaths() {
        return this.paths;
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final int getColor() {
        return this.color;
    }
}
