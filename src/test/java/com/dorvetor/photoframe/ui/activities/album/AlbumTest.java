/*
 * Walks the album the way a user does, from home to settings to album, building a fresh activity
 * chain for each visit. With no photos it expects the empty state. After three images are saved it
 * expects a date header plus three rows, opens the slideshow from one row and pages it, then
 * selects two images, deletes them through the confirm dialog and checks the files on disk.
 * waitForRows polls because the album's items arrive asynchronously, and row forces a fixed layout
 * so that view holders exist.
 */
package com.dorvetor.photoframe.ui.activities.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.settings.SettingsActivity;
import com.dorvetor.photoframe.ui.activities.slideshow.SlideShowActivity;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The album from settings: empty at first; three saved images under today's date; a slideshow; two deleted. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

    @Test
    public void albumShowsSavedImagesByDateOpensTheSlideshowAndDeletes() throws Exception {
        // Grants READ_MEDIA_IMAGES on the shadow application before any album opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        TestPhotos.noPhotos();
        AlbumActivity empty = openAlbum();
        assertEquals(View.VISIBLE, empty.getBinding().txtEmpty.getVisibility());
        assertEquals(View.GONE, empty.getBinding().rvLibrary.getVisibility());

        // Three images saved (oldest first); the album lists the newest first under today's date.
        List<String> saved = TestPhotos.addIn("PhotoFrame", 40, 40, Color.RED, Color.GREEN, Color.BLUE);
        AlbumActivity album = openAlbum();
        RecyclerView grid = album.getBinding().rvLibrary;
        // Four items: the date header at position 0, then the three images at positions 1 to 3.
        assertEquals(4, grid.getAdapter().getItemCount());
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        assertEquals(today, ((TextView) row(grid, 0).findViewById(R.id.tvAlbumDate)).getText().toString());

        // Tapping the second image opens the slideshow at it; it pages on to the next.
        row(grid, 2).performClick();
        Intent toSlides = shadowOf(album).getNextStartedActivity();
        assertEquals(1, toSlides.getIntExtra("KEY_POSITION", -1));
        SlideShowActivity slides = Robolectric.buildActivity(SlideShowActivity.class, toSlides).setup().get();
        ViewPager pager = slides.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(saved.get(1), slides.currentPath);
        // Slideshow index 0 is saved.get(2), 1 is saved.get(1) and 2 is saved.get(0), so paging to
        // 2 shows the oldest image.
        pager.setCurrentItem(2, false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, slides.position);
        assertEquals(saved.get(0), slides.currentPath);
        slides.finish();

        // A long press selects the newest image, a tap the next; both are deleted on confirm.
        row(grid, 1).performLongClick();
        row(grid, 2).performClick();
        assertEquals("2", album.getBinding().txtSelectedCount.getText().toString());
        album.getBinding().btnDelete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogConfirm).performClick();
        // Waits for exactly two items: the header and the one surviving image.
        waitForRows(album, 2);
        assertFalse(new File(saved.get(2)).exists());
        assertFalse(new File(saved.get(1)).exists());
        assertTrue(new File(saved.get(0)).exists());
        // Once the deletion finishes, the delete bar must be hidden.
        assertEquals(View.GONE, album.getBinding().clDelete.getVisibility());
    }

    /** Home, settings, album, as a user goes there; waits for the album's list. */
    private static AlbumActivity openAlbum() throws InterruptedException {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.getBinding().settingsImage.performClick();
        Intent toSettings = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup().get();
        settings.getBinding().tvAlbum.performClick();
        Intent toAlbum = shadowOf(settings).getNextStartedActivity();
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, toAlbum).setup().get();
        // A count of -1 accepts either the empty state or a non-empty list, since the first visit
        // expects no photos.
        waitForRows(album, -1);
        return album;
    }

    /** Waits until the album shows its list (of the given size), or when -1 any list or the empty state. */
    private static void waitForRows(AlbumActivity album, int count) throws InterruptedException {
        // Polls up to 500 rounds of 10 ms, then fails with an AssertionError.
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            boolean empty = album.getBinding().txtEmpty.getVisibility() == View.VISIBLE;
            if (count < 0 ? empty || !album.items.isEmpty() : album.items.size() == count) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the album's list did not arrive");
    }

    private static View row(RecyclerView grid, int position) {
        // The grid is measured and laid out at 480×2000 so that its rows are bound; without this,
        // findViewHolderForAdapterPosition could return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }
}
