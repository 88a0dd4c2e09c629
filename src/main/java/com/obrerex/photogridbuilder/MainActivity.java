/*
 * Home screen of the app. It fills a ViewPager with sample grid images and advances it every 15
 * seconds: a Timer posts to a main-thread Handler, and tapping a page opens the editor with the
 * matching regular template. Each menu button either starts its target screen at once or, when ads
 * are enabled and an interstitial is loaded, stores a code in close_ads and shows the ad so that
 * onAdClosed opens the same screen afterwards. The numbered cross-promotion buttons log an
 * analytics event and screen view before opening a store listing. A back press may show a rating
 * screen, after which onResume finishes the activity, and onDestroy clears image caches and stops
 * the timer.
 */
package com.obrerex.photogridbuilder;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dorvetor.photoframe.R;
import com.obrerex.fotogrids.multiimagepicker.GalleryActivity;
import com.obrerex.photogridbuilder.bean.Constant;
import com.obrerex.photogridbuilder.facebookcover.customgridview.FacebookGridActivity;
import com.obrerex.photogridbuilder.freeform.StickerActivityFreeCollage;
import com.obrerex.phototimes.view.FilmStripView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cyrilix.lib.AppSelfLib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends Activity {
    private static final String TAG = "KM";
    /**
     * Parsed by isshowAdsByDate; ads are enabled only once the current time is later than this
     * moment.
     */
    public static String dtStart = "2016-08-30T09:27:37Z";
    /**
     * Screen size in pixels, written statically in onCreate from the default display so other
     * classes can read it; both stay 0 until then.
     */
    public static int width = 0;
    public static int height = 0;
    /**
     * Being static, the carousel position is shared by all instances and is not reset when the
     * activity is recreated.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Holds one of the codes declared below, set just before an ad is shown and read in onAdClosed
     * to decide which screen to open next.
     */
    int close_ads;
    Context context;
    InterstitialAd mInterstitialAd;
    /**
     * Codes for close_ads; only the fact that they are distinct matters.
     */
    int regular = 1, irregular = 2, shape = 3, moving = 4, film = 5, free_collages = 6, free_gird = 7, fb_cover = 8, circular = 9;
    /**
     * When is_show_ads is false mInterstitialAd stays null, and each handler tests is_show_ads
     * before isLoaded(), so the && short-circuit keeps it from being touched; show_rate is set by
     * onBackPressed and read by onResume.
     */
    boolean is_show_ads = false, show_rate = false;
    Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Storage permissions are asked for at runtime from API 23 on with request code 3; the
        // request is asynchronous, so the layout and carousel are set up whether or not it has
        // been granted yet.
        if (Build.VERSION.SDK_INT >= 23) {
            Log.d("HomeActivity", ">23");
            // Marshmallow+
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        }
        setContentView(R.layout.starter);

        Display display = getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();
        context = this;

        final ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        ImagePagerAdapter adapter = new ImagePagerAdapter();
        viewPager.setAdapter(adapter);
        // Copied so the Update runnable knows when to wrap back to the first page.
        NUM_PAGES = adapter.mImages.length;

        final Handler handler = new Handler();

        // The post-increment shows currentPage and then advances it. With 5 images, successive
        // ticks show pages 0, 1, 2, 3, 4; the next tick finds currentPage == 5, resets it to 0 and
        // shows page 0 again.
        final Runnable Update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };
        // First run after 15 s, then every 15 s. TimerTask runs on the timer's own background
        // thread, so it only posts Update to the handler created on the main thread, where the
        // ViewPager may safely be changed.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 15000, 15000);

        is_show_ads = isshowAdsByDate();
        if (is_show_ads) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.admob_full_id));
            // Starts loading the single interstitial; the button handlers show it only once
            // isLoaded() is true, otherwise they open their screen directly.
            requestNewInterstitial();
            // Each branch must start the same intent, with the same extras, as the direct path in
            // the matching button handler; the two copies have to be kept in step when a screen
            // changes.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    // Proceed to the next screen.
                    if (close_ads == regular) {
                        Intent i = new Intent(context, StyleChooserActivity.class);
                        i.putExtra("type", 101);
                        startActivity(i);
                    } else if (close_ads == irregular) {
                        Intent i = new Intent(context, StyleChooserActivity.class);
                        i.putExtra("type", 102);
                        startActivity(i);
                    } else if (close_ads == shape) {
                        Intent i = new Intent(context, StyleChooserActivity.class);
                        i.putExtra("type", 103);
                        startActivity(i);
                    } else if (close_ads == moving) {
                        // nothing is opened for this entry
                    } else if (close_ads == film) {
                        Intent i = new Intent(context, GalleryActivity.class);
                        i.putExtra("multi_selection", true);
                        i.putExtra("film_strip", true);
                        i.putExtra("max", 10);
                        startActivity(i);
                    } else if (close_ads == free_collages) {
                        Intent iFreeCollage = new Intent(context, StickerActivityFreeCollage.class);
                        iFreeCollage.putExtra("url", "");
                        startActivity(iFreeCollage);
                    } else if (close_ads == free_gird) {
                        Intent iFreeGird = new Intent(context, StyleChooserActivity.class);
                        iFreeGird.putExtra("type", 105);
                        startActivity(iFreeGird);
                    } else if (close_ads == fb_cover) {
                        Intent iFBcover = new Intent(context, FacebookGridActivity.class);
                        startActivity(iFBcover);
                    } else if (close_ads == circular) {
                        Intent iFBcirculare = new Intent(context, StyleChooserActivity.class);
                        iFBcirculare.putExtra("type", 106);
                        startActivity(iFBcirculare);
                    }
                }
            });
        }
    }

    /**
     * Parses dtStart with a pattern whose quoted Z is matched as literal text, so the time is read
     * in the device's default time zone, and returns true when that moment is before now.
     */
    public boolean isshowAdsByDate() {
        boolean isShow = true;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        try {
            Date strDate = sdf.parse(dtStart);
            Date dateNow = new Date();
            if (strDate.before(dateNow)) {
                isShow = true;
            } else {
                isShow = false;
            }
        } catch (Exception e) {
        }
        return isShow;
    }

    @Override
    protected void onResume() {
        // After onBackPressed has shown the rating screen, returning to this activity closes it
        // instead of showing the home screen again.
        if (show_rate) {
            finish();
        }
        // Sets the shared film-strip mode each time this screen comes back to the foreground,
        // before the film-strip picker can be opened from here.
        FilmStripView.mFilmStripMode = 21;
        super.onResume();
    }

    /**
     * Does not call super. When AppSelfLib reports it showed a rating screen, the activity stays
     * open and only sets show_rate, so it closes later in onResume; otherwise it finishes at once.
     */
    public void onBackPressed() {
        Boolean isRate = AppSelfLib.showRateActivity(context);
        if (!isRate) {
            finish();
        } else {
            show_rate = true;
        }
    }

    private void requestNewInterstitial() {
        // The listed devices are registered as test devices, which receive test ads rather than
        // live ones.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("6489BB14E6EA3E3D0D99C13C9DCD574E")
                .addTestDevice("56CE1D2EC476BDD050532C5D84A5D642").addTestDevice("8F14005C02F767CF5E526C091FCAA372").build();
        mInterstitialAd.loadAd(adRequest);
    }

    public void onViewCreations(View v) {
        Intent intent = new Intent(this,
                YourCreationActivity.class);
        startActivity(intent);
    }

    /**
     * All ad-gated handlers follow the same pattern: remember the target in close_ads and show the
     * ad, or start the target directly with type 101 for regular grids.
     */
    public void onRegularGrid(View v) {
        if (is_show_ads && mInterstitialAd.isLoaded()) {
            close_ads = regular;
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
            intent.putExtra("type", 101);
            startActivity(intent);
        }
    }

    public void onIrregularGrid(View v) {
        if (is_show_ads && mInterstitialAd.isLoaded()) {
            close_ads = irregular;
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
            intent.putExtra("type", 102);
            startActivity(intent);
        }
    }

    public void onShapes(View v) {
        if (is_show_ads && mInterstitialAd.isLoaded()) {
            close_ads = shape;
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
            intent.putExtra("type", 103);
            startActivity(intent);
        }
    }

    /**
     * Never shows an ad; opens the multi-selection picker limited to 5 images.
     */
    public void onAdvanceGrid(View v) {
        Intent intent = new Intent().setClass(this, GalleryActivity.class);
        intent.putExtra("multi_selection", true);
        intent.putExtra("max", 5);
        startActivity(intent);
    }

    /**
     * Film strip opens the same picker with the film_strip flag and a limit of 10 images.
     */
    public void onFilmStrip(View v) {
        if (is_show_ads && mInterstitialAd.isLoaded()) {
            close_ads = film;
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent().setClass(this, GalleryActivity.class);
            intent.putExtra("multi_selection", true);
            intent.putExtra("film_strip", true);
            intent.putExtra("max", 10);
            startActivity(intent);
        }
    }

    public void onFreeCollage(View v) {
        if (is_show_ads && mInterstitialAd.isLoaded()) {
            close_ads = free_collages;
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent();
            intent.setClass(this, StickerActivityFreeCollage.class);
            intent.putExtra("url", "");
            startActivity(intent);
        }
    }

    public void onFreeGrids(View v) {
        if (is_show_ads && mInterstitialAd.isLoaded()) {
            close_ads = free_gird;
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(this, StyleChooserActivity.class);
            intent.putExtra("type", 105);
            startActivity(intent);
        }
    }

    public void onCircularPIP(View v) {
        if (is_show_ads && mInterstitialAd.isLoaded()) {
            close_ads = circular;
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(this, StyleChooserActivity.class);
            intent.putExtra("type", 106);
            startActivity(intent);
        }
    }

    public void onClickFacebookCover(View view) {
        if (is_show_ads && mInterstitialAd.isLoaded()) {
            close_ads = fb_cover;
            mInterstitialAd.show();
        } else {
            startActivity(new Intent().setClass(this, FacebookGridActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. For request code 0 the returned intent, with its data and
        // extras, is copied and retargeted at StickerActivity.
        if (resultCode == -1 && data != null && requestCode == 0) {
            Intent intent = new Intent(data);
            intent.setClass(this, StickerActivity.class);
            startActivity(intent);
        }
    }

    /**
     * onAd1 to onAd6 differ only in the slot name used as action and label: each logs a
     * CrossPromotion event, records a CrossPromote screen view, then opens a store listing in a
     * new task.
     */
    public void onAd1(View v) {
        // Get tracker.
        Tracker t = ((ApplicationController) getApplication())
                .getTracker();

        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion").setAction("App1")
                .setLabel("App1").build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());

        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=com.example.promo.app1"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onAd2(View v) {

        // Get tracker.
        Tracker t = ((ApplicationController) getApplication())
                .getTracker();

        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion").setAction("App2")
                .setLabel("App2").build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());

        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=com.example.promo.app2"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onAd3(View v) {
        // Get tracker.
        Tracker t = ((ApplicationController) getApplication())
                .getTracker();

        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion").setAction("App3")
                .setLabel("App3").build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());

        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=com.example.promo.app3"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onAd4(View v) {
        // Get tracker.
        Tracker t = ((ApplicationController) getApplication())
                .getTracker();

        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion").setAction("App4")
                .setLabel("App4").build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());

        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=com.example.promo.app4"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onAd5(View v) {
        // Get tracker.
        Tracker t = ((ApplicationController) getApplication())
                .getTracker();

        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion").setAction("App5")
                .setLabel("App5").build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=com.example.promo.app5"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    public void onAd6(View v) {
        // Get tracker.
        Tracker t = ((ApplicationController) getApplication())
                .getTracker();

        t.send(new HitBuilders.EventBuilder()
                .setCategory("CrossPromotion").setAction("App6")
                .setLabel("App6").build());

        t.setScreenName("CrossPromote");
        t.send(new HitBuilders.AppViewBuilder().build());
        Intent intent = new Intent("android.intent.action.VIEW",
                Uri.parse("market://details?id=com.example.promo.app6"));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Clears the image loader's memory and disk caches before the activity goes away.
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        System.gc();
        // Cancelling stops later ticks from posting Update against the pager of a destroyed
        // activity.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Supplies the carousel pages: one padded, center-cropped ImageView per drawable in mImages.
     */
    private class ImagePagerAdapter extends PagerAdapter {
        private final int[] mImages = new int[]{
                R.drawable.three_photo_3,
                R.drawable.z3,
                R.drawable.photo_1,
                R.drawable.two_photo_6,
                R.drawable.photo_7
        };

        @Override
        public int getCount() {
            return mImages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so identity comparison
            // is enough.
            return view == ((ImageView) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            Context context = MainActivity.this;
            ImageView imageView = new ImageView(MainActivity.this);
            int padding = context.getResources().getDimensionPixelSize(
                    R.dimen.padding_medium);
            imageView.setPadding(padding, padding, padding, padding);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Adds the page to the pager; the ViewPager positions it, so the index 0 only affects
            // child order.
            imageView.setImageResource(mImages[position]);
            ((ViewPager) container).addView(imageView, 0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, StickerActivity.class);
                    // The page position indexes array_regular_template, so that array needs at
                    // least as many entries as mImages (5) and in matching order.
                    intent.putExtra("frame", Constant.array_regular_template[position]);
                    startActivity(intent);
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((ImageView) object);
        }
    }
}
