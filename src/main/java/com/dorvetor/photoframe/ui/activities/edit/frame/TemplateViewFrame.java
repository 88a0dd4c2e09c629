/*
 * Hosts an editing canvas that holds a puzzle frame view of photo pieces, a sticker layer, and
 * brush, background and colour views inflated from one layout, and passes editing commands on to
 * them. Child views are found once by id and kept in viewCache. The lazy fields and every command
 * method go through that cache. Many commands act on the puzzle frame view first and hand it a
 * callback that repeats the action on the sticker view, so the puzzle view decides which layer
 * ends up changed. Loading a frame runs through applyFrame, then the image loader, then
 * onFrameLoaded on the puzzle view's queue, which builds the piece areas and places the frame's
 * own stickers.
 */
package com.dorvetor.photoframe.ui.activities.edit.frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorvetor.photoframe.api.model.frame.DataCoordinates;
import com.dorvetor.photoframe.api.model.frame.DataStickerCoordinates;
import com.dorvetor.photoframe.api.model.frames.Frames;
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView;
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView;
import com.dorvetor.photoframe.ui.customview.SelectColorView;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView;
import com.dorvetor.photoframe.ui.fragment.framecollage.tab.view.FrameCollagePuzzleView;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;
import com.xiaopo.flying.puzzle.view.frame.FramePiece;
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.vn.filtersdk.entities.FilterInputSource;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;
import unnamed.AnimUtils;
import unnamed.BitmapPathPair;
import unnamed.DrawableSticker;
import unnamed.FreeStyleInfo;
import unnamed.ImageLoader;
import unnamed.ImageSticker;
import unnamed.PieceArea;
import unnamed.PieceData;
import unnamed.StickerItem;
import unnamed.ViewIds;

public final class TemplateViewFrame extends BaseTemplateView {
    public StickerView stickerViewEditor;
    public PuzzleView puzzleView;
    public FrameLayout rootTemplate;
    public AppCompatImageView blurImage;
    /**
     * Maps view ids to child views already found. Only non-null lookups are stored, so an id
     * missing from the layout is searched again on every call.
     */
    public Map<Integer, View> viewCache;
    /**
     * Each Lazy resolves its view through the cache on the first getValue and returns that same
     * object afterwards. They are only created in the constructor, and the layout inflated at the
     * end of the constructor supplies the children they look up.
     */
    public final Lazy brushDrawingView;
    public final Lazy backgroundImage;
    public final Lazy bgShaderView;
    public final Lazy stickerView;
    public final Lazy selectColorView;

    public TemplateViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewCache = new LinkedHashMap<>();
        brushDrawingView = LazyKt.lazy(new Function0<BrushDrawView>() {
            @Override
            public BrushDrawView invoke() {
                return (BrushDrawView) _$_findCachedViewById(com.dorvetor.photoframe.R.id.brushDrawView);
            }
        });
        backgroundImage = LazyKt.lazy(new Function0<AppCompatImageView>() {
            @Override
            public AppCompatImageView invoke() {
                return (AppCompatImageView) _$_findCachedViewById(ViewIds.imageBackground);
            }
        });
        bgShaderView = LazyKt.lazy(new Function0<BackgroundShaderView>() {
            @Override
            public BackgroundShaderView invoke() {
                return (BackgroundShaderView) _$_findCachedViewById(ViewIds.backgroundShaderView);
            }
        });
        stickerView = LazyKt.lazy(new Function0<StickerView>() {
            @Override
            public StickerView invoke() {
                return (StickerView) _$_findCachedViewById(ViewIds.stickerView);
            }
        });
        selectColorView = LazyKt.lazy(new Function0<SelectColorView>() {
            @Override
            public SelectColorView invoke() {
                return (SelectColorView) _$_findCachedViewById(ViewIds.selectColorView);
            }
        });
        // attachToRoot is true, so the layout's children become children of this view and
        // findViewById on this view reaches them.
        LayoutInflater.from(context).inflate(com.dorvetor.photoframe.R.layout.template_view_frame, this, true);
    }

    /**
     * Bit 2 of mask marks attrs as omitted, in which case null is passed on instead. The marker
     * argument is not read.
     */
    public TemplateViewFrame(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public TemplateViewFrame(Context context) {
        // Passes mask 2, so the two-argument constructor always receives a null AttributeSet.
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    /**
     * Returns the cached view for id, or looks it up with findViewById and caches a non-null
     * result. When the id is not in the hierarchy it returns null, and the casts at the call sites
     * pass that null on.
     */
    public View _$_findCachedViewById(int id) {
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

    /**
     * Wires the puzzle frame view's listener.
     */
    public final void setPuzzleListener(final Function0<Unit> callbackAdd, final Function1<? super Boolean, Unit> callbackSelected) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setListener(new PuzzleFrameView.OnFrameListener() {
            // When a swap finishes, the hint text shown by swap() is hidden again.
            @Override
            public void onSwapped() {
                AppCompatTextView appCompatTextView = (AppCompatTextView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.tvMessageSwap);
                AnimUtils.hide(appCompatTextView);
            }

            // The tapped area is not forwarded; callbackAdd only learns that a photo is wanted.
            @Override
            public void onAddPhoto(PieceArea area) {
                callbackAdd.invoke();
            }

            // A non-null area means a piece became selected, so sticker selection is cleared first
            // and then true is reported. A null area reports false without touching the stickers.
            @Override
            public void onPieceSelected(PieceArea area) {
                if (area != null) {
                    TemplateViewFrame.this.clearStickers();
                    callbackSelected.invoke(Boolean.TRUE);
                    return;
                }
                callbackSelected.invoke(Boolean.FALSE);
            }
        });
    }

    /**
     * The index, bitmap, path and callbackSuccess go to the puzzle frame view unchanged; the
     * result arrives only through callbackSuccess.
     */
    public final void updatePuzzleBitmap(int index, Bitmap bitmap, String path,
            Function3<? super String, ? super String, ? super Boolean, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).replacePieceBitmap(index, bitmap, path, callbackSuccess);
    }

    /**
     * Path collection is done by the puzzle frame view. The selected flag is forwarded as is and
     * the list comes back through callbackSuccess.
     */
    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public void getPathList(boolean selected, Function1<? super List<String>, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).getPaths(selected, callbackSuccess);
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public void getAllFilterInputSources(Function1<? super List<? extends FilterInputSource>, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).getFilterInputs(callbackSuccess);
    }

    @Override
    public void getPieceDataList(Function1<? super List<PieceData>, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).getPieceData(callbackSuccess);
    }

    /**
     * Reads sticker state from the sticker view rather than the puzzle, and delivers it as
     * StickerDataSaved entries through callbackSuccess.
     */
    public void getStickerItems(Function1<? super List<StickerView.StickerDataSaved>, Unit> callbackSuccess) {
        ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).getStickerInfos(callbackSuccess);
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public BrushDrawView getBDrawView() {
        // The Lazy yields an Object, hence the cast. A view the cache could not find comes back as
        // null.
        Object value = this.brushDrawingView.getValue();
        return (BrushDrawView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public BackgroundShaderView getBgShaderView() {
        Object value = this.bgShaderView.getValue();
        return (BackgroundShaderView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public FrameLayout getFRootTemplate() {
        return this.rootTemplate;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public AppCompatImageView getIBackground() {
        Object value = this.backgroundImage.getValue();
        return (AppCompatImageView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public AppCompatImageView getIBlur() {
        return this.blurImage;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public PuzzleView getPView() {
        return this.puzzleView;
    }

    /**
     * Unlike the lazy getters, this getter and getTvMsgSwap go through the cache on every call.
     */
    @Override
    public PuzzleFrameView getPfView() {
        return (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
    }

    @Override
    public FrameCollagePuzzleView getFcPuzzleView() {
        return null;
    }

    @Override
    public AppCompatTextView getTvMsgSwap() {
        return (AppCompatTextView) _$_findCachedViewById(ViewIds.tvMessageSwap);
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public SelectColorView getSColorView() {
        Object value = this.selectColorView.getValue();
        return (SelectColorView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public StickerView getSView() {
        Object value = this.stickerView.getValue();
        return (StickerView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public StickerView getSViewEditor() {
        return this.stickerViewEditor;
    }

    /**
     * True while the puzzle frame view is in swap mode, which swap() starts.
     */
    public final boolean hasPuzzleSwap() {
        return ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).isSwapping();
    }

    /**
     * Tries three targets in turn: the puzzle frame view first; if it calls its fallback instead,
     * the sticker view; if that falls back too, the filter is applied to every puzzle piece. Both
     * puzzle paths report index 0 to callbackSuccess, while the sticker path hands callbackSuccess
     * to the sticker view, which supplies its own values. invalidate runs right after the first
     * call, whether or not any callback has fired yet.
     */
    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public void updateFilterInputSource(final FilterInputSource filterInput, final Function2<? super FilterInputSource, ? super Integer, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setFilterSourceOnSticker(filterInput, new Function2<FilterInputSource, Integer, Unit>() {
            @Override
            public Unit invoke(FilterInputSource input, Integer index) {
                callbackSuccess.invoke(input, 0);
                return Unit.INSTANCE;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) _$_findCachedViewById(ViewIds.stickerView);
                sticker.setFilterSourceOnSticker(filterInput, callbackSuccess, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).applyFilterToAll(filterInput, new Function2<FilterInputSource, Integer, Unit>() {
                            @Override
                            public Unit invoke(FilterInputSource input, Integer index) {
                                callbackSuccess.invoke(input, 0);
                                return Unit.INSTANCE;
                            }
                        });
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public void addImageSticker(Bitmap bitmap, String path) {
        // The bitmap and its path travel together as one BitmapPathPair sticker item.
        StickerItem sticker = new BitmapPathPair(bitmap, path);
        StickerView.addMiniStickerDefault((StickerView) _$_findCachedViewById(ViewIds.stickerView), sticker, false, null, 6, null);
        invalidate();
    }

    /**
     * Unlike addImageSticker, this wraps the bitmap as an ImageSticker and passes callbackDone to
     * the sticker view so the caller can be told when the add is done.
     */
    public void addStickerBitmap(Bitmap bitmap, String path, Function0<Unit> callbackDone) {
        ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).addMiniSticker(new ImageSticker(bitmap, path), false, callbackDone);
        invalidate();
    }

    public final void cancelPuzzleSwap() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).cancelSwap();
    }

    /**
     * Clears selection on both layers, whereas clearStickers touches only the sticker layer.
     */
    public final void clearSelection() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).clearSelection();
        ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).deselectAll();
    }

    /**
     * Called whenever a puzzle piece or puzzle result takes focus, so sticker selection and
     * selected states do not stay active alongside it.
     */
    public void clearStickers() {
        ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).clearSelectionAndSelectedStates();
        invalidate();
    }

    /**
     * The puzzle frame view flips first and gets a callback that flips the sticker view too; when
     * and whether that callback runs is up to the puzzle view. mirrorHorizontal passes no such
     * callback.
     */
    @Override // com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView
    public void flipHorizontal() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).flipHorizontal(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                sticker.flipHorizontal(null);
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    /**
     * editMode 0 accepts either layer: it returns true when the puzzle has a photo or a free-style
     * sticker is selected. Mode 1 checks only the puzzle photo, and every other value checks only
     * the sticker selection. For example, mode 0 with an empty puzzle and no selected sticker
     * returns false.
     */
    @Override
    public boolean isPieceSupported(int editMode) {
        if (editMode == 0) {
            if (!((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).hasPhoto()
                    && !((StickerView) _$_findCachedViewById(ViewIds.stickerView)).isFreeStyleSelected()) {
                return false;
            }
            return true;
        } else if (editMode != 1) {
            return ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).isFreeStyleSelected();
        } else {
            return ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).hasPhoto();
        }
    }

    /**
     * Ends swap mode on the puzzle, then hides the hint shown by swap(). It is also the clean-up
     * step on the sticker branches of getCurrentFilterInputSource.
     */
    @Override
    public void hideSwapMessage() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).stopSwap();
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(ViewIds.tvMessageSwap);
        AnimUtils.hide(appCompatTextView);
        invalidate();
    }

    /**
     * Undo availability follows whether the puzzle frame view has a selection; no history is kept
     * in this class.
     */
    @Override
    public boolean canUndo() {
        return ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).hasSelection();
    }

    /**
     * Flips only the puzzle layer. No callback is passed, so nothing here flips the stickers.
     */
    public void mirrorHorizontal() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.flipHorizontal(null);
        invalidate();
    }

    /**
     * Like mirrorHorizontal, only the puzzle layer is flipped and the stickers are left as they
     * are.
     */
    @Override
    public void flipVertical() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.flipVertical(null);
        invalidate();
    }

    /**
     * Resets the current puzzle piece and hands over a callback that resets the current sticker as
     * well.
     */
    @Override
    public void reset() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).resetCurrent(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                sticker.resetCurrent(null);
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    /**
     * Starts swap mode and shows the hint text. onSwapped or hideSwapMessage hide it again.
     */
    @Override
    public void swap() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).startSwap();
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(ViewIds.tvMessageSwap);
        AnimUtils.show(appCompatTextView);
        invalidate();
    }

    /**
     * Only the puzzle matrix is reset; no callback reaches the sticker view.
     */
    @Override
    public void resetTransform() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.resetMatrix(null);
        invalidate();
    }

    /**
     * Both layers use a fixed 45 degree step: the puzzle view is given 45, and through its
     * callback so is the sticker view. rotatePuzzle and rotatePuzzleRight instead call the puzzle
     * view's own left and right rotations and leave the stickers alone.
     */
    @Override
    public void rotate() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setRotation(45.0f, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                sticker.setRotation(45.0f, null);
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    public void rotatePuzzle() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.rotateLeft();
        invalidate();
    }

    public void rotatePuzzleRight() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.rotateRight();
        invalidate();
    }

    /**
     * The puzzle frame view decides the zoom step. Stickers are not zoomed by this method or by
     * zoomOutImage.
     */
    @Override
    public void zoomInImage() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.zoomIn();
        invalidate();
    }

    @Override
    public void zoomOutImage() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.zoomOut();
        invalidate();
    }

    /**
     * Replaces a bitmap in the puzzle frame view, not in the sticker view; saveStickerBitmap below
     * is the sticker counterpart.
     */
    @Override
    public void addStickerCallback(Bitmap bitmap, String path, Function2<? super String, ? super String, Unit> callbackSuccess) {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.replaceBitmap(bitmap, path, callbackSuccess, null);
        invalidate();
    }

    public void saveStickerBitmap(Bitmap bitmap, String path, Function2<? super String, ? super String, Unit> callbackSuccess) {
        StickerView stickerView = (StickerView) _$_findCachedViewById(ViewIds.stickerView);
        stickerView.replaceBitmap(bitmap, path, callbackSuccess, null);
        invalidate();
    }

    /**
     * target 0 sends the bitmap to the puzzle frame view and target 2 sends it to the sticker
     * view. Any other value, such as 1, changes no bitmap and only invalidates.
     */
    @Override
    public void onBitmapUpdated(int target, Bitmap bitmap) {
        if (target == 0) {
            PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
            puzzleFrameView.setBitmapForSticker(bitmap, null, null);
        } else if (target == 2) {
            StickerView stickerView = (StickerView) _$_findCachedViewById(ViewIds.stickerView);
            stickerView.setBitmapForSticker(bitmap, null, null);
        }
        invalidate();
    }

    /**
     * The base class is updated before the puzzle frame view, and the redraw comes after both.
     */
    @Override
    public void setEditMode(int editMode) {
        super.setEditMode(editMode);
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setEditMode(editMode);
        invalidate();
    }

    /**
     * Hands the filter to the puzzle frame view for all its pieces; the resulting list of sources
     * comes back through callbackSuccess.
     */
    @Override
    public void applyFilterToAll(FilterInputSource filterInput, Function1<? super List<? extends FilterInputSource>, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setFilterInputs(filterInput, callbackSuccess);
        invalidate();
    }

    /**
     * mode 1 reads only the puzzle source and clears sticker selection at once, without waiting
     * for callbackSuccess. mode 2 reads only the sticker source and ends swap mode. Any other mode
     * asks the puzzle first and clears stickers after it gets a result; on the puzzle's fallback
     * it asks the sticker view and ends swap mode. For example, mode 0 whose puzzle lookup takes
     * the fallback ends up on the sticker path.
     */
    @Override
    public void getCurrentFilterInputSource(final Function1<? super FilterInputSource, Unit> callbackSuccess, int mode) {
        if (mode == 1) {
            PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
            puzzleFrameView.getCurrentSource(callbackSuccess, null);
            clearStickers();
        } else if (mode != 2) {
            ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).getCurrentSource(new Function1<FilterInputSource, Unit>() {
                @Override
                public Unit invoke(FilterInputSource filterInputSource) {
                    callbackSuccess.invoke(filterInputSource);
                    TemplateViewFrame.this.clearStickers();
                    return Unit.INSTANCE;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    StickerView stickerView = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                    stickerView.getCurrentSource(callbackSuccess, null);
                    TemplateViewFrame.this.hideSwapMessage();
                    return Unit.INSTANCE;
                }
            });
        } else {
            StickerView stickerView = (StickerView) _$_findCachedViewById(ViewIds.stickerView);
            stickerView.getCurrentSource(callbackSuccess, null);
            hideSwapMessage();
        }
    }

    /**
     * The list is passed as is; the puzzle frame view decides how the bitmaps map to pieces.
     */
    @Override
    public void updateFilterBitmaps(List<Bitmap> bitmapFilterList) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setBitmaps(bitmapFilterList);
        invalidate();
    }

    /**
     * Spacing is applied only to the puzzle frame view, then a redraw is requested.
     */
    public void setSpacing(float spacing) {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        puzzleFrameView.setSpacing(spacing);
        invalidate();
    }

    /**
     * The scale from the puzzle frame view is unboxed and passed on, then sticker selection is
     * cleared. callbackFailed goes to the puzzle view unchanged.
     */
    @Override
    public void setupRotate(final Function1<? super Float, Unit> callbackSuccess, Function0<Unit> callbackFailed) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).requestScale(new Function1<Float, Unit>() {
            @Override
            public Unit invoke(Float value) {
                float scale = value.floatValue();
                callbackSuccess.invoke(scale);
                TemplateViewFrame.this.clearStickers();
                return Unit.INSTANCE;
            }
        }, callbackFailed);
    }

    /**
     * callbackEditor goes straight to the puzzle frame view. The sticker listener is attached only
     * when the puzzle view runs the second callback, so sticker selection does not reach
     * callbackSticker before that.
     */
    @Override
    public void setOnSelect(Function2<? super String, ? super Boolean, Unit> callbackEditor, final Function1<? super Boolean, Unit> callbackSticker) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setOnEditor(callbackEditor, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Only the selection flag reaches callbackSticker: true when a sticker is selected,
                // false when the canvas is touched off every sticker.
                ((StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView)).setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
                    @Override
                    public void onStickerSelected(StickerItem sticker) {
                        callbackSticker.invoke(Boolean.TRUE);
                    }

                    @Override
                    public void onCanvasTouched() {
                        callbackSticker.invoke(Boolean.FALSE);
                    }

                    // Every other sticker event is accepted and ignored.
                    @Override
                    public void onStickerAdded(StickerItem sticker) {
                    }

                    @Override
                    public void onStickerDeleted(StickerItem sticker, int index) {
                    }

                    @Override
                    public void onStickerDragEnd(StickerItem sticker) {
                    }

                    @Override
                    public void onStickerEditRequested(StickerItem item) {
                    }

                    @Override
                    public void onStickerIconClicked(StickerItem sticker) {
                    }

                    @Override
                    public void onStickerFlipped(StickerItem sticker) {
                    }

                    @Override
                    public void onStickerScaleStart(StickerItem sticker) {
                    }

                    @Override
                    public void onStickerScaleEnd(StickerItem sticker) {
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void onCropped(final String pathCrop, final Bitmap bitmap, final Bitmap extraBitmap) {
        if (bitmap != null) {
            PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
            puzzleFrameView.cropSticker(pathCrop, bitmap, extraBitmap, null, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                    sticker.cropSticker(pathCrop, bitmap, extraBitmap, null, null);
                    return Unit.INSTANCE;
                }
            });
            invalidate();
        }
    }

    /**
     * Undo goes to the puzzle frame view first, with a callback that undoes the last sticker
     * action.
     */
    public void undoSticker() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).undoLast(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                sticker.undoLast(null);
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    /**
     * Adds the bitmap at index in the puzzle frame view. Both callbacks may be null when the call
     * comes through addBitmapToPuzzleDefault.
     */
    public final void addBitmapToPuzzle(Bitmap bitmap, String path, int index, Function2<? super String, ? super String, Unit> callbackSuccess, Function0<Unit> callbackDone) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).addBitmap(bitmap, path, index, callbackSuccess, callbackDone);
        invalidate();
    }

    /**
     * Default-argument entry point: bit 8 of mask drops callbackSuccess and bit 16 drops
     * callbackDone. For example, mask 24 passes null for both. The marker argument is not read.
     */
    public static void addBitmapToPuzzleDefault(TemplateViewFrame frame, Bitmap bitmap, String path, int index, Function2 callbackSuccess, Function0 callbackDone, int mask, Object marker) {
        frame.addBitmapToPuzzle(bitmap, path, index, (mask & 8) != 0 ? null : callbackSuccess, (mask & 16) != 0 ? null : callbackDone);
    }

    /**
     * Runs only when the view's context is an Activity; otherwise nothing happens and
     * callbackSuccess is never invoked.
     */
    public void applyFrame(final Frames frame, final Function0<Unit> callbackSuccess) {
        Context context = getContext();
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null) {
            String imagePath = frame.isAsset() ? "file:///android_asset/" + frame.getImagePath() : frame.getImagePath();
            // Frames with equal, non-zero width and height switch the canvas to 1:1, for example
            // 800 by 800. A frame of 800 by 1200, or one of 0 by 0, takes the no-argument reset
            // instead.
            if (frame.getWidth() == frame.getHeight() && frame.getWidth() != 0) {
                changeRatioAndReset("1:1");
            } else {
                changeRatioAndReset();
            }
            ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).removeAllStickers();
            // An effectively final copy of activity, so the callbacks below can use it.
            final Activity host = activity;
            ImageLoader.load(activity, imagePath, new ImageLoader.ImageLoadCallback() {
                // A failed load is ignored: no areas are set and callbackSuccess is not called.
                @Override
                public void onFailed(String pathFailed) {
                }

                @Override
                public void onSuccess(Bitmap bitmap, String pathSuccess) {
                    View view = (PuzzleFrameView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.puzzleFrameView);
                    // Posting runs onFrameLoaded from the puzzle view's UI-thread message queue
                    // rather than inside the loader callback, so getWidth and getHeight are read
                    // when that message runs.
                    view.post(() -> onFrameLoaded(bitmap, frame, callbackSuccess, host));
                }

                @Override
                public void onSuccessAt(Bitmap bitmap, String path, int index) {
                    // Indexed results fall back to the interface's default implementation.
                    ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
                }
            });
        }
    }

    /**
     * Sets the frame image, builds one FrameData per area in view pixels, starts a load for each
     * frame sticker, then sets the areas and calls callbackSuccess. Float.parseFloat throws on
     * text that is not a number; such an exception leaves the areas unset and callbackSuccess
     * uncalled.
     */
    private void onFrameLoaded(Bitmap bitmap, final Frames frame, Function0<Unit> callbackSuccess, Activity activity) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setFrameBitmap(bitmap);
        invalidate();
        List<PuzzleFrameView.FrameData> areas = new ArrayList<>();
        if (frame.getCoordinates().isEmpty()) {
            // Without coordinates the whole view is one area
            List<PointF> points = new ArrayList<>();
            points.add(new PointF(0.0F, 0.0F));
            points.add(new PointF(getWidth(), 0.0F));
            points.add(new PointF(getWidth(), getHeight()));
            points.add(new PointF(0.0F, getHeight()));
            // The centre of the full-view area is the middle of the view, for example (540, 540)
            // for a 1080 by 1080 view.
            areas.add(new PuzzleFrameView.FrameData(points, new PointF(getWidth() / 2.0F, getHeight() / 2.0F)));
        } else {
            // Points come as "x,y|x,y|..." or "x-y,x-y,..." in frame units and are scaled to this view
            for (DataCoordinates coordinates : frame.getCoordinates()) {
                List<PointF> points = new ArrayList<>();
                PointF center = new PointF();
                String pointText = coordinates.getPoints();
                int centerIndex = 0;
                // A '|' anywhere in the points text selects the pipe form. For example, in a 1000
                // by 1000 frame shown at 500 by 500, '100,200|300,400' gives the points (50,100)
                // and (150,200).
                if (StringsKt.contains(pointText, "|", false)) {
                    for (String pointPart : StringsKt.split(coordinates.getPoints(), new String[]{"|"}, false, 0)) {
                        PointF point = new PointF();
                        int index = 0;
                        for (String value : StringsKt.split(pointPart, new String[]{","}, false, 0)) {
                            // Even positions set x and odd positions set y. A part with one value
                            // therefore keeps y at 0, and extra values overwrite earlier ones.
                            if (index % 2 == 0) {
                                point.x = Float.parseFloat(value) * getWidth() / frame.getWidth();
                            } else {
                                point.y = Float.parseFloat(value) * getHeight() / frame.getHeight();
                            }
                            index++;
                        }
                        points.add(point);
                    }
                    // The centre is comma-separated in both forms and scaled the same way as the
                    // points; at half scale, '200,300' becomes (100,150).
                    for (String value : StringsKt.split(coordinates.getCenter(), new String[]{","}, false, 0)) {
                        if (centerIndex % 2 == 0) {
                            center.x = Float.parseFloat(value) * getWidth() / frame.getWidth();
                        } else {
                            center.y = Float.parseFloat(value) * getHeight() / frame.getHeight();
                        }
                        centerIndex++;
                    }
                } else {
                    // The dash form splits pairs on commas and the two values on '-'. For example,
                    // '100-200,300-400' gives the same points as the pipe example.
                    for (String pointPart : StringsKt.split(coordinates.getPoints(), new String[]{","}, false, 0)) {
                        PointF point = new PointF();
                        int index = 0;
                        for (String value : StringsKt.split(pointPart, new String[]{"-"}, false, 0)) {
                            if (index % 2 == 0) {
                                point.x = Float.parseFloat(value) * getWidth() / frame.getWidth();
                            } else {
                                point.y = Float.parseFloat(value) * getHeight() / frame.getHeight();
                            }
                            index++;
                        }
                        points.add(point);
                    }
                    for (String value : StringsKt.split(coordinates.getCenter(), new String[]{","}, false, 0)) {
                        if (centerIndex % 2 == 0) {
                            center.x = Float.parseFloat(value) * getWidth() / frame.getWidth();
                        } else {
                            center.y = Float.parseFloat(value) * getHeight() / frame.getHeight();
                        }
                        centerIndex++;
                    }
                }
                areas.add(new PuzzleFrameView.FrameData(points, center));
            }
        }
        // Frame stickers are placed as free-style stickers on the sticker view, each from its own
        // image load.
        if (!frame.getStickerCoordinates().isEmpty()) {
            for (DataStickerCoordinates stickerCoordinates : frame.getStickerCoordinates()) {
                ImageLoader.load(activity, stickerCoordinates.getPath(), -1, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onFailed(String pathFailed) {
                    }

                    @Override
                    public void onSuccess(Bitmap stickerBitmap, String pathSuccess) {
                        // The callback finds its coordinates again by matching the loaded path.
                        // With duplicate paths the first entry wins; with no match the points stay
                        // empty and the centre stays at (0,0).
                        if (stickerBitmap != null) {
                            DataStickerCoordinates coordinates = null;
                            for (DataStickerCoordinates item : frame.getStickerCoordinates()) {
                                if (TextUtils.equals(item.getPath(), pathSuccess)) {
                                    coordinates = item;
                                    break;
                                }
                            }
                            List<PointF> points = new ArrayList<>();
                            PointF center = new PointF();
                            if (coordinates != null) {
                                // Sticker points stay in frame units, unlike the area points,
                                // because the placement below divides by the frame size itself.
                                for (String pointPart : StringsKt.split(coordinates.getPoints(), new String[]{"|"}, false, 0)) {
                                    PointF point = new PointF();
                                    int index = 0;
                                    for (String value : StringsKt.split(pointPart, new String[]{","}, false, 0)) {
                                        if (index % 2 == 0) {
                                            point.x = Float.parseFloat(value);
                                        } else {
                                            point.y = Float.parseFloat(value);
                                        }
                                        index++;
                                    }
                                    points.add(point);
                                }
                                int index = 0;
                                for (String value : StringsKt.split(coordinates.getCenter(), new String[]{","}, false, 0)) {
                                    if (index % 2 == 0) {
                                        center.x = Float.parseFloat(value);
                                    } else {
                                        center.y = Float.parseFloat(value);
                                    }
                                    index++;
                                }
                            }
                            // FramePiece is used here only to measure the points: its width,
                            // height and anchor drive the placement.
                            FramePiece measurer = new FramePiece();
                            measurer.setData(new PuzzleFrameView.FrameData(points, center));
                            // Sizes and the position become fractions of the frame. For example, a
                            // width of 200 in a 1000-wide frame gives 0.2, and an anchor x of 500
                            // then gives a first value of 0.5 minus 0.1, which is 0.4. The
                            // vertical values work the same way, and the rotation is 0.
                            float widthRatio = measurer.getWidth() / frame.getWidth();
                            float heightRatio = measurer.getHeight() / frame.getHeight();
                            FreeStyleInfo placement = new FreeStyleInfo(measurer.getAnchor().x / frame.getWidth() - widthRatio / 2f, measurer.getAnchor().y / frame.getHeight() - heightRatio / 2f,
                                    widthRatio, heightRatio, 0.0F);
                            DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(getResources(), stickerBitmap));
                            sticker.path = pathSuccess;
                            final int stickerViewId = ViewIds.stickerView;
                            ((StickerView) TemplateViewFrame.this._$_findCachedViewById(stickerViewId)).addMiniSticker(sticker, false, new Function0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    ((StickerView) TemplateViewFrame.this._$_findCachedViewById(stickerViewId)).showControls(false);
                                    ((StickerView) TemplateViewFrame.this._$_findCachedViewById(stickerViewId)).clearSelectionAndSelectedStates();
                                    return Unit.INSTANCE;
                                }
                            });
                            ((StickerView) TemplateViewFrame.this._$_findCachedViewById(stickerViewId)).setDrawableFreeStyle(sticker, placement);
                            TemplateViewFrame.this.invalidate();
                        }
                    }

                    @Override
                    public void onSuccessAt(Bitmap stickerBitmap, String pathSuccess, int index) {
                        ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, stickerBitmap, pathSuccess, index);
                    }
                });
            }
        }
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setAreas(areas);
        callbackSuccess.invoke();
    }

}
