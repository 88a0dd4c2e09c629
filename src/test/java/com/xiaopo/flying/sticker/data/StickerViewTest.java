package com.xiaopo.flying.sticker.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DrawableSticker;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    @Test
    public void stickerDraggedByTouchIsDrawnWhereMovedAndItsDeleteIconRemovesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // As inflated from the template layouts (an attribute set loads the icons).
        StickerView view = new StickerView(app, Robolectric.buildAttributeSet().build());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 400);
        Bitmap red = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        DrawableSticker sticker = new DrawableSticker(new BitmapDrawable(app.getResources(), red));
        view.addMiniSticker(sticker, false, null);

        // Centred at half the fit scale: 200x200 around (200, 200).
        assertEquals(Color.RED, draw(view).getPixel(200, 200));

        long t = SystemClock.uptimeMillis();
        touch(view, t, MotionEvent.ACTION_DOWN, 200, 200);
        touch(view, t + 20, MotionEvent.ACTION_MOVE, 230, 220);
        touch(view, t + 40, MotionEvent.ACTION_MOVE, 260, 250);
        touch(view, t + 60, MotionEvent.ACTION_UP, 260, 250);

        PointF centre = sticker.getMappedCenter();
        assertEquals(260f, centre.x, 0.5f);
        assertEquals(250f, centre.y, 0.5f);
        Bitmap moved = draw(view);
        assertEquals(Color.RED, moved.getPixel(330, 250));
        assertNotEquals(Color.RED, moved.getPixel(130, 130));

        // The delete icon sits on the sticker's first corner, now (160, 150).
        touch(view, t + 500, MotionEvent.ACTION_DOWN, 160, 150);
        touch(view, t + 560, MotionEvent.ACTION_UP, 160, 150);

        assertTrue(view.stickers.isEmpty());
        assertNotEquals(Color.RED, draw(view).getPixel(260, 250));
    }

    private static void touch(StickerView view, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Bitmap draw(View view) {
        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        return out;
    }
}
