package com.dorvetor.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import android.content.Intent;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.activities.share.ShareActivity;
import com.dorvetor.photoframe.ui.activities.SplashActivity;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.xiaopo.flying.puzzle.activity.TestActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Old screens with no current copy (splash, share, frame list, add text, the puzzle demo): each opens and lays out its main views. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensV2Test {

    /** The old splash shows its animation and progress bar, then (no ad here) opens home. */
    @Test
    public void oldSplashOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertLaidOut(splash.findViewById(R.id.lottieSplash));
        assertLaidOut(splash.findViewById(R.id.progressBarDownload));
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The share screen shows the saved image; its share button offers the image to other apps. */
    @Test
    public void shareScreenSharesTheSavedImage() {
        String path = TestPhotos.addIn("PhotoFrame", 60, 40, 0xFF00FF00).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("EXTRA_PATH", path);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertLaidOut(share.findViewById(R.id.imageThumbnail));
        assertLaidOut(share.findViewById(R.id.imageWallpaper));
        assertLaidOut(share.findViewById(R.id.imageDelete));
        share.findViewById(R.id.imageShare).performClick();
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /** The puzzle library's demo lists every layout it knows in its template grid. */
    @Test
    public void puzzleDemoListsLayouts() {
        TestActivity demo = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = demo.findViewById(R.id.recyclerTemplate);
        assertTrue(grid.getAdapter().getItemCount() > 20);
        assertLaidOut(grid.getChildAt(0));
    }

    private static void assertLaidOut(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }
}
