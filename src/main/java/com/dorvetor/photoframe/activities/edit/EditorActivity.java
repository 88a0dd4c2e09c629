/*
 * Hosts the photo editor screen. It finds its panels (template editor, filter, text, sticker,
 * layout, share, toolbar, progress and ad containers) and hands them to the base editor through
 * overridden getters, most of which are backed by lazy view lookups. Once the template view has
 * been laid out, an image path from the launching intent is loaded as a bitmap and placed into the
 * template. Two size listeners keep the template vertically centered and zoomed to fit whenever
 * either view changes size. The toolbar action hides the editing panels, exports the template
 * bitmap to the view model and opens the share panel.
 */
package com.dorvetor.photoframe.activities.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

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
import com.dorvetor.photoframe.customview.ZoomConstraintLayout;
import com.dorvetor.photoframe.customview.share.ShareLibView;
import com.dorvetor.photoframe.customview.sticker.TattooView;
import com.dorvetor.photoframe.customview.text.TextLibView;

import unnamed.BitmapLoader;
import unnamed.ImageEditorViewModel;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.GpuDataFilter;
import unnamed.Intrinsics;
import unnamed.Lambda;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.OnSizeChangedListener;
import unnamed.StoragePermission;
import unnamed.RangesKt;
import unnamed.RatioItem;
import unnamed.TemplateViewControl;
import unnamed.Unit;
import unnamed.ViewIds;
import unnamed.AnimUtils;
import unnamed.ToastUtils;

/**
 * Editor screen bound to ImageEditorViewModel. Its panel getters, load callbacks and toolbar
 * actions are called through the base class; gallery, replace and sticker picks go through
 * inherited launchers.
 */
public final class EditorActivity extends BaseActivityEdit<ImageEditorViewModel> {
    /**
     * Each Lazy runs its initializer once, on the first getValue, and then returns that same view.
     * A lookup made before the layout is set returns null, and the getters that check for null
     * then throw.
     */
    public final Lazy textLibView;
    public final Lazy toolbar;
    public final Lazy frameLayoutBarrierAds;
    public final Lazy textPercent;
    public final Lazy filterLibView;
    public final Lazy bottomItemView;
    public final Lazy progressBarDownload;
    public final Lazy progressLoading;
    /**
     * Mutable and returned as-is by getPatternLibView. Unlike the panels above, it is not a lazy
     * lookup.
     */
    public PatternLibView patternLibView;
    public final Lazy tattooView;
    public final Lazy progressDownload;
    public final Lazy templateView;
    public final Lazy shareLibView;
    public final Lazy lottieLoadingFilter;
    public final Lazy frameLayoutAds;
    /**
     * Returned unchanged by getViewPager.
     */
    public ViewPager2 viewPager;
    public final Lazy layoutView;
    public final Lazy bottomView;

    /**
     * Only wraps the lookups here, because views cannot be found before the activity's layout
     * exists. No findViewById call runs until a getter reads the value.
     */
    public EditorActivity() {
        super();
        this.templateView = LazyKt.lazy(new TemplateViewInitializer());
        this.bottomView = LazyKt.lazy(new BottomViewInitializer());
        this.bottomItemView = LazyKt.lazy(new BottomItemViewInitializer());
        this.filterLibView = LazyKt.lazy(new FilterLibViewInitializer());
        this.textLibView = LazyKt.lazy(new TextLibViewInitializer());
        this.shareLibView = LazyKt.lazy(new ShareLibViewInitializer());
        this.toolbar = LazyKt.lazy(new ToolbarInitializer());
        this.tattooView = LazyKt.lazy(new TattooViewInitializer());
        this.progressLoading = LazyKt.lazy(new ProgressLoadingInitializer());
        this.progressDownload = LazyKt.lazy(new ProgressDownloadInitializer());
        this.lottieLoadingFilter = LazyKt.lazy(new LottieInitializer());
        this.layoutView = LazyKt.lazy(new LayoutViewInitializer());
        this.frameLayoutAds = LazyKt.lazy(new FrameAdsInitializer());
        this.frameLayoutBarrierAds = LazyKt.lazy(new FrameBarrierAdsInitializer());
        this.textPercent = LazyKt.lazy(new TextPercentInitializer());
        this.progressBarDownload = LazyKt.lazy(new ProgressBarInitializer());
    }

    /**
     * Every initializer below follows this pattern: super(0) marks a lambda with no arguments, and
     * invoke finds one view by its id. TemplateViewInitializer backs getEditorView.
     */
    private final class TemplateViewInitializer extends Lambda<TemplateViewEditor> implements Function0<TemplateViewEditor> {
        TemplateViewInitializer() {
            super(0);
        }

        @Override
        public TemplateViewEditor invoke() {
            // The found view is used as a TemplateViewEditor here and as a TemplateViewControl in
            // getEditorView, so the view must be both.
            return (TemplateViewEditor) findViewById(ViewIds.templateViewEditor);
        }
    }

    private final class BottomViewInitializer extends Lambda<BottomView> implements Function0<BottomView> {
        BottomViewInitializer() {
            super(0);
        }

        @Override
        public BottomView invoke() {
            return (BottomView) findViewById(ViewIds.bottomView);
        }
    }

    private final class BottomItemViewInitializer extends Lambda<BottomItemView> implements Function0<BottomItemView> {
        BottomItemViewInitializer() {
            super(0);
        }

        @Override
        public BottomItemView invoke() {
            return (BottomItemView) findViewById(ViewIds.bottomItemView);
        }
    }

    private final class FilterLibViewInitializer extends Lambda<FilterLibView> implements Function0<FilterLibView> {
        FilterLibViewInitializer() {
            super(0);
        }

        @Override
        public FilterLibView invoke() {
            return (FilterLibView) findViewById(ViewIds.filterLibView);
        }
    }

    private final class TextLibViewInitializer extends Lambda<TextLibView> implements Function0<TextLibView> {
        TextLibViewInitializer() {
            super(0);
        }

        @Override
        public TextLibView invoke() {
            return (TextLibView) findViewById(ViewIds.textLibView);
        }
    }

    private final class ShareLibViewInitializer extends Lambda<ShareLibView> implements Function0<ShareLibView> {
        ShareLibViewInitializer() {
            super(0);
        }

        @Override
        public ShareLibView invoke() {
            return (ShareLibView) findViewById(ViewIds.shareLibView);
        }
    }

    private final class ToolbarInitializer extends Lambda<CustomToolbar> implements Function0<CustomToolbar> {
        ToolbarInitializer() {
            super(0);
        }

        @Override
        public CustomToolbar invoke() {
            return (CustomToolbar) findViewById(ViewIds.toolbar);
        }
    }

    private final class TattooViewInitializer extends Lambda<TattooView> implements Function0<TattooView> {
        TattooViewInitializer() {
            super(0);
        }

        @Override
        public TattooView invoke() {
            return (TattooView) findViewById(ViewIds.tattooView);
        }
    }

    /**
     * Backs getShareContainer, not a loading getter.
     */
    private final class ProgressLoadingInitializer extends Lambda<ConstraintLayout> implements Function0<ConstraintLayout> {
        ProgressLoadingInitializer() {
            super(0);
        }

        @Override
        public ConstraintLayout invoke() {
            return (ConstraintLayout) findViewById(ViewIds.clProgressLoading);
        }
    }

    /**
     * Backs getLoadingContainer.
     */
    private final class ProgressDownloadInitializer extends Lambda<ConstraintLayout> implements Function0<ConstraintLayout> {
        ProgressDownloadInitializer() {
            super(0);
        }

        @Override
        public ConstraintLayout invoke() {
            return (ConstraintLayout) findViewById(ViewIds.clProgressDownload);
        }
    }

    private final class LottieInitializer extends Lambda<LottieAnimationView> implements Function0<LottieAnimationView> {
        LottieInitializer() {
            super(0);
        }

        @Override
        public LottieAnimationView invoke() {
            return (LottieAnimationView) findViewById(ViewIds.lottieLoadingFilter);
        }
    }

    private final class LayoutViewInitializer extends Lambda<LayoutView> implements Function0<LayoutView> {
        LayoutViewInitializer() {
            super(0);
        }

        @Override
        public LayoutView invoke() {
            return (LayoutView) findViewById(ViewIds.layoutView);
        }
    }

    /**
     * Backs getTopFrameLayout.
     */
    private final class FrameAdsInitializer extends Lambda<FrameLayout> implements Function0<FrameLayout> {
        FrameAdsInitializer() {
            super(0);
        }

        @Override
        public FrameLayout invoke() {
            return (FrameLayout) findViewById(ViewIds.flAds);
        }
    }

    /**
     * Backs getBottomFrameLayout.
     */
    private final class FrameBarrierAdsInitializer extends Lambda<FrameLayout> implements Function0<FrameLayout> {
        FrameBarrierAdsInitializer() {
            super(0);
        }

        @Override
        public FrameLayout invoke() {
            return (FrameLayout) findViewById(ViewIds.flBarrierAds);
        }
    }

    private final class TextPercentInitializer extends Lambda<AppCompatTextView> implements Function0<AppCompatTextView> {
        TextPercentInitializer() {
            super(0);
        }

        @Override
        public AppCompatTextView invoke() {
            return (AppCompatTextView) findViewById(ViewIds.textPercent);
        }
    }

    private final class ProgressBarInitializer extends Lambda<ProgressBar> implements Function0<ProgressBar> {
        ProgressBarInitializer() {
            super(0);
        }

        @Override
        public ProgressBar invoke() {
            return (ProgressBar) findViewById(ViewIds.progressBarDownload);
        }
    }

    // Loads the image passed in the launching intent, if any.
    private final class ExtraPathLoader extends Lambda implements Function0 {
        /**
         * Passed to doOnLayout in setupObservers, so the intent's path is read only through that
         * hook.
         */
        ExtraPathLoader() {
            super(0);
        }

        /**
         * Returns Unit only to satisfy the Function0 contract; the work happens in loadExtraPath.
         */
        @Override
        public Object invoke() {
            loadExtraPath();
            return Unit.INSTANCE;
        }

        /**
         * When the intent has no EXTRA_PATH string, nothing is loaded and the editor stays empty.
         * A path that is present goes to onImageLoaded with needCrop true, which takes the
         * replaceImage branch.
         */
        public final void loadExtraPath() {
            String stringExtra = getIntent().getStringExtra("EXTRA_PATH");
            if (stringExtra != null) {
                onImageLoaded(stringExtra, true);
            }
        }
    }

    /**
     * Static helper that forwards to setTemplateY.
     */
    public static final void setEditorY(EditorActivity activity, int y) {
        activity.setTemplateY(y);
    }

    /**
     * Static access to the view model, so the anonymous callbacks in onImageLoaded and
     * onToolbarAction can reach it.
     */
    public static final ImageEditorViewModel getPresenter(EditorActivity activity) {
        return activity.getViewModel();
    }

    /**
     * Shows the custom toolbar when isEdit is true and hides both toolbar frames; false does the
     * reverse. prepareForSave calls this with true.
     */
    @Override
    public void setTextLibEditMode(boolean isEdit) {
        CustomToolbar toolbar = (CustomToolbar) findViewById(ViewIds.toolbar);
        Intrinsics.checkNotNullExpressionValue(toolbar, "toolbar");
        AnimUtils.setVisible(toolbar, isEdit);
        FrameLayout flForToolbar = (FrameLayout) findViewById(ViewIds.flForToolbar);
        Intrinsics.checkNotNullExpressionValue(flForToolbar, "flForToolbar");
        AnimUtils.setVisible(flForToolbar, !isEdit);
        FrameLayout flToolbar = (FrameLayout) findViewById(ViewIds.flToolbar);
        Intrinsics.checkNotNullExpressionValue(flToolbar, "flToolbar");
        AnimUtils.setVisible(flToolbar, !isEdit);
    }

    /**
     * Inverts hasImage on a fresh lookup of the template view. Unlike most getters here, it does
     * no not-null check first.
     */
    @Override
    public boolean isImageEmpty() {
        TemplateViewEditor fSceneView = (TemplateViewEditor) findViewById(ViewIds.templateViewEditor);
        return !fSceneView.hasImage();
    }

    /**
     * Sets the template view's absolute Y position within its parent. Both size listeners in
     * initExtras use it to center the template vertically.
     */
    public final void setTemplateY(int y) {
        ((TemplateViewEditor) findViewById(ViewIds.templateViewEditor)).setY(y);
    }

    /**
     * Hides the layout, filter, sticker, text and bottom-item panels, then clears the template
     * selection. onToolbarAction calls this before exportBitmap, so the export runs on the cleared
     * template.
     */
    public void prepareForSave() {
        LayoutView layoutView = (LayoutView) findViewById(ViewIds.layoutView);
        Intrinsics.checkNotNullExpressionValue(layoutView, "layoutView");
        AnimUtils.hide(layoutView);
        FilterLibView fLibView = (FilterLibView) findViewById(ViewIds.filterLibView);
        Intrinsics.checkNotNullExpressionValue(fLibView, "filterLibView");
        AnimUtils.hide(fLibView);
        TattooView tView = (TattooView) findViewById(ViewIds.tattooView);
        Intrinsics.checkNotNullExpressionValue(tView, "tattooView");
        AnimUtils.hide(tView);
        TextLibView tLibView = (TextLibView) findViewById(ViewIds.textLibView);
        Intrinsics.checkNotNullExpressionValue(tLibView, "textLibView");
        AnimUtils.hide(tLibView);
        BottomItemView bottomItemView = (BottomItemView) findViewById(ViewIds.bottomItemView);
        Intrinsics.checkNotNullExpressionValue(bottomItemView, "bottomItemView");
        AnimUtils.hide(bottomItemView);
        ((TemplateViewEditor) findViewById(ViewIds.templateViewEditor)).clearSelection();
        setTextLibEditMode(true);
        BaseActivityEdit.showAds$default(this, true, false, 2, null);
    }

    /**
     * Resolves the lazy bottom item view and throws if the id was not found.
     */
    @Override
    public BottomItemView getBottomItemView() {
        BottomItemView value = (BottomItemView) this.bottomItemView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-bItemView>(...)");
        return value;
    }

    @Override
    public BottomView getBottomView() {
        BottomView value = (BottomView) this.bottomView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-bView>(...)");
        return value;
    }

    @Override
    public CustomToolbar getToolbar() {
        CustomToolbar value = (CustomToolbar) this.toolbar.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-customToolbar>(...)");
        return value;
    }

    @Override
    public FilterLibView getFilterLibView() {
        FilterLibView value = (FilterLibView) this.filterLibView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-fLibView>(...)");
        return value;
    }

    /**
     * The top frame is the flAds container.
     */
    @Override
    public FrameLayout getTopFrameLayout() {
        FrameLayout value = (FrameLayout) this.frameLayoutAds.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-frameLayoutAds>(...)");
        return value;
    }

    /**
     * The bottom frame is the flBarrierAds container.
     */
    @Override
    public FrameLayout getBottomFrameLayout() {
        FrameLayout value = (FrameLayout) this.frameLayoutBarrierAds.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-frameLayoutBarrierAds>(...)");
        return value;
    }

    /**
     * Returns the lazy value without a not-null check, so a missing view comes back as null.
     */
    @Override
    public LayoutView getLayoutView() {
        return (LayoutView) this.layoutView.getValue();
    }

    @Override
    public ProgressBar getProgressBar() {
        ProgressBar value = (ProgressBar) this.progressBarDownload.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-pBarDownload>(...)");
        return value;
    }

    /**
     * Returns the field as it currently stands.
     */
    @Override
    public PatternLibView getPatternLibView() {
        return this.patternLibView;
    }

    /**
     * Comes from the progressDownload lookup (clProgressDownload).
     */
    @Override
    public ConstraintLayout getLoadingContainer() {
        ConstraintLayout value = (ConstraintLayout) this.progressDownload.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-progressDownload>(...)");
        return value;
    }

    @Override
    public LottieAnimationView getLottieView() {
        // Like getLayoutView, it skips the not-null check.
        return (LottieAnimationView) this.lottieLoadingFilter.getValue();
    }

    /**
     * Loading the intent image waits until the template view has been laid out, through
     * AnimUtils.doOnLayout and ExtraPathLoader.
     */
    @Override
    public void setupObservers() {
        TemplateViewEditor fSceneView = (TemplateViewEditor) findViewById(ViewIds.templateViewEditor);
        Intrinsics.checkNotNullExpressionValue(fSceneView, "templateViewEditor");
        AnimUtils.doOnLayout(fSceneView, new ExtraPathLoader());
    }

    /**
     * Comes from the progressLoading lookup (clProgressLoading), despite the share name.
     */
    @Override
    public ConstraintLayout getShareContainer() {
        ConstraintLayout value = (ConstraintLayout) this.progressLoading.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-progressLoading>(...)");
        return value;
    }

    /**
     * Calls super first, then registers two size listeners. One reacts to the zoom area, the other
     * to the template. Both read their sizes from zoomLayoutChange but apply the zoom to
     * zoomLayout.
     */
    @Override
    public void initExtras() {
        super.initExtras();
        EditorActivity activity = this;
        // Fit the template into the zoom area, never scaling it above 1.
        ((ZoomConstraintLayout) activity.findViewById(ViewIds.zoomLayoutChange)).setOnSizeChangedListener(new OnSizeChangedListener() {
            // Here mWth and mHgt are the zoom area's new size, and the template size is read from
            // its view.
            @Override
            public void onSizeChanged(int mWth, int mHgt, int oldW, int oldH) {
                EditorActivity activity = EditorActivity.this;
                int templateW = ((TemplateViewEditor)activity.findViewById(ViewIds.templateViewEditor)).getWidth();
                int templateH = ((TemplateViewEditor)activity.findViewById(ViewIds.templateViewEditor)).getHeight();
                // A template with no size yet gives no usable ratio (a division by zero width), so
                // this pass is skipped.
                if (templateW == 0 || templateH == 0) return;

                // Scale that fits the template into the new zoom area on its tighter axis, capped
                // at 1. For example, zoom area 1080x1440 and template 1200x1600 give min(0.9, 0.9)
                // = 0.9.
                float scale = RangesKt.coerceAtMost((float)mWth / templateW, (float)mHgt / templateH);
                if (scale > 1f) scale = 1f;
                // Centers the template vertically. For a zoom height of 1440 and a template height
                // of 1200, y = 120. A template taller than the area gives a negative value, which
                // is clamped to 0.
                int y = RangesKt.coerceAtLeast((mHgt - templateH) / 2, 0);
                if (y < 0) y = 0;
                EditorActivity.this.setTemplateY(y);

                // A scale of exactly 1 means the template fits on both axes, so it is shown at
                // full size.
                boolean fitH = scale == 1f;
                if (fitH) {
                    ((ZoomConstraintLayout)activity.findViewById(ViewIds.zoomLayout)).zoomTo(scale);
                } else {
                    // Full size is used only if the template fits the zoom area. Otherwise the
                    // fitted scale is applied.
                    if (templateH <= mHgt && templateW <= mWth) {
                        ((ZoomConstraintLayout)activity.findViewById(ViewIds.zoomLayout)).zoomTo(1f);
                    } else {
                        ((ZoomConstraintLayout)activity.findViewById(ViewIds.zoomLayout)).zoomTo(scale);
                    }
                }
            }
        });
        ((TemplateViewEditor) activity.findViewById(ViewIds.templateViewEditor)).setOnSizeChangedListener(new OnSizeChangedListener() {
            // Mirror of the listener above. Here mWth and mHgt are the template's new size, and
            // the zoom area's size is read from zoomLayoutChange.
            @Override
            public void onSizeChanged(int mWth, int mHgt, int oldW, int oldH) {
                EditorActivity activity = EditorActivity.this;
                int zoomW = ((ZoomConstraintLayout)activity.findViewById(ViewIds.zoomLayoutChange)).getWidth();
                int zoomH = ((ZoomConstraintLayout)activity.findViewById(ViewIds.zoomLayoutChange)).getHeight();
                // Skips the pass while the zoom area has not been measured.
                if (zoomW == 0 || zoomH == 0) return;

                // Same fitted scale, capped at 1. For a zoom area of 1080x1920 and a template of
                // 540x960, min(2, 2) = 2, which becomes 1.
                float scale = RangesKt.coerceAtMost((float) zoomW / mWth, (float)zoomH / mHgt);
                if (scale > 1f) scale = 1f;
                // For the same numbers, y = (1920 - 960) / 2 = 480, so the template sits centered.
                // A taller template clamps to 0.
                int y = (zoomH - mHgt)/2;
                if (y < 0) y = 0;
                setTemplateY(y);


                boolean fitH = scale == 1f;
                if (fitH) {
                    ((ZoomConstraintLayout)activity.findViewById(ViewIds.zoomLayout)).zoomTo(scale);
                } else {
                    // Full size is used here only when both the new and the previous template
                    // sizes fit inside the zoom area.
                    if (mHgt <= zoomH && mWth <= zoomW && oldH <= zoomH && oldW <= zoomW) {
                        ((ZoomConstraintLayout)activity.findViewById(ViewIds.zoomLayout)).zoomTo(1f);
                    } else {
                        ((ZoomConstraintLayout)activity.findViewById(ViewIds.zoomLayout)).zoomTo(scale);
                    }
                }
            }
        });
    }

    @Override
    public ShareLibView getShareLibView() {
        ShareLibView value = (ShareLibView) this.shareLibView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-sLibView>(...)");
        return value;
    }

    /**
     * After the base setup, selects ratio index 0 in the layout view. Each RatioItem passed to the
     * callback is applied to the template; null items are ignored.
     */
    @Override
    public void initViews() {
        super.initViews();
        ((LayoutView) findViewById(ViewIds.layoutView)).setCurrentRatio(0, new Function1() {
            public void c(RatioItem ratioItem) {
               if(ratioItem != null) ((TemplateViewEditor) EditorActivity.this.findViewById(ViewIds.templateViewEditor)).setRatio(ratioItem);
            }

            @Override
            public Object invoke(Object p1) {
                c((RatioItem) p1);
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public TextLibView getTextLibView() {
        TextLibView value = (TextLibView) this.textLibView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-tLibView>(...)");
        return value;
    }

    @Override
    public AppCompatTextView getProgressText() {
        AppCompatTextView value = (AppCompatTextView) this.textPercent.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-tPercent>(...)");
        return value;
    }

    @Override
    public TattooView getTattooView() {
        TattooView value = (TattooView) this.tattooView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-tView>(...)");
        return value;
    }

    @Override
    public TemplateViewControl getEditorView() {
        TemplateViewControl value = (TemplateViewControl) this.templateView.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-templateViewControl>(...)");
        return value;
    }

    @Override
    public ViewPager2 getViewPager() {
        return this.viewPager;
    }

    /**
     * Hides the loading spinner, then hands the path to BitmapLoader. Its listener decides the
     * outcome: on failure, the bottom view is hidden and an error toast is shown.
     */
    @Override
    public void onImageLoaded(String path, boolean needCrop) {
        Intrinsics.checkNotNullParameter(path, "path");
        hideLoadingSpinner();
        BitmapLoader.INSTANCE.loadBitmap(this, path, new BitmapLoader.Listener(){
            @Override
            public void onFailed(String pathFailed) {
                Intrinsics.checkNotNullParameter(pathFailed, "pathFailed");
                hideBottomView();
                ToastUtils.show(EditorActivity.this, R.string.msg_photo_has_problem,
                        2);

            }

            @Override
            public void onSuccess(final Bitmap bitmap, String pathSuccess) {
                Intrinsics.checkNotNullParameter(pathSuccess, "pathSuccess");
                hideBottomView();
                Unit result = null;
                if(bitmap != null) {
                    // needCrop true, as in the intent path, replaces the template image using the
                    // outer path rather than pathSuccess.
                    if (needCrop) {
                        ((TemplateViewEditor) findViewById(ViewIds.templateViewEditor))
                                .replaceImage(bitmap, path, new Function2() {
                                    // Gets the old and new image paths from replaceImage. It
                                    // updates the layout view's path and background editor, shows
                                    // and refreshes the bottom item panel, calls showAds, reloads
                                    // the filters and enables the toolbar action.
                                    public void c(String oldPath, String newPath) {
                                        Intrinsics.checkNotNullParameter(oldPath, "oldPath");
                                        Intrinsics.checkNotNullParameter(newPath, "newPath");
                                        ((LayoutView) findViewById(ViewIds.layoutView)).replacePath(oldPath, newPath);
                                        ((LayoutView) findViewById(ViewIds.layoutView)).setupBackgroundEditor();
                                        AnimUtils.show(((BottomItemView) findViewById(
                                                ViewIds.bottomItemView)));
                                        ((BottomItemView) findViewById(
                                                ViewIds.bottomItemView)).refresh();
                                        BaseActivityEdit.showAds$default(EditorActivity.this, false, false, 2, null);
                                        ((FilterLibView) findViewById(ViewIds.filterLibView)).reload();
                                        ((CustomToolbar) findViewById(ViewIds.toolbar)).setShowTvAction(true);
                                    }

                                    @Override
                                    public Object invoke(Object p1, Object p2) {
                                        c((String)p1, (String)p2);
                                        return Unit.INSTANCE;
                                    }
                                });
                    } else {
                        TemplateViewEditor fSceneView =
                                (TemplateViewEditor)findViewById(ViewIds.templateViewEditor);
                        Intrinsics.checkNotNullExpressionValue(fSceneView, "templateViewEditor");
                        // Without a crop, the template prepares its image and reports an int
                        // status. Only a status of 0 goes on to request a filter.
                        TemplateViewControl.DefaultImpls.prepareImage(fSceneView, null,
                                new Function1() {
                                    public void c(int p1) {
                                        if (p1 == 0) {
                                            ((TemplateViewEditor)
                                                    findViewById(ViewIds.templateViewEditor))
                                                    .requestFilter(
                                                            new Function1() {
                                                                // Puts the loaded bitmap into the GpuDataFilter
                                                                // supplied by requestFilter, then passes it to the
                                                                // view model's loadFilter with the first argument 1.
                                                                public void c(GpuDataFilter p1) {
                                                                    Intrinsics.checkNotNullParameter(p1, "gpuDataFilter");
                                                                    p1.setBitmap(bitmap);
                                                                    getPresenter(EditorActivity.this).loadFilter(
                                                                            1, p1);
                                                                }

                                                                @Override
                                                                public Object invoke(Object p1) {
                                                                    c((GpuDataFilter)p1);
                                                                    return Unit.INSTANCE;
                                                                }
                                                    }, 1);
                                        }
                                    }

                                    @Override
                                    public Object invoke(Object p1) {
                                        c(((Number) p1).intValue());
                                        return Unit.INSTANCE;
                                    }
                                }, 1, null);
                    }
                    result = Unit.INSTANCE;
                }
                // Reached with a null result only when the bitmap was null.
                if(result != null) return;
                ToastUtils.show(EditorActivity.this, R.string.msg_photo_has_problem,
                        2);
            }

            @Override
            public void onResult(Bitmap bitmapCurrent, String pathCurrent, int errorValue) {
                // Forwards onResult to the listener's default implementation; this class adds no
                // handling of its own.
                BitmapLoader.Listener.DefaultImpls.onResult(this, bitmapCurrent, pathCurrent, errorValue);
            }
        });
    }

    /**
     * Hides the bottom item panel, clears the template selection and calls showAds. The toolbar
     * action stays visible only while the template holds an image.
     */
    @Override
    public void onSelectionCleared() {
        BottomItemView bottomItemView = (BottomItemView) findViewById(ViewIds.bottomItemView);
        Intrinsics.checkNotNullExpressionValue(bottomItemView, "bottomItemView");
        AnimUtils.hide(bottomItemView);
        ((TemplateViewEditor) findViewById(ViewIds.templateViewEditor)).clearSelection();
        showAds$default(this, true, false, 2, null);
        ((CustomToolbar) findViewById(ViewIds.toolbar)).setShowTvAction(!isImageEmpty());
    }

    /**
     * Both cases open the multi-select screen with GO_TO 3. isLock only chooses which inherited
     * launcher receives the result: pick when true, replace when false.
     */
    @Override
    public void replaceImageFromGallery(boolean isLock) {
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", 3);
        if(isLock) {
            getPickImageLauncher().launch(intent);
        } else {
            getReplaceImageLauncher().launch(intent);
        }
    }

    /**
     * An empty template only shows a save error. Otherwise the panels are hidden first. Export and
     * share happen only when storage permission is already granted; without it the panels stay
     * hidden and nothing is exported.
     */
    @Override
    public void onToolbarAction() {
        if (isImageEmpty()) {
            ToastUtils.show(this, R.string.msg_save_error, 2);
        } else {
            prepareForSave();
            if(StoragePermission.hasPermission(this)) {
                ((TemplateViewEditor) findViewById(ViewIds.templateViewEditor))
                        .exportBitmap(new Function1() {
                            // Stores the exported bitmap in the view model before showing the
                            // share panel, so the panel opens after the bitmap is set.
                            public void c(Bitmap p1) {
                                Intrinsics.checkNotNullParameter(p1, "bitmap");
                                getPresenter(EditorActivity.this).setShareBitmap(p1);
                                ((ShareLibView) findViewById(ViewIds.shareLibView))
                                    .show(EditorActivity.this);
                            }

                            @Override
                            public Object invoke(Object p1) {
                                c((Bitmap)p1);
                                return Unit.INSTANCE;
                            }
                        });
            }
        }
    }

    /**
     * Ignores itemId; every edit item starts the sticker pick.
     */
    @Override
    public void onEditItemAction(int itemId) {
        onTattooAction();
    }

    /**
     * Opens the same multi-select screen with GO_TO 3, sending the result to the sticker launcher.
     */
    @Override
    public void onTattooAction() {
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", 3);
        getStickerImageLauncher().launch(intent);
    }

    /**
     * Layout resource returned to the base class. All the view ids looked up in this class resolve
     * against it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_editor;
    }

    /**
     * Class that the base uses to obtain the view model returned by getViewModel.
     */
    @Override
    public Class<ImageEditorViewModel> getViewModelClass() {
        return ImageEditorViewModel.class;
    }
}
