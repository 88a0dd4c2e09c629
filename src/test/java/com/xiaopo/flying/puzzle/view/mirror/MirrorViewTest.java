package com.xiaopo.flying.puzzle.view.mirror;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import unnamed.MirrorLayout;
import unnamed.MirrorPieceLayout;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorViewTest {

    @Test
    public void rightHalfIsTheLeftHalfFlippedBeforeAndAfterADrag() {
        MirrorView view = new MirrorView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 200);
        view.setupMirrorLayout(new MirrorLayout(Arrays.asList(
                new MirrorPieceLayout(0f, 0f, 0.5f, 1f, false, false),
                new MirrorPieceLayout(0.5f, 0f, 1f, 1f, true, false))));
        // Each pixel's red is its column, green its row: a 200x200 photo covers a 100x200 half
        // at scale 1, showing its middle columns 50..149.
        Bitmap photo = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                photo.setPixel(x, y, Color.rgb(x, y, 0));
            }
        }
        view.setOriginalBitmap("photo.png", photo);

        Bitmap out = draw(view);
        assertEquals(Color.rgb(60, 30, 0), out.getPixel(10, 30));
        assertMirrored(out);

        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 50, 100);
        touch(view, t + 20, MotionEvent.ACTION_MOVE, 70, 100);
        touch(view, t + 40, MotionEvent.ACTION_UP, 70, 100);

        out = draw(view);
        assertEquals(Color.rgb(40, 30, 0), out.getPixel(10, 30));
        assertMirrored(out);
    }

    private static void assertMirrored(Bitmap out) {
        for (int y = 5; y < 200; y += 15) {
            for (int x = 0; x < 100; x += 7) {
                assertEquals("at " + x + "," + y, out.getPixel(x, y), out.getPixel(199 - x, y));
            }
        }
    }

    private static void touch(View view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Bitmap draw(View view) {
        Bitmap out = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }
}
