/*
 * Collage editing screen. It gathers image paths from the launch Intent or from the picker and
 * loads them through ImageLoader into arrays matched by index. Once every load has reported, it
 * rebuilds a puzzle layout sized to the image count and hands the bitmaps and paths to the
 * template view. Two size listeners keep the template centered and scaled inside the zoom
 * container. Small callback classes carry loader results, filter picks and piece replacements back
 * through the static accessors. Saving needs at least two placed images; it resets the panels and,
 * when storage permission is held, captures the template for the presenter to save.
 */
package com.dorvetor.photoframe.activities.collage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.activity.result.ActivityResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.xiaopo.flying.puzzle.control.PuzzleLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityResultLauncher;
import unnamed.CollagePresenter;
import unnamed.FailedImage;
import unnamed.FreeLayout;
import unnamed.Function0;
import unnamed.Function1;
import unnamed.Function2;
import unnamed.HelpPage;
import unnamed.HelpPageAdapter;
import unnamed.ImageLoader;
import unnamed.IntRef;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.MathUtils;
import unnamed.OnSizeChangedListener;
import unnamed.PathInfo;
import unnamed.PathItem;
import unnamed.StoragePermission;
import unnamed.PuzzleLayoutFactory;
import unnamed.RatioItem;
import unnamed.RegularLayout;
import unnamed.StartActivityContract;
import unnamed.StatusBarHelper;
import unnamed.TemplateControl;
import unnamed.ToastUtils;
import unnamed.Unit;
import unnamed.ViewIds;
import unnamed.AnimUtils;

/**
 * The presenter type parameter ties getPresenter and getViewModelClass to CollagePresenter.
 */
public final class CollageActivity extends BaseActivityEdit<CollagePresenter> {
    /**
     * Picker launcher for adding more images; its result goes to onPhotosPicked.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    public PatternLibView patternLibView;

    /**
     * Each Lazy wraps a findViewById lookup that runs on the first getValue and is cached after
     * that. The lookups therefore wait until first use instead of running in the constructor,
     * before any layout is inflated.
     */
    @NonNull
    public final Lazy<TemplateViewCollage> templateViewControl;
    @NonNull
    public final Lazy<BottomView> bottomView;
    @NonNull
    public final Lazy<BottomItemView> bottomItemView;
    @NonNull
    public final Lazy<FilterLibView> filterLibView;
    @NonNull
    public final Lazy<TextLibView> textLibView;
    @NonNull
    public final Lazy<ShareLibView> shareLibView;
    @NonNull
    public final Lazy<CustomToolbar> toolbar;
    @NonNull
    public final Lazy<TattooView> tattooView;
    @NonNull
    public final Lazy<ConstraintLayout> progressLoading;
    @NonNull
    public final Lazy<ConstraintLayout> progressDownload;
    @NonNull
    public final Lazy<LottieAnimationView> lottieLoadingFilter;

    @NonNull
    public final Lazy<LayoutView> layoutView;
    @NonNull
    public final Lazy<ViewPager2> viewPagerHelp;
    @NonNull
    public final Lazy<FrameLayout> frameLayoutAds;
    @NonNull
    public final Lazy<FrameLayout> frameLayoutBarrierAds;
    @NonNull
    public final Lazy<AppCompatTextView> textPercent;
    @NonNull
    public final Lazy<ProgressBar> progressBarDownload;

    public CollageActivity() {
        // Registered during construction because activity result launchers must be registered
        // before the activity is started.
        activityLauncher =
                registerForActivityResult(
                        new StartActivityContract(), this::onPhotosPicked);

        this.templateViewControl = LazyKt.lazy(new Function0<TemplateViewCollage>() {
            @Override
            public TemplateViewCollage invoke() {
                return findViewById(ViewIds.templateViewCollage);
            }
        });
        this.bottomView = LazyKt.lazy(new Function0<BottomView>() {
            @Override
            public BottomView invoke() {
                return findViewById(ViewIds.bottomView);
            }
        });
        this.bottomItemView = LazyKt.lazy(new Function0<BottomItemView>() {
            @Override
            public BottomItemView invoke() {
                return findViewById(ViewIds.bottomItemView);
            }
        });
        this.filterLibView = LazyKt.lazy(new Function0<FilterLibView>() {
            @Override
            public FilterLibView invoke() {
                return findViewById(ViewIds.filterLibView);
            }
        });
        this.textLibView = LazyKt.lazy(new Function0<TextLibView>() {
            @Override
            public TextLibView invoke() {
                return findViewById(ViewIds.textLibView);
            }
        });
        this.shareLibView = LazyKt.lazy(new Function0<ShareLibView>() {
            @Override
            public ShareLibView invoke() {
                return findViewById(ViewIds.shareLibView);
            }
        });
        this.toolbar = LazyKt.lazy(new Function0<CustomToolbar>() {
            @Override
            public CustomToolbar invoke() {
                return findViewById(ViewIds.toolbar);
            }
        });
        this.tattooView = LazyKt.lazy(new Function0<TattooView>() {
            @Override
            public TattooView invoke() {
                return findViewById(ViewIds.tattooView);
            }
        });
        this.progressLoading = LazyKt.lazy(new Function0<ConstraintLayout>() {
            @Override
            public ConstraintLayout invoke() {
                return findViewById(ViewIds.clProgressLoading);
            }
        });
        this.progressDownload = LazyKt.lazy(new Function0<ConstraintLayout>() {
            @Override
            public ConstraintLayout invoke() {
                return findViewById(ViewIds.clProgressDownload);
            }
        });
        this.lottieLoadingFilter = LazyKt.lazy(new Function0<LottieAnimationView>() {
            @Override
            public LottieAnimationView invoke() {
                return findViewById(ViewIds.lottieLoadingFilter);
            }
        });

        this.layoutView = LazyKt.lazy(new Function0<LayoutView>() {
            @Override
            public LayoutView invoke() {
                return findViewById(ViewIds.layoutView);
            }
        });
        this.viewPagerHelp = LazyKt.lazy(new Function0<ViewPager2>() {
            @Override
            public ViewPager2 invoke() {
                return findViewById(ViewIds.viewPagerHelp);
            }
        });
        this.frameLayoutAds = LazyKt.lazy(new Function0<FrameLayout>() {
            @Override
            public FrameLayout invoke() {
                return findViewById(ViewIds.flAds);
            }
        });
        this.frameLayoutBarrierAds = LazyKt.lazy(new Function0<FrameLayout>() {
            @Override
            public FrameLayout invoke() {
                return findViewById(ViewIds.flBarrierAds);
            }
        });
        this.textPercent = LazyKt.lazy(new Function0<AppCompatTextView>() {
            @Override
            public AppCompatTextView invoke() {
                return findViewById(ViewIds.textPercent);
            }
        });
        this.progressBarDownload = LazyKt.lazy(new Function0<ProgressBar>() {
            @Override
            public ProgressBar invoke() {
                return findViewById(ViewIds.progressBarDownload);
            }
        });
    }

    // Accessors used by the callback classes of this package
    public static final CollagePresenter getPresenter(CollageActivity activity) {
        return activity.getPresenter();
    }

    /**
     * Static bridge that ImageLoadCallback calls after every single load result; it forwards its
     * arguments unchanged to onImagesLoaded.
     */
    public static final void notifyImagesLoaded(
            CollageActivity activity,
            int totalSize,
            int maxSize,
            boolean isFirst,
            String[] paths,
            List<FailedImage> failedImages,
            PathItem[] blurPath,
            Bitmap[] bitmap
    ) {
        activity.onImagesLoaded(totalSize, maxSize, isFirst, paths, failedImages, blurPath, bitmap);
    }

    /**
     * Result of the add-image picker; a non-OK code or a missing Intent ends here and nothing is
     * loaded.
     */
    private void onPhotosPicked(ActivityResult result) {
        if (result.getResultCode() != RESULT_OK) {
            return;
        }

        Intent data = result.getData();
        if (data == null) {
            return;
        }

        // Handle the selected images
        Iterable pickedPaths = data.getStringArrayListExtra("key_path_list");
        List<PathInfo> pathInfos = new ArrayList<>();
        // A missing key_path_list extra leaves the list empty, and loadImagePaths then starts no
        // loads.
        if (pickedPaths != null) {
            for (Object item : pickedPaths) {
                String path = (String) item;
                // The false flag matches the one used for launch-intent paths in setupObservers.
                pathInfos.add(new PathInfo(path, false));
            }
        }

        // isFirst false keeps the current puzzle, so the new images are counted on top of those
        // already placed.
        loadImagePaths(pathInfos, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_collage;
    }

    @Override
    public Class<CollagePresenter> getViewModelClass() {
        return CollagePresenter.class;
    }

    /**
     * Wires the two add-image buttons and the two size listeners that keep the template centered
     * and scaled inside the zoom container.
     */
    @Override
    public void initExtras() {
        super.initExtras();
        findViewById(ViewIds.tvAddToGird)
                .setOnClickListener(this::onAddImageClicked);
        findViewById(ViewIds.tvPhotoOnPhoto)
                .setOnClickListener(this::onPhotoOnPhotoClicked);
        ((ZoomConstraintLayout) findViewById(ViewIds.zoomLayoutChange))
                .setOnSizeChangedListener(new OnSizeChangedListener() {
                    // Fires when the container around the template changes size; w and h are the
                    // container's new size, and w1 and h1 are the template's current size.
                    @Override
                    public void onSizeChanged(int w, int h, int oldw, int oldh) {
                        int w1 = findViewById(ViewIds.templateViewCollage).getWidth();
                        int h1 = findViewById(ViewIds.templateViewCollage).getHeight();
                        // A template that has not been laid out yet has no size to fit, so nothing
                        // moves.
                        if (w1 == 0 || h1 == 0) {
                            return;
                        }
                        // The scale follows how much the container shrank and is capped at 1, so
                        // growth never zooms in. For example, 600x1000 to 600x800 gives min(1.0,
                        // 0.8) = 0.8.
                        float scaleChange = MathUtils.min(
                                (float) w / (float) oldw,
                                (float) h / (float) oldh);
                        if (scaleChange > 1) {
                            scaleChange = 1f;
                        }
                        // The vertical offset centers the template in the container and is never
                        // negative. For example, a container 800 tall and a template 500 tall give
                        // an offset of 150.
                        int deltaTop = MathUtils.max(((h - h1) / 2), 0);
                        if (deltaTop < 0) {
                            deltaTop = 0;
                        }
                        setTemplateYFrom(deltaTop);
                        // Exactly 1 means the container did not shrink on either axis.
                        if (scaleChange == 1) {
                            ((ZoomConstraintLayout) findViewById(ViewIds.zoomLayout))
                                    .setZoom(scaleChange);
                        } else {
                            // If the container shrank but the template still fits both ways, zoom
                            // stays at 1; otherwise the shrink ratio is applied.
                            if (h1 <= h && w1 <= w) {
                                ((ZoomConstraintLayout) findViewById(ViewIds.zoomLayout))
                                        .setZoom(1f);
                            } else {
                                ((ZoomConstraintLayout) findViewById(ViewIds.zoomLayout))
                                        .setZoom(scaleChange);
                            }
                        }
                    }
                });
        ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                .setOnSizeChangedListener(new OnSizeChangedListener() {
                    @Override
                    public void onSizeChanged(int w, int h, int oldw, int oldh) {
                        // Here the roles swap: w and h are the template's new size, and w1 and h1
                        // are the container's size.
                        int w1 = findViewById(ViewIds.zoomLayoutChange).getWidth();
                        int h1 = findViewById(ViewIds.zoomLayoutChange).getHeight();
                        if (w1 == 0 || h1 == 0) {
                            return;
                        }
                        // The scale is how far the template must shrink to fit the container,
                        // capped at 1. For example, a 900x900 template in a 600x800 container
                        // gives min(0.667, 0.889) = 0.667.
                        float scaleChange = MathUtils.min(
                                (float) w1 / (float) w,
                                (float) h1 / (float) h);
                        if (scaleChange > 1) {
                            scaleChange = 1f;
                        }
                        // Center the template vertically
                        int deltaTop = (h1 - h) / 2;
                        // An oversized template gives a negative offset, which is clamped so the
                        // template sits at the top. For example, (800 - 900) / 2 = -50 becomes 0.
                        if (deltaTop < 0) {
                            deltaTop = 0;
                        }
                        CollageActivity.this.setTemplateYFrom(deltaTop);
                        // Exactly 1 means the template fits the container on both axes.
                        if (scaleChange == 1) {
                            ((ZoomConstraintLayout) findViewById(ViewIds.zoomLayout))
                                    .setZoom(scaleChange);
                        } else {
                            if (h <= h1 && w <= w1 && oldh <= h1 && oldw <= w1) {
                                ((ZoomConstraintLayout) findViewById(ViewIds.zoomLayout))
                                        .setZoom(1f);
                            } else {
                                ((ZoomConstraintLayout) findViewById(ViewIds.zoomLayout))
                                        .setZoom(scaleChange);
                            }
                        }
                    }
                });
    }

    /**
     * Calls setCurrentRatio with 1, forwards positive status-bar sizes to the template, and builds
     * the three-page help pager.
     */
    @Override
    public void initViews() {
        super.initViews();
        getLayoutView().setCurrentRatio(1, new Function1<RatioItem, Unit>() {
            @Override
            public Unit invoke(RatioItem ratioItem) {
                // A null RatioItem leaves the template's ratio unchanged.
                if (ratioItem != null) {
                    ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                            .setRatio(ratioItem);
                }
                return Unit.INSTANCE;
            }
        });
        StatusBarHelper.INSTANCE.observeStatusBarSize(
                findViewById(ViewIds.clRoot),
                new Function1<Integer, Unit>() {
                    @Override
                    public Unit invoke(Integer integer) {
                        // Only sizes above 0 reach the template, so a zero report keeps the size
                        // it last had.
                        if (integer > 0) {
                            ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                                    .setStatusBarSize(integer);
                        }
                        return Unit.INSTANCE;
                    }
                });

        // Pages appear in insertion order; only the last one uses the dialog_ok text instead of
        // next.
        List<HelpPage> helpPages = new ArrayList<>();
        helpPages.add(
                new HelpPage(
                        R.raw.change_position, R.string.msg_help_swap_photo, R.string.next
                )
        );
        helpPages.add(
                new HelpPage(
                        R.raw.scale_photo, R.string.msg_help_zoom, R.string.next
                )
        );
        helpPages.add(
                new HelpPage(
                        R.raw.resize_frame, R.string.msg_help_customize_grid_size, R.string.dialog_ok
                )
        );
        HelpPageAdapter helpPageAdapter = new HelpPageAdapter(
                this,
                helpPages,
                new Function2<Integer, Boolean, Unit>() {
                    @Override
                    public Unit invoke(Integer integer, Boolean aBoolean) {
                        // A true flag hides the pager and rewinds it to page 0, so it reopens at
                        // the start; false moves to the page after the given position.
                        if (aBoolean) {
                            AnimUtils.hide(findViewById(ViewIds.viewPagerHelp));
                            ((ViewPager2) findViewById(ViewIds.viewPagerHelp)).setCurrentItem(0);
                        } else {
                            ((ViewPager2) findViewById(ViewIds.viewPagerHelp)).setCurrentItem(integer + 1);
                        }
                        return Unit.INSTANCE;
                    }
                }
        );
        ((ViewPager2) findViewById(ViewIds.viewPagerHelp)).setAdapter(helpPageAdapter);
    }

    /**
     * Paths come from the launching Intent's key_path_list extra. The load is deferred until the
     * template has been laid out.
     */
    @Override
    public void setupObservers() {
        List<PathInfo> paths = new ArrayList<>();
        Iterable pathArr = getIntent().getStringArrayListExtra("key_path_list");
        if (pathArr != null) {
            Iterator<String> iterator = pathArr.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                paths.add(new PathInfo(path, false));
            }
        }
        AnimUtils.doOnLayout(findViewById(ViewIds.templateViewCollage),
                new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        // isFirst true makes this the load that resets the puzzle and replaces the
                        // blur list.
                        CollageActivity.this.loadImagePaths(paths, true);
                        return Unit.INSTANCE;
                    }
                }
        );
    }

    /**
     * Starts one load per path. Every load shares the arrays, counter and failure list below
     * through its own ImageLoadCallback, and onImagesLoaded acts only once all of them have
     * reported. An empty list starts nothing, so onImagesLoaded never runs.
     */
    public final void loadImagePaths(List<PathInfo> pathInfos, boolean isFirst) {
        int numberSelected = pathInfos.size();

        hideLoadingSpinner();
        // Only a first load clears the existing puzzle; later loads add to it.
        if (isFirst) {
            ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage)).resetPuzzle();
        }

        // The result arrays are indexed by load position, so their order matches the input list
        // whatever order the loads finish in; slots of failed loads stay null.
        final String[] paths = new String[numberSelected];
        // Shared success counter; each successful callback increments it.
        final IntRef index = new IntRef();

        final List<FailedImage> failedImages = new ArrayList<>();
        final Bitmap[] bitmap = new Bitmap[numberSelected];
        final PathItem[] blurPath = new PathItem[numberSelected];

        for (int i = 0; i < numberSelected; i++) {
            ImageLoader.INSTANCE.load(
                    this,
                    pathInfos.get(i).getPath(),
                    i,
                    new ImageLoadCallback(
                            index,
                            bitmap,
                            blurPath,
                            paths,
                            this,
                            numberSelected,
                            isFirst,
                            failedImages
                    )
            );
        }
    }

    /**
     * Sets the template's visual y position within its parent; both size listeners use it for
     * vertical centering.
     */
    public final void setTemplateYFrom(int y) {
        findViewById(ViewIds.templateViewCollage).setY(y);
    }

    /**
     * Caps the collage at 15 images: with 15 or more placed, a toast is shown instead of opening
     * the picker.
     */
    private void onAddImageClicked(View view) {
        AnimUtils.hide(findViewById(ViewIds.llAddImage));
        ((BottomView) findViewById(ViewIds.bottomView))
                .clearSelection();
        int numberSuccess =
                ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                        .getNumberSuccess();
        if (numberSuccess >= 15) {
            ToastUtils.show(this, getString(R.string.msg_max_image_15),
                    2
            );
        } else {
            Intent intent = new Intent(this, MultiSelectedActivity.class);
            // The picker gets the remaining room; for example, 12 placed images allow 3 more.
            intent.putExtra("MAX_SIZE",
                    15 - numberSuccess);
            intent.putExtra("FROM_COLLAGE", true);
            activityLauncher.launch(intent);
        }
    }

    /**
     * Called after every single load result, with totalSize as the successes so far and maxSize as
     * the batch size. Work happens only on the call where successes plus failures reach maxSize;
     * for example, 3 paths with 2 successes and 1 failure act on the third report.
     */
    public final void onImagesLoaded(
            int totalSize,
            int maxSize,
            boolean isFirst,
            String[] paths,
            List<FailedImage> failedImages,
            PathItem[] blurPath,
            Bitmap[] bitmap
    ) {
        if (failedImages.size() + totalSize == maxSize) {
            // Any failure in the batch is reported once, when the batch completes.
            if (failedImages.size() > 0) {
                ToastUtils.show(this, R.string.msg_photo_has_problem,
                        2
                );
            }

            hideBottomView();

            int numberSuccess =
                    ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                            .getNumberSuccess();

            // finalSize counts the new successes plus the images the template already holds.
            int finalSize = totalSize + numberSuccess;
            // Below two images the screen shows a toast and closes. For example, numberSuccess 0
            // and two paths with one failing give finalSize 1.
            if (finalSize < 2) {
                ToastUtils.show(this, R.string.msg_photo_has_problem,
                        2
                );

                finish();
                return;
            }

            List<Bitmap> addBitmapList = new ArrayList<>();
            for (Bitmap item : bitmap) {
                if (item != null) {
                    addBitmapList.add(item);
                }
            }

            // Add to process blur
            List<PathItem> taskBlur = new ArrayList<>();
            // Only loaded slots with a non-empty path feed the blurred background.
            for (PathItem item : blurPath) {
                if (item != null && !TextUtils.isEmpty(item.getPath())) {
                    taskBlur.add(item);
                }
            }
            // A first load replaces the blur list and sets up the collage background; later loads
            // pass their items to updateBlurList instead.
            if (isFirst) {
                ((LayoutView) findViewById(ViewIds.layoutView))
                        .setBlurList(taskBlur);
                ((LayoutView) findViewById(ViewIds.layoutView))
                        .setupBackgroundCollage();
            } else {
                ((LayoutView) findViewById(ViewIds.layoutView))
                        .updateBlurList(taskBlur);
            }

            // These lists go to AppendPiecesOnLoad, which appends into them the two lists it is
            // invoked with. They are then filled with this batch's results and passed to
            // setPieces.
            List<Bitmap> oldBitmapList = new ArrayList<>();
            List<String> oldPathList = new ArrayList<>();

            ((LayoutView) findViewById(ViewIds.layoutView))
                    .setNumberImage(finalSize);
            // The selected layout decides only the family of the rebuilt layout. With no layout
            // selected, none is rebuilt, but the pieces are still set.
            final PuzzleLayout templateLayout =
                    ((LayoutView) findViewById(ViewIds.layoutView))
                            .getCurrentPuzzleLayout();

            if (templateLayout != null) {
                // Type is 1 only for a FreeLayout that is not a RegularLayout, and 0 otherwise;
                // the new layout is built for finalSize pieces.
                PuzzleLayout pLayout =
                        PuzzleLayoutFactory.INSTANCE
                                .createLayout(
                                        this,
                                        templateLayout instanceof RegularLayout || !(templateLayout instanceof FreeLayout) ? 0 : 1,
                                        finalSize,
                                        0);
                if (pLayout != null) {
                    applyPuzzleLayout(
                            pLayout,
                            new AppendPiecesOnLoad(
                                    oldBitmapList,
                                    oldPathList
                            )
                    );
                }
            }

            // Failed slots are null and are skipped here and in the path loop below; empty path
            // strings are dropped as well.
            for (Bitmap item : bitmap) {
                if (item != null) {
                    oldBitmapList.add(item);
                }
            }
            for (String item : paths) {
                if (item != null &&
                        !TextUtils.isEmpty(item)) {
                    oldPathList.add(item);
                }
            }
            ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                    .setPieces(oldBitmapList, oldPathList);
            if (isFirst) {
                ((BottomView) findViewById(ViewIds.bottomView))
                        .selectFirstItem();
            }
        }
    }

    private void onPhotoOnPhotoClicked(View view) {
        AnimUtils.hide(findViewById(ViewIds.llAddImage));
        ((BottomView) findViewById(ViewIds.bottomView)).clearSelection();
        onTattooAction();
    }

    /**
     * Rebuilds the layout for the number of images the template now holds, keeping the current
     * layout family, and sets the pieces again through AppendPiecesOnSwap.
     */
    @Override
    public void reloadCollageLayout() {
        int numberSuccess =
                ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                        .getNumberSuccess();
        ((LayoutView) findViewById(ViewIds.layoutView))
                .setNumberImage(numberSuccess);
        PuzzleLayout templateLayout =
                ((LayoutView) findViewById(ViewIds.layoutView))
                        .getCurrentPuzzleLayout();
        if (templateLayout != null) {
            // Same family choice as onImagesLoaded: 1 only for a FreeLayout that is not a
            // RegularLayout.
            int type = templateLayout instanceof RegularLayout || !(templateLayout instanceof FreeLayout) ? 0 : 1;
            List<Bitmap> oldBitmapList = new ArrayList<>();
            List<String> oldPathList = new ArrayList<>();
            PuzzleLayout pLayout =
                    PuzzleLayoutFactory.INSTANCE
                            .createLayout(this, type, numberSuccess, 0);
            if (pLayout != null) {
                applyPuzzleLayout(
                        pLayout,
                        new AppendPiecesOnSwap(
                                oldBitmapList,
                                oldPathList
                        )
                );
            }
            ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                    .setPieces(oldBitmapList, oldPathList);
        }
    }

    /**
     * Installs a layout on the template together with a tap handler and the callback that receives
     * the piece lists. It then applies the layout's default border values to the layout panel.
     */
    public final void applyPuzzleLayout(
            PuzzleLayout layout,
            Function2<? super List<Bitmap>, ? super List<String>, Unit> onPiecesReady
    ) {
        TemplateViewCollage collage = findViewById(ViewIds.templateViewCollage);
        // If the template is missing, installation is skipped, but the border values below are
        // still applied.
        if (collage != null) {
            collage.setPuzzleLayout(layout, new Function1<Integer, Unit>() {
                @Override
                public Unit invoke(Integer position) {
                    // A position of -1 means no piece is selected: the item bar hides, editing
                    // ends, and showAds gets true.
                    if (position == -1) {
                        AnimUtils.hide(findViewById(ViewIds.bottomItemView));
                        ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage)).clearEditing();
                        BaseActivityEdit.showAds(CollageActivity.this, true, false, 2, null);
                    } else if (findViewById(ViewIds.filterLibView).getVisibility() == View.VISIBLE) {
                        TemplateControl.Companion.requestFilter(
                                (TemplateViewCollage) findViewById(ViewIds.templateViewCollage),
                                new FilterSelectedCallback(CollageActivity.this),
                                0,
                                2,
                                null
                        );
                    } else {
                        // Visibility is checked before show, so the scroll reset happens only when
                        // the bar was hidden.
                        if (findViewById(ViewIds.bottomItemView).getVisibility() != View.VISIBLE) {
                            ((BottomItemView) findViewById(ViewIds.bottomItemView)).scrollToStartDeferred();
                        }
                        AnimUtils.show(findViewById(ViewIds.bottomItemView));
                        BaseActivityEdit.showAds(CollageActivity.this, false, false, 2, null);
                        ((BottomView) findViewById(ViewIds.bottomView)).clearSelection();
                        AnimUtils.hide(findViewById(ViewIds.llAddImage));
                    }
                    return Unit.INSTANCE;
                }
            }, onPiecesReady);
        }
        ((LayoutView) findViewById(ViewIds.layoutView))
                .setDefaultBorder(layout.s(), layout.f(), layout.p());
    }

    /**
     * true shows the text-edit toolbar and hides both regular toolbar frames; false does the
     * reverse.
     */
    @Override
    public void setTextLibEditMode(boolean isTextEditMode) {
        AnimUtils.setVisible(findViewById(ViewIds.toolbar), isTextEditMode);
        AnimUtils.setVisible(findViewById(ViewIds.flForToolbar), !isTextEditMode);
        AnimUtils.setVisible(findViewById(ViewIds.flToolbar), !isTextEditMode);
    }

    /**
     * The getters below give the base class the cached views from the Lazy fields.
     */
    @NonNull
    @Override
    public BottomView getBottomView() {
        return bottomView.getValue();
    }

    @NonNull
    @Override
    public BottomItemView getBottomItemView() {
        return bottomItemView.getValue();
    }

    @NonNull
    @Override
    public FilterLibView getFilterLibView() {
        return filterLibView.getValue();
    }

    @NonNull
    @Override
    public TextLibView getTextLibView() {
        return textLibView.getValue();
    }

    @NonNull
    @Override
    public ShareLibView getShareLibView() {
        return shareLibView.getValue();
    }

    @NonNull
    @Override
    public CustomToolbar getToolbar() {
        return toolbar.getValue();
    }

    @Nullable
    @Override
    public PatternLibView getPatternLibView() {
        return patternLibView;
    }

    @NonNull
    @Override
    public TattooView getTattooView() {
        return tattooView.getValue();
    }

    @NonNull
    @Override
    public TemplateControl getEditorView() {
        return templateViewControl.getValue();
    }

    @NonNull
    @Override
    public ConstraintLayout getShareContainer() {
        return progressLoading.getValue();
    }

    @NonNull
    @Override
    public ConstraintLayout getLoadingContainer() {
        return progressDownload.getValue();
    }

    @Nullable
    @Override
    public LottieAnimationView getLottieView() {
        return lottieLoadingFilter.getValue();
    }

    @Nullable
    @Override
    public LayoutView getLayoutView() {
        return layoutView.getValue();
    }

    @Nullable
    @Override
    public ViewPager2 getViewPager() {
        return viewPagerHelp.getValue();
    }

    @NonNull
    @Override
    public FrameLayout getTopFrameLayout() {
        return frameLayoutAds.getValue();
    }

    @NonNull
    @Override
    public FrameLayout getBottomFrameLayout() {
        return frameLayoutBarrierAds.getValue();
    }

    @NonNull
    @Override
    public AppCompatTextView getProgressText() {
        return textPercent.getValue();
    }

    @NonNull
    @Override
    public ProgressBar getProgressBar() {
        return progressBarDownload.getValue();
    }

    /**
     * Loads one image for a single piece, passing position -1 where batch loads pass their index.
     * isReplace chooses between swapping the selected piece's image and handing the bitmap to the
     * filter flow.
     */
    @Override
    public void onImageLoaded(String path, boolean isReplace) {
        hideLoadingSpinner();
        ImageLoader.INSTANCE.load(
                this, path, -1,
                new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onFailed(String pathFailed) {
                        hideBottomView();
                        ToastUtils.show(CollageActivity.this,
                                R.string.msg_photo_has_problem,
                                2
                        );
                    }

                    @Override
                    public void onSuccess(Bitmap bitmap, String pathSuccess) {
                        hideBottomView();

                        Unit unit = null;
                        // A null bitmap counts as a failure and falls through to the toast below.
                        if (bitmap != null) {
                            // Replace mode puts the bitmap into the template with a
                            // ReplacePathCallback, which then moves the blur path and refreshes
                            // the panels.
                            if (isReplace) {
                                ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                                        .addPuzzleImage(bitmap, path, new ReplacePathCallback(
                                                CollageActivity.this
                                        ));
                            } else {
                                // Otherwise the bitmap goes through ApplyBitmapCallback, which
                                // acts only when it is invoked with type 0.
                                TemplateControl.Companion.setBitmapCallback(
                                        (TemplateViewCollage) findViewById(ViewIds.templateViewCollage),
                                        null,
                                        new ApplyBitmapCallback(
                                                CollageActivity.this, bitmap),
                                        1,
                                        null
                                );
                            }
                            unit = Unit.INSTANCE;
                        }
                        if (unit == null) {
                            ToastUtils.show(CollageActivity.this,
                                    R.string.msg_photo_has_problem,
                                    2
                            );
                        }
                    }

                    @Override
                    public void onSuccessAt(Bitmap bitmap, String pathSuccess, int position) {
                        // Positioned results fall back to the interface's default handling.
                        ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, pathSuccess, position);
                    }
                }
        );
    }

    /**
     * Fewer than two placed images counts as empty; onImagesLoaded uses the same threshold to
     * close the screen.
     */
    @Override
    public boolean isImageEmpty() {
        return ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                .getNumberSuccess() < 2;
    }

    @Override
    public void onEditItemAction(int itemId) {
        AnimUtils.show(findViewById(ViewIds.llAddImage)
        );
        BottomView.selectItem(
                findViewById(ViewIds.bottomView), itemId, null, 2, null
        );
    }

    /**
     * Same effect as a -1 tap in applyPuzzleLayout.
     */
    @Override
    public void onSelectionCleared() {
        AnimUtils.hide(findViewById(ViewIds.bottomItemView));
        ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage)).clearEditing();
        BaseActivityEdit.showAds(this, true, false, 2, null);
    }

    /**
     * Save action: with fewer than two images it is refused with a toast. Otherwise the panels are
     * reset first, then the template is captured, but only if storage permission is already held.
     */
    @Override
    public void onToolbarAction() {
        if (isImageEmpty()) {
            ToastUtils.show(this,
                    R.string.msg_save_error,
                    2
            );
        } else {
            prepareForSave();
            // Without permission, nothing further happens in this method.
            if (StoragePermission.hasPermission(this)) {
                ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage))
                        .captureBitmap(
                                new Function1<Bitmap, Unit>() {
                                    @Override
                                    public Unit invoke(Bitmap bitmap) {
                                        // The captured bitmap goes to the presenter for saving
                                        // before the share view is shown.
                                        getPresenter().saveBitmap(bitmap);
                                        ((ShareLibView) findViewById(ViewIds.shareLibView))
                                                .showImage(CollageActivity.this);
                                        return Unit.INSTANCE;
                                    }
                                }
                        );
            }
        }
    }

    @Override
    public void onEditModeChanged() {
        super.onEditModeChanged();
        ((BottomView) findViewById(ViewIds.bottomView))
                .clearSelection();
        AnimUtils.hide(findViewById(ViewIds.llAddImage));
    }

    /**
     * Both modes open the picker with GO_TO 3; isPick selects which inherited launcher, and so
     * which result handler, receives the choice.
     */
    @Override
    public void replaceImageFromGallery(boolean isPick) {
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", 3);

        if (isPick) {
            getPickImageLauncher().launch(intent);
        } else {
            getReplaceImageLauncher().launch(intent);
        }
    }

    @Override
    public void onTattooAction() {
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", 3);
        getStickerImageLauncher().launch(intent);
    }

    /**
     * Returns every panel to a neutral state: hides the side panels and bars, clears selections
     * and editing, switches to the text-edit toolbar and calls showAds with true.
     */
    public void prepareForSave() {
        AnimUtils.hide(findViewById(ViewIds.layoutView));
        AnimUtils.hide(findViewById(ViewIds.filterLibView));
        AnimUtils.hide(findViewById(ViewIds.tattooView));
        AnimUtils.hide(findViewById(ViewIds.textLibView));
        AnimUtils.hide(findViewById(ViewIds.bottomItemView));
        AnimUtils.hide(findViewById(ViewIds.llAddImage));
        ((BottomView) findViewById(ViewIds.bottomView)).clearSelection();
        ((TemplateViewCollage) findViewById(ViewIds.templateViewCollage)).clearEditing();
        setTextLibEditMode(true);
        BaseActivityEdit.showAds(this, true, false, 2, null);
    }

}
