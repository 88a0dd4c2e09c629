/*
 * ConstraintLayout that reports a released back key through onBackKeyboardCallback. It catches the
 * key in the pre-IME dispatch, so it sees the key even while a soft keyboard is showing.
 */
package com.dorvetor.photoframe.customview.text;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class NewConstraintLayout extends ConstraintLayout {

    /**
     * While this is null, the back key is not reported.
     */
    public Function0<Unit> onBackKeyboardCallback;

    public NewConstraintLayout(Context context) {
        this(context, null, 0);
    }

    public NewConstraintLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NewConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * The callback fires on key up only, so one press triggers it once. The event is still passed
     * to super unconsumed, so normal back handling continues afterward.
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent keyEvent) {
        // Back key released (KEYCODE_BACK, ACTION_UP)
        if (keyEvent != null && keyEvent.getKeyCode() == 4 && keyEvent.getAction() == 1) {
            Function0<Unit> callback = getOnBackKeyboardCallback();
            if (callback != null) {
                callback.invoke();
            }
        }
        return super.dispatchKeyEventPreIme(keyEvent);
    }

    public final Function0<Unit> getOnBackKeyboardCallback() {
        return this.onBackKeyboardCallback;
    }

    public final void setOnBackKeyboardCallback(Function0<Unit> callback) {
        this.onBackKeyboardCallback = callback;
    }
}
