/*
 * Draws a stamp brush that places one of several bitmaps along the finger path. The bitmaps come
 * either from SVG strings tinted with the current color or from decoded asset images. startStroke
 * draws and records a first stamp, and continueStroke adds another whenever the finger has moved
 * far enough from the last one. Each stamp is stored as a StrokeStep holding its offset, scale,
 * angle, bitmap index and touch point, so drawStrokes and drawHistory can replay it. penIndex
 * picks the next bitmap, in order or at random, and the constructor runs loadBitmaps so the list
 * is filled before any stroke.
 */
package unnamed;

import kotlin.text.StringsKt;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.PointF;

import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class BrushMultiBitmapPattern extends BrushPattern {
    /**
     * Index into bitmaps of the image the next stamp uses; reset to 0 when setColor rebuilds the
     * bitmaps.
     */
    public int penIndex;
    /**
     * Index the previous stamp used, saved by nextBitmapIndex so continueStroke can size the gap
     * from both images.
     */
    public int lastIndex;
    public Context context;
    /**
     * Holds SVG source strings when isSvg is true and asset file paths otherwise; it must not be
     * empty when bitmaps load.
     */
    public List pathImages;
    public boolean isSvg;
    /**
     * When true, bitmaps cycle in list order and stamps after the first turn to follow the stroke
     * direction; when false, images are picked and rotated at random.
     */
    public boolean sequential;
    public float baseSize = 50.0f;
    /**
     * Width in pixels the brush aims for; SVG images are scaled to it, and asset loading replaces
     * it with a fifth of the screen width.
     */
    public float targetWidth = 500.0f;
    /**
     * Exclusive bound for Random.nextInt, so random angles fall between -89 and 89 degrees.
     */
    public final int maxAngle = 90;
    /**
     * Touch point of the last drawn stamp; continueStroke measures distance from here.
     */
    public final PointF lastPoint = new PointF();
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Shared by every stamp and replay, so each use starts with reset().
     */
    public Matrix matrix = new Matrix();
    /**
     * Current stamp scale, applied around the touch point.
     */
    public float scale = 0.5f;
    public Random random = new Random();
    /**
     * Scale that maps the widest asset bitmap to targetWidth; stays 1 for SVG images, which are
     * already scaled to that width.
     */
    public float baseScale = 1.0f;
    /**
     * Lower limit that setStrokeWidth clamps scale to.
     */
    public float minScale = 0.1f;

    public BrushMultiBitmapPattern(Context context, List pathImage, boolean isSvg, boolean sequential) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pathImage, "pathImages");
        this.context = context;
        this.pathImages = pathImage;
        this.isSvg = isSvg;
        this.sequential = sequential;
        // Bitmaps are built with the base class's pending color, so the list is ready before the
        // first stroke; an empty path list throws from loadBitmaps.
        loadBitmaps(getPendingColor());

        getPaint().setAntiAlias(true);
        getPaint().setFilterBitmap(true);
    }

    public float getBrushWidth() {
        return targetWidth;
    }

    @Override
    public void setColor(int i) {
        // The color is always stored as pending, but bitmaps are rebuilt only when getMode() is 1
        // and the color actually changed, so repeated calls with the same color do no work.
        setPendingColor(i);
        if (getMode() == 1) {
            if (i != getCurrentColor()) {
                setCurrentColor(i);
                loadBitmaps(i);
                // The rebuilt list may hold fewer entries than before, so drawing restarts from
                // the first image.
                this.penIndex = 0;
            }
        }
    }

    @Override
    public void setStrokeWidth(float f) {
        setPendingStrokeWidth(f);
        if (getMode() == 1) {
            // Width is treated as a percentage of baseScale and never drops below minScale; e.g.
            // baseScale 0.5 with f 50 gives 0.25, while f 5 gives 0.025, which is raised to
            // minScale 0.083.
            this.scale = Math.max(this.minScale, (f / 100.0f) * this.baseScale);
        }
    }

    public void setMaxWidth(float width) {
        this.targetWidth = width;
    }

    /**
     * Bit 2 of the mask clears width and bit 4 clears height; loadBitmaps passes 6, so both are
     * null and the image loads at its natural size.
     */
    public static Bitmap loadAssetBitmap$default(BrushMultiBitmapPattern brushMultiBitmapPattern, String str, Integer num, Integer num2, int i, Object obj) {
        if ((i & 2) != 0) {
            num = null;
        }
        if ((i & 4) != 0) {
            num2 = null;
        }
        return brushMultiBitmapPattern.loadAssetBitmap(str, num, num2);
    }

    @Override
    public PenType getPenType() {
        return PenType.SHAPE;
    }

    /**
     * Saves the current index as lastIndex and returns the next one without storing it; callers
     * assign the result to penIndex. In order, with three bitmaps index 2 wraps to 0; at random,
     * any index from 0 to size-1 can come up, including a repeat.
     */
    public final int nextBitmapIndex() {
        int indexPen = this.penIndex;
        lastIndex = indexPen;
        if (this.sequential) {
            return indexPen == CollectionsKt.getLastIndex((List) this.bitmaps) ? 0 : this.penIndex + 1;
        }
        // Random.nextInt needs a positive bound, so this throws IllegalArgumentException if
        // bitmaps is empty.
        return this.random.nextInt(this.bitmaps.size());
    }

    @Override
    public void startStroke(float x, float y) {
        double d;
        PointF pointF = this.lastPoint;
        pointF.x = x;
        pointF.y = y;
        Bitmap bitmap = this.bitmaps.get(this.penIndex);
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmapsPen[indexPen]");
        // Offsets are half the scaled image size, so the translate shifts the image up and left of
        // the touch point before rotation and scale pivot on that point.
        float width = (bitmap.getWidth() * this.scale) / 2;
        float height = (bitmap.getHeight() * this.scale) / 2;
        float translateX = x - width;
        float translateY = y - height;
        // A random sign times a random 0..89 value gives an angle between -89 and 89 degrees.
        if (this.random.nextBoolean()) {
            d = -1;
        } else {
            d = 1.0d;
        }
        this.matrix.reset();
        this.matrix.postTranslate(translateX, translateY);
        float angle = ((float) d) * this.random.nextInt(this.maxAngle);
        this.matrix.postRotate(angle, x, y);
        this.matrix.postScale(this.scale, this.scale, x, y);
        // In sequential mode nothing is drawn or stored here; the first stamp appears in
        // continueStroke, where two points give a direction for its angle.
        if (!this.sequential) {
            getCanvas().drawBitmap(bitmap, this.matrix, getPaint());
        }
        ArrayList strokeRecords = getStrokes();
        ArrayList steps = new ArrayList();
        if (!this.sequential) {
            StrokePosition strokePosition = new StrokePosition(translateX, translateY);
            StrokeMode mode = StrokeMode.START;
            steps.add(new StrokeStep(strokePosition, mode, new BrushTransform(this.scale, angle, this.penIndex, new PointF(x, y))));
        }
        // A record is added even when steps is empty, because continueStroke appends to the last
        // record and CollectionsKt.last throws if none exists.
        strokeRecords.add(new StrokeRecord(steps, getPendingStrokeWidth(), getPendingColor()));
        // Advances only after this stamp has used the current index.
        this.penIndex = nextBitmapIndex();
    }

    public final void loadBitmaps(int color) {
        // Clearing first makes a reload replace every image instead of adding to the list.
        bitmaps.clear();

        // Empty input is rejected before anything is built, which leaves bitmaps empty.
        if (pathImages.isEmpty()) {
            throw new RuntimeException("BrushMultiBitmapPattern can't empty pathImage");
        }

        if (isSvg) {
            for (String svgCode : (List<String>) pathImages) {
                Bitmap bitmap = renderSvgWithColor(svgCode, color);
                Bitmap bitmapScaleToWidth = scaleToWidth(bitmap, (int) getBrushWidth());
                // createScaledBitmap can return the same object when no resize is needed, so the
                // source is recycled only when a distinct bitmap came back.
                if (bitmapScaleToWidth != bitmap) {
                    bitmap.recycle();
                }
                bitmaps.add(bitmapScaleToWidth);
            }
        } else {
            // Asset mode resets the brush width from the screen width; a 1080 px wide screen gives
            // 216.
            setMaxWidth(Resources.getSystem().getDisplayMetrics().widthPixels / 5f);
            for (String path : (List<String>) pathImages) {
                Bitmap bitmap = loadAssetBitmap$default(this, path, null, null, 6, null);
                // Assets that fail to open or decode come back null and are skipped, so bitmaps
                // can hold fewer entries than pathImages.
                if (bitmap != null) {
                    bitmaps.add(bitmap);
                }
            }

            // Starting at 1 keeps the division below from dividing by zero when no asset loaded.
            int maxWidth = 1;

            // first bitmap with the largest width
            Bitmap maxBitmapWidth = null;
            for (Bitmap bitmap : bitmaps) {
                if (maxBitmapWidth == null || maxBitmapWidth.getWidth() < bitmap.getWidth()) {
                    maxBitmapWidth = bitmap;
                }
            }

            if (maxBitmapWidth != null) {
                maxWidth = maxBitmapWidth.getWidth();
            }

            // Example: brush width 216 and a widest image of 432 give baseScale 0.5, minScale
            // about 0.083 and a starting scale of 0.25.
            baseScale = getBrushWidth() / maxWidth;
            minScale = baseScale / 6;
            scale = baseScale / 2;
        }
    }

    @Override
    public void continueStroke(float x, float y) {
        double d;
        // Distance from the last drawn stamp, not from the previous touch event, so small moves
        // add up until a stamp fits.
        float sqrt = (float) Math.sqrt((float) Math.pow(x - this.lastPoint.x, 2.0d) + ((float) Math.pow(y - this.lastPoint.y, 2.0d)));
        Bitmap bitmap = this.bitmaps.get(this.penIndex);
        Intrinsics.checkNotNullExpressionValue(bitmap, "bitmapsPen[indexPen]");
        int i = this.lastIndex;
        // lastIndex may be past the end after a reload shrinks the list, in which case the current
        // image stands in for it.
        Bitmap bitmap2 = (Bitmap) CollectionsKt.getOrNull(this.bitmaps, i);
        if (bitmap2 == null) {
            bitmap2 = bitmap;
        }
        // Sums of both scaled sizes; the test below needs the move to reach half of each sum,
        // which is the average size of the two images.
        float width = (bitmap.getWidth() * this.scale) + (bitmap2.getWidth() * this.scale);
        float height = (bitmap.getHeight() * this.scale) + (bitmap2.getHeight() * this.scale);
        // Example: two 200x100 images at scale 0.5 need at least 100 px of travel for width and 50
        // px for height, so width decides.
        if (sqrt >= width / 2 && sqrt >= height / 2) {
            float width2 = (bitmap.getWidth() * this.scale) / 2;
            float height2 = (bitmap.getHeight() * this.scale) / 2;
            float translateX = x - width2;
            float translateY = y - height2;
            if (this.sequential) {
                // Sequential stamps are turned to face the direction of travel.
                d = angleBetween(this.lastPoint, new PointF(x, y));
            } else {
                if (this.random.nextBoolean()) {
                    d = -1;
                } else {
                    d = 1.0d;
                }
                d *= this.random.nextInt(this.maxAngle);
            }
            float angle = (float) d;
            this.matrix.reset();
            this.matrix.postTranslate(translateX, translateY);
            this.matrix.postRotate(angle, x, y);
            this.matrix.postScale(this.scale, this.scale, x, y);
            getCanvas().drawBitmap(bitmap, this.matrix, getPaint());
            // lastPoint moves only when a stamp is drawn.
            this.lastPoint.set(x, y);
            ((StrokeRecord) CollectionsKt.last(getStrokes())).getPaths().add(new StrokeStep(new StrokePosition(translateX, translateY), StrokeMode.MOVE, new BrushTransform(this.scale, angle, this.penIndex, new PointF(x, y))));
            // The index advances only when a stamp is drawn.
            this.penIndex = nextBitmapIndex();
        }
    }

    /**
     * dx is passed as the first atan2 argument, so the angle is measured from the +y axis; with
     * screen y growing downward, moving up gives 0, right gives 90, down gives 180 and left gives
     * 270 degrees.
     */
    public final double angleBetween(PointF point1, PointF point2) {
        Intrinsics.checkNotNullParameter(point1, "point1");
        Intrinsics.checkNotNullParameter(point2, "point2");
        return 180 - Math.toDegrees(Math.atan2(point2.x - point1.x, point2.y - point1.y));
    }

    /**
     * Renders the parsed SVG to a Picture and copies it into an ARGB_8888 bitmap of the picture's
     * size; a parse failure surfaces as IllegalArgumentException and aborts loadBitmaps.
     */
    public final Bitmap renderSvgToBitmap(String svgCode) {
        Intrinsics.checkNotNullParameter(svgCode, "svgCode");
        Picture svgPicture;
        try {
            svgPicture = SVG.getFromString(svgCode).renderToPicture();
        } catch (SVGParseException e) {
            throw new IllegalArgumentException(e);
        }
        Bitmap bitmap = Bitmap.createBitmap(svgPicture.getWidth(), svgPicture.getHeight(), Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(picture.wid\u2026 Bitmap.Config.ARGB_8888)");
        svgPicture.draw(new Canvas(bitmap));
        return bitmap;
    }

    public final Bitmap renderSvgWithColor(String svgCode, int color) {
        Intrinsics.checkNotNullParameter(svgCode, "contentOriginSvg");
        // Tints by a literal, case-sensitive text replacement of every "#fff" with the color's hex
        // form before parsing; uppercase "#FFF" is left as it is.
        return renderSvgToBitmap(StringsKt.replace(svgCode, "#fff", ColorParser.INSTANCE.toHex(color), false));
    }


    public final Bitmap scaleToWidth(Bitmap bitmap, int targetWidth) {
        // Width is clamped to at least 1 and height follows the aspect ratio, truncated: 1000x600
        // scaled to 500 gives 500x300.
        int max = Math.max(1, targetWidth);
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, max, (int) (((float) max / bitmap.getWidth()) * bitmap.getHeight()), false);
        Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(bitma\u2026h, height.toInt(), false)");
        return createScaledBitmap;
    }

    /**
     * Reapplies the pending color and width; both setters act only when getMode() is 1, and
     * setColor reloads only if the color differs from the current one.
     */
    @Override
    public void endStroke(float x, float y) {
        // Bitmaps are reloaded before scale is restored.
        setColor(getPendingColor());
        setStrokeWidth(getPendingStrokeWidth());
    }

    @Override
    public boolean matchesPath(List list) {
        // A null list never matches.
        if (list != null) {
            return sameElements(pathImages, list);
        }
        return false;
    }

    // Checks whether two lists have the same elements in the same order
    public final boolean sameElements(List<?> list, List<?> other) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        Intrinsics.checkNotNullParameter(other, "other");
        // Equal lists, including the same instance, return early; otherwise sizes must match
        // before elements are compared by index.
        if (Intrinsics.areEqual(list, other)) return true;
        if (list.size() != other.size()) return false;
        int index = 0;
        for (Object element : list) {
            int i = index;
            index = i + 1;
            // Guards against the counter wrapping past Integer.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            if (!Intrinsics.areEqual(element, other.get(i))) return false;
        }
        return true;
    }

    @Override
    public void drawHistory(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // The canvas is stored on the base class, so later stamps from continueStroke also go to
        // it.
        setCanvas(canvas);
        for (final Object obj : getHistory()) {
            Iterator<Object> iterator = ((Iterable<Object>) ((StrokeRecord) obj).getPaths()).iterator();
            while (iterator.hasNext()) {
                final StrokeStep strokeStep = (StrokeStep) iterator.next();
                matrix.reset();
                // The stored position is the offset used before rotation, and rotation and scale
                // pivot on the stored touch point, matching the order used when the stamp was
                // first drawn.
                matrix.postTranslate(strokeStep.getPosition().getX(), strokeStep.getPosition().getY());
                BrushTransform brushTransform = strokeStep.getTransform();
                // Images are looked up by stored index in the current list, so after a reload with
                // a new color the history redraws with the new images; steps with no transform or
                // with an index past the end are skipped.
                Bitmap bitmap = (Bitmap) CollectionsKt.getOrNull(this.bitmaps, brushTransform != null ? brushTransform.getBitmapIndex() : 0);
                if (brushTransform != null && bitmap != null) {
                    matrix.postRotate(brushTransform.getRotation(), brushTransform.getCenter().x, brushTransform.getCenter().y);
                    matrix.postScale(brushTransform.getScale(), brushTransform.getScale(), brushTransform.getCenter().x, brushTransform.getCenter().y);
                    canvas.drawBitmap(bitmap, matrix, getPaint());
                }
            }
        }
    }

    @Override
    public void drawStrokes(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        setCanvas(canvas);
        // Replays the records from getStrokes() with the same per-step transform that drawHistory
        // uses for getHistory().
        for (final Object obj : getStrokes()) {
            Iterator<Object> iterator = ((Iterable<Object>) ((StrokeRecord) obj).getPaths()).iterator();
            while (iterator.hasNext()) {
                final StrokeStep strokeStep = (StrokeStep) iterator.next();
                matrix.reset();
                matrix.postTranslate(strokeStep.getPosition().getX(), strokeStep.getPosition().getY());
                BrushTransform brushTransform = strokeStep.getTransform();
                Bitmap bitmap = (Bitmap) CollectionsKt.getOrNull(this.bitmaps, brushTransform != null ? brushTransform.getBitmapIndex() : 0);
                if (brushTransform != null && bitmap != null) {
                    matrix.postRotate(brushTransform.getRotation(), brushTransform.getCenter().x, brushTransform.getCenter().y);
                    matrix.postScale(brushTransform.getScale(), brushTransform.getScale(), brushTransform.getCenter().x, brushTransform.getCenter().y);
                    canvas.drawBitmap(bitmap, matrix, getPaint());
                }
            }
        }
    }

    /**
     * Handles three cases: a positive width alone that is smaller than the image scales
     * proportionally; width and height together scale exactly, unless either is 0 or less;
     * anything else returns the decoded image as is. Example: width 200 on an 800x600 image gives
     * 200x150.
     */
    public final Bitmap loadAssetBitmap(String str, Integer width, Integer height) {
        Intrinsics.checkNotNullParameter(str, "filePath");
        AssetManager assets = this.context.getAssets();
        Intrinsics.checkNotNullExpressionValue(assets, "context.assets");
        Bitmap bitmap = null;
        // try-with-resources closes the asset stream on every path; an IOException is printed and
        // null is returned.
        try (InputStream open = assets.open(str)) {
            Intrinsics.checkNotNullExpressionValue(open, "assetManager.open(filePath)");
            Bitmap decodeStream = BitmapFactory.decodeStream(open);
            if ((width != null ? width.intValue() : 0) > 0 && height == null && width.intValue() < decodeStream.getWidth()) {
                float f = width.intValue() / (float) decodeStream.getWidth();
                float height2 = decodeStream.getHeight();
                float f2 = height2 * f;
                Bitmap scaledBitmap_ = Bitmap.createScaledBitmap(decodeStream, width.intValue(), (int) f2, false);
                Intrinsics.checkNotNullExpressionValue(scaledBitmap_, "createScaledBitmap(bitma\u2026dth, newH.toInt(), false)");
                // The original is recycled only when a new bitmap was produced, since the same
                // object can come back.
                if (Intrinsics.areEqual(decodeStream, scaledBitmap_)) {
                    bitmap = decodeStream;
                } else {
                    bitmap = scaledBitmap_;
                    decodeStream.recycle();
                }
            } else if (width != null && height != null) {
                if (width.intValue() <= 0 || height.intValue() <= 0) {
                    bitmap = decodeStream;
                } else {
                    Bitmap createScaledBitmap = Bitmap.createScaledBitmap(decodeStream, width.intValue(), height.intValue(), false);
                    Intrinsics.checkNotNullExpressionValue(createScaledBitmap, "createScaledBitmap(bitmap, width, height, false)");
                    if (Intrinsics.areEqual(decodeStream, createScaledBitmap)) {
                        bitmap = decodeStream;
                    } else {
                        bitmap = createScaledBitmap;
                        decodeStream.recycle();
                    }
                }
            } else {
                // BitmapFactory.decodeStream returns null for data it can't decode, and that null
                // is passed on here.
                bitmap = decodeStream;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reports the ordering mode fixed in the constructor.
     */
    @Override
    public boolean isSequential() {
        return this.sequential;
    }
}
