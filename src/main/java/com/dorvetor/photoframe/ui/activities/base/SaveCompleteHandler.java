/*
 * Callback passed to the rate dialog; when invoked it stores a rated flag of false and the current
 * time as the last rate time in the activity's prefs.
 */
package com.dorvetor.photoframe.ui.activities.base;

import unnamed.Callback1;
import unnamed.LambdaBase;
import unnamed.PrefsKt;
import unnamed.Unit;

public final class SaveCompleteHandler extends LambdaBase implements Callback1 {

    public final BaseSmallActivityEdit activity;

    public SaveCompleteHandler(BaseSmallActivityEdit activity) {
        super(1);

        this.activity = activity;
    }

    public final void onResult(boolean value) {
        PrefsKt.getPrefs(activity).setRated(false);
        PrefsKt.getPrefs(activity).setLastRateTime(System.currentTimeMillis());
    }

    @Override
    public Object invoke(Object result) {
        // A null result throws on unboxing; true and false are treated alike.
        onResult((Boolean) result);
        return Unit.INSTANCE;
    }

}
