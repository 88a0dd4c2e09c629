package com.dorvetor.photoframe.activities.collagev3;

import com.dorvetor.photoframe.customview.FilterItemLibViewV2;

import unnamed.FilterType;
import unnamed.ViewIds;
import unnamed.gw6;
import unnamed.vt6;
import unnamed.xw6;
import unnamed.yw6;

/**
 * Bound to one position at construction; every filter type received is applied to that same
 * position.
 */
public final class ApplyFilterTypeLambda extends yw6 implements gw6<FilterType, vt6> {
    public final CollageActivityV3 collageActivity;
    public final int position;

    @Override
    public Object c(Object arg) {
        this.applyFilterType((FilterType)arg);
        return vt6.a;
    }

    /**
     * The type is stored for the position before applyFilters runs, so the reapplied filters
     * include it.
     */
    public final void applyFilterType(FilterType filterType) {
        xw6.e(filterType, "filterType");
        ((FilterItemLibViewV2)this.collageActivity.findViewById(ViewIds.filterItemLibViewV3)).setFilterType(this.position, filterType);
        ((FilterItemLibViewV2)this.collageActivity.findViewById(ViewIds.filterItemLibViewV3)).applyFilters();
    }

    public ApplyFilterTypeLambda(CollageActivityV3 collageActivity, int position) {
        super(1);
        this.collageActivity = collageActivity;
        this.position = position;
    }
    
}
