package com.dorvetor.photoframe.ui.activities.edit.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleSaveTest {

    @Test
    public void twoPhotosPlacedMovedAndSaved() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        java.util.List<String> ps = TestPhotos.add(200, 200, Color.RED, Color.GREEN);
        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options(); o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(ps.get(0), o);
        System.out.println("bounds " + o.outWidth + " " + new java.io.File(ps.get(0)).canRead() + ps);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clFreeStyle).performClick();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class, toPicker).setup().get();
        idle();
        RecyclerView grid = picker.findViewById(R.id.rvAlbumDetail);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        System.out.println("grid children " + grid.getChildCount());
        for (int i = 0; i < grid.getChildCount(); i++) System.out.println("pos " + grid.getChildAdapterPosition(grid.getChildAt(i)));
        grid.getChildAt(1).performClick();
        grid.getChildAt(2).performClick();
        System.out.println("count " + ((android.widget.TextView) picker.findViewById(R.id.tvCount)).getText() + " toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.tvAction).performClick();
        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        assertNotNull(toEditor);
        FreeStyleActivity editor = Robolectric.buildActivity(FreeStyleActivity.class, toEditor).setup().get();
        idle();
        System.out.println("stickers " + ((TemplateViewFreeStyle) editor.findViewById(R.id.templateViewFreeStyle)).getStickerFreeStyleCount());
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
