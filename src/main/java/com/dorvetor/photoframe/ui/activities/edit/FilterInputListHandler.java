/*
 * Opens the filter dialog for every filter input that the template collected when the layout panel
 * is open and no piece is selected.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import java.util.List;

import unnamed.FilterDialog;
import com.vn.filtersdk.entities.FilterInputSource;
import unnamed.es0;
import unnamed.f91;
import unnamed.rr;
import unnamed.t41;
import unnamed.vc3;

public final class FilterInputListHandler extends f91 implements es0 {
    public final EditorActivity activity;

    public FilterInputListHandler(EditorActivity mActivity) {
        super(1);
        this.activity = mActivity;
    }

    @Override
    public Object j(Object input) {
        invoke((List<FilterInputSource>) input);
        return vc3.a;
    }

    /**
     * Binds the element that rr.F takes from the list and opens the dialog in multiple mode when
     * the list has more than one entry. For a list of three, isMultipleFilter is true, bindInput
     * receives false and ReloadAfterFilterAction later reloads with true.
     */
    public final void invoke(List<FilterInputSource> filterInputSourceList) {
        t41.g(filterInputSourceList, "filterInputSourceList");
        boolean isMultipleFilter = filterInputSourceList.size() > 1;

        activity.getFilterController().bindInput((FilterInputSource) rr.F(filterInputSourceList), !isMultipleFilter);

        FilterDialog.Companion.show(isMultipleFilter, activity.getFilterController(), new ReloadAfterFilterAction(activity, isMultipleFilter));
    }
}
