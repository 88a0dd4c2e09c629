/*
 * Shows the PNG images in a folder under external storage as a grid grouped by last-modified date,
 * with native ads mixed in, and lets the user open one date's images in a slideshow or select and
 * delete them. initData sets up the grid and starts LoadFilesTask, which sorts the files newest
 * first and builds a flat list of date header strings, each followed by its ImageItem entries. The
 * task's onPostExecute copies that list into the shared items list and creates the adapter over
 * it. Loaded native ads are spliced into the same list, and selection state lives on the ImageItem
 * objects and is counted through the adapter. DeleteFilesTask edits a copy of the list and swaps
 * it back in on the UI thread.
 */
package com.dorvetor.photoframe.activities.album;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.BaseActivity;
import com.dorvetor.photoframe.activities.HomeActivity;
import com.dorvetor.photoframe.ui.activities.slideshow.SlideShowActivity;
import com.dorvetor.photoframe.adapter.LibraryAdapter;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import unnamed.AdManager;
import com.google.android.gms.ads.AdRequest;
import unnamed.ConfirmDialog;
import unnamed.ImageItem;
import unnamed.ImageSelectionListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.AdLoader;
import unnamed.StoragePermission;

public class AlbumDefaultActivity extends BaseActivity implements ImageSelectionListener {
    @BindView(R.id.rv_library)
    public RecyclerView mRvLibrary;
    @BindView(R.id.txt_empty)
    public TextView txtEmpty;

    @BindView(R.id.toolbar)
    public CustomToolbar mToolbar;
    @BindView(R.id.checkbox_delete_all)
    public AppCompatCheckBox mCheckBoxDeleteAll;
    @BindView(R.id.cl_delete)
    public ConstraintLayout mClDelete;
    @BindView(R.id.tv_number)
    public TextView mTvNumber;
    /**
     * Paths of one date's images, refilled by onItemClick and handed to the slideshow; it must
     * stay an ArrayList because it is cast for putStringArrayListExtra.
     */
    public List<String> imagePaths;
    public SimpleDateFormat dateFormat;
    public LibraryAdapter adapter;
    /**
     * Scratch value written both by the load task and by onItemClick while formatting each file's
     * date.
     */
    public String currentDate;
    public AdLoader nativeAdLoader;
    public List<NativeAd> nativeAds = new ArrayList<>();
    /**
     * Mixed list the adapter reads: date header strings, ImageItem entries and NativeAd objects;
     * its contents are replaced in place so the adapter keeps the same reference.
     */
    public List<Object> items;
    public AlertDialog deleteDialog;

    public LoadFilesTask loadTask;
    public ConfirmDialog confirmDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album_default;
    }

    @Override
    public void initViews() {
        // The interstitial is shown only when the launching intent sets SHOW_ADS to true; a
        // missing extra counts as false.
        boolean showAd = getIntent().getBooleanExtra("SHOW_ADS", false);
        if (showAd) {
            showInterstitialAd();
        }
    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void initData() {
        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, getSpanCount());
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date headers and ads span the whole row while images take one cell, so in
                // portrait a header followed by 6 images fills one header row, a row of 4 and a
                // row of 2.
                if (!adapter.isDateItem(position) && !adapter.isAdItem(position)) {
                    return 1;
                }
                return getSpanCount();
            }
        });
        mRvLibrary.setLayoutManager(gridLayoutManager);
        imagePaths = new ArrayList<>();
        items = new ArrayList<>();
        // The adapter stays null until this task's onPostExecute, which is why the check-all
        // listener below tests adapter for null.
        loadTask = new LoadFilesTask();
        loadTask.execute();

        mToolbar.setOnActionToolbar(new CustomToolbar.OnActionToolbarListener() {
            @Override
            public void onDone() {
                showSavePathDialog();
            }

            @Override
            public void onBack() {
                onBackPressed();
            }
        });

        // setChecked only calls this listener when the state changes, so when onImageSelected
        // unchecks the box after one image leaves a full selection, the last branch runs and
        // clears just that image (lastSelected), keeping the rest selected.
        mCheckBoxDeleteAll.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                for (Object obj : items) {
                    if (obj instanceof ImageItem) {
                        ((ImageItem) obj).setSelected(true);
                    }
                }
                // Clearing lastSelected means that a later uncheck by the user clears every image
                // instead of just one.
                lastSelected = null;
            } else if (lastSelected == null) {
                for (Object obj : items) {
                    if (obj instanceof ImageItem) {
                        ((ImageItem) obj).setSelected(false);
                    }
                }
            } else {
                for (Object obj : items) {
                    if (obj instanceof ImageItem && lastSelected != null && lastSelected.equals(obj)) {
                        ((ImageItem) obj).setSelected(false);
                        lastSelected = null;
                    }
                }
            }
            if (adapter != null) {
                mTvNumber.setText(String.valueOf(adapter.countSelectedPhotos()));
                adapter.refresh();
            }
        });
    }

    public ImageItem lastSelected;

    @Override
    public void onImageSelected(ImageItem imageItem) {
        // This is set before the checkbox is toggled, because the checkbox listener reads it to
        // choose between deselecting one image and deselecting all.
        lastSelected = imageItem;
        mTvNumber.setText(String.valueOf(adapter.countSelectedPhotos()));
        // For example, with 10 photos and all 10 selected the box becomes checked, and with 9 of
        // 10 it becomes unchecked.
        if (adapter.countSelectedPhotos() == adapter.countPhotos()) {
            mCheckBoxDeleteAll.setChecked(true);
        } else {
            mCheckBoxDeleteAll.setChecked(false);
        }
    }

    /**
     * @return the number of photos per row (depending on the orientation)
     */
    public int getSpanCount() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // A square screen counts as landscape; for example, 1080x1920 gives 4 and 1920x1080 gives
        // 5.
        return width < height ? 4 : 5;
    }

    public final void insertNativeAds() {
        int nativeAdsSize = nativeAds.size();
        int itemsSize = items.size();
        if (nativeAdsSize > 0 && itemsSize > 0) {
            // spread the loaded ads evenly through the list
            int offset = (itemsSize / nativeAdsSize) + 1;
            int index = 1;
            for (NativeAd ad : nativeAds) {
                items.add(index, ad);
                index = index + offset;
            }
            adapter.refresh();
        }
    }

    @Override
    public void onItemClick(String date, String imagePath) {
        // Returns without feedback when StoragePermission reports the path as not accessible.
        if (!StoragePermission.isPathAccessible(this, imagePath)) {
            return;
        }

        // Rescans the folder on disk instead of reading items, so the slideshow list reflects the
        // files present at click time.
        File f = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.image_path));

        File[] files = f.listFiles(new PngFileFilter());
        if (files != null && files.length > 0) {
            // Newest first, the same order LoadFilesTask uses, so positions match what the grid
            // shows.
            Arrays.sort(files, (f1, f2) -> Long.valueOf(f2.lastModified()).compareTo(f1.lastModified()));
            int index = 0;
            imagePaths.clear();
            for (File file : files) {

                currentDate = dateFormat.format(new Date(file.lastModified()));

                // put path to list image for preview
                if (date.equals(currentDate)) {
                    imagePaths.add(file.getAbsolutePath());
                }
            }

            // The loop runs backward without breaking, so index ends at the lowest position that
            // matches and stays 0 if the path is not found.
            for (int i = imagePaths.size() - 1; i >= 0; i--) {
                if (imagePath.equals(imagePaths.get(i))) index = i;
            }

            Intent intent = new Intent(this, SlideShowActivity.class);
            intent.putExtra("KEY_POSITION", index);
            intent.putStringArrayListExtra("KEY_IMAGE_LIST", (ArrayList<String>) imagePaths);
            intent.putExtra("IS_TAB", 0);
            startActivity(intent);
        }
    }

    public final void showInterstitialAd() {
        AdManager.getInstance().showAd(() -> {

        });
    }

    public final void requestNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this,
                getString(R.string.native_id));

        // Each ad is collected, but insertion waits until the loader has stopped loading, so a
        // batch is inserted at once.
        builder.forNativeAd(nativeAd -> {
            nativeAds.add(nativeAd);
            if (!nativeAdLoader.isLoading()) {
                insertNativeAds();
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failure also triggers insertion, so any ads loaded before the error still
                // reach the list.
                if (!nativeAdLoader.isLoading()) {
                    insertNativeAds();
                }
            }
        });

        nativeAdLoader = builder.build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();

        // Requests from these registered devices receive test ads.
        requestBuilder.addTestDevice("0ACD9EEC256A6AB70BBC1049410DCD81");
        requestBuilder.addTestDevice("B3EC7E0D2E56E595CEAE2D07A2071B74");
        requestBuilder.addTestDevice("928AF1869B6669F2D5C3529D1C3F2A8B");

        AdRequest adRequest = requestBuilder.build();

        // Only one native ad is requested.
        nativeAdLoader.loadAds(adRequest, 1);
    }

    public final void clearSelection() {
        // Images are deselected before the checkbox is unchecked, so whichever branch its listener
        // takes, nothing is left selected.
        for (Object obj : items) {
            if (obj instanceof ImageItem) {
                ((ImageItem) obj).setSelected(false);
            }
        }
        mTvNumber.setText("0");
        mCheckBoxDeleteAll.setChecked(false);
        mClDelete.setVisibility(View.GONE);
        adapter.setSelectionMode(false);
    }

    public void showSavePathDialog() {
        AlertDialog.Builder pathDialog = new AlertDialog.Builder(this);
        pathDialog
                .setTitle(R.string.save_path)
                .setMessage(getString(R.string.txt_current_path))
                .setPositiveButton(R.string.alert_dialog_ok, null);
        // Kept in a field so onDestroy can dismiss it if it is still showing.
        deleteDialog = pathDialog.create();
        deleteDialog.show();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, HomeActivity.class);
        // CLEAR_TOP reuses an existing HomeActivity in the task and removes the activities above
        // it; this activity also finishes itself.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("SHOW_MAIN", true);
        startActivity(intent);
        finish();
    }

    @OnClick({R.id.image_delete, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_delete:
                // Deleting needs at least one selected photo; otherwise only a toast is shown.
                if (adapter.countSelectedPhotos() == 0) {
                    Toast.makeText(this, getResources().getString(R.string.noti_min_photo), Toast.LENGTH_SHORT).show();
                    return;
                }
                confirmDialog = new ConfirmDialog(this, 3);
                confirmDialog.setTitle(getString(R.string.are_you_sure));
                confirmDialog.setMessage(getString(R.string.message_content));
                confirmDialog.setConfirmText(getString(R.string.confirm_delete));
                confirmDialog.setOnConfirmListener(sweetAlertDialog -> {
                    // A new task runs on each confirmation, because an AsyncTask can only be
                    // executed once.
                    new DeleteFilesTask().execute();
                    confirmDialog.dismiss();
                });
                confirmDialog.show();

                break;
            case R.id.tv_cancel:
                clearSelection();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Open dialogs are closed and a running load is cancelled before the window goes away; a
        // cancelled AsyncTask skips onPostExecute.
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        // Each native ad is destroyed to release its resources.
        for (NativeAd ad : nativeAds) {
            ad.destroy();
        }
        super.onDestroy();
    }

    /**
     * This class is used to load local files
     */
    @SuppressLint("StaticFieldLeak")
    public class LoadFilesTask extends AsyncTask<Void, Void, List<Object>> {

        @Override
        public void onPreExecute() {

        }

        @Override
        public List<Object> doInBackground(Void... voids) {
            List<Object> objects = new ArrayList<>();

            // The ad request starts at the same time as the file scan.
            requestNativeAd();
            File f = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.image_path));

            File[] files = f.listFiles(new PngFileFilter());

            if (files != null && files.length > 0) {
                // The empty-state text is hidden on the UI thread as soon as any PNG is found.
                runOnUiThread(() -> txtEmpty.setVisibility(View.GONE));
                Arrays.sort(files, (f1, f2) -> Long.valueOf(f2.lastModified()).compareTo(f1.lastModified()));

                for (File value : files) {
                    currentDate = dateFormat.format(new Date(value.lastModified()));
                    // Because the files are sorted by time, equal dates are adjacent, so each
                    // header is added once right before its images; for example, dates A, A, B
                    // give [A, item, item, B, item].
                    if (!objects.contains(currentDate)) {
                        objects.add(currentDate);
                    }
                    objects.add(new ImageItem(currentDate, value.getAbsolutePath()));
                }
            }

            return objects;
        }

        @Override
        public void onPostExecute(List<Object> objects) {
            super.onPostExecute(objects);
            items.clear();
            items.addAll(objects);
            // With no files, no adapter is created and adapter stays null.
            if (items.size() == 0) {
                txtEmpty.setVisibility(View.VISIBLE);
            } else {
                adapter = new LibraryAdapter(AlbumDefaultActivity.this, items);
                mRvLibrary.setAdapter(adapter);
                adapter.refresh();
                adapter.setSelectionListener(AlbumDefaultActivity.this);
                // A long click shows the delete bar and switches the adapter into selection mode.
                adapter.setLongClickListener(item -> {
                    mClDelete.setVisibility(View.VISIBLE);
                    adapter.setSelectionMode(true);
                });
            }
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class DeleteFilesTask extends AsyncTask<Void, Void, List<Object>> {

        @Override
        public List<Object> doInBackground(Void... voids) {
            // First pass: delete each selected file from disk and drop its item from a copy of the
            // list; the adapter keeps reading items until onPostExecute swaps the copy in.
            List<Object> items = new ArrayList<>(AlbumDefaultActivity.this.items);
            Iterator<Object> iterator = items.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (obj instanceof ImageItem && ((ImageItem) obj).isSelected()) {
                    String path = ((ImageItem) obj).getPath();
                    new File(path).delete();

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
                    sendBroadcast(intent);

                    iterator.remove();

                }
            }

            // Second pass: removes each date header that has no remaining image of its date, and
            // every NativeAd; ads are not put back after a delete.
            iterator = items.iterator();
            while (iterator.hasNext()) {
                Object obj = iterator.next();
                if (obj instanceof String) {
                    boolean toRemove = true;
                    // This loop only reads the list while the outer iterator walks it, so no
                    // concurrent modification occurs.
                    for (Object obj1 : items) {
                        if (obj1 instanceof ImageItem && TextUtils.equals(((ImageItem) obj1).getDate(), obj.toString())) {
                            toRemove = false;
                        }
                    }

                    if (toRemove) {
                        iterator.remove();
                    }
                } else if (obj instanceof NativeAd) {
                    iterator.remove();
                }
            }

            return items;
        }

        @Override
        public void onPostExecute(List<Object> remaining) {
            super.onPostExecute(remaining);
            items.clear();
            items.addAll(remaining);
            adapter.refresh();
            // clearSelection also leaves selection mode and hides the delete bar after the list is
            // updated.
            clearSelection();
            if (items.size() == 0) {
                txtEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    public class PngFileFilter implements FilenameFilter {

        @Override
        public boolean accept(File dir, String name) {
            // The match ignores case, so "A.PNG" and "b.png" are both accepted.
            return name.toLowerCase().endsWith(".png");
        }
    }

}
