/*
 * Gallery picker for one or many images. initData reads the mode (GO_TO) and caller flags from the
 * intent; initViews turns them into maxCount and, once storage permission is granted, loads albums
 * from MediaStore, Camera first, and fills a 4-column grid with the chosen album's non-GIF images.
 * Taps append paths to selectedPaths, which may hold the same path more than once and drives the
 * counters and a horizontal strip of chosen images. proceedWithSelection then opens the scrapbook
 * or collage screen, or returns the paths to the caller, depending on the mode.
 */
package com.dorvetor.photoframe.activities.gif;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetro.library.photoeditor.customview.CustomToolbar;
import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.BaseActivity;
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity;
import com.dorvetor.photoframe.activities.freestyle.ScrapbookActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.AdManager;
import unnamed.AlbumBucketAdapter;
import unnamed.AlbumItem;
import unnamed.AlbumSelectListener;
import unnamed.ImageAdapter;
import unnamed.ImageItem;
import android.widget.Toast;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.StoragePermission;
import unnamed.PermissionHelper2;
import unnamed.PermissionRequest;
import unnamed.SelectedImageAdapter;

public class MultiSelectorImageActivity extends BaseActivity
        implements AlbumSelectListener, ImageAdapter.ImageSelectListener,
        SelectedImageAdapter.SelectedImageListener {
    @BindView(R.id.btnStart)
    public Button mBtnStart;
    @BindView(R.id.rlMaxText)
    public RelativeLayout mRlMaxText;
    @BindView(R.id.rvAlbum)
    public RecyclerView mRvAlbum;
    @BindView(R.id.rvAlbumDetail)
    public RecyclerView mRvAlbumDetail;
    @BindView(R.id.rvImageSelected)
    public RecyclerView mRvImageSelected;
    @BindView(R.id.toolbar)
    public CustomToolbar mToolbar;
    @BindView(R.id.tv_count)
    public TextView mTvCount;
    /**
     * Set in loadAlbums when an album named Camera exists; its bucket id picks the album shown
     * first.
     */
    public AlbumItem cameraAlbum;
    public ImageAdapter imageAdapter;
    /**
     * Images of the album now shown; cleared and refilled on each album switch.
     */
    public List<ImageItem> imageItems = new ArrayList<>();
    /**
     * Stays 0 when GO_TO is none of 1 to 3 and neither caller flag is set; then every tap in
     * onImageSelected hits the size == maxCount branch and shows the max-reached toast.
     */
    public int maxCount;
    public SelectedImageAdapter selectedAdapter;
    /**
     * Paths in tap order; a path tapped twice appears twice and countSelected reports 2.
     */
    public List<String> selectedPaths = new ArrayList<>();
    /**
     * Mode from the GO_TO extra: 1 leads to the scrapbook, 2 to the collage, 3 to a single-path
     * result.
     */
    public int goTo;
    public boolean fromFreeStyle;
    public boolean fromCollage;

    @Override
    @SuppressLint({"SetTextI18n"})
    public void initViews() {
        getSharedPreferences("com.dorvetor.photoframe", 0);
        // Mode 1 allows 9 picks, mode 2 allows 15, mode 3 one pick with the counter and strip
        // hidden.
        if (this.goTo == 1) {
            this.maxCount = 9;
            notifyModeChange();
        } else if (this.goTo == 2) {
            this.maxCount = 15;
            notifyModeChange();
        } else if (this.goTo == 3) {
            this.maxCount = 1;
            this.mRlMaxText.setVisibility(8);
            this.mRvImageSelected.setVisibility(8);
        }
        // The caller's MAX_SIZE wins over the mode's value; with GO_TO 0, FROM_COLLAGE and
        // MAX_SIZE 4, maxCount is 4.
        if (this.fromFreeStyle || this.fromCollage) {
            this.maxCount = getIntent().getIntExtra("MAX_SIZE", this.maxCount);
        }
        // With a single pick, a tap proceeds at once, so the counter and strip are hidden.
        if (this.maxCount == 1) {
            this.mRlMaxText.setVisibility(8);
            this.mRvImageSelected.setVisibility(8);
        }
        // Toolbar label reads Next(0/maxCount); later updates put selectedPaths.size() in place of
        // 0.
        this.mToolbar.setTvAction(getResources().getString(R.string.next) + "(" + 0 + "/" + this.maxCount + ")");
        this.mTvCount.setText(0 + " " + getResources().getString(R.string.txt_count_photo_collage));
        // Albums load only from the granted callback; a denial leaves both lists empty.
        requestPermissions();
        this.mToolbar.setOnTvActionToolbar(this::proceedWithSelection);
        this.mBtnStart.setOnClickListener(view -> {
            proceedWithSelection();
        });
    }

    @Override
    public void initData() {
        this.goTo = getIntent().getIntExtra("GO_TO", 0);
        this.fromFreeStyle = getIntent().getBooleanExtra("FROM_FREE_STYLE", false);
        this.fromCollage = getIntent().getBooleanExtra("FROM_COLLAGE", false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_multi_selector_image;
    }

    public void requestPermissions() {
        PermissionRequest request = PermissionHelper2.with(this);
        request.setCallback(new PermissionCallback() {
            @Override
            public void onGranted() {
                loadAlbums();
            }

            @Override
            public void onDenied(List<String> list) {
            }
        });
        PermissionRequest rationaleRequest = (PermissionHelper2.PermissionRequestBuilder) request;
        rationaleRequest.setRationale(getString(R.string.noti_permission));
        PermissionRequest permissionRequest = (PermissionHelper2.PermissionRequestBuilder) rationaleRequest;
        // The builder chain sets callback, rationale text and the permissions from
        // PermissionHelper before request runs.
        permissionRequest.setPermissions(PermissionHelper.getPermission(this, 1));
        ((PermissionHelper2.PermissionRequestBuilder) permissionRequest).request();
    }

    /**
     * Adds one grid item for a cursor row, skipping files of length 0 (File.length also gives 0
     * for a missing file), empty paths and names ending in .gif. An item starts selected if its
     * path is already chosen and gets its count through updateImageCount; any exception, such as a
     * null path, is caught and the row is skipped.
     */
    public final void addImageFromCursor(Cursor cursor, int i) {
        if (cursor == null) {
            return;
        }
        try {
            if (new File(cursor.getString(i)).length() != 0.0d) {
                String path = cursor.getString(i);
                if (!TextUtils.isEmpty(path)) {
                    boolean selected = this.selectedPaths.contains(path);
                    if (!path.endsWith(".gif")) {
                        this.imageItems.add(new ImageItem(path, selected));
                        updateImageCount(path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts copies of a path; for [a, b, a], countSelected("a") is 2.
     */
    public final int countSelected(String str) {
        int i = 0;
        for (String str2 : this.selectedPaths) {
            if (TextUtils.equals(str2, str)) {
                i++;
            }
        }
        return i;
    }

    /**
     * Shows an ad through AdManager with an empty completion callback; called for modes 1 and 2.
     */
    public final void notifyModeChange() {
        AdManager.getInstance().showAd(() -> {
        });
    }

    public final void loadAlbums() {
        List<AlbumItem> arrayList = new ArrayList<>();
        this.mRvAlbum.setHasFixedSize(true);
        this.mRvAlbum.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Rows come newest first by date taken, so the first row of each bucket supplies its
        // cover.
        Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"mime_type", "_data", "_id", "bucket_display_name", "bucket_id"}, null, null, "datetaken DESC ");
        HashSet hashSet = new HashSet();
        if (query != null) {
            this.cameraAlbum = null;
            for (int i = 0; i < query.getCount(); i++) {
                AlbumItem albumItem = new AlbumItem();
                query.moveToPosition(i);
                int columnIndex = query.getColumnIndex("_data");
                int columnIndex2 = query.getColumnIndex("bucket_display_name");
                int columnIndex3 = query.getColumnIndex("bucket_id");
                // GIF rows are skipped by MIME type before they can form an album.
                if (!TextUtils.equals(query.getString(query.getColumnIndex("mime_type")), "image/gif")) {
                    String string = query.getString(columnIndex2);
                    albumItem.setBucketName(string);
                    albumItem.setChecked(false);
                    albumItem.setCoverPath(query.getString(columnIndex));
                    albumItem.setBucketId(query.getString(columnIndex3));
                    // Every Camera row is checked and replaces cameraAlbum; only its bucket id is
                    // used afterwards.
                    if (TextUtils.equals(string, "Camera")) {
                        albumItem.setChecked(true);
                        this.cameraAlbum = albumItem;
                    }
                    // Albums are merged by display name, not bucket id: only the first row of each
                    // name is added to the list.
                    if (hashSet.add(string)) {
                        arrayList.add(albumItem);
                    }
                }
            }
            query.close();
        }
        try {
            if (arrayList.size() > 0) {
                // Camera sorts ahead of every other album, the rest by name ignoring case: [beta,
                // Camera, alpha] becomes [Camera, alpha, beta]. A failing compare is caught, so
                // the albums still get an adapter.
                Collections.sort(arrayList, (albumItem2, albumItem3) -> {
                    if (TextUtils.equals(albumItem2.getBucketName(), "Camera")) {
                        return -1;
                    }
                    if (TextUtils.equals(albumItem3.getBucketName(), "Camera")) {
                        return 1;
                    }
                    return albumItem2.getBucketName().compareToIgnoreCase(albumItem3.getBucketName());
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        RecyclerView.Adapter albumAdapter = new AlbumBucketAdapter(this, arrayList, this);
        this.mRvAlbum.setAdapter(albumAdapter);
        albumAdapter.notifyDataSetChanged();
        // The first album shown is Camera if one was found, else the first sorted album, which is
        // also marked checked.
        if (this.cameraAlbum != null) {
            loadAlbumImages(this.cameraAlbum.getBucketId());
        } else if (arrayList.size() != 0) {
            loadAlbumImages(((AlbumItem) arrayList.get(0)).getBucketId());
            ((AlbumItem) arrayList.get(0)).setChecked(true);
        }
    }

    /**
     * Shows one album's images. Rows are matched by bucket id, and GIFs are excluded both by MIME
     * type here and by file extension in addImageFromCursor. A new adapter is made only when
     * images were found; for an empty album the existing adapter stays and is only notified.
     */
    public final void loadAlbumImages(String str) {
        this.imageItems.clear();
        Cursor query = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{"mime_type", "_data", "_id"}, "bucket_id=?", new String[]{str}, "datetaken DESC");
        if (query != null) {
            for (int i = 0; i < query.getCount(); i++) {
                query.moveToPosition(i);
                if (!TextUtils.equals(query.getString(query.getColumnIndex("mime_type")), "image/gif")) {
                    addImageFromCursor(query, query.getColumnIndex("_data"));
                }
            }
            query.close();
        }
        if (this.imageItems != null && this.imageItems.size() > 0) {
            this.mRvAlbumDetail.setHasFixedSize(true);
            this.mRvAlbumDetail.setLayoutManager(new GridLayoutManager(this, 4));
            this.imageAdapter = new ImageAdapter(this, this.imageItems, this);
            this.mRvAlbumDetail.setAdapter(this.imageAdapter);
        }
        if (this.imageAdapter != null) {
            this.imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The message names the limit for 9 or 15 picks; any other maxCount gets the generic message.
     */
    public final void showMaxReachedToast() {
        if (this.maxCount == 9) {
            Toast.makeText(this, getString(R.string.msg_max_image_9), 0).show();
        } else if (this.maxCount == 15) {
            Toast.makeText(this, getString(R.string.msg_max_image_15), 0).show();
        } else {
            Toast.makeText(this, getString(R.string.msg_max_image), 0).show();
        }
    }

    /**
     * Dispatches by mode, and GO_TO is checked before the caller flags, so GO_TO 1 with
     * FROM_COLLAGE still opens the scrapbook. Modes 1 and 2 need at least one path and start the
     * next screen without finishing this one; the casts to ArrayList hold because selectedPaths is
     * created as one.
     */
    public void proceedWithSelection() {
        if (this.goTo == 1) {
            if (this.selectedPaths.size() >= 1) {
                Intent intentScrapBook = new Intent(this, ScrapbookActivity.class);
                intentScrapBook.putStringArrayListExtra("key_path_list", (ArrayList) this.selectedPaths);
                startActivity(intentScrapBook);
            } else {
                Toast.makeText(this, getString(R.string.noti_min_photo), 0).show();
            }
        } else if (this.goTo == 2) {
            if (this.selectedPaths.size() >= 1) {
                Intent intent = new Intent(this, CollageActivity.class);
                intent.putStringArrayListExtra("key_path_list", (ArrayList) this.selectedPaths);
                startActivity(intent);
            } else {
                Toast.makeText(this, getString(R.string.noti_min_photo), 0).show();
            }
        } else if (this.goTo == 3) {
            // Mode 3 returns the first non-empty path as EXTRA_PATH with RESULT_OK, or no extra at
            // all if there is none.
            List list = new ArrayList();
            for (String str : this.selectedPaths) {
                if (!TextUtils.isEmpty(str)) {
                    list.add(str);
                }
            }
            Intent data = new Intent();
            if (list.size() > 0) {
                data.putExtra("EXTRA_PATH", (String) list.get(0));
            }
            setResult(-1, data);
            finish();
        } else if (this.fromFreeStyle || this.fromCollage) {
            if (this.selectedPaths.size() >= 1) {
                Intent data = new Intent();
                data.putStringArrayListExtra("key_path_list", (ArrayList) this.selectedPaths);
                setResult(-1, data);
                finish();
            } else {
                Toast.makeText(this, getString(R.string.noti_min_photo), 0).show();
            }
        }
    }

    /**
     * Every grid item with this path gets the same count, the number of times the path appears in
     * selectedPaths.
     */
    public final void updateImageCount(String str) {
        int countSelected = countSelected(str);
        for (ImageItem imageItem : this.imageItems) {
            if (TextUtils.equals(imageItem.getPath(), str)) {
                imageItem.setSelectedCount(countSelected);
            }
        }
    }

    @Override
    public void onAlbumSelected(AlbumItem albumItem) {
        loadAlbumImages(albumItem.getBucketId());
    }

    @Override
    @OnClick
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The labels are written with size minus one and the path is read at index i before removeItem
     * runs; any failure, such as a missing imageAdapter, is caught and the counters may then
     * already show the lower number.
     */
    @Override
    @SuppressLint({"SetTextI18n"})
    public void onSelectedItemRemoved(int i) {
        try {
            this.mToolbar.setTvAction(getResources().getString(R.string.next) + "(" + (this.selectedPaths.size() - 1) + "/" + this.maxCount + ")");
            this.mTvCount.setText((this.selectedPaths.size() - 1) + " " + getResources().getString(R.string.txt_count_photo_collage));
            this.imageAdapter.deselectByPath((String) this.selectedPaths.get(i));
            this.selectedAdapter.removeItem(i);
            this.selectedAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onImageSelected(ImageItem imageItem) {
        // Taps on paths that StoragePermission reports as not accessible are ignored.
        if (!StoragePermission.isPathAccessible(this, imageItem.getPath())) {
            return;
        }
        // Mode 3 and single-pick screens add the path and proceed at once, without touching the
        // strip or counters.
        if (this.goTo == 3) {
            this.selectedPaths.add(imageItem.getPath());
            proceedWithSelection();
        } else if (this.maxCount == 1) {
            this.selectedPaths.add(imageItem.getPath());
            proceedWithSelection();
        } else if (this.selectedPaths.size() < this.maxCount) {
            this.mRvImageSelected.setHasFixedSize(true);
            this.mRvImageSelected.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            this.selectedPaths.add(imageItem.getPath());
            imageItem.setSelected(true);
            updateImageCount(imageItem.getPath());
            this.imageAdapter.notifyDataSetChanged();
            this.mToolbar.setTvAction(getResources().getString(R.string.next) + "(" + this.selectedPaths.size() + "/" + this.maxCount + " )");
            this.mTvCount.setText(this.selectedPaths.size() + " " + getResources().getString(R.string.txt_count_photo_collage));
            this.selectedAdapter = new SelectedImageAdapter(this, this.selectedPaths, this);
            this.mRvImageSelected.setAdapter(this.selectedAdapter);
            this.selectedAdapter.notifyDataSetChanged();
        } else if (this.selectedPaths.size() == this.maxCount) {
            showMaxReachedToast();
        } else {
            showMaxReachedToast();
        }
    }
}
