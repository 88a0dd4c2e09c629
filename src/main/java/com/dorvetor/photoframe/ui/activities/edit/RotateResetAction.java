/*
 * Reset callback that applyPuzzleLayoutFor passes to loadRotation. When run, it calls resetRotate
 * on the editor's rotation view.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import unnamed.cs0;
import unnamed.f91;
import unnamed.vc3;

public final class RotateResetAction extends f91 implements cs0 {
    public final EditorActivity activity;

    public RotateResetAction(EditorActivity mActivity) {
        super(0);
        this.activity = mActivity;
    }

    @Override
    public Object c() {
        invoke();
        return vc3.a;
    }

    public final void invoke() {
        activity.getRotateLibView().resetRotate();
    }
}
