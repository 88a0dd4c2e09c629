package com.dorvetor.photoframe.ui.activities.edit.mirror;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.ViewGroup;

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

/** Home, Mirror, one photo: mirrored left to right and saved, then top to bottom and saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorPhotoTest {

    @Test
    public void savedMirrorShowsTheHalfFlippedInTheChosenLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Red on the left, green on the right.
        String photo = TestPhotos.addSplit(60, 40, Color.RED, Color.GREEN);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clMirror).performClick();
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestPhotos.tap(picker, photo);
        Intent toMirror = shadowOf(picker).getNextStartedActivity();
        assertEquals(MirrorActivity.class.getName(), toMirror.getComponent().getClassName());
        MirrorActivity mirror = Robolectric.buildActivity(MirrorActivity.class, toMirror).setup().get();
        idle(50);

        // Left to right: each half-width tile shows the photo's middle (red | green); the right
        // tile is the left one flipped, so the image reads red, green, green, red.
        ViewGroup layouts = mirror.findViewById(R.id.mirrorLibView);
        layouts.getChildAt(1).performClick();
        mirror.findViewById(R.id.tvAction).performClick();
        Bitmap image = TestPhotos.saved(mirror);
        int w = image.getWidth();
        int h = image.getHeight();
        for (int x = 0; x < w / 2; x += 7) {
            assertEquals("column " + x, image.getPixel(x, h / 2), image.getPixel(w - 1 - x, h / 2));
        }
        assertEquals(Color.RED, image.getPixel(w / 8, h / 2));
        assertEquals(Color.GREEN, image.getPixel(3 * w / 8, h / 2));
        assertEquals(Color.GREEN, image.getPixel(5 * w / 8, h / 2));
        assertEquals(Color.RED, image.getPixel(7 * w / 8, h / 2));

        // Top to bottom: full-width tiles, the lower one flipped upside down: red left, green
        // right in both.
        layouts.getChildAt(2).performClick();
        mirror.findViewById(R.id.tvAction).performClick();
        image = TestPhotos.saved(mirror);
        assertEquals(Color.RED, image.getPixel(w / 8, h / 4));
        assertEquals(Color.GREEN, image.getPixel(7 * w / 8, h / 4));
        assertEquals(Color.RED, image.getPixel(w / 8, 3 * h / 4));
        assertEquals(Color.GREEN, image.getPixel(7 * w / 8, 3 * h / 4));
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
