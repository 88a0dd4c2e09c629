/*
 * Shows the result screen after an edit. It saves the bitmap held by the application object in the
 * background, and only once saving reports a path does it fill in the thumbnail, the clickable
 * save path, the share buttons and the ad area. Each share action and the path link read that
 * saved path, so nothing can be shared before the save finishes. Views are looked up through a
 * small id-keyed cache. The one native ad kept in a field is released when a newer one arrives and
 * when the screen is destroyed.
 */
package com.dorvetor.photoframe.activities;

import android.text.TextUtils;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.application.MyApplication;
import com.google.android.gms.ads.nativead.NativeAd;
import com.midador.tattoo.api.model.MoreFrame;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Random;

import unnamed.AdLoader;
import unnamed.FrameFeatures;
import unnamed.MoreFrameTask;
import unnamed.SaveImageTask;
import unnamed.StoreLauncher;
import unnamed.ViewIds;
import unnamed.xi;

public final class ShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Background save started in initData; its listener is what triggers the rest of the screen
     * setup.
     */
    public SaveImageTask saveTask;
    /**
     * Private app preferences, read by shouldShowRating for the save counter and the rating flag.
     */
    public SharedPreferences sharedPreferences;

    /**
     * Most recently loaded native ad, held so it can be destroyed when replaced or when the
     * activity is destroyed.
     */
    public NativeAd nativeAd;
    /**
     * Path reported by the save task; it stays null until saving finishes, and the share buttons
     * and path link all depend on it.
     */
    public String imagePath;
    /**
     * Created lazily on the first findCachedViewById call.
     */
    public HashMap<Integer, View> viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        sharedPreferences = getSharedPreferences("com.dorvetor.photoframe", Context.MODE_PRIVATE);

        ((CustomToolbar) findCachedViewById(ViewIds.toolbar)).setOnActionToolbar(new CustomToolbar.OnToolbarActionListener() {
            // The toolbar action returns to the home screen, clearing activities above it, and
            // passes whether to show the main view and whether to show the rating prompt.
            @Override
            public void onActionClick() {
                try {
                    Intent intent = new Intent(ShareActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("SHOW_MAIN", true);
                    intent.putExtra("SHOW_RATE", shouldShowRating());
                    startActivity(intent);
                    // Finishing here keeps the share screen from staying on the back stack behind
                    // the home screen.
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        MyApplication application = MyApplication.getInstance();
        Bitmap bitmap = application.getBitmap();

        // The value passed to onSaved is later wrapped in new File(...), so it is treated as a
        // file path, not a content URI.
        saveTask = new SaveImageTask(this, bitmap, new SaveImageTask.SaveListener() {
            @Override
            public void onSaved(String uri) {
                try {
                    imagePath = uri;
                    // All interactive setup waits for this callback; any exception during it is
                    // only printed.
                    showSavedImage();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });
        saveTask.execute();

        // A MoreFrame passed as EXTRA_DATA starts a MoreFrameTask only when FrameFeatures reports
        // the feature as available; an extra of any other type is ignored.
        final Serializable extraData = getIntent().getSerializableExtra("EXTRA_DATA");
        if (extraData != null) {
            if (FrameFeatures.INSTANCE.isAvailable(this) && extraData instanceof MoreFrame) {
                final MoreFrame moreFrame = (MoreFrame) extraData;
                new MoreFrameTask(moreFrame).execute();
            }
        }
    }

    /**
     * Runs from the save callback, so imagePath is already set. It shows a toast, loads the
     * thumbnail with a placeholder drawable, builds the path link and only then attaches the click
     * handlers.
     */
    @SuppressLint("SetTextI18n")
    public final void showSavedImage() {
        Toast.makeText(this, getString(R.string.save_image), Toast.LENGTH_SHORT).show();
        xi.v(this)
                .s(imagePath)
                .c0(R.drawable.effect_0_thumb)
                .I0((ImageView) findCachedViewById(ViewIds.imageThumbnail));
        setupPathLink();

        // Handlers are attached only after the save, and onClick still returns early if the path
        // is empty.
        findCachedViewById(ViewIds.imageInstagram).setOnClickListener(this);
        findCachedViewById(ViewIds.imageMessenger).setOnClickListener(this);
        findCachedViewById(ViewIds.imageFacebook).setOnClickListener(this);
        findCachedViewById(ViewIds.btnMore).setOnClickListener(this);
        findCachedViewById(ViewIds.imageThumbnail).setOnClickListener(this);

        // Randomly picks which of the two promoted apps is shown
        final int rand = new Random(System.currentTimeMillis()).nextInt(2);
        // rand is also captured by the install button's handler below, so the store page opened
        // matches the promo image shown. For example, rand 1 shows ads_native_1 and opens the
        // first package.
        if (rand == 1) {
            ((ImageView) findCachedViewById(ViewIds.imageNative)).setImageResource(R.drawable.ads_native_1);
        } else {
            ((ImageView) findCachedViewById(ViewIds.imageNative)).setImageResource(R.drawable.ads_native_2);
        }
        // onHidden shows the ad container and hides the promo image, and onError does the reverse,
        // so after either callback exactly one of the two is visible.
        AdLoader.INSTANCE.loadNativeAd(this, (FrameLayout) findCachedViewById(ViewIds.flAds), new AdLoader.AdLoaderListener() {
            @Override
            public void onLoaded(NativeAd ad) {
                // The previous ad is destroyed before the new one replaces it, so at most one is
                // held at a time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = ad;
            }

            @Override
            public void onHidden() {
                findCachedViewById(ViewIds.flNative).setVisibility(View.GONE);
                findCachedViewById(ViewIds.flAds).setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(int errorCode) {
                findCachedViewById(ViewIds.flNative).setVisibility(View.VISIBLE);
                findCachedViewById(ViewIds.flAds).setVisibility(View.GONE);
            }
        });
        // Plays the click animation and opens the store listing for whichever app rand chose.
        findCachedViewById(ViewIds.btnInstall).setOnClickListener(view -> {
            findCachedViewById(ViewIds.btnInstall).startAnimation(AnimationUtils.loadAnimation(
                    ShareActivity.this, R.anim.click_img_animation));
            if (rand == 1) {
                StoreLauncher.openStore(ShareActivity.this, "com.kunkunapps.videomaker");
            } else {
                StoreLauncher.openStore(ShareActivity.this, "com.izinstudio.photoframe");
            }
        });
    }

    /**
     * The rating prompt is wanted only when exactly two saves are recorded and no rating has been
     * given. With IS_SAVE_NUMBER 2 and IS_RATING false it returns true; with a count of 3, or with
     * IS_RATING true, it returns false.
     */
    public final boolean shouldShowRating() {
        return sharedPreferences.getInt("IS_SAVE_NUMBER", 0) == 2
                && !sharedPreferences.getBoolean("IS_RATING", false);
    }

    /**
     * Builds the path text as a label line followed by the saved path, where only the path part is
     * tappable and opens the image in a viewer.
     */
    public final void setupPathLink() {
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                final Intent destIntent = new Intent();
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(ShareActivity.this, "com.dorvetor.photoframe.provider",
                            new File(imagePath));
                } else {
                    uri = Uri.fromFile(new File(imagePath));
                }

                try {
                    destIntent
                            .setAction(Intent.ACTION_VIEW)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .setDataAndType(uri, "image/*");
                    // Without this check, startActivity would throw when no installed app can view
                    // images.
                    if (destIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(destIntent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Keeps the default link styling but forces the colour to blue.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.BLUE);
            }
        };

        // The span starts after the label and newline. For a 9-character label, the string is 10
        // characters before the path, so the span covers index 10 to the end. The movement method
        // set below is what lets the span receive taps.
        final String path = getString(R.string.title_settings_save_path_image) + "\n";
        final SpannableString spannablePath = new SpannableString(path + imagePath);
        spannablePath.setSpan(clickableSpan, path.length(), spannablePath.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findCachedViewById(ViewIds.tvPath)).setText(spannablePath);
        ((TextView) findCachedViewById(ViewIds.tvPath)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Each share target plays the same click animation before acting on imagePath.
     */
    @Override
    public void onClick(@NonNull View view) {
        // Ignores every tap while no saved path exists.
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }
        switch (view.getId()) {
            case R.id.imageInstagram:
                findCachedViewById(ViewIds.imageInstagram).startAnimation(AnimationUtils.loadAnimation(
                        this, R.anim.click_img_animation));
                // Passes the package name so the share goes to that app directly.
                StoreLauncher.shareToApp(this, "com.instagram.android", imagePath);
                break;
            case R.id.imageMessenger:
                findCachedViewById(ViewIds.imageMessenger).startAnimation(AnimationUtils.loadAnimation(
                        this, R.anim.click_img_animation));
                StoreLauncher.shareToMessenger(this, imagePath);
                break;
            case R.id.imageFacebook:
                findCachedViewById(ViewIds.imageFacebook).startAnimation(AnimationUtils.loadAnimation(
                        this, R.anim.click_img_animation));
                // The Facebook share takes a decoded bitmap rather than the path. decodeFile
                // returns null if the file cannot be decoded.
                Bitmap bitmap1 = BitmapFactory.decodeFile(imagePath);
                StoreLauncher.shareToFacebook(this, bitmap1);
                break;
            case R.id.btnMore:
                findCachedViewById(ViewIds.btnMore).startAnimation(AnimationUtils.loadAnimation(
                        this, R.anim.click_img_animation));
                StoreLauncher.shareImage(this, imagePath);
                break;
            case R.id.imageThumbnail:
                findCachedViewById(ViewIds.imageThumbnail).startAnimation(AnimationUtils.loadAnimation(
                        this, R.anim.click_img_animation));
                // Same URI choice and viewer check as the path link in setupPathLink, so both ways
                // of opening the image behave alike.
                final Intent destIntent = new Intent();
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(
                            this,
                            "com.dorvetor.photoframe.provider",
                            new File(imagePath));
                } else {
                    uri = Uri.fromFile(new File(imagePath));
                }

                try {
                    destIntent
                            .setAction(Intent.ACTION_VIEW)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            .setDataAndType(uri, "image/*");
                    if (destIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(destIntent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the last native ad that was kept; earlier ones were destroyed when they were
        // replaced.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }

    // Looks a view up once and keeps it cached by id
    public View findCachedViewById(int id) {
        // A missing view is stored as null, but get then returns null, so it is searched again on
        // the next call.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
