/*
 * Runs home against a local ContentServer, downloads a free sticker or background pack, uses it in
 * a collage and checks one pixel of the saved file. Before each test, setup starts the server and
 * points the photoframe.api.url property at it. It also grants storage permissions and marks the
 * network as having internet. It then runs the splash until it starts home and the database holds
 * version 1, builds home, and waits until the pack list has at least three rows. Each test
 * downloads a pack, presses Use, picks a photo through collage and applies the pack's first item.
 * It then saves through save, which polls the image folder. The server is stopped after each test.
 */
package com.dorvetor.photoframe.ui.activities.home;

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
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.TestPhotos;
import com.dorvetor.photoframe.api.database.FrameDatabase;
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.activities.splash.TestActivity;
import com.dorvetor.photoframe.ui.customview.LayoutView;
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView;
import com.google.android.material.tabs.TabLayout;
import com.xiaopo.flying.puzzle.view.collage.PuzzleView;
import com.xiaopo.flying.sticker.data.StickerView;

import java.io.File;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import server.ContentServer;
import unnamed.PhotoSettings;
import unnamed.StickerItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Home's sticker and background rows: a free pack downloaded and used opens the collage on its items; one is saved. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackCollageTest {
    /**
     * Local content server for the packs; it is started in startHome and stopped in stopServer
     * after every test.
     */
    private ContentServer server;
    private Application app;
    private MainActivity home;

    @Before
    public void startHome() throws Exception {
        String url = System.getProperty("photoframe.api.url");
        // Reuses the port of a url already held in the property, as left by an earlier test in the
        // same run; otherwise passes 0.
        server = new ContentServer(url == null ? 0 : URI.create(url).getPort());
        // The property now holds this server's base url, so anything that reads photoframe.api.url
        // reaches this server.
        System.setProperty("photoframe.api.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Gives the active network the internet capability, so connectivity checks see a
        // connection.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        // Taken before the splash runs so that the wait below can query its version table.
        FrameDatabase db = FrameDatabase.getInstance(app);
        PhotoSettings.getInstance(app).setShowLanguageScreen(false);
        TestActivity splash = Robolectric.buildActivity(TestActivity.class).setup().get();
        // A one-element array lets the lambda keep the first started intent across polls, because
        // a lambda can capture only effectively final locals.
        Intent[] toHome = new Intent[1];
        waitFor("the splash opens home", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // getNextStartedActivity removes the intent it returns, so the intent is read once and
            // kept here.
            if (toHome[0] == null) toHome[0] = shadowOf(splash).getNextStartedActivity();
            // Done only when home has been started and the version with id 1 is in the database; a
            // null result means it has not been stored yet.
            return toHome[0] != null && version(db) != null;
        });
        home = Robolectric.buildActivity(MainActivity.class, toHome[0]).setup().get();
        waitFor("home lists the packs", () -> home.<RecyclerView>findViewById(R.id.recyclerShopSticker).getAdapter().getItemCount() >= 3);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void freeStickerPackFromHomeOpensTheCollageOnItsStickersAndOneIsSaved() throws Exception {
        TestPhotos.add(60, 40, Color.GREEN);
        // The first click on the free pack's action starts its download. The wait then lasts until
        // the label reads the Use text. The second click below opens the picker.
        action(home, R.id.recyclerShopSticker, "Hearts").performClick();
        waitFor("the pack is downloaded", () -> app.getString(R.string.text_use)
                .equals(action(home, R.id.recyclerShopSticker, "Hearts").getText().toString()));
        action(home, R.id.recyclerShopSticker, "Hearts").performClick();
        CollageActivity collage = collage(shadowOf(home).getNextStartedActivity());

        // The collage opens on the sticker panel, listing the pack's stickers; the first is added.
        TattooLibView panel = collage.getTattooView();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Child 1 of the panel is the list of the pack's stickers; layOut gives it row views
        // before they are counted and tapped.
        RecyclerView list = layOut((RecyclerView) panel.getChildAt(1));
        assertEquals(3, list.getAdapter().getItemCount());
        StickerView stickers = collage.getTemplateView().getSView();
        // The sticker count before the tap, so the newly added sticker is found at index before.
        int before = stickers.stickers.size();
        list.getChildAt(0).performClick();
        idle(20);
        assertEquals(before + 1, stickers.stickers.size());
        StickerItem sticker = stickers.stickers.get(before);
        // The path is the failure message, so a failing check shows which file was added.
        assertTrue(sticker.getPath(), sticker.getPath().endsWith("sticker/sc1/sc1_1.png"));
        // The sticker's centre in the template view's coordinates, read before saving.
        PointF c = sticker.getMappedCenter();

        float width = collage.getTemplateView().getWidth();
        Bitmap saved = save(collage);
        // k maps view pixels to saved pixels. For example, a 1080-wide view saved at 2160 gives k
        // = 2, so a centre at (300, 400) is read at (600, 800).
        float k = saved.getWidth() / width;
        // The saved pixel under the sticker's centre must equal this exact opaque colour.
        assertEquals(0xFFE53935, saved.getPixel(Math.round(c.x * k), Math.round(c.y * k)));
    }

    @Test
    public void freeBackgroundPackFromHomeOpensTheCollageOnItsBackgroundsAndOneIsSaved() throws Exception {
        TestPhotos.add(60, 40, Color.GREEN);
        action(home, R.id.recyclerShopBackground, "Pastel").performClick();
        waitFor("the pack is downloaded", () -> app.getString(R.string.text_use)
                .equals(action(home, R.id.recyclerShopBackground, "Pastel").getText().toString()));
        action(home, R.id.recyclerShopBackground, "Pastel").performClick();
        CollageActivity collage = collage(shadowOf(home).getNextStartedActivity());

        // The collage opens on the background panel, listing the pack's backgrounds; the first is set.
        LayoutView panel = collage.getLayoutView();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The background panel's list is laid out before its three rows are counted and the first
        // is tapped.
        RecyclerView list = layOut(panel.findViewById(R.id.recyclerSubPattern));
        assertEquals(3, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        idle(20);
        // A border around the photo shows the background.
        TabLayout tabs = panel.findViewById(R.id.tabLayout);
        // Tab 1 is selected before seekBarInner is looked up in the panel.
        tabs.getTabAt(1).select();
        idle(5);
        SeekBar inner = panel.findViewById(R.id.seekBarInner);
        inner.setProgress(100);
        // setProgress is followed by a direct call to the listener with fromUser true, so code
        // that acts only on user changes also runs.
        shadowOf(inner).getOnSeekBarChangeListener().onProgressChanged(inner, 100, true);
        idle(5);
        PuzzleView puzzle = collage.getTemplateView().getPView();
        // Bounds of the first piece's area. After the inner spacing change, its left edge must be
        // past 2 pixels, leaving a strip of background beside it.
        RectF b = new RectF(puzzle.getPuzzlePieces().get(0).area.getBounds());
        assertTrue(String.valueOf(b), b.left > 2);

        float width = collage.getTemplateView().getWidth();
        Bitmap saved = save(collage);
        float k = saved.getWidth() / width;
        // Sampled halfway into the left strip at the piece's vertical centre. For example, b.left
        // = 40 and k = 2 give x = 40 in the saved image.
        assertEquals(0xFFF8BBD0, saved.getPixel(Math.round(b.left / 2 * k), Math.round(b.centerY() * k)));
    }

    /** The picker opened from home, its first photo picked: the collage it opens. */
    private static CollageActivity collage(Intent toPicker) throws Exception {
        assertEquals(MultiSelectedActivity.class.getName(), toPicker.getComponent().getClassName());
        MultiSelectedActivity picker = Robolectric.buildActivity(MultiSelectedActivity.class, toPicker).setup().get();
        idle(20);
        // Position 1 is the first photo after the camera tile at 0; only this one photo is picked
        // before the action.
        layOut(picker.findViewById(R.id.rvAlbumDetail)).getChildAt(1).performClick();
        picker.findViewById(R.id.tvAction).performClick();
        Intent toCollage = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), toCollage.getComponent().getClassName());
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, toCollage).setup().get();
        idle(20);
        return collage;
    }

    private Bitmap save(CollageActivity collage) throws Exception {
        collage.findViewById(R.id.tvAction).performClick();
        // Saving writes into the image folder under external storage; names starting with saving_
        // are left out of the count.
        File folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.image_path));
        File[] files = null;
        // Polls up to 200 rounds until a file appears. Each round idles 100 ms of looper time and
        // sleeps 50 ms, so the real wait is at most about 10 s.
        for (int i = 0; i < 200 && (files == null || files.length == 0); i++) {
            idle(1);
            files = folder.listFiles((dir, name) -> !name.startsWith("saving_"));
        }
        assertNotNull(files);
        // Exactly one file must be found, so a second saved file also fails the test.
        assertEquals(1, files.length);
        return BitmapFactory.decodeFile(files[0].getPath());
    }

    /**
     * Searches only the rows that have been laid out, comparing tvPackName to name. It returns
     * that row's tvPackAction label; no match fails with "no row".
     */
    private static TextView action(MainActivity home, int listId, String name) {
        RecyclerView list = layOut(home.findViewById(listId));
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tvPackName);
            if (label != null && label.getText().toString().equals(name)) return list.getChildAt(i).findViewById(R.id.tvPackAction);
        }
        throw new AssertionError("no row " + name);
    }

    private static Object version(FrameDatabase db) {
        try {
            // runBlocking on the IO dispatcher calls the suspending DAO query from plain Java; the
            // lambda receives the continuation c and passes it on.
            return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.versionDao().getVersion(1, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // Up to 500 rounds of idling with 20 ms sleeps, about 10 s, before failing with the
        // message what.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError(what);
    }

    private static RecyclerView layOut(RecyclerView list) {
        // Exact 1080 by 4000 specs make the list create child views for rows down to 4000 pixels,
        // which findViewById and getChildAt then reach.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static void idle(int rounds) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // Each round advances 100 ms of looper time, so delayed posts run, then sleeps 50 ms
            // for work on other threads.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }
}
