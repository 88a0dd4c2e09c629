/*
 * Callback given to the filter dialog when several inputs may be filtered. When run, it asks the
 * editor to reload after filtering and passes on whether more than one input was filtered.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import unnamed.cs0;
import unnamed.f91;
import unnamed.vc3;

public final class ReloadAfterFilterAction extends f91 implements cs0 {
    public final EditorActivity activity;
    public final boolean isMultiple;

    public ReloadAfterFilterAction(EditorActivity mActivity, boolean isMultipleFilter) {
        super(0);
        this.activity = mActivity;
        this.isMultiple = isMultipleFilter;
    }

    @Override
    public Object c() {
        invoke();
        return vc3.a;
    }

    public final void invoke() {
        activity.reloadAfterFilter(isMultiple);
    }
}
