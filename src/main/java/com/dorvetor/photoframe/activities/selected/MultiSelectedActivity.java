/*
 * Lets the user pick photos from device albums, then either forwards them to the free-style or
 * collage editor or returns them to the caller as a result. The album list, the grid for one album
 * and the horizontal strip of picks are three RecyclerViews fed from the albums, detailPaths and
 * selectedPaths lists, which this class changes in place. initViews reads the GO_TO and origin
 * extras and wires the lists and view-model observers, setupObservers derives maxSize from mode,
 * addSelectedPath enforces that cap and confirmSelection decides where the picks go. Camera shots
 * and editor results come back through the two launchers registered in the instance initializer.
 */
package com.dorvetor.photoframe.activities.selected;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.activities.base.BaseActivity;
import com.dorvetor.photoframe.activities.collage.CollageActivity;
import com.dorvetor.photoframe.activities.freestyle.FreeStyleActivity;
import com.dorvetor.photoframe.customview.CustomToolbar;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.AlbumAdapter;
import unnamed.AlbumItem;
import unnamed.CameraCaptureContract;
import unnamed.MediaRefresher;
import unnamed.MediaViewModel;
import unnamed.PermissionHelper;
import unnamed.PhotoGridAdapter;
import unnamed.SelectedImageAdapter;
import unnamed.ToastUtils;
import unnamed.ViewIds;
import unnamed.AnimUtils;
import unnamed.bj;
import unnamed.br8;
import unnamed.er8;
import unnamed.gh;
import unnamed.gn8;
import unnamed.kq8;
import unnamed.m;
import unnamed.oq8;
import unnamed.q;
import unnamed.rn8;

public final class MultiSelectedActivity extends BaseActivity<MediaViewModel> {
    /**
     * Value of the GO_TO extra: 1 sends picks to FreeStyleActivity, 2 to CollageActivity, 3
     * returns one path; any other value returns a list only when fromFreeStyle or fromCollage is
     * set.
     */
    public int mode;

    public boolean fromFreeStyle;

    public boolean fromCollage;

    public List<AlbumItem> albums = new ArrayList<>();

    public AlbumAdapter albumAdapter;

    public PhotoGridAdapter detailAdapter;

    public SelectedImageAdapter selectedAdapter;

    /**
     * Selection cap set in setupObservers: 15 for modes 1 and 2, 1 for mode 3, otherwise left at
     * the default 0 unless the MAX_SIZE extra overrides it.
     */
    public int maxSize;

    /**
     * Paths of the open album behind a blank entry at index 0; new camera shots are inserted at
     * index 1 so they come first after that entry.
     */
    public List<String> detailPaths = new ArrayList();

    /**
     * Picked paths in pick order; the list is edited in place and never reassigned, so the
     * adapters that were handed it in setup keep the same object.
     */
    public List<String> selectedPaths = new ArrayList<>();

    public m<Intent> activityLauncher;

    public m<Integer> cameraLauncher;

    public static final Companion COMPANION = new Companion(null);
    {
        // Both launchers are registered while the activity is being constructed, because androidx
        // requires registerForActivityResult to be called before the activity reaches STARTED.
        final MultiSelectedActivity activity = this;

        m<Intent> resultLauncher = registerForActivityResult(new q(), result -> {
            // b() returning -1, the value of Activity.RESULT_OK, means the editor finished
            // normally: the media store is refreshed and the picks are cleared.
            if (result.b() == -1) {
                MediaRefresher.INSTANCE.refresh(activity);
                activity.clearSelection();
            }

            // Runs for every result code, including a cancel: an album open in single- or
            // multi-select state has its detail requested again, with true as the third argument.
            AlbumAdapter albumAdapter = activity.albumAdapter;
            if (albumAdapter != null && (albumAdapter.isSingleSelect() || albumAdapter.isMultiSelect())) {
                AlbumItem selectedAlbum = albumAdapter.getSelectedAlbum();
                if (selectedAlbum != null) {
                    activity.getViewModel().loadAlbumDetail(selectedAlbum.getAlbumId(), selectedAlbum.getAlbumName(), true);
                    RecyclerView.h adapter = activity.detailAdapter;
                    if (adapter != null) {
                        adapter.l();
                    }
                }
            }
        });

        activityLauncher = resultLauncher;

        // The camera result is an Intent whose output_path extra holds the new file; a null Intent
        // or a missing extra does nothing.
        m<Integer> cameraResultLauncher = activity.registerForActivityResult(new CameraCaptureContract(), data -> {
            if (data != null) {
                String stringExtra = data.getStringExtra("output_path");
                if (stringExtra != null) {
                    activity.scanAndAddFile(stringExtra);
                }
            }
        });

        cameraLauncher = cameraResultLauncher;

    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(br8 marker) {
            this();
        }
    }


    /**
     * Registers a newly captured file with MediaScannerConnection, then adds it to the open
     * album's grid and counts and finally picks it through addSelectedPath. The scan callback is
     * not guaranteed to run on the main thread, so all list and view work is posted with
     * runOnUiThread.
     */
    public final void scanAndAddFile(final String str) {
        final MultiSelectedActivity multiSelectedActivity = this;

        MediaScannerConnection.scanFile(this, new String[]{str}, null, (scannedPath, uri) -> runOnUiThread(() -> {
            AlbumAdapter albumAdapter = multiSelectedActivity.albumAdapter;
            boolean z = false;
            if (albumAdapter != null && albumAdapter.isDetailVisible()) {
                z = true;
            }

            // Detail grid showing: insert after the blank entry, e.g. ["", a, b] becomes ["", new,
            // a, b]; a list holding only the blank gets the path appended, which lands at the same
            // index.
            if (z) {
                if (multiSelectedActivity.detailPaths.size() == 1) {
                    multiSelectedActivity.detailPaths.add(str);
                } else {
                    multiSelectedActivity.detailPaths.add(1, str);
                }
                AlbumAdapter albumAdapter2 = multiSelectedActivity.albumAdapter;
                if (albumAdapter2 != null) {
                    AlbumItem selectedAlbum = albumAdapter2.getSelectedAlbum();
                    if (selectedAlbum != null) {
                        selectedAlbum.setCount(selectedAlbum.getCount() + 1);
                    }
                }
            } else {
                // unit stays null when there is no detail album; only then is the album holding
                // the path looked up and put at the front of albums.
                gn8 unit = null;
                AlbumAdapter albumAdapter2 = multiSelectedActivity.albumAdapter;
                if (albumAdapter2 != null) {
                    AlbumItem detailAlbum = albumAdapter2.getDetailAlbum();
                    if (detailAlbum != null) {
                        detailAlbum.setCount(detailAlbum.getCount() + 1);
                        unit = gn8.a;
                    }
                }
                if (unit == null) {
                    AlbumItem albumForPath = multiSelectedActivity.getViewModel().getAlbumForPath(str);
                    if (albumForPath != null) {
                        multiSelectedActivity.albums.add(0, albumForPath);
                    }
                }
            }
            AlbumAdapter albumAdapter3 = multiSelectedActivity.albumAdapter;
            // This check does not depend on the one above; in single-select state the same insert
            // at index 1 and count increase run here as well.
            z = albumAdapter3 != null && albumAdapter3.isSingleSelect();

            if (z) {
                if (multiSelectedActivity.detailPaths.size() == 1) {
                    multiSelectedActivity.detailPaths.add(str);
                } else {
                    multiSelectedActivity.detailPaths.add(1, str);
                }
                AlbumAdapter albumAdapter4 = multiSelectedActivity.albumAdapter;
                if (albumAdapter4 != null) {
                    AlbumItem selectedAlbum = albumAdapter4.getSelectedAlbum();
                    if (selectedAlbum != null) {
                        selectedAlbum.setCount(selectedAlbum.getCount() + 1);
                    }
                }
            }
            RecyclerView.h adapter = multiSelectedActivity.albumAdapter;
            if (adapter != null) {
                adapter.l();
            }
            // The new shot is always passed to addSelectedPath, which confirms at once in mode 3
            // or with a cap of 1.
            multiSelectedActivity.addSelectedPath(str);
        }));
    }


    /**
     * Mode 3 and a cap of 1 confirm straight away without a size check. Otherwise the path is
     * appended only while fewer than maxSize are held, e.g. with maxSize 15 and 15 picks the toast
     * is shown instead. No duplicate check is made, so the same path can be picked twice.
     */
    public final void addSelectedPath(String str) {
        if (this.mode == 3) {
            this.selectedPaths.add(str);
            confirmSelection();
            return;
        }
        if (this.maxSize == 1) {
            this.selectedPaths.add(str);
            confirmSelection();
        } else if (this.selectedPaths.size() < this.maxSize) {
            this.selectedPaths.add(str);
            RecyclerView.h adapter = this.detailAdapter;
            if (adapter != null) {
                adapter.l();
            }
            RecyclerView.h adapter2 = this.selectedAdapter;
            if (adapter2 != null) {
                adapter2.l();
            }
            SelectedImageAdapter selectedImageAdapter = this.selectedAdapter;
            if (selectedImageAdapter != null) {
                ((RecyclerView) findViewById(ViewIds.rvSelected)).r1(selectedImageAdapter.getItemCount() - 1);
            }
            refreshSelectionCountView();
        } else if (this.selectedPaths.size() == this.maxSize) {
            showMaxCountMessage();
        } else {
            showMaxCountMessage();
        }
    }

    /**
     * Builds the one-column album list; tapping an album hides this list, shows the detail grid,
     * loads that album and puts its name in the toolbar title.
     */
    public final void setupAlbumList() {
        final class AlbumSelectedCallback extends er8 implements oq8 {
            public final void onAlbumClicked(String albumId, String albumName) {
                RecyclerView rvAlbum = (RecyclerView) findViewById(ViewIds.rvAlbum);
                AnimUtils.hide(rvAlbum);
                RecyclerView rvAlbumDetail = (RecyclerView) findViewById(ViewIds.rvAlbumDetail);
                AnimUtils.show(rvAlbumDetail);
                // false as the third argument here, unlike the true used when reloading after an
                // editor result.
                getViewModel().loadAlbumDetail(albumId, albumName, false);
                ((CustomToolbar) findViewById(ViewIds.toolbar)).setUp(true);
                ((CustomToolbar) findViewById(ViewIds.toolbar)).setTextTitle(albumName);
            }

            @Override
            public Object l(Object obj, Object obj2) {
                onAlbumClicked((String) obj, (String) obj2);
                return gn8.a;
            }

            public AlbumSelectedCallback() {
                super(2);
            }
        }
        AlbumSelectedCallback albumSelectedCallback = new AlbumSelectedCallback();
        albumAdapter = new AlbumAdapter(this, albums, albumSelectedCallback);

        ((RecyclerView) findViewById(ViewIds.rvAlbum)).setAdapter(albumAdapter);
        ((RecyclerView) findViewById(ViewIds.rvAlbum)).setLayoutManager(new GridLayoutManager(this, 1));
        ((RecyclerView) findViewById(ViewIds.rvAlbum)).setHasFixedSize(true);
        bj dividerItemDecoration = new bj(this, 1);
        // -1 as an ARGB color int is opaque white, 0xFFFFFFFF.
        dividerItemDecoration.l(new ColorDrawable(-1));
        ((RecyclerView) findViewById(ViewIds.rvAlbum)).h(dividerItemDecoration);
    }

    /**
     * Shows the count as e.g. "(3/15)  " followed by the label text; the toolbar action and the
     * delete icon are visible only when at least one photo is picked.
     */
    public final void refreshSelectionCountView() {
        int size = this.selectedPaths.size();
        int i = this.maxSize;
        String string = getString(R.string.txt_count_photo_collage);
        ((TextView) findViewById(ViewIds.tvCount)).setText("(" + size + '/' + i + ")  " + string);
        ((CustomToolbar) findViewById(ViewIds.toolbar)).setShowTvAction(size != 0);

        AppCompatImageView imageDelete = (AppCompatImageView) findViewById(ViewIds.imageDelete);
        AnimUtils.setVisible(imageDelete, size != 0, true);
    }

    /**
     * Four-column grid over detailPaths and selectedPaths; photo taps go to addSelectedPath and
     * camera taps through a permission check and the cap.
     */
    public final void setupDetailList() {
        final class PhotoGridCallback implements PhotoGridAdapter.Listener {
            PhotoGridCallback() {
            }

            @Override
            public void onPhotoClick(String path) {
                MultiSelectedActivity.this.addSelectedPath(path);
            }

            @Override
            public void onCameraClick() {
                // Permission code 2 must already be granted; without it the request is made and
                // this tap opens nothing. At the cap the camera is not opened and the limit toast
                // appears.
                if (PermissionHelper.INSTANCE.hasPermission(MultiSelectedActivity.this, 2)) {
                    if (MultiSelectedActivity.this.selectedPaths.size() < MultiSelectedActivity.this.maxSize) {
                        MultiSelectedActivity.this.launchCamera();
                        return;
                    } else {
                        MultiSelectedActivity.this.showMaxCountMessage();
                        return;
                    }
                }
                MultiSelectedActivity.this.onCheckPermission(2, true);
            }

            @Override
            public void onPhotoError() {
                ToastUtils.show(MultiSelectedActivity.this, R.string.msg_photo_has_problem, 5);
            }
        }
        PhotoGridCallback photoGridCallback = new PhotoGridCallback();


        detailAdapter = new PhotoGridAdapter(this, detailPaths, selectedPaths, photoGridCallback);
        ((RecyclerView) findViewById(ViewIds.rvAlbumDetail)).setAdapter(detailAdapter);
        ((RecyclerView) findViewById(ViewIds.rvAlbumDetail)).setLayoutManager(new GridLayoutManager(this, 4));
        ((RecyclerView) findViewById(ViewIds.rvAlbumDetail)).setHasFixedSize(true);
    }

    /**
     * Horizontal strip of picks whose remove callback deletes by position, then refreshes both
     * lists and the counter.
     */
    public final void setupSelectedList() {
        final class RemoveSelectedCallback extends er8 implements kq8 {
            RemoveSelectedCallback() {
                super(1);
            }

            public final void onRemoveAt(int index) {
                // An index outside the list throws IndexOutOfBoundsException, which is caught and
                // printed; the refresh below still runs.
                try {
                    MultiSelectedActivity.this.selectedPaths.remove(index);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                RecyclerView.h adapter = MultiSelectedActivity.this.detailAdapter;
                if (adapter != null) {
                    adapter.l();
                }
                RecyclerView.h adapter2 = MultiSelectedActivity.this.selectedAdapter;
                if (adapter2 != null) {
                    adapter2.l();
                }
                MultiSelectedActivity.this.refreshSelectionCountView();
            }

            @Override
            public Object h(Object obj) {
                onRemoveAt(((Number) obj).intValue());
                return gn8.a;
            }
        }

        RemoveSelectedCallback removeSelectedCallback = new RemoveSelectedCallback();

        selectedAdapter = new SelectedImageAdapter(this, selectedPaths, removeSelectedCallback);
        ((RecyclerView) findViewById(ViewIds.rvSelected)).setAdapter(selectedAdapter);
        ((RecyclerView) findViewById(ViewIds.rvSelected)).setLayoutManager(new LinearLayoutManager(this, 0, false));
        ((RecyclerView) findViewById(ViewIds.rvSelected)).setHasFixedSize(true);
    }

    @Override
    public void onCheckPermission(int i, boolean z) {

        final class PermissionCallback extends er8 implements kq8 {
            public final void onPermissionResult(boolean granted) {
                if (granted) {
                    MultiSelectedActivity.this.getViewModel().loadAlbums(MultiSelectedActivity.this);
                } else {
                    MultiSelectedActivity.this.onCheckPermission(i, true);
                }
            }

            @Override
            public Object h(Object obj) {
                onPermissionResult(((Boolean) obj).booleanValue());
                return gn8.a;
            }

            public PermissionCallback() {
                super(1);
            }
        }

        PermissionCallback permissionCallback = new PermissionCallback();

        requestPermission(i, z, permissionCallback);
    }

    /**
     * A cap of exactly 15 shows msg_max_image_15; any other cap, such as 1 or a MAX_SIZE override,
     * shows msg_max_image.
     */
    public final void showMaxCountMessage() {
        if (this.maxSize == 15) {
            ToastUtils.show(this, getString(R.string.msg_max_image_15), 2);
        } else if (this.maxSize == 15) {
            ToastUtils.show(this, getString(R.string.msg_max_image_15), 2);
        } else {
            ToastUtils.show(this, getString(R.string.msg_max_image), 2);
        }
    }

    /**
     * Any Throwable from the launcher call becomes a toast instead of escaping the activity.
     */
    public final void launchCamera() {
        try {
            final m<Integer> launcher = this.cameraLauncher;
            launcher.a(1);
        } catch (final Throwable exception) {
            ToastUtils.show(this, getString(R.string.txt_no_activity_camera), 5);
        }
    }

    /**
     * Makes the view visible, then slides it down from one view-height above its place while
     * fading from transparent to opaque over 300 ms.
     */
    public final void showAlbumList(View view) {
        view.setAlpha(0.0f);
        AnimUtils.show(view);
        view.setTranslationY(-view.getHeight());
        view.animate().setInterpolator(new gh()).translationY(0.0f).alpha(1.0f).setDuration(300).start();
    }

    @Override
    public void checkPermission() {
        // Default permission request with code 0 and false; initViews makes the same call with
        // true.
        BaseActivity.onCheckPermissionDefault(this, 0, false, 1, null);
    }

    /**
     * Reverse of showAlbumList: slides up one view-height and fades out over 300 ms, and only when
     * the animation ends does HideOnAnimationEndListener hide the view.
     */
    public final void hideAlbumList(View view) {
        view.setAlpha(1.0f);
        view.animate().setInterpolator(new gh()).translationY(-view.getHeight()).alpha(0.0f).setDuration(300).setListener(new HideOnAnimationEndListener(view)).start();
    }

    /**
     * Modes 1 and 2 copy selectedPaths into an ArrayList, as putStringArrayListExtra requires, and
     * open the editor through activityLauncher, needing at least 1 and 2 paths. Mode 3 returns the
     * first non-empty path as EXTRA_PATH. Other modes return the list only when opened from an
     * editor and otherwise do nothing.
     */
    public final void confirmSelection() {
        Intent intent;
        String str;
        if (this.mode == 1) {
            if (selectedPaths.size() >= 1) {
                ToastUtils.cancel();
                ArrayList<String> paths = new ArrayList(selectedPaths);

                intent = new Intent(this, FreeStyleActivity.class);

                intent.putStringArrayListExtra("key_path_list", paths);
                activityLauncher.a(intent);
            } else {
                ToastUtils.show(this, getString(R.string.noti_min_photo), 2);
            }
        } else if (this.mode == 2) {
            if (selectedPaths.size() >= 2) {
                ToastUtils.cancel();
                ArrayList<String> paths = new ArrayList(selectedPaths);

                intent = new Intent(this, CollageActivity.class);

                intent.putStringArrayListExtra("key_path_list", paths);
                activityLauncher.a(intent);
            } else {
                ToastUtils.show(this, getString(R.string.msg_min_photo_collage), 2);
            }
        } else if (this.mode != 3) {
            if (fromFreeStyle || fromCollage) {
                if (selectedPaths.size() >= 1) {
                    ToastUtils.cancel();
                    ArrayList<String> paths = new ArrayList(selectedPaths);

                    intent = new Intent();

                    intent.putStringArrayListExtra("key_path_list", paths);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.show(this, getString(R.string.noti_min_photo), 2);
                }
            }
        } else {
            // Mode 3 always finishes with RESULT_OK; when there is no non-empty pick the toast is
            // shown and the result Intent carries no EXTRA_PATH.
            ToastUtils.cancel();
            intent = new Intent();

            // First non-empty selected path
            Iterator<String> iterator = selectedPaths.iterator();
            Object obj = null;
            while (iterator.hasNext()) {
                String next = iterator.next();
                if (!TextUtils.isEmpty(next)) {
                    obj = next;
                    break;
                }
            }

            str = (String) obj;
            // putExtra returns the Intent, so the toast fires only when str is null.
            if ((str != null ? intent.putExtra("EXTRA_PATH", str) : null) == null) {
                ToastUtils.show(this, getString(R.string.noti_min_photo), 2);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void setupObservers() {
        // Only modes 1, 2 and 3 set the cap here; e.g. mode 0 opened from the collage screen with
        // MAX_SIZE 5 ends with a cap of 5, and without the extra it keeps 0.
        int i = this.mode;
        if (i != 1) {
            if (i == 2) {
                this.maxSize = 15;
            } else if (i == 3) {
                this.maxSize = 1;
            }
        } else {
            this.maxSize = 15;
        }
        if (this.fromFreeStyle || this.fromCollage) {
            this.maxSize = getIntent().getIntExtra("MAX_SIZE", this.maxSize);
        }
        ConstraintLayout clSelected = (ConstraintLayout) findViewById(ViewIds.clSelected);
        // The picks strip is shown only for caps above 1, since a cap of 1 confirms on the first
        // pick.
        AnimUtils.setVisible(clSelected, this.maxSize > 1);
        refreshSelectionCountView();
    }

    @Override
    public void initExtras() {
        ((CustomToolbar) findViewById(ViewIds.toolbar)).setOnToolbarListener(new CustomToolbar.OnToolbarListener() {
            @Override
            public void onBack() {
                MultiSelectedActivity.this.onBackPressed();
            }

            @Override
            public void onViewClick(View view) {
                CustomToolbar.OnToolbarListener.DefaultImpls.onViewClick(this, view);
            }

            @Override
            public void onUpDownChanged(boolean isUp) {
                if (isUp) {
                    MultiSelectedActivity multiSelectedActivity = MultiSelectedActivity.this;
                    RecyclerView rvAlbum = (RecyclerView) multiSelectedActivity.findViewById(ViewIds.rvAlbum);
                    multiSelectedActivity.hideAlbumList(rvAlbum);
                    return;
                }
                MultiSelectedActivity multiSelectedActivity2 = MultiSelectedActivity.this;
                RecyclerView rvAlbum2 = (RecyclerView) multiSelectedActivity2.findViewById(ViewIds.rvAlbum);
                multiSelectedActivity2.showAlbumList(rvAlbum2);
            }

            @Override
            public void onActionTextClick() {
                MultiSelectedActivity.this.confirmSelection();
            }
        });
        ((ConstraintLayout) findViewById(ViewIds.clSelected)).setOnClickListener(view -> ignoreClick(view));

        AppCompatImageView imageDelete = (AppCompatImageView) findViewById(ViewIds.imageDelete);

        // The delete icon drops every pick at once.
        imageDelete.setOnClickListener(view -> clearSelection());
    }

    /**
     * Empties the picks and refreshes both grids and the counter; also runs after an editor
     * returns RESULT_OK.
     */
    public final void clearSelection() {
        selectedPaths.clear();

        RecyclerView.h detail = detailAdapter;
        if (detail != null) {
            detail.l();
        }
        RecyclerView.h selected = selectedAdapter;
        if (selected != null) {
            selected.l();
        }
        refreshSelectionCountView();

    }

    // Does nothing on purpose.
    public static final void ignoreClick(View view) {
    }

    @Override
    public void initViews() {
        // These extras fix the behaviour for the rest of the screen: GO_TO becomes mode, and the
        // two FROM_ flags allow a list to be returned in other modes.
        mode = getIntent().getIntExtra("GO_TO", 0);
        fromFreeStyle = getIntent().getBooleanExtra("FROM_FREE_STYLE", false);
        fromCollage = getIntent().getBooleanExtra("FROM_COLLAGE", false);
        BaseActivity.onCheckPermissionDefault(this, 0, true, 1, null);
        setupAlbumList();
        setupDetailList();
        setupSelectedList();
        // Copies the new list into albums, the list AlbumAdapter was built with, then selects the
        // first album flagged isSelected. That case returns early, so the final adapter call runs
        // only when no album is flagged.
        getViewModel().getAlbums().observe(this, list -> {
            albums.clear();
            albums.addAll(list);

            int i = 0;

            for (Object t : albums) {
                int i2 = i + 1;
                if (i < 0) {
                    rn8.n();
                }
                if (((AlbumItem) t).isSelected()) {
                    AlbumAdapter adapter = albumAdapter;
                    if (adapter != null) {
                        adapter.setSelectedAt(i, IgnoreItemCallback.INSTANCE);
                    }
                    return;
                }
                i = i2;
            }

            RecyclerView.h albumListAdapter = albumAdapter;
            if (albumListAdapter != null) {
                albumListAdapter.l();
            }
        });
        // Runs for every detail state: a success also sets the open album's count to the number of
        // paths, e.g. 42 paths give a count of 42. The grid list is then rebuilt as a blank entry
        // followed by the paths, so index 0 is never a real photo, and the title comes from the
        // state's album name.
        getViewModel().getAlbumDetail().observe(this, detailState -> {
            if (detailState.isSuccess()) {
                AlbumAdapter albumAdapter = this.albumAdapter;
                if (albumAdapter != null) {
                    AlbumItem selectedAlbum = albumAdapter.getSelectedAlbum();
                    if (selectedAlbum != null) {
                        selectedAlbum.setCount(detailState.getPaths().size());
                        RecyclerView.h adapter = this.albumAdapter;
                        if (adapter != null) {
                            adapter.l();
                        }
                    }
                }
            }
            this.detailPaths.clear();
            this.detailPaths.add("");
            this.detailPaths.addAll(detailState.getPaths());
            RecyclerView.h adapter2 = this.detailAdapter;
            if (adapter2 != null) {
                adapter2.l();
            }
            ((CustomToolbar) findViewById(ViewIds.toolbar)).setTextTitle(detailState.getAlbumName());
            ((RecyclerView) findViewById(ViewIds.rvAlbumDetail)).r1(0);
        });
    }

    @Override

    public int getLayoutId() {
        int layoutId = R.layout.activity_multi_selector_image;
        return layoutId;
    }

    @Override
    public Class<MediaViewModel> getViewModelClass() {
        return MediaViewModel.class;
    }
}
