/*
 * Callback for the single-input filter dialog. When run, it reloads the editor after filtering
 * with the multiple flag fixed to false.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import unnamed.cs0;
import unnamed.f91;
import unnamed.vc3;

public final class ResetAfterFilterAction extends f91 implements cs0 {
    public final EditorActivity activity;

    public ResetAfterFilterAction(EditorActivity mActivity) {
        super(0);
        this.activity = mActivity;
    }

    @Override
    public Object c() {
        invoke();
        return vc3.a;
    }

    public final void invoke() {
        activity.reloadAfterFilter(false);
    }
}
