/*
 * No-argument callback passed to the rate dialog; when invoked it opens the app store for the
 * activity and then stores the rated flag as true in its prefs.
 */
package com.dorvetor.photoframe.ui.activities.base;

import unnamed.Callback0;
import unnamed.LambdaBase;
import unnamed.PrefsKt;
import unnamed.StoreLauncher;
import unnamed.Unit;

public final class ShareCancelHandler extends LambdaBase implements Callback0 {

    public final BaseSmallActivityEdit activity;

    @Override
    public Object invoke() {
        onConfirm();
        return Unit.INSTANCE;
    }

    public ShareCancelHandler(BaseSmallActivityEdit activity) {
        super(0);

        this.activity = activity;
    }

    public final void onConfirm() {
        StoreLauncher.INSTANCE.openStore(activity);
        PrefsKt.getPrefs(activity).setRated(true);
    }

}
