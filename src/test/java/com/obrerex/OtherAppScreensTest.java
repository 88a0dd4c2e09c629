/*
 * Exercises the com.obrerex pickers and editors under Robolectric: the multi-photo gallery, the
 * grid collage, the cover list and cover editor, free grids and PIP blur. TestPhotos.add makes
 * solid-colour photos, so a check can read one pixel and compare it with the colour of the photo
 * expected there. Most tests use native graphics, so drawing a view with drawn yields real pixels.
 * Gestures are synthetic MotionEvents sent through touch. Filtering, loading and saving are
 * awaited by sleeping and idling the main looper in bounded loops. Saved pictures are read back as
 * PNG files from the PhotoFrame folder in external storage.
 */
package com.obrerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.obrerex.fotogrids.GridCollageStickerActivity;
import com.obrerex.fotogrids.multiimagepicker.GalleryActivity;
import com.obrerex.fotogrids.view.GridBlockInfo;
import com.obrerex.fotogrids.view.StickerView;
import com.obrerex.fotogrids.multiimagepicker.GalleryActivityLandscape;
import com.obrerex.photogridbuilder.facebookcover.GridCollageStickerFacebookActivity;
import com.obrerex.photogridbuilder.facebookcover.customgridview.FacebookGridActivity;
import com.obrerex.photogridbuilder.freegrids.FreeGridsActivity;
import com.obrerex.photogridbuilder.freegrids.FreeGridsView;
import com.obrerex.photogridbuilder.path.ImageObjectPath;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The other app's screens (com.obrerex), each opened with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppScreensTest {

    private static AdapterView<?> photoGrid(Activity activity) {
        // The gallery's photo grid is the first child of layoutGalleryPhoto, cast to AdapterView
        // whatever its concrete type.
        LinearLayout photos = activity.findViewById(R.id.layoutGalleryPhoto);
        return (AdapterView<?>) photos.getChildAt(0);
    }

    private static void tap(AdapterView<?> list, int position) {
        // Calls the item click handling directly with the attached child at that position, so the
        // position must already be laid out. The id passed is the position itself. Idling
        // afterwards runs any updates the click posted.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryPicksPhotosAndOpensTheGridCollage() {
        // Grid position 0 holds the last path returned and position 2 the first, as the order
        // checked below shows.
        List<String> photos = TestPhotos.add(30, 30, Color.RED, Color.GREEN, Color.BLUE);
        Intent intent = new Intent().putExtra("multi_selection", true).putExtra("max", 2);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        AdapterView<?> grid = photoGrid(gallery);
        assertEquals(3, grid.getAdapter().getCount());
        // Newest first; the third tap is over the maximum of two.
        tap(grid, 0);
        // Positions 0 and 2 pick photos.get(2) and photos.get(0). The tap at position 1 comes
        // third and is refused because max is 2.
        tap(grid, 2);
        tap(grid, 1);
        assertEquals("2 photos selected",
                ((TextView) gallery.findViewById(R.id.textview_photo_counter)).getText().toString());
        AdapterView<?> picked = gallery.findViewById(R.id.hListView1);
        assertEquals(2, picked.getAdapter().getCount());
        // Opened with no result asked for, "next" opens the grid collage on the picked photos.
        gallery.findViewById(R.id.scollBottom).performClick();
        Intent toEditor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GridCollageStickerActivity.class.getName(), toEditor.getComponent().getClassName());
        // The extra keeps tap order, not grid order.
        assertEquals(List.of(photos.get(2), photos.get(0)), toEditor.getStringArrayListExtra("arrayImage"));
    }

    private static Bitmap drawn(View view) {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Counts only exact colour matches along one row, so anti-aliased or blended pixels are not
     * counted.
     */
    private static int countInRow(Bitmap bitmap, int y, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            count += bitmap.getPixel(x, y) == color ? 1 : 0;
        }
        return count;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Builds a single-pointer event with the same down time and event time, and recycles it
        // once it has been dispatched.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static GridCollageStickerActivity openGridCollage(List<String> photos) {
        Intent intent = new Intent().putStringArrayListExtra("arrayImage", new ArrayList<>(photos));
        // visible() attaches the window so the views get real sizes. The idle that follows lets
        // posted layout work finish before the editor is used.
        GridCollageStickerActivity editor = Robolectric.buildActivity(GridCollageStickerActivity.class, intent)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridCollageLaysOutThePhotosAndDrawsFreehand() {
        List<String> photos = TestPhotos.add(40, 40, Color.GREEN, Color.BLUE, Color.CYAN);
        GridCollageStickerActivity editor = openGridCollage(photos);
        StickerView canvas = editor.findViewById(R.id.filmstrip_view);
        assertTrue(canvas.getWidth() > 0 && editor.findViewById(R.id.layoutbottomBar).getWidth() > 0);

        // One cell a photo, each showing its photo in its middle.
        List<GridBlockInfo> cells = canvas.getImages();
        assertEquals(3, cells.size());
        Bitmap before = drawn(canvas);
        int[] colors = {Color.GREEN, Color.BLUE, Color.CYAN};
        // Each cell keeps the photo at the same index, and the pixel at the cell's centre has that
        // photo's colour.
        for (int i = 0; i < 3; i++) {
            RectF cell = cells.get(i).getRectBoundry();
            assertEquals(photos.get(i), cells.get(i).getUrl());
            assertEquals(colors[i], before.getPixel((int) cell.centerX(), (int) cell.centerY()));
        }

        // Freehand: the brush (a red dashed line) draws across the square.
        editor.findViewById(R.id.imageViewDrawFreehand).performClick();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.layouttopBarFreeHand).getVisibility());
        int y = canvas.getHeight() / 2;
        // Red already in that row is counted first, so the stroke is measured by the increase.
        int redBefore = countInRow(before, y, Color.RED);
        // A down at x 20, fourteen moves from 40 to 300 in steps of 20, and an up at 300 make one
        // stroke about 280 pixels long.
        touch(canvas, MotionEvent.ACTION_DOWN, 20, y);
        for (int x = 40; x <= 300; x += 20) {
            touch(canvas, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(canvas, MotionEvent.ACTION_UP, 300, y);
        // The line is dashed, so the check asks only for more than 50 new red pixels, not the full
        // stroke length.
        assertTrue(countInRow(drawn(canvas), y, Color.RED) > redBefore + 50);
        editor.findViewById(R.id.imageViewUndoClick).performClick();
        // Undo removes the stroke completely, so the red count returns exactly to its earlier
        // value.
        assertEquals(redBefore, countInRow(drawn(canvas), y, Color.RED));

        // Taken off the window and put back, the canvas has no cells and still draws.
        ViewGroup parent = (ViewGroup) canvas.getParent();
        int index = parent.indexOfChild(canvas);
        // Removing and re-adding detaches the canvas from its window and attaches it again. After
        // that the cell list is empty, and drawing must still not throw.
        parent.removeView(canvas);
        parent.addView(canvas, index);
        assertEquals(0, canvas.getImages().size());
        drawn(canvas);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridCollageFiltersADoubleTappedCell() throws InterruptedException {
        List<String> photos = TestPhotos.add(40, 40, Color.GREEN, Color.BLUE, Color.CYAN);
        GridCollageStickerActivity editor = openGridCollage(photos);
        StickerView canvas = editor.findViewById(R.id.filmstrip_view);
        GridBlockInfo cell = canvas.getImages().get(0);
        // The double tap is called directly with the first cell and no MotionEvent, so no gesture
        // detection is involved.
        canvas.onDoubleTap(cell, null);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.view_filter).getVisibility());
        LinearLayout strip = (LinearLayout) ((android.view.ViewGroup) editor.findViewById(R.id.scrlView)).getChildAt(0);
        // The filter strip holds 68 entries, and entry 27 is the one labelled Gray.
        assertEquals(68, strip.getChildCount());
        TextView gray = strip.getChildAt(27).findViewById(R.id.textView_cat_name);
        assertEquals("Gray", gray.getText().toString());
        ((android.view.ViewGroup) strip.getChildAt(27)).getChildAt(0).performClick();
        // Pure green has a red channel of 0, so any red above 0 at the cell's centre means the
        // filtered bitmap is in place. The loop polls up to 100 times, 50 ms apart.
        int pixel = 0;
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            pixel = cell.getBitmap().getPixel(cell.getBitmap().getWidth() / 2, cell.getBitmap().getHeight() / 2);
            if (Color.red(pixel) > 0) {
                break;
            }
        }
        // The green photo made gray: its three channels equal.
        assertTrue(Color.red(pixel) > 0);
        assertEquals(Color.red(pixel), Color.green(pixel));
        assertEquals(Color.green(pixel), Color.blue(pixel));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverEditorOpensOnTheCoversLayout() {
        List<String> photos = TestPhotos.add(40, 40, Color.GREEN, Color.BLUE, Color.CYAN);
        Intent intent = new Intent().putStringArrayListExtra("arrayImage", new ArrayList<>(photos)).putExtra("position", 4);
        GridCollageStickerFacebookActivity editor = Robolectric.buildActivity(GridCollageStickerFacebookActivity.class, intent)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!editor.isFinishing());
        View cover = editor.findViewById(R.id.gridcollage_sticker_view);
        // The canvas takes the cover's 851:315 shape.
        assertEquals(851f / 315f, (float) cover.getWidth() / cover.getHeight(), 0.05f);
        assertTrue(editor.findViewById(R.id.layoutbottomBar).getWidth() > 0);
        LinearLayout stickers = editor.findViewById(R.id.linearLayout_sticker);
        assertEquals(3, stickers.getChildCount());
        // The cover's three blocks, each showing its photo.
        List<GridBlockInfo> cells = ((StickerView) cover).getImages();
        assertEquals(3, cells.size());
        Bitmap drawn = drawn(cover);
        int[] colors = {Color.GREEN, Color.BLUE, Color.CYAN};
        for (int i = 0; i < 3; i++) {
            RectF cell = cells.get(i).getRectBoundry();
            assertEquals(colors[i], drawn.getPixel((int) cell.centerX(), (int) cell.centerY()));
        }
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up silently after 100 tries, 50 ms apart, so the caller's own assertion reports a
        // timeout. The condition is tested before each sleep, so one already true returns at once.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void coverIsMadeFromItsListSwappedFilteredAndSaved() throws InterruptedException {
        List<String> photos = TestPhotos.add(40, 40, Color.GREEN, Color.BLUE, Color.CYAN);
        int[] colors = {Color.GREEN, Color.BLUE, Color.CYAN};
        FacebookGridActivity covers = Robolectric.buildActivity(FacebookGridActivity.class).setup().get();
        GridView grid = covers.findViewById(R.id.gridView1);
        assertEquals(9, grid.getAdapter().getCount());
        // Cover 4, the fifth of nine, is opened. Its index travels through the gallery to the
        // editor as "position".
        grid.getChildAt(4).performClick();
        Intent toGallery = shadowOf(covers).getNextStartedActivity();
        assertEquals(GalleryActivityLandscape.class.getName(), toGallery.getComponent().getClassName());

        // The cover takes three photos: "next" waits for the third, then opens the cover editor.
        GalleryActivityLandscape gallery = Robolectric.buildActivity(GalleryActivityLandscape.class, toGallery).setup().get();
        assertEquals("Pick 3 photos for this cover",
                ((TextView) gallery.findViewById(R.id.textViewActivityStickerInfoSticker)).getText().toString());
        AdapterView<?> picks = photoGrid(gallery);
        tap(picks, 0);
        tap(picks, 1);
        assertEquals("2 photos selected",
                ((TextView) gallery.findViewById(R.id.textview_photo_counter)).getText().toString());
        gallery.findViewById(R.id.scollBottom).performClick();
        // With only two of the three photos picked, "next" starts nothing.
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());
        tap(picks, 2);
        gallery.findViewById(R.id.scollBottom).performClick();
        Intent toEditor = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GridCollageStickerFacebookActivity.class.getName(), toEditor.getComponent().getClassName());
        assertEquals(4, toEditor.getIntExtra("position", -1));
        assertEquals(3, toEditor.getStringArrayListExtra("arrayImage").size());

        GridCollageStickerFacebookActivity editor = Robolectric.buildActivity(GridCollageStickerFacebookActivity.class, toEditor)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        StickerView cover = editor.findViewById(R.id.gridcollage_sticker_view);
        // The bounds are one pixel larger than the cover on every side, which allows for float
        // rounding at the edges.
        RectF bounds = new RectF(-1, -1, cover.getWidth() + 1, cover.getHeight() + 1);
        // Each layout of the strip, the tenth too, lays the three photos out inside the cover.
        editor.findViewById(R.id.imageView_change_grid).performClick();
        LinearLayout strip = editor.findViewById(R.id.linearLayout_grid_thumbnail);
        assertEquals(10, strip.getChildCount());
        // Layouts are applied from the tenth down to the first, and after each one the three cells
        // must still fit inside the cover.
        for (int layout = 9; layout >= 0; layout--) {
            strip.getChildAt(layout).performClick();
            assertTrue(!editor.isFinishing());
            assertEquals(3, cover.getImages().size());
            for (GridBlockInfo cell : cover.getImages()) {
                assertTrue(bounds.contains(cell.getRectBoundry()));
            }
        }

        // The green photo's cell dragged onto another: a double tap there filters the green photo (gray).
        GridBlockInfo green = null;
        GridBlockInfo other = null;
        // The green cell is found by mapping its URL back to its photo index. Any other cell ends
        // up in other, the last non-green one seen.
        for (GridBlockInfo cell : cover.getImages()) {
            if (colors[photos.indexOf(cell.getUrl())] == Color.GREEN) {
                green = cell;
            } else {
                other = cell;
            }
        }
        // The copies keep the starting positions, even if the cells' rectangles change during the
        // drag.
        RectF from = new RectF(green.getRectBoundry());
        RectF to = new RectF(other.getRectBoundry());
        // The drag passes through the midpoint before it reaches the target, so the view sees real
        // movement between down and up.
        touch(cover, MotionEvent.ACTION_DOWN, from.centerX(), from.centerY());
        touch(cover, MotionEvent.ACTION_MOVE, (from.centerX() + to.centerX()) / 2, (from.centerY() + to.centerY()) / 2);
        touch(cover, MotionEvent.ACTION_MOVE, to.centerX(), to.centerY());
        touch(cover, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        // After the swap, the green photo shows at the target cell's centre.
        assertEquals(Color.GREEN, drawn(cover).getPixel((int) to.centerX(), (int) to.centerY()));
        // Two quick down and up pairs at the same spot make a double tap, which opens the filter
        // panel checked next.
        for (int i = 0; i < 2; i++) {
            touch(cover, MotionEvent.ACTION_DOWN, to.centerX(), to.centerY());
            touch(cover, MotionEvent.ACTION_UP, to.centerX(), to.centerY());
        }
        assertEquals(View.VISIBLE, editor.findViewById(R.id.view_filter).getVisibility());
        LinearLayout filters = (LinearLayout) ((android.view.ViewGroup) editor.findViewById(R.id.scrlView)).getChildAt(0);
        ((android.view.ViewGroup) filters.getChildAt(27)).getChildAt(0).performClick();
        // Red rising above 0 at the target means the green photo there has been turned gray.
        waitFor(() -> Color.red(drawn(cover).getPixel((int) to.centerX(), (int) to.centerY())) > 0);

        // Saved as the cover: the swapped cell is the green photo made gray (blue's gray is dark).
        editor.findViewById(R.id.imageViewSave).performClick();
        // The wait does not fail on its own, so the toast is asserted once more.
        waitFor(() -> "Cover saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Cover saved", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoFrame").listFiles((dir, name) -> name.endsWith(".png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The saved picture is the full 851x315 cover, whatever size the cover has on screen.
        assertEquals(851, picture.getWidth());
        assertEquals(315, picture.getHeight());
        // Scales the on-screen point to the picture: x by 851 over the cover width, and y by 315
        // over the cover height.
        int pixel = picture.getPixel((int) (to.centerX() * 851 / cover.getWidth()), (int) (to.centerY() * 315 / cover.getHeight()));
        // Green above 100, with all three channels within 2 of each other, means a light gray.
        assertTrue(Color.green(pixel) > 100);
        assertEquals(Color.red(pixel), Color.green(pixel), 2);
        assertEquals(Color.green(pixel), Color.blue(pixel), 2);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridCollageSavesTheSquareAsAPicture() throws InterruptedException {
        List<String> photos = TestPhotos.add(40, 40, Color.GREEN, Color.BLUE, Color.CYAN);
        GridCollageStickerActivity editor = openGridCollage(photos);
        StickerView canvas = editor.findViewById(R.id.filmstrip_view);
        RectF first = canvas.getImages().get(0).getRectBoundry();
        editor.findViewById(R.id.image_view_save).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoFrame");
        // The loop waits up to five seconds for the first toast, which comes when the save ends.
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Collage saved", ShadowToast.getTextOfLatestToast());
        File[] saved = folder.listFiles((dir, name) -> name.endsWith(".png"));
        // Exactly one PNG is expected, the one written by this save.
        assertEquals(1, saved.length);
        // The picture is the collage's square (the transparent rest cut away), its first cell green.
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The square may differ by one pixel between width and height because of rounding.
        assertTrue(Math.abs(picture.getWidth() - picture.getHeight()) <= 1);
        // The square is cut from the middle of a taller canvas, so the canvas y is shifted up by
        // (height − width) / 2. For example, a 480x800 canvas gives a top of 160.
        int top = (canvas.getHeight() - canvas.getWidth()) / 2;
        assertEquals(Color.GREEN, picture.getPixel((int) first.centerX(), (int) first.centerY() - top));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridCollageBrushPickerSetsTheStrokesColour() {
        List<String> photos = TestPhotos.add(40, 40, Color.GREEN, Color.BLUE, Color.CYAN);
        GridCollageStickerActivity editor = openGridCollage(photos);
        StickerView canvas = editor.findViewById(R.id.filmstrip_view);
        editor.findViewById(R.id.imageViewDrawFreehand).performClick();
        android.view.ViewGroup holder = editor.findViewById(R.id.colorRelative);
        // The picker is the holder's first child. Its third child holds the hue SeekBar as second
        // child, and its last child holds the OK button as second child.
        android.view.ViewGroup picker = (android.view.ViewGroup) holder.getChildAt(0);
        // Hue 60: yellow; then OK.
        ((SeekBar) ((android.view.ViewGroup) picker.getChildAt(2)).getChildAt(1)).setProgress(60);
        ((android.view.ViewGroup) picker.getChildAt(picker.getChildCount() - 1)).getChildAt(1).performClick();
        // An empty holder means OK closed the picker.
        assertEquals(0, holder.getChildCount());

        int y = canvas.getHeight() / 2;
        touch(canvas, MotionEvent.ACTION_DOWN, 20, y);
        for (int x = 40; x <= 300; x += 20) {
            touch(canvas, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(canvas, MotionEvent.ACTION_UP, 300, y);
        // A full stroke in the chosen hue leaves more than 50 yellow pixels in the row.
        assertTrue(countInRow(drawn(canvas), y, Color.YELLOW) > 50);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freeGridsPutsThePickedPhotoInTheTappedFrame() throws InterruptedException {
        List<String> photos = TestPhotos.add(40, 40, Color.GREEN);
        Intent intent = new Intent().putExtra("frame", R.drawable.grid_2);
        FreeGridsActivity editor = Robolectric.buildActivity(FreeGridsActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        FreeGridsView canvas = editor.findViewById(R.id.sticker);
        assertTrue(canvas.getWidth() > 0 && editor.findViewById(R.id.layoutBottomBar).getWidth() > 0);

        // The add button of grid_2's first frame (at 140, 140 of the template) opens the picker.
        Point screen = new Point();
        editor.getWindowManager().getDefaultDisplay().getSize(screen);
        // mapPoints turns the template point 140,140 into view coordinates for this screen size.
        // Because the rectangle has zero size, its left and top give that single point.
        RectF button = editor.mapPoints(screen, new RectF(140, 140, 140, 140));
        touch(canvas, MotionEvent.ACTION_DOWN, button.left, button.top);
        // The picker is started for a result, and the test answers it directly with the photo path
        // in "original_image_path".
        Intent toGallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(GalleryActivity.class.getName(), toGallery.getComponent().getClassName());
        shadowOf(editor).receiveResult(toGallery, Activity.RESULT_OK,
                new Intent().putExtra("original_image_path", photos.get(0)));
        // Waits, up to 100 tries of 50 ms, while the latest dialog is still showing.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The photo fills the frame, in place of its button.
        ImageObjectPath photo = (ImageObjectPath) canvas.getImages().get(0);
        assertEquals(photos.get(0), photo.getUrl());
        RectF frame = new RectF();
        // The photo's path bounds contain the button point, so the photo sits in the frame that
        // was tapped.
        photo.getPath().computeBounds(frame, true);
        assertTrue(frame.contains(button.left, button.top));
        assertEquals(Color.GREEN, drawn(canvas).getPixel((int) button.left, (int) button.top));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pipBlurPutsAPickedPhotoInTheFrameAndBlurredBehindIt() throws InterruptedException {
        List<String> photos = TestPhotos.add(40, 40, Color.GREEN);
        int frame = com.obrerex.photogridbuilder.bean.Constant.THUMB_ARRAY[0];
        com.obrerex.photogridbuilder.pipblur.PIPBlurActivity editor = Robolectric.buildActivity(
                com.obrerex.photogridbuilder.pipblur.PIPBlurActivity.class, new Intent().putExtra("frame", frame))
                .setup().visible().get();
        com.obrerex.photogridbuilder.pipblur.PIPBlurView canvas = editor.findViewById(R.id.sticker);
        // Loads continue after setup, so the test waits until the path for add button 0 exists.
        for (int i = 0; i < 100 && canvas.getPathByButtonIndex(0) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(canvas.getWidth() > 0 && editor.findViewById(R.id.layoutbottomBar).getWidth() > 0);
        // Half of the gap above the frame is a point in the canvas margin, outside every cell.
        // Before any photo is picked, that point is not green.
        int margin = (int) canvas.gapRect.top / 2;
        assertTrue(drawn(canvas).getPixel(canvas.getWidth() / 2, margin) != Color.GREEN);

        // The first cell's add button opens the picker; the photo picked there fills the cell.
        android.util.DisplayMetrics display = editor.getResources().getDisplayMetrics();
        float[] button = com.obrerex.photogridbuilder.bean.Constant.getAddButtonForSVGPath(frame)[0];
        // The add button's template coordinates are mapped to view coordinates using the display
        // size.
        android.graphics.PointF at = canvas.mapPoints(new android.graphics.Point(display.widthPixels, display.heightPixels),
                button[0], button[1]);
        touch(canvas, MotionEvent.ACTION_DOWN, at.x, at.y);
        Intent toGallery = shadowOf(editor).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, toGallery).setup().get();
        // The only photo is picked at grid position 0, and the gallery's own result intent is
        // passed back to the editor.
        tap(photoGrid(gallery), 0);
        shadowOf(editor).receiveResult(toGallery, Activity.RESULT_OK, shadowOf(gallery).getResultIntent());
        for (int i = 0; i < 100 && canvas.getImages().isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle after the photo is listed lets the canvas finish any posted drawing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(photos.get(0), ((com.obrerex.photogridbuilder.path.ImageObjectPath) canvas.getImages().get(0)).getUrl());
        Bitmap after = drawn(canvas);
        assertEquals(Color.GREEN, after.getPixel((int) at.x, (int) at.y));
        // Behind the frame, the whole canvas shows the photo, blurred.
        assertEquals(Color.GREEN, after.getPixel(canvas.getWidth() / 2, margin));

        // Saved as shown, less the add buttons of the empty cells.
        float[] second = com.obrerex.photogridbuilder.bean.Constant.getAddButtonForSVGPath(frame)[1];
        android.graphics.PointF empty = canvas.mapPoints(new android.graphics.Point(display.widthPixels, display.heightPixels),
                second[0], second[1]);
        // On screen, the empty second cell does not show green at its add button.
        assertTrue(after.getPixel((int) empty.x, (int) empty.y) != Color.GREEN);
        editor.findViewById(R.id.imageViewSave).performClick();
        for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PhotoFrame").listFiles((dir, name) -> name.endsWith(".png"));
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(Color.GREEN, picture.getPixel((int) at.x, (int) at.y));
        // In the saved picture the same point is green, because the button is left out and the
        // blurred photo shows through.
        assertEquals(Color.GREEN, picture.getPixel((int) empty.x, (int) empty.y));

        // Another grid style (four cells): the photo moves into its first cell.
        ((android.view.ViewGroup) editor.findViewById(R.id.ll_container_free_grid_style)).getChildAt(3).performClick();
        for (int i = 0; i < 100 && canvas.getPathByButtonIndex(3) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        float[] first = com.obrerex.photogridbuilder.bean.Constant.getAddButtonForSVGPath(
                com.obrerex.photogridbuilder.bean.Constant.THUMB_ARRAY[3])[0];
        android.graphics.PointF moved = canvas.mapPoints(new android.graphics.Point(display.widthPixels, display.heightPixels),
                first[0], first[1]);
        // The single photo is carried over into the new frame and drawn at its first cell's add
        // button point.
        assertEquals(1, canvas.getImages().size());
        assertEquals(Color.GREEN, drawn(canvas).getPixel((int) moved.x, (int) moved.y));
    }
}
