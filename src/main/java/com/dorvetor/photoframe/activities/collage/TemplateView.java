/*
 * Runs a collage canvas: a fixed pool of touch image views inside a frame container, drawn over
 * either a plain colour layer or a blurred image layer. setCollageStyle stores the style and
 * canvas size, then layoutViews turns each slot's bounds from a 3060-unit reference space into
 * pixel margins and sizes and gives the matching view its mask, clip path and corner radius.
 * Touching a view runs SelectionHandler, which stores it as imageSelected, moves the selection
 * rectangle to it, finishes any pending swap and tells the click listener. The edit methods
 * (reset, rotate, flip, swap, blur, contrast, sharpen, applyEffects) act on imageSelected, so a
 * view must be selected before they are called.
 */
package com.dorvetor.photoframe.activities.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.R;
import com.midador.gpufilter.GPUImage;
import com.midador.gpufilter.gpu.FilterType;

import java.util.ArrayList;
import java.util.List;

import unnamed.BitmapLoader;
import unnamed.BlurBuilder;
import unnamed.BlurFilter;
import unnamed.CollageSlot;
import unnamed.CollageStyle;
import unnamed.ContextCompatHelper;
import unnamed.ContrastFilter;
import unnamed.FilterGroup;
import unnamed.FilterTools;
import unnamed.ImageFilter;
import unnamed.SharpenFilter;

public class TemplateView extends FrameLayout {

    public Context context;
    public CollageStyle collageStyle;
    /**
     * Number of slots that setCollageImageList shows; views whose index is below it become
     * visible. It defaults to 1.
     */
    public int imageCount;

    /**
     * Canvas size last passed to setCollageStyle, reused by relayout.
     */
    public int canvasWidth;
    public int canvasHeight;

    /**
     * Copied from the first slot by layoutViews, or overwritten by layoutCollage when it is given
     * a width other than -1.
     */
    public int innerWidth;
    public int outerWidth;
    /**
     * Corner radius in pixels for every slot view, taken from the style in setCollageStyle or set
     * by setCornerRadius.
     */
    public float radius;

    public int backgroundColor;

    public AppCompatImageView blurImage;
    public AppCompatImageView backgroundImage;
    public FrameLayout frameContainer;

    public OnImageClickListener clickListener;
    /**
     * Pool of maxImages views built once in initView. Each view's array index equals its tag and
     * index, and SelectionHandler relies on this to find the view from the order it reports.
     */
    public LibMaskImageViewTouch[] touchViews;
    /**
     * Read by initView to size the pool, so changing it after construction does not resize the
     * array.
     */
    public int maxImages;

    /**
     * Set by markSwapSource. The next selection of a different view swaps content with swapSource
     * and clears this flag.
     */
    public boolean isSwap;
    public LibMaskImageViewTouch imageSelected;
    public LibMaskImageViewTouch swapSource;

    /**
     * Static accessors that the inner SelectionHandler and the anonymous loader callback use to
     * reach this view's state.
     */
    public static AppCompatImageView getBlurImage(TemplateView templateView) {
        return templateView.blurImage;
    }

    public static Context getContext(TemplateView templateView) {
        return templateView.context;
    }

    public static LibMaskImageViewTouch getImageSelected(TemplateView templateView) {
        return templateView.imageSelected;
    }

    public static LibMaskImageViewTouch setImageSelected(TemplateView templateView, LibMaskImageViewTouch mSelected) {
        templateView.imageSelected = mSelected;
        return mSelected;
    }

    public static LibMaskImageViewTouch[] getTouchViews(TemplateView templateView) {
        return templateView.touchViews;
    }

    public static int getMaxImages(TemplateView templateView) {
        return templateView.maxImages;
    }

    public static OnImageClickListener getClickListener(TemplateView templateView) {
        return templateView.clickListener;
    }

    public void setIsSwap(boolean isSwap) {
        this.isSwap = isSwap;
    }

    public boolean isSwapMode() {
        return isSwap;
    }

    /**
     * Each constructor runs initDefaults before initView, because initView reads maxImages and
     * backgroundColor.
     */
    public TemplateView(Context context, AttributeSet attr, int id) {
        super(context, attr, id);
        initDefaults(context);
        initView();
    }

    public TemplateView(Context context, AttributeSet attr) {
        super(context, attr);
        initDefaults(context);
        initView();
    }

    public TemplateView(Context context) {
        super(context);
        initDefaults(context);
        initView();
    }

    public void initDefaults(Context context) {
        this.radius = 0;
        this.imageCount = 1;
        this.maxImages = 15;
        this.innerWidth = 0;
        this.outerWidth = 0;
        this.backgroundColor = 0xFFFFFFFF;
        this.context = context;
    }

    /**
     * Inflates the layout into this view, then builds the pool. Adding view i at child position i
     * keeps child order the same as index order, and each view gets its own SelectionHandler.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.collage_view_template_v2, this, true);

        blurImage = findViewById(R.id.imageBlur);
        backgroundImage = findViewById(R.id.img_bg);
        backgroundImage.setBackgroundColor(backgroundColor);
        frameContainer = findViewById(R.id.frameImage);

        touchViews = new LibMaskImageViewTouch[maxImages];
        for (int i = 0; i < maxImages; i++) {
            LibMaskImageViewTouch mTouchView = createTouchView();
            mTouchView.setTag(i);
            touchViews[i] = mTouchView;
            touchViews[i].setIndex(i);
            mTouchView.selectListener = new SelectionHandler();

            frameContainer.addView(mTouchView, i);
        }
    }

    /**
     * Pool views start hidden until a layout or image setter makes them visible.
     */
    public final LibMaskImageViewTouch createTouchView() {
        LibMaskImageViewTouch touchView = new LibMaskImageViewTouch(context);
        touchView.setFitToScreen(true);
        touchView.setVisibility(GONE);
        return touchView;
    }

    /**
     * Looks up each visible view's bitmap by that view's index, so the list must have an entry at
     * every visible index. Hidden views are skipped.
     */
    public void setBitmapResourceList(List<Bitmap> bitmapResources) {
        for (LibMaskImageViewTouch sliceTouchView : touchViews) {
            if (sliceTouchView.getVisibility() == View.VISIBLE) {
                sliceTouchView.setBitmapResource(bitmapResources.get(sliceTouchView.getIndex()));
            }
        }
    }

    /**
     * Null entries are skipped without advancing i, so the non-null bitmaps go into consecutive
     * slots starting at index. For example, [a, null, b] with index 2 gives a to slot 2 and b to
     * slot 3, but only if those slots are visible. Hidden slots still use up a position.
     */
    public void setVisibleBitmaps(List<Bitmap> bitmapList, int index) {
        int i = 0;
        for (Bitmap b : bitmapList) {
            int temp = index + i;
            if (b != null) {
                if (touchViews[temp].getVisibility() == VISIBLE)
                    touchViews[temp].setBitmapResource(b);
                i++;
            }
        }
    }

    /**
     * Packs the bitmaps the same way, but makes each target view visible and retags it. index plus
     * the number of non-null bitmaps must stay at or below maxImages.
     */
    public void setImageBitmaps(List<Bitmap> bitmapList, int index) {
        int i = 0;
        for (Bitmap bitmap : bitmapList) {
            int temp = index + i;
            if (bitmap != null) {
                touchViews[temp].setVisibility(VISIBLE);
                touchViews[temp].setTag(temp);
                touchViews[temp].setIndex(temp);
                touchViews[temp].setImageBitmap(bitmap, true, null, 4.0f);
                touchViews[temp].setIsLongClick(false);

                i++;
            }
        }
    }

    /**
     * Long click is enabled on the first view only when the collage holds more than one image.
     * Views below imageCount are shown and the rest hidden, so imageList needs at least that many
     * bitmaps.
     */
    public void setCollageImageList(List<Bitmap> imageList, boolean isSetLongClick) {
        if (imageCount == 1) {
            touchViews[0].setIsLongClick(false);
        } else {
            touchViews[0].setIsLongClick(true);
        }

        for (int i = 0; i < maxImages; i++) {
            touchViews[i].setVisibility(imageCount > i ? View.VISIBLE : View.GONE);
            touchViews[i].setTag(i);
            touchViews[i].setIndex(i);
            if (touchViews[i].getVisibility() == View.VISIBLE)
                touchViews[i].setImageBitmap(imageList.get(i), isSetLongClick, null, 4.0f);
        }
    }

    /**
     * A null style keeps the previous style and radius but still resizes the view. getLayoutParams
     * must return non-null, so the view needs layout params from its parent first.
     */
    public void setCollageStyle(CollageStyle data, final int width, final int height) {
        canvasWidth = width;
        canvasHeight = height;
        if (data != null) {
            collageStyle = data;
            this.radius = data.getRadius();
        }
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.height = height;
        params.width = width;
        this.setLayoutParams(params);
        layoutViews(width, height);
        requestLayout();
    }

    /**
     * Lays out every slot view of the current collage style.
     *
     * @param width  The width of the collage.
     * @param height The height of the collage.
     */
    public final void layoutViews(int width, int height) {
        if (collageStyle != null) {
            //Compute conversion factor between pixels to a given reference
            float scaleWidth = height / 3060f;
            float ratio = (float) width / height;
            float scaleHeight = width / (3060f * ratio);

            // Insets come from the first slot only, so the style must have at least one slot or
            // get(0) throws.
            innerWidth = collageStyle.getSlots().get(0).getInnerWidth();
            outerWidth = collageStyle.getSlots().get(0).getOuterWidth();

            List<CollageSlot> slots = collageStyle.getSlots();
            // Only views with an index below the slot count are changed, and the slot count must
            // not exceed maxImages. Views past the slot count keep their earlier visibility.
            for (int i = 0; i < slots.size(); i++) {
                if (slots.size() >= 1) {
                    CollageSlot slot = collageStyle.getSlots().get(i);
                    Rect rect = slot.getBounds(ratio);

                    // Adding 0.5 before the int cast rounds non-negative values to the nearest
                    // pixel.
                    int left = (int) (rect.left * scaleWidth + 0.5f);
                    int top = (int) (rect.top * scaleHeight + 0.5f);

                    // Size is the rounded scaled span. A 1530-unit-wide rect at scale 0.5 becomes
                    // 765 px.
                    int slotWidth = (int) ((rect.right - rect.left) * scaleWidth + 0.5f);
                    int slotHeight = (int) ((rect.bottom - rect.top) * scaleHeight + 0.5f);

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(slotWidth, slotHeight);
                    params.setMargins(left, top, 0, 0);

                    // The path gets the same scales and the rect origin used for the margins, so
                    // the clip shape lines up with the view it is set on.
                    Path shadowClipPath = slot.buildPath(scaleWidth, scaleHeight, rect.left, rect.top, ratio);

                    // A view without a mask name has its mask cleared, so a mask from an earlier
                    // style does not stay on a reused view.
                    if (slot.getMaskName() != null) {
                        touchViews[i].setMask(slot.loadMask(getContext()));
                    } else {
                        touchViews[i].setMask(null);
                    }
                    touchViews[i].setIsCanCorner(slot.isCanCorner());
                    touchViews[i].setLayoutParams(params);
                    touchViews[i].setPath(shadowClipPath);
                    touchViews[i].resetDisplay();
                    touchViews[i].setRadius((int) radius);
                    touchViews[i].setFitToScreen(true);
                    touchViews[i].setVisibility(View.VISIBLE);
                    touchViews[i].invalidate();
                } else {
                    touchViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Uses the same mapping as layoutViews, but first writes any inner or outer width other than
     * -1 into every slot, before getBounds is called. Size is the rounded right edge minus the
     * rounded left edge, which can differ by a pixel from rounding the span. Left 101 and right
     * 302 at 0.5 give 151 - 51 = 100 px, where the span gives 101. Masks and display state are
     * left unchanged.
     */
    public void layoutCollage(int width, int height, float top, int mW, int oW) {
        float newCanvasRatio = height / 3060f;
        float ratio = (float) width / height;
        float vScale = width / (3060f * ratio);
        // A missing style or slot list returns without touching any view.
        if (collageStyle == null) return;
        if (collageStyle.getSlots() == null) return;
        for (int i = 0; i < collageStyle.getSlots().size(); i++) {
            if (collageStyle.getSlots().size() >= 1) {
                CollageSlot slot = collageStyle.getSlots().get(i);
                if (mW != -1) {
                    slot.setInnerWidth(mW);
                    innerWidth = mW;
                }
                if (oW != -1) {
                    slot.setOuterWidth(oW);
                    outerWidth = oW;
                }

                Rect rect = collageStyle.getSlots().get(i).getBounds(ratio);

                Path shadowClipPath = collageStyle.getSlots().get(i).buildPath(newCanvasRatio, vScale, rect.left, rect.top, ratio);

                int left = (int) (rect.left * newCanvasRatio + 0.5f);
                int topPadding = (int) (rect.top * vScale + 0.5f);

                int widthRelative = (int) (rect.right * newCanvasRatio + 0.5f);
                int heightRelative = (int) (rect.bottom * vScale + 0.5f);

                //setting new left and top margin, width and height of the image inside collage layout
                FrameLayout.LayoutParams sliceParams = new FrameLayout.LayoutParams(widthRelative - left, heightRelative - topPadding);
                sliceParams.setMargins(left, topPadding, 0, 0);

                touchViews[i].setLayoutParams(sliceParams);
                touchViews[i].setPath(shadowClipPath);
                touchViews[i].setRadius((int) getRadius());
                touchViews[i].invalidate();
                touchViews[i].setVisibility(View.VISIBLE);

            } else {
                touchViews[i].setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the colour layer at once, then loads the image asynchronously. On failure the blur
     * layer turns white and a toast is shown. On success BlurBuilder shrinks the image to at most
     * 800 and blurs it by the given radius into blurImage.
     */
    public void setImageBlur(String uri, final int blur) {
        backgroundImage.setVisibility(View.GONE);
        blurImage.setVisibility(View.VISIBLE);

        BitmapLoader.loadBitmap(
                context,
                uri,
                new BitmapLoader.Callback() {
                    @Override
                    public void onError() {
                        getBlurImage(TemplateView.this).setBackgroundColor(Color.WHITE);
                        Toast.makeText(TemplateView.getContext(TemplateView.this), R.string.msg_photo_has_problem, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        BlurBuilder transition = BlurBuilder.with(TemplateView.getContext(TemplateView.this));
                        transition.setMaxSize(800.0f);
                        transition.setBlurRadius(blur);
                        transition.into(bitmap, getBlurImage(TemplateView.this));
                    }
                });
    }

    /**
     * Restores the selected view to its source bitmap and drops the crop, filter and rotate/flip
     * steps. Adjustments go back to their off values: 0 blur, 0 sharpen, and contrast 50, which
     * applyContrast also treats as off. Does nothing when no view is selected.
     */
    public void resetSelected() {
        if (imageSelected != null) {
            imageSelected.setImageBitmapWithStatKeep(null);
            imageSelected.setImageBitmap(imageSelected.getBitmapResource(), false);
            imageSelected.setBitmapCrop(null);

            imageSelected.setFilterType(null);
            imageSelected.setAdjustFilter(0);

            imageSelected.setBlur(false);
            imageSelected.setProgressBlur(0);

            imageSelected.setContrast(false);
            imageSelected.setProgressContrast(50);

            imageSelected.setSharpen(false);
            imageSelected.setProgressSharpen(0);

            imageSelected.setRotateFlipList(new ArrayList<>());

            imageSelected.invalidate();
        }
    }

    /**
     * Appends one 90 degree step (code 1) to the selected view's list and re-renders it, so
     * repeated calls add up.
     */
    public void rotateSelected(float angle) {
        imageSelected.addRotateFlip(1);
        applyEffects();
    }

    public void flipSelected() {
        imageSelected.addRotateFlip(2);
        applyEffects();
    }

    /**
     * Only records the source. The exchange happens in swapSelected when the next view is
     * selected.
     */
    public void markSwapSource() {
        swapSource = imageSelected;
        setIsSwap(true);
    }

    /**
     * Returns with the flag still set when there is no source or the same view is selected again,
     * so the swap stays pending. The selected view's state is saved to locals before it is
     * overwritten. Resource, crop, displayed bitmap, rotate/flip list and filter type and progress
     * are exchanged, while the blur, contrast and sharpen settings stay with each view.
     */
    public void swapSelected() {
        if (isSwapMode()) {
            if (swapSource == null) return;
            if (imageSelected == swapSource) return;
            setIsSwap(false);
            Bitmap bitmapResource = imageSelected.getBitmapResource();
            Bitmap bitmapCrop = imageSelected.getBitmapCrop();
            Bitmap displayBitmap = imageSelected.getImageBitmap();
            FilterType filterType = imageSelected.getFilterType();
            int filterProgress = imageSelected.getProgress();
            List<Integer> rotateFlipList = imageSelected.getRotateFlipList();

            imageSelected.setBitmapResource(swapSource.getBitmapResource());
            imageSelected.setBitmapCrop(swapSource.getBitmapCrop());
            // Clears the view before setting the new bitmap, the same order used in resetSelected
            // and applyEffects.
            imageSelected.setImageBitmapWithStatKeep(null);
            imageSelected.setImageBitmap(swapSource.getImageBitmap());
            imageSelected.setRotateFlipList(swapSource.getRotateFlipList());
            imageSelected.setFilterType(swapSource.getFilterType());
            imageSelected.setProgress(swapSource.getProgress());

            swapSource.setBitmapResource(bitmapResource);
            swapSource.setBitmapCrop(bitmapCrop);
            swapSource.setImageBitmapWithStatKeep(null);
            swapSource.setImageBitmap(displayBitmap);
            swapSource.setRotateFlipList(rotateFlipList);
            swapSource.setFilterType(filterType);
            swapSource.setProgress(filterProgress);

            swapSource.invalidate();
            imageSelected.invalidate();
        }
    }

    /**
     * Zero turns blur off. The value is stored either way but has no visible effect until
     * applyEffects runs.
     */
    public void applyBlur(int blur) {
        if (blur == 0) imageSelected.setBlur(false);
        else imageSelected.setBlur(true);
        imageSelected.setProgressBlur(blur);
    }

    /**
     * 50 is the neutral contrast value. Any other value turns contrast on.
     */
    public void applyContrast(int contrast) {
        if (contrast == 50) imageSelected.setContrast(false);
        else imageSelected.setContrast(true);
        imageSelected.setProgressContrast(contrast);
    }

    /**
     * Zero turns sharpen off. Like blur, it is only stored until applyEffects re-renders the view.
     */
    public void applySharpen(int sharpen) {
        if (sharpen == 0) imageSelected.setSharpen(false);
        else imageSelected.setSharpen(true);
        imageSelected.setProgressSharpen(sharpen);
    }

    /**
     * Rebuilds the displayed bitmap from the crop. Without a crop nothing happens.
     */
    public void applyEffects() {
        Bitmap bitmapCrop = imageSelected.getBitmapCrop();
        if (bitmapCrop == null) return;

        Bitmap transformedBitmap;
        Matrix matrix = new Matrix();

        int widthOld = bitmapCrop.getWidth();
        int heightOld = bitmapCrop.getHeight();

        float centerX = widthOld / 2f;
        float centerY = heightOld / 2f;

        // 1 rotates by 90 degrees, 2 flips horizontally
        List<Integer> list = imageSelected.getRotateFlipList();
        // post* calls apply in list order. createBitmap sizes the output to the transformed
        // bounds, so one rotation turns a 400x300 crop into 300x400.
        for (int type : list) {
            if (type == 1)
                matrix.postRotate(90, centerX, centerY);
            else if (type == 2)
                matrix.postScale(-1, 1, centerX, centerY);
        }
        transformedBitmap = Bitmap.createBitmap(bitmapCrop, 0, 0, widthOld, heightOld, matrix, true);
        if (transformedBitmap == null) return;

        GPUImage gpuImageView = new GPUImage(context);
        gpuImageView.i(transformedBitmap);

        // The chain runs the preset filter, then blur, contrast and sharpen. Each stage that is
        // off, and an unknown filter type, becomes a plain ImageFilter, so the chain always has
        // four stages.
        FilterGroup chainFilter = new FilterGroup();

        //Apply filter
        FilterType filterType = imageSelected.getFilterType();
        ImageFilter filter = FilterTools.FilterAdjuster.createFilter(context, filterType);
        if (filter == null) filter = new ImageFilter();
        chainFilter.addFilter(filter);

        FilterTools.FilterAdjuster filterAdjust = new FilterTools.FilterAdjuster(filter);
        // Progress is applied only when the adjuster reports that it can adjust the filter.
        if (filterAdjust.canAdjust()) {
            filterAdjust.adjust(imageSelected.getProgress());
        }

        // Blur, contrast and sharpen adjustments
        ImageFilter blurFilter;
        if (imageSelected.isBlur()) {
            blurFilter = new BlurFilter(0);
        } else blurFilter = new ImageFilter();
        chainFilter.addFilter(blurFilter);
        FilterTools.FilterAdjuster blurAdjust = new FilterTools.FilterAdjuster(blurFilter);
        if (blurAdjust.canAdjust()) {
            blurAdjust.adjust(imageSelected.getProgressBlur());
        }

        ImageFilter contrastFilter;
        if (imageSelected.isContrast()) {
            // Contrast starts at 1.1 and is then adjusted from the stored progress.
            contrastFilter = new ContrastFilter(1.1f);
        } else contrastFilter = new ImageFilter();
        chainFilter.addFilter(contrastFilter);
        FilterTools.FilterAdjuster contrastFilterAdjust = new FilterTools.FilterAdjuster(contrastFilter);
        if (contrastFilterAdjust.canAdjust()) {
            contrastFilterAdjust.adjust(imageSelected.getProgressContrast());
        }

        ImageFilter sharpenFilter;
        if (imageSelected.isSharpen()) {
            sharpenFilter = new SharpenFilter();
        } else sharpenFilter = new ImageFilter();
        chainFilter.addFilter(sharpenFilter);
        FilterTools.FilterAdjuster sharpenFilterAdjust = new FilterTools.FilterAdjuster(sharpenFilter);
        if (sharpenFilterAdjust.canAdjust()) {
            sharpenFilterAdjust.adjust(imageSelected.getProgressSharpen());
        }


        gpuImageView.h(chainFilter);
        gpuImageView.g();

        // The result is applied on the main looper because view updates must run on the UI thread.
        // zoomTo with the current scale keeps the zoom level after the bitmap is replaced.
        new Handler(Looper.getMainLooper()).post(() -> {
            Bitmap outputBm = gpuImageView.c();
            imageSelected.setImageBitmapWithStatKeep(null);
            imageSelected.setImageBitmap(outputBm, false);
            imageSelected.zoomTo(imageSelected.getScale());
            imageSelected.invalidate();

            gpuImageView.b();
        });
    }

    public void setOnClickImageListener(final OnImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The value goes through ContextCompatHelper.getColor with the context, not straight to
     * setBackgroundColor. Shows the colour layer and hides the blur layer.
     */
    public void setupBackgroundColor(int color) {
        backgroundImage.setVisibility(VISIBLE);
        blurImage.setVisibility(GONE);

        backgroundImage.setBackgroundColor(ContextCompatHelper.getColor(context, color));
    }

    /**
     * The value is resolved to a drawable through ContextCompatHelper, replacing the colour
     * layer's background.
     */
    public void setupBackgroundRes(int res) {
        backgroundImage.setVisibility(VISIBLE);
        blurImage.setVisibility(GONE);

        backgroundImage.setBackground(ContextCompatHelper.getDrawable(context, res));
    }

    /**
     * Returns false when no view is selected.
     */
    public boolean getLongClickEnableSelected() {
        if (imageSelected == null) return false;
        return imageSelected.getLongClickEnable();
    }

    /**
     * Applied to every pool view, hidden ones included, and stored so the next layout pass uses
     * the same value.
     */
    public void setCornerRadius(final int radius) {
        for (int i = 0; i < maxImages; i++) {
            touchViews[i].applyCornerRadius(radius);
        }
        this.radius = radius;
    }

    public void setLongClickEnable(boolean longClickEnable) {
        if (imageSelected != null)
            imageSelected.setLongClickEnable(longClickEnable);
    }

    public float getRadius() {
        return this.radius;
    }

    public float getInnerWidth() {
        return this.innerWidth;
    }

    public float getOuterWidth() {
        return this.outerWidth;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public LibMaskImageViewTouch getImageSelected() {
        return imageSelected;
    }

    public boolean isBlurVisible() {
        return blurImage.getVisibility() == VISIBLE;
    }

    /**
     * Exactly one of the two background layers is visible after each call.
     */
    public void setBlurVisible(boolean on) {
        if (!on) {
            blurImage.setVisibility(GONE);
            backgroundImage.setVisibility(View.VISIBLE);
        } else {
            blurImage.setVisibility(VISIBLE);
            backgroundImage.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the stored canvas size. Pass -1 for rIW or rOW to keep the current width.
     */
    public void relayout(float relayout, int rIW, int rOW) {
        layoutCollage(canvasWidth, canvasHeight, relayout, rIW, rOW);
    }

    /**
     * Receives the touchViews index of the view that was touched.
     */
    public interface OnImageClickListener {
        void onImageClicked(int index);
    }

    /**
     * order is the index into touchViews. The rectangle is cleared on every view, then drawn on
     * the selected one. The swap runs before the listener, so the listener sees the swapped state.
     */
    public class SelectionHandler implements LibMaskImageViewTouch.OnSelectListener {
        @Override
        public void onSelected(int order) {
            setImageSelected(TemplateView.this, getTouchViews(TemplateView.this)[order]);
            for (int i = 0; i < getMaxImages(TemplateView.this); i++) {
                getTouchViews(TemplateView.this)[i].setDrawRectangle(false);
            }
            getImageSelected(TemplateView.this).setDrawRectangle(true);
            getImageSelected(TemplateView.this).setLongClickEnable(true);

            swapSelected();

            if (getClickListener(TemplateView.this) == null)
                return;

            getClickListener(TemplateView.this).onImageClicked(order);
        }
    }
}
