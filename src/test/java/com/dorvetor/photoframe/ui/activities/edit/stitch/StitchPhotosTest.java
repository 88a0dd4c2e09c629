/*
 * Drives the stitch flow from home through the photo picker to the stitch screen, then checks the
 * saved image. openPicker grants storage permissions, builds home, clicks its stitch button and
 * builds the picker from the intent home started. The test then picks photos by path through
 * TestPhotos, presses the action button and reads the saved bitmap. idle alternates main-looper
 * idling with short real sleeps so that work finishing on other threads can post its results.
 */
package com.dorvetor.photoframe.ui.activities.edit.stitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


/** Home, Stitch: three photos joined top to bottom and saved; one photo alone is refused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StitchPhotosTest {

    @Test
    public void threePhotosAreSavedOneBelowTheOther() throws Exception {
        // Three one-colour photos of width 40 and heights 30, 50 and 20; each call adds one photo
        // and get(0) takes its path.
        String red = TestPhotos.add(40, 30, Color.RED).get(0);
        String green = TestPhotos.add(40, 50, Color.GREEN).get(0);
        String blue = TestPhotos.add(40, 20, Color.BLUE).get(0);
        MultiSelectedActivity picker = openPicker();

        // One photo alone: the picker refuses to go on.
        TestPhotos.tap(picker, red);
        picker.findViewById(R.id.tvAction).performClick();
        // No activity was started, so the picker stayed on the screen with the single photo.
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals(picker.getString(R.string.noti_min_stitch_photo), ShadowToast.getTextOfLatestToast());

        // Two more picks make three photos, so the action button now moves on.
        TestPhotos.tap(picker, green, blue);
        picker.findViewById(R.id.tvAction).performClick();
        Intent toStitch = shadowOf(picker).getNextStartedActivity();
        assertEquals(StitchActivity.class.getName(), toStitch.getComponent().getClassName());
        StitchActivity stitch = Robolectric.buildActivity(StitchActivity.class, toStitch).setup().get();
        // 50 rounds of idling with 10 ms sleeps, at least half a second of real time, let the
        // stitch screen load the photos before saving.
        idle(50);
        stitch.findViewById(R.id.tvAction).performClick();
        Bitmap image = TestPhotos.saved(stitch);
        // Each photo is scaled to the common width: heights 30, 50, 20 at width 40.
        float s = image.getWidth() / 40f;
        // The expected height is 30+50+20 = 100 source rows times s. For example, with s = 2 it is
        // 200, and the check allows 2 pixels for rounding.
        assertEquals(Math.round(100 * s), image.getHeight(), 2);
        // Each band is sampled at its middle row: red spans 0–30 so 15, green 30–80 so 55, blue
        // 80–100 so 90, each times s.
        assertEquals(Color.RED, image.getPixel(image.getWidth() / 2, Math.round(15 * s)));
        assertEquals(Color.GREEN, image.getPixel(image.getWidth() / 2, Math.round(55 * s)));
        assertEquals(Color.BLUE, image.getPixel(image.getWidth() / 2, Math.round(90 * s)));
    }

    static MultiSelectedActivity openPicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clStitch).performClick();
        return Robolectric.buildActivity(MultiSelectedActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            // Each round runs the pending main-looper tasks and then sleeps 10 ms, so results from
            // other threads can be posted before the next round.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
