/*
 * Runs the photo editing screen on top of BaseActivityEdit. It hands the base class its views,
 * reacts to piece selection, swaps photos and saves the project. Views are reached through
 * delegates that call findViewCached, which keeps each view it finds in viewCache under its id.
 * initialize loads the EXTRA_PATH photo into the template view, and setupObservers connects the
 * layout picker to applyPuzzleLayoutFor. onToolbarAction copies sizes, pieces, stickers, frame
 * info and drawing history from the template view into the shared state, logs Firebase Analytics
 * events and passes the state to the view model before the share view opens.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.BaseActivityEdit;
import com.dorvetor.photoframe.ui.activities.base.BaseTemplateView;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.customview.BottomItemView;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout;
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView;
import com.dorvetor.photoframe.ui.customview.draw.DrawLibView;
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView;
import com.dorvetor.photoframe.ui.customview.share.ShareLibView;
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView;
import com.dorvetor.photoframe.ui.fragment.framecollage.tab.view.FrameCollagePuzzleView;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Stack;

import unnamed.DrawPath;
import unnamed.ImageEditorViewModel;
import com.vn.filtersdk.entities.Filter;
import unnamed.FilterTemplate;
import unnamed.ImageLoader;
import unnamed.LayoutProvider;
import unnamed.LayoutTemplate;
import unnamed.MatrixUtils;
import unnamed.PieceData;
import unnamed.SaveUtils;
import unnamed.ToastUtils;
import unnamed.AnimUtils;
import unnamed.ViewIds;
import unnamed.aa1;
import unnamed.cs0;
import unnamed.es0;
import unnamed.px2;
import unnamed.q91;
import unnamed.qx2;
import unnamed.rr;
import unnamed.ss0;
import unnamed.t41;
import unnamed.vc3;
import unnamed.yg3;
import unnamed.z92;

public final class EditorActivity extends BaseActivityEdit<ImageEditorViewModel> {
    /**
     * Resource ids of five containers, copied from R.id in the constructor. Each is returned
     * unchanged by one of the id getters below: getLayoutResourceId, getEditorType,
     * getCurrentMode, getTopPanelContainerId and getBottomPanelContainerId.
     */
    public final int flAllFunctionEditorId;
    public final int flBottomSmallId;
    public final int flFunctionBigId;
    public final int flInAppPurchaseId;
    public final int flUnlockDownloadId;

    /**
     * One delegate per view. Each is built in the constructor around a callback that casts the
     * result of findViewCached, and the getters read it through getValue.
     */
    public final q91 layoutView$delegate;
    public final q91 progressDownload$delegate;
    public final q91 progressLoading$delegate;
    public final q91 textPercent$delegate;
    public final q91 progressBarDownload$delegate;
    public final q91 zoomLayout$delegate;
    public final q91 zoomLayoutChange$delegate;
    public final q91 drawLibView$delegate;
    public final q91 fBottomSmall$delegate;
    public final q91 fFunctionBig$delegate;
    public final q91 flAllFunction$delegate;
    public final q91 fInAppPurchase$delegate;
    public final q91 fUnlockDownload$delegate;
    public final q91 bottomItemView$delegate;
    public final q91 bottomView$delegate;
    public final q91 templateView$delegate;
    public final q91 customToolbar$delegate;
    public final q91 frameLayoutAds$delegate;
    public final q91 frameLayoutBarrierAds$delegate;
    public final q91 rLibView$delegate;
    public final q91 sLibView$delegate;
    public final q91 tView$delegate;
    public final q91 rootLayout$delegate;

    public PatternLibView patternLibView;
    /**
     * Views already found, keyed by id. findViewCached fills this map and stores only non-null
     * results, so a view that was not found is searched for again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Builds one delegate per view, each around a callback that returns findViewCached for a fixed
     * ViewIds entry, cast to that view's type. Also stores the R.id values of the five containers
     * that the id getters return.
     */
    public EditorActivity() {
        q91 rootLayoutLazy;
        q91 templateViewLazy;
        q91 bottomViewLazy;
        q91 bottomItemViewLazy;
        q91 shareLibViewLazy;
        q91 toolbarLazy;
        q91 tattooLibViewLazy;
        q91 functionBigLazy;
        q91 allFunctionLazy;
        q91 progressLoadingLazy;
        q91 progressDownloadLazy;
        q91 layoutViewLazy;
        q91 adsLazy;
        q91 barrierAdsLazy;
        q91 textPercentLazy;
        q91 progressBarDownloadLazy;
        q91 drawLibViewLazy;
        q91 zoomLayoutLazy;
        q91 zoomLayoutChangeLazy;
        q91 unlockDownloadLazy;
        q91 inAppPurchaseLazy;
        q91 bottomSmallLazy;
        q91 rotateLibViewLazy;
        rootLayoutLazy = aa1.a(new cs0<ConstraintLayout>() {
            @Override
            public final ConstraintLayout c() {
                return (ConstraintLayout) EditorActivity.this.findViewCached(ViewIds.clRoot);
            }
        });
        rootLayout$delegate = rootLayoutLazy;
        templateViewLazy = aa1.a(new cs0<TemplateViewEditor>() {
            @Override
            public final TemplateViewEditor c() {
                return (TemplateViewEditor) EditorActivity.this.findViewCached(ViewIds.templateViewEditor);
            }
        });
        templateView$delegate = templateViewLazy;
        bottomViewLazy = aa1.a(new cs0<BottomView>() {
            @Override
            public final BottomView c() {
                return (BottomView) EditorActivity.this.findViewCached(ViewIds.bottomView);
            }
        });
        bottomView$delegate = bottomViewLazy;
        bottomItemViewLazy = aa1.a(new cs0<BottomItemView>() {
            @Override
            public final BottomItemView c() {
                return (BottomItemView) EditorActivity.this.findViewCached(ViewIds.bottomItemView);
            }
        });
        bottomItemView$delegate = bottomItemViewLazy;
        shareLibViewLazy = aa1.a(new cs0<ShareLibView>() {
            @Override
            public final ShareLibView c() {
                return (ShareLibView) EditorActivity.this.findViewCached(ViewIds.shareLibView);
            }
        });
        sLibView$delegate = shareLibViewLazy;
        toolbarLazy = aa1.a(new cs0<CustomToolbar>() {
            @Override
            public final CustomToolbar c() {
                return (CustomToolbar) EditorActivity.this.findViewCached(ViewIds.toolbar);
            }
        });
        customToolbar$delegate = toolbarLazy;
        tattooLibViewLazy = aa1.a(new cs0<TattooLibView>() {
            @Override
            public final TattooLibView c() {
                return (TattooLibView) EditorActivity.this.findViewCached(ViewIds.tattooLibView);
            }
        });
        tView$delegate = tattooLibViewLazy;
        functionBigLazy = aa1.a(new cs0<FrameLayout>() {
            @Override
            public final FrameLayout c() {
                return (FrameLayout) EditorActivity.this.findViewCached(ViewIds.flFunctionBig);
            }
        });
        fFunctionBig$delegate = functionBigLazy;
        flFunctionBigId = R.id.flFunctionBig;
        allFunctionLazy = aa1.a(new cs0<FrameLayout>() {
            @Override
            public final FrameLayout c() {
                return (FrameLayout) EditorActivity.this.findViewCached(ViewIds.flAllFunctionEditor);
            }
        });
        flAllFunction$delegate = allFunctionLazy;
        flAllFunctionEditorId = R.id.flAllFunctionEditor;
        progressLoadingLazy = aa1.a(new cs0<ContentLoadingProgressBar>() {
            @Override
            public final ContentLoadingProgressBar c() {
                return (ContentLoadingProgressBar) EditorActivity.this.findViewCached(ViewIds.progressBar);
            }
        });
        progressLoading$delegate = progressLoadingLazy;
        progressDownloadLazy = aa1.a(new cs0<ConstraintLayout>() {
            @Override
            public final ConstraintLayout c() {
                return (ConstraintLayout) EditorActivity.this.findViewCached(ViewIds.clProgressDownload);
            }
        });
        progressDownload$delegate = progressDownloadLazy;
        layoutViewLazy = aa1.a(new cs0<LayoutView>() {
            @Override
            public final LayoutView c() {
                return (LayoutView) EditorActivity.this.findViewCached(ViewIds.layoutView);
            }
        });
        layoutView$delegate = layoutViewLazy;
        adsLazy = aa1.a(new cs0<FrameLayout>() {
            @Override
            public final FrameLayout c() {
                return (FrameLayout) EditorActivity.this.findViewCached(ViewIds.flAds);
            }
        });
        frameLayoutAds$delegate = adsLazy;
        barrierAdsLazy = aa1.a(new cs0<FrameLayout>() {
            @Override
            public final FrameLayout c() {
                return (FrameLayout) EditorActivity.this.findViewCached(ViewIds.flBarrierAds);
            }
        });
        frameLayoutBarrierAds$delegate = barrierAdsLazy;
        textPercentLazy = aa1.a(new cs0<AppCompatTextView>() {
            @Override
            public final AppCompatTextView c() {
                return (AppCompatTextView) EditorActivity.this.findViewCached(ViewIds.textPercent);
            }
        });
        textPercent$delegate = textPercentLazy;
        progressBarDownloadLazy = aa1.a(new cs0<ContentLoadingProgressBar>() {
            @Override
            public final ContentLoadingProgressBar c() {
                return (ContentLoadingProgressBar) EditorActivity.this.findViewCached(ViewIds.progressBarDownload);
            }
        });
        progressBarDownload$delegate = progressBarDownloadLazy;
        drawLibViewLazy = aa1.a(new cs0<DrawLibView>() {
            @Override
            public final DrawLibView c() {
                return (DrawLibView) EditorActivity.this.findViewCached(ViewIds.drawLibView);
            }
        });
        drawLibView$delegate = drawLibViewLazy;
        zoomLayoutLazy = aa1.a(new cs0<ZoomConstraintLayout>() {
            @Override
            public final ZoomConstraintLayout c() {
                return (ZoomConstraintLayout) EditorActivity.this.findViewCached(ViewIds.zoomLayout);
            }
        });
        zoomLayout$delegate = zoomLayoutLazy;
        zoomLayoutChangeLazy = aa1.a(new cs0<ZoomConstraintLayout>() {
            @Override
            public final ZoomConstraintLayout c() {
                return (ZoomConstraintLayout) EditorActivity.this.findViewCached(ViewIds.zoomLayoutChange);
            }
        });
        zoomLayoutChange$delegate = zoomLayoutChangeLazy;
        unlockDownloadLazy = aa1.a(new cs0<FrameLayout>() {
            @Override
            public final FrameLayout c() {
                return (FrameLayout) EditorActivity.this.findViewCached(ViewIds.flUnlockDownload);
            }
        });
        fUnlockDownload$delegate = unlockDownloadLazy;
        flUnlockDownloadId = R.id.flUnlockDownload;
        inAppPurchaseLazy = aa1.a(new cs0<FrameLayout>() {
            @Override
            public final FrameLayout c() {
                return (FrameLayout) EditorActivity.this.findViewCached(ViewIds.flInAppPurchase);
            }
        });
        fInAppPurchase$delegate = inAppPurchaseLazy;
        flInAppPurchaseId = R.id.flInAppPurchase;
        bottomSmallLazy = aa1.a(new cs0<FrameLayout>() {
            @Override
            public final FrameLayout c() {
                return (FrameLayout) EditorActivity.this.findViewCached(ViewIds.flBottomSmall);
            }
        });
        fBottomSmall$delegate = bottomSmallLazy;
        flBottomSmallId = R.id.flBottomSmall;
        rotateLibViewLazy = aa1.a(new cs0<RotateLibView>() {
            @Override
            public final RotateLibView c() {
                return (RotateLibView) EditorActivity.this.findViewCached(ViewIds.rotateLibView);
            }
        });
        rLibView$delegate = rotateLibViewLazy;
    }

    /**
     * Hands the layout to the template view together with a listener that reacts to piece
     * selection. Depending on which panel the base class reports as shown, the listener opens the
     * filter dialog, loads the rotation controls or drives the bottom item menu. Nothing happens
     * when the template view is not found.
     */
    public final void applyPuzzleLayoutFor(LayoutTemplate layout) {
        BaseTemplateView templateView = (TemplateViewEditor) findViewCached(ViewIds.templateViewEditor);
        if (templateView != null) {
            templateView.setPuzzleLayoutWithListener(layout, new ss0() {
                @Override
                public Object n(Object o1, Object o2) {
                    // Unboxes the position and the flag and forwards them to invoke.
                    invoke(((Number) o1).intValue(), (Boolean) o2);
                    return vc3.a;
                }

                // position is the selected piece, with -1 for none, and skipFilter stops the
                // filter dialog from opening. Both values come from the template view.
                public final void invoke(int position, boolean skipFilter) {
                    // -1 means that no piece is selected
                    if (position == -1) {
                        // With the layout panel open and skipFilter false, the template's filter
                        // inputs are collected and handed to FilterInputListHandler, which opens
                        // the dialog for all of them. With skipFilter set, nothing happens here.
                        if (isLayoutShown()) {
                            if (!skipFilter) {
                                ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor))
                                        .collectFilterInputs(new FilterInputListHandler(EditorActivity.this));
                            }
                        } else {
                            // With the layout panel closed, deselecting a piece closes the piece
                            // tools. The rotation view is reset if the pattern panel is shown, the
                            // bottom item menu is hidden, the selection is cleared and the default
                            // ads are shown with true as the first flag.
                            if (isPatternPanelShown()) {
                                getRotateLibView().resetRotate();
                            }
                            BottomItemView bottomItemView = (BottomItemView) findViewCached(ViewIds.bottomItemView);
                            t41.f(bottomItemView, "bottomItemView");
                            AnimUtils.hide(bottomItemView);
                            ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor)).clearSelection();
                            BaseActivityEdit.showAdsDefault(EditorActivity.this, true, false, 2, null);
                        }
                    } else if (isLayoutShown()) {
                        if (!skipFilter) {
                            TemplateViewEditor templateViewEditor = (TemplateViewEditor) findViewCached(ViewIds.templateViewEditor);
                            t41.f(templateViewEditor, "templateViewEditor");
                            FilterTemplate.DefaultImpls.getSelectedFilterInput(templateViewEditor,
                                    new SingleFilterInputHandler(EditorActivity.this), 0, 2, null);
                        }
                    } else if (isPatternPanelShown()) {
                        ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor))
                                .loadRotation(new RotateValueHandler(EditorActivity.this),
                                        new RotateResetAction(EditorActivity.this));
                    } else {
                        ((BottomItemView) findViewCached(ViewIds.bottomItemView)).updateItems(false, true, true);
                        // In all other cases the bottom item menu is refreshed and shown, the ads
                        // are shown with false as the first flag and the bottom view's selection
                        // is reset. This is the reverse of the deselection branch.
                        BottomItemView bottomItemView = (BottomItemView) findViewCached(ViewIds.bottomItemView);
                        t41.f(bottomItemView, "bottomItemView");
                        AnimUtils.show(bottomItemView);
                        BaseActivityEdit.showAdsDefault(EditorActivity.this, false, false, 2, null);
                        ((BottomView) findViewCached(ViewIds.bottomView)).resetSelection();
                    }
                }
            });
        }
    }

    /**
     * Static bridge through which setupObservers' layout listener applies the layout it picked.
     */
    public static final void accessApplyPuzzleLayoutFor(EditorActivity editorActivity, LayoutTemplate layout) {
        editorActivity.applyPuzzleLayoutFor(layout);
    }

    /**
     * Static bridge that FilterInputSourceApplier uses to reach this activity's view model.
     */
    public static final ImageEditorViewModel accessViewModel(EditorActivity editorActivity) {
        return editorActivity.getViewModel();
    }

    /**
     * Returns the view for id and calls findViewById only when the map has no entry for it. Found
     * views are stored, so later calls skip the search of the view tree. A null result is not
     * stored, so the next call searches again.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View findViewById = findViewById(id);
            if (findViewById != null) {
                map.put(Integer.valueOf(id), findViewById);
                view = findViewById;
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public FrameLayout getBottomContainer() {
        Object value = fBottomSmall$delegate.getValue();
        t41.f(value, "<get-fBottomSmall>(...)");
        return (FrameLayout) value;
    }

    /**
     * The base class's bottom panel is the flUnlockDownload frame, which matches the id from
     * getBottomPanelContainerId.
     */
    @Override
    public FrameLayout getBottomPanel() {
        Object value = fUnlockDownload$delegate.getValue();
        t41.f(value, "<get-fUnlockDownload>(...)");
        return (FrameLayout) value;
    }

    @Override
    public int getBottomPanelContainerId() {
        return flUnlockDownloadId;
    }

    @Override
    public BottomItemView getBottomItemView() {
        Object value = bottomItemView$delegate.getValue();
        t41.f(value, "<get-bItemView>(...)");
        return (BottomItemView) value;
    }

    @Override
    public BottomView getBottomView() {
        Object value = bottomView$delegate.getValue();
        t41.f(value, "<get-bView>(...)");
        return (BottomView) value;
    }

    /**
     * The canvas container the base class asks for is the flAds frame.
     */
    @Override
    public FrameLayout getCanvasContainer() {
        Object value = frameLayoutAds$delegate.getValue();
        t41.f(value, "<get-frameLayoutAds>(...)");
        return (FrameLayout) value;
    }

    /**
     * Returns the id of the flFunctionBig container recorded in the constructor; getFilterPanel
     * returns the frame with the same id.
     */
    @Override
    public int getCurrentMode() {
        return flFunctionBigId;
    }

    @Override
    public DrawLibView getDrawLibView() {
        Object value = drawLibView$delegate.getValue();
        t41.f(value, "<get-dLibView>(...)");
        return (DrawLibView) value;
    }

    /**
     * Returns the id of the flBottomSmall container, the same frame that getBottomContainer
     * returns.
     */
    @Override
    public int getEditorType() {
        return flBottomSmallId;
    }

    @Override
    public FrameLayout getFilterPanel() {
        Object value = fFunctionBig$delegate.getValue();
        t41.f(value, "<get-fFunctionBig>(...)");
        return (FrameLayout) value;
    }

    @Override
    public LayoutView getLayoutView() {
        // Unlike the other getters, this one returns the delegate's value without passing it
        // through t41.f first.
        return (LayoutView) layoutView$delegate.getValue();
    }

    /**
     * Returns the id of the flAllFunctionEditor container, the frame that getStickerPanel returns.
     */
    @Override
    public int getLayoutResourceId() {
        return flAllFunctionEditorId;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_editor;
    }

    /**
     * The progress overlay is the progressBarDownload bar, while getProgressBar returns the
     * separate loading bar.
     */
    @Override
    public ProgressBar getProgressOverlay() {
        Object value = progressBarDownload$delegate.getValue();
        t41.f(value, "<get-pBarDownload>(...)");
        return (ProgressBar) value;
    }

    @Override
    public ContentLoadingProgressBar getProgressBar() {
        Object value = progressLoading$delegate.getValue();
        t41.f(value, "<get-progressLoading>(...)");
        return (ContentLoadingProgressBar) value;
    }

    @Override
    public ConstraintLayout getProgressBarDownloadContainer() {
        Object value = progressDownload$delegate.getValue();
        t41.f(value, "<get-progressDownload>(...)");
        return (ConstraintLayout) value;
    }

    /**
     * The secondary container is the flBarrierAds frame.
     */
    @Override
    public FrameLayout getSecondaryContainer() {
        Object value = frameLayoutBarrierAds$delegate.getValue();
        t41.f(value, "<get-frameLayoutBarrierAds>(...)");
        return (FrameLayout) value;
    }

    @Override
    public RotateLibView getRotateLibView() {
        Object value = rLibView$delegate.getValue();
        t41.f(value, "<get-rLibView>(...)");
        return (RotateLibView) value;
    }

    @Override
    public FrameLayout getStickerPanel() {
        Object value = flAllFunction$delegate.getValue();
        t41.f(value, "<get-flAllFunction>(...)");
        return (FrameLayout) value;
    }

    @Override
    public PatternLibView getPatternLibView() {
        return patternLibView;
    }

    @Override
    public ShareLibView getShareView() {
        Object value = sLibView$delegate.getValue();
        t41.f(value, "<get-sLibView>(...)");
        return (ShareLibView) value;
    }

    @Override
    public BaseTemplateView getTemplateView() {
        Object value = templateView$delegate.getValue();
        t41.f(value, "<get-templateViewControl>(...)");
        return (BaseTemplateView) value;
    }

    @Override
    public CustomToolbar getToolbar() {
        Object value = customToolbar$delegate.getValue();
        t41.f(value, "<get-customToolbar>(...)");
        return (CustomToolbar) value;
    }

    /**
     * The top panel is the flInAppPurchase frame, which pairs with getTopPanelContainerId.
     * handleBackPressed closes this frame before any other.
     */
    @Override
    public FrameLayout getTopPanel() {
        Object value = fInAppPurchase$delegate.getValue();
        t41.f(value, "<get-fInAppPurchase>(...)");
        return (FrameLayout) value;
    }

    @Override
    public int getTopPanelContainerId() {
        return flInAppPurchaseId;
    }

    @Override
    public TattooLibView getTattooLibView() {
        Object value = tView$delegate.getValue();
        t41.f(value, "<get-tView>(...)");
        return (TattooLibView) value;
    }

    @Override
    public AppCompatTextView getProgressText() {
        Object value = textPercent$delegate.getValue();
        t41.f(value, "<get-tPercent>(...)");
        return (AppCompatTextView) value;
    }

    @Override
    public ConstraintLayout getRootLayout() {
        Object value = rootLayout$delegate.getValue();
        t41.f(value, "<get-rootLayout>(...)");
        return (ConstraintLayout) value;
    }

    @Override
    public ZoomConstraintLayout getZoomLayoutPrimary() {
        Object value = zoomLayout$delegate.getValue();
        t41.f(value, "<get-zlLayout>(...)");
        return (ZoomConstraintLayout) value;
    }

    @Override
    public ZoomConstraintLayout getZoomLayoutSecondary() {
        Object value = zoomLayoutChange$delegate.getValue();
        t41.f(value, "<get-zlChangeLayout>(...)");
        return (ZoomConstraintLayout) value;
    }

    /**
     * After the base class hides the panel, clears the piece selection. The toolbar action stays
     * visible only while the template has an image, so saving is offered only when there is
     * something to save.
     */
    @Override
    public void hideBottomPanel() {
        super.hideBottomPanel();
        ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor)).clearSelection();
        ((CustomToolbar) findViewCached(ViewIds.toolbar)).setShowTvAction(!isImageMissing());
    }

    /**
     * True when the template view reports no image. hideBottomPanel and onToolbarAction use it to
     * hide or refuse saving.
     */
    @Override
    public boolean isImageMissing() {
        return !((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor)).hasImage();
    }

    /**
     * Each back press closes one overlay: first the in-app purchase frame, then the
     * unlock-download frame. Only when neither is visible does the base class handle back.
     */
    @Override
    public void handleBackPressed() {
        View inAppPurchase = (FrameLayout) findViewCached(ViewIds.flInAppPurchase);
        t41.f(inAppPurchase, "flInAppPurchase");
        if (inAppPurchase.getVisibility() == View.VISIBLE) {
            setInAppPurchaseVisible(false);
        } else {
            View unlockDownload = (FrameLayout) findViewCached(ViewIds.flUnlockDownload);
            t41.f(unlockDownload, "flUnlockDownload");
            if (unlockDownload.getVisibility() != View.VISIBLE) {
                super.handleBackPressed();
                return;
            }
            setUnlockDownloadVisible(false);
        }
    }

    /**
     * Opens MultiSelectedActivity with GO_TO set to 3 through the image picker launcher;
     * replaceImage builds the same intent.
     */
    @Override
    public void onStickerDownloadRequested() {
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", 3);
        getImagePickerLauncher().a(intent);
    }

    /**
     * The index is ignored, so every download request takes the same path as a sticker download.
     */
    @Override
    public void onDownloadRequested(int index) {
        onStickerDownloadRequested();
    }

    /**
     * Saves the edit. With no image it shows a toast and stops. Otherwise it calls beforeSave and,
     * if SaveUtils allows saving, fills the shared state from the template view, logs analytics,
     * passes the state to saveProject and opens the share view. When canSave is false, nothing
     * after beforeSave runs.
     */
    @Override
    public void onToolbarAction() {
        if (isImageMissing()) {
            ToastUtils.show(this, R.string.msg_save_error, 2);
        } else {
            beforeSave();
            if (SaveUtils.INSTANCE.canSave(this)) {
                TemplateViewEditor templateViewEditor = (TemplateViewEditor) findViewCached(ViewIds.templateViewEditor);
                t41.f(templateViewEditor, "templateViewEditor");
                // savePieces reports the saved piece paths. The callback clears the state's path
                // list before adding them, so entries from an earlier save do not remain.
                FilterTemplate.DefaultImpls.savePieces(templateViewEditor, false, new es0() {
                    @Override
                    public Object j(Object o1) {
                        invoke((List<String>) o1);
                        return vc3.a;
                    }

                    public final void invoke(List<String> list) {
                        t41.g(list, "pathList");
                        getState().getPathList().clear();
                        getState().getPathList().addAll(list);
                    }
                }, 1, null);
                // The canvas size is taken from the template view's current width and height. The
                // padding and ratio below are computed from these values, so these lines must come
                // first.
                getState().setWidth(((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor)).getWidth());
                getState().setHeight(((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor)).getHeight());
                // Background blur is switched on for every saved project.
                getState().setBlurBackground(true);
                if (((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor)).isTemplate()) {
                    // padding that centres a square area inside the canvas
                    int min = z92.f(getState().getWidth(), getState().getHeight());
                    // Padding is stored as a fraction of each side. For example, with width 1000,
                    // height 800 and min 800, the width padding is (1000 - 800) / 2 / 1000 = 0.1
                    // and the height padding is 0. Layouts that are not templates get no padding.
                    getState().setAutoPaddingWidth((getState().getWidth() - min) / 2.0f / getState().getWidth());
                    getState().setAutoPaddingHeight((getState().getHeight() - min) / 2.0f / getState().getHeight());
                } else {
                    getState().setAutoPaddingWidth(0.0f);
                    getState().setAutoPaddingHeight(0.0f);
                }
                // For templates, TemplateNameSaver fills the bundle from the selected layout, and
                // the template-name event is logged right after getSelectedLayout returns.
                if (((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor)).isTemplate()) {
                    FirebaseAnalytics templateAnalytics = getAnalytics();
                    Bundle templateBundle = new Bundle();
                    ((LayoutView) findViewCached(ViewIds.layoutView)).getSelectedLayout(new TemplateNameSaver(templateBundle));
                    templateAnalytics.logEvent("v2_editor_template_name", templateBundle);
                }
                FirebaseAnalytics ratioAnalytics = getAnalytics();
                Bundle ratioBundle = new Bundle();
                // The cast applies to the width before the division, so the ratio keeps its
                // fraction: a 1000 by 800 canvas logs "1.25".
                ratioBundle.putString("v2_param_editor_ratio", String.valueOf((float) getState().getWidth() / getState().getHeight()));
                ratioAnalytics.logEvent("v2_editor_ratio", ratioBundle);
                // The online category event is logged only when the id is neither null nor empty.
                // The category type event is logged on every save, as String.valueOf of the type.
                if (!TextUtils.isEmpty(getState().getBgCategoryOnlineId())) {
                    FirebaseAnalytics onlineAnalytics = getAnalytics();
                    Bundle onlineBundle = new Bundle();
                    onlineBundle.putString("v2_param_editor_bg_category_online_id", getState().getBgCategoryOnlineId());
                    onlineAnalytics.logEvent("v2_editor_bg_category_online_id", onlineBundle);
                }
                FirebaseAnalytics typeAnalytics = getAnalytics();
                Bundle typeBundle = new Bundle();
                typeBundle.putString("v2_param_editor_bg_category_type", String.valueOf(getState().getBgCategoryType()));
                typeAnalytics.logEvent("v2_editor_bg_category_type", typeBundle);
                ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor))
                        .collectFrameInfo(new es0() {
                            @Override
                            public Object j(Object o1) {
                                invoke((FrameCollagePuzzleView.FrameInfo) o1);
                                return vc3.a;
                            }

                            public final void invoke(FrameCollagePuzzleView.FrameInfo frameInfo) {
                                // The frame info is stored even when it is null. The frame
                                // category and frame id events are logged only for a non-null
                                // value.
                                getState().setFrameInfo(frameInfo);
                                if (frameInfo != null) {
                                    FirebaseAnalytics categoryAnalytics = getAnalytics();
                                    Bundle categoryBundle = new Bundle();
                                    categoryBundle.putString("v2_param_editor_frame_category_id", frameInfo.getCategoryId());
                                    categoryAnalytics.logEvent("v2_editor_frame_category_id", categoryBundle);
                                    FirebaseAnalytics frameAnalytics = getAnalytics();
                                    Bundle frameBundle = new Bundle();
                                    frameBundle.putString("v2_param_editor_frame_id", frameInfo.getFrameId());
                                    frameAnalytics.logEvent("v2_editor_frame_id", frameBundle);
                                }
                            }
                        });
                ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor))
                        .collectStickerData(new es0() {
                            @Override
                            public Object j(Object o1) {
                                invoke((List<StickerView.c>) o1);
                                return vc3.a;
                            }

                            public final void invoke(List<StickerView.c> list) {
                                t41.g(list, "stickerDataSavedList");
                                // Replaces the state's sticker list with the collected stickers,
                                // then logs events for each sticker and one final text event.
                                getState().getStickerList().clear();
                                getState().getStickerList().addAll(list);
                                EditorActivity activity = EditorActivity.this;
                                for (StickerView.c sticker : list) {
                                    FirebaseAnalytics zoomAnalytics = activity.getAnalytics();
                                    Bundle zoomBundle = new Bundle();
                                    float zoom = MatrixUtils.INSTANCE.getScale(sticker.e());
                                    boolean isSticker;
                                    boolean isPresetText;
                                    boolean isText;
                                    // A non-null h() sets isText. Otherwise a non-null g() sets
                                    // isPresetText. Otherwise isSticker is set only when i() and
                                    // j() are both false.
                                    if (sticker.h() != null) {
                                        isSticker = false;
                                        isPresetText = false;
                                        isText = true;
                                    } else {
                                        if (sticker.g() != null) {
                                            isSticker = false;
                                            isPresetText = true;
                                        } else {
                                            if (!sticker.i()) {
                                                if (!sticker.j()) {
                                                    isSticker = true;
                                                } else {
                                                    // The zoom value from e() is added only when i() is
                                                    // false and j() is true. The zoom event below is
                                                    // still logged for every sticker, with an empty
                                                    // bundle in all other cases.
                                                    zoomBundle.putString("v2_param_editor_sticker_zoom", String.valueOf(zoom));
                                                    isSticker = false;
                                                }
                                            } else {
                                                isSticker = false;
                                            }
                                            isPresetText = false;
                                        }
                                        isText = false;
                                    }
                                    zoomAnalytics.logEvent("v2_editor_sticker_zoom", zoomBundle);
                                    if (isSticker) {
                                        FirebaseAnalytics categoryAnalytics = activity.getAnalytics();
                                        Bundle categoryBundle = new Bundle();
                                        String category;
                                        // For isSticker, the category id is "-1" when px2.B
                                        // matches f() against the asset prefix. Otherwise the
                                        // parts that qx2.o0 returns for f() and "/" are scanned
                                        // from the last one backwards. The first part that qx2.G
                                        // matches against neither ".svg" nor ".png" becomes the
                                        // id. If every part matches, the id stays null and is
                                        // stored as null.
                                        if (!px2.B(sticker.f(), "file:///android_asset/", false, 2, null)) {
                                            // the category is the last path segment that is not an image file
                                            category = null;
                                            List parts = qx2.o0(sticker.f(), new String[]{"/"}, false, 0, 6, null);
                                            ListIterator partIterator = parts.listIterator(parts.size());
                                            while (partIterator.hasPrevious()) {
                                                String part = (String) partIterator.previous();
                                                if (!qx2.G(part, ".svg", false, 2, null) && !qx2.G(part, ".png", false, 2, null)) {
                                                    category = part;
                                                    break;
                                                }
                                            }
                                        } else {
                                            category = "-1";
                                        }
                                        categoryBundle.putString("v2_param_editor_sticker_category_id", category);
                                        categoryAnalytics.logEvent("v2_editor_sticker_category_id", categoryBundle);
                                    }
                                    if (isText) {
                                        activity.getAnalytics().logEvent("v2_editor_text", new Bundle());
                                    }
                                    if (isPresetText) {
                                        activity.getAnalytics().logEvent("v2_editor_preset_text", new Bundle());
                                    }
                                    // Any sticker whose d() carries a filter also logs the filter
                                    // name event, whatever its kind.
                                    Filter filter = sticker.d().getFilter();
                                    if (filter != null) {
                                        FirebaseAnalytics filterAnalytics = activity.getAnalytics();
                                        Bundle filterBundle = new Bundle();
                                        filterBundle.putString("v2_param_editor_filter_name", filter.getName());
                                        filterAnalytics.logEvent("v2_editor_filter_name", filterBundle);
                                    }
                                }
                                // After the loop, one more v2_editor_text event is logged if any
                                // sticker has a non-null h() or g(). A single text sticker
                                // therefore produces two such events, and a preset text alone
                                // produces one.
                                StickerView.c textSticker = null;
                                for (StickerView.c sticker : list) {
                                    if (sticker.h() != null || sticker.g() != null) {
                                        textSticker = sticker;
                                        break;
                                    }
                                }
                                if (textSticker != null) {
                                    EditorActivity.this.getAnalytics().logEvent("v2_editor_text", new Bundle());
                                }
                            }
                        });
                ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor))
                        .collectPieceData(new es0() {
                            @Override
                            public Object j(Object o1) {
                                invoke((List<PieceData>) o1);
                                return vc3.a;
                            }

                            public final void invoke(List<PieceData> list) {
                                t41.g(list, "pieceDataSavedList");
                                // Replaces the state's piece list, then logs the filter name of
                                // each piece whose filter input carries a filter.
                                getState().getPieceList().clear();
                                getState().getPieceList().addAll(list);
                                EditorActivity activity = EditorActivity.this;
                                for (PieceData piece : list) {
                                    Filter filter = piece.getFilterInput().getFilter();
                                    if (filter != null) {
                                        FirebaseAnalytics filterAnalytics = activity.getAnalytics();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("v2_param_editor_filter_name", filter.getName());
                                        filterAnalytics.logEvent("v2_editor_filter_name", bundle);
                                    }
                                }
                            }
                        });
                ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor))
                        .collectDrawHistory(new es0() {
                            @Override
                            public Object j(Object o1) {
                                invoke((Stack<DrawPath>) o1);
                                return vc3.a;
                            }

                            public final void invoke(Stack<DrawPath> stack) {
                                t41.g(stack, "it");
                                // Copies the draw history into the state in the stack's iteration
                                // order. The draw event is logged only when at least one path
                                // exists.
                                getState().getDrawHistory().clear();
                                getState().getDrawHistory().addAll(stack);
                                if (!stack.isEmpty()) {
                                    getAnalytics().logEvent("v2_editor_draw", new Bundle());
                                }
                            }
                        });
                // The state goes to the view model after every collect call has been made, and the
                // share view opens last. Any callback that has already run has written its data
                // into the state by then.
                getViewModel().saveProject(getState());
                ((ShareLibView) findViewCached(ViewIds.shareLibView)).show(this);
            }
        }
    }

    /**
     * Builds the same picker intent as onStickerDownloadRequested and sends it through the
     * alternate or the regular replace launcher, chosen by the flag.
     */
    @Override
    public void replaceImage(boolean useAlternate) {
        Intent intent = new Intent(this, MultiSelectedActivity.class);
        intent.putExtra("GO_TO", 3);
        if (useAlternate) {
            getAlternateReplaceLauncher().a(intent);
        } else {
            getReplaceLauncher().a(intent);
        }
    }

    @Override
    public void replaceImagePath(final String path, final boolean replaceSelected) {
        t41.g(path, "path");
        hideProgress();
        ImageLoader.INSTANCE.load(this, path, new ImageLoader.ImageLoadCallback() {
            @Override
            public void onFailed(String pathFailed) {
                t41.g(pathFailed, "pathFailed");
                showProgress();
                ToastUtils.show(EditorActivity.this, R.string.msg_photo_has_problem, 2);
                // The editor closes only when the template view has no image at all, so a failed
                // replacement of an existing photo leaves the editor open.
                if (!((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor)).hasImage()) {
                    // -1 is Activity.RESULT_OK.
                    setResult(-1);
                    finish();
                }
            }

            @Override
            public void onSuccess(Bitmap bitmap, String pathSuccess) {
                t41.g(pathSuccess, "pathSuccess");
                EditorActivity.this.showProgress();
                // A null bitmap is treated like a failure and only shows the toast.
                if (bitmap != null) {
                    if (replaceSelected) {
                        ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor))
                                .replaceSelectedImage(bitmap, path, new EditorPathChangeHandler(EditorActivity.this));
                    } else {
                        TemplateViewEditor templateViewEditor = (TemplateViewEditor) findViewCached(ViewIds.templateViewEditor);
                        t41.f(templateViewEditor, "templateViewEditor");
                        // FilterSelectionHandler acts only on the input at index 0. Through
                        // FilterInputSourceApplier, it writes this bitmap and path into filter
                        // input 1.
                        FilterTemplate.DefaultImpls.forEachFilterInput(templateViewEditor, null,
                                new FilterSelectionHandler(EditorActivity.this, bitmap, path), 1, null);
                    }
                    // After either branch, the template's pieces are set to this single bitmap and
                    // path, and then the background colour is synced.
                    List<Bitmap> bitmaps = new ArrayList<>();
                    bitmaps.add(bitmap);
                    List<String> paths = new ArrayList<>();
                    paths.add(path);
                    ((TemplateViewEditor) findViewCached(ViewIds.templateViewEditor))
                            .setPieces(bitmaps, paths);
                    syncBackgroundColor();
                    return;
                }
                ToastUtils.show(EditorActivity.this, R.string.msg_photo_has_problem, 2);
            }

            @Override
            public void onSuccessAt(Bitmap bitmap, String pathSuccess, int index) {
                // Success at a given index is handled by the callback interface's default
                // implementation.
                ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, pathSuccess, index);
            }
        });
    }

    @Override
    public boolean initialize(Bundle bundle) {
        // The rest of setup runs only when the base class succeeds, and its result is returned
        // unchanged. Without an EXTRA_PATH extra, no photo is loaded.
        boolean initialized = super.initialize(bundle);
        if (initialized) {
            hideProgress();
            TemplateViewEditor templateViewEditor = (TemplateViewEditor) findViewCached(ViewIds.templateViewEditor);
            t41.f(templateViewEditor, "templateViewEditor");
            boolean isLaidOut = yg3.Y(templateViewEditor);
            // The photo is loaded at once only when yg3.Y is true for the view and no layout is
            // pending. Otherwise loading waits for the listener below.
            if (isLaidOut && !templateViewEditor.isLayoutRequested()) {
                String stringExtra = getIntent().getStringExtra("EXTRA_PATH");
                if (stringExtra != null) {
                    t41.f(stringExtra, "path");
                    replaceImagePath(stringExtra, true);
                }
            } else {
                // wait for the first layout before loading the image
                templateViewEditor.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                                               int oleft, int otop, int oright, int obottom) {
                        t41.g(view, "view");
                        // The listener removes itself first, so later layout changes do not load
                        // the photo again.
                        view.removeOnLayoutChangeListener(this);
                        String stringExtra = getIntent().getStringExtra("EXTRA_PATH");
                        if (stringExtra != null) {
                            t41.f(stringExtra, "path");
                            replaceImagePath(stringExtra, true);
                        }
                    }
                });
            }
        }
        return initialized;
    }

    @Override
    public Class<ImageEditorViewModel> getViewModelClass() {
        return ImageEditorViewModel.class;
    }

    /**
     * Sets up the layout picker for one image. When a layout is picked, the layout at the picked
     * position in LayoutProvider's one-image list is applied; the template passed to the listener
     * is not used.
     */
    @Override
    public void setupObservers() {
        super.setupObservers();
        LayoutView layoutView = (LayoutView) findViewCached(ViewIds.layoutView);
        if (layoutView != null) {
            // Each layout view call is skipped when the view is not found.
            layoutView.setNumberImage(1, true);
        }
        LayoutView layoutView2 = (LayoutView) findViewCached(ViewIds.layoutView);
        if (layoutView2 != null) {
            LayoutView.setupLayouts(layoutView2, null, true, new ss0() {
                @Override
                public Object n(Object o1, Object o2) {
                    invoke((LayoutTemplate) o1, ((Number) o2).intValue());
                    return vc3.a;
                }

                public final void invoke(LayoutTemplate selected, int position) {
                    // When rr.G yields null for the position, no layout is applied.
                    LayoutTemplate layout = rr.G(LayoutProvider.INSTANCE.getLayouts(EditorActivity.this, 1, true), position);
                    if (layout != null) {
                        EditorActivity.accessApplyPuzzleLayoutFor(EditorActivity.this, layout);
                    }
                }
            }, 1, null);
        }
    }
}
