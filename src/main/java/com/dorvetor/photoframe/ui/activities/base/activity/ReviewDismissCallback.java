/*
 * Rate dialog callback that takes a boolean result and records in PhotoSettings that the app is
 * not rated, along with the current time as the last rate time.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import unnamed.PhotoSettings;
import kotlin.Unit;

public final class ReviewDismissCallback extends Lambda implements Function1 {
    public final BaseSmallEditActivity activity;

    /**
     * rateResult is not read, so both writes happen whatever value the dialog passes.
     */
    public final void onResult(boolean rateResult) {
        PhotoSettings.getInstance(activity).setRated(false);
        PhotoSettings.getInstance(activity).setLastRateTime(System.currentTimeMillis());
    }

    @Override
    public Object invoke(Object o) {
        onResult((Boolean) o);
        return Unit.INSTANCE;
    }

    public ReviewDismissCallback(BaseSmallEditActivity activity) {
        super(1);
        this.activity = activity;
    }
}
