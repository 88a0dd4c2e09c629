// Stand-in for uCrop's com.yalantis.ucrop.view.GestureCropImageView (a usable uCrop can't be had
// here). Shows the image from setImageUri under the crop frame, lets the user move it with one
// finger and zoom it with two (it always keeps the frame covered), and cropAndSaveImage cuts the
// framed part out of the full bitmap and writes it to the output Uri.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Lets the user pan and pinch-zoom an image under a crop frame, then writes the framed part to the
 * output Uri. In this stub the class extends View and draws the bitmap itself, while uCrop's
 * GestureCropImageView is an ImageView subclass. This stub has no rotation gesture and no
 * double-tap zoom, both of which uCrop's view handles.
 */
public class GestureCropImageView extends View {
    private static final int MAX_SIDE = 2048;

    private final Matrix imageMatrix = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final RectF cropRect = new RectF();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private Uri outputUri;
    private float lastX;
    private float lastY;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float factor = detector.getScaleFactor();
                        imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        keepCropCovered();
                        invalidate();
                        return true;
                    }
                });
    }

    /** Reads the image (sampled down to at most MAX_SIDE pixels a side) and keeps the output Uri. */
    public void setImageUri(Uri inputUri, Uri outputUri) throws Exception {
        // In this stub the image is opened and decoded on the calling thread before setImageUri
        // returns, while uCrop decodes it in a background task and reports the result through a
        // callback.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded;
        try (InputStream in = getContext().getContentResolver().openInputStream(inputUri)) {
            decoded = BitmapFactory.decodeStream(in, null, options);
        }
        if (decoded == null) {
            throw new IOException("Cannot decode image: " + inputUri);
        }
        this.bitmap = decoded;
        this.outputUri = outputUri;
        fitToCrop();
    }

    void setCropRect(RectF rect) {
        cropRect.set(rect);
        fitToCrop();
    }

    /** Scales the image to just cover the crop frame and centres it there. */
    private void fitToCrop() {
        if (bitmap == null || cropRect.isEmpty()) {
            invalidate();
            return;
        }
        float scale = Math.max(cropRect.width() / bitmap.getWidth(),
                cropRect.height() / bitmap.getHeight());
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2f,
                cropRect.centerY() - bitmap.getHeight() * scale / 2f);
        invalidate();
    }

    /** Zooms back in and slides the image so that no part of the crop frame is left empty. */
    private void keepCropCovered() {
        if (bitmap == null || cropRect.isEmpty()) {
            return;
        }
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        imageMatrix.mapRect(shown);
        float grow = Math.max(cropRect.width() / shown.width(), cropRect.height() / shown.height());
        if (grow > 1f) {
            imageMatrix.postScale(grow, grow, cropRect.centerX(), cropRect.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            imageMatrix.mapRect(shown);
        }
        float dx = shown.left > cropRect.left ? cropRect.left - shown.left
                : (shown.right < cropRect.right ? cropRect.right - shown.right : 0f);
        float dy = shown.top > cropRect.top ? cropRect.top - shown.top
                : (shown.bottom < cropRect.bottom ? cropRect.bottom - shown.bottom : 0f);
        imageMatrix.postTranslate(dx, dy);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, imageMatrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepCropCovered();
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(remaining);
                lastY = event.getY(remaining);
                return true;
            default:
                return true;
        }
    }

    /** Cuts the framed part out of the bitmap, saves it to the output Uri and reports it. */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        if (bitmap == null || outputUri == null || cropRect.isEmpty()) {
            callback.onCropFailure(new IllegalStateException("No image to crop"));
            return;
        }
        // Cropping, compressing and the callback all run here on the calling thread, while uCrop
        // crops and saves in a background task and calls back afterwards.
        Matrix inverse = new Matrix();
        imageMatrix.invert(inverse);
        RectF inBitmap = new RectF(cropRect);
        inverse.mapRect(inBitmap);
        int left = Math.max(0, Math.round(inBitmap.left));
        int top = Math.max(0, Math.round(inBitmap.top));
        int width = Math.min(bitmap.getWidth() - left, Math.round(inBitmap.width()));
        int height = Math.min(bitmap.getHeight() - top, Math.round(inBitmap.height()));
        if (width <= 0 || height <= 0) {
            callback.onCropFailure(new IllegalStateException("Crop frame lies outside the image"));
            return;
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, left, top, width, height);
        try (OutputStream out = open(outputUri)) {
            cropped.compress(format, quality, out);
        } catch (IOException e) {
            callback.onCropFailure(e);
            return;
        }
        callback.onBitmapCropped(outputUri, left, top, width, height);
    }

    private OutputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme()) || uri.getScheme() == null) {
            return new FileOutputStream(uri.getPath());
        }
        OutputStream out = getContext().getContentResolver().openOutputStream(uri);
        if (out == null) {
            throw new IOException("Cannot write to " + uri);
        }
        return out;
    }
}
