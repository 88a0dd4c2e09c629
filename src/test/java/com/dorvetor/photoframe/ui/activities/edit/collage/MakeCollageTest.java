/*
 * Robolectric tests that drive the collage flow end to end and check either the views or the image
 * saved to storage. openCollage goes from the home screen through the multi-photo picker into
 * CollageActivity, and each test then works the bottom menu and the layout panel through menu, tab
 * and tap. Every helper calls idle, which mixes short real sleeps with main-looper advances so
 * that background loads and throttled taps settle before the next step. ScreenPieces records the
 * on-screen piece bounds and padding just before saving. Saved pixels are then found by scaling
 * those view coordinates by saved width over view width. Native graphics mode gives the bitmaps
 * real pixels to compare.
 */
package com.dorvetor.photoframe.ui.activities.edit.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.api.model.editor.Border;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;
import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import unnamed.EditMenuType;

/** Home, Collage, three photos, the layout panel (layout, border, background, ratio), save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MakeCollageTest {
    /**
     * Colours of the three test photos in order; piece i of the saved collage is expected to show
     * PHOTOS[i].
     */
    private static final int[] PHOTOS = {Color.RED, Color.GREEN, Color.BLUE};
    private Application app;

    @Before
    public void grant() {
        app = RuntimeEnvironment.getApplication();
        // Granted before every test, since each flow here lists and reads photos from device
        // storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    @Test
    public void collageInTheSecondLayoutAt4To5WithABlackBorderIsSaved() {
        // TestPhotos.add writes three 60x40 photos and returns their paths, which openCollage
        // compares with the list handed to the collage screen.
        CollageActivity collage = openCollage(TestPhotos.add(60, 40, PHOTOS));
        PuzzleView puzzle = collage.getTemplateView().getPView();
        // All three photos must have loaded into the puzzle before the panel is touched.
        assertEquals(3, puzzle.getNumberSuccess());

        menu(collage, EditMenuType.LAYOUT);
        LayoutView panel = collage.getLayoutView();
        tap(panel.findViewById(R.id.recyclerTemplate), 1); // the second layout
        tab(panel, 1); // border: the inner spacing to its maximum
        SeekBar inner = panel.findViewById(R.id.seekBarInner);
        // setProgress alone reports the change as not made by the user, so the listener is also
        // called by hand with fromUser true, as a real drag would.
        inner.setProgress(100);
        shadowOf(inner).getOnSeekBarChangeListener().onProgressChanged(inner, 100, true);
        tab(panel, 3); // ratio 4:5
        // Position 3 of the ratio list is 4:5.
        tap(panel.findViewById(R.id.recyclerRatio), 3);
        tab(panel, 2); // background: the colour row (after "no background"), then black
        tap(panel.findViewById(R.id.recyclerPattern), 1);
        tap(panel.findViewById(R.id.recyclerColor), 1);
        // The tick goes back from the colours to the background list, then closes the panel.
        panel.findViewById(R.id.imageDone).performClick();
        panel.findViewById(R.id.imageDone).performClick();
        idle();
        // The panel is gone only after the second tick, so one click would leave it visible.
        assertEquals(View.GONE, panel.getVisibility());

        // Bounds are taken from the screen before saving, because the checks below map view
        // coordinates onto the saved bitmap.
        ScreenPieces pieces = new ScreenPieces(collage);
        collage.findViewById(R.id.tvAction).performClick();
        // The saved file is looked for in the app's image folder under external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.image_path));
        File saved = null;
        // Polls up to 100 idle rounds for a finished file; names starting with "saving_" are still
        // being written and are ignored.
        for (int i = 0; i < 100 && saved == null; i++) {
            idle();
            File[] files = folder.listFiles((dir, name) -> !name.startsWith("saving_"));
            saved = files != null && files.length > 0 ? files[0] : null;
        }
        assertNotNull("no image in " + folder, saved);
        Bitmap image = BitmapFactory.decodeFile(saved.getAbsolutePath());
        // The 4:5 ratio must survive into the file, within 0.01 of 0.8.
        assertEquals(4f / 5f, image.getWidth() / (float) image.getHeight(), 0.01f);
        // Maps view pixels to image pixels: a 480 px wide view saved as 1080 px gives 2.25.
        float scale = image.getWidth() / (float) pieces.width;
        for (int i = 0; i < 3; i++) {
            RectF b = pieces.bounds.get(i);
            // The centre of each piece should be the plain colour of its photo, in picking order.
            assertEquals("photo " + i, PHOTOS[i], image.getPixel(Math.round(b.centerX() * scale), Math.round(b.centerY() * scale)));
            // Half a border width outside the piece's right edge is the background between pieces.
            float x = b.right + pieces.padding / 2f;
            if (x < pieces.width) {
                assertEquals("border right of " + i, Color.BLACK, image.getPixel(Math.round(x * scale), Math.round(b.centerY() * scale)));
            }
            float y = b.bottom + pieces.padding / 2f;
            if (y < pieces.height) {
                assertEquals("border below " + i, Color.BLACK, image.getPixel(Math.round(b.centerX() * scale), Math.round(y * scale)));
            }
        }
        // The share view shows once saving has finished.
        assertEquals(View.VISIBLE, collage.findViewById(R.id.shareLibView).getVisibility());
    }

    @Test
    public void borderBarsShowTheStoredBorderAndKeepWhatIsApplied() {
        CollageActivity collage = openCollage(TestPhotos.add(60, 40, PHOTOS));
        menu(collage, EditMenuType.LAYOUT);
        LayoutView panel = collage.getLayoutView();
        tab(panel, 1);
        SeekBar inner = panel.findViewById(R.id.seekBarInner);
        SeekBar outer = panel.findViewById(R.id.seekBarOuter);
        // A stored border with inner spacing only moves the inner bar.
        Border stored = new Border(0f, 5f, 0f, 0f, 0f, 0f, 0f, 0f);
        panel.setDefaultBorder(stored);
        assertTrue(inner.getProgress() > 0);
        assertEquals(0, outer.getProgress());
        // Dragged further and applied, the bar keeps the new value and apply turns off.
        panel.setDefaultBorderReset(stored);
        inner.setProgress(100);
        shadowOf(inner).getOnSeekBarChangeListener().onProgressChanged(inner, 100, true);
        // Dragging away from what is applied turns apply on; clicking it applies the value and
        // turns it off again.
        assertTrue(panel.findViewById(R.id.imageApply).isEnabled());
        panel.findViewById(R.id.btnApply).performClick();
        assertEquals(100, inner.getProgress());
        assertFalse(panel.findViewById(R.id.imageApply).isEnabled());
    }

    @Test
    public void customRatioWithAnEmptyFieldIsRefused() {
        CollageActivity collage = openCollage(TestPhotos.add(60, 40, PHOTOS));
        menu(collage, EditMenuType.LAYOUT);
        LayoutView panel = collage.getLayoutView();
        tab(panel, 3);
        // Position 1 of the ratio list opens the custom-ratio dialog.
        tap(panel.findViewById(R.id.recyclerRatio), 1); // custom
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        ((EditText) dialog.findViewById(R.id.editWidth)).setText("");
        dialog.findViewById(R.id.tvRatioApply).performClick();
        idle();
        // Apply with an empty width keeps the dialog open and shows its message instead of
        // closing.
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tvMessage).getVisibility());
    }

    @Test
    public void blurBackgroundOfACheckeredPhotoIsSavedBlurred() throws Exception {
        List<String> paths = TestPhotos.add(60, 40, Color.RED, Color.GREEN, Color.BLACK);
        // Checkerboard of 4 px squares: (0..3, 0..3) is black, (4, 0) is white, and so on.
        Bitmap checkers = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 60; x++) {
            for (int y = 0; y < 40; y++) checkers.setPixel(x, y, (x / 4 + y / 4) % 2 == 0 ? Color.BLACK : Color.WHITE);
        }
        // Overwrites the third photo's file with the checkerboard before the picker lists it.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(paths.get(2))) {
            checkers.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        CollageActivity collage = openCollage(paths);
        menu(collage, EditMenuType.LAYOUT);
        LayoutView panel = collage.getLayoutView();
        tab(panel, 1); // border: the inner spacing to its maximum, so the background shows between pieces
        SeekBar inner = panel.findViewById(R.id.seekBarInner);
        inner.setProgress(100);
        shadowOf(inner).getOnSeekBarChangeListener().onProgressChanged(inner, 100, true);
        panel.findViewById(R.id.imageDone).performClick();
        menu(collage, EditMenuType.BLUR);
        tap(panel.findViewById(R.id.recyclerBlurBackground), 2); // the checkered photo, at the blur level shown
        SeekBar level = panel.findViewById(R.id.seekBarBlur); // then a stronger blur, dragged
        // A drag to 20 on the blur bar, reported as the user's own change.
        level.setProgress(20);
        shadowOf(level).getOnSeekBarChangeListener().onProgressChanged(level, 20, true);
        panel.findViewById(R.id.imageDone).performClick();
        idle();

        ScreenPieces pieces = new ScreenPieces(collage);
        collage.findViewById(R.id.tvAction).performClick();
        // TestPhotos.saved returns the bitmap that the save wrote.
        Bitmap image = TestPhotos.saved(app);
        float scale = image.getWidth() / (float) pieces.width;
        // Between the pieces the background is blurred grey, as on screen: no black or white square is left.
        int seen = 0;
        for (RectF b : pieces.bounds) {
            float y = b.bottom + pieces.padding / 2f;
            for (float x = b.left; y < pieces.height && x < b.right; x += 2, seen++) {
                int grey = Color.red(image.getPixel(Math.round(x * scale), Math.round(y * scale)));
                assertTrue("background " + grey + " at " + x + "," + y, grey > 40 && grey < 215);
            }
        }
        // Pieces at the bottom edge give no samples, so this makes sure enough points were
        // actually checked.
        assertTrue(seen > 20);
    }

    @Test
    public void onePhotoPickedInTheGalleryAppJoinsTheCollage() throws Exception {
        List<String> paths = TestPhotos.add(60, 40, PHOTOS);
        Bitmap yellow = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        yellow.eraseColor(Color.YELLOW);
        File extra = new File(app.getCacheDir(), "picked.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(extra)) {
            yellow.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Google Photos is on the device and answers the picker's request for an image.
        ComponentName gallery = new ComponentName("com.google.android.apps.photos", "Picker");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gallery);
        IntentFilter images = new IntentFilter(Intent.ACTION_GET_CONTENT);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/*");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gallery, images);
        CollageActivity collage = openCollage(paths);
        // The photo-selection sheet is the fragment in flSelectPhotoContainer, and its view must
        // exist.
        View sheet = collage.getSupportFragmentManager().findFragmentById(R.id.flSelectPhotoContainer).requireView();
        tap(sheet.findViewById(R.id.rvAlbum), 1); // Recent, Google Photos, Camera
        Intent toGallery = shadowOf(collage).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, toGallery.getAction());

        // One photo picked comes back as the result's data, without clip data.
        shadowOf(collage).receiveResult(toGallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(extra)));
        idle();
        // Three photos plus the one picked make four pieces.
        assertEquals(4, collage.getTemplateView().getPView().getPuzzlePieces().size());
    }

    /** The pieces as laid out on screen when the user saves. */
    private static final class ScreenPieces {
        final int width;
        final int height;
        /**
         * Space between pieces in view pixels; half of it lands in the middle of a gap.
         */
        final float padding;
        final List<RectF> bounds = new java.util.ArrayList<>();

        ScreenPieces(CollageActivity collage) {
            PuzzleView puzzle = collage.getTemplateView().getPView();
            width = collage.getTemplateView().getWidth();
            height = collage.getTemplateView().getHeight();
            padding = puzzle.getPiecePadding();
            for (int i = 0; i < puzzle.getPuzzlePieces().size(); i++) {
                // Copies each bound, so the list keeps the positions as they were when it was
                // built.
                bounds.add(new RectF(puzzle.getPuzzlePieces().get(i).area.getBounds()));
            }
            // The border checks need three pieces and a visible gap; with zero padding they would
            // sample the pieces themselves.
            assertEquals(3, bounds.size());
            assertTrue(padding > 0);
        }
    }

    /**
     * Home's collage tile opens the picker. The three photos are tapped there and confirmed, and
     * the intent the picker starts is used to build CollageActivity.
     */
    private CollageActivity openCollage(List<String> paths) {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clCollage).performClick();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class, toPicker).setup().get();
        idle();
        // Newest first after the camera tile: blue, green, red.
        RecyclerView grid = picker.findViewById(R.id.rvAlbumDetail);
        // Taps 3, 2, 1 select red, green and blue in that order, so the selected list matches the
        // paths and PHOTOS.
        tap(grid, 3);
        tap(grid, 2);
        tap(grid, 1);
        picker.findViewById(R.id.tvAction).performClick();
        Intent toCollage = shadowOf(picker).getNextStartedActivity();
        // The picker must hand over exactly the paths TestPhotos wrote, in the same order.
        assertEquals(paths, toCollage.getStringArrayListExtra("key_path_list"));
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, toCollage).setup().get();
        idle();
        return collage;
    }

    /** Taps the bottom menu's item of that type. */
    private static void menu(CollageActivity collage, EditMenuType type) {
        BottomView bottom = collage.getBottomView();
        // Adapter positions of recyclerItem follow editItems, so the index found is the position
        // to tap.
        for (int i = 0; i < bottom.editItems.size(); i++) {
            if (bottom.editItems.get(i).getEditType() == type) {
                tap(bottom.findViewById(R.id.recyclerItem), i);
                return;
            }
        }
        // Fails the test if no menu item has that type.
        throw new AssertionError("no menu item " + type);
    }

    private static void tab(LayoutView panel, int index) {
        TabLayout tabs = panel.findViewById(R.id.tabLayout);
        tabs.getTabAt(index).select();
        // Lets the panel switch to the selected tab's content before the test looks up its views.
        idle();
    }

    private static void tap(RecyclerView list, int position) {
        // Idles first so pending adapter updates are bound before the holder is looked up.
        idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A list that was never laid out, or whose item is off screen, has no holder; a forced
        // 480x800 layout creates the visible ones and the lookup is retried.
        if (holder == null) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        // The failure names the list's resource entry and its item count.
        assertNotNull("no item " + position + " in " + list.getResources().getResourceEntryName(list.getId())
                + " of " + list.getAdapter().getItemCount(), holder);
        holder.itemView.performClick();
        idle();
    }

    /** Lets background loads finish and the main looper run; the clock moves on past tap throttles. */
    private static void idle() {
        // Ten rounds of a 20 ms real sleep for worker threads, then 100 ms of looper time each:
        // about 200 ms real and one second of looper clock per call.
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the helpers and tests need not declare it.
                throw new RuntimeException(e);
            }
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
    }
}
