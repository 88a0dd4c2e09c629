/*
 * Robolectric tests that open old activities, drive their views and check the intents they start,
 * the adapters they fill and the files they write. Device photos come from TestPhotos. Frames come
 * from a local ContentServer, whose address is fixed in a system property by the class setup
 * before any screen runs. Asynchronous work is waited out with bounded loops that idle the main
 * looper and sleep 10 ms, mostly through await. The scrapbook tests use ShadowGPUImage so that
 * filters are applied on the CPU.
 */
package com.dorvetor.photoframe.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import java.io.File;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ShadowGPUImage;
import com.dorvetor.photoframe.TestPhotos;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import com.dorvetor.photoframe.activities.album.AlbumDefaultActivity;
import com.dorvetor.photoframe.activities.crop.CropActivity;
import com.dorvetor.photoframe.activities.freestyle.ScrapbookActivity;
import com.dorvetor.photoframe.customview.StickerViewScrapbookEdit;
import com.midador.freestyle.view.TemplateScrapbookLibView;
import unnamed.Template;
import com.dorvetor.photoframe.application.MyApplication;
import com.norvetro.library.photoeditor.customview.CropImageView;
import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.activities.frame.FrameListActivity;
import com.dorvetor.photoframe.activities.gif.MultiSelectorImageActivity;
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity;
import java.io.File;
import java.net.URI;
import org.junit.BeforeClass;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import server.ContentServer;
import unnamed.FrameFragment;
import unnamed.FrameListFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Old screens of the app, kept in the build but reached from no menu: each opens and lays out its views. */
@RunWith(RobolectricTestRunner.class)
public class OldScreensV1Test {

    @Test
    public void homeShowsItsFourToolsAndCollageOpensThePicker() {
        // With SHOW_MAIN set, the test expects the main layout right after setup and the progress
        // bar already gone.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("SHOW_MAIN", true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, home.mClMain.getVisibility());
        assertEquals(View.GONE, home.mProgressBar.getVisibility());
        assertEquals(View.VISIBLE, home.mIvFrame.getVisibility());

        home.mIvCollage.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MultiSelectorImageActivity.class.getName(), next.getComponent().getClassName());
        // GO_TO 2 is the same value the picker test passes to reach the collage flow.
        assertEquals(2, next.getIntExtra("GO_TO", 0));
    }

    @Test
    public void homeWithThePhotoPermissionAloneShowsItsTools() {
        // Only READ_MEDIA_IMAGES is granted, so this checks that home neither finishes nor hides
        // its tools when older storage permissions are missing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Four seconds of looper time let delayed work run before the state is checked.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(!home.isFinishing());
        assertEquals(View.VISIBLE, home.mClMain.getVisibility());
        assertEquals(View.GONE, home.mProgressBar.getVisibility());
    }

    @Test
    public void albumListsSavedPhotosUnderTheirDayAndDoneNamesTheirFolder() throws Exception {
        // The photos go under PhotoFrame, the folder the album is expected to list.
        List<String> saved = TestPhotos.addIn("PhotoFrame", 20, 20, Color.RED, Color.BLUE);
        AlbumDefaultActivity album = Robolectric.buildActivity(AlbumDefaultActivity.class).setup().get();
        // The album sets its adapter only after loading, so this polls up to 300 rounds for the
        // adapter to appear.
        for (int i = 0; i < 300 && album.mRvLibrary.getAdapter() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // One day header, then the two photos.
        assertEquals(3, album.mRvLibrary.getAdapter().getItemCount());
        assertEquals(View.GONE, album.txtEmpty.getVisibility());
        assertEquals(View.GONE, album.mClDelete.getVisibility());

        // Done names the folder the pictures are saved in: PhotoFrame at the top of the storage.
        album.mToolbar.getImageAction().performClick();
        // The expected ending is built from the first saved file's parent folder: "
        // storage/PhotoFrame.".
        String message = shadowOf(album.deleteDialog).getMessage().toString();
        assertTrue(message, message.endsWith(" storage/" + new File(saved.get(0)).getParentFile().getName() + "."));
    }

    @Test
    public void pickerListsTheCameraPhotosAndStartsACollageWithThePicked() throws Exception {
        // Android 13+: the photo permission alone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Red is added first, then green, so green has the newer timestamp.
        List<String> photos = TestPhotos.add(20, 20, Color.RED, Color.GREEN);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiSelectorImageActivity.class).putExtra("GO_TO", 2);
        MultiSelectorImageActivity picker = Robolectric.buildActivity(MultiSelectorImageActivity.class, intent).setup().get();
        RecyclerView grid = picker.mRvAlbumDetail;
        // Both photos sit in one Camera bucket, so the folder list shows a single entry.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(1, picker.mRvAlbum.getAdapter().getItemCount());

        // Measure and layout create view holders, without which findViewHolderForAdapterPosition
        // returns null.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // The collage's first path is expected to be photos.get(1), the newer green photo, so
        // position 0 of the grid holds the newest photo.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The counter reads "1 " followed by the txt_count_photo_collage string.
        assertEquals("1 " + picker.getString(R.string.txt_count_photo_collage), picker.mTvCount.getText().toString());
        picker.mBtnStart.performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(photos.get(1), next.getStringArrayListExtra("key_path_list").get(0));
    }

    /**
     * The app's content client keeps the first address it reads: the stand-in's is set before any
     * screen starts, and the frame list's test starts the stand-in there.
     */
    @BeforeClass
    public static void contentServerAddress() throws Exception {
        // Port 0 makes the server bind any free port. Its base URL is kept and the server is
        // stopped, so this class's other tests reach no server at that address.
        ContentServer server = new ContentServer(0);
        System.setProperty("photoframe.api.url", server.baseUrl());
        server.stop();
    }

    @Test
    public void frameListFetchesTheServersFramesListsThemByCategoryAndOpensThePickedInTheFrameEditor() throws Exception {
        // The server is started again on the same port that the stored URL names, so the address
        // the client kept still works.
        ContentServer server = new ContentServer(URI.create(System.getProperty("photoframe.api.url")).getPort());
        try {
            FrameListActivity frames = Robolectric.buildActivity(FrameListActivity.class).setup().get();
            ViewPager pager = frames.findViewById(R.id.viewPager);
            TextView favorite = frames.findViewById(R.id.tvFavorite);
            TextView online = frames.findViewById(R.id.tvOnline);
            // There are two pages, favorite and online, and favorite starts selected.
            assertEquals(2, pager.getAdapter().getCount());
            assertTrue(favorite.isSelected());

            // Online: the server's categories and frames come onto the device.
            ConnectivityManager cm = (ConnectivityManager) frames.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Capabilities carrying INTERNET are attached to the active network, then every
            // registered callback's onAvailable is called, so the screen reacts as if a connection
            // had just come up.
            NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
            shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), internet);
            for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
                callback.onAvailable(cm.getActiveNetwork());
            }
            // The favorite page lists all five frames, the ad slot after the first two.
            RecyclerView all = framePage(frames.getSupportFragmentManager(), "-1");
            await(() -> all.getAdapter().getItemCount() == 6);

            online.performClick();
            // Idling the looper lets the page change and the tab selection states apply before
            // they are asserted.
            ShadowLooper.idleMainLooper();
            assertEquals(1, pager.getCurrentItem());
            assertTrue(online.isSelected());
            assertTrue(!favorite.isSelected());
            // The online page: "All" and a tab per category; Birthday lists its two frames.
            ViewPager2 tabs = frames.getSupportFragmentManager().getFragments().stream()
                    .filter(FrameListFragment.class::isInstance).findFirst().get().requireView().findViewById(R.id.viewPagerFrame);
            // Four tabs means "All" plus three categories.
            await(() -> tabs.getAdapter().getItemCount() == 4);
            // Tab 2 is expected to hold category fc2. Passing false turns off the smooth scroll,
            // so the switch is immediate.
            tabs.setCurrentItem(2, false);
            // ViewPager2 creates the tab's fragment later, so the lookup is repeated inside the
            // wait until the fragment exists and its list has both frames.
            await(() -> framePage(frames.getSupportFragmentManager(), "fc2") != null
                    && framePage(frames.getSupportFragmentManager(), "fc2").getAdapter().getItemCount() == 2);

            // A free frame picked on the favorite page downloads and opens in the frame editor.
            pager.setCurrentItem(0, false);
            ShadowLooper.idleMainLooper();
            all.findViewHolderForAdapterPosition(0).itemView.performClick();
            // peekNextStartedActivity leaves the intent in place, so the getNextStartedActivity
            // call below still receives it.
            await(() -> shadowOf(frames).peekNextStartedActivity() != null);
            Intent next = shadowOf(frames).getNextStartedActivity();
            assertEquals(FrameActivity.class.getName(), next.getComponent().getClassName());
            FrameActivity editor = Robolectric.buildActivity(FrameActivity.class, next).setup().get();
            // The editor loads its frame asynchronously; position 0 of the favorite page is
            // expected to be frame fr1.
            await(() -> editor.getCurrentFrame() != null);
            assertEquals("fr1", editor.getCurrentFrame().getId());
        } finally {
            // Stopping the server in finally releases the port even when an assertion fails.
            server.stop();
        }
    }

    /** The frame page of the category among the screen's fragments and theirs, once it has its view. */
    private static RecyclerView framePage(FragmentManager fragments, String categoryId) {
        // The search is depth-first through each fragment and then its child fragments. Fragments
        // without a view are passed over, and getChildFragmentManager is called only on added
        // fragments.
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof FrameFragment && categoryId.equals(((FrameFragment) fragment).categoryId)
                    && fragment.getView() != null) {
                return ((FrameFragment) fragment).getRecyclerView();
            }
            RecyclerView page = fragment.isAdded() ? framePage(fragment.getChildFragmentManager(), categoryId) : null;
            if (page != null) return page;
        }
        return null;
    }

    /**
     * A condition that await evaluates again after each round of main-looper work.
     */
    private interface Check {
        boolean done();
    }

    private static void await(Check check) throws InterruptedException {
        // There are up to 1000 rounds of about 10 ms each. The final assert evaluates the check
        // once more, so a timeout fails there.
        for (int i = 0; i < 1000 && !check.done(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(check.done());
    }

    @Test
    public void cropFramesTheImageAtTheRatioPickedAndHandsBackTheCroppedPart() throws Exception {
        // A 200 by 100 source has a ratio of 2, which the first crop rectangle must match.
        Bitmap source = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.RED);
        // The image is handed to the crop screen through the application object, and the cropped
        // result comes back the same way.
        MyApplication.getInstance().setBitmap(source);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        CropImageView frame = crop.findViewById(R.id.cropView);
        RectF whole = frame.getCropRect();
        assertEquals(2f, whole.width() / whole.height(), 0.01f);

        // The ratio list: free, 1:1, ...; 1:1 makes the frame square.
        RecyclerView ratios = crop.findViewById(R.id.recyclerRatio);
        ratios.measure(0, 0);
        ratios.layout(0, 0, 1080, 200);
        // Position 1 of the ratio list is 1:1.
        ratios.findViewHolderForAdapterPosition(1).itemView.performClick();
        RectF square = frame.getCropRect();
        assertEquals(square.width(), square.height(), 0.5f);

        ((CustomToolbar) crop.findViewById(R.id.toolbar)).getImageAction().performClick();
        // Done starts the crop asynchronously; polling waits for the screen to finish, for up to
        // 300 rounds.
        for (int i = 0; i < 300 && !crop.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = MyApplication.getInstance().getBitmap();
        // A 1:1 crop of the 200 by 100 image is expected to use the full 100-pixel height and to
        // be square, within 1 pixel.
        assertEquals(100, cropped.getHeight(), 1);
        assertEquals(cropped.getWidth(), cropped.getHeight(), 1);
    }

    @Test
    @Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
    public void scrapbookPutsEachPickedPhotoOnItsFrameInALayoutOfTheStrip() throws Exception {
        // Two 40 by 30 photos, red then green, give a two-slot layout.
        List<String> photos = TestPhotos.add(40, 30, Color.RED, Color.GREEN);
        ScrapbookActivity scrapbook = openScrapbook(photos);
        FrameLayout main = scrapbook.findViewById(R.id.flMain);

        assertTrue(main.getWidth() > 0 && main.getHeight() > 0);
        assertEquals(View.VISIBLE, scrapbook.findViewById(R.id.bottomView).getVisibility());
        // One sticker view is expected per photo, in the order the photos were passed.
        assertEquals(2, main.getChildCount());
        // Each photo sits in its slot of the layout the strip picked, on a frame the size of the area's shorter side.
        TemplateScrapbookLibView strip = scrapbook.findViewById(R.id.templateScrapbookLibView);
        Template template = strip.getTemplateRes();
        assertEquals(2, template.layouts().size());
        for (int i = 0; i < 2; i++) {
            StickerViewScrapbookEdit sticker = (StickerViewScrapbookEdit) main.getChildAt(i);
            assertEquals(photos.get(i), sticker.getPath());
            assertSame(template.layouts().get(i), sticker.layout);
            assertEquals(Math.min(main.getWidth(), main.getHeight()), sticker.layout.getFrameSize());
        }

        // Another layout tapped in the strip moves the photos to its slots.
        strip.setVisibility(View.VISIBLE);
        RecyclerView layouts = strip.findViewById(R.id.recyclerTemplate);
        layouts.measure(0, 0);
        layouts.layout(0, 0, 1080, 200);
        // This picks whichever of the first two templates is not current: index 0 gives 1, any
        // other index (including -1 when the template is not in the list) gives 0.
        int other = strip.templates.indexOf(template) == 0 ? 1 : 0;
        layouts.findViewHolderForAdapterPosition(other).itemView.performClick();
        for (int i = 0; i < 2; i++) {
            assertSame(strip.templates.get(other).layouts().get(i), ((StickerViewScrapbookEdit) main.getChildAt(i)).layout);
        }
    }

    @Test
    @Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
    public void scrapbookSavesItsFrameAndOpensTheShareScreenOnTheSavedPicture() throws Exception {
        // Both the newer and the older photo permissions are granted, so the save is not stopped
        // by a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE);
        ScrapbookActivity scrapbook = openScrapbook(TestPhotos.add(40, 30, Color.RED));
        ((CustomToolbar) scrapbook.findViewById(R.id.toolbar)).getImageAction().performClick();
        Intent share = null;
        // Saving runs in the background, so the share intent is polled for up to 300 rounds.
        for (int i = 0; i < 300 && share == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            share = shadowOf(scrapbook).getNextStartedActivity();
        }
        assertEquals(com.dorvetor.photoframe.activities.share.ShareActivity.class.getName(), share.getComponent().getClassName());
        // Finished as today's editors finish theirs: under its final name, handed to the media scan (the album's source).
        String path = share.getStringExtra("EXTRA_PATH");
        assertTrue(path, !new File(path).getName().startsWith("saving_"));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(path));
        Bitmap saved = TestPhotos.decode(path);
        View frame = scrapbook.findViewById(R.id.flScrapbook);
        // The saved picture has the size of the flScrapbook view, not the size of the source
        // photo.
        assertEquals(frame.getWidth(), saved.getWidth());
        assertEquals(frame.getHeight(), saved.getHeight());
        boolean photoDrawn = false;
        // Every fourth pixel in both directions is sampled, stopping at the first exact red pixel,
        // which shows the photo was drawn into the saved image.
        for (int y = 0; y < saved.getHeight() && !photoDrawn; y += 4) {
            for (int x = 0; x < saved.getWidth() && !photoDrawn; x += 4) {
                photoDrawn = saved.getPixel(x, y) == Color.RED;
            }
        }
        assertTrue(photoDrawn);
    }

    @Test
    @Config(shadows = ShadowGPUImage.class, instrumentedPackages = "jp.co.cyberagent.android.gpuimage")
    public void scrapbookAlbumAndGalleryButtonsPickTheImageForThePhotoAndTheBlur() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        ScrapbookActivity scrapbook = openScrapbook(TestPhotos.add(40, 30, Color.RED));
        // This blue photo is added after the scrapbook opens; only its file path is used, through
        // pick.
        String blue = TestPhotos.add(40, 30, Color.BLUE).get(0);
        FrameLayout main = scrapbook.findViewById(R.id.flMain);

        // The swap panel's Album: the picked image takes the selected photo's place.
        scrapbook.findViewById(R.id.swapLibView).findViewById(R.id.tvAlbum).performClick();
        String picked = pick(scrapbook, 2000, blue);
        for (int i = 0; i < 300 && !picked.equals(((StickerViewScrapbookEdit) main.getChildAt(0)).getPath()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Pixel (5, 5) of the replacing sticker's bitmap must come from the blue photo.
        assertEquals(Color.BLUE, ((StickerViewScrapbookEdit) main.getChildAt(0)).getBitmapResource().getPixel(5, 5));

        // The blur panel's gallery: the picked image becomes the blurred background.
        scrapbook.findViewById(R.id.blurLibView).findViewById(R.id.flGallery).performClick();
        // The blur gallery uses request code 13. Its returned URI is not needed, because the check
        // reads the background image itself.
        pick(scrapbook, 13, blue);
        android.widget.ImageView below = scrapbook.findViewById(R.id.imageBelow);
        int shown = 0;
        // This polls until the centre pixel of the background drawable is exactly blue, the colour
        // of the solid source.
        for (int i = 0; i < 300 && shown != Color.BLUE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
            if (below.getDrawable() instanceof android.graphics.drawable.BitmapDrawable) {
                Bitmap blurred = ((android.graphics.drawable.BitmapDrawable) below.getDrawable()).getBitmap();
                shown = blurred.getPixel(blurred.getWidth() / 2, blurred.getHeight() / 2);
            }
        }
        assertEquals(Color.BLUE, shown);
        assertEquals(View.VISIBLE, below.getVisibility());
    }

    /** The system grants the photo permission asked under code; the picker then opened under it hands back path. */
    private static String pick(ScrapbookActivity scrapbook, int code, String path) {
        // The last permission request must carry the expected code. A granted result is then fed
        // back, which should start an ACTION_PICK for a result under the same code.
        assertEquals(code, shadowOf(scrapbook).getLastRequestedPermission().requestCode);
        scrapbook.onRequestPermissionsResult(code, new String[] {Manifest.permission.READ_MEDIA_IMAGES},
                new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadowOf(scrapbook).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(code, picker.requestCode);
        Uri uri = Uri.fromFile(new File(path));
        // receiveResult delivers the file URI to the activity's onActivityResult, for the picker's
        // request code.
        shadowOf(scrapbook).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri.toString();
    }

    /** Opens the scrapbook on the photos and waits until each is placed on its frame. */
    private static ScrapbookActivity openScrapbook(List<String> photos) throws Exception {
        // The photos go in through the "key_path_list" extra, the same key the picker puts on its
        // collage intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScrapbookActivity.class)
                .putStringArrayListExtra("key_path_list", new ArrayList<>(photos));
        ScrapbookActivity scrapbook = Robolectric.buildActivity(ScrapbookActivity.class, intent).setup().get();
        FrameLayout main = scrapbook.findViewById(R.id.flMain);
        // This waits, up to 300 rounds of 100 ms of looper time each, until flMain holds one child
        // per photo.
        for (int i = 0; i < 300 && main.getChildCount() < photos.size(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        // One more idle after the stickers appear lets work that was posted while they were placed
        // run before the caller checks them.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return scrapbook;
    }
}
