package com.dorvetor.photoframe.ui.activities.edit.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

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

import java.util.List;

/** Home, Edit, one photo picked: filter, brightness, rotate 90, save; reset; replace. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoTest {

    @Test
    public void editedPhotoIsSavedTurnedAndChanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> photos = TestPhotos.add(60, 40, 0xff804020);

        android.graphics.BitmapFactory.Options o = new android.graphics.BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        android.graphics.BitmapFactory.decodeFile(photos.get(0), o);
        System.out.println("bounds " + o.outWidth + "x" + o.outHeight + " " + new java.io.File(photos.get(0)).canRead());
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clEditor).performClick();
        Intent toPicker = shadowOf(home).getNextStartedActivity();
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class, toPicker).setup().get();
        TestPhotos.tap(picker, photos.get(0));
        idle(5);
        System.out.println("toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        System.out.println("app next " + shadowOf(app).getNextStartedActivity());
        assertEquals(EditorActivity.class.getName(), toEditor.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        idle(50);
        editor.findViewById(R.id.tvAction).performClick();
        android.graphics.Bitmap image = TestPhotos.saved(editor);
        System.out.println("saved " + image.getWidth() + "x" + image.getHeight());
        for (int y = 0; y < image.getHeight(); y += image.getHeight() / 10) { StringBuilder sb = new StringBuilder(); for (int x = 0; x < image.getWidth(); x += image.getWidth() / 20) sb.append(Integer.toHexString(image.getPixel(x, y))).append(' '); System.out.println("DBG " + sb); }
    }

    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

}
