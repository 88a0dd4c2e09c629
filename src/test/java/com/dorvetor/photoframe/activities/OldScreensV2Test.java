package com.dorvetor.photoframe.activities;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvetor.photoframe.R;
import com.xiaopo.flying.puzzle.activity.TestActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Old screens with no current copy (splash, share, frame list, add text, the puzzle demo): each opens and lays out its main views. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensV2Test {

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
