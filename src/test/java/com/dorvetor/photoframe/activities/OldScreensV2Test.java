/*
 * Drives each legacy screen through Robolectric by building the activity with setup() and then
 * checking its main views with assertLaidOut, which requires a view to exist, be shown and have a
 * non-zero size. Database inserts, Room queries and image loading finish asynchronously, so
 * several tests poll in a bounded loop of short sleeps plus main-looper idles before they assert.
 * The collage tests share three helpers: openCollageV3 for a two-photo collage, touch for
 * synthetic gestures, and colorAt for reading pixels of a captured or saved bitmap at puzzle-view
 * coordinates.
 */
package com.dorvetor.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.xiaopo.flying.puzzle.view.SquarePuzzleView;
import java.util.List;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import unnamed.CollagePiece;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dorvetor.photoframe.activities.text.AddTextActivity;
import com.dorvetor.photoframe.activities.collagev3.CollageActivityV3;
import com.dorvetor.photoframe.activities.collagev3.TemplateViewV3;
import java.util.ArrayList;
import java.io.File;
import org.robolectric.shadows.ShadowActivity;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ShadowGPUImage;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.activities.framelist.FrameListActivityV2;
import com.dorvetor.photoframe.activities.share.ShareActivity;
import com.dorvetor.photoframe.api.database.FrameDatabase;
import com.dorvetor.photoframe.api.model.frame.FrameCategory;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager2.widget.ViewPager2;
import java.util.Arrays;
import java.util.List;
import com.dorvetor.photoframe.api.model.frames.Frames;
import unnamed.FrameFragment;
import java.util.concurrent.Executors;
import com.dorvetor.photoframe.ui.activities.SplashActivity;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.xiaopo.flying.puzzle.activity.TestActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Old screens with no current copy (splash, share, frame list, add text, the V1 collage, the puzzle demo): each opens and lays out its main views. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensV2Test {

    /** The old splash shows its animation and progress bar, then (no ad here) opens home. */
    @Test
    public void oldSplashOpensHome() {
        // setup() runs create, start and resume and makes the window visible, so views are
        // measured and laid out before they are checked.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertLaidOut(splash.findViewById(R.id.lottieSplash));
        assertLaidOut(splash.findViewById(R.id.progressBarDownload));
        // Advancing the main looper's clock by 4 seconds lets the splash's delayed handoff run;
        // getNextStartedActivity then returns the intent it started, and a null there would fail
        // as a NullPointerException.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(),
                Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /** The share screen shows the saved image; its share button offers the image to other apps. */
    @Test
    public void shareScreenSharesTheSavedImage() {
        // A 60×40 image is created in the "PhotoFrame" folder; its first path is passed to the
        // share screen as EXTRA_PATH.
        String path = TestPhotos.addIn("PhotoFrame", 60, 40, 0xFF00FF00).get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("EXTRA_PATH", path);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        // Runs whatever setup posted to the main looper before the views are checked.
        ShadowLooper.idleMainLooper();
        assertLaidOut(share.findViewById(R.id.imageThumbnail));
        assertLaidOut(share.findViewById(R.id.imageWallpaper));
        assertLaidOut(share.findViewById(R.id.imageDelete));
        share.findViewById(R.id.imageShare).performClick();
        // The share button starts a chooser that wraps the real intent, so the send action is read
        // from the chooser's EXTRA_INTENT rather than from the chooser itself.
        Intent chooser = Shadows.shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }

    /**
     * The old frame list shows a tab per frame category on the device, opens on the asked one and
     * lists that category's frames on the device there.
     */
    @Test
    public void frameListOpensOnTheAskedCategoryWithItsFrames() throws Exception {
        // Two categories are stored: "All" with no id, and "Love" with id 7 and priority 1. So two
        // tabs are expected, and the asked id 7 should land on page index 1.
        FrameCategory all = new FrameCategory();
        all.setName("All");
        FrameCategory love = new FrameCategory();
        love.setFrameCategoryId("7");
        love.setName("Love");
        love.setPriority(1);
        // The insert runs on an executor thread, and get() blocks until it finishes, rethrowing
        // any failure as an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> FrameDatabase.getInstance(RuntimeEnvironment.getApplication())
                .frameCategoryDao().insertAll(Arrays.asList(all, love))).get();
        List<Frames> onDevice = new ArrayList<>();
        // Three frames, device0 to device2, are created: two in category 7 and one in 8. The
        // category-7 page must therefore list exactly 2 items, which proves it filters by
        // category.
        for (String category : new String[]{"7", "7", "8"}) {
            Frames frame = new Frames();
            frame.setFrameId("device" + onDevice.size());
            frame.setCategoriesIds(Arrays.asList(category));
            onDevice.add(frame);
        }
        Executors.newSingleThreadExecutor().submit(() -> FrameDatabase.getInstance().framesDao().insertAll(onDevice)).get();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FrameListActivityV2.class).putExtra("frame_category_id", "7");
        FrameListActivityV2 frames = Robolectric.buildActivity(FrameListActivityV2.class, intent).setup().get();
        TabLayout tabs = frames.findViewById(R.id.tabLayout);
        // Polls at most 50 times with 100 ms sleeps, about 5 seconds, and stops as soon as two
        // tabs exist.
        for (int i = 0; i < 50 && tabs.getTabCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, tabs.getTabCount());
        assertEquals(1, ((ViewPager2) frames.findViewById(R.id.viewPagerFrame)).getCurrentItem());
        assertLaidOut(frames.findViewById(R.id.viewPagerFrame));
        assertLaidOut(tabs.getTabAt(1).getCustomView());
        // Picks, out of every fragment the manager holds, the one whose categoryId is 7; get()
        // throws NoSuchElementException if none matches.
        FrameFragment page = (FrameFragment) frames.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FrameFragment && "7".equals(((FrameFragment) f).categoryId)).findFirst().get();
        for (int i = 0; i < 50 && page.getRecyclerView().getAdapter().getItemCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(2, page.getRecyclerView().getAdapter().getItemCount());
        // Child 1 is the second row, so this checks that the last of the two frames really has a
        // size.
        assertLaidOut(page.getRecyclerView().getChildAt(1));
    }

    /** The old add-text screen mirrors the typed text in its preview and returns the preview saved as a PNG. */
    @Test
    public void addTextReturnsTheTypedTextAsImage() {
        AddTextActivity addText = Robolectric.buildActivity(AddTextActivity.class).setup().get();
        ((EditText) addText.findViewById(R.id.edtContent)).setText("Hello");
        // Idles so that any update posted after the text change reaches the preview before it is
        // read.
        ShadowLooper.idleMainLooper();
        TextView preview = addText.findViewById(R.id.txtContent);
        assertEquals("Hello", preview.getText().toString());
        assertLaidOut(preview);
        assertLaidOut(addText.findViewById(R.id.segmentViewText));
        ViewGroup toolbar = addText.findViewById(R.id.toolbar);
        // The done action is taken as the toolbar's last child, and its text_done label is checked
        // before the click; the cast assumes that child is a TextView.
        View done = toolbar.getChildAt(toolbar.getChildCount() - 1);
        assertEquals(addText.getString(R.string.text_done), ((TextView) done).getText().toString());
        done.performClick();
        ShadowActivity shadow = Shadows.shadowOf(addText);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // No idle follows the click, so the file named by EXTRA_TEXT must already be written when
        // performClick returns.
        assertTrue(new File(shadow.getResultIntent().getStringExtra("EXTRA_TEXT")).isFile());
    }

    /** The V1 collage editor lays the photos it is given out in its canvas, one piece each, above its menu. */
    @Test
    @Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
    public void collageV3LaysOutThePhotos() throws Exception {
        // openCollageV3 supplies two photos, hence the expected count of exactly 2 pieces.
        CollageActivityV3 collage = openCollageV3();
        TemplateViewV3 template = collage.findViewById(R.id.templateViewV3);
        assertEquals(2, template.getPieceCount());
        assertLaidOut(template);
        assertLaidOut(collage.findViewById(R.id.puzzleView));
        assertLaidOut(collage.findViewById(R.id.bottomView));
        // Checks that the first row of the menu's list has a real size, not just the menu
        // container.
        assertLaidOut(((RecyclerView) collage.findViewById(R.id.bottomView).findViewById(R.id.recyclerItem)).getChildAt(0));
    }

    /**
     * In the V1 collage a turned photo stays turned when another is tapped; red dragged onto blue
     * swaps the two, on screen and in the saved picture, which reaches the share screen finished.
     */
    @Test
    @Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void collageV3KeepsTurnsAndSwapsDraggedPhotosIntoTheSavedPicture() throws Exception {
        // The permission is granted on the shadow application before the activity is built, so any
        // check of it during this test passes.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        CollageActivityV3 collage = openCollageV3();
        SquarePuzzleView puzzle = collage.findViewById(R.id.puzzleView);
        // The copy keeps indices 0 and 1 bound to the same piece objects for the whole test.
        List<CollagePiece> pieces = new ArrayList<>(puzzle.getCollagePieces());
        // Piece centres are in puzzle-view coordinates; they serve both as touch points and,
        // through colorAt, as pixel positions.
        PointF first = pieces.get(0).getArea().getCenter();
        PointF second = pieces.get(1).getArea().getCenter();
        int firstColor = colorAt(collage.captureTemplateBitmap(), puzzle, first);
        int secondColor = colorAt(collage.captureTemplateBitmap(), puzzle, second);
        // The swap checks below depend on the two pieces showing different colours.
        assertTrue(firstColor != secondColor);

        // Down, move and up at the same point form a tap that selects the first piece; the
        // one-second idle lets the photo menu settle before it is read.
        touch(puzzle, first, first);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView photoMenu = collage.findViewById(R.id.bottomItemView).findViewById(R.id.recyclerItem);
        // Adapter position 4 of the photo menu must turn the selected piece to 45 degrees, with a
        // tolerance of 0.5.
        photoMenu.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(45f, pieces.get(0).getPositiveRotation(), 0.5f);
        // Tapping the second piece changes the selection, yet the first piece must keep its
        // 45-degree turn.
        touch(puzzle, second, second);
        assertEquals(45f, pieces.get(0).getPositiveRotation(), 0.5f);

        // Drag the first photo onto the second, then tap one and Reset it: the two stay swapped.
        touch(puzzle, first, second);
        touch(puzzle, first, first);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        photoMenu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // After the drag, each spot shows the other photo, so the colours are expected crosswise.
        assertEquals(secondColor, colorAt(collage.captureTemplateBitmap(), puzzle, first));
        assertEquals(firstColor, colorAt(collage.captureTemplateBitmap(), puzzle, second));

        ((CustomToolbar) collage.findViewById(R.id.toolbar)).getImageAction().performClick();
        Intent share = null;
        // Polls up to 300 times, advancing looper time by 100 ms and sleeping 10 ms of real time,
        // until the save work starts the share screen.
        for (int i = 0; i < 300 && share == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
            share = Shadows.shadowOf(collage).getNextStartedActivity();
        }
        String path = share.getStringExtra("EXTRA_PATH");
        // The path doubles as the failure message; a name without the "saving_" prefix shows the
        // file had its final name when the share screen received it.
        assertTrue(path, !new File(path).getName().startsWith("saving_"));
        // The media scanner shadow records every scanned path, so this checks the saved file was
        // handed to it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = TestPhotos.decode(path);
        // The decoded file is read at the same offsets as the live capture, and its colours must
        // be crosswise as well.
        assertEquals(secondColor, colorAt(saved, puzzle, first));
        assertEquals(firstColor, colorAt(saved, puzzle, second));
        // Back from the share screen, the collage does not open it a second time.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(collage);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(collage);
        assertNull(Shadows.shadowOf(collage).getNextStartedActivity());
    }

    /** The V1 collage opened on a red and a blue photo, once both are laid out. */
    private static CollageActivityV3 openCollageV3() throws Exception {
        // TestPhotos.add creates two 60×40 photos; their paths are copied into an ArrayList
        // because putStringArrayListExtra needs one.
        ArrayList<String> paths = new ArrayList<>(TestPhotos.add(60, 40, 0xFFFF0000, 0xFF0000FF));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivityV3.class)
                .putStringArrayListExtra("key_path_list", paths);
        CollageActivityV3 collage = Robolectric.buildActivity(CollageActivityV3.class, intent).setup().get();
        TemplateViewV3 template = collage.findViewById(R.id.templateViewV3);
        // Waits up to 50 rounds of 100 ms for both pieces. It returns even if they never appear,
        // leaving the count check to the caller.
        for (int i = 0; i < 50 && template.getPieceCount() < 2; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        return collage;
    }

    /** A finger put down at from and lifted at to (a tap where they are the same). */
    private static void touch(View view, PointF from, PointF to) {
        // All three events share one down time and are stamped 0, 50 and 100 ms later, so they
        // form a single gesture; the final 0 is the meta state.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from.x, from.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, to.x, to.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, to.x, to.y, 0));
        // Runs any work the gesture posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** The colour of the canvas picture (the template view drawn) at a point of the puzzle view. */
    private static int colorAt(Bitmap canvas, View puzzle, PointF point) {
        int[] at = new int[2];
        int[] origin = new int[2];
        // The window positions of the puzzle and the template give the puzzle's offset inside the
        // template bitmap. For example, a puzzle at (20,100), a template at (0,80) and a point
        // (30,40) read pixel (50,60); getPixel throws if the result falls outside the bitmap.
        puzzle.getLocationInWindow(at);
        puzzle.getRootView().findViewById(R.id.templateViewV3).getLocationInWindow(origin);
        return canvas.getPixel(at[0] - origin[0] + (int) point.x, at[1] - origin[1] + (int) point.y);
    }

    /** The puzzle library's demo lists every layout it knows in its template grid. */
    @Test
    public void puzzleDemoListsLayouts() {
        TestActivity demo = Robolectric.buildActivity(TestActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        RecyclerView grid = demo.findViewById(R.id.recyclerTemplate);
        // Expects more than 20 layouts in the grid and a first cell with a real size.
        assertTrue(grid.getAdapter().getItemCount() > 20);
        assertLaidOut(grid.getChildAt(0));
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached to a
     * window; the size check then rules out a zero-sized layout.
     */
    private static void assertLaidOut(View view) {
        assertNotNull(view);
        assertTrue(view.isShown());
        assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
    }
}
