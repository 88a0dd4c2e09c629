package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class DrawSavedStrokes extends LambdaBase implements NoArgFunction {
    public final StrokeRecord $stroke;
    public final PenPathDrawer $penPathDrawer;
    public final Canvas $canvas;

    public final void drawPaths() {
        Iterable paths = (Iterable)this.$stroke.getPaths();
        BasePathDrawer $penPathDrawer = this.$penPathDrawer;
        Canvas $canvas = this.$canvas;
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
        return UnitValue.INSTANCE;
    }

    public DrawSavedStrokes(StrokeRecord stroke, PenPathDrawer penPathDrawer, Canvas canvas) {
        this.$stroke = stroke;
        this.$penPathDrawer = penPathDrawer;
        this.$canvas = canvas;
        super(0);
    }
}
