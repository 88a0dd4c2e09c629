package com.dorvetor.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.frame.FrameListActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Old screens of the app, kept in the build but reached from no menu: each opens and lays out its views. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensV1Test {

    @Test
    public void frameListOpensOnTheFavoritePageAndTheOnlineTabTurnsIt() {
        FrameListActivity frames = Robolectric.buildActivity(FrameListActivity.class).setup().get();
        ViewPager pager = frames.findViewById(R.id.viewPager);
        TextView favorite = frames.findViewById(R.id.tvFavorite);
        TextView online = frames.findViewById(R.id.tvOnline);
        assertEquals(2, pager.getAdapter().getCount());
        assertTrue(favorite.isSelected());

        online.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, pager.getCurrentItem());
        assertTrue(online.isSelected());
        assertTrue(!favorite.isSelected());
    }
}
