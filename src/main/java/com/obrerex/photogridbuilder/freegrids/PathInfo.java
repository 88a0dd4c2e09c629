package com.obrerex.photogridbuilder.freegrids;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * One frame of a free grid: its add rectangle in the template (frameRect), the same mapped to
 * the screen (pointRect), and its outline on the screen (path).
 */
public class PathInfo {
    private RectF frameRect;
    private RectF pointRect;
    private Path path;

    public RectF getFrameRect() {
        return frameRect;
    }

    public void setFrameRect(RectF frameRect) {
        this.frameRect = frameRect;
    }

    public void setPointRect(RectF pointRect) {
        this.pointRect = pointRect;
    }

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }
}
