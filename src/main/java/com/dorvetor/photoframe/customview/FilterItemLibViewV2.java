/*
 * Builds a filter panel whose GPUImage previews one chosen filter over a source bitmap and reports
 * each rendered result through FilterSelectedListener. initView inflates the layout and calls
 * resetFilterViews, which loads the default filter list and builds the two-stage group.
 * applyFilter and refreshPreviewStages both replace stage 0 of that group, so they depend on it
 * already existing. A tap on a list item arrives at onFilterSelected, which loads the filter,
 * installs it through applyFilter, renders and calls onFilterApplied; a user drag on the SeekBar
 * sends its value to currentAdjuster and the selected model and renders again. setResultBitmap
 * loads a new source with the reduced rotate/flip sequence from simplifyRotateFlip applied, and
 * needsUpdate compares the current render with a sticker view's bitmap and index.
 */
package com.dorvetor.photoframe.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.dorvetor.photoframe.R;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import unnamed.FilterType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import unnamed.FilterAdapter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import unnamed.FilterModel;
import unnamed.FilterRepository;
import unnamed.FilterSelectionListener;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import kotlin.collections.CollectionsKt;
import unnamed.RecyclerFixer;
import unnamed.ViewIds;

/**
 * Filter picker panel with a horizontal filter list, an intensity SeekBar with its label, and
 * done/close buttons. It renders through gpuImage using filterGroup. Stage 0 of the group holds
 * the selected filter and stage 1 stays an empty GPUImageFilter.
 */
public final class FilterItemLibViewV2 extends AppBarLayout implements View.OnClickListener, FilterSelectionListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Created in initView; each use still guards against null.
     */
    public GPUImage gpuImage;
    /**
     * resetFilterViews and refreshPreview replace this with a new group of two pass-through
     * stages. applyFilter and refreshPreviewStages call set(0, ...) on its filter list, so it must
     * hold at least one stage first, which initView ensures by calling resetFilterViews.
     */
    public GPUImageFilterGroup filterGroup = new GPUImageFilterGroup();
    /**
     * Backing list given to filterAdapter; resetFilterViews refills it in place from
     * FilterRepository.defaultFilters.
     */
    public List<FilterModel> filterModels = new ArrayList<>();
    public FilterAdapter filterAdapter;
    /**
     * Index of the item whose bitmap setResultBitmap last loaded, -1 until then; needsUpdate
     * compares it with a sticker view's index.
     */
    public int currentIndex = -1;
    /**
     * Reduced rotate (1) and flip (2) codes, written by simplifyRotateFlip and replayed in order
     * by setResultBitmap.
     */
    public List<Integer> rotateFlipOps = new ArrayList<>();
    /**
     * Wraps the filter now in stage 0; user SeekBar drags pass their value to it, and its
     * isAdjustable decides whether the bar is shown.
     */
    public FilterRepository.Adjustment currentAdjuster;
    public View rootView;
    /**
     * Single receiver of render results and of the done click.
     */
    public FilterSelectedListener selectedFilterListener;

    /**
     * Both constructors do all setup in initView, so the views and the filter group are ready once
     * construction returns.
     */
    public FilterItemLibViewV2(Context context) {
        super(context);
        initView(context);
    }

    public FilterItemLibViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Does nothing for null; otherwise loads the bitmap and rebuilds stage 0 from the selected
     * model, which also renders and notifies the listener.
     */
    public final void updateSourceBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            GPUImage gPUImage = this.gpuImage;
            if (gPUImage != null) {
                gPUImage.setImage(bitmap);
            }
            refreshPreviewStages();
        }
    }

    public final void initView(Context context) {
        gpuImage = new GPUImage(context);
        // inflate with attachToRoot true returns the root passed in, so rootView is this panel
        // itself, with the layout's views as children.
        rootView = LayoutInflater.from(context).inflate(R.layout.filter_item_lib_view, this, true);
        View view = rootView;
        if (view != null) {
            // Setting a click listener makes the view clickable, and a clickable view consumes
            // touches even while disabled, so taps on the panel background stop here instead of
            // reaching views behind it.
            view.setOnClickListener(NoOpClickListener.INSTANCE);
        }
        View view2 = rootView;
        if (view2 != null) {
            view2.setEnabled(false);
        }
        ((AppCompatImageView) getCachedView(ViewIds.imageDone)).setOnClickListener(this);
        ((AppCompatImageView) getCachedView(ViewIds.imageClose)).setOnClickListener(this);
        // The adapter reports item taps back through onFilterSelected.
        filterAdapter = new FilterAdapter(context, filterModels, this);
        RecyclerView recyclerFilter = (RecyclerView) getCachedView(ViewIds.recyclerFilter);
        Intrinsics.checkExpressionValueIsNotNull(recyclerFilter, "recyclerFilter");
        recyclerFilter.setAdapter(filterAdapter);
        RecyclerView recyclerFilter2 = (RecyclerView) getCachedView(ViewIds.recyclerFilter);
        Intrinsics.checkExpressionValueIsNotNull(recyclerFilter2, "recyclerFilter");
        // Orientation 0 is horizontal, not reversed.
        recyclerFilter2.setLayoutManager(new LinearLayoutManager(context, 0, false));
        RecyclerView recyclerFilter3 = (RecyclerView) getCachedView(ViewIds.recyclerFilter);
        Intrinsics.checkExpressionValueIsNotNull(recyclerFilter3, "recyclerFilter");
        RecyclerFixer.fix(recyclerFilter3);
        ((SeekBar) getCachedView(ViewIds.seekBarFilter)).setOnSeekBarChangeListener(this);
        // Fills filterModels and builds the two-stage group that applyFilter and
        // refreshPreviewStages write into.
        resetFilterViews();
    }

    /**
     * Returns true only when gpuImage renders a bitmap that differs from the sticker view's bitmap
     * (sameAs compares size, config and pixels) and the sticker view is either null or has an
     * index other than currentIndex. A null sticker view is compared against null, which sameAs
     * treats as different, so the result is then true whenever a render exists. Each call renders
     * the filtered bitmap again.
     */
    public final boolean needsUpdate(StickerViewScrapbookEdit stickerViewScrapbook) {
        GPUImage gPUImage = this.gpuImage;
        if (gPUImage != null) {
            Bitmap f = gPUImage.getBitmapWithFilterApplied();
            if (f != null && !f.sameAs(stickerViewScrapbook != null ? stickerViewScrapbook.getBitmap() : null)) {
                return stickerViewScrapbook == null || stickerViewScrapbook.getIndex() != this.currentIndex;
            }
        }
        return false;
    }

    /**
     * Returns the panel to its first state: bar and label hidden, default filters reloaded, a
     * fresh pass-through group, and the image removed from gpuImage.
     */
    public final void resetFilterViews() {
        SeekBar seekBarFilter = (SeekBar) getCachedView(ViewIds.seekBarFilter);
        Intrinsics.checkExpressionValueIsNotNull(seekBarFilter, "seekBarFilter");
        // 4 is View.INVISIBLE, which hides the bar but keeps its layout space; 0 elsewhere is
        // View.VISIBLE.
        seekBarFilter.setVisibility(4);
        TextView tvProgress = (TextView) getCachedView(ViewIds.tvProgress);
        Intrinsics.checkExpressionValueIsNotNull(tvProgress, "tvProgress");
        tvProgress.setVisibility(4);
        TextView tvProgress2 = (TextView) getCachedView(ViewIds.tvProgress);
        Intrinsics.checkExpressionValueIsNotNull(tvProgress2, "tvProgress");
        SeekBar seekBarFilter2 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
        Intrinsics.checkExpressionValueIsNotNull(seekBarFilter2, "seekBarFilter");
        tvProgress2.setText(String.valueOf(seekBarFilter2.getProgress()));
        ((RecyclerView) getCachedView(ViewIds.recyclerFilter)).removeAllViewsInLayout();
        this.filterModels.clear();
        this.filterModels.addAll(FilterRepository.INSTANCE.defaultFilters());
        RecyclerView.Adapter adapter = this.filterAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        FilterAdapter filterAdapter2 = this.filterAdapter;
        if (filterAdapter2 != null) {
            filterAdapter2.refreshSelection();
        }
        // Two plain GPUImageFilter stages pass the image through unchanged; only index 0 is ever
        // replaced.
        this.filterGroup = new GPUImageFilterGroup();
        this.filterGroup.addFilter(new GPUImageFilter());
        this.filterGroup.addFilter(new GPUImageFilter());
        GPUImage gPUImage = this.gpuImage;
        if (gPUImage != null) {
            gPUImage.deleteImage();
        }
    }

    /**
     * Shows the bar when the selected model's filter is adjustable and sets it to that model's
     * stored progress; otherwise it hides the bar. With no adapter or no selection it changes
     * nothing. It loads a separate filter instance only to test adjustability, so the preview
     * group is untouched.
     */
    public final void updateSeekBarVisibility() {
        FilterModel selectedModel;
        FilterAdapter filterAdapter2 = this.filterAdapter;
        if (filterAdapter2 == null || (selectedModel = filterAdapter2.getSelectedModel()) == null) {
            return;
        }
        FilterRepository filterRepository = FilterRepository.INSTANCE;
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        FilterType filterType = selectedModel.getFilterType();
        Intrinsics.checkExpressionValueIsNotNull(filterType, "it.filterType");
        if (new FilterRepository.Adjustment(filterRepository.loadFilter(context, filterType)).isAdjustable()) {
            SeekBar seekBarFilter = (SeekBar) getCachedView(ViewIds.seekBarFilter);
            Intrinsics.checkExpressionValueIsNotNull(seekBarFilter, "seekBarFilter");
            seekBarFilter.setVisibility(0);
            TextView tvProgress = (TextView) getCachedView(ViewIds.tvProgress);
            Intrinsics.checkExpressionValueIsNotNull(tvProgress, "tvProgress");
            tvProgress.setVisibility(0);
            SeekBar seekBarFilter2 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
            Intrinsics.checkExpressionValueIsNotNull(seekBarFilter2, "seekBarFilter");
            // A programmatic setProgress reaches onProgressChanged with fromUser false, which only
            // updates the label, so nothing renders here.
            seekBarFilter2.setProgress(selectedModel.getProgress());
            return;
        }
        SeekBar seekBarFilter3 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
        Intrinsics.checkExpressionValueIsNotNull(seekBarFilter3, "seekBarFilter");
        seekBarFilter3.setVisibility(4);
        TextView tvProgress2 = (TextView) getCachedView(ViewIds.tvProgress);
        Intrinsics.checkExpressionValueIsNotNull(tvProgress2, "tvProgress");
        tvProgress2.setVisibility(4);
    }

    /**
     * Rebuilds the preview from scratch: it drops the item views, refreshes the selection and
     * creates a new pass-through group. refreshPreviewStages then installs the selected filter,
     * renders and notifies.
     */
    public final void refreshPreview() {
        ((RecyclerView) getCachedView(ViewIds.recyclerFilter)).removeAllViewsInLayout();
        FilterAdapter filterAdapter2 = this.filterAdapter;
        if (filterAdapter2 != null) {
            filterAdapter2.refreshSelection();
        }
        updateSeekBarVisibility();
        // The group is replaced before refreshPreviewStages runs, because that method writes stage
        // 0 of whatever group is current.
        this.filterGroup = new GPUImageFilterGroup();
        this.filterGroup.addFilter(new GPUImageFilter());
        this.filterGroup.addFilter(new GPUImageFilter());
        refreshPreviewStages();
        RecyclerView.Adapter adapter = this.filterAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads the selected model's filter into stage 0 and passes the model's progress through the
     * bar into a new currentAdjuster. It then sets the group on gpuImage, renders, sends the
     * result to the listener and rebinds the list.
     */
    public final void refreshPreviewStages() {
        SeekBar seekBarFilter = (SeekBar) getCachedView(ViewIds.seekBarFilter);
        Intrinsics.checkExpressionValueIsNotNull(seekBarFilter, "seekBarFilter");
        // Hidden first; the adjustability check below shows them again when the filter has an
        // intensity.
        seekBarFilter.setVisibility(4);
        TextView tvProgress = (TextView) getCachedView(ViewIds.tvProgress);
        Intrinsics.checkExpressionValueIsNotNull(tvProgress, "tvProgress");
        tvProgress.setVisibility(4);
        List<GPUImageFilter> stages = this.filterGroup.getFilters();
        FilterAdapter filterAdapter2 = this.filterAdapter;
        if (filterAdapter2 != null) {
            FilterModel selectedModel = filterAdapter2.getSelectedModel();
            if (selectedModel != null) {
                FilterRepository filterRepository = FilterRepository.INSTANCE;
                Context context = getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "context");
                FilterType filterType = selectedModel.getFilterType();
                Intrinsics.checkExpressionValueIsNotNull(filterType, "it.filterType");
                GPUImageFilter loadFilter = filterRepository.loadFilter(context, filterType);
                // loadFilter can return null; a pass-through filter keeps stage 0 filled.
                if (loadFilter == null) {
                    loadFilter = new GPUImageFilter();
                }
                SeekBar seekBarFilter2 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
                Intrinsics.checkExpressionValueIsNotNull(seekBarFilter2, "seekBarFilter");
                // The bar clamps this value to its range, and the adjuster is later given the
                // bar's value rather than the model's. A model progress above the bar's maximum
                // therefore reaches the filter as that maximum.
                seekBarFilter2.setProgress(selectedModel.getProgress());
                TextView tvProgress2 = (TextView) getCachedView(ViewIds.tvProgress);
                Intrinsics.checkExpressionValueIsNotNull(tvProgress2, "tvProgress");
                SeekBar seekBarFilter3 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
                Intrinsics.checkExpressionValueIsNotNull(seekBarFilter3, "seekBarFilter");
                tvProgress2.setText(String.valueOf(seekBarFilter3.getProgress()));
                // Needs a stage already at index 0.
                stages.set(0, loadFilter);
                this.currentAdjuster = new FilterRepository.Adjustment(loadFilter);
            }
        }
        // If no model was selected, the block above is skipped and the adjuster from the previous
        // selection decides the bar.
        FilterRepository.Adjustment adjustment = this.currentAdjuster;
        if (adjustment != null && adjustment.isAdjustable()) {
            SeekBar seekBarFilter4 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
            Intrinsics.checkExpressionValueIsNotNull(seekBarFilter4, "seekBarFilter");
            seekBarFilter4.setVisibility(0);
            TextView tvProgress3 = (TextView) getCachedView(ViewIds.tvProgress);
            Intrinsics.checkExpressionValueIsNotNull(tvProgress3, "tvProgress");
            tvProgress3.setVisibility(0);
            FilterRepository.Adjustment adjustment2 = this.currentAdjuster;
            if (adjustment2 != null) {
                SeekBar seekBarFilter5 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
                Intrinsics.checkExpressionValueIsNotNull(seekBarFilter5, "seekBarFilter");
                // The adjuster gets the bar's value only after it wraps the filter placed in stage
                // 0, so the intensity lands on the filter that renders.
                adjustment2.setProgress(seekBarFilter5.getProgress());
            }
        } else {
            SeekBar seekBarFilter4 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
            Intrinsics.checkExpressionValueIsNotNull(seekBarFilter4, "seekBarFilter");
            seekBarFilter4.setVisibility(4);
            TextView tvProgress3 = (TextView) getCachedView(ViewIds.tvProgress);
            Intrinsics.checkExpressionValueIsNotNull(tvProgress3, "tvProgress");
            tvProgress3.setVisibility(4);
        }
        // The replaced stage takes effect only after the merged chain is rebuilt and the group is
        // set again on gpuImage.
        this.filterGroup.updateMergedFilters();
        GPUImage gPUImage = this.gpuImage;
        if (gPUImage != null) {
            gPUImage.setFilter(this.filterGroup);
        }
        GPUImage gPUImage2 = this.gpuImage;
        if (gPUImage2 != null) {
            gPUImage2.requestRender();
        }
        FilterSelectedListener filterSelectedListener = this.selectedFilterListener;
        if (filterSelectedListener != null) {
            GPUImage gPUImage3 = this.gpuImage;
            // The bitmap is null when gpuImage is null, and the selected model may also be null.
            Bitmap c = gPUImage3 != null ? gPUImage3.getBitmapWithFilterApplied() : null;
            FilterAdapter filterAdapter3 = this.filterAdapter;
            filterSelectedListener.onFilterApplied(c, filterAdapter3 != null ? filterAdapter3.getSelectedModel() : null);
        }
        RecyclerView.Adapter adapter = this.filterAdapter;
        if (adapter != null) {
            // Rebinds the items so the list shows the current selection.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Installs filterStage as stage 0 for filterModel and shows or hides the bar for it, but
     * neither renders nor notifies; onFilterSelected does both after calling it. The bar is set to
     * the model's progress first, so the adjuster receives that value clamped to the bar's range.
     */
    public final void applyFilter(FilterModel filterModel, GPUImageFilter filterStage) {
        List<GPUImageFilter> stages = this.filterGroup.getFilters();
        SeekBar seekBarFilter = (SeekBar) getCachedView(ViewIds.seekBarFilter);
        Intrinsics.checkExpressionValueIsNotNull(seekBarFilter, "seekBarFilter");
        seekBarFilter.setProgress(filterModel.getProgress());
        TextView tvProgress = (TextView) getCachedView(ViewIds.tvProgress);
        Intrinsics.checkExpressionValueIsNotNull(tvProgress, "tvProgress");
        SeekBar seekBarFilter2 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
        Intrinsics.checkExpressionValueIsNotNull(seekBarFilter2, "seekBarFilter");
        tvProgress.setText(String.valueOf(seekBarFilter2.getProgress()));
        stages.set(0, filterStage);
        // A new adjuster for each selection, so later drags reach only this filter.
        this.currentAdjuster = new FilterRepository.Adjustment(filterStage);
        FilterRepository.Adjustment adjustment = this.currentAdjuster;
        if (adjustment == null || !adjustment.isAdjustable()) {
            SeekBar seekBarFilter3 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
            Intrinsics.checkExpressionValueIsNotNull(seekBarFilter3, "seekBarFilter");
            seekBarFilter3.setVisibility(4);
            TextView tvProgress2 = (TextView) getCachedView(ViewIds.tvProgress);
            Intrinsics.checkExpressionValueIsNotNull(tvProgress2, "tvProgress");
            tvProgress2.setVisibility(4);
        } else {
            SeekBar seekBarFilter4 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
            Intrinsics.checkExpressionValueIsNotNull(seekBarFilter4, "seekBarFilter");
            seekBarFilter4.setVisibility(0);
            TextView tvProgress3 = (TextView) getCachedView(ViewIds.tvProgress);
            Intrinsics.checkExpressionValueIsNotNull(tvProgress3, "tvProgress");
            tvProgress3.setVisibility(0);
            FilterRepository.Adjustment adjustment2 = this.currentAdjuster;
            if (adjustment2 != null) {
                SeekBar seekBarFilter5 = (SeekBar) getCachedView(ViewIds.seekBarFilter);
                Intrinsics.checkExpressionValueIsNotNull(seekBarFilter5, "seekBarFilter");
                adjustment2.setProgress(seekBarFilter5.getProgress());
            }
        }
        this.filterGroup.updateMergedFilters();
        GPUImage gPUImage = this.gpuImage;
        if (gPUImage != null) {
            gPUImage.setFilter(this.filterGroup);
        }
    }

    /**
     * Restores a selection: sets the bar, marks filterType as selected and scrolls the list to it
     * when found. It neither changes the group nor renders; refreshPreview or refreshPreviewStages
     * does that. updateSeekBarVisibility then sets the bar to the selected model's stored progress
     * when its filter is adjustable, and that value replaces progress.
     */
    public final void selectFilter(int progress, FilterType filterType) {
        Intrinsics.checkParameterIsNotNull(filterType, "filterType");
        SeekBar seekBarFilter = (SeekBar) getCachedView(ViewIds.seekBarFilter);
        Intrinsics.checkExpressionValueIsNotNull(seekBarFilter, "seekBarFilter");
        seekBarFilter.setProgress(progress);
        FilterAdapter filterAdapter2 = this.filterAdapter;
        if (filterAdapter2 != null) {
            filterAdapter2.setSelectedType(filterType);
        }
        FilterAdapter filterAdapter3 = this.filterAdapter;
        int indexOfType = filterAdapter3 != null ? filterAdapter3.indexOfType(filterType) : -1;
        // -1 means there is no adapter or no item of that type, and the list is not scrolled.
        if (indexOfType != -1) {
            ((RecyclerView) getCachedView(ViewIds.recyclerFilter)).smoothScrollToPosition(indexOfType);
        }
        updateSeekBarVisibility();
        RecyclerView.Adapter adapter = this.filterAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // Reduces the rotate (1) / flip (2) operation list in repeated passes over runs of equal operations.
    public final void simplifyRotateFlip(List<Integer> rotateFlipList) {
        Intrinsics.checkParameterIsNotNull(rotateFlipList, "rotateFlipList");
        // An empty list returns before rotateFlipOps is touched, so the sequence from an earlier
        // call stays in force.
        if (rotateFlipList.size() == 0) {
            return;
        }
        // Works on rotateFlipOps, a copy of the elements, and leaves the caller's list unchanged.
        this.rotateFlipOps.clear();
        this.rotateFlipOps.addAll(rotateFlipList);
        List arrayList = new ArrayList();
        // runLength counts the current run and runValue holds its value; both restart with each pass.
        int morePasses = 1;
        int runLength = 0;
        int runValue = -1;
        // Passes repeat because a drop can join two runs that were apart. For example, [1, 2, 2,
        // 1, 1, 1] becomes [1, 1, 1, 1] on the first pass and [] on the second, and a third pass
        // over the empty list ends the loop.
        while (morePasses != 0) {
            int index = 0;
            runLength = 0;
            runValue = -1;
            for (Integer t : this.rotateFlipOps) {
                int nextIndex = index + 1;
                // index goes negative only if it overflows int, and then the else branch throws.
                if (index >= 0) {
                    int intValue = t.intValue();
                    // Every code is copied; a second equal 2 or a fourth equal 1 of a run drops
                    // that run's copies, then the count restarts. Example: [2, 2, 2] gives
                    // [2] on the first pass.
                    arrayList.add(this.rotateFlipOps.get(index));
                    if (intValue == runValue) {
                        runLength++;
                        if (intValue != 2) {
                            if (intValue == 1 && runLength == 4) {
                                // runValue is left as it was, so a further equal code continues
                                // the same run, counting from 1.
                                arrayList.subList(arrayList.size() - runLength, arrayList.size()).clear();
                                runLength = 0;
                            }
                        } else if (runLength == 2) {
                            arrayList.subList(arrayList.size() - runLength, arrayList.size()).clear();
                            runLength = 0;
                        }
                    } else {
                        runValue = intValue;
                        runLength = 1;
                    }
                    index = nextIndex;
                } else {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
            }
            // Stops when a pass drops nothing; rotateFlipOps then holds the reduced list.
            if (arrayList.size() == this.rotateFlipOps.size()) {
                morePasses = 0;
            } else {
                this.rotateFlipOps.clear();
                this.rotateFlipOps.addAll(arrayList);
                arrayList.clear();
            }
        }
    }

    /**
     * Called by the adapter when an item is tapped. It loads that type's filter, falling back to a
     * pass-through filter when the repository returns null, installs it with applyFilter, renders
     * and reports the result.
     */
    @Override
    public void onFilterSelected(FilterModel filterModel) {
        Intrinsics.checkParameterIsNotNull(filterModel, "filterModel");
        FilterRepository filterRepository = FilterRepository.INSTANCE;
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "context");
        FilterType filterType = filterModel.getFilterType();
        Intrinsics.checkExpressionValueIsNotNull(filterType, "filterModel.filterType");
        GPUImageFilter loadFilter = filterRepository.loadFilter(context, filterType);
        if (loadFilter == null) {
            loadFilter = new GPUImageFilter();
        }
        applyFilter(filterModel, loadFilter);
        GPUImage gPUImage = this.gpuImage;
        if (gPUImage != null) {
            gPUImage.requestRender();
        }
        FilterSelectedListener filterSelectedListener = this.selectedFilterListener;
        if (filterSelectedListener != null) {
            GPUImage gPUImage2 = this.gpuImage;
            Bitmap c = gPUImage2 != null ? gPUImage2.getBitmapWithFilterApplied() : null;
            FilterAdapter filterAdapter2 = this.filterAdapter;
            filterSelectedListener.onFilterApplied(c, filterAdapter2 != null ? filterAdapter2.getSelectedModel() : null);
        }
    }

    /**
     * Only imageDone reaches the listener; a click from imageClose, which is also wired to this
     * method, returns with no effect here.
     */
    @Override
    public void onClick(View view) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        if (view.getId() == R.id.imageDone) {
            FilterSelectedListener filterSelectedListener = this.selectedFilterListener;
            if (filterSelectedListener != null) {
                filterSelectedListener.onApplyClicked();
            }
        }
    }

    /**
     * Every change updates the label, but only a user drag adjusts the filter and re-renders. A
     * drag also stores the value on the selected model, where refreshPreviewStages and
     * updateSeekBarVisibility read it back, and notifies the listener. A programmatic setProgress
     * stops after the label.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        FilterModel selectedModel;
        TextView tvProgress = (TextView) getCachedView(ViewIds.tvProgress);
        Intrinsics.checkExpressionValueIsNotNull(tvProgress, "tvProgress");
        tvProgress.setText(String.valueOf(progress));
        if (!fromUser) {
            return;
        }
        FilterRepository.Adjustment adjustment = this.currentAdjuster;
        if (adjustment != null) {
            adjustment.setProgress(progress);
        }
        FilterAdapter filterAdapter2 = this.filterAdapter;
        if (!(filterAdapter2 == null || (selectedModel = filterAdapter2.getSelectedModel()) == null)) {
            selectedModel.setProgress(progress);
        }
        GPUImage gPUImage = this.gpuImage;
        if (gPUImage != null) {
            gPUImage.requestRender();
        }
        FilterSelectedListener filterSelectedListener = this.selectedFilterListener;
        if (filterSelectedListener != null) {
            GPUImage gPUImage2 = this.gpuImage;
            Bitmap c = gPUImage2 != null ? gPUImage2.getBitmapWithFilterApplied() : null;
            FilterAdapter filterAdapter3 = this.filterAdapter;
            filterSelectedListener.onFilterApplied(c, filterAdapter3 != null ? filterAdapter3.getSelectedModel() : null);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The parameter check throws on null, so the listener can be replaced but not cleared here.
     */
    public final void setOnSelectedFilterListener(FilterSelectedListener onSelectedFilterListener) {
        Intrinsics.checkParameterIsNotNull(onSelectedFilterListener, "onSelectedFilterListener");
        this.selectedFilterListener = onSelectedFilterListener;
    }

    /**
     * Replays rotateFlipOps on resultBitmap, loads the result into gpuImage, records index as
     * currentIndex and renders with the current group; null leaves everything as it is.
     */
    public final void setResultBitmap(Bitmap resultBitmap, int index) {
        if (resultBitmap != null) {
            Matrix matrix = new Matrix();
            int width = resultBitmap.getWidth();
            int height = resultBitmap.getHeight();
            float f = ((float) width) / 2.0f;
            float f2 = ((float) height) / 2.0f;
            // Each code is post-concatenated about the bitmap's centre, so operations apply in
            // list order: 1 rotates by 90 degrees and 2 mirrors left to right.
            for (Integer t : this.rotateFlipOps) {
                int intValue = t.intValue();
                if (intValue == 1) {
                    matrix.postRotate(90.0f, f, f2);
                } else if (intValue == 2) {
                    matrix.postScale(-1.0f, 1.0f, f, f2);
                }
            }
            GPUImage gPUImage = this.gpuImage;
            if (gPUImage != null) {
                // createBitmap sizes the output to the transformed bounds, so one rotation turns a
                // 400 x 300 source into 300 x 400; the final true turns on filtering while
                // resampling.
                gPUImage.setImage(Bitmap.createBitmap(resultBitmap, 0, 0, width, height, matrix, true));
            }
            this.currentIndex = index;
            this.filterGroup.updateMergedFilters();
            GPUImage gPUImage2 = this.gpuImage;
            if (gPUImage2 != null) {
                gPUImage2.setFilter(this.filterGroup);
            }
            GPUImage gPUImage3 = this.gpuImage;
            if (gPUImage3 != null) {
                gPUImage3.requestRender();
            }
            SeekBar seekBarFilter = (SeekBar) getCachedView(ViewIds.seekBarFilter);
            Intrinsics.checkExpressionValueIsNotNull(seekBarFilter, "seekBarFilter");
            // Bar and label stay hidden until a filter selection or refreshPreviewStages shows
            // them again.
            seekBarFilter.setVisibility(4);
            TextView tvProgress = (TextView) getCachedView(ViewIds.tvProgress);
            Intrinsics.checkExpressionValueIsNotNull(tvProgress, "tvProgress");
            tvProgress.setVisibility(4);
        }
    }

    /**
     * onApplyClicked fires on the done button. onFilterApplied receives the latest render, which
     * is null if gpuImage is null, and the selected model, which may also be null.
     */
    public interface FilterSelectedListener {
        void onApplyClicked();

        void onFilterApplied(Bitmap bitmap, FilterModel filterModel);
    }

    /**
     * Created on first use by getCachedView; keys are boxed view ids.
     */
    public HashMap viewCache;

    // Caches findViewById results by id.
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null result is stored as well, so a missing id is looked up again on every call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
