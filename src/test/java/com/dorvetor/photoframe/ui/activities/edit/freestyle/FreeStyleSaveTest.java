/*
 * Drives the free-style flow end to end under Robolectric: two generated photos are picked in the
 * picker launched from home, the editor places them as stickers, one is dragged and pinched with
 * synthetic touch events, and the saved file is decoded and sampled. Positions read from the
 * stickers before saving are scaled by the ratio of file width to canvas width to find the same
 * spots in the file. layOut gives RecyclerViews a size so their children exist to be clicked, idle
 * lets looper tasks and other threads run, and touch and two build the events for the drag and the
 * pinch.
 */
package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.xiaopo.flying.sticker.data.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.EditMenuType;
import unnamed.StickerItem;

/** Free style from home: two photos placed as stickers, one moved and pinched larger, saved; the add-photo picker is capped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleSaveTest {

    @Test
    public void twoPhotosPlacedOneMovedAndScaledAreSavedWhereTheyStand() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Permissions are granted before any activity is built, so the picker can read the gallery
        // and the save can write to external storage.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Two 200 by 200 photos, one red and one green; the 200 is reused below to estimate how
        // far the green photo reaches.
        TestPhotos.add(200, 200, Color.RED, Color.GREEN);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clFreeStyle).performClick();
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // idle(20) gives the picker about 2 s of looper time and 1 s of real sleep to load the
        // gallery before its grid is laid out.
        idle(20);
        RecyclerView grid = layOut(picker.findViewById(R.id.rvAlbumDetail));
        // The second and third children of the laid-out grid are tapped to select two photos;
        // tvAction then starts the editor, whose intent is read back from the shadow.
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        picker.findViewById(R.id.tvAction).performClick();
        FreeStyleActivity editor = Robolectric.buildActivity(FreeStyleActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        idle(20);

        TemplateViewFreeStyle template = editor.findViewById(R.id.templateViewFreeStyle);
        StickerView stickers = template.getSView();
        assertEquals(2, template.getStickerFreeStyleCount());
        // Which sticker is red is found from its path rather than its index, so the test does not
        // depend on the order in which the editor added them.
        StickerItem red = stickers.stickers.get(0).getPath().contains("ffff0000") ? stickers.stickers.get(0) : stickers.stickers.get(1);
        StickerItem green = red == stickers.stickers.get(0) ? stickers.stickers.get(1) : stickers.stickers.get(0);

        // The green photo dragged 30 px away from the red one and 20 px down, then pinched to 1.5 times its size.
        PointF c = green.getMappedCenter();
        // away is -1 or 1 so the drag moves green further from red along x; for example, green at
        // x 300 and red at x 500 gives -1 and a drag to x 270.
        float away = c.x < red.getMappedCenter().x ? -1 : 1;
        float scale = green.getCurrentScale();
        long t = SystemClock.uptimeMillis();
        touch(stickers, t, MotionEvent.ACTION_DOWN, c.x, c.y);
        touch(stickers, t + 20, MotionEvent.ACTION_MOVE, c.x + away * 15, c.y + 10);
        touch(stickers, t + 40, MotionEvent.ACTION_MOVE, c.x + away * 30, c.y + 20);
        touch(stickers, t + 60, MotionEvent.ACTION_UP, c.x + away * 30, c.y + 20);
        PointF moved = green.getMappedCenter();
        // A 1 px tolerance allows for float rounding in the sticker's matrix.
        assertEquals(c.x + away * 30, moved.x, 1f);
        assertEquals(c.y + 20, moved.y, 1f);
        // The fingers start 40 px apart (gap 20 on each side) and end 60 px apart, a ratio of 1.5
        // that the scale check expects within 0.1.
        pinch(stickers, t + 200, moved, 20, 30);
        assertEquals(1.5f * scale, green.getCurrentScale(), 0.1f);
        PointF redCentre = red.getMappedCenter();
        PointF greenCentre = green.getMappedCenter();
        // A point of the green photo past its old half width, inside the new one, on a side inside
        // the canvas and off the red photo.
        float reach = 200 * scale * 0.6f;
        float[][] sides = {{reach, 0}, {-reach, 0}, {0, reach}, {0, -reach}};
        PointF greenEdge = null;
        for (float[] side : sides) {
            float[] p = {greenCentre.x + side[0], greenCentre.y + side[1]};
            // The first side whose point lies inside the canvas and outside red is kept; later
            // sides are skipped once greenEdge is set.
            if (greenEdge == null && p[0] >= 0 && p[1] >= 0 && p[0] < template.getWidth() && p[1] < template.getHeight() && !red.contains(p)) {
                greenEdge = new PointF(p[0], p[1]);
            }
        }
        assertNotNull(greenEdge);
        idle(5);

        editor.findViewById(R.id.imageSaveFree).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.image_path));
        File[] files = null;
        // Polls for up to 200 rounds of about 150 ms each until the save folder holds a file;
        // exactly one file is then required, so the folder must start empty.
        for (int i = 0; i < 200 && (files == null || files.length == 0); i++) {
            idle(1);
            files = folder.listFiles();
        }
        assertNotNull(files);
        assertEquals(1, files.length);
        Bitmap out = BitmapFactory.decodeFile(files[0].getPath());
        // k maps view coordinates to file pixels; for example, a 2000 px wide file from a 1000 px
        // canvas gives k = 2, and view point (150, 40) becomes pixel (300, 80).
        float k = out.getWidth() / (float) template.getWidth();
        assertEquals(Color.RED, out.getPixel(Math.round(redCentre.x * k), Math.round(redCentre.y * k)));
        assertEquals(Color.GREEN, out.getPixel(Math.round(greenCentre.x * k), Math.round(greenCentre.y * k)));
        assertEquals(Color.GREEN, out.getPixel(Math.round(greenEdge.x * k), Math.round(greenEdge.y * k)));
        // The background shows in a canvas corner that neither photo covers.
        int w = template.getWidth() - 3;
        float[][] corners = {{2, 2}, {w, 2}, {2, w}, {w, w}};
        boolean background = false;
        for (float[] p : corners) {
            if (!background && !red.contains(p) && !green.contains(p)) {
                assertEquals(Color.WHITE, out.getPixel(Math.round(p[0] * k), Math.round(p[1] * k)));
                background = true;
            }
        }
        assertTrue(background);

        // Adding photos opens the picker capped at the 13 places left of 15.
        BottomView bottom = editor.findViewById(R.id.bottomView);
        RecyclerView menu = layOut(bottom.findViewById(R.id.recyclerItem));
        for (int i = 0; i < menu.getChildCount(); i++) {
            View item = menu.getChildAt(i);
            // Each laid-out child's adapter position indexes editItems to find its menu type, so
            // only the ADD_IMAGE item is clicked.
            if (bottom.editItems.get(menu.getChildAdapterPosition(item)).getEditType() == EditMenuType.ADD_IMAGE) item.performClick();
        }
        Intent add = shadowOf(editor).getNextStartedActivity();
        assertEquals(MultiSelectedActivity.class.getName(), add.getComponent().getClassName());
        assertTrue(add.getBooleanExtra("FROM_FREE_STYLE", false));
        assertEquals(13, add.getIntExtra("MAX_SIZE", 0));
    }

    /**
     * Measures and lays out the list at a fixed 4000 by 1920 with EXACTLY specs, so it binds and
     * places its children without a window; the list is returned so calls can be chained.
     */
    private static RecyclerView layOut(RecyclerView grid) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 4000, 1920);
        return grid;
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // A single-pointer event whose down time equals its event time; recycle hands it back to
        // the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Two fingers around centre, from gap apart horizontally to 1.5 times that. */
    private static void pinch(View view, long t, PointF centre, float gap, int unused) {
        // Both fingers stay on centre.y; with gap 20 they start at centre.x minus and plus 20 and
        // finish at minus and plus 30.
        float[] from = {centre.x - gap, centre.x + gap};
        float[] to = {centre.x - gap * 1.5f, centre.x + gap * 1.5f};
        touch(view, t, MotionEvent.ACTION_DOWN, from[0], centre.y);
        // Pointer index 1, shifted into the action, marks the second finger as the one going down;
        // the same encoding lifts it further below.
        two(view, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from, centre.y);
        for (int i = 1; i <= 4; i++) {
            // Four steps at f = 0.25, 0.5, 0.75 and 1, so with gap 20 each finger moves outward by
            // 2.5 px per step until it reaches to.
            float f = i / 4f;
            float[] now = {from[0] + (to[0] - from[0]) * f, from[1] + (to[1] - from[1]) * f};
            two(view, t, t + 10 + 20 * i, MotionEvent.ACTION_MOVE, now, centre.y);
        }
        two(view, t, t + 120, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to, centre.y);
        // The first finger is lifted last, at its final x, which ends the gesture.
        touch(view, t + 140, MotionEvent.ACTION_UP, to[0], centre.y);
    }

    /**
     * Builds a two-pointer event with ids 0 and 1, both fingers at the same y; xs must hold at
     * least two values.
     */
    private static void two(View view, long down, long time, int action, float[] xs, float y) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = y;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The trailing arguments are meta state, button state, x and y precision, device id, edge
        // flags, source and flags; every one is zero except the two precisions, which are 1.
        MotionEvent event = MotionEvent.obtain(down, time, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Each round runs main looper tasks due within 100 ms of shadow time, then sleeps 50 ms of
     * real time so work on other threads can post its results back.
     */
    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
