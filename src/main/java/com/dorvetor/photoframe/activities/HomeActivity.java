/*
 * Home screen that keeps its main menu hidden behind a spinner until a storage permission request,
 * folder setup and an ad callback have run. initData, called from BaseActivity.onCreate, reads the
 * launch intent. With SHOW_MAIN it waits on AdManager; otherwise it requests permissions and, once
 * they are granted, creates or rebuilds a dot-prefixed folder tree on external storage, copies
 * asset images into it on a background task and reveals the menu after a fixed delay. The spinner
 * and the menu layout are always toggled as a pair, and isContentReady lets onResume restore the
 * menu. Back presses open either a rating dialog or a prebuilt exit dialog that carries an ad
 * slot.
 */
package com.dorvetor.photoframe.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetro.library.photoeditor.customview.ImageViewCustom;
import com.norvetro.library.photoeditor.customview.TextViewCustom;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.album.AlbumDefaultActivity;
import com.dorvetor.photoframe.activities.frame.FrameListActivity;
import com.dorvetor.photoframe.activities.gif.MultiSelectorImageActivity;
import com.dorvetor.photoframe.application.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import unnamed.AdLoader;
import unnamed.AdManager;
import androidx.core.content.ContextCompat;
import unnamed.FolderInitializer;
import android.widget.Toast;
import com.google.android.gms.ads.nativead.NativeAd;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.PermissionHelper2;
import androidx.appcompat.app.AlertDialog;
import unnamed.RatingChecker;
import unnamed.StoreLauncher;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Both subfolders sit under ROOT_DIR; checkPermissionsAndStart treats the tree as ready only
     * when all three paths exist as directories.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory() + "/.DORVETOR";
    public static final String TEMP_DIR = Environment.getExternalStorageDirectory() + "/.DORVETOR/.TEMP";
    public static final String THUMB_DIR = Environment.getExternalStorageDirectory() + "/.DORVETOR/.THUMB";
    /**
     * Loaded in initData before showExitDialog runs; the menu tiles and the exit dialog's install
     * button both start it when clicked.
     */
    public Animation clickAnimation;
    public AlertDialog exitDialog;
    /**
     * Set only on the permission-driven paths, once the menu is revealed; the SHOW_MAIN path never
     * sets it, so onResume restores the menu only after those paths.
     */
    public boolean isContentReady = false;
    public AlertDialog rateDialog;
    public SharedPreferences prefs;
    /**
     * firstNativeAd comes from the banner in mFlAds and secondNativeAd from the exit dialog. Each
     * callback destroys the ad it replaces, and onDestroy releases whichever ones are still held.
     */
    public NativeAd firstNativeAd, secondNativeAd;

    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {
        // Must be assigned first, because onBackPressed and showRateDialog read this field; the
        // permission callback opens its own handle to the same preferences file.
        prefs = getSharedPreferences("com.dorvetor.photoframe", Context.MODE_PRIVATE);
        handleLaunchIntent();
        // With SHOW_RATE, the rating dialog appears one second after setup and passes forceFinish
        // false, so no choice in it closes the app.
        if (getIntent().getBooleanExtra("SHOW_RATE", false)) {
            new Handler().postDelayed(() -> showRateDialog(false), 1000);
        }
        clickAnimation = AnimationUtils.loadAnimation(this, R.anim.click_img_animation);
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.splash_background));
        // Builds the exit dialog up front without showing it, so its ad can load before the first
        // back press; onBackPressed rebuilds it only when the field is still null.
        showExitDialog();

        // Waits for the first layout pass because the root reports zero width and height until
        // then. The listener removes itself, so the banner is requested once, with the measured
        // size.
        mFlRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = mFlRoot.getWidth();
                int height = mFlRoot.getHeight();

                mFlRoot.getViewTreeObserver()
                        .removeOnGlobalLayoutListener(this);

                AdLoader.INSTANCE.loadBanner(HomeActivity.this, mFlAds, width, height, new AdLoader.AdLoaderListener() {
                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        if (firstNativeAd != null) {
                            firstNativeAd.destroy();
                        }
                        firstNativeAd = nativeAd;
                    }

                    @Override
                    public void onAdShown() {
                        // The logo and the ad share the root area: the logo is hidden once an ad
                        // is shown and made visible again if loading fails.
                        mImageLogo.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        mImageLogo.setVisibility(View.VISIBLE);
                    }
                });

            }
        });
    }

    public final void showExitDialog() {
        // type is 0 or 1 and picks one of two built-in promo images, plus the matching store
        // listing that the install button opens.
        Random r = new Random(System.currentTimeMillis());
        int type = r.nextInt(2);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

        View layout = LayoutInflater.from(this)
                .inflate(R.layout.dialog_warning_close_app, null, false);
        FrameLayout flAds = layout.findViewById(R.id.fl_ads);
        // flNative holds the built-in promo shown in place of the ad; the load callbacks keep
        // exactly one of flNative and flAds visible.
        FrameLayout flNative = layout.findViewById(R.id.flNative);
        Button btnInstall = layout.findViewById(R.id.btn_install);
        ImageView imageNative = layout.findViewById(R.id.imageNative);

        if (type == 1) {
            imageNative.setImageResource(R.drawable.ads_native_1);
        } else {
            imageNative.setImageResource(R.drawable.ads_native_2);
        }

        AdLoader.INSTANCE.loadNative(this, flAds, new AdLoader.AdLoaderListener() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                if (secondNativeAd != null) {
                    secondNativeAd.destroy();
                }
                secondNativeAd = nativeAd;
            }

            @Override
            public void onAdShown() {
                flNative.setVisibility(View.GONE);
                flAds.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailed(int errorCode) {
                flNative.setVisibility(View.VISIBLE);
                flAds.setVisibility(View.GONE);
            }
        });


        TextView tvNo = layout.findViewById(R.id.tv_no);
        TextView tvYes = layout.findViewById(R.id.tv_yes);
        dialogBuilder.setView(layout);

        // create, not show, keeps the dialog hidden until onBackPressed. The button listeners read
        // exitDialog at click time, after it has been assigned here.
        exitDialog = dialogBuilder.create();

        tvNo.setOnClickListener(v -> exitDialog.dismiss());

        tvYes.setOnClickListener(v -> {
            // finishAffinity closes every activity in this task, so yes exits the app and not just
            // this screen.
            finishAffinity();
            exitDialog.dismiss();
        });

        // type is captured from the dialog build, so the listing opened always matches the promo
        // image chosen above.
        btnInstall.setOnClickListener(v -> {
            btnInstall.startAnimation(clickAnimation);
            if (type == 1) {
                StoreLauncher.openStore(HomeActivity.this, "com.kunkunapps.videomaker");
            } else {
                StoreLauncher.openStore(HomeActivity.this, "com.izinstudio.photoframe");
            }
        });
    }

    public final void handleLaunchIntent() {
        Intent intent = getIntent();
        // Without an intent, neither view's visibility is changed and no permission is requested.
        if (intent == null) return;

        boolean showMain = intent.getBooleanExtra("SHOW_MAIN", false);
        // SHOW_MAIN true shows the menu at once; false shows the spinner until one of the setup
        // paths reveals the menu.
        mClMain.setVisibility(showMain ? View.VISIBLE : View.GONE);
        mProgressBar.setVisibility(showMain ? View.GONE : View.VISIBLE);

        // This path skips both the permission request and the folder checks.
        if (showMain) {
            showMainAfterAd();
            return;
        }

        checkPermissionsAndStart();
    }

    public void checkPermissionsAndStart() {
        PermissionHelper2.create(this)
                .setCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Three cases. With no root folder, it creates the folders and copies the
                        // assets. If the root exists but thumb or temp is missing, it rebuilds by
                        // deleting the tree and copying again. If all three exist, the first
                        // launch still rebuilds, and later launches only wait for an ad.
                        File rootFolder = new File(ROOT_DIR);
                        FolderInitializer folderInitializer = new FolderInitializer(HomeActivity.this);
                        SharedPreferences prefs = getSharedPreferences("com.dorvetor.photoframe", Context.MODE_PRIVATE);

                        if (rootFolder.exists() && rootFolder.isDirectory()) {
                            File thumbFolder = new File(THUMB_DIR);
                            File tempFolder = new File(TEMP_DIR);

                            if (thumbFolder.exists() && thumbFolder.isDirectory()
                                    && tempFolder.exists() && tempFolder.isDirectory()) {

                                // IS_FIRST defaults to true, so the first launch that finds a
                                // complete tree still takes the rebuild branch.
                                boolean isFirst = prefs.getBoolean("IS_FIRST", true);

                                if (isFirst) {
                                    // The flag is written before the rebuild starts, so later
                                    // launches take the ad branch.
                                    prefs.edit().putBoolean("IS_FIRST", false).apply();
                                    folderInitializer.initialize();
                                    new ExtractAssetsTask().execute();
                                    // The menu appears after a fixed 3000 ms whether or not the
                                    // background copy has finished, because the task reports no
                                    // completion.
                                    new Handler().postDelayed(HomeActivity.this::showMainContent, 3000);
                                } else {
                                    // On later launches the menu is revealed only from the ad
                                    // callback, which also sets isContentReady, as showMainContent
                                    // does.
                                    AdManager.getInstance().showAd(() -> {
                                        mClMain.setVisibility(View.VISIBLE);
                                        mProgressBar.setVisibility(View.GONE);
                                        isContentReady = true;
                                    });
                                }

                            } else {
                                folderInitializer.initialize();
                                // ExtractAssetsTask deletes the whole root tree on a background
                                // thread before copying, so everything under ROOT_DIR is replaced.
                                new ExtractAssetsTask().execute();
                                new Handler().postDelayed(HomeActivity.this::showMainContent, 3000);
                            }

                        } else {
                            folderInitializer.initialize();
                            // With no root folder there is nothing to delete, so CopyAssetsTask
                            // copies straight away; copyAssets creates the target folders itself.
                            new CopyAssetsTask().execute();
                            new Handler().postDelayed(HomeActivity.this::showMainContent, 3000);
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                        // The literal 1 is Toast.LENGTH_LONG. A denial then closes every activity
                        // in the task.
                        Toast.makeText(HomeActivity.this, getString(R.string.permission_denied), 1).show();
                        finishAffinity();
                    }
                })
                .setMessage(getString(R.string.noti_permission))
                // The photo permission of this Android version (PermissionHelper); the write
                // permission only where the folders above still need it, before Android 10.
                .setPermissions(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                        ? new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionHelper.getPermission(this, 1)}
                        : new String[]{PermissionHelper.getPermission(this, 1)})
                .request();
    }


    /**
     * Deletes depth-first: the children of a folder go before the folder itself, and only the
     * final delete's result is returned. A child that fails to delete leaves the folder non-empty,
     * so the final delete fails. If listFiles returns null, as for a plain file or an unreadable
     * folder, the method returns true without deleting anything; a missing path returns false.
     */
    public boolean deleteFolder(File fileOrFile) {
        if (fileOrFile.exists()) {
            File[] files = fileOrFile.listFiles();
            if (files == null) {
                return true;
            } else {
                for (int i = 0; i < files.length; i++) {

                    if (files[i].isDirectory()) {

                        deleteFolder(files[i]);

                    } else {

                        File file = files[i];
                        file.delete();
                    }

                }
            }
        }
        return fileOrFile.delete();
    }

    /**
     * Used on the SHOW_MAIN path. Unlike showMainContent it leaves isContentReady false, so
     * onResume will not re-show the menu.
     */
    public void showMainAfterAd() {
        AdManager.getInstance().showAd(() -> {
            mClMain.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        });
    }

    @SuppressLint("StaticFieldLeak")
    public class CopyAssetsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            copyAssets("thumb", THUMB_DIR);
            copyAssets("temp", TEMP_DIR);
            return null;
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class ExtractAssetsTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            // Copies only if the old tree was fully removed; if the delete fails, nothing is
            // copied and the existing files stay.
            if (deleteFolder(new File(ROOT_DIR))) {
                copyAssets("thumb", THUMB_DIR);
                copyAssets("temp", TEMP_DIR);
            }
            return null;
        }
    }

    /**
     * Decodes each image in the asset folder srcName and writes it as a PNG into dstName, named by
     * its position: the third listed asset becomes one_2.png whatever its own name. Each output is
     * passed to the media scanner. An IOException from listing or opening stops the remaining
     * files, while a write failure skips only that file.
     */
    public final void copyAssets(String srcName, String dstName) {
        AssetManager assetManager = this.getAssets();
        String[] files;
        try {
            files = assetManager.list(srcName);

            for (int i = 0; i < files.length; i++) {
                Bitmap b;
                InputStream in = assetManager.open(srcName + "/" + files[i]);
                b = BitmapFactory.decodeStream(in);
                in.close();
                File dir = new File(dstName);
                // mkdirs returns true only on the call that creates the folder, so the .nomedia
                // marker is added only when this method made the folder.
                if (dir.mkdirs()) {
                    File noMedia = new File(dstName + "/" + ".nomedia");
                    if (!noMedia.exists()) noMedia.createNewFile();
                }

                // An existing file with the same index is deleted first, so a rerun overwrites the
                // outputs in place.
                File outFile = new File(dir, "one_" + i + ".png");
                if (outFile.exists()) {
                    outFile.delete();
                }

                try {
                    FileOutputStream out = new FileOutputStream(outFile);
                    b.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The scan uses the application context and an empty completion callback, so it
                // holds no reference to this activity.
                MediaScannerConnection
                        .scanFile(MyApplication.getInstance().getApplicationContext(),
                                new String[]{outFile.toString()}, null, (s, uri) -> {
                                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared end state of the setup paths: menu visible, spinner hidden, and isContentReady set
     * for onResume.
     */
    public void showMainContent() {
        mClMain.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        isContentReady = true;
    }

    @BindView(R.id.imageLogo)
    public ImageViewCustom mImageLogo;
    @BindView(R.id.flAds)
    public FrameLayout mFlAds;

    @BindView(R.id.flRoot)
    public FrameLayout mFlRoot;
    @BindView(R.id.cl_main)
    public ConstraintLayout mClMain;
    @BindView(R.id.progress_bar)
    public ProgressBar mProgressBar;
    @BindView(R.id.iv_collage)
    public AppCompatImageView mIvCollage;
    @BindView(R.id.iv_frame)
    public AppCompatImageView mIvFrame;
    @BindView(R.id.iv_library)
    public AppCompatImageView mIvLibrary;
    @BindView(R.id.iv_free_style)
    public AppCompatImageView mIvFreeStyle;
    @BindView(R.id.tv_collage)
    public TextViewCustom mTvCollage;
    @BindView(R.id.tv_free_style)
    public TextViewCustom mTvFreeStyle;
    @BindView(R.id.tv_frame)
    public TextViewCustom mTvFrame;
    @BindView(R.id.tv_library)
    public TextViewCustom mTvLibrary;

    @Override
    public void onBackPressed() {
        // Back does nothing while setup is still running and the menu is hidden.
        if (mClMain.getVisibility() == View.GONE) {
            return;
        }
        boolean isRated = prefs.getBoolean("IS_RATING", false);
        // The exit dialog is used once IS_RATING is stored or RatingChecker reports no prompt is
        // due; otherwise the rating dialog opens with forceFinish true, so any choice exits the
        // app.
        boolean skipRateDialog = isRated || !RatingChecker.isRatingNeeded(this);

        if (skipRateDialog) {
            // The dialog built in initData is reused, so its ad is not requested again on each
            // press.
            if (exitDialog == null) showExitDialog();
            exitDialog.show();
            Rect displayRectangle = new Rect();
            Window window = getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            if (exitDialog.getWindow() != null) {
                // Sized after show, at 95 % of the visible frame width: a 1080 px frame gives
                // (int)(1080 × 0.95) = 1026 px, with the height wrapping the content.
                exitDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        } else {
            showRateDialog(true);
        }
    }

    /**
     * Clicks arrive through HomeActivity_ViewBinding's debouncing listeners. GO_TO is 2 from the
     * collage tile and 1 from the free-style tile, for the same target screen.
     */
    @OnClick({R.id.iv_collage, R.id.iv_frame, R.id.iv_free_style, R.id.iv_library})
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_collage:
                // The animation plays on the tile's label while the next screen is started.
                mTvCollage.startAnimation(clickAnimation);
                intent = new Intent(this, MultiSelectorImageActivity.class);
                intent.putExtra("GO_TO", 2);
                startActivity(intent);
                break;
            case R.id.iv_frame:
                mTvFrame.startAnimation(clickAnimation);
                startActivity(new Intent(this, FrameListActivity.class));
                break;
            case R.id.iv_library:
                mTvLibrary.startAnimation(clickAnimation);
                startActivity(new Intent(this, AlbumDefaultActivity.class));
                break;
            case R.id.iv_free_style:
                mTvFreeStyle.startAnimation(clickAnimation);
                intent = new Intent(this, MultiSelectorImageActivity.class);
                intent.putExtra("GO_TO", 1);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onDestroy() {
        // A dialog still showing is dismissed before the activity goes, so its window is not left
        // attached.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }

        // Both native ads are released here, because the load callbacks destroy an ad only when a
        // newer one replaces it.
        if (firstNativeAd != null) firstNativeAd.destroy();
        if (secondNativeAd != null) secondNativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Re-applies the revealed state when the user returns after setup has completed.
        if (isContentReady) {
            mClMain.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * All three buttons dismiss the dialog and, when forceFinish is true, close the whole task.
     * Rate and No both store IS_RATING true, which stops later back presses from offering this
     * dialog. Later only records TIME_RATE_FIRST as the current time in milliseconds and leaves
     * IS_RATING unset.
     */
    public final void showRateDialog(boolean forceFinish) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View layout = LayoutInflater.from(this)
                .inflate(R.layout.dialog_rating_app, null, false);

        View tvRateUs = layout.findViewById(R.id.tvRateUs);
        View tvLater = layout.findViewById(R.id.tvLater);
        View tvNoRate = layout.findViewById(R.id.tvNoRate);

        tvRateUs.setOnClickListener(v -> {
            StoreLauncher.openRatingPage(this);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("IS_RATING", true);
            editor.apply();
            rateDialog.dismiss();

            if (forceFinish) finishAffinity();
        });

        tvLater.setOnClickListener(v -> {
            SharedPreferences.Editor editor2 = prefs.edit();
            editor2.putLong("TIME_RATE_FIRST", Calendar.getInstance().getTimeInMillis());
            editor2.apply();
            rateDialog.dismiss();

            if (forceFinish) finishAffinity();
        });

        tvNoRate.setOnClickListener(v -> {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("IS_RATING", true);
            editor.apply();
            rateDialog.dismiss();

            if (forceFinish) finishAffinity();
        });

        builder.setView(layout);

        rateDialog = builder.create();
        // Not cancelable, so back or a touch outside cannot close it until one of the three
        // options is chosen.
        rateDialog.setCancelable(false);
        rateDialog.show();

        Rect displayRectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        if (rateDialog.getWindow() != null) {
            // The transparent background leaves only the custom layout visible; the width is 95 %
            // of the visible frame, as for the exit dialog.
            rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            rateDialog.getWindow().setLayout((int) (displayRectangle.width() * 0.95f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }

    }
}
