/*
 * Runs the shop end to end under Robolectric against a local ContentServer whose address reaches
 * the app through the photoframe.api.url system property. The test marks the network as having
 * internet and runs the splash until it starts home and has stored the content version. It then
 * builds home, the shop and the collage, each from the intent the screen before it started.
 * Downloads and Room reads happen off the main thread, so the test polls with waitFor, which idles
 * the main looper between checks. The server is stopped in a finally block, so a failed step does
 * not leave it running.
 */
package com.dorvetor.photoframe.ui.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.api.database.FrameDatabase;
import com.dorvetor.photoframe.api.model.preset.TextPreset;
import com.dorvetor.photoframe.api.model.sticker.StickerCategory;
import com.dorvetor.photoframe.ui.activities.home.MainActivity;
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity;
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData;
import com.dorvetor.photoframe.ui.activities.splash.TestActivity;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import server.ContentServer;
import unnamed.PhotoSettings;
import unnamed.VipFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/**
 * The shop, from home: each tab lists the server's packs; a free sticker pack downloads into the
 * app's files and "use" opens the collage with it; a text layout pack downloads its presets; a
 * premium-only pack opens the VIP screen; with the server stopped a download says to check the
 * network; its banner place shows no ad.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Polls up to 500 times, 20 ms apart (about ten seconds plus looper time). It idles the main
     * looper before each check so that main-thread callbacks from background work can run. When
     * time runs out it fails with the given description.
     */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError(what);
    }

    /** The names shown by the pack rows of a page. */
    private static List<String> names(Fragment page) {
        // Only rows currently attached as children are read, so packs scrolled out of view are not
        // listed. Rows without a pack name view are skipped.
        List<String> names = new ArrayList<>();
        RecyclerView list = page.requireView().findViewById(R.id.recyclerShopSticker);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvPackName);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    /**
     * Returns the action label of the first attached row whose name matches exactly. Throws if no
     * attached row has that name.
     */
    private static TextView action(Fragment page, String name) {
        RecyclerView list = page.requireView().findViewById(R.id.recyclerShopSticker);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView label = row.findViewById(R.id.tvPackName);
            if (label != null && label.getText().toString().equals(name)) return row.findViewById(R.id.tvPackAction);
        }
        throw new AssertionError("no row " + name);
    }

    private static Object version(FrameDatabase db) {
        try {
            // Blocks on the IO dispatcher until version row 1 is read. The lambda's second
            // argument is the continuation that the DAO's suspend function takes when it is called
            // from Java. A null result means the splash has not stored a version yet.
            return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.versionDao().getVersion(1, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static StickerCategory sticker(FrameDatabase db, String id) throws InterruptedException {
        // This is the same blocking pattern for one sticker category by id. Here
        // InterruptedException is passed on to the caller.
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.stickerCategoryDao().getById(id, c));
    }

    /** The presets on the device, as the text tool's preset page lists them. */
    private static List<TextPreset> presets(FrameDatabase db) {
        try {
            // This DAO call takes no continuation, so it runs as a plain call inside the blocking
            // coroutine.
            return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, c) -> db.presetDao().getPresetsByDownloaded(true));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tabsListPacksAndAFreeStickerPackDownloadsAndOpensTheCollage() throws Exception {
        String url = System.getProperty("photoframe.api.url");
        // Reuses the port of an already configured URL, or passes 0 when none is set. URI.getPort
        // gives -1 for a URL without a port. The property is then replaced with the server's own
        // base URL.
        ContentServer server = new ContentServer(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("photoframe.api.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Marks the active network as having internet, so a connectivity check based on network
        // capabilities lets downloads go ahead.
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
        FrameDatabase db = FrameDatabase.getInstance(app);
        try {
            // A later launch (language already chosen): the splash checks the content version, then home.
            PhotoSettings.getInstance(app).setShowLanguageScreen(false);
            TestActivity splash = Robolectric.buildActivity(TestActivity.class).setup().get();
            // A one-element array lets the lambda keep the intent, because captured locals must be
            // effectively final.
            Intent[] toHome = new Intent[1];
            waitFor("the splash opens home", () -> {
                // Each poll moves the looper clock one second ahead, so the splash's delayed work
                // can fire.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                // The intent is read only once, because getNextStartedActivity consumes it and a
                // later call would return null.
                if (toHome[0] == null) toHome[0] = shadowOf(splash).getNextStartedActivity();
                // Home must have been started and the version row written before the test goes on.
                return toHome[0] != null && version(db) != null;
            });
            assertEquals(MainActivity.class.getName(), toHome[0].getComponent().getClassName());
            MainActivity home = Robolectric.buildActivity(MainActivity.class, toHome[0]).setup().get();
            waitFor("home lists the server's packs", () -> {
                RecyclerView stickers = home.findViewById(R.id.recyclerShopSticker);
                RecyclerView backgrounds = home.findViewById(R.id.recyclerShopBackground);
                // Home fills its lists asynchronously, so the test waits until both show at least
                // three packs.
                return stickers.getAdapter().getItemCount() >= 3 && backgrounds.getAdapter().getItemCount() >= 3;
            });
            home.findViewById(R.id.imageShop).performClick();
            Intent toShop = shadowOf(home).getNextStartedActivity();
            assertEquals(ShopActivity.class.getName(), toShop.getComponent().getClassName());
            ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, toShop).setup().get();

            // Tabs: sticker, text layout, font, background (pages f0..f3), each with the server's packs.
            Fragment[] pages = new Fragment[4];
            waitFor("every tab lists its packs", () -> {
                for (int i = 0; i < 4; i++) {
                    // Pages are looked up again on each poll because they may not exist yet. A
                    // page with no view is not ready to be read.
                    pages[i] = shop.getSupportFragmentManager().findFragmentByTag("f" + i);
                    if (pages[i] == null || pages[i].getView() == null) return false;
                }
                // The expected counts per tab are 3 stickers, 2 text layouts, 3 fonts and 3
                // backgrounds. The exact lists below also check row order.
                return names(pages[0]).size() == 3 && names(pages[1]).size() == 2
                        && names(pages[2]).size() == 3 && names(pages[3]).size() == 3;
            });
            assertEquals(List.of("Hearts", "Party", "Gold"), names(pages[0]));
            assertEquals(List.of("Basic", "Neon"), names(pages[1]));
            assertEquals(List.of("Classic", "Rounded", "Script"), names(pages[2]));
            assertEquals(List.of("Pastel", "Sky", "Marble"), names(pages[3]));

            // A free sticker pack downloads into the app's files; its row says "use".
            long before = System.currentTimeMillis();
            action(pages[0], "Hearts").performClick();
            // The row label turning to "use" marks the end of the download.
            waitFor("the pack is downloaded", () ->
                    action(pages[0], "Hearts").getText().toString().equals(app.getString(R.string.text_use)));
            // Hearts is the row clicked, and its category id is sc1. Its files land under
            // files/sticker/sc1, and three are expected.
            String[] files = new File(app.getFilesDir(), "sticker/sc1").list();
            assertNotNull(files);
            assertEquals(3, files.length);
            StickerCategory row = sticker(db, "sc1");
            assertTrue(row.isDownloaded());
            assertTrue(row.getTimeDownload() >= before);

            // "Use" opens the collage with the pack.
            action(pages[0], "Hearts").performClick();
            Intent[] toCollage = new Intent[1];
            // The assignment inside the condition keeps the intent once one has been started.
            waitFor("the collage opens", () -> (toCollage[0] = shadowOf(shop).getNextStartedActivity()) != null);
            assertEquals(MultiSelectedActivity.class.getName(), toCollage[0].getComponent().getClassName());
            Bundle bundle = toCollage[0].getBundleExtra("BUNDLE_COLLAGE_DATA");
            // The bundle needs the app's class loader before getParcelable, or CollageData cannot
            // be unparcelled.
            bundle.setClassLoader(CollageData.class.getClassLoader());
            CollageData data = bundle.getParcelable("KEY_COLLAGE_DATA");
            assertEquals("sc1", data.getStickerCategoryId());

            // A premium-only pack opens the VIP screen over the shop; nothing is downloaded.
            assertTrue(!PhotoSettings.getInstance(app).isPremium());
            action(pages[0], "Gold").performClick();
            // One idle lets the fragment transaction that shows VIP commit before the fragment is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, shop.getTopLayout().getVisibility());
            assertTrue(shop.getSupportFragmentManager().findFragmentById(R.id.flInAppPurchase) instanceof VipFragment);
            // Gold is sc3, and its folder must not exist, so no download began.
            assertTrue(!new File(app.getFilesDir(), "sticker/sc3").exists());

            // A text layout pack downloads its presets: their files, and the rows the text tool's preset page lists.
            action(pages[1], "Basic").performClick();
            List<TextPreset> layouts = new ArrayList<>();
            waitFor("the layouts are stored", () -> {
                layouts.clear();
                // Filtering by pc1, the Basic pack, leaves out presets of other packs that are
                // also marked downloaded.
                for (TextPreset p : presets(db)) if (p.getPresetCategoryId().equals("pc1")) layouts.add(p);
                return layouts.size() == 2;
            });
            for (TextPreset layout : layouts) {
                // Each stored preset points to a picture file and a font file that both exist on
                // disk.
                assertTrue(new File(layout.getPath()).isFile());
                assertTrue(new File(layout.getTextFontPath()).isFile());
            }

            // With the server stopped, a download says to check the network, and the shop stays.
            server.stop();
            action(pages[3], "Pastel").performClick();
            // String.valueOf turns a missing toast into "null", which never equals the message, so
            // polling goes on.
            waitFor("the network message", () -> app.getString(R.string.check_network_connection)
                    .equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
            // After the failure the row still offers the download.
            assertEquals(app.getString(R.string.text_download), action(pages[3], "Pastel").getText().toString());
            assertTrue(!shop.isFinishing());

            // The shop's banner place asked for an ad and shows none; back closes VIP, then the shop
            // (no interstitial comes).
            FrameLayout banner = shop.findViewById(R.id.flBannerAds);
            // One child shows that an ad view was added, and GONE shows that nothing was
            // displayed.
            assertEquals(1, banner.getChildCount());
            assertEquals(View.GONE, banner.getVisibility());
            shop.getOnBackPressedDispatcher().onBackPressed();
            // The first back only closes VIP, so the test waits for the top layout to hide before
            // the second back finishes the shop.
            waitFor("back closes VIP", () -> shop.getTopLayout().getVisibility() != View.VISIBLE);
            shop.getOnBackPressedDispatcher().onBackPressed();
            assertTrue(shop.isFinishing());
        } finally {
            // The server may already be stopped here.
            server.stop();
        }
    }
}
