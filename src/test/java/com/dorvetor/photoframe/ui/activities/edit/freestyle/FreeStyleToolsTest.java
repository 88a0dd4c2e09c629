/*
 * Exercises the free-style editor's brush, sticker and text tools: each test opens the editor on
 * one generated red photo through openFreeStyle, acts through menu, click and synthetic touches,
 * and checks pixels of the file that save writes. Drags and brush strokes are built by stroke from
 * single-pointer events, and corner finds where a sticker's corner icons are drawn so that tap can
 * hit them. Spots sampled in view coordinates are scaled to file pixels by the ratio of the saved
 * width to the canvas width. Each test expects the save folder to hold exactly one file after its
 * save.
 */
package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.customview.BottomView;
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView;
import com.xiaopo.flying.sticker.data.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.EditMenuType;
import unnamed.StickerItem;
import unnamed.TextSticker;

/** The text, sticker and brush tools of the free-style editor, reached from home with one photo. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleToolsTest {

    @Test
    public void brushStrokesUndoneRedoneAndErasedShowAsLeftInTheSavedFile() throws Exception {
        FreeStyleActivity editor = openFreeStyle();
        TemplateViewFreeStyle template = editor.findViewById(R.id.templateViewFreeStyle);
        menu(editor, EditMenuType.DRAW);
        View draw = template.getBDrawView();
        // The draw view is expected to be visible once the DRAW menu item has been tapped.
        assertEquals(View.VISIBLE, draw.getVisibility());
        // The panel opens on the glitter pen; the normal pen lists its colours, black is picked.
        click(editor, R.id.imageNormal);
        RecyclerView colours = layOut(editor.findViewById(R.id.brushLibView).findViewById(R.id.recyclerColor));
        // The normal pen's list is expected to hold 21 colours; child 2 is the one tapped as
        // black.
        assertEquals(21, colours.getAdapter().getItemCount());
        colours.getChildAt(2).performClick();

        // Two horizontal strokes run from x 20 to x 300, the first at y 310 and the second at y
        // 10.
        stroke(draw, 20, 310, 300, 310);
        stroke(draw, 20, 10, 300, 10);
        // Undo, redo, undo removes the second stroke and leaves the first.
        click(editor, R.id.buttonUndo);
        click(editor, R.id.buttonRedo);
        click(editor, R.id.buttonUndo);
        click(editor, R.id.imageEraser);
        // The eraser runs over x 10 to 100 of the kept stroke; apply commits the drawing before
        // the save.
        stroke(draw, 10, 310, 100, 310);
        click(editor, R.id.buttonApply);

        Bitmap out = save(editor);
        float k = out.getWidth() / (float) template.getWidth();
        // The first stroke stays in the ink colour (black) where it was drawn and not erased; the undone
        // stroke and the erased part show what lies under them (the photo or the background).
        int ink = out.getPixel(Math.round(250 * k), Math.round(310 * k));
        assertEquals(Color.BLACK, ink);
        // Point (250, 10) lies on the undone stroke and point (50, 310) on the erased part of the
        // kept one, so neither may match the ink.
        assertNotEquals(ink, out.getPixel(Math.round(250 * k), Math.round(10 * k)));
        assertNotEquals(ink, out.getPixel(Math.round(50 * k), Math.round(310 * k)));
    }

    @Test
    public void bundledStickerAddedMovedFlippedAndAnotherDeletedSavedWhereItStands() throws Exception {
        FreeStyleActivity editor = openFreeStyle();
        TemplateViewFreeStyle template = editor.findViewById(R.id.templateViewFreeStyle);
        StickerView stickers = template.getSView();
        menu(editor, EditMenuType.STICKER);
        TattooLibView panel = editor.findViewById(R.id.tattooLibView);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Child 1 of the panel is cast to a RecyclerView and laid out; tapping its first item adds
        // a sticker, giving two stickers counting the photo.
        layOut((RecyclerView) panel.getChildAt(1)).getChildAt(0).performClick();
        idle(20);
        assertEquals(2, stickers.stickers.size());
        StickerItem sticker = stickers.stickers.get(1);
        assertTrue(sticker.getPath(), sticker.getPath().endsWith("sticker/star.png"));

        PointF c = sticker.getMappedCenter();
        // The drag goes 40 px right and 30 px down, or left and up once the centre is at or past
        // 160; for example, a centre at (200, 100) moves to (160, 130).
        float dx = c.x < 160 ? 40 : -40;
        float dy = c.y < 160 ? 30 : -30;
        drag(stickers, c.x, c.y, c.x + dx, c.y + dy);
        PointF moved = sticker.getMappedCenter();
        assertEquals(c.x + dx, moved.x, 1f);
        assertEquals(c.y + dy, moved.y, 1f);

        // The flip icon sits on the sticker's second corner.
        tap(stickers, corner(stickers, sticker, 1));
        assertTrue(sticker.isFlippedHorizontally());

        // A second one added and deleted by its delete icon (on its first corner).
        layOut((RecyclerView) panel.getChildAt(1)).getChildAt(0).performClick();
        idle(20);
        assertEquals(3, stickers.stickers.size());
        // The delete tap hits corner 0 of the third sticker, the one just added, which brings the
        // count back to two.
        tap(stickers, corner(stickers, stickers.stickers.get(2), 0));
        assertEquals(2, stickers.stickers.size());

        Bitmap out = save(editor);
        float k = out.getWidth() / (float) template.getWidth();
        // The moved sticker's new centre, scaled by k, must be blue in the file.
        assertEquals(Color.BLUE, out.getPixel(Math.round(moved.x * k), Math.round(moved.y * k)));
    }

    @Test
    public void typedTextBecomesATextStickerShownInTheSavedFile() throws Exception {
        FreeStyleActivity editor = openFreeStyle();
        StickerView stickers = ((TemplateViewFreeStyle) editor.findViewById(R.id.templateViewFreeStyle)).getSView();
        // Closed with nothing typed, the text tool opens again.
        menu(editor, EditMenuType.TEXT);
        // imageBackText closes the text tool while it is still empty, before the tool is opened a
        // second time.
        click(editor, R.id.imageBackText);
        menu(editor, EditMenuType.TEXT);
        EditText edit = editor.findViewById(R.id.edtContent);
        edit.setText("Hello");
        // Saving the text adds a TextSticker after the photo, so it sits at index 1.
        click(editor, R.id.imageSaveText);
        assertEquals(2, stickers.stickers.size());
        TextSticker text = (TextSticker) stickers.stickers.get(1);
        assertEquals("Hello", text.getModel().getText());
        // The font page (control 1) lists the bundled fonts; one picked becomes the sticker's font.
        RecyclerView controls = layOut(editor.findViewById(R.id.recyclerControl));
        controls.getChildAt(1).performClick();
        idle(20);
        // The font in use before the pick is kept so the test can check that it changed.
        String font = text.getModel().getFontPath();
        layOut((RecyclerView) editor.findViewById(R.id.recyclerFont)).getChildAt(1).performClick();
        idle(10);
        assertNotEquals(font, text.getModel().getFontPath());
        assertTrue(text.getModel().getFontPath(), text.getModel().getFontPath().startsWith("fonts/"));
        // The style page (control 2): a colour of its list after the picker (blue, off the white background and red photo).
        controls.getChildAt(2).performClick();
        idle(10);
        // Child 9 of the style colour list is tapped, and its colour must reach the text paint.
        layOut((RecyclerView) editor.findViewById(R.id.recyclerStyleColor)).getChildAt(9).performClick();
        idle(5);
        assertEquals(Color.parseColor("#2196F3"), text.getTextPaint().getColor());
        Bitmap out = save(editor);
        float k = out.getWidth() / (float) editor.findViewById(R.id.templateViewFreeStyle).getWidth();
        // The text's own width and height, mapped through its matrix, give its box in view
        // coordinates, which k then scales to the file.
        android.graphics.RectF box = new android.graphics.RectF(0f, 0f, text.getWidth(), text.getHeight());
        text.getMatrix().mapRect(box);
        int ink = 0;
        // Counts the file pixels inside the scaled box that exactly equal the paint colour; more
        // than 10 must match.
        for (int x = Math.round(box.left * k); x < Math.round(box.right * k); x++) {
            for (int y = Math.round(box.top * k); y < Math.round(box.bottom * k); y++) {
                if (out.getPixel(x, y) == text.getTextPaint().getColor()) ink++;
            }
        }
        assertTrue(ink > 10);
    }

    /** Where the sticker's corner is drawn (the icons are placed on the corners as the view draws). */
    private static PointF corner(StickerView view, StickerItem sticker, int index) {
        // Drawing into a bitmap the size of the view runs its draw pass before the corner points
        // are read.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] bound = new float[8];
        float[] mapped = new float[8];
        // The bound points are 8 floats, the x and y of four corners; mapping them through the
        // sticker gives view coordinates, so index 1 reads mapped[2] and mapped[3].
        sticker.getBoundPoints(bound);
        sticker.mapPoints(mapped, bound);
        return new PointF(mapped[2 * index], mapped[2 * index + 1]);
    }

    private static void tap(View view, PointF at) throws Exception {
        // Down and up events 60 ms apart at the same point, with no move between them.
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, at.x, at.y);
        touch(view, t + 60, MotionEvent.ACTION_UP, at.x, at.y);
        idle(2);
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) throws Exception {
        // A drag uses the same event sequence as a brush stroke.
        stroke(view, x0, y0, x1, y1);
    }

    private static FreeStyleActivity openFreeStyle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One 100 by 100 red photo is the only picture the editor starts with.
        TestPhotos.add(100, 100, Color.RED);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clFreeStyle).performClick();
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        idle(20);
        // Child 1 of the laid-out grid is tapped to select the photo before tvAction starts the
        // editor.
        layOut(picker.findViewById(R.id.rvAlbumDetail)).getChildAt(1).performClick();
        picker.findViewById(R.id.tvAction).performClick();
        FreeStyleActivity editor = Robolectric.buildActivity(FreeStyleActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // idle(20) gives the editor time to load the photo before the tests read its views.
        idle(20);
        return editor;
    }

    /** Taps the bottom menu's item of that type. */
    private static void menu(FreeStyleActivity editor, EditMenuType type) throws Exception {
        BottomView bottom = editor.findViewById(R.id.bottomView);
        RecyclerView items = layOut(bottom.findViewById(R.id.recyclerItem));
        // Each laid-out child's adapter position indexes editItems, so only the items of the given
        // type are clicked; idle then lets the opened panel settle.
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (bottom.editItems.get(items.getChildAdapterPosition(item)).getEditType() == type) item.performClick();
        }
        idle(5);
    }

    private static void click(FreeStyleActivity editor, int id) throws Exception {
        editor.findViewById(id).performClick();
        idle(5);
    }

    private static Bitmap save(FreeStyleActivity editor) throws Exception {
        editor.findViewById(R.id.imageSaveFree).performClick();
        File folder = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getString(R.string.image_path));
        File[] files = null;
        // Polls for up to 200 rounds of about 150 ms each until the save folder holds a file, then
        // decodes the only file and returns it.
        for (int i = 0; i < 200 && (files == null || files.length == 0); i++) {
            idle(1);
            files = folder.listFiles();
        }
        assertNotNull(files);
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    private static RecyclerView layOut(RecyclerView list) {
        // Measures and lays out at a fixed 4000 by 1920 with EXACTLY specs, so the list binds and
        // places its children without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 4000, 1920);
        return list;
    }

    private static void stroke(View view, float x0, float y0, float x1, float y1) throws Exception {
        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, x0, y0);
        // Eight evenly spaced moves follow the down event; for example, x 20 to 300 at a fixed y
        // steps 35 px each.
        for (int i = 1; i <= 8; i++) {
            touch(view, t + 10 * i, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 8, y0 + (y1 - y0) * i / 8);
        }
        // The up event lands on the end point, and idle(2) lets the view process the finished
        // gesture.
        touch(view, t + 100, MotionEvent.ACTION_UP, x1, y1);
        idle(2);
    }

    private static void touch(View view, long time, int action, float x, float y) {
        // A single-pointer event whose down time equals its event time; recycle hands it back to
        // the pool after dispatch.
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void idle(int rounds) throws InterruptedException {
        // Each round runs main looper tasks due within 100 ms of shadow time, then sleeps 50 ms of
        // real time so background work can finish.
        for (int i = 0; i < rounds; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
