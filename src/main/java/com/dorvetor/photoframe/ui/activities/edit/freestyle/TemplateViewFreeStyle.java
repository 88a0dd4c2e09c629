/*
 * Hosts a free-style template editor that inflates its own binding and sends its editing requests
 * to the StickerView from that binding, usually followed by invalidate() so the view redraws.
 * These requests include adding, replacing or cropping stickers, applying filters, flipping,
 * rotating, resetting and laying out templates. Binding children are exposed through lazily
 * resolved delegates, while the editor sticker view, puzzle views, root frame and swap message are
 * plain public fields. Filter updates reach the caller's callback through wrapper lambdas, and
 * batch loads share one Ref.IntRef so the caller is called back when the last bitmap has been
 * added.
 */
package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView;
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView;
import com.dorvetor.photoframe.ui.customview.SelectColorView;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView;
import com.dorvetor.photoframe.ui.fragment.framecollage.tab.view.FrameCollagePuzzleView;
import com.vn.filtersdk.entities.FilterInputSource;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.List;

import unnamed.BitmapPathPair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.Lambda;
import unnamed.TemplateViewFreeStyleBinding;
import kotlin.Unit;

public final class TemplateViewFreeStyle extends BaseTemplateView {
    /**
     * Assigned in the two-argument constructor after the base constructor returns; every lazy
     * getter below reads its child view from here.
     */
    public TemplateViewFreeStyleBinding bindingView;

    public TemplateViewFreeStyle(Context context) {
        // Delegates with a null AttributeSet, so inflation happens in one place.
        this(context, null);
    }

    public TemplateViewFreeStyle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // attachToRoot is true, so the inflated layout becomes a child of this view.
        bindingView = TemplateViewFreeStyleBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * LazyKt.lazy caches the first result. The getter object is built during field initialization,
     * but it reads bindingView only on first access, which must come after the constructor has
     * inflated the binding.
     */
    public final Lazy brushDrawView$delegate = LazyKt.lazy(new BrushDrawViewGetter());
    private final BrushDrawView brushDrawView() {
        return (BrushDrawView) brushDrawView$delegate.getValue();
    }

    @Override
    public BrushDrawView getBDrawView() {
        return brushDrawView();
    }

    public final Lazy imageBlur$delegate = LazyKt.lazy(new ImageBlurGetter());
    private final AppCompatImageView imageBlur() {
        return (AppCompatImageView) imageBlur$delegate.getValue();
    }

    @Override
    public AppCompatImageView getIBlur() {
        return imageBlur();
    }

    public final Lazy imageBackground$delegate = LazyKt.lazy(new ImageBackgroundGetter());
    private final AppCompatImageView imageBackground() {
        return (AppCompatImageView) imageBackground$delegate.getValue();
    }

    @Override
    public AppCompatImageView getIBackground() {
        return imageBackground();
    }

    public final Lazy backgroundShaderView$delegate = LazyKt.lazy(new BackgroundShaderViewGetter());
    private final BackgroundShaderView backgroundShaderView() {
        return (BackgroundShaderView) backgroundShaderView$delegate.getValue();
    }

    @Override
    public BackgroundShaderView getBgShaderView() {
        return backgroundShaderView();
    }

    /**
     * This is the sticker view behind getSView(), which most operations below use; it is resolved
     * once and reused.
     */
    public final Lazy stickerView$delegate = LazyKt.lazy(new StickerViewGetter());
    private final StickerView stickerView() {
        return (StickerView) stickerView$delegate.getValue();
    }

    @Override
    public StickerView getSView() {
        return stickerView();
    }

    public final Lazy selectColorView$delegate = LazyKt.lazy(new SelectColorViewGetter());
    private final SelectColorView selectColorView() {
        return (SelectColorView) selectColorView$delegate.getValue();
    }

    @Override
    public SelectColorView getSColorView() {
        return selectColorView();
    }

    /**
     * Unlike the binding-backed views, these public fields are not assigned in this class, so
     * their getters return null until they are set from outside.
     */
    public StickerView stickerViewEditor;
    @Override
    public StickerView getSViewEditor() {
        return stickerViewEditor;
    }

    public PuzzleView puzzleView;
    @Override
    public PuzzleView getPView() {
        return puzzleView;
    }

    public PuzzleFrameView puzzleFrameView;
    @Override
    public PuzzleFrameView getPfView() {
        return puzzleFrameView;
    }

    public FrameCollagePuzzleView frameCollagePuzzleView;
    @Override
    public FrameCollagePuzzleView getFcPuzzleView() {
        return frameCollagePuzzleView;
    }

    public FrameLayout rootTemplate;
    @Override
    public FrameLayout getFRootTemplate() {
        return rootTemplate;
    }

    public AppCompatTextView tvMsgSwap;
    @Override
    public AppCompatTextView getTvMsgSwap() {
        return tvMsgSwap;
    }

    @Override
    public boolean canUndo() {
        // Undo availability and the add-or-replace choice in addStickerCallback both depend only
        // on whether the sticker view holds a free-style sticker.
        return getSView().hasFreeStyleSticker();
    }

    @Override
    public void addStickerCallback(Bitmap bitmap,
                                   String text,
                                   Function2 callbackSuccess) {
        // When canUndo() is false, the bitmap and text are wrapped as a pair, and the callback
        // reports the text as the path. Otherwise the selected sticker's bitmap is replaced.
        if (!canUndo()) {
            StickerView view = getSView();
            BitmapPathPair item = new BitmapPathPair(
                    bitmap, text
            );
            // false is passed as the flag, and PathResultCallback defers the success call until
            // the sticker view invokes it.
            view.addMiniSticker(item, false, new PathResultCallback(callbackSuccess, text));
        } else {
            // Here callbackSuccess goes straight to replaceBitmap, with null for the last
            // argument.
            getSView().replaceBitmap(bitmap, text, callbackSuccess, null);
        }
        // Runs in both branches once the call returns, whether or not the callback has fired yet.
        invalidate();
    }

    @Override
    public void getPathList(boolean flag,
                            Function1 callbackSuccess) {
        // Throws on a null callback before touching the sticker view; flag is passed through
        // unchanged.
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        getSView().getFreePaths(flag, callbackSuccess);
    }

    @Override
    public void updateFilterInputSource(FilterInputSource filterInputSource,
                                        Function2 callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        // This deferred action captures filterInputSource and callbackSuccess and is handed to setFilterSourceOnSticker
        // as its third argument. Its result goes through NestedFilterCallbackWrapper, while the
        // direct result goes through FilterCallbackWrapper.
        final class ApplyFilterAction extends Lambda implements Function0 {
            ApplyFilterAction() {
                super(0);
            }

            public final void apply() {
                // Uses the same callbackSuccess as the direct route, so the caller gets results
                // from either route on one function.
                getSView().applySingleFilterSource(filterInputSource, new NestedFilterCallbackWrapper(callbackSuccess));
            }

            @Override
            public Object invoke() {
                apply();
                return Unit.INSTANCE;
            }
        }
        // The sticker view receives both routes and decides whether and when ApplyFilterAction
        // runs; invalidate() follows immediately.
        getSView().setFilterSourceOnSticker(filterInputSource, new FilterCallbackWrapper(callbackSuccess), new ApplyFilterAction());
        invalidate();
    }

    @Override
    public boolean isPieceSupported(int pieceIndex) {
        // pieceIndex is ignored: any index is supported exactly when a free-style sticker is
        // selected.
        return getSView().isFreeStyleSelected();
    }

    /**
     * The callback is forwarded with null as the second argument of getCurrentSource.
     */
    @Override
    public void getCurrentFilterInputSource(Function1 callbackSuccess,
                                            int position) {
        // position is ignored.
        getSView().getCurrentSource(callbackSuccess, null);
    }

    @Override
    public void onCropped(String path,
                             Bitmap bitmap,
                             Bitmap bitmap2) {
        // A null path throws before the bitmap is checked; the message names the argument
        // pathCrop.
        Intrinsics.checkNotNullParameter(path, "pathCrop");
        // A null first bitmap returns early, so nothing is cropped and no redraw is requested;
        // bitmap2 may be null and is passed through.
        if (bitmap == null) return;
                getSView().cropSticker(path, bitmap, bitmap2, null, null);
        invalidate();
    }

    @Override
    public void onBitmapUpdated(int pieceIndex,
                               Bitmap bitmap) {
        // pieceIndex is ignored.
        getSView().setBitmapForSticker(bitmap, null, null);
        invalidate();
    }

    @Override
    public void updateFilterBitmaps(List list) {
        Intrinsics.checkNotNullParameter(list, "bitmapFilterList");
        // The list is passed unchanged; only the null check happens here.
        getSView().setBitmapFilters(list);
        invalidate();
    }

    @Override
    public void reset() {
        getSView().resetCurrent(null);
        invalidate();
    }

    @Override
    public void flipHorizontal() {
        getSView().flipHorizontal(null);
        // Both flips go through the sticker view with null as their only argument, each followed
        // by a redraw.
        invalidate();
    }

    @Override
    public void flipVertical() {
        getSView().flipVertical(null);
        invalidate();
    }

    @Override
    public void rotate() {
        // Each call passes the fixed value 45f; the sticker view's method decides how it combines
        // with the current rotation.
        getSView().setRotation(45f, null);
        invalidate();
    }

    @Override
    public void setOnSelect(Function2 callbackEditor,
                            Function1 callbackSticker) {
        // Both callbacks are checked before the base call, so a null one throws before anything
        // reaches the base class.
        Intrinsics.checkNotNullParameter(callbackEditor, "callbackEditor");
        // Both go to the base; sticker selection reaches the screen through setStickerListeners,
        // and the selected sticker stays.
        Intrinsics.checkNotNullParameter(callbackSticker, "callbackSticker");
        super.setOnSelect(callbackEditor, callbackSticker);
        invalidate();
    }

    @Override
    public void getAllFilterInputSources(Function1 callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        // The callback goes to getFreeStyleSources, which supplies the results; nothing is
        // returned here.
        getSView().getFreeStyleSources(callbackSuccess);
    }

    @Override
    public void setupRotate(Function1 callbackSuccess,
                               Function0 callbackFailed) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        Intrinsics.checkNotNullParameter(callbackFailed, "callbackFailed");
        // This view refuses rotation setup: once both null checks pass, callbackFailed runs on
        // every call and callbackSuccess never does.
        callbackFailed.invoke();
    }

    @Override
    public void applyFilterToAll(FilterInputSource input,
                                    Function1 callbackSuccess) {
        Intrinsics.checkNotNullParameter(callbackSuccess, "callbackSuccess");
        // input is not null-checked here and goes straight to the sticker view along with the
        // callback.
        getSView().applyFilterToAll(input, callbackSuccess);
        invalidate();
    }

    public final void reportRemainingStickerCount(Function1 callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        // At most 15 free-style stickers are allowed
        Integer remainingCount = 15 - (getSView().getStickerFreeStyleCount());
        callback.invoke(remainingCount);
    }

    public final void clearStickers() {
        getSView().clearAll();
        invalidate();
    }

    public final void setTemplateFreeStyleInfo(List templateFreeStyleInfo) {
        // Unlike applyTemplateFreeStyleInfo, this method does not null-check the list and passes
        // no width.
        getSView().applyTemplateFreeStyles(templateFreeStyleInfo);
        invalidate();
    }

    public final void applyTemplateFreeStyleInfo(List templateFreeStyleInfo,
                                                 int width) {
        Intrinsics.checkNotNullParameter(templateFreeStyleInfo, "templateFreeStyleInfo");
        // width goes to the sticker view together with the template list; this view does no layout
        // math itself.
        getSView().applyTemplateFreeStylesFrom(templateFreeStyleInfo, width);
        invalidate();
    }

    public final void loadBitmapsWithPaths(List<Bitmap> bitmapList,
                                           List<String> pathList,
                                           Function0 callback) {
        Intrinsics.checkNotNullParameter(bitmapList, "bitmapList");
        Intrinsics.checkNotNullParameter(pathList, "pathList");
        Intrinsics.checkNotNullParameter(callback, "callback");
        // Shared counter; the callback runs once every bitmap has been added
        Ref.IntRef counter = new Ref.IntRef();
        // index keeps pathList in step with the loop, so pathList needs at least as many entries
        // as bitmapList, or get throws IndexOutOfBoundsException.
        int index = 0;
        // With an empty bitmapList nothing is added and no LoadAllCallback exists, so callback is
        // never invoked.
        for (Object bitmap : bitmapList) {
            // The sticker id takes its default, -1. All LoadAllCallback instances created here
            // share the same counter.
            addSticker((Bitmap) bitmap, (String) pathList.get(index), -1, new LoadAllCallback(counter, bitmapList, this, callback));
            index++;
        }
    }

    public final int getStickerFreeStyleCount() {
        // This is the same count that reportRemainingStickerCount subtracts from 15.
        return getSView().getStickerFreeStyleCount();
    }

    /**
     * Each getter below is the initializer of one Lazy delegate above. It runs at most once, on
     * the first call of the matching accessor, and returns that child of bindingView.
     */
    private final class BrushDrawViewGetter extends Lambda implements Function0 {
        BrushDrawViewGetter() {
            super(0);
        }

        @Override
        public final BrushDrawView invoke() {
            return bindingView.brushDrawView;
        }
    }

    private final class ImageBlurGetter extends Lambda implements Function0 {
        ImageBlurGetter() {
            super(0);
        }

        @Override
        public final AppCompatImageView invoke() {
            return bindingView.imageBlur;
        }
    }

    private final class ImageBackgroundGetter extends Lambda implements Function0 {
        ImageBackgroundGetter() {
            super(0);
        }

        @Override
        public final AppCompatImageView invoke() {
            return bindingView.imageBackground;
        }
    }

    private final class BackgroundShaderViewGetter extends Lambda implements Function0 {
        BackgroundShaderViewGetter() {
            super(0);
        }

        @Override
        public final BackgroundShaderView invoke() {
            return bindingView.backgroundShaderView;
        }
    }

    private final class StickerViewGetter extends Lambda implements Function0 {
        StickerViewGetter() {
            super(0);
        }

        @Override
        public final StickerView invoke() {
            return bindingView.stickerView;
        }
    }

    private final class SelectColorViewGetter extends Lambda implements Function0 {
        SelectColorViewGetter() {
            super(0);
        }

        @Override
        public final SelectColorView invoke() {
            return bindingView.selectColorView;
        }
    }
}
