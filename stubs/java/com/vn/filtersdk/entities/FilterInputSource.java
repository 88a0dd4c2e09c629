// Stand-in for the filter SDK com.vn.filtersdk (not to be had here): one image to be filtered and
// its filter settings. It holds the image as loaded (original), as cropped (crop), and the bitmap
// and path the filter works on (the latest of the two, unless set directly), with the chosen preset
// and the eight adjustments. getFilter() gives the preset with these adjustments, ready for GPUImage
// or for Filter.apply(Bitmap).
package com.vn.filtersdk.entities;

import android.graphics.Bitmap;

import java.util.UUID;

public class FilterInputSource {
    private String id = UUID.randomUUID().toString();
    private Bitmap originalBitmap;
    private String originalPath;
    private Bitmap cropBitmap;
    private String cropPath;
    private Bitmap bitmap;
    private String path;
    private boolean single = true;
    private Filter preset = Filter.original();
    private final BrightnessAdjustment brightness = new BrightnessAdjustment();
    private final ContrastAdjustment contrast = new ContrastAdjustment();
    private final ExposureAdjustment exposure = new ExposureAdjustment();
    private final SaturationAdjustment saturation = new SaturationAdjustment();
    private final SharpnessAdjustment sharpness = new SharpnessAdjustment();
    private final VignetteAdjustment vignette = new VignetteAdjustment();
    private final WhiteBalanceAdjustment whiteBalance = new WhiteBalanceAdjustment();
    private final HueAdjustment hue = new HueAdjustment();

    public String getId() {
        return id;
    }

    /** The name of the chosen preset ("Original" when none was chosen). */
    public String getName() {
        return preset.getName();
    }

    /** The chosen preset together with this source's adjustments; a new filter on every call. */
    public Filter getFilter() {
        return preset.withAdjustments(this);
    }

    public void setFilter(Filter filter) {
        this.preset = filter;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getOriginalBitmap() {
        return originalBitmap;
    }

    public void setOriginalBitmap(Bitmap bitmap) {
        this.originalBitmap = bitmap;
        this.bitmap = bitmap;
    }

    public void setOriginalPath(String path) {
        this.originalPath = path;
        this.path = path;
    }

    public void setCropBitmap(Bitmap bitmap) {
        this.cropBitmap = bitmap;
        this.bitmap = bitmap;
    }

    public void setCropPath(String path) {
        this.cropPath = path;
        this.path = path;
    }

    /** The file the image came from: the crop when there is one, else the original, else path. */
    public String getSourcePath() {
        if (cropPath != null) {
            return cropPath;
        }
        return originalPath != null ? originalPath : path;
    }

    public BrightnessAdjustment getBrightness() {
        return brightness;
    }

    public ContrastAdjustment getContrast() {
        return contrast;
    }

    public ExposureAdjustment getExposure() {
        return exposure;
    }

    public SaturationAdjustment getSaturation() {
        return saturation;
    }

    public SharpnessAdjustment getSharpness() {
        return sharpness;
    }

    public VignetteAdjustment getVignette() {
        return vignette;
    }

    public WhiteBalanceAdjustment getWhiteBalance() {
        return whiteBalance;
    }

    public HueAdjustment getHue() {
        return hue;
    }

    /** Whether the filter being edited is for this one image only, not for all of them. */
    public boolean isSingle() {
        return single;
    }

    /**
     * Loads another source into this one, the one the filter screens edit: its id, images and
     * filter settings. single says whether the filter is for that image alone.
     */
    public void setInputSource(FilterInputSource source, boolean single) {
        this.id = source.id;
        copyImages(source);
        copyFrom(source);
        this.single = single;
    }

    /** Takes the filter settings (preset and adjustments) of other; the images stay. */
    public void copyFrom(FilterInputSource other) {
        preset = other.preset;
        brightness.copyFrom(other.brightness);
        contrast.copyFrom(other.contrast);
        exposure.copyFrom(other.exposure);
        saturation.copyFrom(other.saturation);
        sharpness.copyFrom(other.sharpness);
        vignette.copyFrom(other.vignette);
        whiteBalance.copyFrom(other.whiteBalance);
        hue.copyFrom(other.hue);
    }

    /** A full copy, with the same id, images and filter settings. */
    public FilterInputSource duplicate() {
        FilterInputSource copy = new FilterInputSource();
        copy.id = id;
        copy.copyImages(this);
        copy.copyFrom(this);
        copy.single = single;
        return copy;
    }

    private void copyImages(FilterInputSource source) {
        originalBitmap = source.originalBitmap;
        originalPath = source.originalPath;
        cropBitmap = source.cropBitmap;
        cropPath = source.cropPath;
        bitmap = source.bitmap;
        path = source.path;
    }

    /** Back to no filter and no crop: the original preset, every adjustment at rest. */
    public void reset() {
        preset = Filter.original();
        brightness.reset();
        contrast.reset();
        exposure.reset();
        saturation.reset();
        sharpness.reset();
        vignette.reset();
        whiteBalance.reset();
        hue.reset();
        cropBitmap = null;
        cropPath = null;
        if (originalBitmap != null) {
            bitmap = originalBitmap;
        }
        if (originalPath != null) {
            path = originalPath;
        }
    }

    /** Forgets the images as well as the filter settings. */
    public void clear() {
        reset();
        originalBitmap = null;
        originalPath = null;
        bitmap = null;
        path = null;
    }
}
