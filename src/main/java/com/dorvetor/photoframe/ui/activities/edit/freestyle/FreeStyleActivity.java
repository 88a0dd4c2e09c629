/*
 * Runs the free-style collage editor. Photos picked in MultiSelectedActivity arrive as a path
 * list, load in parallel through ImageLoader, and become stickers on TemplateViewFreeStyle, laid
 * out by FreeStyleLayouts. loadPaths sizes the result lists up front and gives each load a
 * PhotoLoadCallback that shares one counter and one failure list; applyLoadedImages acts only when
 * the last load reports. shuffleState links shuffleStickers and applyLoadedImages, so repeated
 * shuffles continue from the last reported value until the sticker count changes. onSaveRequested
 * copies paths, size, stickers and brush data into the base editor state, logs analytics, then
 * hands the state to the view model.
 */
package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseEditActivity;
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.customview.BottomItemView;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout;
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView;
import com.dorvetor.photoframe.ui.customview.DownloadStickersView;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushLibView;
import com.dorvetor.photoframe.ui.customview.mirror.MirrorLibView;
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.BlurItem;
import unnamed.ActivityFreeStyleBinding;
import unnamed.PhotoEditorViewModel;
import unnamed.FailedPath;
import com.vn.filtersdk.entities.FilterInputSource;
import com.vn.filtersdk.entities.Filter;
import unnamed.FreeStyleLayouts;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Ref;
import kotlin.LazyKt;
import kotlin.Lazy;
import androidx.activity.result.ActivityResultLauncher;
import unnamed.PhotoPath;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.StoragePermission;
import kotlin.text.StringsKt;
import unnamed.ToastUtils;
import kotlin.Unit;
import unnamed.ViewIds;
import unnamed.AnimUtils;
import unnamed.ScaleUtils;

/**
 * Supplies the base editor with this screen's views and containers, mostly resolved lazily through
 * findCachedView, and adds photo loading, shuffling and saving on top.
 */
public final class FreeStyleActivity extends BaseEditActivity<PhotoEditorViewModel, ActivityFreeStyleBinding> {
    public CustomToolbar toolbar;
    /**
     * Launched by showAddImageMenu; its results reach onMultiSelectResult, which appends photos
     * rather than replacing them.
     */
    public ActivityResultLauncher<Intent> multiSelectLauncher;
    public RotateLibView rotateLibView;
    /**
     * Resolved on first getValue; getLayoutView reads it, while other methods look the same view
     * up directly through findCachedView.
     */
    public final Lazy layoutLibView;
    public PatternLibView patternLibView;
    public ZoomConstraintLayout zoomLayoutMain;
    public ZoomConstraintLayout zoomLayoutSecondary;
    public BrushLibView drawLibView;
    /**
     * Bobs the shuffle note up and down. It is created in setupViews only when the note preference
     * is set, so it stays null otherwise, and onShuffleClick checks for that before cancelling it.
     */
    public ObjectAnimator shuffleAnimator;
    // x: sticker count at the last shuffle, y: value reported back by the last shuffle
    public Point shuffleState;
    /**
     * Backing store for findCachedView, keyed by view id; it holds only views that were actually
     * found.
     */
    public Map<Integer, View> cachedViews = new LinkedHashMap<>();

    /**
     * Each lazy below runs its findCachedView lookup on first getValue and keeps that first
     * result, even null. None may be read before the content view holding these ids is in place.
     */
    public final Lazy rootLayout;
    public final Lazy templateViewControl;
    public final Lazy bottomView;
    public final Lazy bottomItemView;
    public final Lazy shareLibView;
    public final Lazy tattooLibView;
    public final Lazy allFunctionLayout;
    /**
     * The plain int ids kept next to some lazies are returned by the matching get...Id overrides,
     * without any view lookup.
     */
    public final int allFunctionViewId;
    public final Lazy functionBigLayout;
    public final int functionBigViewId;
    public final Lazy loadingProgressBar;
    public final Lazy downloadStickersView;
    public final Lazy adsLayout;
    public final Lazy barrierAdsLayout;
    public final Lazy unlockDownloadLayout;
    public final int unlockDownloadViewId;
    public final Lazy inAppPurchaseLayout;
    public final int inAppPurchaseViewId;
    public final Lazy bottomSmallLayout;
    public final int bottomSmallViewId;

    public FreeStyleActivity() {
        super();

        FreeStyleActivity activity = this;

        // Registered during construction because AndroidX requires result launchers to be
        // registered before the activity reaches STARTED.
        multiSelectLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result ->
                onMultiSelectResult(activity, result));

        rootLayout = LazyKt.lazy(() -> (ConstraintLayout) findCachedView(ViewIds.clRoot));
        templateViewControl = LazyKt.lazy(() -> (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle));
        bottomView = LazyKt.lazy(() -> (BottomView) findCachedView(ViewIds.bottomView));
        bottomItemView = LazyKt.lazy(() -> (BottomItemView) findCachedView(ViewIds.bottomItemView));
        shareLibView = LazyKt.lazy(() -> (ShareLibView) findCachedView(ViewIds.shareLibView));
        tattooLibView = LazyKt.lazy(() -> (TattooLibView) findCachedView(ViewIds.tattooLibView));
        allFunctionLayout = LazyKt.lazy(() -> (FrameLayout) findCachedView(ViewIds.flAllFunctionFreeStyle));
        allFunctionViewId = R.id.flAllFunctionFreeStyle;
        functionBigLayout = LazyKt.lazy(() -> (FrameLayout) findCachedView(ViewIds.flFunctionBig));
        functionBigViewId = R.id.flFunctionBig;
        loadingProgressBar = LazyKt.lazy(() -> (ContentLoadingProgressBar) findCachedView(ViewIds.progressBar));
        downloadStickersView = LazyKt.lazy(() -> (DownloadStickersView) findCachedView(R.id.downloadStickersView));
        layoutLibView = LazyKt.lazy(() -> (LayoutView) findCachedView(ViewIds.layoutView));
        adsLayout = LazyKt.lazy(() -> (FrameLayout) findCachedView(R.id.flBannerAds));
        barrierAdsLayout = LazyKt.lazy(() -> (FrameLayout) findCachedView(ViewIds.flBarrierAds));
        unlockDownloadLayout = LazyKt.lazy(() -> (FrameLayout) findCachedView(ViewIds.flUnlockDownload));
        unlockDownloadViewId = R.id.flUnlockDownload;
        inAppPurchaseLayout = LazyKt.lazy(() -> (FrameLayout) findCachedView(ViewIds.flInAppPurchase));
        inAppPurchaseViewId = R.id.flInAppPurchase;
        bottomSmallLayout = LazyKt.lazy(() -> (FrameLayout) findCachedView(ViewIds.flBottomSmall));
        bottomSmallViewId = R.id.flBottomSmall;

        // Starts with no recorded shuffle: x is 0 stickers and y is -1, the value shuffleStickers
        // passes when there is nothing to continue from.
        shuffleState = new Point(0, -1);
    }

    /**
     * Handles the picker result for added photos. Cancelled results and null data do nothing; a
     * missing path extra becomes an empty list.
     */
    public static final void onMultiSelectResult(FreeStyleActivity activity, ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) {
            return;
        }

        Intent intent = result.getData();
        if (intent != null) {
            ArrayList<String> arrPaths = intent.getStringArrayListExtra("key_path_list");

            List<PhotoPath> paths = new ArrayList<>();
            if (arrPaths != null) {
                for (String path : arrPaths) {
                    paths.add(new PhotoPath(path, false));
                }
            }

            // The false flag makes loadPaths keep the existing stickers and lay out only the new
            // ones, as opposed to the restore path.
            activity.loadPaths(paths, false);
        }
    }

    /**
     * Shuffles first. If the hint is showing, it stops the bounce, hides the hint and clears the
     * preference, so setupViews neither shows nor animates the hint again.
     */
    public static final void onShuffleClick(FreeStyleActivity activity, View view) {
        activity.shuffleStickers();

        AppCompatTextView tvNoteShuffle = (AppCompatTextView) activity.findCachedView(ViewIds.tvNoteShuffle);
        if (tvNoteShuffle.getVisibility() == View.VISIBLE) {
            Animator animator = activity.shuffleAnimator;
            if (animator != null) {
                animator.cancel();
            }

            tvNoteShuffle = (AppCompatTextView) activity.findCachedView(ViewIds.tvNoteShuffle);
            AnimUtils.hide(tvNoteShuffle);

            AppPrefs.get(activity).setShuffleNoteShown(false);
        }
    }

    // Runs once every requested photo has either loaded or failed.
    public final void applyLoadedImages(int count, int index, boolean shuffle,
                                        List<String> paths, List<FailedPath> validFiles,
                                        List<BlurItem> bgList, List<Bitmap> bitmapList) {
        // count is successes and index is the number of photos requested, so this passes only on
        // the last report. Example: 3 photos where 2 load and 1 fails: the final callback sees 1 +
        // 2 = 3 and proceeds; every earlier callback returns here.
        if (validFiles.size() + count != index) {
            return;
        }

        // One toast covers all failures together; the successful photos are still placed.
        if (validFiles.size() > 0) {
            ToastUtils.show(this, R.string.msg_photo_has_problem, 2);
        }

        hideProgressBar();

        // Failed slots keep the null bitmap that loadPaths put in them, because onFailed never
        // learns its index; dropping them leaves only real bitmaps, in request order.
        Iterator<Bitmap> iterator = bitmapList.iterator();
        while (iterator.hasNext()) {
            Bitmap next = iterator.next();
            if (next == null) {
                iterator.remove();
            }
        }

        // Likewise, failed slots still hold the placeholder BlurItem with an empty path and are
        // removed here.
        Iterator<BlurItem> itBgItem = bgList.iterator();
        while (itBgItem.hasNext()) {
            BlurItem next = itBgItem.next();
            if (TextUtils.isEmpty(next.getPath())) {
                itBgItem.remove();
            }
        }

        // shuffle is loadPaths' clear flag. A fresh set replaces the blur list, and an append goes
        // through setBlurPathList.
        if (shuffle) {
            LayoutView layoutView = (LayoutView) findCachedView(ViewIds.layoutView);
            layoutView.setBlurList(bgList);
        } else {
            LayoutView layoutView = (LayoutView) findCachedView(ViewIds.layoutView);
            layoutView.setBlurPathList(bgList);
        }

        List<Bitmap> bitmaps = new ArrayList<>();
        for (Bitmap bitmap : bitmapList) {
            if (bitmap != null) {
                bitmaps.add(bitmap);
            }
        }

        // Empty strings are the placeholders of failed slots, so filePaths lines up with bitmaps
        // when each successful load reports a non-empty path.
        List<String> filePaths = new ArrayList<>();
        for (String path : paths) {
            if (!TextUtils.isEmpty(path)) {
                filePaths.add(path);
            }
        }

        // Read before loadBitmapsWithPaths adds the new bitmaps, so total is the new photos plus
        // the stickers already on the template. Example: 2 existing and 3 loaded gives 5.
        int total = count + ((TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle))
                .getStickerFreeStyleCount();

        ((TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle))
                .loadBitmapsWithPaths(bitmaps, filePaths, () -> {
                    if (shuffle) {
                        TemplateViewFreeStyle templateViewFreeStyle =
                                (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);

                        FreeStyleLayouts layouts = FreeStyleLayouts.INSTANCE;
                        // A fresh set lays out all total stickers from a new shuffle (-1) and
                        // records the count and returned value in shuffleState, so the next
                        // shuffle button press continues from here.
                        templateViewFreeStyle.setTemplateFreeStyleInfo(layouts.shuffle(total, -1, length -> {
                            shuffleState.x = total;
                            shuffleState.y = ((Number) length).intValue();
                            return Unit.INSTANCE;
                        }));
                    } else {
                        FreeStyleLayouts layouts = FreeStyleLayouts.INSTANCE;

                        // Equals the sticker count read before loading (2 in the example above).
                        // It is passed with a layout for only the count new stickers.
                        int size = total - count;

                        ((TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle))
                                .applyTemplateFreeStyleInfo(layouts.shuffle(count), size);
                    }

                    return Unit.INSTANCE;
                });

        // Shows the shuffle controls again now that photos are in place, then applies the layout
        // panel's current border width to every sticker.
        showBottomBar(false);
        ((TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle)).getSView()
                .setBorderWidthAll(((LayoutView) findCachedView(ViewIds.layoutView)).getBorder());
    }

    @Override
    public ActivityFreeStyleBinding createBinding() {
        return ActivityFreeStyleBinding.inflate(getLayoutInflater());
    }

    @Override
    public Class<PhotoEditorViewModel> getViewModelClass() {
        return PhotoEditorViewModel.class;
    }

    @Override
    public void showAddImageMenu(int position) {
        ((TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle))
                .reportRemainingStickerCount(value -> {
                    int maxSize = ((Number) value).intValue();
                    if (maxSize == 0) {
                        ToastUtils.show(this, R.string.msg_max_image, 2);
                    } else {
                        Intent intent = new Intent(this, MultiSelectedActivity.class);
                        intent.putExtra("FROM_FREE_STYLE", true);
                        intent.putExtra("MAX_SIZE", maxSize);

                        multiSelectLauncher.launch(intent);
                    }
                    return Unit.INSTANCE;
                });
    }

    @Override
    public int getAllFunctionId() {
        return allFunctionViewId;
    }

    @Override
    public void openMultiSelect() {
        // Refuses to open the picker while the template has no stickers.
        if (isEmptySelection()) {
            ToastUtils.show(this, R.string.require_image, 2);
            return;
        }

        // Picker mode 3 is also used by replaceImage; the result goes to the base class's image
        // launcher, not to multiSelectLauncher.
        int pickerType = 3;
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", pickerType);

        getSelectImageLauncher().launch(intent);
    }

    @Override
    public BrushLibView getBrushView() {
        return drawLibView;
    }

    @Override
    public RotateLibView getRotateView() {
        return rotateLibView;
    }

    @Override
    public LayoutView getLayoutView() {
        return (LayoutView) layoutLibView.getValue();
    }

    @Override
    public PatternLibView getPatternView() {
        return patternLibView;
    }

    @Override
    public ZoomConstraintLayout getCanvasLayout() {
        return zoomLayoutMain;
    }

    @Override
    public ZoomConstraintLayout getZoomContainer() {
        return zoomLayoutSecondary;
    }

    @Override
    public FrameLayout getMainPanel() {
        return (FrameLayout) functionBigLayout.getValue();
    }

    /**
     * Returns the view id of the big function frame, the same id behind getMainPanel.
     */
    @Override
    public int getCropRequestCode() {
        return functionBigViewId;
    }

    @Override
    public FrameLayout getEditTextContainer() {
        return (FrameLayout) bottomSmallLayout.getValue();
    }

    @Override
    public int getEditTextContainerId() {
        return bottomSmallViewId;
    }

    @Override
    public FrameLayout getBottomLayout() {
        return (FrameLayout) unlockDownloadLayout.getValue();
    }

    @Override
    public int getBottomContainerId() {
        return unlockDownloadViewId;
    }

    @Override
    public FrameLayout getTopLayout() {
        return (FrameLayout) inAppPurchaseLayout.getValue();
    }

    @Override
    public int getTopContainerId() {
        return inAppPurchaseViewId;
    }

    @Override
    public boolean isEmptySelection() {
        // Empty means the template holds no free-style stickers; save, the picker, the shuffle
        // button and the shuffle hint all depend on this.
        return ((TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle))
                .getStickerFreeStyleCount() == 0;
    }

    @Override
    public ContentLoadingProgressBar getProgressBar() {
        return (ContentLoadingProgressBar) loadingProgressBar.getValue();
    }

    @Override
    public FrameLayout getFilterInputBinding() {
        return (FrameLayout) allFunctionLayout.getValue();
    }

    @Override
    public FrameLayout getBannerAdsContainer() {
        return (FrameLayout) adsLayout.getValue();
    }

    @Override
    public FrameLayout getBarrierAdsContainer() {
        return (FrameLayout) barrierAdsLayout.getValue();
    }

    @Override
    public DownloadStickersView getDownloadStickersView() {
        return (DownloadStickersView) downloadStickersView.getValue();
    }

    // Free style has no mirror panel, no embedded picker (photos come from MultiSelectedActivity)
    // and no anchor view.
    @Override
    public MirrorLibView getMirrorView() {
        return null;
    }

    @Override
    public FrameLayout getSelectPhotoContainer() {
        return null;
    }

    @Override
    public View getElevatedView() {
        return null;
    }

    @Override
    public void onPanelClosed() {
        // The template view is redrawn after the base handling.
        super.onPanelClosed();
        TemplateViewFreeStyle templateViewControl = (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);
        templateViewControl.invalidate();
    }

    @Override
    public TattooLibView getTattooView() {
        return (TattooLibView) tattooLibView.getValue();
    }

    @Override
    public void replaceImage(boolean forceClear) {
        int pickerType = 3;
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", pickerType);

        if (forceClear) {
            getSelectStickerLauncher().launch(intent);
        } else {
            getSelectImageLauncher().launch(intent);
        }
    }

    @Override
    public void setToolbarVisible(boolean enable) {
        // Back and save buttons follow the toolbar, and the shuffle controls do the opposite: they
        // hide while the toolbar shows and reappear when it hides.
        super.setToolbarVisible(enable);

        AppCompatImageView imageBackFree = (AppCompatImageView) findCachedView(ViewIds.imageBackFree);
        AnimUtils.setVisible(imageBackFree, enable);

        AppCompatButton imageSaveFree = (AppCompatButton) findCachedView(ViewIds.imageSaveFree);
        AnimUtils.setVisible(imageSaveFree, enable);

        showBottomBar(!enable);
    }

    // The base hides the toolbar while drawing; the shuffle button and note follow it.
    public final void showBottomBar(boolean isDrawing) {

        if (isDrawing) {
            AppCompatTextView tvNoteShuffle = (AppCompatTextView) findCachedView(ViewIds.tvNoteShuffle);
            AnimUtils.hide(tvNoteShuffle);

            AppCompatImageView imageShuffle = (AppCompatImageView) findCachedView(ViewIds.imageShuffle);
            AnimUtils.hide(imageShuffle);
        } else {
            AppCompatTextView tvNoteShuffle = (AppCompatTextView) findCachedView(ViewIds.tvNoteShuffle);
            // The hint needs both the preference and at least one sticker, and the shuffle icon
            // needs at least one sticker.
            AnimUtils.setVisible(tvNoteShuffle, AppPrefs.get(this).isShuffleNoteShown() && !isEmptySelection());

            AppCompatImageView imageShuffle = (AppCompatImageView) findCachedView(ViewIds.imageShuffle);
            AnimUtils.setVisible(imageShuffle, !isEmptySelection());
        }
    }

    @Override
    public void onSaveRequested() {
        // Nothing is saved from an empty template; the user gets an error toast instead.
        if (isEmptySelection()) {
            ToastUtils.show(this, R.string.msg_save_error, 2);
            return;
        }

        // Panels are reset before anything is collected from the template view.
        resetAllPanels();

        // Without storage permission nothing is collected, saved or shared.
        if (StoragePermission.hasPermission(this)) {
            TemplateViewFreeStyle templateViewControl = (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);
            // Replaces the state's path list with the template's current paths rather than adding
            // to them.
            templateViewControl.getPathList(false, pathList -> {
                getEditorState().getPathList().clear();
                getEditorState().getPathList().addAll((List<String>) pathList);
                return Unit.INSTANCE;
            });

            templateViewControl = (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);
            getEditorState().setWidth(templateViewControl.getWidth());
            getEditorState().setHeight(templateViewControl.getHeight());

            FirebaseAnalytics analytics = getFirebaseAnalytics();
            Bundle bundle = new Bundle();
            // Logged as the float width/height ratio, e.g. 1080 by 1350 gives "0.8". Float
            // division means a zero height yields Infinity or NaN, not an exception.
            bundle.putString("v2_param_free_style_ratio",
                    String.valueOf(getEditorState().getWidth() / (float) getEditorState().getHeight()));
            analytics.logEvent("v2_free_style_ratio", bundle);

            if (!TextUtils.isEmpty(getEditorState().getBackgroundCategoryId())) {
                analytics = getFirebaseAnalytics();
                bundle = new Bundle();
                bundle.putString("v2_param_free_style_bg_category_ol_id",
                        getEditorState().getBackgroundCategoryId());
                analytics.logEvent("v2_free_style_bg_category_online_id", bundle);
            }

            if (!TextUtils.isEmpty(String.valueOf(getEditorState().getBackgroundCategoryType()))) {
                analytics = getFirebaseAnalytics();
                bundle = new Bundle();
                bundle.putString("v2_param_free_style_bg_category_type",
                        String.valueOf(getEditorState().getBackgroundCategoryType()));
                analytics.logEvent("v2_free_style_bg_category_type", bundle);
            }

            templateViewControl = (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);
            // Replaces the saved sticker list, then logs per-sticker analytics. Each sticker is
            // text, preset text or neither; among the rest, only plain image stickers (not frame
            // or free-style ones) count as images.
            templateViewControl.saveStickers(stickerDataSavedList -> {
                List<StickerView.StickerDataSaved> stickerList = (List<StickerView.StickerDataSaved>) stickerDataSavedList;

                getEditorState().getStickerDataList().clear();
                getEditorState().getStickerDataList().addAll(stickerList);

                BaseActivity activity = this;

                for (StickerView.StickerDataSaved data : stickerList) {
                    FirebaseAnalytics stickerAnalytics = activity.getFirebaseAnalytics();
                    Bundle bundle1 = new Bundle();
                    float zoomFloat = ScaleUtils.INSTANCE.round(data.getMatrix());

                    boolean isImage;
                    boolean isText;
                    boolean isPreset;

                    if (data.getStickerTextDataSaved() != null) {
                        isText = true;
                        isPreset = false;
                        isImage = false;
                    } else if (data.getPresetTextStickerDataSaved() != null) {
                        isText = false;
                        isPreset = true;
                        isImage = false;
                    } else {
                        isText = false;
                        isPreset = false;

                        if (data.isFrameSticker()) {
                            isImage = false;
                        } else if (data.isFreeStyleSticker()) {
                            isImage = false;
                            bundle1.putString("v2_param_free_style_sticker_zoom",
                                    String.valueOf(zoomFloat));
                        } else {
                            isImage = true;
                        }
                    }

                    // Logged for every sticker. The zoom parameter is set only for free-style
                    // stickers, so the others send the event with an empty bundle.
                    stickerAnalytics.logEvent("v2_free_style_sticker_zoom", bundle1);

                    if (isImage) {
                        stickerAnalytics = activity.getFirebaseAnalytics();
                        bundle1 = new Bundle();

                        String stickerCategoryId;
                        // Bundled asset stickers get category "-1". For other paths the category
                        // is the last path segment that names neither an .svg nor a .png, e.g.
                        // ".../stickers/animals/cat.png" gives "animals"; if no segment qualifies
                        // it stays null.
                        if (!StringsKt.startsWith(data.getPath(), "file:///android_asset/", false)) {
                            stickerCategoryId = null;
                            List<String> pathWords = StringsKt.split(data.getPath(), new String[]{"/"}, false, 0);

                            // last path segment that is not the image file itself
                            ListIterator<String> pathIterator = pathWords.listIterator(pathWords.size());
                            // Walks backwards from the end of the segment list, so the segment
                            // nearest the file name wins.
                            while (pathIterator.hasPrevious()) {
                                String item = pathIterator.previous();

                                if (!StringsKt.contains(item, ".svg", false)
                                        && !StringsKt.contains(item, ".png", false)) {
                                    stickerCategoryId = item;
                                    break;
                                }
                            }
                        } else {
                            stickerCategoryId = "-1";
                        }

                        bundle1.putString("v2_param_free_style_sticker_category_id",
                                stickerCategoryId);
                        stickerAnalytics.logEvent("v2_free_style_sticker_category_id", bundle1);
                    }

                    if (isText) {
                        activity.getFirebaseAnalytics().logEvent("v2_free_style_text", new Bundle());
                    }

                    if (isPreset) {
                        activity.getFirebaseAnalytics().logEvent("v2_free_style_preset_text", new Bundle());
                    }

                    // The filter name is logged only when a Filter is returned.
                    Filter filter = data.getFilterInputSource().getFilter();
                    if (filter != null) {
                        stickerAnalytics = activity.getFirebaseAnalytics();
                        bundle1 = new Bundle();
                        bundle1.putString("v2_param_free_style_filter_name",
                                filter.getName());
                        stickerAnalytics.logEvent("v2_free_style_filter_name", bundle1);
                    }
                }

                // Finds the first text or preset sticker; if there is one, logs
                // "v2_free_style_text" once more, on top of the per-sticker events above.
                StickerView.StickerDataSaved count = null;
                for (StickerView.StickerDataSaved item : stickerList) {
                    if (item.getStickerTextDataSaved() != null || item.getPresetTextStickerDataSaved() != null) {
                        count = item;
                        break;
                    }
                }

                if (count != null) {
                    activity.getFirebaseAnalytics().logEvent("v2_free_style_text", new Bundle());
                }

                return Unit.INSTANCE;
            });

            // Brush strokes are added to the editor state before it is handed to the view model.
            templateViewControl.fetchBrushData(data -> {
                getEditorState().addDrawData(data);
                return Unit.INSTANCE;
            });

            // Persists the gathered state and switches the share panel to its saved display.
            getViewModel().save(getEditorState());
            ShareLibView share = (ShareLibView) findCachedView(ViewIds.shareLibView);
            share.showSavedState(this);
        }
    }

    @Override
    public CustomToolbar getToolbar() {
        return toolbar;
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
    public ShareLibView getShareView() {
        return (ShareLibView) shareLibView.getValue();
    }

    @Override
    public BaseTemplateView getTemplateView() {
        return (BaseTemplateView) templateViewControl.getValue();
    }

    @Override
    public boolean shouldRestoreState(Bundle savedInstanceState) {
        // Only when the base says to restore does this rebuild from the launching intent's path
        // list.
        boolean super_ = super.shouldRestoreState(savedInstanceState);

        if (super_) {
            ArrayList<String> arrPaths = getIntent().getStringArrayListExtra("key_path_list");

            List<PhotoPath> paths = new ArrayList<>();
            if (arrPaths != null) {
                for (String path : arrPaths) {
                    paths.add(new PhotoPath(path, false));
                }
            }

            refreshTemplateView();

            TemplateViewFreeStyle templateViewControl = (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);
            // Loading waits until the template view has been laid out. The true flag clears
            // existing stickers and lays out the whole set from a fresh shuffle.
            AnimUtils.doOnLayout(templateViewControl, () -> {
                loadPaths(paths, true);
                return Unit.INSTANCE;
            });
        }

        return super_;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        FreeStyleActivity activity = this;

        // Each click listener forwards to a static helper with this activity.
        AppCompatImageView imageBackFree = (AppCompatImageView) findCachedView(ViewIds.imageBackFree);
        imageBackFree.setOnClickListener(v -> onBackClick(activity, v));

        AppCompatButton imageSaveFree = (AppCompatButton) findCachedView(ViewIds.imageSaveFree);
        imageSaveFree.setOnClickListener(v -> onSaveClick(activity, v));

        AppCompatImageView imageShuffle = (AppCompatImageView) findCachedView(ViewIds.imageShuffle);
        imageShuffle.setOnClickListener(v -> onShuffleClick(activity, v));
    }

    @Override
    public void setupViews() {
        // These fields are assigned before super.setupViews(), so getBrushView, getCanvasLayout
        // and getZoomContainer already return views if the base setup reads them.
        drawLibView = (BrushLibView) findCachedView(R.id.brushLibView);
        zoomLayoutMain = (ZoomConstraintLayout) findCachedView(R.id.zoomLayout);
        zoomLayoutSecondary = (ZoomConstraintLayout) findCachedView(R.id.zoomLayoutChange);
        super.setupViews();

        AppCompatTextView tvNoteShuffle = (AppCompatTextView) findCachedView(ViewIds.tvNoteShuffle);
        // The hint is visible exactly while the preference is set, and the bounce below is created
        // only in that case.
        AnimUtils.setVisible(tvNoteShuffle, AppPrefs.get(this).isShuffleNoteShown());

        if (!AppPrefs.get(this).isShuffleNoteShown()) {
            return;
        }

        // Moves the hint between -5 and +5 pixels on Y, 300 ms each way, reversing forever until
        // onShuffleClick cancels it.
        shuffleAnimator = ObjectAnimator.ofFloat(
                (AppCompatTextView) findCachedView(ViewIds.tvNoteShuffle),
                "translationY",
                -5.0F, 5.0F
        );

        if (shuffleAnimator != null) {
            shuffleAnimator.setDuration(300);
            shuffleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            shuffleAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            shuffleAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        }

        if (shuffleAnimator != null) {
            shuffleAnimator.start();
        }
    }

    @Override
    public void exitScreen() {
        // Back closes the in-app purchase layer first, then the unlock-download layer, and leaves
        // the screen only when neither is visible.
        FrameLayout inAppLayout = (FrameLayout) findCachedView(ViewIds.flInAppPurchase);
        if (inAppLayout.getVisibility() == View.VISIBLE) {
            setTopLayerVisible(false);
        } else {
            FrameLayout unlockDownloadLayout = (FrameLayout) findCachedView(ViewIds.flUnlockDownload);
            if (unlockDownloadLayout.getVisibility() == View.VISIBLE) {
                setBottomLayerVisible(false);
            } else {
                super.exitScreen();
            }
        }
    }

    /**
     * Each press passes the last reported value so the next layout continues from it. If stickers
     * were added or removed since (x differs from the count), it starts over from -1, and the
     * callback records the new count and value.
     */
    public final void shuffleStickers() {
        TemplateViewFreeStyle templateViewControl = (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);
        int count = templateViewControl.getStickerFreeStyleCount();

        if (shuffleState.x != count) {
            shuffleState.y = -1;
        }

        templateViewControl.setTemplateFreeStyleInfo(FreeStyleLayouts.INSTANCE.shuffle(count, shuffleState.y, length -> {
            shuffleState.x = count;
            shuffleState.y = ((Number) length).intValue();
            return Unit.INSTANCE;
        }));
    }

    public static final void onBackClick(FreeStyleActivity activity, View view) {
        activity.exitScreen();
    }

    public static final void onSaveClick(FreeStyleActivity activity, View view) {
        activity.onSaveRequested();
    }

    @Override
    public void loadPhotoFromPath(String newPath, boolean isSticker) {
        // Loads a single photo. A sticker load adds a new sticker; otherwise the bitmap is fed to
        // the current filter source.
        refreshTemplateView();

        ImageLoader.load(this, newPath, -1, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailed(String pathFailed) {
                FreeStyleActivity.this.hideProgressBar();
                ToastUtils.show(FreeStyleActivity.this, R.string.msg_photo_has_problem, 2);
            }

            @Override
            public void onSuccess(Bitmap originalBitmap, String pathSuccess) {
                FreeStyleActivity.this.hideProgressBar();

                Unit result = null;

                // Both a load failure and a null bitmap end in the same toast. result stays null
                // only when no bitmap arrived.
                if (originalBitmap != null) {
                    if (isSticker) {
                        ((TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle))
                                .addStickerCallback(originalBitmap, newPath,
                                        (oldPath, replacedPath) -> {
                                            FreeStyleActivity activity = FreeStyleActivity.this;
                                            ((LayoutView) activity.findCachedView(ViewIds.layoutView))
                                                    .replaceBlurPath((String) oldPath, (String) replacedPath);

                                            BottomItemView btmItem = (BottomItemView) activity.findCachedView(ViewIds.bottomItemView);
                                            AnimUtils.show(btmItem);

                                            btmItem = (BottomItemView) activity.findCachedView(ViewIds.bottomItemView);
                                            btmItem.updateItems(false, false, false);

                                            activity.updateBottomMenu(false);
                                            return Unit.INSTANCE;
                                        });
                    } else {
                        TemplateViewFreeStyle templateViewFreeStyle = (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);
                        templateViewFreeStyle.updateFilterInputSource(null, (source, type) -> {
                            // Only type 2 reaches the filter. The fresh bitmap and path are set on
                            // the current filter input source, which is then sent to the view
                            // model with filter mode 3.
                            if (((Number) type).intValue() == 2) {
                                TemplateViewFreeStyle templateView = (TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle);
                                templateView.getCurrentFilterInputSource(filterInputSource -> {
                                    FilterInputSource input = (FilterInputSource) filterInputSource;
                                    input.setBitmap(originalBitmap);
                                    input.setPath(newPath);
                                    FreeStyleActivity.this.getViewModel().applyFilter(3, input);
                                    return Unit.INSTANCE;
                                }, 0);
                            }
                            return Unit.INSTANCE;
                        });
                    }

                    result = Unit.INSTANCE;
                }

                if (result == null) {
                    ToastUtils.show(FreeStyleActivity.this, R.string.msg_photo_has_problem, 2);
                }
            }

            @Override
            public void onSuccessAt(Bitmap bitmap, String path, int index) {
                // Indexed success is not used for single loads, so it defers to the interface's
                // default.
                ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
            }
        });
    }

    /**
     * Starts one indexed load per path. clear empties the template first; otherwise the template
     * is refreshed and new stickers are appended. An empty list starts no load, so
     * applyLoadedImages never runs for it.
     */
    public final void loadPaths(List<PhotoPath> sourceFiles, boolean clear) {
        int count = sourceFiles.size();

        if (clear) {
            ((TemplateViewFreeStyle) findCachedView(ViewIds.templateViewFreeStyle)).clearStickers();
        } else {
            refreshTemplateView();
        }

        // One counter and one failure list are shared by every callback of this batch, so
        // applyLoadedImages can tell when the batch is finished.
        Ref.IntRef loadedCounter = new Ref.IntRef();

        ArrayList<FailedPath> invalidFiles = new ArrayList<>();

        List<Bitmap> bitmaps = new ArrayList<>();
        List<BlurItem> bgList = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        // Pre-filled with placeholders so each result can be stored at its own index, whatever
        // order the loads finish in.
        for (int i = 0; i < count; i++) {
            bitmaps.add(null);
            bgList.add(new BlurItem("", false, false));
            paths.add("");
        }

        for (int i = 0; i < count; i++) {
            // The index i tells onSuccessAt which slot to fill; count and clear are passed through
            // to applyLoadedImages.
            ImageLoader.load(this, sourceFiles.get(i).getPath(), i, new PhotoLoadCallback(loadedCounter,
                    bitmaps, bgList, paths, this, count, clear, invalidFiles));
        }
    }

    @Override
    public ConstraintLayout getContentLayout() {
        return (ConstraintLayout) rootLayout.getValue();
    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedView(int id) {
        Map<Integer, View> cachedViews = this.cachedViews;
        View view = cachedViews.get(id);
        // A lookup that finds nothing is not cached, so later calls try findViewById again.
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cachedViews.put(id, view);
            }
        }
        return view;
    }

    /**
     * Per-photo callback for loadPaths. The lists and counter it holds are shared with the other
     * callbacks of the same batch.
     */
    public static final class PhotoLoadCallback implements ImageLoader.ImageLoadCallback {
        private final Ref.IntRef counter;
        private final List<Bitmap> bitmapList;
        private final List<BlurItem> bgList;
        private final List<String> paths;
        private final FreeStyleActivity activity;
        private final int count;
        private final boolean shuffle;
        /**
         * Holds the failed paths, despite its name; its size plus the success counter is how
         * applyLoadedImages detects the final report.
         */
        private final List<FailedPath> validFiles;

        public PhotoLoadCallback(Ref.IntRef counter,
                                 List<Bitmap> bitmapList,
                                 List<BlurItem> bgList,
                                 List<String> paths,
                                 FreeStyleActivity activity,
                                 int count,
                                 boolean shuffle,
                                 List<FailedPath> invalidFiles) {
            this.counter = counter;
            this.bitmapList = bitmapList;
            this.bgList = bgList;
            this.paths = paths;
            this.activity = activity;
            this.count = count;
            this.shuffle = shuffle;
            this.validFiles = invalidFiles;
        }

        @Override
        public void onFailed(String pathFailed) {
            // A failure does not increment the counter and cannot fill a slot, since only the path
            // is known; the slot keeps its placeholders.
            validFiles.add(new FailedPath(pathFailed, false));
            activity.applyLoadedImages(counter.element, count, shuffle, paths, validFiles, bgList, bitmapList);
        }

        @Override
        public void onSuccessAt(Bitmap bitmap, String pathSuccess, int index) {
            // The counter is incremented before the report, so the callback that completes the
            // batch sees the final total.
            counter.element++;
            bitmapList.set(index, bitmap);
            bgList.set(index, new BlurItem(pathSuccess, false, false));
            paths.set(index, pathSuccess);
            activity.applyLoadedImages(counter.element, count, shuffle, paths, validFiles, bgList, bitmapList);
        }

        @Override
        public void onSuccess(Bitmap originalBitmap, String pathSuccess) {
            // indexed loads report through onSuccessAt
        }
    }
}
