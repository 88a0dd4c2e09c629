package com.obrerex.photogridbuilder.path;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

import com.obrerex.fotogrids.view.ImageObject;

/**
 * A picture on the free-grid canvas, placed, moved, pinched and turned as the grid collage's
 * ImageObject: a photo in a frame (bmp), shown only inside the frame's outline (path) while
 * clipping is on; a loose photo, which may have a white border of borderSize pixels; a sticker;
 * or a text rendered to a bitmap. A photo keeps the file it came from (url) and its frame's
 * rectangle in the template (originalRect).
 */
public class ImageObjectPath extends ImageObject {
    public int borderSize;
    private Path path;
    private RectF originalRect;
    private String url;
    private boolean border, bmp, sticker, text;
    private boolean clipping = true;
    private boolean firstLoad = true;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public ImageObjectPath(Bitmap bitmap, Resources resources) {
        super(bitmap, resources);
    }

    /**
     * Fits the picture to its frame, filling the outline's bounds, centred on them (a picture
     * with no frame keeps its place and scale). A first load also sets it upright.
     */
    public void load(Resources resources) {
        float cx = centerX, cy = centerY, scale = scaleX;
        if (path != null) {
            RectF r = new RectF();
            path.computeBounds(r, true);
            scale = Math.max(r.width() / bitmap.getWidth(), r.height() / bitmap.getHeight());
            cx = r.centerX();
            cy = r.centerY();
        }
        float keptAngle = angle;
        load(resources, cx, cy, scale);
        if (!firstLoad) {
            angle = keptAngle;
        }
        firstLoad = false;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        if (clipping && path != null) {
            canvas.clipPath(path);
        }
        if (border && borderSize > 0 && bitmap != null) {
            canvas.save();
            canvas.rotate((float) Math.toDegrees(angle), centerX, centerY);
            paint.setColor(Color.WHITE);
            canvas.drawRect(getMinX() - borderSize, getMinY() - borderSize, getMaxX() + borderSize,
                    getMaxY() + borderSize, paint);
            canvas.restore();
        }
        super.draw(canvas);
        canvas.restore();
    }

    /** A framed photo is taken by a touch anywhere in its frame, any other picture on itself. */
    @Override
    public boolean containsPoint(float x, float y) {
        if (clipping && path != null) {
            RectF r = new RectF();
            path.computeBounds(r, true);
            Region region = new Region();
            region.setPath(path, new Region((int) r.left, (int) r.top, (int) r.right, (int) r.bottom));
            return region.contains((int) x, (int) y);
        }
        return super.containsPoint(x, y);
    }

    /** The frame's outline, or for a picture with none, its own outline as drawn. */
    public Path getPath() {
        if (path != null) {
            return path;
        }
        Path outline = new Path();
        outline.addRect(getMinX(), getMinY(), getMaxX(), getMaxY(), Path.Direction.CW);
        Matrix turn = new Matrix();
        turn.setRotate((float) Math.toDegrees(angle), centerX, centerY);
        outline.transform(turn);
        return outline;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    /** The picture's box, upright, in view pixels. */
    public float getMinX() {
        return centerX - bitmap.getWidth() * scaleX / 2;
    }

    public float getMaxX() {
        return centerX + bitmap.getWidth() * scaleX / 2;
    }

    public float getMinY() {
        return centerY - bitmap.getHeight() * scaleY / 2;
    }

    public float getMaxY() {
        return centerY + bitmap.getHeight() * scaleY / 2;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public Paint getPaint() {
        return paint;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public RectF getOriginalRect() {
        return originalRect;
    }

    public void setOriginalRect(RectF originalRect) {
        this.originalRect = originalRect;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isBorder() {
        return border;
    }

    public void setBorder(boolean border) {
        this.border = border;
    }

    public boolean isBmp() {
        return bmp;
    }

    public void setBmp(boolean bmp) {
        this.bmp = bmp;
    }

    public boolean isClipping() {
        return clipping;
    }

    public void setClipping(boolean clipping) {
        this.clipping = clipping;
    }

    @Override
    public boolean isSticker() {
        return sticker;
    }

    public void setSticker(boolean sticker) {
        this.sticker = sticker;
    }

    public boolean isText() {
        return text;
    }

    public void setText(boolean text) {
        this.text = text;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
}
