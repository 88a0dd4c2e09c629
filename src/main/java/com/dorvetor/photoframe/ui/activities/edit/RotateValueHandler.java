/*
 * Receives the selected piece's rotation from loadRotation as a boxed number and shows it in the
 * rotation view.
 */
package com.dorvetor.photoframe.ui.activities.edit;

import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView;

import unnamed.ViewIds;
import unnamed.es0;
import unnamed.f91;
import unnamed.vc3;

public final class RotateValueHandler extends f91 implements es0 {
    public final EditorActivity activity;

    public RotateValueHandler(EditorActivity mActivity) {
        super(1);
        this.activity = mActivity;
    }

    @Override
    public Object j(Object aFloat) {
        invoke(((Number) aFloat).floatValue());
        return vc3.a;
    }

    /**
     * The number is converted to float before updateAngle is called, and the rotation view is
     * looked up through findViewCached on every call.
     */
    public final void invoke(float angle) {
        ((RotateLibView) activity.findViewCached(ViewIds.rotateLibView)).updateAngle(angle);
    }
}
