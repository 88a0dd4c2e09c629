/*
 * Shows the image paths passed in the launch intent in a swipeable pager and runs toolbar actions
 * on the image on screen: set as wallpaper, open in the editor, share, or delete. Page callbacks
 * keep currentPath and position up to date, and every action reads them when it is clicked. A
 * delete that succeeds, whether reported by the deleter's callback or by the consent launcher,
 * removes the entry at position from the list shared with the adapter. It also flags the view
 * model to reload, and closes the screen once the list is empty. An edit that returns RESULT_OK
 * triggers a media refresh and a reload flag, and exitScreen sets RESULT_OK when the view model
 * asks for it.
 */
package com.dorvetor.photoframe.ui.activities.slideshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.activities.edit.edit.EditorActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import unnamed.BannerAds;
import unnamed.ConfirmDialog;
import unnamed.MediaDeleter;
import unnamed.MediaRefresher;
import unnamed.PhotoSettings;
import unnamed.ShareUtils;
import unnamed.SlideShowAdapter;
import unnamed.SlideShowViewModel;
import unnamed.StoragePermission;
import unnamed.ViewIds;

public final class SlideShowActivity extends BaseActivity<SlideShowViewModel, ViewBinding> {
    public SlideShowAdapter adapter;
    /**
     * Index of the selected page in imageList; both delete paths remove the entry at this index.
     */
    public int position;
    /**
     * Path of the image the toolbar actions work on; it stays empty until setupListeners reads the
     * intent.
     */
    public String currentPath = "";
    /**
     * The adapter is built on this same list, so removing an item here and then notifying the
     * adapter updates the pager.
     */
    public final List<String> imageList = new ArrayList<>();
    public ConfirmDialog deleteDialog;

    // Result of the system confirmation shown when deleting needs user consent
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartIntentSenderForResult(),
                    result -> {
                        // A cancelled or refused consent leaves the list untouched.
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            imageList.remove(position);
                            adapter.notifyDataSetChanged();
                            getViewModel().setReload(true);
                            // Once the last image is removed there is nothing left to page
                            // through, so the screen leaves through exitScreen.
                            if (imageList.size() <= 0) exitScreen();
                        }
                    });
    public ActivityResultLauncher<Intent> editorLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Refresh and reload happen only when the editor reports RESULT_OK.
        if (result.getResultCode() == Activity.RESULT_OK) {
            MediaRefresher.refresh(this);
            getViewModel().setReload(true);
        }
    });


    @Override
    public ViewBinding createBinding() {
        View root = getLayoutInflater().inflate(R.layout.activity_slide_show, null);
        // The lambda implements ViewBinding's single getRoot method, always returning the view
        // inflated above without a parent.
        return () -> root;
    }

    @Override
    public CustomToolbar getToolbar() {
        return findViewById(ViewIds.toolbar);
    }

    @Override
    public Class<SlideShowViewModel> getViewModelClass() {
        return SlideShowViewModel.class;
    }

    @Override
    public void setupListeners() {
        // Starts at page 0 when the intent has no position extra.
        position = getIntent().getIntExtra("KEY_POSITION", 0);
        final ArrayList<String> images = getIntent().getStringArrayListExtra("KEY_IMAGE_LIST");
        if (images != null) imageList.addAll(images);
        // get requires position to be a valid index into the list passed in the intent.
        currentPath = imageList.get(position);
        adapter = new SlideShowAdapter(this, imageList);

        ((ViewPager) findViewById(ViewIds.viewpager)).setAdapter(adapter);
        adapter.notifyDataSetChanged();
        ((ViewPager) findViewById(ViewIds.viewpager)).setCurrentItem(position, false);
        ((ViewPager) findViewById(ViewIds.viewpager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // onPageScrolled reports the first visible page while dragging, so currentPath
                // follows the pager during a swipe; for example, dragging from page 2 to page 3
                // reports i=2 until page 3 settles with i=3.
                currentPath = imageList.get(i);
            }

            @Override
            public void onPageSelected(int i) {
                // position changes only when a page is selected, unlike currentPath, which also
                // changes during scrolling.
                position = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void setupToolbar() {
        // The base toolbar listener leaves through exitScreen on back.
        super.setupToolbar();

        findViewById(ViewIds.imageWallpaper).setOnClickListener(view -> setAsWallpaper());
        findViewById(ViewIds.imageEditor).setOnClickListener(view -> {
            final Intent intent = new Intent(SlideShowActivity.this, EditorActivity.class);
            // The editor receives the path under EXTRA_PATH, and its result comes back through
            // editorLauncher.
            intent.putExtra("EXTRA_PATH", currentPath);
            editorLauncher.launch(intent);
        });
        findViewById(ViewIds.imageShare).setOnClickListener(view -> ShareUtils.shareImage(SlideShowActivity.this, currentPath));
        findViewById(ViewIds.imageDelete).setOnClickListener(view -> showDeleteDialog());
    }

    @Override
    public void setupViews() {
        FrameLayout adContainer = (FrameLayout) findViewById(ViewIds.flAds);
        setAdView(BannerAds.loadBanner(this, adContainer, PhotoSettings.getInstance(this).isPremium(), false, false));
    }

    public final void showDeleteDialog() {
        // Nothing is shown when the current path fails the storage access check.
        if (!StoragePermission.isPathAccessible(this, currentPath)) return;

        deleteDialog = new ConfirmDialog(this, 3);
        if (deleteDialog != null) {
            deleteDialog.setTitle(getString(R.string.are_you_sure));
            deleteDialog.setMessage(getString(R.string.message_content));
            deleteDialog.setConfirmText(getString(R.string.confirm_delete));
            // The confirm callback dismisses the dialog and then starts the deletion of the
            // current path.
            Dialog dlg = deleteDialog.buildDialog(dialog -> {
                if (deleteDialog != null) deleteDialog.dismiss();
                dialog.setCancelable(true);

                // deleteLauncher is passed along so the deleter can start a system consent
                // request, and that launcher's handler does the same list update as this callback.
                MediaDeleter.instance.prepare(getApplication())
                        .delete(deleteLauncher, Collections.singletonList(currentPath),
                                deleted -> {
                                    // An empty result means no file was deleted, so the pager and
                                    // list stay as they are.
                                    if (!deleted.isEmpty()) {
                                        imageList.remove(position);
                                        adapter.notifyDataSetChanged();
                                        getViewModel().setReload(true);
                                        if (imageList.size() <= 0) {
                                            exitScreen();
                                        }
                                    }
                                    // The callback is a Kotlin function type that returns Unit, so
                                    // it has to return Unit.INSTANCE.
                                    return Unit.INSTANCE;
                                });
            });

            if (dlg != null) {
                dlg.show();
            }
        }
    }

    public final void setAsWallpaper() {
        // Same access check as delete; an inaccessible path opens no chooser.
        if (!StoragePermission.isPathAccessible(this, currentPath)) return;

        final Intent wallpaperIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        wallpaperIntent.addCategory(Intent.CATEGORY_DEFAULT);

        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            wallpaperIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority string must match a FileProvider declared for this app, or
            // getUriForFile throws.
            uri = FileProvider.getUriForFile(this, "com.dorvetor.photoframe.provider", new File(currentPath));
        } else {
            uri = Uri.fromFile(new File(currentPath));
        }

        // The type is always image/jpeg, whatever the file's real format or extension.
        wallpaperIntent.setDataAndType(uri, "image/jpeg");
        wallpaperIntent.putExtra("mimeType", "image/jpeg");
        startActivity(Intent.createChooser(wallpaperIntent, "Set wallpaper as:"));
    }

    @Override
    public void exitScreen() {
        // RESULT_OK is set only when the view model's flag asks for it; otherwise no result is set
        // here before leaving.
        if (getViewModel().getShouldFinish()) {
            setResult(Activity.RESULT_OK);
        }
        super.exitScreen();
    }
}
