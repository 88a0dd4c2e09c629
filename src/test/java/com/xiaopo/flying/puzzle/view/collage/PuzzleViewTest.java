/*
 * Robolectric tests, using native graphics, that build a two-cell collage view from a small SVG
 * layout, then check the rendered pixels and the pinch-zoom behaviour. twoPieceView builds the
 * fixture, touch sends hand-made multi-pointer MotionEvents straight to onTouchEvent, and scaleOf
 * reads a piece's horizontal scale. Each test builds its own view, so no state carries between
 * tests.
 */
package com.xiaopo.flying.puzzle.view.collage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import unnamed.ImageTransformer;
import unnamed.TemplateItem;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PuzzleViewTest {

    @Test
    public void twoPieceLayoutShowsEachPhotoInItsHalfAndTheBackgroundBetween() throws Exception {
        PuzzleView view = twoPieceView();
        Bitmap out = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));

        // Expects 2, one for each bitmap handed to addPieces in twoPieceView.
        assertEquals(2, view.getNumberSuccess());
        // (50, 50) is the centre of the left 100x100 cell, which holds the red bitmap.
        assertEquals(Color.RED, out.getPixel(50, 50));
        assertEquals(Color.GREEN, out.getPixel(150, 50));
        // x = 100 is the border between the two cells, and x = 2 lies inside the 6-pixel padding,
        // so both points should show the blue view background.
        assertEquals(Color.BLUE, out.getPixel(100, 50));
        assertEquals(Color.BLUE, out.getPixel(2, 50));
    }

    @Test
    public void pinchWithOnlyTheSecondFingerMovingZoomsTheSelectedPhoto() throws Exception {
        PuzzleView view = twoPieceView();
        // A single tap at (50, 30) in the left cell makes the red piece the handling piece before
        // the pinch starts.
        touch(view, MotionEvent.ACTION_DOWN, 50, 30);
        touch(view, MotionEvent.ACTION_UP, 50, 30);
        ImageTransformer selected = view.getHandlingPiece();
        float before = scaleOf(selected);

        touch(view, MotionEvent.ACTION_DOWN, 50, 30);
        // Pointer 0 stays at (50, 30) and pointer 1 lands 10 px to its right. The move below puts
        // pointer 1 40 px away, so the finger spread grows fourfold, and the test expects the zoom
        // to pass 1.5 times.
        touch(view, MotionEvent.ACTION_POINTER_DOWN, 50, 30, 60, 30);
        touch(view, MotionEvent.ACTION_MOVE, 50, 30, 90, 30);
        touch(view, MotionEvent.ACTION_POINTER_UP, 50, 30, 90, 30);
        touch(view, MotionEvent.ACTION_UP, 50, 30);

        // The selection must survive the pinch, so the scale change is measured on the same piece.
        assertSame(selected, view.getHandlingPiece());
        assertTrue(scaleOf(selected) > before * 1.5f);
    }

    private static PuzzleView twoPieceView() throws Exception {
        File svg = File.createTempFile("grid_2", ".svg");
        // A viewBox of 2 by 1 holding two unit squares gives two side-by-side cells. On the
        // 200x100 view, each cell is 100x100 before padding.
        Files.write(svg.toPath(), ("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 2 1\">"
                + "<rect x=\"0\" y=\"0\" width=\"1\" height=\"1\"/><rect x=\"1\" y=\"0\" width=\"1\" height=\"1\"/>"
                + "</svg>").getBytes(StandardCharsets.UTF_8));
        PuzzleView view = new PuzzleView(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.BLUE);
        view.setPuzzleLayout(new TemplateItem("grid_2", svg.getAbsolutePath(), 2f, false, 0f, 0f));
        view.setPiecePadding(6f);
        view.addPieces(Arrays.asList(solid(Color.RED, 40, 60), solid(Color.GREEN, 90, 30)), Arrays.asList("a", "b"));
        // Measuring and laying out give the view its 200x100 size. Without this, its width and
        // height stay 0 when it draws.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        return view;
    }

    /** Sends one touch event with a pointer at each (x, y) pair of [points]. */
    private static void touch(PuzzleView view, int action, float... points) {
        // Points come as x, y pairs. An odd trailing value is dropped by the integer division.
        int count = points.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids 0..count-1 match the pointer indexes, so index 1 below refers to the
            // second finger.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = points[2 * i];
            coords[i].y = points[2 * i + 1];
        }
        // For POINTER_DOWN or POINTER_UP with two pointers, the action carries pointer index 1,
        // e.g. 5 | (1 << 8) = 261. MOVE and single-pointer events carry no index.
        int masked = count > 1 && action != MotionEvent.ACTION_MOVE
                ? action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : action;
        // Times, meta and button state, device id, edge flags, source and flags are all 0, with
        // precision 1. The event skips dispatchTouchEvent.
        view.onTouchEvent(MotionEvent.obtain(0, 0, masked, count, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    private static float scaleOf(ImageTransformer piece) {
        float[] values = new float[9];
        piece.getMatrix().getValues(values);
        // Only the horizontal scale entry of the piece matrix is used as the zoom measure.
        return values[Matrix.MSCALE_X];
    }

    private static Bitmap solid(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills every pixel with the opaque colour. The 40x60 and 90x30 sizes differ in shape from
        // the cells.
        bitmap.eraseColor(color);
        return bitmap;
    }
}
