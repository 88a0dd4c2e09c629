package com.obrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.obrerex.fotogrids.multiimagepicker.GalleryActivity;
import com.obrerex.fotogrids.multiimagepicker.GalleryActivityLandscape;
import com.obrerex.photogridbuilder.facebookcover.customgridview.FacebookGridActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The other app's screens (com.obrerex), each opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppScreensTest {

    private static AdapterView<?> photoGrid(Activity activity) {
        LinearLayout photos = activity.findViewById(R.id.layoutGalleryPhoto);
        return (AdapterView<?>) photos.getChildAt(0);
    }

    private static void tap(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryPicksPhotosAndHandsThemBack() {
        List<String> photos = TestPhotos.add(30, 30, Color.RED, Color.GREEN, Color.BLUE);
        Intent intent = new Intent().putExtra("multi_selection", true).putExtra("max", 2);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        AdapterView<?> grid = photoGrid(gallery);
        assertEquals(3, grid.getAdapter().getCount());
        // Newest first; the third tap is over the maximum of two.
        tap(grid, 0);
        tap(grid, 2);
        tap(grid, 1);
        assertEquals("2 photos selected",
                ((TextView) gallery.findViewById(R.id.textview_photo_counter)).getText().toString());
        AdapterView<?> picked = gallery.findViewById(R.id.hListView1);
        assertEquals(2, picked.getAdapter().getCount());
        gallery.findViewById(R.id.scollBottom).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(List.of(photos.get(2), photos.get(0)),
                shadowOf(gallery).getResultIntent().getStringArrayListExtra("arrayImage"));
    }

    @Test
    public void coverGridOpensTheLandscapeGalleryForItsPhotos() {
        TestPhotos.add(30, 30, Color.RED, Color.GREEN, Color.BLUE);
        FacebookGridActivity covers = Robolectric.buildActivity(FacebookGridActivity.class).setup().get();
        GridView grid = covers.findViewById(R.id.gridView1);
        assertEquals(9, grid.getAdapter().getCount());
        grid.getChildAt(4).performClick();
        Intent toGallery = shadowOf(covers).getNextStartedActivity();
        assertEquals(GalleryActivityLandscape.class.getName(), toGallery.getComponent().getClassName());

        GalleryActivityLandscape gallery = Robolectric.buildActivity(GalleryActivityLandscape.class, toGallery).setup().get();
        assertEquals("Pick 3 photos for this cover",
                ((TextView) gallery.findViewById(R.id.textViewActivityStickerInfoSticker)).getText().toString());
        AdapterView<?> photos = photoGrid(gallery);
        tap(photos, 0);
        tap(photos, 1);
        gallery.findViewById(R.id.scollBottom).performClick();
        assertTrue(!gallery.isFinishing());
        tap(photos, 2);
        gallery.findViewById(R.id.scollBottom).performClick();
        assertEquals(4, shadowOf(gallery).getResultIntent().getIntExtra("position", -1));
        assertEquals(3, shadowOf(gallery).getResultIntent().getStringArrayListExtra("arrayImage").size());
    }
}
