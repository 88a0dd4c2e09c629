/*
 * Full-screen pager over a list of image paths passed in the intent, with a toolbar menu to
 * delete, share or set the current image as wallpaper. Two fields track the visible page.
 * currentPosition picks the list entry removed on delete, and currentImagePath is used by every
 * menu action; they are updated in the ViewPager.i methods p and d. Back, and deleting the last
 * image, both return to the album screen with the same tab mode. The banner ad follows the
 * activity's pause, resume and destroy.
 */
package com.dorvetor.photoframe.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.gms.ads.AdView;
import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.album.AlbumDefaultActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.BannerAdLoader;
import unnamed.ImagePagerAdapter;
import unnamed.RatingChecker;
import unnamed.vi;

public class SlideShowActivity extends BaseActivity implements ViewPager.i {

    @BindView(R.id.viewpager)
    public ViewPager mViewPager;
    @BindView(R.id.flAds)
    public FrameLayout mFlAds;
    @BindView(R.id.toolbar)
    public CustomToolbar mToolbar;
    public PopupMenu popupMenu;
    /**
     * Paths taken from the images extra; entries are removed from it on delete.
     */
    public List<String> imagePaths;
    public ImagePagerAdapter pagerAdapter;
    /**
     * Index into imagePaths of the page treated as current, used to remove the right entry on
     * delete.
     */
    public int currentPosition;
    public AdView adView;
    public vi deleteDialog;
    /**
     * Value of the IS_TAB extra. 1 selects the gif menu, and the value is passed back to the album
     * screen.
     */
    public int tabMode;
    /**
     * Path acted on by delete, share and wallpaper.
     */
    public String currentImagePath;

    @Override
    public void initViews() {
        // The intent must carry a non-empty images list and a pos within it, or the get call below
        // fails.
        imagePaths = getIntent().getStringArrayListExtra("images");

        // The chained assignment sets both the local and the field from the same extra, defaulting
        // to 0.
        int pos = currentPosition = getIntent().getIntExtra("pos", 0);

        currentImagePath = imagePaths.get(pos);

        pagerAdapter = new ImagePagerAdapter(this, imagePaths);
        mViewPager.setAdapter(pagerAdapter);
        pagerAdapter.l();
        mViewPager.setCurrentItem(currentPosition, false);
        mViewPager.c(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_slide_show;
    }

    @Override
    public void initData() {
        imagePaths = new ArrayList<>();
        adView = BannerAdLoader.loadBanner(this, mFlAds);
        tabMode = getIntent().getIntExtra("IS_TAB", 0);

        mToolbar.setOnActionToolbar(new CustomToolbar.OnToolbarActionListener() {
            @Override
            public void onActionClick() {
                popupMenu.show();
            }

            @Override
            public void onBackClick() {
                SlideShowActivity.this.onBackPressed();
            }
        });

        popupMenu = new PopupMenu(this, mToolbar.getImageAction());
        // Tab mode 1 gets the gif menu; any other value gets the standard menu.
        if (tabMode == 1) {
            popupMenu.inflate(R.menu.popup_menu_show_gif);
        } else {
            popupMenu.inflate(R.menu.popup_menu_show);
        }
        RatingChecker.setupPopupMenu(popupMenu);
        // Returns true only for the three handled items, so other items are left unconsumed.
        popupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_delete:
                    deleteCurrentImage();
                    return true;

                case R.id.item_share:
                    shareCurrentImage();
                    return true;

                case R.id.item_wallpaper:
                    setAsWallpaper();
                    return true;

                default:
                    break;
            }
            return false;
        });
    }

    /**
     * Deletion happens only in the dialog's confirm callback, and only for a path that
     * RatingChecker.isFileValid accepts.
     */
    public void deleteCurrentImage() {
        if (RatingChecker.isFileValid(this, currentImagePath)) {
            deleteDialog = new vi(this, 3);
            deleteDialog.o(getString(R.string.are_you_sure));
            deleteDialog.m(getString(R.string.message_content));
            deleteDialog.l(getString(R.string.confirm_delete));
            deleteDialog.k(dialog -> {
                deleteDialog.dismiss();
                dialog.setCancelable(true);

                // The scan broadcast for the removed file lets the media store drop its entry for
                // that file.
                new File(currentImagePath).delete();
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentImagePath))));

                // Removes by index, not by path, so currentPosition must match the page being
                // viewed.
                imagePaths.remove(currentPosition);
                pagerAdapter.l();
                // Deleting the last image leaves nothing to show, so the screen returns to the
                // album with the current tab mode.
                if (!(imagePaths.size() > 0)) {
                    Intent intent = new Intent(SlideShowActivity.this, AlbumDefaultActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("IS_TAB", tabMode);
                    startActivity(intent);
                    finish();
                }
            });
            deleteDialog.show();
        }
    }

    /**
     * Offers the image to apps that accept ACTION_ATTACH_DATA, such as wallpaper setters, through
     * a chooser.
     */
    public void setAsWallpaper() {
        if (RatingChecker.isFileValid(this, currentImagePath)) {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            Uri photoURI;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // From Android N a content URI from the FileProvider is used, and read permission
                // is granted for it; older versions use a file URI.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                photoURI = FileProvider.getUriForFile(this, "com.dorvetor.photoframe.provider",
                        new File(currentImagePath));
            } else {
                photoURI = Uri.fromFile(new File(currentImagePath));
            }
            intent.setDataAndType(photoURI, "image/jpeg");
            // Repeats the JPEG type as an extra, alongside the type set on the intent.
            intent.putExtra("mimeType", "image/jpeg");

            startActivity(Intent.createChooser(intent, "Set wallpaper as:"));

        }
    }

    /**
     * Shares the current image through a chooser; any failure is logged and shown as a toast
     * instead of crashing.
     */
    public void shareCurrentImage() {
        if (RatingChecker.isFileValid(this, currentImagePath)) {
            try {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    uri = FileProvider.getUriForFile(this, "com.dorvetor.photoframe.provider",
                            new File(currentImagePath));
                } else {
                    uri = Uri.fromFile(new File(currentImagePath));
                }
                // The image is passed as EXTRA_STREAM, so receiving apps read it through the URI
                // rather than getting the bytes.
                share.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(share, getResources().getString(R.string.share_with)));
            } catch (Exception ex) {
                Log.v("FreeCollageFragment", "Error sharing photo");
                Toast.makeText(this, "Error sharing photo", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Keeps currentImagePath on the page given by position; for example, position 2 selects
     * imagePaths.get(2).
     */
    @Override
    public void d(int position, float positionOffset, int positionOffsetPixels) {
        currentImagePath = imagePaths.get(position);
    }

    /**
     * Stores the position used later by deleteCurrentImage.
     */
    @Override
    public void p(int position) {
        currentPosition = position;
    }

    @Override
    public void n(int state) {

    }

    /**
     * Back always goes to the album screen, clearing activities above it, instead of just
     * finishing.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, AlbumDefaultActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("IS_TAB", tabMode);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Dismisses an open delete dialog so it is not left attached to a destroyed activity.
        if (deleteDialog != null) {
            deleteDialog.dismiss();
            deleteDialog = null;
        }

        if (adView != null) {
            // Releases the banner ad, which is loaded in initData.
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pauses the banner with the activity; onResume resumes it after the activity itself
        // resumes.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
