/*
 * Calls the sticker endpoints of the app's API client against a local ContentServer. It checks the
 * category list, a full and a paged sticker list for one category, and an HTTP 404 for an unknown
 * category. A server is started before each test and stopped after it, and the suspend endpoints
 * are called from Java through runBlocking.
 */
package com.dorvetor.photoframe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.dorvetor.photoframe.api.model.sticker.ItemSticker;
import com.dorvetor.photoframe.api.model.sticker.StickerCategory;
import com.dorvetor.photoframe.api.model.sticker.StickerCategoryResponse;
import com.dorvetor.photoframe.api.model.sticker.StickerResponse;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import retrofit2.HttpException;
import server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's content client against the content server stand-in, called as the app calls it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentClientTest {

    private ContentServer server;

    @Before
    public void startServer() throws Exception {
        // The client keeps the first address it was given, so a later server takes the same port.
        String url = System.getProperty("photoframe.api.url");
        // Port 0 on the first run lets the server pick a free port; later runs parse and reuse the
        // port already stored in the property.
        server = new ContentServer(url == null ? 0 : java.net.URI.create(url).getPort());
        System.setProperty("photoframe.api.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** One suspend endpoint of ApiService, given the continuation it ends in. */
    private interface Endpoint<T> {
        Object call(Continuation<? super T> continuation);
    }

    /** Runs the endpoint in a coroutine, as the app's sync code does, and waits for its answer. */
    private static <T> T call(Endpoint<T> endpoint) throws InterruptedException {
        // runBlocking runs the block on the calling thread and returns its result. The block hands
        // its continuation to the endpoint so the call can suspend and resume, and exceptions such
        // as HttpException propagate to the caller.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> endpoint.call(continuation));
    }

    @Test
    public void categoriesPageAndFilterAndUnknownIdFails() throws Exception {
        ApiService api = ServiceGenerator.INSTANCE.getApiService();

        StickerCategoryResponse categoryResponse = call(c -> api.getStickerCategoryList(
                ServiceGenerator.VERSION_NAME, ServiceGenerator.APPLICATION_ID, "en", "100", c));
        List<StickerCategory> categories = categoryResponse.getCategories();
        assertTrue(categories.size() >= 3);

        // Uses the last category in the list, which must hold at least 3 stickers, each tagged
        // with that category's id.
        String categoryId = categories.get(categories.size() - 1).getStickerCategoryId();
        StickerResponse allResponse = call(c -> api.getStickerList(categoryId, 0, "100", c));
        List<ItemSticker> all = allResponse.getStickers();
        assertTrue(all.size() >= 3);
        for (ItemSticker sticker : all) assertEquals(categoryId, sticker.getStickerCategoryId());

        // Offset 1 and limit "2" skip the first sticker. With stickers s1, s2 and s3 the page is
        // s2 and s3, so page[0] must equal all[1].
        StickerResponse pageResponse = call(c -> api.getStickerList(categoryId, 1, "2", c));
        List<ItemSticker> page = pageResponse.getStickers();
        assertEquals(2, page.size());
        assertEquals(all.get(1).getStickerId(), page.get(0).getStickerId());

        try {
            call(c -> api.getStickerList("no-such-category", 0, "100", c));
            fail("an unknown category must answer an error");
        } catch (HttpException e) {
            // Retrofit raises HttpException for a non-2xx response, and the code must be 404.
            assertEquals(404, e.code());
        }
    }
}
