/*
 * A Kotlin function given to the resolution dialog factory. invoke unboxes the chosen Boolean and
 * passes it with the activity to SettingsActivity.applyResolutionSetting, which only rewrites the
 * resolution label text.
 */
package com.dorvetor.photoframe.ui.activities.settings;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class ResolutionCallback extends Lambda implements Function1 {
    public final SettingsActivity activity;

    public ResolutionCallback(SettingsActivity settingsActivity) {
        super(1);
        this.activity = settingsActivity;
    }

    public final void applyResolution(boolean highResolution) {
        SettingsActivity.applyResolutionSetting(this.activity, highResolution);
    }

    @Override
    public Object invoke(Object obj) {
        // The Boolean cast expects the factory to call back with a Boolean, and Unit is returned
        // to satisfy Function1.
        applyResolution(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
