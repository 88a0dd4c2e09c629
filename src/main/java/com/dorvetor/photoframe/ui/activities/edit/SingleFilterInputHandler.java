/*
 * Opens the filter dialog for the single filter input of the selected piece. applyPuzzleLayoutFor
 * uses it when the layout panel is open.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import unnamed.FilterDialog;
import com.vn.filtersdk.entities.FilterInputSource;
import unnamed.es0;
import unnamed.f91;
import unnamed.t41;
import unnamed.vc3;

public final class SingleFilterInputHandler extends f91 implements es0 {
    public final EditorActivity activity;

    public SingleFilterInputHandler(EditorActivity mActivity) {
        super(1);
        this.activity = mActivity;
    }

    @Override
    public Object j(Object input) {
        invoke((FilterInputSource) input);
        return vc3.a;
    }

    /**
     * The input is bound with true and the dialog is opened with false, the single-input settings.
     * Afterwards, ResetAfterFilterAction reloads with the multiple flag set to false.
     */
    public final void invoke(FilterInputSource filterInput) {
        t41.g(filterInput, "filterInput");

        activity.getFilterController().bindInput(filterInput, true);

        FilterDialog.Companion.show(false, activity.getFilterController(), new ResetAfterFilterAction(activity));
    }
}
