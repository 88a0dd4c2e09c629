package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.vn.filtersdk.entities.FilterInputSource;

/**
 * A snapshot of one piece of an edited image, for saving and filtering: the id of its source,
 * a copy of its filter source, the matrix that places the photo in the piece, the piece rectangle
 * and its clip outline.
 */
public final class PieceData {
    public final String id;
    public final FilterInputSource filterSource;
    public final Matrix matrix;
    public final RectF rect;
    public final Path path;

    public PieceData(String id, FilterInputSource filterSource, Matrix matrix, RectF rect, Path path) {
        this.id = id;
        this.filterSource = filterSource;
        this.matrix = matrix;
        this.rect = rect;
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public FilterInputSource getFilterSource() {
        return filterSource;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public RectF getRect() {
        return rect;
    }

    public Path getPath() {
        return path;
    }
}
