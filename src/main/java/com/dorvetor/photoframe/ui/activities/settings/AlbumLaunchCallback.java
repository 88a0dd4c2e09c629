/*
 * A one-argument Kotlin function given to SettingsActivity.checkPermission as the result callback.
 * Called with true, it starts AlbumActivity from the settings screen with the same flags the
 * screen's other navigation uses. Called with false, it does nothing.
 */
package com.dorvetor.photoframe.ui.activities.settings;

import android.content.Intent;

import com.dorvetor.photoframe.ui.activities.album.AlbumActivity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class AlbumLaunchCallback extends Lambda implements Function1 {
    public final SettingsActivity activity;

    public AlbumLaunchCallback(SettingsActivity settingsActivity) {
        super(1);
        this.activity = settingsActivity;
    }

    public final void openAlbumIfGranted(boolean granted) {
        if (granted) {
            Intent intent = new Intent(this.activity, (Class<?>) AlbumActivity.class);
            intent.addFlags(603979776);
            this.activity.startActivity(intent);
        }
    }

    @Override
    public Object invoke(Object obj) {
        // Function1 entry point: unboxes the Boolean argument, acts on it, and returns Unit as the
        // Kotlin function contract requires.
        openAlbumIfGranted(((Boolean) obj).booleanValue());
        return Unit.INSTANCE;
    }
}
