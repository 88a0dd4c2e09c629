/*
 * Shows the device's photos in a grid grouped under date headers, lets the user select and delete
 * them, and opens a slideshow at a tapped image. setupViews builds the AlbumAdapter over the
 * shared items list and the grid; setupListeners then has ImageViewModel load images and observes
 * its list, which refills items, attaches any loaded native ad to date headers and resets
 * selection. Selection lives in the ImageItem flags, the view model's single selected image and
 * the adapter's selection mode, and clearSelection resets the flags, mode, counter and delete bar
 * together. Deletion and the slideshow return through result launchers registered at construction,
 * and RESULT_OK from either reloads the images.
 */
package com.dorvetor.photoframe.ui.activities.album;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvetor.photoframe.R;
import com.dorvetor.photoframe.application.MyApplication;
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity;
import com.dorvetor.photoframe.ui.activities.slideshow.SlideShowActivity;
import com.dorvetor.photoframe.ui.customview.CustomToolbar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityAlbumBinding;
import unnamed.AdDialogHelper;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import unnamed.AlbumAdapter;
import unnamed.AnimUtils;
import unnamed.AppTracker;
import unnamed.BannerAds;
import unnamed.ConfirmDialog;
import unnamed.DateHeader;
import unnamed.GalleryRepository;
import unnamed.ImageItem;
import androidx.lifecycle.MutableLiveData;
import unnamed.ImageViewModel;
import unnamed.ItemClickListener;
import com.google.android.gms.ads.nativead.NativeAd;
import unnamed.PhotoSettings;
import unnamed.StoragePermission;
import unnamed.ToastUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The type arguments bind the base activity to ImageViewModel and the album binding, which is why
 * getViewModel() and getBinding() results are cast to those types throughout.
 */
public final class AlbumActivity extends BaseActivity<ImageViewModel, ActivityAlbumBinding> {
    /**
     * Resolved from the binding on first use, so getToolbar() works only once the binding has been
     * created.
     */
    public final Lazy toolbarLazy = LazyKt.lazy(
            new Function0<CustomToolbar>() {
                @Override
                public final CustomToolbar invoke() {
                    CustomToolbar toolbar = ((ActivityAlbumBinding) getBinding()).toolbar;
                    Intrinsics.checkNotNullExpressionValue(toolbar, "bindingView.toolbar");
                    return toolbar;
                }
            });
    /**
     * Mixed list of DateHeader, ImageItem and any other rows the view model emits, so every loop
     * over it filters with instanceof. It is cleared and refilled in place rather than reassigned,
     * so the list object handed to AlbumAdapter in setupViews is the one that changes.
     */
    public List items = new ArrayList<>();
    /**
     * Assigned only in setupViews; every method that reads it throws an uninitialized-property
     * exception if it runs earlier.
     */
    public AlbumAdapter adapter;
    public ActivityResultLauncher<Intent> slideShowLauncher;
    /**
     * Passed to ImageViewModel.deleteImages so the delete request reports back through
     * onDeleteResult.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher;
    /**
     * Cached so an image list that arrives after the ad can still have it attached to its headers;
     * destroyed and cleared in onDestroy.
     */
    public NativeAd nativeAd;
    public AlertDialog infoDialog;
    public ConfirmDialog confirmDialog;

    /**
     * Both launchers are registered while the activity is being constructed because the Activity
     * Result API requires registration before the activity is started.
     */
    public AlbumActivity() {
        ActivityResultLauncher<Intent> slideShowLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onSlideShowResult((ActivityResult) result));
        Intrinsics.checkNotNullExpressionValue(slideShowLauncher, "registerForActivityResul\u2026        }\n        }\n    }");
        this.slideShowLauncher = slideShowLauncher;
        ActivityResultLauncher<IntentSenderRequest> deleteLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                result -> onDeleteResult((ActivityResult) result));
        Intrinsics.checkNotNullExpressionValue(deleteLauncher, "registerForActivityResul\u2026lDelete()\n        }\n    }");
        this.deleteLauncher = deleteLauncher;
    }

    /**
     * With nothing selected it only shows a toast. Otherwise it builds a new ConfirmDialog each
     * time and stores it, so onDeleteConfirmed dismisses and onDestroy cancels the latest one.
     */
    private final void showDeleteConfirm(View view) {
        AlbumAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter = null;
        }
        if (adapter.getSelectedCount() == 0) {
            ToastUtils.show(this, R.string.noti_min_photo, 2);
        } else {
            this.confirmDialog = new ConfirmDialog(this, 3);
            ConfirmDialog confirmDialog = this.confirmDialog;
            if (confirmDialog != null) {
                confirmDialog.setTitle(getString(R.string.are_you_sure));
            }
            confirmDialog = this.confirmDialog;
            if (confirmDialog != null) {
                confirmDialog.setMessage(getString(R.string.message_content));
            }
            confirmDialog = this.confirmDialog;
            if (confirmDialog != null) {
                confirmDialog.setConfirmText(getString(R.string.confirm_delete));
            }
            confirmDialog = this.confirmDialog;
            if (confirmDialog != null) {
                // Confirming only hands control to onDeleteConfirmed; the actual removal waits for
                // deleteLauncher's result.
                Dialog dialog = confirmDialog.buildDialog(confirm -> onDeleteConfirmed(confirm));
                if (dialog != null) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * Snapshots the ImageItems selected at the moment of confirmation and gives them, with
     * deleteLauncher, to the view model; the grid is reloaded later, in onDeleteResult.
     */
    private final void onDeleteConfirmed(ConfirmDialog dialog) {
        List list = new ArrayList<>();
        for (Object o : this.items) {
            ImageItem item = (o instanceof ImageItem) ? (ImageItem) o : null;
            if (item != null && item.isSelected()) {
                list.add(item);
            }
        }
        ((ImageViewModel) getViewModel()).deleteImages(this.deleteLauncher, list);
        Dialog dialog1 = this.confirmDialog;
        if (dialog1 != null) {
            dialog1.dismiss();
        }
    }

    /**
     * Checked selects every ImageItem. Unchecked with no single image recorded deselects them all.
     * Unchecked while one is recorded deselects only that image: onToggle records the tapped image
     * before its setChecked call can flip the box off, so deselecting one item after select-all
     * does not wipe the rest.
     */
    private final void onSelectAllChanged(CompoundButton button, boolean isChecked) {
        RecyclerView.Adapter adapterRef = null;
        if (isChecked) {
            for (Object o : this.items) {
                ImageItem item = (o instanceof ImageItem) ? (ImageItem) o : null;
                if (item == null) {
                    continue;
                }
                item.setSelected(true);
            }
            ((ImageViewModel) getViewModel()).setSelectedImage(null);
        } else if (((ImageViewModel) getViewModel()).getSelectedImage() == null) {
            for (Object o : this.items) {
                ImageItem item = (o instanceof ImageItem) ? (ImageItem) o : null;
                if (item == null) {
                    continue;
                }
                item.setSelected(false);
            }
        } else {
            for (Object o : this.items) {
                ImageItem item = (o instanceof ImageItem) ? (ImageItem) o : null;
                if (item != null) {
                    ImageItem selected = ((ImageViewModel) getViewModel()).getSelectedImage();
                    if (selected != null && selected.equals(item)) {
                        item.setSelected(false);
                        ((ImageViewModel) getViewModel()).setSelectedImage(null);
                    }
                }
            }
        }
        // Every branch ends by refreshing the counter and redrawing the whole grid, because the
        // flags were changed directly on the items rather than through the adapter.
        TextView count = ((ActivityAlbumBinding) getBinding()).txtSelectedCount;
        AlbumAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter = null;
        }
        count.setText(String.valueOf(adapter.getSelectedCount()));
        RecyclerView.Adapter adapter1 = this.adapter;
        if (adapter1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            adapterRef = adapter1;
        }
        adapterRef.notifyDataSetChanged();
    }

    private final void onCancelClicked(View view) {
        clearSelection();
    }

    /**
     * -1 is Activity.RESULT_OK. Only a completed deletion reloads the images and drops the
     * selection; any other result code leaves the current selection intact.
     */
    private final void onDeleteResult(ActivityResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getResultCode() == -1) {
            ((ImageViewModel) getViewModel()).loadImages();
            clearSelection();
        }
    }

    /**
     * On RESULT_OK the images are reloaded and the selection dropped; if the returned intent also
     * carries EXTRA_GO_HOME set to true, this screen exits through exitScreen.
     */
    private final void onSlideShowResult(ActivityResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        if (result.getResultCode() == -1) {
            ((ImageViewModel) getViewModel()).loadImages();
            clearSelection();
            Intent it = result.getData();
            if (it != null && it.getBooleanExtra("EXTRA_GO_HOME", false)) {
                exitScreen();
            }
        }
    }

    /**
     * Does nothing for premium users. A delivered ad is cached and attached to every DateHeader
     * currently in items; lists arriving later get it from the observer in setupListeners, so the
     * headers end up with the ad whichever of ad or images arrives first.
     */
    public final void loadNativeAd() {
        if (PhotoSettings.getInstance((Context) this).isPremium()) {
            return;
        }
        AdLoader builder = new AdLoader.Builder(this, getString(R.string.native_id))
                .forNativeAd(ad -> {
                    Intrinsics.checkNotNullParameter(ad, "it");
                    this.nativeAd = ad;
                    if (ad != null) {
                        List<DateHeader> dateHeaders = new ArrayList<>();
                        for (Object item : this.items) {
                            if (item instanceof DateHeader) {
                                dateHeaders.add((DateHeader) item);
                            }
                        }
                        for (DateHeader header : dateHeaders) {
                            header.setNativeAd(ad);
                        }
                        RecyclerView.Adapter ep = this.adapter;
                        if (ep == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            ep = null;
                        }
                        if (ep != null) {
                            ep.notifyDataSetChanged();
                        }
                    }
                }).build();
        Intrinsics.checkNotNullExpressionValue(builder, "builder.forNativeAd {\n  \u2026      }\n        }.build()");
        // The ad request gives up after a 5000 ms HTTP timeout.
        builder.loadAd(((AdRequest.Builder) new AdRequest.Builder().setHttpTimeoutMillis(5000))
                .build());
    }

    @Override
    public CustomToolbar getToolbar() {
        return (CustomToolbar) toolbarLazy.getValue();
    }

    @Override
    public ActivityAlbumBinding createBinding() {
        ActivityAlbumBinding inflate = ActivityAlbumBinding.inflate(getLayoutInflater());
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(layoutInflater)");
        return inflate;
    }

    @Override
    public Class getViewModelClass() {
        return ImageViewModel.class;
    }

    /**
     * Back goes through exitScreen, so while the delete bar is visible it only leaves selection
     * mode. The action button opens the save-path dialog; the other two callbacks use the
     * interface defaults.
     */
    @Override
    public void setupToolbar() {
        super.setupToolbar();

        getToolbar().setOnToolbarListener(new CustomToolbar.OnToolbarListener() {
            @Override
            public void onActionClicked(View view) {
                Intrinsics.checkNotNullParameter(view, "view");
                showSavePathDialog();
            }

            @Override
            public void onBackClicked() {
                exitScreen();
            }

            @Override
            public void onTvActionClicked() {
                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults.onTvActionClicked(this);
            }

            @Override
            public void onUpDownChanged(boolean isUp) {
                CustomToolbar.OnToolbarListener.OnToolbarListenerDefaults.onUpDownChanged(this, isUp);
            }
        });
        ((ActivityAlbumBinding) getBinding()).cbSelectAll.setOnCheckedChangeListener((compoundButton, checked) -> onSelectAllChanged(compoundButton, checked));
        ((ActivityAlbumBinding) getBinding()).btnCancel.setOnClickListener(view -> onCancelClicked(view));
        ((ActivityAlbumBinding) getBinding()).btnDelete.setOnClickListener(view -> showDeleteConfirm(view));
    }

    /**
     * Dismisses the previous info dialog before creating a new one, so repeated taps do not stack
     * dialogs and onDestroy has a single dialog to dismiss.
     */
    public final void showSavePathDialog() {
        Dialog dialog = this.infoDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        // The OK button has no listener, so pressing it simply closes the dialog.
        mBuilder.setTitle(R.string.save_path)
                .setMessage(getString(R.string.txt_current_path))
                .setPositiveButton(R.string.alert_dialog_ok, null);
        AlertDialog it = mBuilder.create();
        this.infoDialog = it;
        if (it != null) {
            it.show();
        }
    }

    /**
     * Must run before anything reads adapter: it creates the adapter, attaches it with a grid
     * layout to rvLibrary, and only then requests the native ad.
     */
    @Override
    public void setupViews() {
        FrameLayout flBannerAds = ((ActivityAlbumBinding) getBinding()).flBannerAds;
        Intrinsics.checkNotNullExpressionValue(flBannerAds, "bindingView.flBannerAds");
        // The banner loader receives the premium flag, leaving the decision whether to show a
        // banner to BannerAds.
        setAdView(BannerAds.loadBanner(this, flBannerAds, PhotoSettings.getInstance((Context) this).isPremium(), true, true));
        this.adapter = new AlbumAdapter(this, items, new ItemClickListener() {
            @Override
            public void onToggle(ImageItem imageItem) {
                ((ImageViewModel) getViewModel()).setSelectedImage(imageItem);
                TextView count = ((ActivityAlbumBinding) getBinding()).txtSelectedCount;
                AlbumAdapter ep = adapter;
                AlbumAdapter ep2 = null;
                if (ep == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    ep = null;
                }
                count.setText(String.valueOf(ep.getSelectedCount()));
                CompoundButton checkBox = ((ActivityAlbumBinding) getBinding()).cbSelectAll;
                AlbumAdapter ep3 = adapter;
                if (ep3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    ep3 = null;
                }
                int selected = ep3.getSelectedCount();
                AlbumAdapter ep4 = adapter;
                if (ep4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                } else {
                    ep2 = ep4;
                }
                checkBox.setChecked(selected == ep2.getSelectableCount());
            }

            @Override
            public void onOpenImage(String headerDate, String imagePath) {
                if (!StoragePermission.isPathAccessible(AlbumActivity.this, imagePath)) {
                    return;
                }
                GalleryRepository galleryRepository = GalleryRepository.INSTANCE;
                Context context = AlbumActivity.this;
                String string = context.getString(R.string.image_path);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.image_path)");
                List images = galleryRepository.loadImagesInFolder(context, string);
                DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                ArrayList<String> paths = new ArrayList<>();
                for (GalleryRepository.ImageData data : (List<GalleryRepository.ImageData>) images) {
                    if (TextUtils.equals(headerDate, format.format(new Date(data.getLastModified())))) {
                        paths.add(data.getPath());
                    }
                }
                // Index of the tapped image among the images of the same date
                int position = 0;
                // Scans from last to first, so the final assignment is the lowest matching index
                // and a repeated path resolves to its first occurrence. Example: paths [a, b, c]
                // with b tapped gives 1. If the path is absent, position stays 0 and the slideshow
                // opens at the first image.
                int i = paths.size() - 1;
                if (i >= 0) {
                    while (true) {
                        int j = i - 1;
                        if (Intrinsics.areEqual(imagePath, paths.get(i))) {
                            position = i;
                        }
                        if (j < 0) {
                            break;
                        } else {
                            i = j;
                        }
                    }
                }

                // The slideshow gets the start index and the same-day path list, and its result
                // returns to onSlideShowResult.
                Intent it = new Intent(AlbumActivity.this, SlideShowActivity.class);
                it.putExtra("KEY_POSITION", position);
                it.putStringArrayListExtra("KEY_IMAGE_LIST", paths);
                slideShowLauncher.launch(it);
            }
        }, new AlbumAdapter.SelectionListener() {
            @Override
            public void onSelectionStarted(ImageItem imageItem) {
                Intrinsics.checkNotNullParameter(imageItem, "imageItem");
                ConstraintLayout clDelete = ((ActivityAlbumBinding) getBinding()).clDelete;
                Intrinsics.checkNotNullExpressionValue(clDelete, "bindingView.clDelete");
                AlbumAdapter ep = null;
                AnimUtils.show(clDelete);
                AlbumAdapter ep2 = adapter;
                if (ep2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                } else {
                    ep = ep2;
                }
                ep.setSelectionMode(true);
            }
        });

        // The grid gets 4 or 5 columns from computeSpanCount, and the lookup below returns that
        // same width for full-width rows.
        GridLayoutManager manager = new GridLayoutManager(this, computeSpanCount());
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            // Headers and ad rows take the full width
            @Override
            public int getSpanSize(int position) {
                AlbumAdapter ep = adapter;
                AlbumAdapter ep2 = null;
                if (ep == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    ep = null;
                }
                // Headers are checked before ads; any row that is neither takes one of the 4 or 5
                // cells.
                if (ep.isHeader(position)) {
                    return computeSpanCount();
                }
                AlbumAdapter ep3 = adapter;
                if (ep3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                } else {
                    ep2 = ep3;
                }
                if (ep2.isAd(position)) {
                    return computeSpanCount();
                }
                return 1;
            }
        });
        ((ActivityAlbumBinding) getBinding()).rvLibrary.setLayoutManager(manager);
        RecyclerView rvLibrary = ((ActivityAlbumBinding) getBinding()).rvLibrary;
        AlbumAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            adapter = null;
        }
        rvLibrary.setAdapter(adapter);
        loadNativeAd();
    }

    /**
     * Starts ad setup and image loading in the view model, then observes the image list tied to
     * this activity's lifecycle, so updates stop once it is destroyed.
     */
    @Override
    public void setupListeners() {
        AppTracker.Companion.trackScreen(this);
        ((ImageViewModel) getViewModel()).initAds();
        ((ImageViewModel) getViewModel()).loadImages();
        MutableLiveData<List<Object>> imageListLiveData = ((ImageViewModel) getViewModel()).getImageListLiveData();
        final Function1 itemsObserver = new Function1() {
            @Override
            public Object invoke(Object items) {
                onItemsChanged((List) items);
                return Unit.INSTANCE;
            }

            // Runs for each emitted list: refills items in place, shows either the empty text or
            // the grid, reattaches the cached native ad to the new headers, then clears the
            // selection and redraws.
            public final void onItemsChanged(List it) {
                Intrinsics.checkNotNullParameter(it, "it");
                AlbumActivity.this.items.clear();
                AlbumActivity.this.items.addAll((Collection) it);
                TextView empty = ((ActivityAlbumBinding) getBinding()).txtEmpty;
                Intrinsics.checkNotNullExpressionValue(empty, "bindingView.txtEmpty");
                AnimUtils.setVisible(empty, AlbumActivity.this.items.isEmpty());
                RecyclerView list = ((ActivityAlbumBinding) getBinding()).rvLibrary;
                Intrinsics.checkNotNullExpressionValue(list, "bindingView.rvLibrary");
                AnimUtils.setVisible(list, !AlbumActivity.this.items.isEmpty());
                NativeAd ad = nativeAd;
                // Covers the case where the ad loaded before this list arrived; loadNativeAd
                // covers the reverse order.
                if (ad != null) {
                    List collection = AlbumActivity.this.items;
                    List<DateHeader> dateHeaders = new ArrayList<>();
                    for (Object item : collection) {
                        if (item instanceof DateHeader) {
                            dateHeaders.add((DateHeader) item);
                        }
                    }
                    for (DateHeader header : dateHeaders) {
                        header.setNativeAd(ad);
                    }
                }

                // Every reload leaves selection mode and resets the counter and the select-all
                // box, whatever was selected before.
                clearSelection();
                RecyclerView.Adapter adapterRef = adapter;
                if (adapterRef == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    adapterRef = null;
                }
                adapterRef.notifyDataSetChanged();
            }
        };
        // Wrapped so the Kotlin function can serve as a LiveData Observer.
        imageListLiveData.observe(this, new AlbumActivityFunctionObserver(itemsObserver));
    }

    // Four columns in portrait, five in landscape
    public final int computeSpanCount() {
        // Compares the whole display's pixel size from system resources, not this window's size; a
        // square display, with width equal to height, gets 5 columns.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        return width < Resources.getSystem().getDisplayMetrics().heightPixels ? 4 : 5;
    }

    /**
     * Unselects every ImageItem, sets the counter to 0, unchecks select-all, hides the delete bar
     * and leaves selection mode. Unchecking fires onSelectAllChanged only if the box was checked.
     * Needs adapter to exist.
     */
    public final void clearSelection() {
        Iterator iterator = items.iterator();
        AlbumAdapter adapterRef = null;
        while (iterator.hasNext()) {
            Object element = iterator.next();
            ImageItem item = (element instanceof ImageItem) ? (ImageItem) element : null;
            if (item == null) {
                continue;
            }

            item.setSelected(false);
        }

        ((ActivityAlbumBinding) getBinding()).txtSelectedCount.setText("0");
        ((ActivityAlbumBinding) getBinding()).cbSelectAll.setChecked(false);
        ConstraintLayout clDelete = ((ActivityAlbumBinding) getBinding()).clDelete;
        Intrinsics.checkNotNullExpressionValue(clDelete, "bindingView.clDelete");
        AnimUtils.hide(clDelete);
        AlbumAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
        } else {
            adapterRef = adapter;
        }
        adapterRef.setSelectionMode(false);
    }

    @Override
    public void exitScreen() {
        View clDelete = ((ActivityAlbumBinding) getBinding()).clDelete;
        Intrinsics.checkNotNullExpressionValue(clDelete, "bindingView.clDelete");
        // 0 is View.VISIBLE: while the delete bar shows, back only clears the selection. Otherwise
        // app-open ads are re-enabled, AdDialogHelper is asked for an interstitial with the
        // premium flag, and the base class exits.
        if (clDelete.getVisibility() == 0) {
            clearSelection();
        } else {
            MyApplication.Companion.getInstance().setAppOpenEnabled(true);
            AdDialogHelper.Companion.getInstance().showInterstitial(this, PhotoSettings.getInstance((Context) this).isPremium());
            super.exitScreen();
        }
    }

    @Override
    public void onDestroy() {
        // The dialogs are closed so none outlives the activity's window; the native ad is
        // destroyed and the field cleared so no later code reuses it.
        Dialog dialog = this.infoDialog;
        if (dialog != null) {
            dialog.dismiss();
        }

        ConfirmDialog confirmDialog = this.confirmDialog;
        if (confirmDialog != null) {
            confirmDialog.cancel();
        }
        NativeAd ad = this.nativeAd;
        if (ad != null) {
            ad.destroy();
            this.nativeAd = null;
        }
        super.onDestroy();
    }
}
