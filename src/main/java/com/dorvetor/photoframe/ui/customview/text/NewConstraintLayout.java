/*
 * A ConstraintLayout that runs a stored callback when the back key is released, before the input
 * method gets the key event. The callback is skipped when BuildUtils.isAtLeastT() is true. The
 * event is then passed to the superclass in every case, so normal pre-IME handling still runs.
 * Every constructor ends in the three-argument one.
 */
package com.dorvetor.photoframe.ui.customview.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.BuildUtils;

public final class NewConstraintLayout extends ConstraintLayout {
    /**
     * Run on each qualifying back-key release; when null, the key is just passed on.
     */
    public Function0 onBackKeyboardCallback;

    public NewConstraintLayout(Context context) {
        this(context, null, 0, 6, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Back key released (KEYCODE_BACK, ACTION_UP)
        if (!BuildUtils.isAtLeastT()
                && event != null
                && event.getKeyCode() == 4
                && event.getAction() == 1) {
            Function0 function0 = onBackKeyboardCallback;
            if (function0 != null) {
                function0.invoke();
            }
        }
        // The callback's outcome does not change this return value, so the callback never consumes
        // the key; the superclass result decides that.
        return super.dispatchKeyEventPreIme(event);
    }

    public final Function0 getOnBackKeyboardCallback() {
        return onBackKeyboardCallback;
    }

    public final void setOnBackKeyboardCallback(Function0 function0) {
        onBackKeyboardCallback = function0;
    }

    /**
     * Mask bits pick defaults: bit 2 replaces attributeSet with null and bit 4 replaces
     * defStyleAttr with 0. For example, the one-argument constructor passes 6, giving (context,
     * null, 0).
     */
    public NewConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public NewConstraintLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public NewConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
