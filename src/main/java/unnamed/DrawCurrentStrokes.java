/*
 * Zero-argument callback that draws each Path of one StrokeRecord onto a captured Canvas with the
 * captured PenPathDrawer's paints. PenPathDrawer.drawStrokes hands one to drawStroke, which sets
 * the stroke's width and color first.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DrawCurrentStrokes extends Lambda implements Function0 {
    public final StrokeRecord $stroke;
    public final PenPathDrawer $penPathDrawer;
    public final Canvas $canvas;

    public final void drawPaths() {
        Iterable paths = (Iterable)this.$stroke.getPaths();
        BrushPattern $penPathDrawer = this.$penPathDrawer;
        Canvas $canvas = this.$canvas;
        // When a border paint exists, each path is drawn with it first, so the main paint lands on
        // top.
        for (Object element : paths) {
            Path path = (Path)element;
            Paint paint = $penPathDrawer.getBorderPaint();
            if (paint != null) {
                $canvas.drawPath(path, paint);
            }
            $canvas.drawPath(path, $penPathDrawer.getPaint());
        }

    }

    @Override
    public Object invoke() {
        this.drawPaths();
        // Unit is returned to meet the Function0 contract.
        return Unit.INSTANCE;
    }

    public DrawCurrentStrokes(StrokeRecord stroke, PenPathDrawer penPathDrawer, Canvas canvas) {
        super(0);
        this.$stroke = stroke;
        this.$penPathDrawer = penPathDrawer;
        this.$canvas = canvas;
    }
}
