/*
 * Draws freehand strokes as five stacked copies of one line, each shifted diagonally and painted
 * at its own alpha, red at first. Each layer is a Triple in pairs: a lazily made Path, a lazily
 * made round-capped stroke Paint and the alpha captured at construction. startStroke,
 * continueStroke and endStroke grow the five paths, onDraw shows them live, and endStroke copies
 * them into the last StrokeRecord and then resets them. drawStrokes and drawHistory replay the
 * saved records through drawLayer, using ShadowPathDrawer to match each stored path to its paint
 * by index. Colour and width requests are kept as pending values and reach the paints only while
 * getMode() is 1.
 */
package unnamed;

import kotlin.Lazy;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.LazyKt;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShadowLoaderView extends BrushPattern {
    /**
     * Bounds used by setStrokeWidth: the scaled size is at most maxSize and is raised to at least
     * minSize; maxSize also sets the starting strokeSize.
     */
    public float maxSize = 250.0F;
    public float minSize = 50.0F;

    /**
     * Per-layer alpha, with layer 0 the most opaque. Each value is boxed into pairs in the
     * constructor, so later writes to these fields change neither the paints nor the alpha that
     * setColor and drawLayer apply again.
     */
    public int alpha0 = 255;
    public int alpha1 = 230;
    public int alpha2 = 140;
    public int alpha3 = 130;
    public int alpha4 = 120;

    public final Lazy primaryPaint;

    public final Lazy secondaryPaint;

    public final Lazy tertiaryPaint;

    public final Lazy quaternaryPaint;

    public final Lazy quinaryPaint;

    public final Lazy path0;

    public final Lazy path1;

    public final Lazy path2;

    public final Lazy path3;

    public final Lazy path4;

    /**
     * Previous touch point; continueStroke draws each layer's segment from here to the new point
     * and then moves it.
     */
    public final PointF lastPoint;
    /**
     * Layer order here fixes the order in which endStroke copies paths into a StrokeRecord, and
     * ShadowPathDrawer relies on that order to find a stored path's paint by index.
     */
    public final ArrayList<Triple> pairs;
    public float strokeSize;

    public ShadowLoaderView() {
        super();
        // Runs before any paint is built, so the paint factories read strokeSize = 250 / 2 = 125
        // and start with a stroke width of 125 / 5 = 25.
        strokeSize = getMaxSize() / 2;

        final class PrimaryPaintFactory extends Lambda implements Function0 {
            public PrimaryPaintFactory() {
                super(0);
            }

            @Override
            public final Paint invoke() {
                Paint paint = new Paint();
                ShadowLoaderView loader = ShadowLoaderView.this;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(Color.RED);
                // Layer width is one fifth of strokeSize; setStrokeWidth and drawLayer keep the
                // same ratio.
                paint.setStrokeWidth(loader.getStrokeSize() / 5);
                paint.setAlpha(ShadowLoaderView.getAlpha0(loader));
                return paint;
            }
        }

        this.primaryPaint = LazyKt.lazy(new PrimaryPaintFactory());
        final class SecondaryPaintFactory extends Lambda implements Function0 {
            public SecondaryPaintFactory() {
                super(0);
            }

            @Override
            public final Paint invoke() {
                Paint paint = new Paint();
                ShadowLoaderView loader = ShadowLoaderView.this;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(loader.getStrokeSize() / 5);
                paint.setAlpha(ShadowLoaderView.getAlpha1(loader));
                return paint;
            }
        }

        this.secondaryPaint = LazyKt.lazy(new SecondaryPaintFactory());
        final class TertiaryPaintFactory extends Lambda implements Function0 {
            public TertiaryPaintFactory() {
                super(0);
            }

            @Override
            public final Paint invoke() {
                Paint paint = new Paint();
                ShadowLoaderView loader = ShadowLoaderView.this;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(loader.getStrokeSize() / 5);
                paint.setAlpha(ShadowLoaderView.getAlpha2(loader));
                return paint;
            }
        }

        this.tertiaryPaint = LazyKt.lazy(new TertiaryPaintFactory());
        final class QuaternaryPaintFactory extends Lambda implements Function0 {
            public QuaternaryPaintFactory() {
                super(0);
            }

            @Override
            public final Paint invoke() {
                Paint paint = new Paint();
                ShadowLoaderView loader = ShadowLoaderView.this;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(loader.getStrokeSize() / 5);
                paint.setAlpha(ShadowLoaderView.getAlpha3(loader));
                return paint;
            }
        }

        this.quaternaryPaint = LazyKt.lazy(new QuaternaryPaintFactory());
        final class QuinaryPaintFactory extends Lambda implements Function0 {
            public QuinaryPaintFactory() {
                super(0);
            }

            @Override
            public final Paint invoke() {
                Paint paint = new Paint();
                ShadowLoaderView loader = ShadowLoaderView.this;
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(Color.RED);
                paint.setStrokeWidth(loader.getStrokeSize() / 5);
                paint.setAlpha(ShadowLoaderView.getAlpha4(loader));
                return paint;
            }
        }

        this.quinaryPaint = LazyKt.lazy(new QuinaryPaintFactory());
        this.path0 = LazyKt.lazy(PathFactoryC.INSTANCE);
        this.path1 = LazyKt.lazy(PathFactoryD.INSTANCE);
        this.path2 = LazyKt.lazy(PathFactoryE.INSTANCE);
        this.path3 = LazyKt.lazy(PathFactoryF.INSTANCE);
        this.path4 = LazyKt.lazy(PathFactoryG.INSTANCE);
        this.lastPoint = new PointF();
        // Calling the getters here resolves every lazy path and paint at once, so each paint is
        // created during construction with the initial alpha values.
        ArrayList<Triple> pairs = this.pairs = new ArrayList<>();
        pairs.add(new Triple(this.getPath0(), this.getPrimaryPaint(), Integer.valueOf(this.alpha0)));
        pairs.add(new Triple(this.getPath1(), this.getSecondaryPaint(), Integer.valueOf(this.alpha1)));
        pairs.add(new Triple(this.getPath2(), this.getTertiaryPaint(), Integer.valueOf(this.alpha2)));
        pairs.add(new Triple(this.getPath3(), this.getQuaternaryPaint(), Integer.valueOf(this.alpha3)));
        pairs.add(new Triple(this.getPath4(), this.getQuinaryPaint(), Integer.valueOf(this.alpha4)));
    }

    /**
     * Static alpha readers used by the paint factories inside the constructor.
     */
    public static final int getAlpha0(ShadowLoaderView view) {
        return view.alpha0;
    }

    public static final int getAlpha1(ShadowLoaderView view) {
        return view.alpha1;
    }

    public static final int getAlpha2(ShadowLoaderView view) {
        return view.alpha2;
    }

    public static final int getAlpha3(ShadowLoaderView view) {
        return view.alpha3;
    }

    public static final int getAlpha4(ShadowLoaderView view) {
        return view.alpha4;
    }

    /**
     * Exposes pairs to ShadowPathDrawer, which looks up a layer's paint by index.
     */
    public static final ArrayList getPairs(ShadowLoaderView view) {
        return view.pairs;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        // Draws only the in-progress paths of the current stroke; finished strokes are drawn from
        // their StrokeRecord copies by drawStrokes and drawHistory.
        for (Triple pair : this.pairs) {
            canvas.drawPath((Path) pair.getFirst(), (Paint) pair.getSecond());
        }

    }

    @Override
    public void setColor(int color) {
        // The requested colour is always stored as pending so that endStroke can apply it later;
        // it reaches the paints only while getMode() is 1.
        this.setPendingColor(color);
        if (this.getMode() == 1) {
            this.getPaint().setColor(color);
            this.setCurrentColor(color);

            // Paint.setColor also replaces the paint's alpha with the colour's own alpha, so each
            // layer's stored alpha is set again after the colour.
            for (Triple pair : this.pairs) {
                ((Paint) pair.getSecond()).setColor(color);
                ((Paint) pair.getSecond()).setAlpha(((Number) pair.getThird()).intValue());
            }

        }

    }

    @Override
    public void setStrokeWidth(float size) {
        this.setPendingStrokeWidth(size);
        if (this.getMode() == 1) {
            // Input is capped at 100, treated as a percentage of maxSize and then raised to
            // minSize: 40 gives 0.4 * 250 = 100, 150 gives 250, and 10 gives 25, which becomes 50.
            this.setStrokeSize((float) Math.max(this.getMinSize(), Math.min(size, (float) 100) / 100 * this.getMaxSize()));

            // Each layer paint gets one fifth of the new size, so a size of 100 gives a width of
            // 20.
            for (Object e : pairs) {
                ((Paint) ((Triple) e).getSecond()).setStrokeWidth(this.getStrokeSize() / (float) 5);
            }

        }

    }

    public void setStrokeSize(float strokeSize) {
        this.strokeSize = strokeSize;
    }

    /**
     * Applies the record's size and color to every layer paint while the drawer runs,
     * then restores the current size and color.
     */
    public final void drawLayer(StrokeRecord record, Function0 drawer) {
        for (Triple pair : pairs) {
            Paint paint = (Paint) pair.getSecond();
            paint.setStrokeWidth(record.getStrokeWidth() / 5);
            paint.setColor(record.getColor());
            // The alpha is set after the record's colour because setColor would otherwise leave
            // every layer at the colour's own alpha.
            paint.setAlpha(((Number) pair.getThird()).intValue());
        }

        drawer.invoke();

        // Restores from strokeSize and getCurrentColor(), not from the pending values, so a replay
        // never applies a change that is still pending.
        for (Triple pair : pairs) {
            Paint paint = (Paint) pair.getSecond();
            paint.setStrokeWidth(getStrokeSize() / 5);
            paint.setColor(getCurrentColor());
            paint.setAlpha(((Number) pair.getThird()).intValue());
        }

    }

    public final Paint getPrimaryPaint() {
        return (Paint) primaryPaint.getValue();
    }

    public final Paint getSecondaryPaint() {
        return (Paint) secondaryPaint.getValue();
    }

    public final Paint getTertiaryPaint() {
        return (Paint) tertiaryPaint.getValue();
    }

    public final Paint getQuaternaryPaint() {
        return (Paint) quaternaryPaint.getValue();
    }

    public final Paint getQuinaryPaint() {
        return (Paint) quinaryPaint.getValue();
    }

    public final Path getPath0() {
        return (Path) path0.getValue();
    }

    public final Path getPath1() {
        return (Path) path1.getValue();
    }

    public final Path getPath2() {
        return (Path) path2.getValue();
    }

    public final Path getPath3() {
        return (Path) path3.getValue();
    }

    public final Path getPath4() {
        return (Path) path4.getValue();
    }

    @Override
    public void startStroke(float x, float y) {
        // Starts a new record with the size and colour in force now; endStroke fills in its path
        // list later.
        getStrokes().add(new StrokeRecord(new ArrayList(), getStrokeSize(), getCurrentColor()));
        lastPoint.x = x;
        lastPoint.y = y;

        // Positions every layer path at the touch point before any segment is added.
        for (Triple pair : pairs) {
            ((Path) pair.getFirst()).moveTo(x, y);
        }

    }

    @Override
    public void continueStroke(float x, float y) {
        // This write changes neither the alpha stored in pairs nor the primary paint, which was
        // created during construction.
        this.alpha0 = 255;
        // Each layer draws the same segment shifted by its own offset: -8, -2, 0, +8 and +2 for
        // layers 0 to 4. A move from (100,100) to (110,120) gives layer 0 the segment (92,92) to
        // (102,112).
        this.getPath0().moveTo(this.lastPoint.x - (float) 8, this.lastPoint.y - (float) 8);
        this.getPath0().lineTo(x - (float) 8, y - (float) 8);
        this.getPath1().moveTo(this.lastPoint.x - (float) 2, this.lastPoint.y - (float) 2);
        this.getPath1().lineTo(x - (float) 2, y - (float) 2);
        this.getPath2().moveTo(this.lastPoint.x, this.lastPoint.y);
        this.getPath2().lineTo(x, y);
        this.getPath3().moveTo(this.lastPoint.x + (float) 8, this.lastPoint.y + (float) 8);
        this.getPath3().lineTo(x + (float) 8, y + (float) 8);
        this.getPath4().moveTo(this.lastPoint.x + (float) 2, this.lastPoint.y + (float) 2);
        this.getPath4().lineTo(x + (float) 2, y + (float) 2);
        // Saving the new point makes the next call continue from here; without it, every segment
        // would start at the stroke's first point.
        this.lastPoint.x = x;
        this.lastPoint.y = y;
    }

    @Override
    public void endStroke(float x, float y) {

        // Commits the live layers to the view's canvas before they are reset below.
        for (Triple pair : pairs) {
            this.getCanvas().drawPath((Path) pair.getFirst(), (Paint) pair.getSecond());
        }

        // CollectionsKt.last throws when getStrokes() is empty, so startStroke must come first;
        // the copies go to the record that startStroke added.
        ArrayList paths = ((StrokeRecord) CollectionsKt.last(this.getStrokes())).getPaths();

        for (Triple pair : pairs) {
            // Copies are stored because the live paths are reset next; they are appended in pairs
            // order, one per layer.
            paths.add(new Path((Path) pair.getFirst()));
        }

        Iterator<Triple> iterator = pairs.iterator();
        // Clears the live paths so that onDraw shows nothing of this stroke until the next stroke
        // begins.
        while (iterator.hasNext()) {
            Triple pair = iterator.next();
            ((Path) pair.getFirst()).reset();
        }

        // Applies changes requested during the stroke; both setters still touch the paints only
        // while getMode() is 1.
        this.setStrokeWidth(this.getPendingStrokeWidth());
        this.setColor(this.getPendingColor());
    }

    @Override
    public void drawHistory(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        StrokeRecord record;
        // Same replay as drawStrokes, but over getHistory(): each stored path is drawn with the
        // paint at its index in pairs, which drawLayer sets to the record's own width and colour.
        Iterator<StrokeRecord> recordIterator = this.getHistory().iterator();
        while (recordIterator.hasNext()) {
            record = recordIterator.next();
            Iterator<Path> pathIterator = record.getPaths().iterator();
            int index = 0;

            while (pathIterator.hasNext()) {
                Object item = pathIterator.next();
                int nextIndex = index + 1;
                // Throws only if the counter has wrapped past Integer.MAX_VALUE into a negative
                // value.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                final Path path = (Path) item;
                // A new ShadowPathDrawer per path binds that path's index; drawLayer sets every
                // paint to the record's values before it runs and restores them afterwards.
                this.drawLayer(record, new ShadowPathDrawer(canvas, path, this, index));
                index = nextIndex;
            }
        }
    }

    @Override
    public void drawStrokes(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");

        StrokeRecord record;
        // Replays the saved strokes in order; index counts paths within one record and restarts at
        // 0 for each record.
        Iterator<StrokeRecord> iterator = this.getStrokes().iterator();
        while (iterator.hasNext()) {
            record = iterator.next();
            Iterator<Path> pathIterator = record.getPaths().iterator();
            int index = 0;

            while (pathIterator.hasNext()) {
                Object item = pathIterator.next();
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                }

                final Path path = (Path) item;
                this.drawLayer(record, new ShadowPathDrawer(canvas, path, this, index));
                index = nextIndex;
            }
        }
    }

    @Override
    public PenType getPenType() {
        return PenType.DROP_SHADOW;
    }

    public float getStrokeSize() {
        return this.strokeSize;
    }

    public float getMaxSize() {
        return this.maxSize;
    }

    public float getMinSize() {
        return this.minSize;
    }
}
