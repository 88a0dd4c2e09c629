package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.dorvetor.photoframe.api.ApiService;
import com.dorvetor.photoframe.api.ServiceGenerator;
import com.dorvetor.photoframe.api.database.FrameDatabase;
import com.dorvetor.photoframe.api.model.sticker.StickerCategory;

import java.io.File;
import java.net.URI;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import server.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/** A shop page's view model downloads a free sticker pack from the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShopStickerDownloadTest {

    private interface Call<T> {
        Object call(Continuation<? super T> continuation);
    }

    private static <T> T run(Call<T> call) throws InterruptedException {
        // The database is not used from the main thread.
        return BuildersKt.runBlocking(Dispatchers.getIO(), (scope, continuation) -> call.call(continuation));
    }

    private static DownloadData pack(StickerCategory category) {
        return new DownloadData(category.getStickerCategoryId(), category.getCategoryName(), null,
                category.getLevelVip(), category.getCategoryThumbnail(), category.getZipFileUrl(),
                null, null, null, null, null, 0);
    }

    /** Runs the main looper until the download of [id] has finished or failed. */
    private static BaseDownloadViewModel.ItemProgress await(ShopStickerViewModel viewModel, String id)
            throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            HashMap<String, BaseDownloadViewModel.ItemProgress> map = viewModel.getItemProgress().getValue();
            BaseDownloadViewModel.ItemProgress state = map == null ? null : map.get(id);
            if (state != null && (state.isCompleted() || state.isFailed())) return state;
            Thread.sleep(20);
        }
        throw new AssertionError("download of " + id + " did not end");
    }

    @Test
    public void freeStickerPackDownloadsIntoFilesAndFailsOfflineWhenServerStops() throws Exception {
        // The client keeps the first address it was given, so a later server takes the same port.
        String url = System.getProperty("photoframe.api.url");
        ContentServer server = new ContentServer(url == null ? 0 : URI.create(url).getPort());
        System.setProperty("photoframe.api.url", server.baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        FrameDatabase db = FrameDatabase.getInstance(app);
        try {
            ApiService api = ServiceGenerator.INSTANCE.getApiService();
            run(c -> db.versionDao().checkVersion(api, () -> Unit.INSTANCE, c));
            run(c -> StickerSyncManager.INSTANCE.launchSyncStickerCategories(app, api, db, c));
            StickerCategory free = run(c -> db.stickerCategoryDao().getById("sc1", c));
            StickerCategory reward = run(c -> db.stickerCategoryDao().getById("sc2", c));
            assertNotNull(free);
            assertEquals(0, free.getLevelVip());

            ShopStickerViewModel viewModel = new ShopStickerViewModel(app);
            long before = System.currentTimeMillis();
            viewModel.downloadSticker(pack(free));
            assertTrue(await(viewModel, "sc1").isCompleted());

            String[] files = new File(app.getFilesDir(), "sticker/sc1").list();
            assertNotNull(files);
            assertEquals(3, files.length);
            StickerCategory row = run(c -> db.stickerCategoryDao().getById("sc1", c));
            assertTrue(row.isDownloaded());
            assertTrue(row.getTimeDownload() >= before);

            server.stop();
            viewModel.downloadSticker(pack(reward));
            BaseDownloadViewModel.ItemProgress failed = await(viewModel, "sc2");
            assertTrue(failed.isFailed());
            assertEquals(DownloadResult.NetworkError.UNREACHABLE, failed.getNetworkError());
            StickerCategory notDownloaded = run(c -> db.stickerCategoryDao().getById("sc2", c));
            assertFalse(notDownloaded.isDownloaded());
        } finally {
            server.stop();
        }
    }
}
