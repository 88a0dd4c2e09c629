/*
 * Hosts a free-style photo template whose sticker work is delegated to a StickerView found in the
 * inflated layout. Most overrides look that view up through findViewCached, hand their arguments
 * to it and then call invalidate so the template redraws. The query methods, which return or pass
 * back values, skip the redraw. The brush, blur, background, shader, sticker and color views are
 * resolved lazily through the same id cache. Batch and deferred results come back through small
 * callback classes: BitmapBatchCallback counts finished additions, StickerSaveCallback reports an
 * added crop, and FilterInputCallback and FilterInputRelay pass filter results on.
 */
package com.dorvetor.photoframe.ui.activities.freestyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvetor.photoframe.ui.activities.base.BaseTemplateView;
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView;
import com.dorvetor.photoframe.ui.customview.SelectColorView;
import com.dorvetor.photoframe.ui.customview.draw.BrushDrawingView;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.Callback0;
import unnamed.Callback1;
import unnamed.Callback2;
import unnamed.DefaultConstructorMarker;
import com.vn.filtersdk.entities.FilterInputSource;
import unnamed.IntRef;
import unnamed.Intrinsics;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.BitmapStickerItem;
import unnamed.CollectionsKt;
import unnamed.ImageSticker;
import unnamed.StickerActions;
import unnamed.StickerItem;
import unnamed.TemplateFreeStyleInfo;
import unnamed.Unit;
import unnamed.ViewIds;

/**
 * The cache and the lazy holders are set in the two-argument constructor, which every other
 * constructor reaches.
 */
public final class TemplateViewFreeStyle extends BaseTemplateView {

    /**
     * Keyed by view id and filled only with views that were found, so an id missing from the
     * layout is searched again on every call.
     */
    public Map<Integer, View> viewCache;
    public FrameLayout rootTemplateFrame;
    public PuzzleView puzzleView;
    /**
     * Each holder resolves its child view on first access through findViewCached and keeps it, so
     * it can only find the view after the constructor has inflated the layout.
     */
    public final Lazy brushDrawingHolder;
    public final Lazy imageBlurHolder;
    public final Lazy imageBackgroundHolder;
    public final Lazy backgroundShaderHolder;
    public final Lazy stickerHolder;
    public final Lazy selectColorHolder;
    public StickerView stickerViewEditor;

    public TemplateViewFreeStyle(Context context) {
        // Bit 2 in the mask makes the four-argument constructor drop attrs, so this reaches the
        // main constructor with a null AttributeSet.
        this(context, null, 2, null);
    }

    @Override
    public void setStickerAngle(float angle) {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.Z(angle);
        this.invalidate();
    }

    @Override
    public void addImageSticker(Bitmap bitmap, String path) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        StickerItem sticker = new BitmapStickerItem(bitmap);
        sticker.setPath(path);
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        // Nothing on this path reports back when adding finishes; addStickerWithCallback is the
        // variant that takes a completion callback.
        StickerView.M(sView, sticker, false, null, 6, null);
        this.invalidate();
    }

    @Override
    public void setFilterBitmaps(List<Bitmap> bitmapFilterList) {
        Intrinsics.checkNotNullParameter(bitmapFilterList, "bitmapFilterList");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.J0(bitmapFilterList);
        this.invalidate();
    }

    @Override
    public void deleteSelectedSticker() {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        StickerActions.DefaultImpls.deleteSelected$default(sView, null, 1, null);
        this.invalidate();
    }

    @Override
    public void updateStickerData(FilterInputSource filterInput, Callback1<? super List<FilterInputSource>, Unit> callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        // filterInput is not null-checked and is passed on as given. invalidate runs as soon as P0
        // returns, whether or not callbackSuccess has been called by then.
        sView.P0(filterInput, callbackSuccess);
        this.invalidate();
    }

    @Override
    public void setEditorCallbacks(Callback2<? super String, ? super Boolean, Unit> callbackEditor, Callback1<? super Boolean, Unit> callbackSticker) {
        Intrinsics.checkNotNullParameter(callbackEditor, "callbackEditor");
        Intrinsics.checkNotNullParameter(callbackSticker, "callbackSticker");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.G0(callbackEditor);
        this.invalidate();
    }

    @Override
    public void removeAllStickers() {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.h0();
        this.invalidate();
    }

    @Override
    public void saveCroppedSticker(String pathCrop, Bitmap bitmap, Bitmap bitmapFilter) {
        Intrinsics.checkNotNullParameter(pathCrop, "pathCrop");
        // A null bitmap returns without touching the view or redrawing. bitmapFilter may be null
        // and is passed on.
        if (bitmap == null) return;
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        StickerActions.DefaultImpls.saveCropped$default(sView, pathCrop, bitmap, bitmapFilter, null, null, 24, null);
        this.invalidate();
    }

    @Override
    public void addStickerWithCallback(Bitmap bitmap, String path, Callback0<Unit> callback) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        // Unlike addImageSticker, this builds an ImageSticker and passes the caller's callback to
        // L; addStickers relies on that by passing a BitmapBatchCallback here for each bitmap.
        ImageSticker item = new ImageSticker(bitmap, path);
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.L(item, false, callback);
        this.invalidate();
    }

    @Override
    public void saveStickerImage(Bitmap bitmap, String path, Callback2<? super String, ? super String, Unit> callbackSuccess) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        StickerActions.DefaultImpls.saveSticker$default(sView, bitmap, path, callbackSuccess, null, 8, null);
        this.invalidate();
    }

    @Override
    public void undoSticker() {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        StickerActions.DefaultImpls.undo$default(sView, null, 1, null);
        this.invalidate();
    }

    @Override
    public void setStickerImage(int position, Bitmap sticker) {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        StickerActions.DefaultImpls.setSticker$default(sView, sticker, null, null, 6, null);
        this.invalidate();
    }

    @Override
    public void rotateStickerClockwise() {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        StickerActions.DefaultImpls.rotateClockwise$default(sView, 45.0f, null, 2, null);
        this.invalidate();
    }

    @Override
    public void updateStickerFilter(final FilterInputSource filterInput, final Callback2<? super FilterInputSource, ? super Integer, Unit> callbackSuccess) {
        // filterInput is not checked here; the two callback adapters check it when a result comes
        // back.
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");

        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);

        // When invoked, this looks the sticker view up again and sends the same filterInput to O0.
        // Results are wrapped in a FilterInputRelay so they reach the same callbackSuccess as the
        // direct path.
        Callback0 stickerRetry = new Callback0() {
            public void sendStickerUpdate() {
                StickerView sView = (StickerView) TemplateViewFreeStyle.this.findViewCached(ViewIds.stickerView);

                Callback2 relay = new FilterInputRelay(callbackSuccess);

                sView.O0(filterInput, relay);
            }

            @Override
            public Object invoke() {
                sendStickerUpdate();
                return Unit.INSTANCE;
            }
        };

        // Results of the n call reach callbackSuccess through this adapter; the object above goes
        // in as n's third argument.
        Callback2 filterCallback = new FilterInputCallback(callbackSuccess);

        sView.n(filterInput, filterCallback, stickerRetry);

        this.invalidate();
    }

    /**
     * Adds each bitmap with the path at the same index, and calls callback once the per-sticker
     * callbacks have fired as many times as there are bitmaps. For example, two bitmaps create two
     * BitmapBatchCallback objects over one counter; the second report brings it to 2 and fires
     * callback. pathList needs at least as many entries as bitmapList, or get throws. An empty
     * bitmapList adds nothing, and callback is not called.
     */
    public final void addStickers(List<Bitmap> bitmapList, List<String> pathList, Callback0<Unit> callback) {
        Intrinsics.checkNotNullParameter(bitmapList, "bitmapList");
        Intrinsics.checkNotNullParameter(pathList, "pathList");
        Intrinsics.checkNotNullParameter(callback, "callback");

        // A single counter for the whole batch, shared by every BitmapBatchCallback made below.
        IntRef counter = new IntRef();

        int index = 0;
        for (Bitmap bitmap : bitmapList) {
            int currentIndex = index++;
            // index++ wraps to a negative int after Integer.MAX_VALUE items. This check throws at
            // that point instead of reading pathList at a negative index.
            if (currentIndex < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String path = pathList.get(currentIndex);

            Callback0 onCountReached = new BitmapBatchCallback(counter, bitmapList, this, callback);

            addStickerWithCallback(bitmap, path, onCountReached);
        }
    }

    @Override
    public void reset() {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        StickerActions.DefaultImpls.resetSticker$default(sView, null, 1, null);
        this.invalidate();
    }

    public final void setTemplateInfo(List<TemplateFreeStyleInfo> templateFreeStyleInfo) {
        Intrinsics.checkNotNullParameter(templateFreeStyleInfo, "templateFreeStyleInfo");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.c0(templateFreeStyleInfo);
        this.invalidate();
    }

    /**
     * Takes the same list as setTemplateInfo plus a position, and hands both to d0 with no range
     * check here.
     */
    public final void setTemplateInfoAt(List<TemplateFreeStyleInfo> templateFreeStyleInfo, int position) {
        Intrinsics.checkNotNullParameter(templateFreeStyleInfo, "templateFreeStyleInfo");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.d0(templateFreeStyleInfo, position);
        this.invalidate();
    }

    public final void clearTemplate() {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.F0();
        this.invalidate();
    }

    public void addCroppedSticker(Bitmap bitmap, String path, Callback2<? super String, ? super String, Unit> callbackSuccess) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(path, "path");
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        // With no sticker selected, the bitmap is added as a new ImageSticker, and callbackSuccess
        // is later called through StickerSaveCallback with an empty first argument and the path.
        // With one selected, the bitmap goes through saveSticker exactly as in saveStickerImage.
        if (!hasSelectedSticker()) {
            StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);

            ImageSticker sticker = new ImageSticker(bitmap, path);

            Callback0 stickerSaveCallback = new StickerSaveCallback(callbackSuccess, path);

            sView.L(sticker, false, stickerSaveCallback);

        } else {
            StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
            Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
            StickerActions.DefaultImpls.saveSticker$default(sView, bitmap, path, callbackSuccess, null, 8, null);
        }
        this.invalidate();
    }

    @Override
    public void fetchStickers(Callback1<? super List<FilterInputSource>, Unit> callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        // Unlike the mutating methods, no redraw is requested; the result arrives only through
        // callbackSuccess.
        sView.s0(callbackSuccess);
    }

    public final int getStickerFreeStyleCount() {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        return sView.getStickerFreeStyleCount();
    }

    @Override
    public boolean hasSelectedSticker() {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        // addCroppedSticker picks its branch from this result.
        return sView.y0();
    }

    @Override
    public void getStickerResult(Callback1<? super FilterInputSource, Unit> callbackSuccess, int position) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        Intrinsics.checkNotNullExpressionValue(sView, "stickerView");
        StickerActions.DefaultImpls.getStickerResult$default(sView, callbackSuccess, null, 2, null);
    }

    @Override
    public void requestStickerRatio(Callback1<? super Float, Unit> callbackSuccess, Callback0<Unit> callbackFailed) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        Intrinsics.checkNotNullParameter(callbackFailed, "callbackFailed");
        callbackFailed.invoke();
    }

    public final void requestRemainingStickerCount(Callback1<? super Integer, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // For example, with 4 stickers the callback receives 11. A count above 15 would give a
        // negative number, which is passed on unchanged.
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        // At most 15 free-style stickers fit on the template.
        callback.invoke(15 - sView.getStickerFreeStyleCount());
    }

    public void getStickerItems(Callback1<? super List<StickerView.c>, Unit> callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        sView.u0(callbackSuccess);
    }

    // Looks a child view up once and caches it by id.
    public View findViewCached(int id) {
        // A cache hit skips findViewById. Null results are not stored, so an id absent from the
        // layout costs a full search on every call and returns null.
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    @Override
    public BrushDrawingView getBDrawView() {
        Object result = this.brushDrawingHolder.getValue();
        // Throws if the lazy holder resolved to null, as when the layout lacks the view's id; the
        // same check guards each lazy getter below.
        Intrinsics.checkNotNullExpressionValue(result, "<get-bDrawView>(...)");
        return (BrushDrawingView) result;
    }

    @Override
    public BackgroundShaderView getBgShaderView() {
        Object result = this.backgroundShaderHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(result, "<get-bgShaderView>(...)");
        return (BackgroundShaderView) result;
    }

    @Override
    public FrameLayout getFRootTemplate() {
        return this.rootTemplateFrame;
    }

    @Override
    public AppCompatImageView getIBackground() {
        Object result = this.imageBackgroundHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(result, "<get-iBackground>(...)");
        return (AppCompatImageView) result;
    }

    @Override
    public AppCompatImageView getIBlur() {
        Object result = this.imageBlurHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(result, "<get-iBlur>(...)");
        return (AppCompatImageView) result;
    }

    @Override
    public PuzzleView getPView() {
        return this.puzzleView;
    }

    @Override
    public SelectColorView getSColorView() {
        Object result = this.selectColorHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(result, "<get-sColorView>(...)");
        return (SelectColorView) result;
    }

    @Override
    public StickerView getSView() {
        Object result = this.stickerHolder.getValue();
        Intrinsics.checkNotNullExpressionValue(result, "<get-sView>(...)");
        return (StickerView) result;
    }

    @Override
    public StickerView getSViewEditor() {
        return this.stickerViewEditor;
    }

    @Override
    public boolean hasUnsavedSticker(int position) {
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        return sView.x0();
    }

    @Override
    public void exportStickerPaths(boolean skipIncomplete, Callback1<? super List<String>, Unit> callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        StickerView sView = (StickerView) this.findViewCached(ViewIds.stickerView);
        // skipIncomplete is handed to t0 unchanged, and the paths come back through
        // callbackSuccess rather than as a return value.
        sView.t0(skipIncomplete, callbackSuccess);
    }

    public TemplateViewFreeStyle(Context context, AttributeSet attrs) {
        // viewCache is assigned only after super returns, so a findViewCached call made during
        // super would find the cache null.
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        this.viewCache = new LinkedHashMap();
        this.brushDrawingHolder = LazyKt.lazy(new Callback0() {
            @Override
            public final BrushDrawingView invoke() {
                return (BrushDrawingView) TemplateViewFreeStyle.this.findViewCached(ViewIds.brushDrawingView);
            }
        });
        this.imageBlurHolder = LazyKt.lazy(new Callback0() {
            @Override
            public final AppCompatImageView invoke() {
                return (AppCompatImageView) TemplateViewFreeStyle.this.findViewCached(ViewIds.imageBlur);
            }
        });
        this.imageBackgroundHolder = LazyKt.lazy(new Callback0() {
            @Override
            public final AppCompatImageView invoke() {
                return (AppCompatImageView) TemplateViewFreeStyle.this.findViewCached(ViewIds.imageBackground);
            }
        });
        this.backgroundShaderHolder = LazyKt.lazy(new Callback0() {
            @Override
            public final BackgroundShaderView invoke() {
                return (BackgroundShaderView) TemplateViewFreeStyle.this.findViewCached(ViewIds.backgroundShaderView);
            }
        });
        this.stickerHolder = LazyKt.lazy(new Callback0() {
            @Override
            public final StickerView invoke() {
                return (StickerView) TemplateViewFreeStyle.this.findViewCached(ViewIds.stickerView);
            }
        });
        this.selectColorHolder = LazyKt.lazy(new Callback0() {
            @Override
            public final SelectColorView invoke() {
                return (SelectColorView) TemplateViewFreeStyle.this.findViewCached(ViewIds.selectColorView);
            }
        });
        // Inflating with attachToRoot true adds the layout's children to this view. It comes last,
        // after the cache and holders exist, and every id lookup depends on it having run.
        LayoutInflater.from(context).inflate(com.dorvetor.photoframe.R.layout.template_view_free_style, this, true);
    }

    public TemplateViewFreeStyle(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of mask replaces attrs with null, so mask 2 gives (context, null) and mask 0 keeps
        // attrs.
        this(context, (mask & 2) != 0 ? null : attrs);
    }
}
