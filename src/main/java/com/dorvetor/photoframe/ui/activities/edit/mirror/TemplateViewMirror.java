package com.dorvetor.photoframe.ui.activities.edit.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.template.BaseTemplateView;
import com.dorvetor.photoframe.ui.customview.BackgroundShaderView;
import com.dorvetor.photoframe.ui.customview.SelectColorView;
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushDrawView;
import com.dorvetor.photoframe.ui.fragment.framecollage.tab.view.FrameCollagePuzzleView;
import com.vn.filtersdk.entities.FilterInputSource;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;
import com.xiaopo.flying.puzzle.view.frame.PuzzleFrameView;
import com.xiaopo.flying.puzzle.view.mirror.MirrorView;
import com.xiaopo.flying.sticker.data.StickerView;

import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import unnamed.MirrorLayout;
import unnamed.MirrorPieceLayout;
import unnamed.PieceData;

/**
 * Template view of the mirror editor: the photo in a MirrorView (cut into mirrored tiles once a
 * mirror layout is chosen, shown whole before that), with the background, sticker, brush and colour
 * picker layers of every template view.
 */
public final class TemplateViewMirror extends BaseTemplateView {
    public final FrameLayout rootTemplate;
    public final AppCompatImageView imageBackground;
    public final AppCompatImageView imageBlur;
    public final BackgroundShaderView backgroundShaderView;
    public final MirrorView mirrorView;
    public final StickerView stickerView;
    public final BrushDrawView brushDrawView;
    public final SelectColorView selectColorView;

    /** The chosen mirror layout; null while the photo is shown whole. */
    public MirrorLayout mirrorLayout;

    public TemplateViewMirror(Context context) {
        this(context, null);
    }

    public TemplateViewMirror(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.template_view_mirror, this, true);
        rootTemplate = findViewById(R.id.rootTemplate);
        imageBackground = findViewById(R.id.imageBackground);
        imageBlur = findViewById(R.id.imageBlur);
        backgroundShaderView = findViewById(R.id.backgroundShaderView);
        mirrorView = findViewById(R.id.mirrorView);
        stickerView = findViewById(R.id.stickerView);
        brushDrawView = findViewById(R.id.brushDrawView);
        selectColorView = findViewById(R.id.selectColorView);
    }

    /**
     * Shows the picked photo. Before any mirror layout is chosen the photo fills the view as one
     * tile.
     */
    public final void setOriginalBitmap(String path, Bitmap bitmap) {
        if (mirrorLayout == null) {
            applyLayout(wholePhotoLayout());
        }
        mirrorView.setOriginalBitmap(path, bitmap);
    }

    /** Cuts the photo into the tiles of layout. */
    public final void setMirrorLayout(MirrorLayout layout) {
        mirrorLayout = layout;
        applyLayout(layout);
    }

    /** True while the photo is shown whole, with no mirror layout chosen. */
    public final boolean hasNoMirrorLayout() {
        return mirrorLayout == null;
    }

    public final MirrorView getMirrorView() {
        return mirrorView;
    }

    private MirrorLayout wholePhotoLayout() {
        return new MirrorLayout(Collections.singletonList(
                new MirrorPieceLayout(0f, 0f, 1f, 1f, false, false)));
    }

    /** The tiles are sized from the view, so before the first layout pass this waits for it. */
    private void applyLayout(MirrorLayout layout) {
        if (mirrorView.getWidth() == 0 || mirrorView.getHeight() == 0) {
            mirrorView.post(() -> mirrorView.setupMirrorLayout(layout));
        } else {
            mirrorView.setupMirrorLayout(layout);
        }
        invalidate();
    }

    /** The photo's state, one entry per tile: its filter source, matrix, size and outline. */
    @Override
    public void getPieceDataList(Function1<? super List<PieceData>, Unit> callback) {
        mirrorView.fetchPieceFilters(callback);
    }

    /** Undo is possible once a photo is shown. */
    public boolean canUndo() {
        return mirrorView.getFilterInputSource().getBitmap() != null;
    }

    @Override
    public void getPathList(boolean isDisableAllItems, Function1 callbackSuccess) {
        mirrorView.fetchInputCopies(isDisableAllItems, callbackSuccess);
    }

    @Override
    public void updateFilterInputSource(FilterInputSource filterInputSource, Function2 callbackSuccess) {
        mirrorView.updateInputSource(filterInputSource, inputs -> {
            for (int i = 0; i < inputs.size(); i++) {
                callbackSuccess.invoke(inputs.get(i), i);
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    public void getCurrentFilterInputSource(Function1 callbackSuccess, int position) {
        callbackSuccess.invoke(mirrorView.getFilterInputSource());
    }

    /** Shows the filtered photo in every tile. */
    @Override
    public void updateFilterBitmaps(List<Bitmap> bitmapFilterList) {
        mirrorView.setBitmaps(bitmapFilterList);
    }

    @Override
    public PuzzleView getPView() {
        return null;
    }

    @Override
    public PuzzleFrameView getPfView() {
        return null;
    }

    @Override
    public FrameCollagePuzzleView getFcPuzzleView() {
        return null;
    }

    @Override
    public StickerView getSView() {
        return stickerView;
    }

    @Override
    public SelectColorView getSColorView() {
        return selectColorView;
    }

    @Override
    public BrushDrawView getBDrawView() {
        return brushDrawView;
    }

    @Override
    public StickerView getSViewEditor() {
        return null;
    }

    @Override
    public BackgroundShaderView getBgShaderView() {
        return backgroundShaderView;
    }

    @Override
    public FrameLayout getFRootTemplate() {
        return rootTemplate;
    }

    @Override
    public AppCompatImageView getIBlur() {
        return imageBlur;
    }

    @Override
    public AppCompatImageView getIBackground() {
        return imageBackground;
    }

    @Override
    public AppCompatTextView getTvMsgSwap() {
        return null;
    }
}
