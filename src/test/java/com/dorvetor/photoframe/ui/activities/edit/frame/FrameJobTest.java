/*
 * A Robolectric test of the frame flow against a local ContentServer. Each test starts the server
 * and points the photoframe.api.url property at it, and the server is stopped afterwards. The test
 * opens FrameActivity from home and reports the device online so the frame list syncs. It then
 * checks that the reward-locked frame stays locked, downloads and opens the free one, puts a
 * picked photo into its slot and samples the saved image. await polls conditions while running the
 * main looper. row and frameItem read the database and the frame pages' adapters, so the test can
 * follow downloads and taps by frame id.
 */
package com.dorvetor.photoframe.ui.activities.edit.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.api.database.FrameDatabase;
import com.dorvetor.photoframe.api.model.font.FontOffline;
import com.dorvetor.photoframe.api.model.frames.Frames;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;

import java.io.File;
import java.net.URI;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import server.ContentServer;
import unnamed.FrameFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Home, Frame: the server's frames list, a free frame downloads and opens, a photo goes into it, saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameJobTest {
    private ContentServer server;

    @Before
    public void start() throws Exception {
        // If a URL is already set, the new server takes its port so the URL stays the same;
        // otherwise port 0 is passed.
        String url = System.getProperty("photoframe.api.url");
        server = new ContentServer(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("photoframe.api.url", server.baseUrl());
    }

    @After
    public void stop() {
        // Stopped after each test, since every test starts its own server.
        server.stop();
    }

    /**
     * A condition polled by await; it may throw, and the exception then fails the test.
     */
    private interface Check {
        boolean done() throws Exception;
    }

    private static void await(String what, Check done) throws Exception {
        // Up to 1000 rounds of running due main-looper tasks, checking, and sleeping 10 ms, which
        // is about 10 s before failing with the given description.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.done()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out: " + what);
    }

    private static Frames row(String id) throws InterruptedException {
        // Runs the suspending DAO lookup to completion on the IO dispatcher; c is the continuation
        // that runBlocking supplies.
        return BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, c) -> FrameDatabase.getInstance().framesDao().getById(id, c));
    }

    /** The visible frame page's item for frame id, or null. */
    private static View frameItem(FrameActivity activity, String id) throws ReflectiveOperationException {
        // Searches the child fragments of every page for a FrameFragment with a view, and reads
        // that fragment's adapter items through the private field "items".
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment f : page.getChildFragmentManager().getFragments()) {
                if (!(f instanceof FrameFragment) || f.getView() == null) continue;
                RecyclerView list = f.getView().findViewById(R.id.recyclerFrame);
                java.lang.reflect.Field field = unnamed.FrameAdapter.class.getDeclaredField("items");
                field.setAccessible(true);
                List<?> items = (List<?>) field.get(list.getAdapter());
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i) instanceof Frames && id.equals(((Frames) items.get(i)).getId())) {
                        // Scrolls to the item and idles so its holder is bound; if there is still
                        // no holder, the search goes on.
                        list.scrollToPosition(i);
                        shadowOf(Looper.getMainLooper()).idle();
                        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                        if (holder != null) return holder.itemView;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void freeFrameDownloadsOpensTakesAPhotoAndSavesLockedFrameStaysLocked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        String photo = TestPhotos.add(300, 300, Color.BLUE).get(0);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.clFrame).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
        FrameActivity frame = Robolectric.buildActivity(FrameActivity.class, next).setup().get();
        // The device comes online: the frame list syncs with the content server.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        // Waits until both frames have items on a page.
        await("frames listed", () -> frameItem(frame, "fr1") != null && frameItem(frame, "fr2") != null);

        // A frame unlocked by a reward ad asks for it; with no ad to show it stays locked.
        frameItem(frame, "fr2").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, frame.findViewById(R.id.flUnlockDownload).getVisibility());
        // The locked frame's row keeps its VIP level of 1 and is neither downloaded nor opened.
        assertEquals(1, row("fr2").getLevelVip());
        assertFalse(row("fr2").isDownloaded());
        assertNull(frame.getCurrentFrame());

        // A free frame downloads (image, thumbnail, sticker, preset font) and opens.
        frameItem(frame, "fr1").performClick();
        TemplateViewFrame template = frame.findViewById(R.id.templateView);
        // Opening is finished once the frame bitmap is set and its photo pieces are built.
        await("frame opened", () -> frame.getCurrentFrame() != null && template.getPfView().frameBitmap != null
                && !template.getPfView().pieces.isEmpty());
        Frames fr1 = row("fr1");
        assertTrue(fr1.isDownloaded());
        assertTrue(new File(fr1.getFramePath()).isFile());
        assertTrue(new File(fr1.getStickerCoordinates().get(0).getLocalPath()).isFile());
        // The preset text's font path points to a file whose name starts with "font_".
        assertTrue(new File(fr1.getPresetTexts().get(0).getFont()).getName().startsWith("font_"));
        FontOffline font = BuildersKt.runBlocking(Dispatchers.getIO(),
                (scope, c) -> FrameDatabase.getInstance().fontOfflineDao().getFirstFontOffline());
        // The first offline font row is the one stored for fr1's preset text.
        assertEquals("frame_fr1_0", font.getId());
        // The preset font is stored by its path, as the text tool loads it.
        assertTrue(new File(fr1.getPresetTexts().get(0).getFont()).isFile());
        assertTrue(new File(font.getPath()).isFile());

        // Its photo slot takes a photo from the picker.
        tap(template.getPfView(), template.getPfView().getWidth() / 2f, template.getPfView().getHeight() / 3f);
        RecyclerView photos = frame.findViewById(R.id.rvAlbumDetail);
        // Position 1 is the photo, past the first tile in the list.
        await("picker lists the photo", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() > 1
                && photos.findViewHolderForAdapterPosition(1) != null);
        photos.findViewHolderForAdapterPosition(1).itemView.performClick();
        await("photo in the slot", () -> template.getPfView().hasPhoto());

        // Saved: the photo inside the frame's window, the frame around it.
        frame.getToolbar().binding.tvAction.performClick();
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.image_path));
        // Written as "saving_..." first; the finished file drops that prefix.
        java.io.FilenameFilter done = (dir, name) -> !name.startsWith("saving_");
        // Exactly one finished file must appear; files still named "saving_..." are skipped.
        await("saved", () -> folder.list(done) != null && folder.list(done).length == 1);
        File saved = folder.listFiles(done)[0];
        android.graphics.Bitmap image = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        // The checks below use coordinates in the 600 px frame. k rescales them, so a 1200 px
        // image gives k = 2 and (300, 260) becomes (600, 520).
        float k = image.getWidth() / 600f;
        assertEquals(image.getWidth(), image.getHeight());
        // Blue inside the window and the frame's pink at the corner and the bottom middle show the
        // photo sits behind the frame.
        assertEquals(Color.BLUE, image.getPixel(Math.round(300 * k), Math.round(260 * k)));
        assertEquals(0xfff06292, image.getPixel(Math.round(20 * k), Math.round(20 * k)));
        assertEquals(0xfff06292, image.getPixel(Math.round(300 * k), Math.round(540 * k)));
        // The frame's own sticker (green, at 480..560 of the 600 px frame) over the frame.
        assertEquals(0xff43a047, image.getPixel(Math.round(520 * k), Math.round(520 * k)));
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point 50 ms apart, followed by one idle so the tap's
        // handlers run.
        long now = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
