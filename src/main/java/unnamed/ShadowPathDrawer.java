/*
 * Draws one saved path with the paint of the layer at the same index in a ShadowLoaderView's
 * pairs. It runs as the callback inside drawLayer, between the setting and the restoring of those
 * paints, and invoke returns Unit.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShadowPathDrawer extends Lambda implements Function0 {
    public final Canvas canvas;
    public final Path path;
    public final ShadowLoaderView shadowLoader;
    public final int index;

    public ShadowPathDrawer(Canvas canvas, Path path, ShadowLoaderView shadowLoader, int index) {
        super(0);
        this.canvas = canvas;
        this.path = path;
        this.shadowLoader = shadowLoader;
        this.index = index;
    }

    public final void draw() {
        // An index at or beyond the size of pairs makes get throw IndexOutOfBoundsException.
        Triple pair = (Triple) ShadowLoaderView
                .getPairs(this.shadowLoader).get(this.index);
        this.canvas.drawPath(this.path, (Paint) pair.getSecond());
    }

    @Override
    public Object invoke() {
        this.draw();
        return Unit.INSTANCE;
    }
}
