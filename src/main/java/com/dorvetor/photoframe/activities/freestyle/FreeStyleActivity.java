/*
 * Runs the free-style collage editor. Photo paths from the launching intent or returned by
 * MultiSelectedActivity are each loaded through ImageLoader into their own index slot. Once every
 * load has succeeded or failed, notifyPathsLoaded drops the failed slots, updates the layout
 * view's blur list and adds the loaded bitmaps as stickers on the template view. The first batch
 * replaces existing content, while picker results are appended. Saving hides the editing panels,
 * captures the template view into the view model and loads an ad in the share panel. Loading a
 * single photo either adds one sticker or opens filter options for it.
 */
package com.dorvetor.photoframe.activities.freestyle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.base.BaseActivityEdit;
import com.dorvetor.photoframe.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.customview.BottomItemView;
import com.dorvetor.photoframe.customview.BottomView;
import com.dorvetor.photoframe.customview.CustomToolbar;
import com.dorvetor.photoframe.customview.FilterLibView;
import com.dorvetor.photoframe.customview.LayoutView;
import com.dorvetor.photoframe.customview.PatternLibView;
import com.dorvetor.photoframe.customview.share.ShareLibView;
import com.dorvetor.photoframe.customview.sticker.TattooView;
import com.dorvetor.photoframe.customview.text.TextLibView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BlurItem;
import unnamed.FailedPath;
import unnamed.FreeStyleViewModel;
import unnamed.ImageLoader;
import unnamed.PathInfo;
import unnamed.StoragePermission;
import unnamed.RatioItem;
import unnamed.TemplateControl;
import unnamed.ToastUtils;
import unnamed.ViewIds;
import unnamed.AnimUtils;
import unnamed.gn8;
import unnamed.gr8;
import unnamed.m;
import unnamed.q;
import unnamed.wm8;
import unnamed.xm8;

/**
 * Most view getters read a lookup field, but toolbar, patternLibView and viewPager are not
 * assigned in this class, so their getters return them as they stand, null unless set from
 * outside.
 */
public final class FreeStyleActivity extends BaseActivityEdit<FreeStyleViewModel> {
    public CustomToolbar toolbar;
    public PatternLibView patternLibView;
    public ViewPager2 viewPager;
    /**
     * Used by onEditItemAction to open the picker; its result callback is registered in the
     * constructor because AndroidX requires registerForActivityResult before the activity is
     * started.
     */
    public m<Intent> resultLauncher;
    /**
     * Each of these fields holds a lambda that finds one view of activity_free_style by id; the
     * matching getter reads it through getValue() and casts it to the view type.
     */
    public final wm8 templateControl;
    public final wm8 bottomView;
    public final wm8 bottomItemView;
    public final wm8 filterLibView;
    public final wm8 textLibView;
    public final wm8 shareLibView;
    public final wm8 tattooView;
    public final wm8 progressLoading;
    public final wm8 progressDownload;
    public final wm8 lottieLoading;
    public final wm8 layoutView;
    public final wm8 frameLayoutAds;
    public final wm8 frameLayoutBarrierAds;
    public final wm8 textPercent;
    public final wm8 progressBarDownload;

    public FreeStyleActivity() {
        resultLauncher = registerForActivityResult(new q(), (ActivityResult result) -> {
            // -1 is Activity.RESULT_OK, so a cancelled pick changes nothing.
            if (result.getResultCode() != -1) {
                return;
            }
            Intent intentData = result.getData();
            if (intentData != null) {
                // Each returned path becomes a PathInfo with false; a missing extra leaves the
                // list empty, and processPaths then starts no loads.
                List<String> listData = intentData.getStringArrayListExtra("key_path_list");
                List<PathInfo> pathList = new ArrayList<>();
                if (listData != null) {
                    for (String path : listData) {
                        pathList.add(new PathInfo(path, false));
                    }
                }
                // false keeps the current stickers: the selection is not cleared, the blur list
                // goes through updateBlurList instead of being replaced, and the bottom view's
                // first item is not selected.
                processPaths(pathList, false);
            }
        });
        templateControl = xm8.a(() -> (TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle));
        bottomView = xm8.a(() -> (BottomView) findViewById(ViewIds.bottomView));
        bottomItemView = xm8.a(() -> (BottomItemView) findViewById(ViewIds.bottomItemView));
        filterLibView = xm8.a(() -> (FilterLibView) findViewById(ViewIds.filterLibView));
        textLibView = xm8.a(() -> (TextLibView) findViewById(ViewIds.textLibView));
        shareLibView = xm8.a(() -> (ShareLibView) findViewById(ViewIds.shareLibView));
        tattooView = xm8.a(() -> (TattooView) findViewById(ViewIds.tattooView));
        progressLoading = xm8.a(() -> (ConstraintLayout) findViewById(ViewIds.clProgressLoading));
        progressDownload = xm8.a(() -> (ConstraintLayout) findViewById(ViewIds.clProgressDownload));
        lottieLoading = xm8.a(() -> (LottieAnimationView) findViewById(ViewIds.lottieLoadingFilter));
        layoutView = xm8.a(() -> (LayoutView) findViewById(ViewIds.layoutView));
        frameLayoutAds = xm8.a(() -> (FrameLayout) findViewById(ViewIds.flAds));
        frameLayoutBarrierAds = xm8.a(() -> (FrameLayout) findViewById(ViewIds.flBarrierAds));
        textPercent = xm8.a(() -> (AppCompatTextView) findViewById(ViewIds.textPercent));
        progressBarDownload = xm8.a(() -> (ProgressBar) findViewById(ViewIds.progressBarDownload));
    }

    /**
     * Lets GpuFilterCallback reach the view model through the activity instance it holds.
     */
    public static final FreeStyleViewModel getViewModelOf(FreeStyleActivity activity) {
        return activity.getViewModel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_free_style;
    }

    @Override
    public Class<FreeStyleViewModel> getViewModelClass() {
        return FreeStyleViewModel.class;
    }

    @Override
    public CustomToolbar getToolbar() {
        return toolbar;
    }

    /**
     * The template view is cast to TemplateControl, so it must implement it or this throws
     * ClassCastException.
     */
    @Override
    public TemplateControl getEditorView() {
        return (TemplateControl) templateControl.getValue();
    }

    @Override
    public BottomView getBottomView() {
        return (BottomView) bottomView.getValue();
    }

    @Override
    public BottomItemView getBottomItemView() {
        return (BottomItemView) bottomItemView.getValue();
    }

    @Override
    public FilterLibView getFilterLibView() {
        return (FilterLibView) filterLibView.getValue();
    }

    @Override
    public TextLibView getTextLibView() {
        return (TextLibView) textLibView.getValue();
    }

    @Override
    public ShareLibView getShareLibView() {
        return (ShareLibView) shareLibView.getValue();
    }

    @Override
    public TattooView getTattooView() {
        return (TattooView) tattooView.getValue();
    }

    @Override
    public FrameLayout getFrameLayoutAds() {
        return (FrameLayout) frameLayoutAds.getValue();
    }

    @Override
    public FrameLayout getFrameLayoutBarrierAds() {
        return (FrameLayout) frameLayoutBarrierAds.getValue();
    }

    @Override
    public ConstraintLayout getProgressLoading() {
        return (ConstraintLayout) progressLoading.getValue();
    }

    /**
     * Returns the download progress container; the other loading container, clProgressLoading,
     * comes from getProgressLoading.
     */
    @Override
    public ConstraintLayout getLoadingContainer() {
        return (ConstraintLayout) progressDownload.getValue();
    }

    @Override
    public LottieAnimationView getLottieView() {
        return (LottieAnimationView) lottieLoading.getValue();
    }

    @Override
    public ProgressBar getProgressBar() {
        return (ProgressBar) progressBarDownload.getValue();
    }

    @Override
    public AppCompatTextView getProgressText() {
        return (AppCompatTextView) textPercent.getValue();
    }

    @Override
    public PatternLibView getPatternLibView() {
        return patternLibView;
    }

    @Override
    public LayoutView getLayoutView() {
        return (LayoutView) layoutView.getValue();
    }

    @Override
    public ViewPager2 getViewPager() {
        return viewPager;
    }

    @Override
    public void initExtras() {
        // Base setup runs first; then the back image is wired to onBackPressed and the save button
        // to onToolbarAction.
        super.initExtras();

        ((AppCompatImageView) findViewById(ViewIds.imageBackFree)).setOnClickListener(view -> onBackPressed());
        ((AppCompatButton) findViewById(ViewIds.imageSaveFree)).setOnClickListener(view -> onToolbarAction());
    }

    @Override
    public void initViews() {
        // After base setup, the layout view is given 0 and a callback that applies each non-null
        // RatioItem to the template view; a null ratio leaves the template unchanged.
        super.initViews();

        ((LayoutView) findViewById(ViewIds.layoutView)).setCurrentRatio(0, ratio -> {
            if (ratio != null) {
                ((TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle)).setRatio((RatioItem) ratio);
            }
            return gn8.a;
        });
    }

    @Override
    public void setupObservers() {
        // Initial paths come from the key_path_list extra, the same key the picker result uses; a
        // missing extra gives an empty batch.
        List<String> pathList = getIntent().getStringArrayListExtra("key_path_list");
        List<PathInfo> listPath = new ArrayList<>();
        if (pathList != null) {
            for (String path : pathList) {
                listPath.add(new PathInfo(path, false));
            }
        }

        TemplateViewFreeStyle style = (TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle);
        // processPaths runs from the callback given to AnimUtils.doOnLayout with the template
        // view, with replace true, so this batch clears the sticker selection, replaces the blur
        // list and selects the bottom view's first item.
        AnimUtils.doOnLayout(style, () -> {
            processPaths(listPath, true);
            return gn8.a;
        });
    }

    @Override
    public void setTextLibEditMode(boolean enable) {
        // Back and save controls are shown or hidden together; prepareForSave passes true to bring
        // them back.
        AppCompatImageView imageBackFree = (AppCompatImageView) findViewById(ViewIds.imageBackFree);
        AnimUtils.setVisible(imageBackFree, enable);
        AppCompatButton imageSaveFree = (AppCompatButton) findViewById(ViewIds.imageSaveFree);
        AnimUtils.setVisible(imageSaveFree, enable);
    }

    @Override
    public void onToolbarAction() {
        // isImageEmpty counts free-style stickers, so saving is refused with a toast while none
        // are placed.
        if (isImageEmpty()) {
            ToastUtils.show(this, R.string.msg_save_error, 2);
        } else {
            prepareForSave();
            // Without storage permission the panels are still hidden and ads still shown, but no
            // bitmap is captured or stored.
            if (StoragePermission.hasPermission(this)) {
                ((TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle)).captureBitmap(bitmap -> {
                    // The captured bitmap is stored in the view model before the share panel loads
                    // its ad.
                    getViewModel().setSaveBitmap((Bitmap) bitmap);
                    ((ShareLibView) findViewById(ViewIds.shareLibView)).loadAd(this);
                    return gn8.a;
                });
            }
        }
    }

    @Override
    public boolean isImageEmpty() {
        int count = ((TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle)).getStickerFreeStyleCount();
        return count == 0;
    }

    /**
     * Hides the layout, filter, tattoo, text and bottom item panels and closes the sticker editor,
     * then restores the back and save controls and shows ads with true as the first flag.
     */
    public void prepareForSave() {
        LayoutView layout = (LayoutView) findViewById(ViewIds.layoutView);
        AnimUtils.hide(layout);
        FilterLibView filterLib = (FilterLibView) findViewById(ViewIds.filterLibView);
        AnimUtils.hide(filterLib);
        TattooView tattoo = (TattooView) findViewById(ViewIds.tattooView);
        AnimUtils.hide(tattoo);
        TextLibView textLib = (TextLibView) findViewById(ViewIds.textLibView);
        AnimUtils.hide(textLib);
        BottomItemView bottomItem = (BottomItemView) findViewById(ViewIds.bottomItemView);
        AnimUtils.hide(bottomItem);
        ((TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle)).dismissEditor();
        setTextLibEditMode(true);
        BaseActivityEdit.showAds(this, true, false, 2, null);
    }

    @Override
    public void onEditItemAction(int value) {
        ((TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle)).reportRemainingStickers(remaining -> {
            // This is the number reportRemainingStickers hands back; zero shows the max-image
            // toast, otherwise the picker opens with MAX_SIZE set to it, so a report of 3 allows 3
            // picks, and the result comes back through resultLauncher to be appended.
            int currentItemCount = ((Number) remaining).intValue();
            if (currentItemCount == 0) {
                ToastUtils.show(this, getString(R.string.msg_max_image), 2);
            } else {
                Intent intent = new Intent(this, MultiSelectedActivity.class);
                intent.putExtra("FROM_FREE_STYLE", true);
                intent.putExtra("MAX_SIZE", currentItemCount);
                resultLauncher.a(intent);
            }
            return gn8.a;
        });
    }

    @Override
    public void onTattooAction() {
        // Tattoo stickers require at least one photo on the template; with none, the require_image
        // toast is shown and no picker opens.
        if (isImageEmpty()) {
            ToastUtils.show(this, R.string.require_image, 2);
            return;
        }

        Intent intent = new Intent(this, MultiSelectedActivity.class);
        // The same GO_TO 3 extra as replaceImageFromGallery, but the result goes to
        // getStickerImageLauncher().
        intent.putExtra("GO_TO", 3);
        getStickerImageLauncher().a(intent);
    }

    @Override
    public void replaceImageFromGallery(boolean isSingleReplacement) {
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", 3);
        // Both branches open the picker the same way and differ only in which launcher receives
        // the result.
        if (isSingleReplacement) {
            getPickImageLauncher().a(intent);
        } else {
            getReplaceImageLauncher().a(intent);
        }
    }

    @Override
    public void onImageLoaded(String path, boolean isAddSticker) {
        // Index -1 marks a single load outside a batch. Only onSuccess acts on it here.
        hideLoadingSpinner();

        ImageLoader.load(this, path, -1, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailed(String pathFailed) {
                hideBottomView();
                ToastUtils.show(FreeStyleActivity.this, R.string.msg_photo_has_problem, 2);
            }

            @Override
            public void onSuccess(Bitmap bitmap, String pathSuccess) {
                hideBottomView();

                // A success with a null bitmap is handled like onFailed, with the same toast.
                if (bitmap != null) {
                    TemplateViewFreeStyle templateView =
                            (TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle);
                    // With isAddSticker the bitmap becomes a new sticker whose path changes go to
                    // PathChangeCallback; otherwise the template shows filter options, where
                    // choice 2 applies a GPU filter built on this bitmap.
                    if (isAddSticker) {
                        templateView.addBitmapSticker(bitmap, path, new PathChangeCallback(FreeStyleActivity.this));
                    } else {
                        templateView.showFilterOptions(null, new FilterOptionCallback(FreeStyleActivity.this, bitmap));
                    }
                } else {
                    ToastUtils.show(FreeStyleActivity.this, R.string.msg_photo_has_problem, 2);
                }
            }

            @Override
            public void onSuccessAt(Bitmap bitmap, String pathString, int index) {
                ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, pathString, index);
            }
        });
    }

    @Override
    public void onSelectionCleared() {
        // Closes the bottom item panel and the sticker editor and shows ads, like the end of
        // prepareForSave but without restoring the back and save controls.
        BottomItemView bottomItem = (BottomItemView) findViewById(ViewIds.bottomItemView);
        AnimUtils.hide(bottomItem);
        ((TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle)).dismissEditor();
        BaseActivityEdit.showAds(this, true, false, 2, null);
    }

    // Runs once every path has either loaded or failed
    public final void notifyPathsLoaded(int count, int size, boolean replace, List<String> listPathSuccess,
            List<FailedPath> listFailedPath, List<BlurItem> listBlur, List<Bitmap> listBitmap) {
        // Called after every single result, so this guard does the work only when failures plus
        // successes equal the batch size: with 4 paths, 1 failed and 3 loaded, 1 + 3 = 4 passes,
        // while earlier calls do nothing. An empty batch never reaches here.
        if (listFailedPath.size() + count == size) {

            // One toast covers any number of failed paths.
            if (listFailedPath.size() > 0) {
                ToastUtils.show(this, R.string.msg_photo_has_problem, 2);
            }

            hideBottomView();

            // Failed slots still hold their null placeholder bitmaps and are removed in place from
            // the list shared with the batch's callbacks.
            Iterator<Bitmap> bitmapIterator = listBitmap.iterator();
            while (bitmapIterator.hasNext()) {
                Bitmap bitmap = bitmapIterator.next();
                if (bitmap == null) {
                    bitmapIterator.remove();
                }
            }

            // Failed slots keep their BlurItem(null) placeholder, whose empty path drops it here,
            // so only loaded photos reach the layout view.
            Iterator<BlurItem> blurIterator = listBlur.iterator();
            while (blurIterator.hasNext()) {
                BlurItem blurItem = blurIterator.next();
                if (TextUtils.isEmpty(blurItem.getPath())) {
                    blurIterator.remove();
                }
            }

            // A replacing batch sets a fresh blur list and rebuilds the free-style background; an
            // appended batch only passes its items to updateBlurList.
            if (replace) {
                ((LayoutView) findViewById(ViewIds.layoutView)).setBlurList(listBlur);
                ((LayoutView) findViewById(ViewIds.layoutView)).setupBackgroundFreeStyle();
            } else {
                ((LayoutView) findViewById(ViewIds.layoutView)).updateBlurList(listBlur);
            }

            List<Bitmap> newBitmap = new ArrayList<>();
            for (Bitmap bitmap : listBitmap) {
                if (bitmap != null) {
                    newBitmap.add(bitmap);
                }
            }

            // Failed slots still hold the empty placeholder path and are skipped.
            List<String> newPath = new ArrayList<>();
            for (String path : listPathSuccess) {
                if (!TextUtils.isEmpty(path)) {
                    newPath.add(path);
                }
            }

            TemplateViewFreeStyle templateView = (TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle);
            // newCount is the sticker count after adding: with 3 stickers already on the template
            // and 2 loaded, it is 5, and StickerCountUpdater receives 5 as total and 2 as
            // startIndex.
            int newCount = templateView.getStickerFreeStyleCount() + count;
            templateView.addBitmapStickers(newBitmap, newPath, new StickerCountUpdater(replace, this, newCount, count));

            // Only a replacing batch selects the bottom view's first item; appended photos leave
            // the current selection alone.
            if (replace) {
                ((BottomView) findViewById(ViewIds.bottomView)).selectFirstItem();
            }
        }
    }

    /**
     * replace is true for the launching intent's paths and false for paths returned by the picker.
     */
    public final void processPaths(List<PathInfo> listPath, boolean replace) {
        int size = listPath.size();
        hideLoadingSpinner();

        if (replace) {
            ((TemplateViewFreeStyle) findViewById(ViewIds.templateViewFreeStyle)).clearStickerSelection();
        }

        // count and listFailedPath are shared by every PathLoadCallback of this batch; count
        // tracks successes and the list failures, and together they tell notifyPathsLoaded when
        // the batch is complete.
        gr8 count = new gr8();
        ArrayList<FailedPath> listFailedPath = new ArrayList<>();
        List<Bitmap> listBitmap = new ArrayList<>();
        List<BlurItem> listBlur = new ArrayList<>();
        List<String> listPathSuccess = new ArrayList<>();

        // Placeholders so each result can be stored at its own index
        if (size > 0) {
            // set(index) on a shorter list would throw IndexOutOfBoundsException, so every slot
            // exists first; a null bitmap, BlurItem(null) and an empty path mark a slot with no
            // result.
            for (int i = 0; i < size; i++) {
                listBitmap.add(null);
                listBlur.add(new BlurItem(null));
                listPathSuccess.add("");
            }
        }

        if (size > 0) {
            for (int index = 0; index < size; index++) {
                // Each path is loaded with its own index so its result lands in the matching slot;
                // with size 0 nothing loads and notifyPathsLoaded is never called.
                ImageLoader.load(this, listPath.get(index).getPath(), index,
                        new PathLoadCallback(count, listBitmap, listBlur, listPathSuccess, this, size, replace,
                                listFailedPath));
            }
        }
    }
}
