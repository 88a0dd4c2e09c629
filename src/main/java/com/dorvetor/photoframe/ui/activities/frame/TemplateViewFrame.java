package com.dorvetor.photoframe.ui.activities.frame;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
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
import com.dorvetor.photoframe.ui.activities.base.BaseTemplateView;
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView;
import com.dorvetor.photoframe.ui.customview.SelectColorView;
import com.dorvetor.photoframe.ui.customview.draw.BrushDrawingView;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.AreaMeasurer;
import unnamed.BitmapSticker;
import unnamed.Callback0;
import unnamed.Callback1;
import unnamed.Callback2;
import unnamed.Callback3;
import unnamed.DefaultConstructorMarker;
import com.vn.filtersdk.entities.FilterInputSource;
import unnamed.FrameSticker;
import unnamed.ImageLoader;
import unnamed.ImageSticker;
import unnamed.ItemEditor;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.PieceArea;
import unnamed.PuzzleItem;
import unnamed.StickerItem;
import unnamed.StickerPlacement;
import unnamed.StringsKt;
import unnamed.Unit;
import unnamed.ViewExtensions;
import unnamed.ViewIds;

public final class TemplateViewFrame extends BaseTemplateView {
    public StickerView stickerViewEditor;
    public PuzzleView puzzleView;
    public FrameLayout rootTemplate;
    public AppCompatImageView blurImage;
    /**
     * Filled only by _$_findCachedViewById and never cleared, so each id keeps the first view that
     * was found for it.
     */
    public Map<Integer, View> viewCache;
    public final Lazy brushDrawingView;
    public final Lazy backgroundImage;
    public final Lazy bgShaderView;
    public final Lazy stickerView;
    public final Lazy selectColorView;

    public TemplateViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewCache = new LinkedHashMap<>();
        // These lookups run on the first read of each getter, not during construction.
        brushDrawingView = LazyKt.lazy(new Callback0<BrushDrawingView>() {
            @Override
            public BrushDrawingView invoke() {
                return (BrushDrawingView) _$_findCachedViewById(ViewIds.brushDrawingView);
            }
        });
        backgroundImage = LazyKt.lazy(new Callback0<AppCompatImageView>() {
            @Override
            public AppCompatImageView invoke() {
                return (AppCompatImageView) _$_findCachedViewById(ViewIds.imageBackground);
            }
        });
        bgShaderView = LazyKt.lazy(new Callback0<BackgroundShaderView>() {
            @Override
            public BackgroundShaderView invoke() {
                return (BackgroundShaderView) _$_findCachedViewById(ViewIds.backgroundShaderView);
            }
        });
        stickerView = LazyKt.lazy(new Callback0<StickerView>() {
            @Override
            public StickerView invoke() {
                return (StickerView) _$_findCachedViewById(ViewIds.stickerView);
            }
        });
        selectColorView = LazyKt.lazy(new Callback0<SelectColorView>() {
            @Override
            public SelectColorView invoke() {
                return (SelectColorView) _$_findCachedViewById(ViewIds.selectColorView);
            }
        });
        // Attaching the layout to this view makes its children reachable through findViewById in
        // the cache lookup.
        LayoutInflater.from(context).inflate(com.dorvetor.photoframe.R.layout.template_view_frame, this, true);
    }

    public TemplateViewFrame(Context context, AttributeSet attrs, int mask, DefaultConstructorMarker marker) {
        // Bit 2 of the mask replaces attrs with null, and the marker is ignored.
        this(context, (mask & 2) != 0 ? null : attrs);
    }

    public TemplateViewFrame(Context context) {
        this(context, (AttributeSet) null, 2, (DefaultConstructorMarker) null);
    }

    /**
     * Returns the cached child with this id, or looks it up and caches it. A null lookup is not
     * cached, so a later call searches again.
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
     * Wires the puzzle frame view's listener. Overrides that are not given a body here forward to
     * the listener's default implementations.
     */
    public final void setPuzzleListener(final Callback0<Unit> callbackAdd, final Callback1<? super Boolean, Unit> callbackSelected) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setListener(new PuzzleFrameView.b() {
            @Override
            public void a(PieceArea area) {
                PuzzleFrameView.b.a.b(this, area);
            }

            @Override
            public void b() {
                AppCompatTextView appCompatTextView = (AppCompatTextView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.tvMessageSwap);
                ViewExtensions.hide(appCompatTextView, false, 0L, 0, null, 15, null);
            }

            @Override
            public void c(PieceArea area) {
                callbackAdd.invoke();
            }

            @Override
            public void d(PieceArea area, float x, float y, float scale) {
                PuzzleFrameView.b.a.c(this, area, x, y, scale);
            }

            @Override
            public void e(PieceArea area) {
                // A non-null area clears the stickers before reporting true. A null area reports
                // false and leaves the stickers as they are.
                if (area != null) {
                    TemplateViewFrame.this.clearStickers();
                    callbackSelected.invoke(Boolean.TRUE);
                    return;
                }
                callbackSelected.invoke(Boolean.FALSE);
            }

            @Override
            public void f(PieceArea area) {
                PuzzleFrameView.b.a.a(this, area);
            }
        });
    }

    public final void updatePuzzleBitmap(int index, Bitmap bitmap, String path,
            Callback3<? super String, ? super String, ? super Boolean, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).T(index, bitmap, path, callbackSuccess);
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public void collectPieces(boolean selected, Callback1<? super List<String>, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).F(selected, callbackSuccess);
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public void collectPuzzlePieces(Callback1<? super List<FilterInputSource>, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).E(callbackSuccess);
    }

    public void getPuzzleItems(Callback1<? super List<PuzzleItem>, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).G(callbackSuccess);
    }

    public void getStickerItems(Callback1<? super List<StickerView.c>, Unit> callbackSuccess) {
        ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).u0(callbackSuccess);
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public BrushDrawingView getBDrawView() {
        Object value = this.brushDrawingView.getValue();
        return (BrushDrawingView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public BackgroundShaderView getBgShaderView() {
        Object value = this.bgShaderView.getValue();
        return (BackgroundShaderView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public FrameLayout getFRootTemplate() {
        return this.rootTemplate;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public AppCompatImageView getIBackground() {
        Object value = this.backgroundImage.getValue();
        return (AppCompatImageView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public AppCompatImageView getIBlur() {
        return this.blurImage;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public PuzzleView getPView() {
        return this.puzzleView;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public SelectColorView getSColorView() {
        Object value = this.selectColorView.getValue();
        return (SelectColorView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public StickerView getSView() {
        Object value = this.stickerView.getValue();
        return (StickerView) value;
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public StickerView getSViewEditor() {
        return this.stickerViewEditor;
    }

    public final boolean hasPuzzleSwap() {
        return ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).O();
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public void addFilterItemWithListener(final FilterInputSource filterInput, final Callback2<? super FilterInputSource, ? super Integer, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).n(filterInput, new Callback2<FilterInputSource, Integer, Unit>() {
            @Override
            public Unit invoke(FilterInputSource input, Integer index) {
                // The index reported by the puzzle frame view is dropped, so callers always
                // receive 0.
                callbackSuccess.invoke(input, 0);
                return Unit.INSTANCE;
            }
        }, new Callback0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) _$_findCachedViewById(ViewIds.stickerView);
                sticker.n(filterInput, callbackSuccess, new Callback0<Unit>() {
                    @Override
                    public Unit invoke() {
                        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).Z(filterInput, new Callback2<FilterInputSource, Integer, Unit>() {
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

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public void addSticker(Bitmap bitmap, String path) {
        StickerItem sticker = new BitmapSticker(bitmap);
        sticker.setPath(path);
        StickerView.M((StickerView) _$_findCachedViewById(ViewIds.stickerView), sticker, false, null, 6, null);
        invalidate();
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public void addStickerBitmap(Bitmap bitmap, String path, Callback0<Unit> callbackDone) {
        ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).L(new ImageSticker(bitmap, path), false, callbackDone);
        invalidate();
    }

    public final void cancelPuzzleSwap() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).P();
    }

    /**
     * Clears the selection on both the puzzle frame view and the sticker view, so neither one
     * keeps a selected item.
     */
    public final void clearSelection() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).v();
        ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).f0();
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public void clearStickers() {
        ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).h0();
        invalidate();
    }

    @Override // com.dorvetor.photoframe.ui.activities.base.BaseTemplateView
    public void flipStickerHorizontal() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).q(new Callback0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                ItemEditor.DefaultImpls.flipItem(sticker, null, 1, null);
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    /**
     * Mode 0 is true if either the puzzle frame view or the sticker view has something editable.
     * Mode 1 checks only the puzzle frame view. Every other mode checks only the sticker view.
     */
    @Override
    public boolean hasEditable(int editMode) {
        if (editMode == 0) {
            if (!((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).M()
                    && !((StickerView) _$_findCachedViewById(ViewIds.stickerView)).x0()) {
                return false;
            }
            return true;
        } else if (editMode != 1) {
            return ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).x0();
        } else {
            return ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).M();
        }
    }

    @Override
    public void hideSwapMessage() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).w();
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(ViewIds.tvMessageSwap);
        ViewExtensions.hide(appCompatTextView, false, 0L, 0, null, 15, null);
        invalidate();
    }

    @Override
    public boolean isPuzzleEditing() {
        return ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).N();
    }

    @Override
    public void mirrorHorizontal() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.mirrorHorizontal(puzzleFrameView, null, 1, null);
        invalidate();
    }

    @Override
    public void mirrorVertical() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.mirrorVertical(puzzleFrameView, null, 1, null);
        invalidate();
    }

    @Override
    public void reset() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).l(new Callback0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                ItemEditor.DefaultImpls.resetItem(sticker, null, 1, null);
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    @Override
    public void resetSwap() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).X();
        AppCompatTextView appCompatTextView = (AppCompatTextView) _$_findCachedViewById(ViewIds.tvMessageSwap);
        // Resetting the swap shows the swap message again, while hideSwapMessage and the
        // listener's b hide it.
        ViewExtensions.show(appCompatTextView, null, false, 3, null);
        invalidate();
    }

    @Override
    public void resetPuzzleFlip() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.resetFlip(puzzleFrameView, null, 1, null);
        invalidate();
    }

    @Override
    public void rotate45() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).o(45.0f, new Callback0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                ItemEditor.DefaultImpls.rotate(sticker, 45.0f, null, 2, null);
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    @Override
    public void rotatePuzzle() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.rotateLeft(puzzleFrameView, null, 1, null);
        invalidate();
    }

    @Override
    public void rotatePuzzleRight() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.rotateRight(puzzleFrameView, null, 1, null);
        invalidate();
    }

    @Override
    public void zoomInPuzzle() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.zoomIn(puzzleFrameView, null, 1, null);
        invalidate();
    }

    @Override
    public void zoomOutPuzzle() {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.zoomOut(puzzleFrameView, null, 1, null);
        invalidate();
    }

    public void saveBitmap(Bitmap bitmap, String path, Callback2<? super String, ? super String, Unit> callbackSuccess) {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.saveBitmap(puzzleFrameView, bitmap, path, callbackSuccess, null, 8, null);
        invalidate();
    }

    @Override
    public void saveStickerBitmap(Bitmap bitmap, String path, Callback2<? super String, ? super String, Unit> callbackSuccess) {
        StickerView stickerView = (StickerView) _$_findCachedViewById(ViewIds.stickerView);
        ItemEditor.DefaultImpls.saveBitmap(stickerView, bitmap, path, callbackSuccess, null, 8, null);
        invalidate();
    }

    /**
     * Target 0 goes to the puzzle frame view and target 2 goes to the sticker view. Any other
     * value, including 1, sets nothing but still invalidates.
     */
    @Override
    public void setBitmapAt(int target, Bitmap bitmap) {
        if (target == 0) {
            PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
            ItemEditor.DefaultImpls.setBitmap(puzzleFrameView, bitmap, null, null, 6, null);
        } else if (target == 2) {
            StickerView stickerView = (StickerView) _$_findCachedViewById(ViewIds.stickerView);
            ItemEditor.DefaultImpls.setBitmap(stickerView, bitmap, null, null, 6, null);
        }
        invalidate();
    }

    @Override
    public void setEditMode(int editMode) {
        // The base class and the puzzle frame view are both given the mode, so hasEditable and the
        // puzzle frame view work from the same value.
        super.setEditMode(editMode);
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setEditMode(editMode);
        invalidate();
    }

    @Override
    public void setFilterItems(FilterInputSource filterInput, Callback1<? super List<FilterInputSource>, Unit> callbackSuccess) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).a0(filterInput, callbackSuccess);
        invalidate();
    }

    /**
     * Mode 1 selects on the puzzle frame view only. Mode 2 selects on the sticker view only. Any
     * other mode tries the puzzle frame view first and falls back to the sticker view.
     */
    @Override
    public void setFilterMode(final Callback1<? super FilterInputSource, Unit> callbackSuccess, int mode) {
        if (mode == 1) {
            PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
            ItemEditor.DefaultImpls.selectFilterInput(puzzleFrameView, callbackSuccess, null, 2, null);
            // In mode 1 the stickers are cleared right away. In the fallback mode they are cleared
            // only after the puzzle frame view reports a filter input.
            clearStickers();
        } else if (mode != 2) {
            ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).c(new Callback1<FilterInputSource, Unit>() {
                @Override
                public Unit invoke(FilterInputSource filterInputSource) {
                    callbackSuccess.invoke(filterInputSource);
                    TemplateViewFrame.this.clearStickers();
                    return Unit.INSTANCE;
                }
            }, new Callback0<Unit>() {
                @Override
                public Unit invoke() {
                    StickerView stickerView = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                    ItemEditor.DefaultImpls.selectFilterInput(stickerView, callbackSuccess, null, 2, null);
                    // A selection made on the sticker view always hides the swap message, in both
                    // mode 2 and the fallback.
                    TemplateViewFrame.this.hideSwapMessage();
                    return Unit.INSTANCE;
                }
            });
        } else {
            StickerView stickerView = (StickerView) _$_findCachedViewById(ViewIds.stickerView);
            ItemEditor.DefaultImpls.selectFilterInput(stickerView, callbackSuccess, null, 2, null);
            hideSwapMessage();
        }
    }

    @Override
    public void setPuzzleBitmaps(List<Bitmap> bitmapFilterList) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).S(bitmapFilterList);
        invalidate();
    }

    @Override
    public void setSpacing(float spacing) {
        PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
        ItemEditor.DefaultImpls.setSpacing(puzzleFrameView, spacing, null, 2, null);
        invalidate();
    }

    @Override
    public void requestPuzzleScale(final Callback1<? super Float, Unit> callbackSuccess, Callback0<Unit> callbackFailed) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).D(new Callback1<Float, Unit>() {
            @Override
            public Unit invoke(Float value) {
                float scale = value.floatValue();
                callbackSuccess.invoke(scale);
                // The stickers are cleared only after a scale arrives. If callbackFailed is used
                // instead, they stay as they are.
                TemplateViewFrame.this.clearStickers();
                return Unit.INSTANCE;
            }
        }, callbackFailed);
    }

    @Override
    public void setStickerEditor(Callback2<? super String, ? super Boolean, Unit> callbackEditor, final Callback1<? super Boolean, Unit> callbackSticker) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).Q(callbackEditor, new Callback0<Unit>() {
            @Override
            public Unit invoke() {
                ((StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView)).G0(new Callback2<String, Boolean, Unit>() {
                    @Override
                    public Unit invoke(String path, Boolean selected) {
                        // Only the selection flag reaches callbackSticker; the sticker path is
                        // dropped.
                        callbackSticker.invoke(selected.booleanValue());
                        return Unit.INSTANCE;
                    }
                });
                return Unit.INSTANCE;
            }
        });
    }

    @Override
    public void setStickerImage(final String pathCrop, final Bitmap bitmap, final Bitmap extraBitmap) {
        // A null bitmap makes this a no-op, with no crop and no invalidate.
        if (bitmap != null) {
            PuzzleFrameView puzzleFrameView = (PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView);
            ItemEditor.DefaultImpls.setCropImage(puzzleFrameView, pathCrop, bitmap, extraBitmap, null, new Callback0<Unit>() {
                @Override
                public Unit invoke() {
                    StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                    ItemEditor.DefaultImpls.setCropImage(sticker, pathCrop, bitmap, extraBitmap, null, null, 24, null);
                    return Unit.INSTANCE;
                }
            }, 8, null);
            invalidate();
        }
    }

    @Override
    public void undoSticker() {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).m(new Callback0<Unit>() {
            @Override
            public Unit invoke() {
                StickerView sticker = (StickerView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.stickerView);
                ItemEditor.DefaultImpls.undo(sticker, null, 1, null);
                return Unit.INSTANCE;
            }
        });
        invalidate();
    }

    public final void addBitmapToPuzzle(Bitmap bitmap, String path, int index, Callback2<? super String, ? super String, Unit> callbackSuccess, Callback0<Unit> callbackDone) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).R(bitmap, path, index, callbackSuccess, callbackDone);
        invalidate();
    }

    /**
     * Bit 8 of the mask passes a null callbackSuccess and bit 16 passes a null callbackDone. The
     * marker is ignored.
     */
    public static void addBitmapToPuzzleDefault(TemplateViewFrame frame, Bitmap bitmap, String path, int index, Callback2 callbackSuccess, Callback0 callbackDone, int mask, Object marker) {
        frame.addBitmapToPuzzle(bitmap, path, index, (mask & 8) != 0 ? null : callbackSuccess, (mask & 16) != 0 ? null : callbackDone);
    }

    /**
     * Applies a frame. It sets the ratio, loads the frame image, and then builds the puzzle areas
     * and frame stickers. callbackSuccess runs only after the image has loaded.
     */
    public void applyFrame(final Frames frame, final Callback0<Unit> callbackSuccess) {
        Context context = getContext();
        Activity activity = null;
        // Only an Activity context goes ahead. With any other context the call does nothing, and
        // callbackSuccess is never invoked.
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        if (activity != null) {
            String imagePath = frame.isAsset() ? "file:///android_asset/" + frame.getImagePath() : frame.getImagePath();
            // Only a square frame with a non-zero width gets 1:1. A 0x0 frame and every non-square
            // frame get the default ratio.
            if (frame.getWidth() == frame.getHeight() && frame.getWidth() != 0) {
                setRatio("1:1");
            } else {
                BaseTemplateView.setRatioDefault(this, null, 1, null);
            }
            ((StickerView) _$_findCachedViewById(ViewIds.stickerView)).I0();
            final Activity host = activity;
            ImageLoader.load(activity, imagePath, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onFailed(String pathFailed) {
                }

                @Override
                public void onSuccess(Bitmap bitmap, String pathSuccess) {
                    View view = (PuzzleFrameView) TemplateViewFrame.this._$_findCachedViewById(ViewIds.puzzleFrameView);
                    // The area building is posted to the puzzle frame view's UI-thread queue.
                    // onFrameLoaded reads this view's width and height when it runs, not at the
                    // time of the load.
                    view.post(() -> onFrameLoaded(bitmap, frame, callbackSuccess, host));
                }

                @Override
                public void onSuccessAt(Bitmap bitmap, String path, int index) {
                    ImageLoader.ImageLoadCallback.DefaultImpls.onSuccessAt(this, bitmap, path, index);
                }
            });
        }
    }

    /**
     * Sets the loaded frame bitmap and turns the frame's coordinates into areas in view pixels. It
     * starts one load per frame sticker, then hands the areas to the puzzle frame view and reports
     * success.
     */
    private void onFrameLoaded(Bitmap bitmap, final Frames frame, Callback0<Unit> callbackSuccess, Activity activity) {
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).setFrameBitmap(bitmap);
        invalidate();
        List<PuzzleFrameView.a> areas = new ArrayList<>();
        if (frame.getCoordinates().isEmpty()) {
            // Without coordinates the whole view is one area
            List<PointF> points = new ArrayList<>();
            // For a 1080x1920 view, the corners run clockwise from (0,0) to (0,1920), and the
            // center is (540,960).
            points.add(new PointF(0.0F, 0.0F));
            points.add(new PointF(getWidth(), 0.0F));
            points.add(new PointF(getWidth(), getHeight()));
            points.add(new PointF(0.0F, getHeight()));
            areas.add(new PuzzleFrameView.a(points, new PointF(getWidth() / 2.0F, getHeight() / 2.0F)));
        } else {
            // Points come as "x,y|x,y|..." or "x-y,x-y,..." in frame units and are scaled to this view
            for (DataCoordinates coordinates : frame.getCoordinates()) {
                List<PointF> points = new ArrayList<>();
                PointF center = new PointF();
                String pointText = coordinates.getPoints();
                int centerIndex = 0;
                // The format is chosen only by whether a "|" appears anywhere in the points. The
                // center is comma-separated in both branches.
                if (StringsKt.contains$default(pointText, "|", false, 2, null)) {
                    for (String pointPart : StringsKt.split$default(coordinates.getPoints(), new String[]{"|"}, false, 0, 6, null)) {
                        PointF point = new PointF();
                        int index = 0;
                        for (String value : StringsKt.split$default(pointPart, new String[]{","}, false, 0, 6, null)) {
                            // Even positions set x and odd positions set y, so "12,34" gives
                            // (12,34). A part with one number leaves y at 0, and a third number
                            // overwrites x.
                            if (index % 2 == 0) {
                                // Each axis scales on its own. In a 1000x800 frame shown on a
                                // 500x400 view, x=200 becomes 100 and y=200 becomes 100.
                                point.x = Float.parseFloat(value) * getWidth() / frame.getWidth();
                            } else {
                                point.y = Float.parseFloat(value) * getHeight() / frame.getHeight();
                            }
                            index++;
                        }
                        points.add(point);
                    }
                    for (String value : StringsKt.split$default(coordinates.getCenter(), new String[]{","}, false, 0, 6, null)) {
                        if (centerIndex % 2 == 0) {
                            center.x = Float.parseFloat(value) * getWidth() / frame.getWidth();
                        } else {
                            center.y = Float.parseFloat(value) * getHeight() / frame.getHeight();
                        }
                        centerIndex++;
                    }
                } else {
                    for (String pointPart : StringsKt.split$default(coordinates.getPoints(), new String[]{","}, false, 0, 6, null)) {
                        PointF point = new PointF();
                        int index = 0;
                        for (String value : StringsKt.split$default(pointPart, new String[]{"-"}, false, 0, 6, null)) {
                            if (index % 2 == 0) {
                                point.x = Float.parseFloat(value) * getWidth() / frame.getWidth();
                            } else {
                                point.y = Float.parseFloat(value) * getHeight() / frame.getHeight();
                            }
                            index++;
                        }
                        points.add(point);
                    }
                    for (String value : StringsKt.split$default(coordinates.getCenter(), new String[]{","}, false, 0, 6, null)) {
                        if (centerIndex % 2 == 0) {
                            center.x = Float.parseFloat(value) * getWidth() / frame.getWidth();
                        } else {
                            center.y = Float.parseFloat(value) * getHeight() / frame.getHeight();
                        }
                        centerIndex++;
                    }
                }
                areas.add(new PuzzleFrameView.a(points, center));
            }
        }
        if (!frame.getStickerCoordinates().isEmpty()) {
            for (DataStickerCoordinates stickerCoordinates : frame.getStickerCoordinates()) {
                ImageLoader.load(activity, stickerCoordinates.getPath(), -1, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onFailed(String pathFailed) {
                    }

                    @Override
                    public void onSuccess(Bitmap stickerBitmap, String pathSuccess) {
                        if (stickerBitmap != null) {
                            DataStickerCoordinates coordinates = null;
                            // Entries are matched by the path the loader reports back, and the
                            // first equal one wins. Two entries that share a path both get the
                            // first entry's placement. A path that matches no entry leaves the
                            // points empty and the center at (0,0).
                            for (DataStickerCoordinates item : frame.getStickerCoordinates()) {
                                if (TextUtils.equals(item.getPath(), pathSuccess)) {
                                    coordinates = item;
                                    break;
                                }
                            }
                            List<PointF> points = new ArrayList<>();
                            PointF center = new PointF();
                            if (coordinates != null) {
                                // Sticker points are read only in the "x,y|x,y" form, with the
                                // same even-x, odd-y rule, and they are not scaled to this view.
                                for (String pointPart : StringsKt.split$default(coordinates.getPoints(), new String[]{"|"}, false, 0, 6, null)) {
                                    PointF point = new PointF();
                                    int index = 0;
                                    for (String value : StringsKt.split$default(pointPart, new String[]{","}, false, 0, 6, null)) {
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
                                for (String value : StringsKt.split$default(coordinates.getCenter(), new String[]{","}, false, 0, 6, null)) {
                                    if (index % 2 == 0) {
                                        center.x = Float.parseFloat(value);
                                    } else {
                                        center.y = Float.parseFloat(value);
                                    }
                                    index++;
                                }
                            }
                            AreaMeasurer measurer = new AreaMeasurer();
                            measurer.measure(new PuzzleFrameView.a(points, center));
                            // Sticker points stay in frame units, unlike the areas above, and the
                            // placement stores them as fractions of the frame. A measured width of
                            // 250 in a 1000-wide frame gives 0.25, and a center x of 500 gives
                            // 0.5.
                            StickerPlacement placement = new StickerPlacement(measurer.getWidth() / frame.getWidth(), measurer.getHeight() / frame.getHeight(),
                                    measurer.getCenter().x / frame.getWidth(), measurer.getCenter().y / frame.getHeight(), 0.0F);
                            FrameSticker sticker = new FrameSticker(stickerBitmap, pathSuccess);
                            sticker.setPlacement(placement);
                            final int stickerViewId = ViewIds.stickerView;
                            ((StickerView) TemplateViewFrame.this._$_findCachedViewById(stickerViewId)).L(sticker, false, new Callback0<Unit>() {
                                @Override
                                public Unit invoke() {
                                    ((StickerView) TemplateViewFrame.this._$_findCachedViewById(stickerViewId)).L0(false);
                                    ((StickerView) TemplateViewFrame.this._$_findCachedViewById(stickerViewId)).h0();
                                    return Unit.INSTANCE;
                                }
                            });
                            ((StickerView) TemplateViewFrame.this._$_findCachedViewById(stickerViewId)).a0(sticker, sticker.getPlacement());
                            TemplateViewFrame.this.invalidate();
                        }
                    }

                    @Override
                    public void onSuccessAt(Bitmap stickerBitmap, String pathSuccess, int index) {
                    }
                });
            }
        }
        ((PuzzleFrameView) _$_findCachedViewById(ViewIds.puzzleFrameView)).u(areas);
        callbackSuccess.invoke();
    }

}
