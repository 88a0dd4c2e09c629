/*
 * Syncs the filter panel to a filter reported by the template. It clears the presenter's filter
 * state, switches off the apply-to-all mode, restores the panel from the given GpuFilter and
 * reopens its filter tab.
 */
package com.dorvetor.photoframe.activities.collage;

import com.dorvetor.photoframe.customview.FilterLibView;

import unnamed.Function1;
import unnamed.FunctionBase;
import unnamed.GpuFilter;
import unnamed.Unit;
import unnamed.ViewIds;

public final class FilterSelectedCallback extends FunctionBase implements Function1 {
    public final CollageActivity activity;

    public FilterSelectedCallback(CollageActivity activity) {
        super(1);
        this.activity = activity;
    }

    public final void applyFilterSelected(GpuFilter gpuDataFilter) {
        // Created in applyPuzzleLayout for taps on a piece while the filter panel is visible.
        CollageActivity.getPresenter(activity)
                .clearFilterState();
        ((FilterLibView) activity.findViewById(ViewIds.filterLibView)).setFilterAll(false);
        ((FilterLibView) activity.findViewById(ViewIds.filterLibView))
                .restoreState(gpuDataFilter);
        ((FilterLibView) activity.findViewById(ViewIds.filterLibView))
                .restoreFilterTab();
    }

    @Override
    public Unit invoke(Object p1) {
        applyFilterSelected((GpuFilter) p1);
        return Unit.INSTANCE;
    }
}
