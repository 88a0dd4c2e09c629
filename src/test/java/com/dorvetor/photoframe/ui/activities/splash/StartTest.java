/*
 * Launches the splash activity, moves the main looper five seconds ahead so its timed step runs,
 * and returns the class name of the activity it started. The first test uses the stored settings
 * as they are. The second first clears the flag that sends a launch to the language screen.
 */
package com.dorvetor.photoframe.ui.activities.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.settings.language.LanguageActivity;
import unnamed.PhotoSettings;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The launcher: the splash runs out and opens the language screen on a first launch, else home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void firstLaunchOpensLanguage() {
        assertEquals(LanguageActivity.class.getName(), screenAfterSplash());
    }

    @Test
    public void laterLaunchOpensHome() {
        // The language screen's confirm records this; a later launch goes straight home.
        PhotoSettings.getInstance(RuntimeEnvironment.getApplication()).setShowLanguageScreen(false);
        assertEquals(MainActivity.class.getName(), screenAfterSplash());
    }

    private String screenAfterSplash() {
        TestActivity splash = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Five seconds of looper time must cover the splash delay. If the delay were longer, no
        // intent would be started and assertNotNull would fail.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        return next.getComponent().getClassName();
    }
}
