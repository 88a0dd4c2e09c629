/*
 * Turns one source bitmap into filtered previews and caches them. effectsBitmap shrinks the source
 * to fit width x height, then applies the filter: 3 x 3 kernels or tone curves for four of them,
 * and a colour matrix drawn through a Paint for the rest. The result is stored under the filter
 * name plus tag. setBitmap must come first, and switching to another bitmap empties the cache;
 * DisplayImage puts the result in a button.
 */
package com.obrerex.fotogrids.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Applies the editors' filters (Constant.FILTERS) to the bitmap it is given: colour filters as
 * colour matrices, and Sharpen, Blur, Gama and Posterize on the pixels. Results no larger than
 * width x height are kept by filter and tag until the bitmap changes or clearCache; DisplayImage
 * puts a filter's preview in a button of the filter strip.
 */
public class EffectsLoader {
    /**
     * Zero or less means no limit; above zero, the first-stored entry is dropped once the map is
     * full.
     */
    private final int cacheLimit;
    private final int width;
    private final int height;
    private Bitmap bitmap;
    /**
     * Insertion order, not access order: get does not move an entry, so eviction drops the oldest
     * stored result even when it is often used.
     */
    private final Map<String, Bitmap> cache = new LinkedHashMap<String, Bitmap>();

    /** cacheLimit: how many filtered bitmaps are kept (0: all); width, height: the largest result. */
    public EffectsLoader(Context context, int cacheLimit, int width, int height) {
        this.cacheLimit = cacheLimit;
        this.width = width;
        this.height = height;
    }

    public void setBitmap(Bitmap bitmap) {
        // Compared by identity: passing the same object again keeps the cache, even if its pixels
        // have changed.
        if (this.bitmap != bitmap) {
            clearCache();
        }
        this.bitmap = bitmap;
    }

    public void clearCache() {
        cache.clear();
    }

    /** Shows the filter's preview in the button and hides the strip item's progress bar. */
    public void DisplayImage(Constant.FILTERS filter, String tag, Context context, ImageView button, ProgressBar progressBar) {
        // A null preview leaves the button's image as it was, but the progress bar is still
        // hidden.
        Bitmap preview = effectsBitmap(filter, tag);
        if (preview != null) {
            button.setImageBitmap(preview);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /** The bitmap with the filter applied, or null when there is no bitmap. */
    public Bitmap effectsBitmap(Constant.FILTERS filter, String tag) {
        // A recycled source cannot be read, so it is handled like no bitmap.
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        String key = filter.name() + tag;
        Bitmap result = cache.get(key);
        if (result == null) {
            // Filters the fitted bitmap, so no cached result is larger than width x height.
            result = apply(filter, fit(bitmap));
            // Evicting before the put keeps the map at no more than cacheLimit entries.
            if (cacheLimit > 0 && cache.size() >= cacheLimit) {
                cache.remove(cache.keySet().iterator().next());
            }
            cache.put(key, result);
        }
        return result;
    }

    private Bitmap fit(Bitmap source) {
        // Returned as is when it already fits; apply only reads its input, so the caller's bitmap
        // is left unchanged.
        if (source.getWidth() <= width && source.getHeight() <= height) {
            return source;
        }
        // One scale for both sides keeps the aspect ratio: 1000 x 500 fitted into 200 x 200 takes
        // min(0.2, 0.4) = 0.2 and gives 200 x 100; Math.max keeps each side at least 1 px.
        float scale = Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        return Bitmap.createScaledBitmap(source, Math.max(1, (int) (source.getWidth() * scale)),
                Math.max(1, (int) (source.getHeight() * scale)), true);
    }

    private static Bitmap apply(Constant.FILTERS filter, Bitmap source) {
        switch (filter) {
            case Original:
                // A copy, so the cached result is never the source bitmap itself.
                return source.copy(Bitmap.Config.ARGB_8888, true);
            case Sharpen:
                // The weights sum to 1, so flat areas keep their colour while differences from the
                // four neighbours are amplified.
                return convolve(source, new float[] {0, -1, 0, -1, 5, -1, 0, -1, 0});
            case Blur:
                return convolve(source, new float[] {1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f, 1 / 9f});
            case Gama:
                // Gamma 0.6 lifts the midtones: a channel value of 128 becomes about 169.
                return curve(source, 0, 0.6);
            case Posterize:
                // Four levels: each channel snaps to 0, 85, 170 or 255, so 100 becomes 85.
                return curve(source, 4, 1);
            default:
                return matrix(source, colorMatrix(filter));
        }
    }

    /**
     * Reached only for filters that apply does not handle itself. ColorMatrix rows are five wide,
     * and the fifth entry is an offset on the 0 to 255 scale; results are clamped when drawn.
     */
    private static ColorMatrix colorMatrix(Constant.FILTERS filter) {
        switch (filter) {
            case Sepia: return sepia(1f);
            case Saturate: return saturation(1.8f);
            case Contrast: return contrast(1.5f);
            // Each colour channel becomes 255 minus itself; alpha is kept.
            case Invert: return new ColorMatrix(new float[] {-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
            case Alpha: return scale(1f, 1f, 1f, 0.5f);
            case Brighten: return offset(40f);
            case BoostRed: return scale(1.4f, 1f, 1f, 1f);
            case Adjust: return join(contrast(1.15f), saturation(1.2f));
            case Slumber: return join(saturation(0.6f), scale(1.05f, 0.95f, 0.85f, 1f), offset(-15f));
            case Perpeta: return scale(0.85f, 1.05f, 1.2f, 1f);
            case Greenish: return scale(0.9f, 1.3f, 0.9f, 1f);
            case Expose: return scale(1.3f, 1.3f, 1.3f, 1f);
            case EarlyBird: return join(sepia(0.5f), offset(10f));
            case Lomo: return join(contrast(1.4f), saturation(1.3f));
            case Bluegreen: return scale(0.7f, 1.1f, 1.25f, 1f);
            case Sepia2: return sepia(0.6f);
            case Pop1: return saturation(2.2f);
            case Pop2: return join(contrast(1.3f), saturation(1.8f));
            case RedScale: return new ColorMatrix(new float[] {0.6f, 0.8f, 0.2f, 0, 0, 0.2f, 0.3f, 0.1f, 0, 0, 0.1f, 0.1f, 0.1f, 0, 0, 0, 0, 0, 1, 0});
            case Anna1: return join(saturation(0.8f), scale(1.1f, 1f, 1.15f, 1f));
            case Anna2: return join(contrast(1.2f), scale(1.15f, 1.05f, 0.9f, 1f));
            case EarlyBird2: return join(sepia(0.3f), contrast(1.2f));
            case Gray: return saturation(0f);
            case Toster: return join(scale(1.25f, 1.05f, 0.8f, 1f), offset(10f));
            default:
                // DXeffect1 to 39: the hue turned by 9 degrees a step, a little more saturated.
                int step = filter.ordinal() - Constant.FILTERS.DXeffect1.ordinal() + 1;
                // step comes from the enum's declaration order, so the DX constants must stay
                // consecutive; any other unlisted filter also lands here, with its own ordinal
                // offset.
                return join(hue(step * 9f), saturation(1.2f));
        }
    }

    /**
     * postConcat applies each matrix after the ones before it, so matrices act in argument order:
     * Slumber desaturates, then scales, then darkens by 15.
     */
    private static ColorMatrix join(ColorMatrix... matrices) {
        ColorMatrix result = new ColorMatrix();
        for (ColorMatrix m : matrices) {
            result.postConcat(m);
        }
        return result;
    }

    private static ColorMatrix saturation(float s) {
        ColorMatrix m = new ColorMatrix();
        m.setSaturation(s);
        return m;
    }

    private static ColorMatrix scale(float r, float g, float b, float a) {
        ColorMatrix m = new ColorMatrix();
        m.setScale(r, g, b, a);
        return m;
    }

    private static ColorMatrix offset(float o) {
        // Adds o to red, green and blue; Brighten's 40 turns 100 into 140.
        return new ColorMatrix(new float[] {1, 0, 0, 0, o, 0, 1, 0, 0, o, 0, 0, 1, 0, o, 0, 0, 0, 1, 0});
    }

    private static ColorMatrix contrast(float c) {
        // Scales each channel about 128, which stays fixed: with c = 1.5, t = -64, so 200 becomes
        // 236 and 50 becomes 11.
        float t = 128f * (1 - c);
        return new ColorMatrix(new float[] {c, 0, 0, 0, t, 0, c, 0, 0, t, 0, 0, c, 0, t, 0, 0, 0, 1, 0});
    }

    /** The sepia tone mixed in by amount (0: none, 1: full). */
    private static ColorMatrix sepia(float amount) {
        float[] sepia = {0.393f, 0.769f, 0.189f, 0.349f, 0.686f, 0.168f, 0.272f, 0.534f, 0.131f};
        float[] m = new float[20];
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 3; col++) {
                float identity = row == col ? 1f : 0f;
                // Blends identity and sepia entry by entry, skipping the offset column; at amount
                // 0.5, red-from-red is 1 + (0.393 - 1) x 0.5 = 0.6965.
                m[row * 5 + col] = identity + (sepia[row * 3 + col] - identity) * amount;
            }
        }
        // Index 18 is alpha-from-alpha; left at zero, every pixel would come out fully
        // transparent.
        m[18] = 1f;
        return new ColorMatrix(m);
    }

    private static ColorMatrix hue(float degrees) {
        ColorMatrix m = new ColorMatrix();
        // Rotations about the red, green and blue axes by the same angle, applied in that order.
        m.setRotate(0, degrees);
        ColorMatrix g = new ColorMatrix();
        g.setRotate(1, degrees);
        ColorMatrix b = new ColorMatrix();
        b.setRotate(2, degrees);
        return join(m, g, b);
    }

    private static Bitmap matrix(Bitmap source, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }

    /** Each channel through a gamma curve, then cut to levels steps (0: not cut). */
    private static Bitmap curve(Bitmap source, int levels, double gamma) {
        // A lookup table computes the curve once per channel value, not once per pixel.
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            double v = Math.pow(i / 255.0, gamma);
            // Levels of 0 or 1 skip the cut, which also avoids dividing by levels - 1 = 0.
            if (levels > 1) {
                v = Math.round(v * (levels - 1)) / (double) (levels - 1);
            }
            table[i] = (int) Math.round(v * 255);
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            // Alpha passes through; each colour channel is looked up in the table.
            pixels[i] = (p & 0xFF000000) | (table[(p >> 16) & 0xFF] << 16) | (table[(p >> 8) & 0xFF] << 8) | table[p & 0xFF];
        }
        // createBitmap from an int array gives an immutable bitmap; the copy makes the result
        // mutable.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    /** A 3 x 3 convolution of the colour channels; the edge pixels repeat outward. */
    private static Bitmap convolve(Bitmap source, float[] kernel) {
        int w = source.getWidth();
        int h = source.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    // k % 3 - 1 and k / 3 - 1 give offsets from -1 to 1; clamping the index
                    // repeats the edge, so at x = 0, k = 0 reads column 0.
                    int sx = Math.min(w - 1, Math.max(0, x + k % 3 - 1));
                    int sy = Math.min(h - 1, Math.max(0, y + k / 3 - 1));
                    int p = in[sy * w + sx];
                    r += ((p >> 16) & 0xFF) * kernel[k];
                    g += ((p >> 8) & 0xFF) * kernel[k];
                    b += (p & 0xFF) * kernel[k];
                }
                // Alpha is the centre pixel's own; the colour sums are rounded and clamped.
                out[y * w + x] = (in[y * w + x] & 0xFF000000) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
            }
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }

    private static int clamp(float v) {
        // Keeps sums within 0 to 255: sharpening a black pixel among four white neighbours gives
        // -1020, stored as 0.
        return Math.min(255, Math.max(0, Math.round(v)));
    }
}
