/*
 * Runs the app's sync code against a local ContentServer into a fresh in-memory Room database: the
 * version check, sticker categories, stickers for one category, and fonts. It then verifies stored
 * row counts with raw SQL and checks the version bookkeeping. After stopping the server it checks
 * that an offline sticker sync calls its fallback and leaves existing rows and the version as they
 * were. Each test gets its own server and database in start and releases both in stop.
 */
package com.dorvetor.photoframe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import androidx.room.Room;

import com.dorvetor.photoframe.api.database.FrameDatabase;
import com.dorvetor.photoframe.api.model.font.Font;
import com.dorvetor.photoframe.api.model.font.FontResponse;
import com.dorvetor.photoframe.api.model.modelversion.Version;

import java.net.URI;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import server.ContentServer;
import unnamed.FontRepository;
import unnamed.StickerSyncManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's sync code fills the Room database from the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentSyncTest {

    private ContentServer server;
    private FrameDatabase db;

    @Before
    public void start() throws Exception {
        // The client keeps the first address it was given, so a later server takes the same port.
        String url = System.getProperty("photoframe.api.url");
        server = new ContentServer(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("photoframe.api.url", server.baseUrl());
        // The in-memory database starts empty for each test; allowMainThreadQueries lets count and
        // the DAO calls run on the test thread.
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), FrameDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void stop() {
        db.close();
        server.stop();
    }

    private interface Call<T> {
        Object call(Continuation<? super T> continuation);
    }

    private static <T> T run(Call<T> call) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> call.call(continuation));
    }

    /**
     * Expects a one-row, one-column result such as COUNT(*); moveToFirst positions on that row,
     * and try-with-resources closes the cursor.
     */
    private long count(String sql) {
        try (Cursor cursor = db.query(sql, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void syncStoresCategoriesStickersAndFontsAndFailsOfflineWithoutCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApiService api = ServiceGenerator.INSTANCE.getApiService();
        // The version check runs first, with a callback that does nothing but return Unit.
        run(c -> db.versionDao().checkVersion(api, () -> Unit.INSTANCE, c));

        run(c -> StickerSyncManager.INSTANCE.launchSyncStickerCategories(app, api, db, c));
        assertEquals(3, count("SELECT COUNT(*) FROM sticker_category"));
        AtomicBoolean fellBack = new AtomicBoolean();
        // The second-to-last argument is the fallback; from Java, a Kotlin function type must
        // return Unit.INSTANCE.
        run(c -> StickerSyncManager.INSTANCE.launchSyncStickers(app, "sc3", false, api, db,
                () -> { fellBack.set(true); return Unit.INSTANCE; }, c));
        // Four sc3 stickers are stored, and fellBack staying false shows the online path
        // succeeded.
        assertEquals(4, count("SELECT COUNT(*) FROM item_sticker WHERE stickerCategoryId = 'sc3'"));
        assertFalse(fellBack.get());

        run(c -> FontRepository.INSTANCE.syncFontsIfNetworkAvailable(app, api, db, c));
        assertEquals(3, count("SELECT COUNT(*) FROM font"));
        Version version = run(c -> db.versionDao().getVersion(1, c));
        // After the font sync, each stored version equals its last-synced value, for fonts and for
        // sticker categories.
        assertEquals(version.getFont(), version.getFontLast());
        assertEquals(version.getStickerCategory(), version.getStickerCategoryLast());
        // a second page, by offset and limit, holds the stored fonts after the first two
        List<Font> page = ContentSyncTest.<FontResponse>run(c -> api.getFontList(2, "2", c)).getFonts();
        assertEquals(1, page.size());
        assertNotNull(run(c -> db.fontDao().getFontById(page.get(0).getId(), c)));

        // With the server stopped, the next request cannot connect.
        server.stop();
        run(c -> StickerSyncManager.INSTANCE.launchSyncStickers(app, "sc1", false, api, db,
                () -> { fellBack.set(true); return Unit.INSTANCE; }, c));
        // The failed sync calls the fallback and stores no sc1 rows.
        assertTrue(fellBack.get());
        assertEquals(0, count("SELECT COUNT(*) FROM item_sticker WHERE stickerCategoryId = 'sc1'"));

        // A stale category whose sync fails keeps its stored stickers, and the version stays stale for a retry.
        Version stale = run(c -> db.versionDao().getVersion(1, c));
        stale.setStickerLast("");
        run(c -> db.versionDao().update(stale, c));
        run(c -> StickerSyncManager.INSTANCE.launchSyncStickers(app, "sc3", false, api, db, () -> Unit.INSTANCE, c));
        // All 4 sc3 rows survive the failed attempt.
        assertEquals(4, count("SELECT COUNT(*) FROM item_sticker WHERE stickerCategoryId = 'sc3'"));
        Version after = run(c -> db.versionDao().getVersion(1, c));
        assertEquals("", after.getStickerLast());
    }
}
