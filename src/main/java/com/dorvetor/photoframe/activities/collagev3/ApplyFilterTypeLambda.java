/*
 * Kotlin function object that, given a filter type, selects it at the captured position in the
 * activity's filter library view and then refreshes that view's preview.
 */
package com.dorvetor.photoframe.activities.collagev3;

import com.dorvetor.photoframe.customview.FilterItemLibViewV2;

import unnamed.FilterType;
import unnamed.ViewIds;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ApplyFilterTypeLambda extends Lambda implements Function1 {
    public final CollageActivityV3 collageActivity;
    public final int position;

    @Override
    public Object invoke(Object arg) {
        // A null argument fails the not-null check in applyFilterType and throws.
        this.applyFilterType((FilterType)arg);
        return Unit.INSTANCE;
    }

    public final void applyFilterType(FilterType filterType) {
        // The view is looked up by id on each call, and selectFilter runs before refreshPreview.
        Intrinsics.checkNotNullParameter(filterType, "filterType");
        ((FilterItemLibViewV2)this.collageActivity.findViewById(ViewIds.filterItemLibViewV3)).selectFilter(this.position, filterType);
        ((FilterItemLibViewV2)this.collageActivity.findViewById(ViewIds.filterItemLibViewV3)).refreshPreview();
    }

    public ApplyFilterTypeLambda(CollageActivityV3 collageActivity, int position) {
        super(1);
        this.collageActivity = collageActivity;
        this.position = position;
    }
    
}
