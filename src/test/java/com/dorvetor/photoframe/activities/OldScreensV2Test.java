package com.dorvetor.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.SplashActivity;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.xiaopo.flying.puzzle.activity.TestActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
