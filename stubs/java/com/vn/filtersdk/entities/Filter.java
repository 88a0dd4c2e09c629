// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): a named filter. It is a colour
// preset (a 4x5 colour matrix) plus the adjustments of the FilterInputSource it came from
// (brightness, contrast, exposure, saturation, hue, white balance as one more colour matrix, then
// sharpening and a vignette). It renders on the GPU as a GPUImage filter group, and on the CPU
// with apply(Bitmap), which gives the same result pixel by pixel.
package com.vn.filtersdk.entities;

import android.graphics.Bitmap;
import android.graphics.PointF;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;

import java.util.Arrays;
import java.util.List;

public class Filter extends GPUImageFilterGroup {
    static final String ORIGINAL = "Original";
    private static final float LUM_R = 0.2126f;
    private static final float LUM_G = 0.7152f;
    private static final float LUM_B = 0.0722f;

    private final String name;
    /** Row-major 4x5 matrix; the fifth column is an offset in 0..1 units. */
    private final float[] preset;
    private float brightness;
    private float contrast;
    private float exposure;
    private float saturation;
    private float hue;
    private float whiteBalance;
    private float sharpness;
    private float vignette;

    public Filter(String name, float[] colorMatrix) {
        this.name = name;
        this.preset = colorMatrix.clone();
    }

    public String getName() {
        return name;
    }

    /** The built-in presets, "Original" first; new objects on every call, one per use. */
    public static List<Filter> getPresets() {
        return Arrays.asList(
                original(),
                new Filter("Mono", saturationMatrix(0f)),
                new Filter("Sepia", new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0}),
                new Filter("Warm", scaleMatrix(1.10f, 1.0f, 0.85f, 0.02f)),
                new Filter("Cool", scaleMatrix(0.90f, 1.0f, 1.10f, 0.02f)),
                new Filter("Fade", concat(contrastMatrix(0.75f), saturationMatrix(0.7f))),
                new Filter("Vivid", concat(contrastMatrix(1.15f), saturationMatrix(1.5f))));
    }

    /** The preset that leaves colours as they are. */
    static Filter original() {
        return new Filter(ORIGINAL, identity());
    }

    /** This preset with the adjustments of source applied after it. */
    Filter withAdjustments(FilterInputSource source) {
        Filter filter = new Filter(name, preset);
        filter.brightness = source.getBrightness().value();
        filter.contrast = source.getContrast().value();
        filter.exposure = source.getExposure().value();
        filter.saturation = source.getSaturation().value();
        filter.hue = source.getHue().value();
        filter.whiteBalance = source.getWhiteBalance().value();
        filter.sharpness = source.getSharpness().value();
        filter.vignette = source.getVignette().value();
        return filter;
    }

    /** Preset, then exposure, brightness, contrast, saturation, hue and white balance. */
    float[] colorMatrix() {
        float[] m = preset.clone();
        float gain = (float) Math.pow(2, exposure);
        m = concat(scaleMatrix(gain, gain, gain, 0f), m);
        m = concat(scaleMatrix(1f, 1f, 1f, brightness * 0.3f), m);
        m = concat(contrastMatrix(1f + contrast * 0.5f), m);
        m = concat(saturationMatrix(1f + saturation), m);
        m = concat(hueMatrix(hue * 180f), m);
        m = concat(scaleMatrix(1f + 0.2f * whiteBalance, 1f, 1f - 0.2f * whiteBalance, 0f), m);
        return m;
    }

    private float sharpenAmount() {
        return sharpness * 2f;
    }

    private float vignetteStart() {
        return 1f - 0.7f * vignette;
    }

    // --- GPU: the stages are built when GPUImage first initialises the filter ---

    @Override
    public void onInit() {
        getFilters().clear();
        addFilter(new ColorMatrixStage(colorMatrix()));
        if (sharpness > 0f) {
            addFilter(new GPUImageSharpenFilter(sharpenAmount()));
        }
        if (vignette > 0f) {
            addFilter(new GPUImageVignetteFilter(new PointF(0.5f, 0.5f), new float[]{0f, 0f, 0f},
                    vignetteStart(), vignetteStart() + 0.3f));
        }
        super.onInit();
    }

    // --- CPU: the same stages on the pixels of a bitmap ---

    /** Returns a filtered copy of source; source itself is left as it is. */
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] m = colorMatrix();
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = transform(pixels[i], m);
        }
        if (sharpness > 0f) {
            pixels = sharpen(pixels, width, height, sharpenAmount());
        }
        if (vignette > 0f) {
            darkenCorners(pixels, width, height, vignetteStart(), vignetteStart() + 0.3f);
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, width, 0, 0, width, height);
        return out;
    }

    private static int transform(int color, float[] m) {
        float a = (color >>> 24) / 255f;
        float r = ((color >> 16) & 0xFF) / 255f;
        float g = ((color >> 8) & 0xFF) / 255f;
        float b = (color & 0xFF) / 255f;
        float nr = m[0] * r + m[1] * g + m[2] * b + m[3] * a + m[4];
        float ng = m[5] * r + m[6] * g + m[7] * b + m[8] * a + m[9];
        float nb = m[10] * r + m[11] * g + m[12] * b + m[13] * a + m[14];
        float na = m[15] * r + m[16] * g + m[17] * b + m[18] * a + m[19];
        return argb(na, nr, ng, nb);
    }

    private static int argb(float a, float r, float g, float b) {
        return channel(a) << 24 | channel(r) << 16 | channel(g) << 8 | channel(b);
    }

    private static int channel(float v) {
        return Math.round(Math.max(0f, Math.min(1f, v)) * 255f);
    }

    /** The sharpen stage's kernel: centre (1 + 4k), the four neighbours -k each, edges clamped. */
    private static int[] sharpen(int[] in, int width, int height, float k) {
        int[] out = new int[in.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int c = in[y * width + x];
                int l = in[y * width + Math.max(0, x - 1)];
                int r = in[y * width + Math.min(width - 1, x + 1)];
                int t = in[Math.max(0, y - 1) * width + x];
                int b = in[Math.min(height - 1, y + 1) * width + x];
                float[] rgb = new float[3];
                for (int s = 0; s < 3; s++) {
                    int shift = 16 - 8 * s;
                    float centre = ((c >> shift) & 0xFF) / 255f;
                    float around = (((l >> shift) & 0xFF) + ((r >> shift) & 0xFF)
                            + ((t >> shift) & 0xFF) + ((b >> shift) & 0xFF)) / 255f;
                    rgb[s] = centre * (1f + 4f * k) - around * k;
                }
                out[y * width + x] = argb((c >>> 24) / 255f, rgb[0], rgb[1], rgb[2]);
            }
        }
        return out;
    }

    /** The vignette stage: towards black by smoothstep(start, end, distance from the centre). */
    private static void darkenCorners(int[] pixels, int width, int height, float start, float end) {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x + 0.5f) / width - 0.5f;
                float dy = (y + 0.5f) / height - 0.5f;
                float t = Math.max(0f, Math.min(1f,
                        ((float) Math.sqrt(dx * dx + dy * dy) - start) / (end - start)));
                float keep = 1f - t * t * (3f - 2f * t);
                int c = pixels[y * width + x];
                pixels[y * width + x] = argb((c >>> 24) / 255f, ((c >> 16) & 0xFF) / 255f * keep,
                        ((c >> 8) & 0xFF) / 255f * keep, (c & 0xFF) / 255f * keep);
            }
        }
    }

    // --- colour matrices (row-major 4x5, offsets in 0..1) ---

    private static float[] identity() {
        return scaleMatrix(1f, 1f, 1f, 0f);
    }

    private static float[] scaleMatrix(float r, float g, float b, float offset) {
        return new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0};
    }

    private static float[] contrastMatrix(float c) {
        float offset = 0.5f * (1f - c);
        return new float[]{
                c, 0, 0, 0, offset,
                0, c, 0, 0, offset,
                0, 0, c, 0, offset,
                0, 0, 0, 1, 0};
    }

    private static float[] saturationMatrix(float s) {
        float r = (1f - s) * LUM_R;
        float g = (1f - s) * LUM_G;
        float b = (1f - s) * LUM_B;
        return new float[]{
                r + s, g, b, 0, 0,
                r, g + s, b, 0, 0,
                r, g, b + s, 0, 0,
                0, 0, 0, 1, 0};
    }

    /** Turns the hue about the grey axis, keeping the luminance. */
    private static float[] hueMatrix(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        return new float[]{
                LUM_R + cos * (1 - LUM_R) - sin * LUM_R,
                LUM_G - cos * LUM_G - sin * LUM_G,
                LUM_B - cos * LUM_B + sin * (1 - LUM_B), 0, 0,
                LUM_R - cos * LUM_R + sin * 0.143f,
                LUM_G + cos * (1 - LUM_G) + sin * 0.140f,
                LUM_B - cos * LUM_B - sin * 0.283f, 0, 0,
                LUM_R - cos * LUM_R - sin * (1 - LUM_R),
                LUM_G - cos * LUM_G + sin * LUM_G,
                LUM_B + cos * (1 - LUM_B) + sin * LUM_B, 0, 0,
                0, 0, 0, 1, 0};
    }

    /** a after b: the matrix that applies b first, then a. */
    private static float[] concat(float[] a, float[] b) {
        float[] out = new float[20];
        for (int row = 0; row < 4; row++) {
            for (int col = 0; col < 5; col++) {
                float sum = col == 4 ? a[row * 5 + 4] : 0f;
                for (int k = 0; k < 4; k++) {
                    sum += a[row * 5 + k] * b[k * 5 + col];
                }
                out[row * 5 + col] = sum;
            }
        }
        return out;
    }

    /** The GPU stage of the colour matrix: colour' = M * colour + offset, clamped. */
    private static final class ColorMatrixStage extends GPUImageFilter {
        private static final String SHADER = ""
                + "varying highp vec2 textureCoordinate;\n"
                + "uniform sampler2D inputImageTexture;\n"
                + "uniform lowp mat4 colorMatrix;\n"
                + "uniform lowp vec4 colorOffset;\n"
                + "void main() {\n"
                + "  lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
                + "  gl_FragColor = clamp(colorMatrix * color + colorOffset, 0.0, 1.0);\n"
                + "}\n";

        private final float[] matrix;
        private int matrixLocation;
        private int offsetLocation;

        ColorMatrixStage(float[] matrix) {
            super(NO_FILTER_VERTEX_SHADER, SHADER);
            this.matrix = matrix;
        }

        @Override
        public void onInit() {
            super.onInit();
            matrixLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "colorMatrix");
            offsetLocation = android.opengl.GLES20.glGetUniformLocation(getProgram(), "colorOffset");
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            // GL reads a mat4 column by column.
            float[] columns = new float[16];
            for (int row = 0; row < 4; row++) {
                for (int col = 0; col < 4; col++) {
                    columns[col * 4 + row] = matrix[row * 5 + col];
                }
            }
            setUniformMatrix4f(matrixLocation, columns);
            setFloatVec4(offsetLocation, new float[]{matrix[4], matrix[9], matrix[14], matrix[19]});
        }
    }
}
