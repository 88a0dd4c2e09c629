/*
 * One Robolectric test that walks the photo editor from the home screen and the single-photo
 * picker. Along the way it applies a filter, raises brightness and rotates a quarter turn, then
 * resets, replaces and crops the photo. After each stage it saves, finds the photo inside the
 * white saved image with photoBox, and compares its shape and sampled pixels with what was
 * expected. GPUImage is replaced by ShadowGPUImage, and its package is instrumented so Robolectric
 * can apply that shadow. The tap, layout and idle helpers send synthetic touches, force a size on
 * lists that were never laid out, and run the main looper between steps.
 */
package com.dorvetor.photoframe.ui.activities.edit.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ShadowGPUImage;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.ui.activities.crop.UCropActivity;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.vn.filtersdk.entities.Filter;
import com.vn.filtersdk.entities.FilterInputSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CropRequest;

/** Home, Edit, one photo picked: a filter, brightness raised, rotated 90 degrees, saved; reset; replaced. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
public class EditPhotoTest {

    @Test
    public void editedPhotoIsSavedTurnedAndChanged() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Red on the left, green on the right.
        String photo = TestPhotos.addSplit(60, 40, Color.RED, Color.GREEN);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clEditor).performClick();
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TestPhotos.tap(picker, photo);
        Intent toEditor = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), toEditor.getComponent().getClassName());
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, toEditor).setup().get();
        // Fifty rounds of running due main-looper tasks with 10 ms real sleeps, so image loading
        // can finish.
        idle(50);

        // The photo is tapped (selected).
        View canvas = editor.findViewById(R.id.stickerViewEditor);
        // A touch at the canvas centre lands on the photo and selects it.
        tap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        // Filter: the menu's first item opens the presets; Sepia is picked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        RecyclerView menu = editor.findViewById(R.id.bottomView).findViewById(R.id.recyclerItem);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(50);
        RecyclerView presets = editor.findViewById(R.id.recyclerFilter);
        // The preset list is given a 1080x300 layout so that its holders exist.
        layout(presets);
        presets.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle(50);
        // Adjust: the panel's brightness (selected first) is raised on its bar.
        SeekBar bar = editor.findViewById(R.id.intensity);
        // A touch at 80% of the bar's width moves it past the middle.
        tap(bar, bar.getWidth() * 0.8f, bar.getHeight() / 2f);
        idle(50);
        assertTrue(bar.getProgress() > 50);

        // Rotate: the photo's rotate opens the angle bar (-180..180), dragged to 90 degrees.
        ViewGroup itemMenu = editor.findViewById(R.id.bottomItemView);
        // Child 4 of the photo's item menu is rotate.
        itemMenu.getChildAt(4).performClick();
        idle(50);
        View angle = ((ViewGroup) editor.getRotateView()).getChildAt(1);
        // The bar spans 360 units from -180, so 90 degrees is 270 units from its left end. For
        // example, a 400 px bar with 20 px padding on each side gives x = 20 + 360 * 270 / 360 =
        // 290.
        float x = angle.getPaddingLeft() + (angle.getWidth() - angle.getPaddingLeft() - angle.getPaddingRight()) * 270f / 360f;
        tap(angle, x, angle.getHeight() / 2f);
        idle(5);

        editor.findViewById(R.id.tvAction).performClick();
        // The photo (red | green) is turned a quarter clockwise: red above green, both in sepia.
        Bitmap source = TestPhotos.decode(photo);
        // Builds the expected look: preset 2 with brightness at the bar's final progress.
        FilterInputSource chosen = new FilterInputSource();
        chosen.setFilter(Filter.getPresets().get(2));
        chosen.getBrightness().setProgress(bar.getProgress());
        Bitmap sepia = chosen.getFilter().apply(source);
        // Guards that the brightness change really shows: at (10, 20) it gives more blue than the
        // preset alone.
        assertTrue(Color.blue(sepia.getPixel(10, 20)) > Color.blue(Filter.getPresets().get(2).apply(source).getPixel(10, 20)));
        Bitmap image = TestPhotos.saved(editor);
        int[] box = photoBox(image);
        // After the turn the 60x40 photo stands 40 wide by 60 tall, so 3 * width equals 2 *
        // height, within 6.
        assertEquals(3 * (box[2] - box[0]), 2 * (box[3] - box[1]), 6);
        int midX = (box[0] + box[2]) / 2;
        // A clockwise quarter turn moves the left half to the top, so the upper quarter matches
        // the red source pixel (10, 20) and the lower quarter matches the green one (50, 20).
        assertEquals(sepia.getPixel(10, 20), image.getPixel(midX, box[1] + (box[3] - box[1]) / 4));
        assertEquals(sepia.getPixel(50, 20), image.getPixel(midX, box[1] + 3 * (box[3] - box[1]) / 4));

        // Reset: the photo's reset and the "Original" preset give the source back.
        tap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        // The last child of the item menu is reset; preset 0 is Original, and btnReset beside the
        // bar clears the adjustment.
        itemMenu.getChildAt(itemMenu.getChildCount() - 1).performClick();
        presets.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(50);
        ((View) bar.getParent()).findViewById(R.id.btnReset).performClick();
        idle(50);
        editor.findViewById(R.id.tvAction).performClick();
        image = TestPhotos.saved(editor);
        box = photoBox(image);
        // Back to landscape: 2 * width equals 3 * height, with red on the left and green on the
        // right.
        assertEquals(2 * (box[2] - box[0]), 3 * (box[3] - box[1]), 6);
        int midY = (box[1] + box[3]) / 2;
        assertEquals(Color.RED, image.getPixel(box[0] + (box[2] - box[0]) / 4, midY));
        assertEquals(Color.GREEN, image.getPixel(box[0] + 3 * (box[2] - box[0]) / 4, midY));

        // Replace: the menu's replace opens the picker for one photo, which takes the photo's place.
        String blue = TestPhotos.add(60, 40, Color.BLUE).get(0);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // Menu position 5 is replace. It starts the picker for a result with GO_TO set to 3.
        menu.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent toPicker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(3, toPicker.getIntExtra("GO_TO", 0));
        MultiSelectedActivity replacePicker = Robolectric.buildActivity(MultiSelectedActivity.class, toPicker).setup().get();
        TestPhotos.tap(replacePicker, blue);
        // The picker's result intent is delivered back to the editor as an OK result.
        shadowOf(editor).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(replacePicker).getResultIntent());
        idle(50);
        editor.findViewById(R.id.tvAction).performClick();
        image = TestPhotos.saved(editor);
        box = photoBox(image);
        assertEquals(Color.BLUE, image.getPixel((box[0] + box[2]) / 2, (box[1] + box[3]) / 2));

        // Crop: the photo's crop opens the crop screen; the part it saves (a portrait cut of the
        // landscape photo) takes the photo's place in the editor and in the saved file.
        tap(canvas, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        idle(10);
        // Child 7 of the item menu is crop, which starts UCropActivity for a result.
        itemMenu.getChildAt(7).performClick();
        Intent toCrop = shadowOf(editor).getNextStartedActivityForResult().intent;
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, toCrop).setup().get();
        idle(10);
        crop.findViewById(R.id.imageSaveCrop).performClick();
        Intent cropped = shadowOf(crop).getResultIntent();
        // The crop result carries the output path; the cut read from it must be portrait.
        Bitmap cut = TestPhotos.decode(CropRequest.getOutputPath(cropped));
        assertTrue(cut.getWidth() < cut.getHeight());
        shadowOf(editor).receiveResult(toCrop, Activity.RESULT_OK, cropped);
        idle(50);
        editor.findViewById(R.id.tvAction).performClick();
        image = TestPhotos.saved(editor);
        box = photoBox(image);
        // The saved photo must keep the cut's aspect ratio, within 0.05.
        assertEquals(cut.getWidth() / (float) cut.getHeight(), (box[2] - box[0]) / (float) (box[3] - box[1]), 0.05f);
    }

    /** Left, top, right, bottom of what is not white background. */
    private static int[] photoBox(Bitmap image) {
        // Starts inverted at (width, height, 0, 0) so the first non-white pixel sets all four
        // sides; right and bottom are exclusive. An all-white image leaves the box inverted.
        int[] box = {image.getWidth(), image.getHeight(), 0, 0};
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                if (image.getPixel(x, y) != Color.WHITE) {
                    box[0] = Math.min(box[0], x);
                    box[1] = Math.min(box[1], y);
                    box[2] = Math.max(box[2], x + 1);
                    box[3] = Math.max(box[3], y + 1);
                }
            }
        }
        return box;
    }

    private static void layout(View view) {
        // Measures at exactly 1080x300 and lays out at that size, so a list that was never laid
        // out creates its holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 300);
    }

    private static void tap(View view, float x, float y) {
        // Sends a down and an up at the same point 50 ms apart. It does not idle; callers run the
        // looper afterwards.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Each round runs the main-looper tasks already due, then sleeps 10 ms of real time for worker
     * threads.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
