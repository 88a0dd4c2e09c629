/*
 * Exercises the photo picker reached from home's buttons, using photos added with TestPhotos.
 * openPicker builds home, clicks a button, checks that the started intent targets the picker and
 * builds it. tap lays out the grid and clicks one cell. idle alternates short sleeps with 100 ms
 * of looper time so gallery loads reach the screen. The tests cover picks passed to each editor in
 * tap order, a single pick returned as a result, the 15-photo limit, the long-press preview and an
 * empty gallery.
 */
package com.dorvetor.photoframe.ui.activities.selected;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity;
import com.dorvetor.photoframe.ui.activities.edit.edit.EditorActivity;
import com.dorvetor.photoframe.ui.activities.edit.freestyle.FreeStyleActivity;
import com.dorvetor.photoframe.ui.activities.edit.mirror.MirrorActivity;
import com.dorvetor.photoframe.ui.activities.edit.stitch.StitchActivity;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The photo picker, opened from home's buttons: albums and photos of the device, a pick, the editor. */
@RunWith(RobolectricTestRunner.class)
public class PickPhotosTest {
    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test so the picker can list the device photos.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void threePhotosOpenEachEditorInOrder() {
        List<String> paths = TestPhotos.add(60, 40, Color.RED, Color.GREEN, Color.BLUE);
        // Newest first in the grid, after the camera tile: blue, green, red.
        List<String> picked = Arrays.asList(paths.get(0), paths.get(2), paths.get(1));
        Object[][] modes = {
            {R.id.clCollage, CollageActivity.class},
            {R.id.clFreeStyle, FreeStyleActivity.class},
            {R.id.clStitch, StitchActivity.class},
        };
        for (Object[] mode : modes) {
            MultiSelectedActivity picker = openPicker((Integer) mode[0]);
            RecyclerView albums = picker.findViewById(R.id.rvAlbum);
            assertEquals(2, albums.getAdapter().getItemCount()); // Recent and Camera
            // Both albums count all three photos.
            assertEquals("3", albumCount(albums, 0));
            assertEquals("3", albumCount(albums, 1));
            // Three photos plus the camera tile at position 0.
            assertEquals(4, grid(picker).getAdapter().getItemCount());
            tap(picker, 3);
            tap(picker, 1);
            tap(picker, 2);
            picker.findViewById(R.id.tvAction).performClick();
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(((Class<?>) mode[1]).getName(), next.getComponent().getClassName());
            // The paths arrive in tap order, not grid order.
            assertEquals(picked, next.getStringArrayListExtra("key_path_list"));
        }
        // The one-photo editors move on at the first tap.
        for (Object[] mode : new Object[][] {{R.id.clEditor, EditorActivity.class}, {R.id.clMirror, MirrorActivity.class}}) {
            MultiSelectedActivity picker = openPicker((Integer) mode[0]);
            // Position 2 is green, paths.get(1), which the single-photo editor receives as
            // EXTRA_PATH.
            tap(picker, 2);
            Intent next = shadowOf(picker).getNextStartedActivity();
            assertEquals(((Class<?>) mode[1]).getName(), next.getComponent().getClassName());
            assertEquals(paths.get(1), next.getStringExtra("EXTRA_PATH"));
        }
    }

    @Test
    public void onePhotoGoesBackToTheCaller() {
        List<String> paths = TestPhotos.add(60, 40, Color.RED, Color.GREEN);
        // Built directly with GO_TO 3. With only red and green added, grid position 2 is red,
        // paths.get(0).
        Intent intent = new Intent(app, MultiSelectedActivity.class).putExtra("GO_TO", 3);
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class, intent).setup().get();
        idle();
        tap(picker, 2);
        assertTrue(picker.isFinishing());
        // The pick comes back as RESULT_OK with the path in the result intent, and the picker
        // finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(paths.get(0), shadowOf(picker).getResultIntent().getStringExtra("EXTRA_PATH"));
    }

    @Test
    public void aPhotoPastTheMaximumIsRefused() {
        TestPhotos.add(60, 40, Color.RED, Color.GREEN, Color.BLUE);
        MultiSelectedActivity picker = openPicker(R.id.clFreeStyle); // free style takes up to 15
        for (int i = 0; i < 15; i++) {
            // Fifteen taps cycle through positions 1, 2 and 3, so each photo is picked five times;
            // repeated picks count toward the limit.
            tap(picker, 1 + i % 3);
        }
        assertEquals("(15/15)  " + app.getString(R.string.txt_count_photo_collage), count(picker));
        // The sixteenth tap shows the limit toast and leaves the count at 15.
        tap(picker, 1);
        assertEquals(app.getString(R.string.msg_max_image_15), ShadowToast.getTextOfLatestToast());
        assertEquals("(15/15)  " + app.getString(R.string.txt_count_photo_collage), count(picker));
    }

    @Test
    public void aNewPreviewStaysWhileTheLastOneIsClosing() {
        TestPhotos.add(60, 40, Color.RED, Color.GREEN);
        MultiSelectedActivity picker = openPicker(R.id.clCollage);
        View cell = grid(picker).findViewHolderForAdapterPosition(1).itemView;
        View preview = picker.getBinding().imagePreview;
        cell.performLongClick();
        // An ACTION_UP between the two long presses closes the first preview; after idling, the
        // second press's preview must still be visible.
        cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0f, 0f, 0));
        cell.performLongClick();
        idle();
        assertEquals(View.VISIBLE, preview.getVisibility());
    }

    @Test
    public void noPhotosShowsTheEmptyRecentAlbum() {
        TestPhotos.noPhotos();
        MultiSelectedActivity picker = openPicker(R.id.clCollage);
        RecyclerView albums = picker.findViewById(R.id.rvAlbum);
        // Only the Recent album is listed when there are no photos.
        assertEquals(1, albums.getAdapter().getItemCount());
        assertEquals(1, grid(picker).getAdapter().getItemCount()); // the camera tile alone
        assertEquals(app.getString(R.string.text_recent),
                ((android.widget.TextView) picker.findViewById(R.id.tvTitle)).getText().toString());
    }

    private MultiSelectedActivity openPicker(int homeButton) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(homeButton).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MultiSelectedActivity.class.getName(), intent.getComponent().getClassName());
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class, intent).setup().get();
        idle();
        return picker;
    }

    private static RecyclerView grid(MultiSelectedActivity picker) {
        return picker.findViewById(R.id.rvAlbumDetail);
    }

    private static String albumCount(RecyclerView albums, int position) {
        // Measure and layout create the view holders so the count text can be read.
        albums.measure(0, 0);
        albums.layout(0, 0, 480, 800);
        return ((android.widget.TextView) albums.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tvCount)).getText().toString();
    }

    private static String count(MultiSelectedActivity picker) {
        return picker.getBinding().tvCount.getText().toString();
    }

    /** Taps the grid cell at [position] (0 is the camera tile). */
    private static void tap(MultiSelectedActivity picker, int position) {
        RecyclerView grid = grid(picker);
        // Exact 480 by 800 specs give the grid room to bind the cells that the tests tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Lets the gallery's background loads finish and their results reach the screen. */
    private static void idle() {
        // 20 rounds of a 20 ms sleep followed by 100 ms of looper time: about 0.4 s of real time
        // and 2 s of looper time.
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The checked InterruptedException is rethrown unchecked, so callers need no
                // throws clause.
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
