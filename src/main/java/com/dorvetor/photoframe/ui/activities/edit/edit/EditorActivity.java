/*
 * Runs the single-photo editor screen on top of BaseEditActivity, and hands the base class the
 * views from ActivityEditorBinding through cached lazy lookups. On restore, it loads the photo
 * named by the EXTRA_PATH intent extra, waiting for the template view's first layout if needed. A
 * template picked in the layout view is applied as a puzzle layout, and the panels then switch
 * according to filter or rotate mode. On save, it copies paths, size, offsets, frame, stickers,
 * pieces and brush data from the template view into the editor state and logs analytics events. It
 * then passes that state to the view model and shows the share view.
 */
package com.dorvetor.photoframe.ui.activities.edit.edit;

import kotlin.text.StringsKt;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ContentLoadingProgressBar;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseEditActivity;
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.customview.BottomItemView;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.DownloadStickersView;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushLibView;
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView;
import com.dorvetor.photoframe.ui.customview.mirror.MirrorLibView;
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView;
import com.vn.filtersdk.entities.Filter;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ActivityEditorBinding;
import unnamed.AnimUtils;
import unnamed.ImageEditorViewModel;
import unnamed.ImageLoader;
import unnamed.ItemListFactory;
import kotlin.collections.CollectionsKt;
import unnamed.FilterPanel;
import unnamed.PieceData;
import unnamed.ScaleUtils;
import unnamed.StoragePermission;
import unnamed.StringUtils;
import unnamed.TemplateItem;
import unnamed.ToastUtils;

/**
 * Binds the base editor to ImageEditorViewModel and ActivityEditorBinding; most overrides below
 * only return a bound view or a layout id.
 */
public final class EditorActivity extends BaseEditActivity<ImageEditorViewModel, ActivityEditorBinding> {

    /**
     * Static bridge to the private applyTemplate, so the template-picking lambda in setupViews can
     * call it with the activity passed in.
     */
    public static final void onTemplatePicked(EditorActivity activity, TemplateItem template) {
        activity.applyTemplate(template);
    }

    @Override
    public void showAddImageMenu(int currentGoTo) {
        // The currentGoTo argument is ignored, so every add-image request opens the multi-select
        // screen.
        openMultiSelect();
    }

    @Override
    public boolean isEmptySelection() {
        // Counts as empty when the template view has nothing to undo; this blocks saving and hides
        // the toolbar action in onMenuClosed.
        return !getTemplateView().canUndo();
    }

    @Override
    public int getEditTextContainerId() {
        // The edit-text container id is the small bottom frame's id, the same one held in
        // bottomSmallId.
        return bottomSmallId;
    }

    @Override
    public boolean shouldRestoreState(Bundle bundle) {
        // The photo is reloaded only when the base class reports that state should be restored;
        // the base result is returned unchanged either way.
        boolean status = super.shouldRestoreState(bundle);

        if (status) {
            showProgressBar();

            View rootView = getTemplateView();

            // Loading needs a measured template view, so when it is not laid out yet or has a
            // layout pending, loading waits for the next layout pass.
            if (!ViewCompat.isLaidOut(rootView) || rootView.isLayoutRequested()) {
                rootView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // The listener removes itself first, so it runs once and later layout
                        // passes do not load the photo again.
                        v.removeOnLayoutChangeListener(this);

                        String path = getIntent().getStringExtra("EXTRA_PATH");

                        if (path != null) {
                            // Passing true takes the fresh-load path in loadPhotoFromPath, which
                            // adds the bitmap through addStickerCallback.
                            loadPhotoFromPath(path, true);
                        }
                    }
                });
            } else {
                // The view already has a valid layout, so the photo loads at once; when the extra
                // is absent, nothing is loaded.
                String path = getIntent().getStringExtra("EXTRA_PATH");

                if (path != null) {
                    loadPhotoFromPath(path, true);
                }
            }
        }

        return status;
    }

    @Override
    public void setupViews() {
        super.setupViews();

        // Configures the layout picker for one image, matching the count of 1 used in the lookup
        // below.
        getLayoutView().setNumberImage(1, true);
        getLayoutView().showIcon("", true, (template, position) -> {
            // The list of one-image templates is rebuilt on each pick and indexed by position;
            // getOrNull yields null outside the list (for example position 3 of a 3-item list),
            // and then no template is applied.
            TemplateItem temp = CollectionsKt.getOrNull(ItemListFactory.INSTANCE.getList(EditorActivity.this, 1, true), position);

            if (temp != null) {
                onTemplatePicked(EditorActivity.this, temp);
            } else {
                return kotlin.Unit.INSTANCE;
            }

            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void onSaveRequested() {
        if (isEmptySelection()) {
            // Nothing to undo means nothing to save, so an error toast is shown and no state is
            // collected.
            ToastUtils.show(this, R.string.msg_save_error, 2);
        } else {
            // Panels are reset before any state is read from the template view.
            resetAllPanels();

            // Without storage permission, the save does nothing further and shows no message.
            if (StoragePermission.hasPermission(this)) {
                getTemplateView().getPathList(false, (s) -> {
                    // Clearing before addAll replaces the paths, so repeated saves do not add
                    // entries twice.
                    getEditorState().getPathList().clear();
                    getEditorState().getPathList().addAll(s);
                    return kotlin.Unit.INSTANCE;
                });

                getEditorState().setScaleOuter(getTemplateView().getScaleOuter());
                getEditorState().setWidth(getTemplateView().getWidth());
                getEditorState().setHeight(getTemplateView().getHeight());

                getEditorState().setReady(true);

                if (getBinding().templateView.isPuzzleMode()) {
                    // In puzzle mode the offsets centre a square whose side is the shorter
                    // dimension, as fractions of each dimension: width 1080 and height 1920 give
                    // min 1080, offsetX 0 and offsetY (1920-1080)/2/1920 = 0.21875.
                    int min = Math.min(getEditorState().getWidth(), getEditorState().getHeight());

                    getEditorState().setOffsetX(((float) (getEditorState().getWidth() - min)) / 2.0f / (float) getEditorState().getWidth());
                    getEditorState().setOffsetY(((float) (getEditorState().getHeight() - min)) / 2.0f / (float) getEditorState().getHeight());
                } else {
                    // Outside puzzle mode the full area is used, so both offsets are zero.
                    getEditorState().setOffsetX(0);
                    getEditorState().setOffsetY(0);
                }

                if (getBinding().templateView.isPuzzleMode()) {
                    Bundle templateBundle = new Bundle();
                    // The template name reaches the bundle only through this callback; a null item
                    // or name is stored as a null string.
                    getLayoutView().setTemplateCallback(keyTemplateItem -> {
                        String name = keyTemplateItem != null ? keyTemplateItem.getName() : null;
                        templateBundle.putString("v2_param_editor_template_name", name != null ? StringUtils.toSafeName(name) : null);
                        return kotlin.Unit.INSTANCE;
                    });
                    // The event is logged right after the callback is registered, with whatever
                    // the bundle holds at that moment.
                    getFirebaseAnalytics().logEvent("v2_editor_template_name", templateBundle);
                }

                Bundle ratioBundle = new Bundle();
                // Aspect ratio as width over height in float, such as 1080/1920 giving "0.5625";
                // float division turns a zero height into Infinity or NaN instead of throwing.
                ratioBundle.putString("v2_param_editor_ratio", String.valueOf((float) getEditorState().getWidth() / (float) getEditorState().getHeight()));
                getFirebaseAnalytics().logEvent("v2_editor_ratio", ratioBundle);

                // The online background category is logged only when its id is non-empty, while
                // the category type below is always logged.
                if (!TextUtils.isEmpty(getEditorState().getBackgroundCategoryId())) {
                    Bundle categoryOnlineBundle = new Bundle();
                    categoryOnlineBundle.putString("v2_param_editor_bg_category_online_id", getEditorState().getBackgroundCategoryId());
                    getFirebaseAnalytics().logEvent("v2_editor_bg_category_online_id", categoryOnlineBundle);
                }

                Bundle categoryTypeBundle = new Bundle();
                categoryTypeBundle.putString("v2_param_editor_bg_category_type", String.valueOf(getEditorState().getBackgroundCategoryType()));
                getFirebaseAnalytics().logEvent("v2_editor_bg_category_type", categoryTypeBundle);

                // Frame collage data is stored even when null; the category and frame id events
                // are sent only when it is present.
                getTemplateView().loadFrameCollage(frameCollageData -> {
                    getEditorState().setFrameCollageData(frameCollageData);

                    if (frameCollageData != null) {
                        Bundle frameCategoryBundle = new Bundle();
                        frameCategoryBundle.putString("v2_param_editor_frame_category_id", frameCollageData.getFrameCollageCategoryId());
                        getFirebaseAnalytics().logEvent("v2_editor_frame_category_id", frameCategoryBundle);

                        Bundle frameBundle = new Bundle();
                        frameBundle.putString("v2_param_editor_frame_id", frameCollageData.getFrameCollageId());
                        getFirebaseAnalytics().logEvent("v2_editor_frame_id", frameBundle);
                    }

                    return kotlin.Unit.INSTANCE;
                });

                getTemplateView().saveStickers(stickerDataList -> {
                    // Stored stickers are replaced, not merged, on each save.
                    getEditorState().getStickerDataList().clear();
                    getEditorState().getStickerDataList().addAll(stickerDataList);

                    for (StickerView.StickerDataSaved stickerData : stickerDataList) {
                        Bundle zoomBundle = new Bundle();
                        // The rounded matrix scale is computed for every sticker but only put into
                        // the bundle for free-style stickers.
                        float round = ScaleUtils.INSTANCE.round(stickerData.getMatrix());

                        // Only plain stickers that are neither text nor zoomed report their category
                        boolean isSticker = false;
                        boolean isText = false;
                        boolean isPresetText = false;

                        // Tests run in order: text data first, then preset text; frame stickers
                        // get no flag; among the rest, free-style stickers report zoom and all
                        // others count as plain stickers.
                        if (stickerData.getStickerTextDataSaved() != null) {
                            isText = true;
                        } else if (stickerData.getPresetTextStickerDataSaved() != null) {
                            isPresetText = true;
                        } else if (!stickerData.isFrameSticker()) {
                            if (stickerData.isFreeStyleSticker()) {
                                zoomBundle.putString("v2_param_editor_sticker_zoom", String.valueOf(round));
                            } else {
                                isSticker = true;
                            }
                        }

                        // The zoom event is sent for every sticker, with an empty bundle unless
                        // the sticker is free-style.
                        getFirebaseAnalytics().logEvent("v2_editor_sticker_zoom", zoomBundle);

                        if (isSticker) {
                            Bundle categoryBundle = new Bundle();
                            String stickerCategoryId;

                            //region Find sticker category id
                            if (StringsKt.startsWith(stickerData.getPath(), "file:///android_asset/", false)) {
                                stickerCategoryId = "-1";
                            } else {
                                // Other paths are split on "/" and scanned from the end for the
                                // first segment not ending in .svg or .png:
                                // "/data/stickers/42/heart.png" gives "42". A path ending in "/"
                                // picks the empty last segment, and if every segment matches, the
                                // id stays null.
                                List<String> parts = StringsKt.split(stickerData.getPath(), new String[]{"/"}, false, 0);
                                stickerCategoryId = null;
                                ListIterator<String> iterator = parts.listIterator(parts.size());
                                while (iterator.hasPrevious()) {
                                    String part = iterator.previous();
                                    if (!StringsKt.endsWith(part, ".svg", false) && !StringsKt.endsWith(part, ".png", false)) {
                                        stickerCategoryId = part;
                                        break;
                                    }
                                }
                            }
                            //endregion

                            categoryBundle.putString("v2_param_editor_sticker_category_id", stickerCategoryId);
                            getFirebaseAnalytics().logEvent("v2_editor_sticker_category_id", categoryBundle);
                        }

                        if (isText) {
                            // One text event per text sticker, logged with an empty bundle.
                            getFirebaseAnalytics().logEvent("v2_editor_text", new Bundle());
                        }

                        if (isPresetText) {
                            getFirebaseAnalytics().logEvent("v2_editor_preset_text", new Bundle());
                        }

                        // Each sticker with a filter logs that filter's name; this reads the input
                        // source without a null check, so every saved sticker must have one.
                        Filter filter = stickerData.getFilterInputSource().getFilter();
                        if (filter != null) {
                            Bundle filterBundle = new Bundle();
                            filterBundle.putString("v2_param_editor_filter_name", filter.getName());
                            getFirebaseAnalytics().logEvent("v2_editor_filter_name", filterBundle);
                        }
                    }

                    // A second pass logs v2_editor_text once more if any sticker has text or
                    // preset text data, so a single text sticker produces the event twice in
                    // total.
                    boolean hasText = false;
                    for (StickerView.StickerDataSaved stickerData : stickerDataList) {
                        if (stickerData.getStickerTextDataSaved() != null || stickerData.getPresetTextStickerDataSaved() != null) {
                            hasText = true;
                            break;
                        }
                    }

                    if (hasText) {
                        getFirebaseAnalytics().logEvent("v2_editor_text", new Bundle());
                    }

                    return kotlin.Unit.INSTANCE;
                });

                getTemplateView().getPieceDataList(pieceDataList -> {
                    // Piece data is replaced like the sticker list, and every piece that has a
                    // filter logs the filter's name.
                    getEditorState().getPieceDataList().clear();
                    getEditorState().getPieceDataList().addAll(pieceDataList);

                    for (PieceData piece : pieceDataList) {
                        Filter filter = piece.getFilterSource().getFilter();
                        if (filter != null) {
                            Bundle filterBundle = new Bundle();
                            filterBundle.putString("v2_param_editor_filter_name", filter.getName());
                            getFirebaseAnalytics().logEvent("v2_editor_filter_name", filterBundle);
                        }
                    }

                    return kotlin.Unit.INSTANCE;
                });

                getTemplateView().fetchBrushData(data -> {
                    // Brush data is added through addDrawData, and the list is not cleared here
                    // first.
                    getEditorState().addDrawData(data);
                    return kotlin.Unit.INSTANCE;
                });

                // The view model receives the editor state only after all the collection requests
                // above have been issued.
                getViewModel().save(getEditorState());

                getShareView().showSavedState(this);
            }
        }
    }

    private void applyTemplate(TemplateItem template) {
        // The callback gets imageSize and isDifferentImageSize; -1 takes the first branch and any
        // other value the second. In filter mode, both branches do nothing when
        // isDifferentImageSize is true.
        getTemplateView().applyPuzzleLayout(template, (imageSize, isDifferentImageSize) -> {
            if (imageSize == -1) {
                if (isFilterMode()) {
                    if (!isDifferentImageSize) {
                        getTemplateView().getAllFilterInputSources(filterList -> {
                            // The remove option appears only with more than one filter source, and
                            // setInputSource receives the inverse; first() throws on an empty
                            // list, so at least one source is required.
                            boolean showRemove = filterList.size() > 1;

                            getFilterInput().setInputSource(CollectionsKt.first(filterList), !showRemove);

                            FilterPanel.show(showRemove, getFilterInput(),
                                    () -> {
                                        onFilterReady(showRemove);
                                        return kotlin.Unit.INSTANCE;
                                    });

                            return kotlin.Unit.INSTANCE;
                        });
                    }
                } else {
                    // Outside filter mode the rotate view is reset if active, the item bar is
                    // hidden, the template view is fully reset and the bottom menu is updated with
                    // true.
                    if (isRotateMode()) {
                        getRotateView().reset();
                    }

                    AnimUtils.hide(getBottomItemView());
                    getTemplateView().resetAll();

                    updateBottomMenu(true);
                }
            } else {
                if (isFilterMode()) {
                    if (!isDifferentImageSize) {
                        // With any other image size, filter mode edits only the current source at
                        // index 0, and the remove option is never shown.
                        getTemplateView().getCurrentFilterInputSource((filterInput) -> {
                            getFilterInput().setInputSource(filterInput, true);

                            FilterPanel.show(false, getFilterInput(), () -> {
                                onFilterReady(false);
                                return kotlin.Unit.INSTANCE;
                            });
                            return kotlin.Unit.INSTANCE;
                        }, 0);
                    }
                } else {
                    if (isRotateMode()) {
                        // Rotate mode wires the template's angle changes into the rotate view and
                        // its reset callback into a rotate reset.
                        getTemplateView().setupRotate((angle) -> {
                            getRotateView().updateAngle(angle);
                            return kotlin.Unit.INSTANCE;
                        }, () -> {
                            getRotateView().reset();
                            return kotlin.Unit.INSTANCE;
                        });
                    } else {
                        // Otherwise the item bar is refreshed and shown, the bottom menu is
                        // updated with false and the bottom view is reset.
                        getBottomItemView().updateItems(false, true, true);
                        AnimUtils.show(getBottomItemView());

                        updateBottomMenu(false);

                        getBottomView().reset();
                    }
                }
            }

            return kotlin.Unit.INSTANCE;
        });
    }

    /**
     * Each lazy field reads its view from the binding on first access and caches it;
     * checkNotNullExpressionValue throws if that binding field is null, so none may be touched
     * before the binding exists.
     */
    public final Lazy<ConstraintLayout> clRootLazy = LazyKt.lazy(new Function0<ConstraintLayout>() {
        @Override
        public final ConstraintLayout invoke() {
            ConstraintLayout constraintLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).clRoot;
            Intrinsics.checkNotNullExpressionValue(constraintLayout, "bindingView.clRoot");
            return constraintLayout;
        }
    });

    @Override
    public ConstraintLayout getContentLayout() {
        return clRootLazy.getValue();
    }

    public final Lazy<BottomView> bottomViewLazy = LazyKt.lazy(new Function0<BottomView>() {
        @Override
        public final BottomView invoke() {
            BottomView bottomView = ((ActivityEditorBinding) EditorActivity.this.getBinding()).bottomView;
            Intrinsics.checkNotNullExpressionValue(bottomView, "bindingView.bottomView");
            return bottomView;
        }
    });

    @Override
    public BottomView getBottomView() {
        return bottomViewLazy.getValue();
    }

    @Override
    public ActivityEditorBinding createBinding() {
        // Inflates the editor layout; the lazy fields above and below read their views from the
        // result.
        ActivityEditorBinding inflate = ActivityEditorBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }

    public final Lazy<BottomItemView> bottomItemViewLazy = LazyKt.lazy(new Function0<BottomItemView>() {
        @Override
        public final BottomItemView invoke() {
            BottomItemView bottomItemView = ((ActivityEditorBinding) EditorActivity.this.getBinding()).bottomItemView;
            Intrinsics.checkNotNullExpressionValue(bottomItemView, "bindingView.bottomItemView");
            return bottomItemView;
        }
    });

    @Override
    public BottomItemView getBottomItemView() {
        return bottomItemViewLazy.getValue();
    }

    public final Lazy<BrushLibView> brushLibViewLazy = LazyKt.lazy(new Function0<BrushLibView>() {
        @Override
        public final BrushLibView invoke() {
            BrushLibView brushLibView = ((ActivityEditorBinding) EditorActivity.this.getBinding()).brushLibView;
            Intrinsics.checkNotNullExpressionValue(brushLibView, "bindingView.brushLibView");
            return brushLibView;
        }
    });

    @Override
    public BrushLibView getBrushView() {
        return brushLibViewLazy.getValue();
    }

    public final Lazy<ShareLibView> shareLibViewLazy = LazyKt.lazy(new Function0<ShareLibView>() {
        @Override
        public final ShareLibView invoke() {
            ShareLibView shareLibView = ((ActivityEditorBinding) EditorActivity.this.getBinding()).shareLibView;
            Intrinsics.checkNotNullExpressionValue(shareLibView, "bindingView.shareLibView");
            return shareLibView;
        }
    });

    @Override
    public ShareLibView getShareView() {
        return shareLibViewLazy.getValue();
    }

    public final Lazy<CustomToolbar> toolbarLazy = LazyKt.lazy(new Function0<CustomToolbar>() {
        @Override
        public final CustomToolbar invoke() {
            CustomToolbar customToolbar = ((ActivityEditorBinding) EditorActivity.this.getBinding()).toolbar;
            Intrinsics.checkNotNullExpressionValue(customToolbar, "bindingView.toolbar");
            return customToolbar;
        }
    });

    @Override
    public CustomToolbar getToolbar() {
        return toolbarLazy.getValue();
    }

    public final Lazy<TattooLibView> tattooLibViewLazy = LazyKt.lazy(new Function0<TattooLibView>() {
        @Override
        public final TattooLibView invoke() {
            TattooLibView tattooLibView = ((ActivityEditorBinding) EditorActivity.this.getBinding()).tattooLibView;
            Intrinsics.checkNotNullExpressionValue(tattooLibView, "bindingView.tattooLibView");
            return tattooLibView;
        }
    });

    @Override
    public TattooLibView getTattooView() {
        return tattooLibViewLazy.getValue();
    }

    public final Lazy<FrameLayout> flFunctionBigLazy = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout frameLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).flFunctionBig;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flFunctionBig");
            return frameLayout;
        }
    });

    @Override
    public FrameLayout getMainPanel() {
        return flFunctionBigLazy.getValue();
    }

    /**
     * This layout id is returned as the crop request code.
     */
    public final int functionBigId = R.id.flFunctionBig;

    @Override
    public int getCropRequestCode() {
        return functionBigId;
    }

    /**
     * The full-function editor frame is exposed as the filter input binding, and its id through
     * getAllFunctionId.
     */
    public final Lazy<FrameLayout> flAllFunctionEditorLazy = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout frameLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).flAllFunctionEditor;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flAllFunctionEditor");
            return frameLayout;
        }
    });

    @Override
    public FrameLayout getFilterInputBinding() {
        return flAllFunctionEditorLazy.getValue();
    }

    public final int allFunctionEditorId = R.id.flAllFunctionEditor;

    @Override
    public int getAllFunctionId() {
        return allFunctionEditorId;
    }

    public final Lazy<ContentLoadingProgressBar> progressBarLazy = LazyKt.lazy(new Function0<ContentLoadingProgressBar>() {
        @Override
        public final ContentLoadingProgressBar invoke() {
            ContentLoadingProgressBar contentLoadingProgressBar = ((ActivityEditorBinding) EditorActivity.this.getBinding()).progressBar;
            Intrinsics.checkNotNullExpressionValue(contentLoadingProgressBar, "bindingView.progressBar");
            return contentLoadingProgressBar;
        }
    });

    @Override
    public ContentLoadingProgressBar getProgressBar() {
        return progressBarLazy.getValue();
    }

    public final Lazy<LayoutView> layoutViewLazy = LazyKt.lazy(new Function0<LayoutView>() {
        @Override
        public final LayoutView invoke() {
            LayoutView layoutView = ((ActivityEditorBinding) EditorActivity.this.getBinding()).layoutView;
            Intrinsics.checkNotNullExpressionValue(layoutView, "bindingView.layoutView");
            return layoutView;
        }
    });

    @Override
    public LayoutView getLayoutView() {
        return (LayoutView) layoutViewLazy.getValue();
    }

    /**
     * Returned as is by getElevatedView; it stays null until something assigns it, and the same
     * holds for patternLibView, mirrorLibView and editTextContainer.
     */
    public View overlayView;

    @Override
    public View getElevatedView() {
        return overlayView;
    }

    public PatternLibView patternLibView;

    @Override
    public PatternLibView getPatternView() {
        return patternLibView;
    }

    @Override
    public void exitScreen() {
        // Each back press closes one layer: the top layer first, then the bottom layer, and only
        // when both are hidden does the screen exit.
        if (getTopLayout().getVisibility() == View.VISIBLE) {
            setTopLayerVisible(false);
        } else if (getBottomLayout().getVisibility() == View.VISIBLE) {
            setBottomLayerVisible(false);
        } else {
            super.exitScreen();
        }
    }

    public final Lazy<FrameLayout> flBannerAdsLazy = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout frameLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).flBannerAds;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flBannerAds");
            return frameLayout;
        }
    });

    @Override
    public FrameLayout getBannerAdsContainer() {
        return flBannerAdsLazy.getValue();
    }

    public final Lazy<FrameLayout> flBarrierAdsLazy = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout frameLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).flBarrierAds;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flBarrierAds");
            return frameLayout;
        }
    });

    @Override
    public FrameLayout getBarrierAdsContainer() {
        return flBarrierAdsLazy.getValue();
    }

    public MirrorLibView mirrorLibView;

    @Override
    public MirrorLibView getMirrorView() {
        return mirrorLibView;
    }

    public final Lazy<ZoomConstraintLayout> zoomLayoutLazy = LazyKt.lazy(new Function0<ZoomConstraintLayout>() {
        @Override
        public final ZoomConstraintLayout invoke() {
            ZoomConstraintLayout zoomConstraintLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).zoomLayout;
            Intrinsics.checkNotNullExpressionValue(zoomConstraintLayout, "bindingView.zoomLayout");
            return zoomConstraintLayout;
        }
    });

    @Override
    public ZoomConstraintLayout getCanvasLayout() {
        return zoomLayoutLazy.getValue();
    }

    public final Lazy<ZoomConstraintLayout> zoomLayoutChangeLazy = LazyKt.lazy(new Function0<ZoomConstraintLayout>() {
        @Override
        public final ZoomConstraintLayout invoke() {
            ZoomConstraintLayout zoomConstraintLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).zoomLayoutChange;
            Intrinsics.checkNotNullExpressionValue(zoomConstraintLayout, "bindingView.zoomLayoutChange");
            return zoomConstraintLayout;
        }
    });

    @Override
    public ZoomConstraintLayout getZoomContainer() {
        return zoomLayoutChangeLazy.getValue();
    }

    public final Lazy<FrameLayout> flUnlockDownloadLazy = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout frameLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).flUnlockDownload;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flUnlockDownload");
            return frameLayout;
        }
    });

    @Override
    public FrameLayout getBottomLayout() {
        return flUnlockDownloadLazy.getValue();
    }

    /**
     * The top container id matches getTopLayout's frame and the bottom id matches
     * getBottomLayout's frame.
     */
    public final int inAppPurchaseId = R.id.flInAppPurchase;

    @Override
    public int getTopContainerId() {
        return inAppPurchaseId;
    }

    public final int unlockDownloadId = R.id.flUnlockDownload;

    @Override
    public int getBottomContainerId() {
        return unlockDownloadId;
    }

    public final Lazy<FrameLayout> flInAppPurchaseLazy = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout frameLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).flInAppPurchase;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flInAppPurchase");
            return frameLayout;
        }
    });

    @Override
    public FrameLayout getTopLayout() {
        return flInAppPurchaseLazy.getValue();
    }

    /**
     * getSelectPhotoContainer returns this field, which differs from getEditTextContainer's bound
     * small bottom frame.
     */
    public FrameLayout editTextContainer;

    @Override
    public FrameLayout getSelectPhotoContainer() {
        return editTextContainer;
    }

    public final Lazy<FrameLayout> flBottomSmallLazy = LazyKt.lazy(new Function0<FrameLayout>() {
        @Override
        public final FrameLayout invoke() {
            FrameLayout frameLayout = ((ActivityEditorBinding) EditorActivity.this.getBinding()).flBottomSmall;
            Intrinsics.checkNotNullExpressionValue(frameLayout, "bindingView.flBottomSmall");
            return frameLayout;
        }
    });

    public final int bottomSmallId = R.id.flBottomSmall;

    @Override
    public FrameLayout getEditTextContainer() {
        return flBottomSmallLazy.getValue();
    }

    public final Lazy<RotateLibView> rotateLibViewLazy = LazyKt.lazy(new Function0<RotateLibView>() {
        @Override
        public final RotateLibView invoke() {
            RotateLibView rotateLibView = ((ActivityEditorBinding) EditorActivity.this.getBinding()).rotateLibView;
            Intrinsics.checkNotNullExpressionValue(rotateLibView, "bindingView.rotateLibView");
            return rotateLibView;
        }
    });

    @Override
    public RotateLibView getRotateView() {
        return rotateLibViewLazy.getValue();
    }

    public final Lazy<DownloadStickersView> downloadStickersViewLazy = LazyKt.lazy(new Function0<DownloadStickersView>() {
        @Override
        public final DownloadStickersView invoke() {
            DownloadStickersView invoke = ((ActivityEditorBinding) EditorActivity.this.getBinding()).downloadStickersView;
            Intrinsics.checkNotNullExpressionValue(invoke, "bindingView.downloadStickersView");
            return invoke;
        }
    });

    @Override
    public DownloadStickersView getDownloadStickersView() {
        return downloadStickersViewLazy.getValue();
    }

    @Override
    public void loadPhotoFromPath(String path, boolean freshLoad) {
        // Both the failure and success callbacks hide the progress bar shown here.
        showProgressBar();

        ImageLoader.INSTANCE.load(this, path, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailed(String pathFailed) {
                hideProgressBar();

                ToastUtils.show(EditorActivity.this, R.string.msg_photo_has_problem, 2);

                // A failed load with nothing to undo leaves no photo to edit, so the screen ends
                // with result -1 (Activity.RESULT_OK) after the toast.
                if (!getTemplateView().canUndo()) {
                    setResult(-1);

                    finish();
                }
            }

            @Override
            public void onSuccess(Bitmap bitmap, String pathSuccess) {
                // unit stays null when the bitmap is null, which triggers the problem toast below.
                Unit unit = null;
                hideProgressBar();

                if (bitmap != null) {
                    if (freshLoad) {
                        // On a fresh load, the callback's old path drives the UI: an empty old
                        // path hides the layout and tattoo views, puzzle mode hides the item bar,
                        // and any other case shows it.
                        getTemplateView().addStickerCallback(bitmap, path, (oldPath, newPath) -> {
                            getLayoutView().replaceBlurPath(oldPath, newPath);

                            getToolbar().setShowTvAction(true);

                            if (TextUtils.isEmpty(oldPath)) {
                                updateBottomMenu(true);
                                onMenuClosed();
                                AnimUtils.hide(getLayoutView());
                                AnimUtils.hide(getTattooView());
                            } else if (getBinding().templateView.isPuzzleMode()) {
                                updateBottomMenu(true);
                                AnimUtils.hide(getBottomItemView());
                            } else {
                                updateBottomMenu(false);
                                AnimUtils.show(getBottomItemView());
                                getBottomItemView().updateItems(false, false, false);
                            }
                            return Unit.INSTANCE;
                        });
                    } else {
                        // Without a fresh load, the photo updates the existing filter input source
                        // instead of adding a new one.
                        getTemplateView().updateFilterInputSource(null, (filterInputSource, index) -> {
                            // Only the callback for index 2 (the photo layer, as free style reads it)
                            // updates the view model. It stores the new bitmap and path as input source 1.
                            if (index == 2) {
                                getTemplateView().getCurrentFilterInputSource((filterInputSourceInfo) -> {
                                    filterInputSourceInfo.setBitmap(bitmap);
                                    filterInputSourceInfo.setPath(path);

                                    getViewModel().applyFilter(1, filterInputSourceInfo);
                                    return Unit.INSTANCE;
                                }, 1);
                            }
                            return Unit.INSTANCE;
                        });
                    }

                    // Pieces are set to the single loaded bitmap and path in both cases;
                    // double-brace initialisation builds each one-element list as an anonymous
                    // ArrayList subclass.
                    getTemplateView().setPieces(new ArrayList<Bitmap>(){{
                                add(bitmap);
                            }},
                            new ArrayList<String>() {{
                                add(path);
                            }});

                    // The editor background is reapplied after the pieces change.
                    applyEditorBackground();

                    unit = Unit.INSTANCE;
                }
                if (unit == null) {
                    ToastUtils.show(EditorActivity.this, R.string.msg_photo_has_problem, 2);
                }
            }

            @Override
            public void onSuccessAt(Bitmap bitmap, String loadedPath, int index) {
                // Delegates to the callback interface's default implementation without adding any
                // behaviour.
                ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, loadedPath, index);
            }
        });
    }

    @Override
    public void replaceImage(boolean isSticker) {
        // Both branches send the same intent with GO_TO set to 3; only the launcher differs, and
        // so does the handler that receives the result.
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", 3);

        // A selected sticker is replaced by a sticker; otherwise the photo by a fresh load.
        if (isSticker) {
            getSelectStickerLauncher().launch(intent);
        } else {
            getSelectImageLauncher().launch(intent);
        }
    }

    @Override
    public void onMenuClosed() {
        super.onMenuClosed();

        // The toolbar action is shown only when the template view has something to undo.
        getToolbar().setShowTvAction(!isEmptySelection());
    }

    public final Lazy<TemplateViewEditor> templateViewLazy = LazyKt.lazy(new Function0<TemplateViewEditor>() {
        @Override
        public final TemplateViewEditor invoke() {
            // This lazy performs no null check; getTemplateView performs it on each call.
            TemplateViewEditor templateViewEditor = ((ActivityEditorBinding) EditorActivity.this.getBinding()).templateView;
            return templateViewEditor;
        }
    });

    @Override
    public BaseTemplateView getTemplateView() {
        // The value is checked for null and cast to BaseTemplateView on every call, while other
        // code reaches TemplateViewEditor methods such as isPuzzleMode through the binding
        // directly.
        Object value = templateViewLazy.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-templateViewControl>(...)");
        return (BaseTemplateView) value;
    }

    @Override
    public Class<ImageEditorViewModel> getViewModelClass() {
        // The base class uses this class to obtain the ImageEditorViewModel that getViewModel
        // returns.
        return ImageEditorViewModel.class;
    }
}
