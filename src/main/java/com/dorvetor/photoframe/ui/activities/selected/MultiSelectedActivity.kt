/*
 * Lets the user pick photos from device albums, the camera or an external gallery app, then either
 * returns them to the caller or opens an editing screen. The "GO_TO" mode and any collage data
 * from the intent decide the cap in maxSelect and where proceedNext sends the result. Album data
 * arrives through viewModel LiveData and is copied into lists that the adapters hold directly, so
 * each change here must be followed by a notify call. Every route into the selection (grid taps,
 * camera captures, gallery results) ends in selectPath, which either appends to selectedPaths or,
 * in single-photo modes, moves on at once. The selection is copied to an app-wide store in
 * onSaveInstanceState, read back in shouldRestoreState, and dropped whenever the media content
 * observer finds a selected file gone.
 */
package com.dorvetor.photoframe.ui.activities.selected

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Intent
import android.database.ContentObserver
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity
import com.dorvetor.photoframe.ui.activities.edit.edit.EditorActivity
import com.dorvetor.photoframe.ui.activities.edit.freestyle.FreeStyleActivity
import com.dorvetor.photoframe.ui.activities.edit.mirror.MirrorActivity
import com.dorvetor.photoframe.ui.activities.edit.stitch.StitchActivity
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData
import com.dorvetor.photoframe.ui.customview.CustomToolbar
import com.dorvetor.photoframe.utils.SpeedyLinearLayoutManager
import unnamed.AlbumInfo
import unnamed.AlbumListAdapter
import unnamed.AppPrefs
import unnamed.BannerAds
import unnamed.BuildUtils
import unnamed.CameraContract
import unnamed.EditFlowTracker
import unnamed.StoragePermission
import unnamed.GalleryRepository
import unnamed.ImageOptions
import unnamed.AdDialogHelper
import unnamed.MultiSelectedBinding
import unnamed.MultiSelectedViewModel
import unnamed.PhotoAdapter
import unnamed.PhotoItem
import unnamed.SelectedPhotoAdapter
import unnamed.ToastUtils
import unnamed.UriUtils
import unnamed.circularDown
import unnamed.circularUp
import unnamed.hide
import unnamed.scroll
import unnamed.show
import unnamed.visible
import unnamed.visibleGone
import unnamed.visibleIf

/**
 * BaseActivity supplies binding, viewModel, checkPermission and the setup hooks overridden below;
 * nothing in this class calls setupViews or setupListeners itself.
 */
class MultiSelectedActivity :
    BaseActivity<MultiSelectedViewModel, MultiSelectedBinding>() {

    /**
     * Adapters are nullable because they are built in the setup methods, after construction; every
     * use goes through a safe call.
     */
    private var albumAdapter: AlbumListAdapter? = null
    private var photoAdapter: PhotoAdapter? = null
    private var selectedAdapter: SelectedPhotoAdapter? = null

    /**
     * Mode from the "GO_TO" extra: 1 free style, 2 collage, 3 return a path, 4 editor, 5 stitch, 6
     * mirror; any other value falls through to the caller-return and collage-data branches of
     * proceedNext.
     */
    private var goToMode = 0
    /**
     * Stays 0 until setupListeners runs; with 0, selectPath can add nothing and every tap shows
     * the max warning.
     */
    private var maxSelect = 0
    private var fromFreeStyle = false
    private var fromCollage = false
    private var cameraPending = false
    /**
     * Read from the "BUNDLE_COLLAGE_DATA" bundle in setupViews; when present it can override
     * maxSelect and sends proceedNext to CollageActivity with the data attached.
     */
    private var collageData: CollageData? = null

    /**
     * Lazy, so binding has to be inflated before the toolbar is first touched.
     */
    override val toolbar: CustomToolbar by lazy { binding.toolbar }

    // ====== lists ======
    private var albums: MutableList<AlbumInfo> = ArrayList()
    /**
     * Backing list of PhotoAdapter. Index 0 always holds an empty PhotoItem() placeholder, and
     * real photos start at index 1, which addPathToAlbum relies on.
     */
    private var albumDetails: MutableList<PhotoItem> = ArrayList()
    /**
     * Shared by reference with PhotoAdapter and SelectedPhotoAdapter. proceedNext casts it to
     * ArrayList for intent extras, so it must stay an ArrayList instance.
     */
    private var selectedPaths: MutableList<String> = ArrayList()

    // ====== launchers ======
    private var editLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // A downstream screen asking to go home is passed up unchanged, so each picker in
                // a chain finishes in turn.
                if (result.data?.getBooleanExtra("EXTRA_GO_HOME", false) == true) {
                    val data = Intent().apply {
                        putExtra("EXTRA_GO_HOME", true)
                    }
                    setResult(RESULT_OK, data)
                    finish()
                    return@registerForActivityResult
                }
                // After a normal successful edit, the flow is recorded and the picks are cleared
                // so the next run starts empty.
                EditFlowTracker.onEditFinished(this)
                resetSelection()
            } else {
                // When the editor is backed out of, multi-select modes keep their picks for
                // adjusting. Single-select clears them, because one pick already triggered
                // navigation.
                if (maxSelect == 1) {
                    resetSelection()
                }
            }
        }

    /**
     * The Int passed to launch is handed to CameraContract; a null result (nothing captured)
     * leaves everything as it was.
     */
    private var cameraLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(CameraContract()) { data ->
            applyFontScale(resources.configuration)
            // Reached for every return from the camera, so app-open is re-enabled even on cancel.
            cameraPending = false
            // Posted, so the app-open check of this return from the camera still finds it off.
            binding.root.post { MyApplication.getInstance().setAppOpenEnabled(true) }
            if (data != null) {
                // The captured file is scanned into the media store before it is selected, so it
                // also shows in album listings.
                val path = data.getStringExtra("output_path")
                if (path == null) {
                    ToastUtils.show(this@MultiSelectedActivity,
                        R.string.msg_photo_has_problem,
                        5,
                    )
                    return@registerForActivityResult
                }
                scanMediaFile(path)
            }
        }

    private var galleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                // clipData is read when present. A result that carries a single uri without
                // clipData is read as one item.
                val clip = result.data?.clipData
                val single = result.data?.data
                if (clip == null && single == null) {
                    ToastUtils.show(this, R.string.msg_photo_has_problem, 5)
                    return@registerForActivityResult
                }

                // Remaining slots, never below 1. With maxSelect 20 and 18 picked, canAdd is 2.
                // When the cap is already reached, one item still goes through so selectPath can
                // show the max warning.
                val canAdd = if (maxSelect - selectedPaths.size > 0) maxSelect - selectedPaths.size else 1
                // A single-uri result counts as 1. A clip of 5 items with canAdd 2 reads only the
                // first 2.
                val itemCount = (clip?.itemCount ?: 1).coerceAtMost(canAdd)

                var hasProblem = false
                for (i in 0 until itemCount) {
                    // A clip item without a uri falls back to the single uri, and is skipped when
                    // that is null too.
                    val uri = clip?.getItemAt(i)?.uri ?: single ?: continue
                    // Each successful import goes through selectPath just like a grid tap;
                    // failures only set the flag behind the toast below.
                    viewModel.addPhoto(uri, { path -> selectPath(path) }) {
                        hasProblem = true
                    }
                }
                if (hasProblem) {
                    ToastUtils.show(this, R.string.msg_photo_has_problem, 5)
                }
            }
        }

    /**
     * Runs on the main looper because every callback ends in UI and adapter changes. The overloads
     * below differ only in which files they ignore.
     */
    private val mediaObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
        // Changes this process makes to the media store are reported too.
        override fun deliverSelfNotifications(): Boolean = true

        override fun onChange(selfChange: Boolean) {
            // The callback without a uri always refreshes.
            refreshMissingPaths()
        }

        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (uri == null) return
            refreshMissingPaths()
        }

        override fun onChange(selfChange: Boolean, uri: Uri?, flags: Int) {
            if (uri == null) return
            val path = UriUtils.getFileName(this@MultiSelectedActivity, uri)
            // Files whose name starts with "saving_" are ignored. A uri with no readable name
            // counts as a real change.
            val isSaving = path != null && path.startsWith("saving_")
            if (!isSaving) {
                refreshMissingPaths()
            }
        }

        override fun onChange(selfChange: Boolean, uris: Collection<Uri>, flags: Int) {
            when {
                // `and` binds tighter than `!=`, so each test is (flag and flags) != 0. Update or
                // delete changes refresh as soon as any uri is not a "saving_" file.
                ContentResolver.NOTIFY_UPDATE and flags != 0 || ContentResolver.NOTIFY_DELETE and flags != 0 -> {
                    val hasReal = uris.any {
                        val path = UriUtils.getFileName(this@MultiSelectedActivity, it)
                        path == null || !path.startsWith("saving_")
                    }
                    if (hasReal) {
                        refreshMissingPaths()
                    }
                }

                // Inserts use the same filter. A flags value of 0 matches neither branch and
                // triggers no refresh.
                ContentResolver.NOTIFY_INSERT and flags != 0 -> {
                    val hasReal = uris.any {
                        val path = UriUtils.getFileName(this@MultiSelectedActivity, it)
                        path == null || !path.startsWith("saving_")
                    }
                    if (hasReal) {
                        refreshMissingPaths()
                    }
                }
            }
        }
    }

    /**
     * Both adapters get a full refresh because they read selectedPaths directly and any number of
     * rows may change.
     */
    private fun resetSelection() {
        selectedPaths.clear()
        photoAdapter?.notifyDataSetChanged()
        selectedAdapter?.notifyDataSetChanged()
        updateCountUi()
    }

    private fun openCamera() {
        // If launching fails, app-open is turned back on, since no camera result will arrive to do
        // it.
        runCatching {
            // App-open is turned off while the camera is in front. The camera result turns it back on.
            cameraPending = true
            MyApplication.getInstance().setAppOpenEnabled(false)
            cameraLauncher.launch(1)
        }.onFailure {
            cameraPending = false
            MyApplication.getInstance().setAppOpenEnabled(true)
            ToastUtils.show(this@MultiSelectedActivity,
                R.string.txt_no_activity_camera,
                5,
            )
        }
    }

    private fun animateViewIn(view: View) {
        // Alpha is zeroed before show so the view does not flash at full opacity. If its height is
        // still 0, it only fades and does not slide.
        view.alpha = 0f
        view.show(animate = true)
        view.translationY = -view.height.toFloat()
        view.animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .translationY(0f)
            .alpha(1f)
            .setDuration(300L)
            .start()
    }

    /**
     * Slides the view up by its own height while fading out, and hides it only once the animation
     * ends so the motion stays visible.
     */
    private fun animateViewOut(view: View) {
        view.alpha = 1f
        view.animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .translationY(-view.height.toFloat())
            .alpha(0f)
            .setDuration(300L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    view.hide()
                }
            })
            .start()
    }

    /**
     * Moves or inserts a path at index 1, just after the placeholder, keeping a single entry for
     * it.
     */
    private fun addPathToAlbum(path: String) {
        // With only the placeholder present, index 1 is the end, so a plain append is used.
        if (albumDetails.size == 1) {
            albumDetails.add(PhotoItem(path))
            photoAdapter?.notifyItemInserted(albumDetails.size - 1)
            return
        }
        val listPhoto = albumDetails.filter { p -> TextUtils.equals(p.path, path) }
        if (listPhoto.isEmpty()) {
            albumDetails.add(1, PhotoItem(path))
            photoAdapter?.notifyItemInserted(1)
            return
        }
        when (listPhoto.size) {
            1 -> {
                val index = albumDetails.indexOf(listPhoto[0])
                // Already first, so nothing moves.
                if (index == 1) return
                albumDetails.removeAt(index)
                photoAdapter?.notifyItemRemoved(index)
                albumDetails.add(1, PhotoItem(path))
                photoAdapter?.notifyItemInserted(1)
            }

            else -> {
                // Several copies: they are removed back to front so the indices not yet visited
                // stay valid. For [placeholder, A, C, B, C] and path C, indices 4 and 2 go and C
                // is reinserted at 1: [placeholder, C, A, B].
                for (i in albumDetails.size - 1 downTo 0) {
                    val p = albumDetails[i]
                    if (TextUtils.equals(p.path, path)) {
                        albumDetails.removeAt(i)
                        photoAdapter?.notifyItemRemoved(i)
                    }
                }
                albumDetails.add(1, PhotoItem(path))
                photoAdapter?.notifyItemInserted(1)
            }
        }
    }

    private fun scanMediaFile(path: String) {
        // The scan callback can arrive off the main thread, so adapter and list work is moved to
        // the UI thread.
        MediaScannerConnection.scanFile(this, arrayOf(path), null) { scannedPath, _ ->
            runOnUiThread {
                // The grid is updated only when the album adapter reports the photo as added, but
                // the photo is selected either way.
                albumAdapter?.addNewPhoto(scannedPath) { added ->
                    if (added) {
                        addPathToAlbum(scannedPath)
                    }
                }
                selectPath(scannedPath)
            }
        }
    }

    /**
     * Single entry point for grid taps, gallery imports and camera captures.
     */
    private fun selectPath(path: String) {
        // Single-photo modes: pick from album, editor, mirror
        if (
            goToMode == 3 ||
            goToMode == 4 ||
            goToMode == 6
        ) {
            selectedPaths.add(path)
            proceedNext()
            return
        }

        // Covers a cap of 1 reached through MAX_SIZE or collage data in modes other than 3, 4 and
        // 6.
        if (maxSelect == 1) {
            selectedPaths.add(path)
            proceedNext()
            return
        }

        // Room left: the path is appended, the grid marks it, and the strip inserts at its end and
        // scrolls there.
        if (selectedPaths.size < maxSelect) {
            selectedPaths.add(path)
            photoAdapter?.updateSelection(path)
            selectedAdapter?.notifyItemInserted(selectedPaths.size - 1)
            selectedAdapter?.let { ad ->
                binding.rvSelected.scroll(ad.itemCount - 1, 0)
            }
            updateCountUi()
            return
        }

        if (selectedPaths.size == maxSelect) {
            showMaxWarning()
            return
        }

        showMaxWarning()
    }

    private fun showMaxWarning() {
        // Only caps of 15 and 20 have their own message; every other cap uses the generic one.
        when (maxSelect) {
            15 -> ToastUtils.show(this@MultiSelectedActivity,
                R.string.msg_max_image_15,
                2,
            )

            20 -> ToastUtils.show(this@MultiSelectedActivity,
                R.string.msg_max_image_20,
                2,
            )

            else -> ToastUtils.show(this@MultiSelectedActivity,
                R.string.msg_max_image,
                2,
            )
        }
    }

    private fun updateCountUi() {
        val selected = selectedPaths.size
        val maxStr = maxSelect.toString()
        val countText = getString(R.string.txt_count_photo_collage)

        // With 3 of 15 picked, this reads "(3/15)  " followed by the label string.
        binding.tvCount.text = "($selected/$maxStr)  $countText"
        // The toolbar action and the delete button appear only while something is selected.
        toolbar.setShowTvAction(selected != 0)

        val isNotEmpty = selected != 0
        binding.imageDelete.visible(isNotEmpty, true)
    }

    override fun createBinding(): MultiSelectedBinding =
        MultiSelectedBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MultiSelectedViewModel> =
        MultiSelectedViewModel::class.java

    override fun setupToolbar() {
        super.setupToolbar()

        toolbar.setOnToolbarListener(object : CustomToolbar.OnToolbarListener {

            // "Up" means the album list is hidden and the photo grid is in use.
            override fun onUpDownChanged(isUp: Boolean) {
                if (isUp) {
                    animateViewOut(binding.rvAlbum)
                } else {
                    animateViewIn(binding.rvAlbum)
                }
            }

            override fun onBackClicked() {
                // Back first brings the album list back down; only a second back leaves the
                // screen.
                if (!toolbar.isUp()) {
                    toolbar.setUp(true)
                    animateViewOut(binding.rvAlbum)
                } else {
                    exitScreen()
                }
            }

            override fun onTvActionClicked() {
                proceedNext()
            }
        })
        // Clears the whole selection, not just one item.
        binding.imageDelete.setOnClickListener {
            resetSelection()
        }
    }

    private fun setupAlbumList() {
        albumAdapter = AlbumListAdapter(
            this,
            albums,
            object : AlbumListAdapter.Listener {
                override fun onAlbumClick(album: AlbumInfo) {
                    // Any album tap swaps the album list for the photo grid, including the gallery
                    // entry, which then opens an external picker.
                    binding.rvAlbum.hide(true)
                    binding.rvAlbumDetail.show(animate = true)
                    if (album.isGallery) {
                        openGallery()
                    } else {
                        // Results come through albumDetailLiveData, observed in setupViews.
                        viewModel.loadAlbumDetail(album.albumId, album.albumName, false)
                        toolbar.setTextTitle(album.albumName)
                    }
                    toolbar.setUp(true)
                }
            },
        )
        binding.rvAlbum.adapter = albumAdapter
        binding.rvAlbum.layoutManager = GridLayoutManager(this, 1)
        binding.rvAlbum.setHasFixedSize(true)
        binding.rvAlbum.addItemDecoration(
            DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
                .apply {
                    setDrawable(ColorDrawable(Color.WHITE))
                },
        )
    }

    private fun openGallery() {
        // The picker is pinned to the Google Photos package. Multiple selection is asked for only
        // when the cap is above 1.
        val data = Intent().apply {
            action = Intent.ACTION_GET_CONTENT
            type = "image/*"
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelect > 1)
            setPackage("com.google.android.apps.photos")
        }

        try {
            // Without that app, its store listing is opened instead; its result never reaches
            // galleryLauncher.
            if (data.resolveActivity(packageManager) != null) {
                galleryLauncher.launch(data)
            } else {
                try {
                    startActivity(
                        Intent(Intent.ACTION_VIEW).apply {
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            this.data = Uri.parse("market://details?id=com.google.android.apps.photos")
                        },
                    )
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupPhotoGrid() {
        photoAdapter = PhotoAdapter(
            this,
            albumDetails,
            selectedPaths,
            listener = object : PhotoAdapter.Listener {

                override fun onCameraClick() {
                    // A granted permission opens the camera path through onOtherPermissionGranted.
                    checkPermission(2) { granted ->
                        if (granted) onOtherPermissionGranted()
                    }
                }

                override fun onPathClick(path: String) {
                    selectPath(path)
                }

                override fun onPathError() {
                    ToastUtils.show(this@MultiSelectedActivity, R.string.msg_photo_has_problem, 5)
                }

                override fun onPathRatioError() {
                    ToastUtils.show(this@MultiSelectedActivity, R.string.msg_photo_has_problem_ratio, 5)
                }

                // Closes the preview with a circular reveal centred on the pressed cell, then lets
                // the grid scroll again.
                override fun onItemDown(view: View) {
                    val loc = IntArray(2)
                    view.getLocationOnScreen(loc)
                    // Screen coordinates of the cell centre; a 200 px cell at (100, 400) gives
                    // (200, 500).
                    val cx = loc[0] + view.width / 2
                    val cy = loc[1] + view.height / 2
                    binding.imagePreview.circularUp(cx, cy)
                    binding.rvAlbumDetail.requestDisallowInterceptTouchEvent(false)
                }

                // Opens the preview from the cell centre and loads the full image with Glide.
                override fun onPreviewStart(view: View, path: String) {
                    val loc = IntArray(2)
                    view.getLocationOnScreen(loc)
                    val cx = loc[0] + view.width / 2
                    val cy = loc[1] + view.height / 2
                    binding.imagePreview.circularDown(cx, cy)

                    Glide.with(this@MultiSelectedActivity)
                        .load(path)
                        .apply(ImageOptions.previewOptions(this@MultiSelectedActivity))
                        .into(binding.imagePreview)

                    // Stops the grid from taking over the gesture while the finger is held on the
                    // preview.
                    binding.rvAlbumDetail.requestDisallowInterceptTouchEvent(true)

                    // The long-press hint is shown until the first preview; the preference is
                    // switched off so it stays hidden.
                    if (AppPrefs.get(this@MultiSelectedActivity).isShowNoteLongPress()) {
                        AppPrefs.get(this@MultiSelectedActivity).setShowNoteLongPress(false)
                        binding.tvNoteLongPress.visibleGone()
                    }
                }
            },
        )

        binding.rvAlbumDetail.adapter = photoAdapter
        binding.rvAlbumDetail.layoutManager = GridLayoutManager(this, 4)
        binding.rvAlbumDetail.setHasFixedSize(true)
    }

    private fun setupSelectedStrip() {
        selectedAdapter = SelectedPhotoAdapter(
            this,
            selectedPaths,
        ) { index ->
            try {
                selectedPaths.removeAt(index)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            photoAdapter?.notifyDataSetChanged()
            selectedAdapter?.notifyDataSetChanged()
            updateCountUi()
        }
        binding.rvSelected.adapter = selectedAdapter
        // A horizontal strip using a LinearLayoutManager subclass that takes an extra 5f argument.
        binding.rvSelected.layoutManager = SpeedyLinearLayoutManager(this, RecyclerView.HORIZONTAL, false, 5f)
        binding.rvSelected.setHasFixedSize(true)
    }

    override fun shouldRestoreState(savedInstanceState: Bundle?): Boolean {
        // Only when the base class reports a restore is the selection rebuilt.
        val restored = super.shouldRestoreState(savedInstanceState)
        if (restored) {
            selectedPaths.clear()
            if (savedInstanceState != null) {
                // Paths come from the app-wide store that onSaveInstanceState fills. Any path that
                // is no longer accessible is dropped.
                val savedPaths = MyApplication.getInstance().getSelectionStore().getPaths()
                for (p in savedPaths) {
                    if (StoragePermission.isPathAccessible(this, p, false)) {
                        selectedPaths.add(p)
                    }
                }
            }
            updateCountUi()
        }
        return restored
    }

    override fun setupViews() {
        goToMode = intent.getIntExtra("GO_TO", 0)
        fromFreeStyle = intent.getBooleanExtra("FROM_FREE_STYLE", false)
        fromCollage = intent.getBooleanExtra("FROM_COLLAGE", false)

        val bundle = intent.getBundleExtra("BUNDLE_COLLAGE_DATA")
        // The typed getParcelable overload is used only on Android 13 and newer; older versions
        // use the untyped call.
        collageData = if (bundle != null) {
            if (BuildUtils.isAtLeastT()) {
                bundle.getParcelable("KEY_COLLAGE_DATA", CollageData::class.java)
            } else {
                bundle.getParcelable("KEY_COLLAGE_DATA")
            }
        } else {
            null
        }

        // The adapters must exist before the LiveData observers below can notify them.
        setupAlbumList()
        setupPhotoGrid()
        setupSelectedStrip()

        viewModel.imageListLiveData().observe(this) { newList ->
            albums.clear()
            albums.addAll(newList)
            albumAdapter?.notifyDataSetChanged()
        }
        viewModel.albumDetailLiveData().observe(this) { details ->
            if (details.reload) {
                // Only a reload updates the album entry with the photo count and name.
                albumAdapter?.setAlbumDetail(details.detailList.size, details.albumName)
            }
            binding.rvAlbumDetail.scrollToPosition(0)
            albumDetails.clear()
            // Rebuilt with the placeholder at index 0 first, then the album's photos.
            albumDetails.add(PhotoItem())
            albumDetails.addAll(details.detailList)
            photoAdapter?.notifyDataSetChanged()

            toolbar.setTextTitle(details.albumName)
            binding.tvNoteLongPress.visibleIf(AppPrefs.get(this).isShowNoteLongPress())
        }

        setAdView(BannerAds.loadBanner(
            this,
            binding.flBannerAds,
            AppPrefs.get(this).isRemovedAd(),
            true,
            true,
        ))

        // Albums load here only if permission is already granted; the requestIfFail = false
        // argument is passed along.
        checkPermission(requestIfFail = false) { granted ->
            if (granted) onPermissionGranted()
        }

        // Watches the gallery content uri and its descendants; the matching unregister is in
        // onDestroy.
        contentResolver.registerContentObserver(GalleryRepository.INSTANCE.contentUri, true, mediaObserver)
    }

    override fun setupListeners() {
        // The cap is set in order, and a later step overrides an earlier one: mode first, then
        // MAX_SIZE, then the collage number, then 20 when any sticker, font or background id is
        // set.
        when (goToMode) {
            1 -> maxSelect = 15
            2 -> maxSelect = 20
            3, 4, 6 -> maxSelect = 1
            5 -> {
                maxSelect = 15
                // Takes effect only if photoAdapter already exists; the safe call skips it
                // otherwise.
                photoAdapter?.setMultiSelect(true)
            }
        }

        if (fromFreeStyle || fromCollage) {
            // The current cap is the default, so a missing MAX_SIZE extra keeps the mode's value.
            maxSelect = intent.getIntExtra("MAX_SIZE", maxSelect)
        }

        collageData?.let { data ->
            if (data.number > 0) maxSelect = data.number
            if (
                !TextUtils.isEmpty(data.stickerCategoryId) ||
                !TextUtils.isEmpty(data.fontPath) ||
                !TextUtils.isEmpty(data.backgroundCategoryId)
            ) {
                maxSelect = 20
            }
        }

        // The selected strip is shown only for multi-select. The grid gets 150 dp of bottom
        // padding so its last rows can scroll clear of the strip.
        val multiple = maxSelect > 1
        binding.clSelected.visibleIf(multiple)
        if (multiple) {
            val paddingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                150f,
                resources.displayMetrics,
            ).toInt()
            binding.rvAlbumDetail.setPadding(0, 0, 0, paddingPx)
        } else {
            binding.rvAlbumDetail.setPadding(0, 0, 0, 0)
        }

        updateCountUi()
    }

    override fun onOtherPermissionGranted() {
        // The camera adds one photo, so it opens only while a slot is free.
        if (selectedPaths.size < maxSelect) {
            openCamera()
        } else {
            showMaxWarning()
        }
    }

    override fun onPermissionGranted() {
        viewModel.loadAlbums()
    }

    private fun proceedNext() {
        // App-open is re-enabled before leaving, whichever branch runs.
        MyApplication.getInstance().setAppOpenEnabled(true)

        when (goToMode) {
            // Free style
            1 -> {
                // Free style needs at least one photo.
                if (selectedPaths.size >= 1) {
                    ToastUtils.cancel()
                    val nextIntent = Intent(this, FreeStyleActivity::class.java).apply {
                        putStringArrayListExtra("key_path_list", selectedPaths as ArrayList<String>)
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        )
                    }
                    // Every editor launch goes through editLauncher, so its result clears or
                    // unwinds this screen.
                    editLauncher.launch(nextIntent)
                    AdDialogHelper.getInstance().show(this, AppPrefs.get(this).isRemovedAd())
                } else {
                    ToastUtils.show(this, R.string.noti_min_photo, 2)
                }
                return
            }

            // Collage
            2 -> {
                if (selectedPaths.size > 0) {
                    ToastUtils.cancel()
                    val nextIntent = Intent(this, CollageActivity::class.java).apply {
                        putStringArrayListExtra("key_path_list", selectedPaths as ArrayList<String>)
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        )
                    }
                    editLauncher.launch(nextIntent)
                    AdDialogHelper.getInstance().show(this, AppPrefs.get(this).isRemovedAd())
                } else {
                    ToastUtils.show(this, R.string.noti_min_photo, 2)
                }
                return
            }

            // Return the picked path to the caller
            3 -> {
                // Finishes with RESULT_OK either way; EXTRA_PATH is included only when a non-empty
                // path exists.
                ToastUtils.cancel()
                val data = Intent().apply {
                    val first = selectedPaths.firstOrNull { !TextUtils.isEmpty(it) }
                    first?.let { putExtra("EXTRA_PATH", it) }
                        ?: ToastUtils.show(this@MultiSelectedActivity, R.string.noti_min_photo, 2)
                }
                setResult(RESULT_OK, data)
                finish()
                return
            }

            // Editor
            4 -> {
                ToastUtils.cancel()
                // The first non-empty path is sent to the editor. With none, a toast shows but the
                // editor is still launched, without EXTRA_PATH.
                val nextIntent = Intent(this, EditorActivity::class.java).apply {
                    val first = selectedPaths.firstOrNull { !TextUtils.isEmpty(it) }
                    first?.let { putExtra("EXTRA_PATH", it) }
                        ?: ToastUtils.show(this@MultiSelectedActivity, R.string.noti_min_photo, 2)
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or
                            Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    )
                }
                editLauncher.launch(nextIntent)
                AdDialogHelper.getInstance().show(this, AppPrefs.get(this).isRemovedAd())
                return
            }

            // Mirror
            6 -> {
                ToastUtils.cancel()
                // Same single-path handoff as the editor branch, aimed at MirrorActivity.
                val nextIntent = Intent(this, MirrorActivity::class.java).apply {
                    val first = selectedPaths.firstOrNull { !TextUtils.isEmpty(it) }
                    first?.let { putExtra("EXTRA_PATH", it) }
                        ?: ToastUtils.show(this@MultiSelectedActivity, R.string.noti_min_photo, 2)
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    )
                }
                editLauncher.launch(nextIntent)
                AdDialogHelper.getInstance().show(this, AppPrefs.get(this).isRemovedAd())
                return
            }

            // Stitch
            5 -> {
                ToastUtils.cancel()
                // Stitch needs at least two photos.
                if (selectedPaths.size > 1) {
                    ToastUtils.cancel()
                    val nextIntent = Intent(this, StitchActivity::class.java).apply {
                        putStringArrayListExtra("key_path_list", selectedPaths as ArrayList<String>)
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        )
                    }
                    editLauncher.launch(nextIntent)
                    AdDialogHelper.getInstance().show(this, AppPrefs.get(this).isRemovedAd())
                } else {
                    ToastUtils.show(this, R.string.noti_min_stitch_photo, 2)
                }
                return
            }
        }

        // Reached only for modes not handled above. Callers that set FROM_FREE_STYLE or
        // FROM_COLLAGE get the list back as the result.
        if (fromFreeStyle || fromCollage) {
            if (selectedPaths.size >= 1) {
                ToastUtils.cancel()
                val data = Intent().apply {
                    putStringArrayListExtra("key_path_list", selectedPaths as ArrayList<String>)
                }
                setResult(RESULT_OK, data)
                finish()
            } else {
                ToastUtils.show(this, R.string.noti_min_photo, 2)
            }
        }

        collageData?.let { data ->
            if (data.number > 0) {
                // With a fixed photo count (number), exactly maxSelect photos are needed. For example, with
                // a cap of 4 and 1 chosen, the toast asks for 3 more photos.
                if (selectedPaths.size == maxSelect) {
                    ToastUtils.cancel()
                    val nextIntent = Intent(this, CollageActivity::class.java).apply {
                        putExtra("BUNDLE_COLLAGE_DATA", Bundle().apply { putParcelable("KEY_COLLAGE_DATA", data) })
                        putStringArrayListExtra("key_path_list", selectedPaths as ArrayList<String>)
                        addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                        )
                    }
                    editLauncher.launch(nextIntent)
                    AdDialogHelper.getInstance().show(this, AppPrefs.get(this).isRemovedAd())
                } else {
                    val remaining = maxSelect - selectedPaths.size
                    // Picks the singular string when exactly one more photo is needed, the plural
                    // otherwise.
                    val text = if (remaining == 1) {
                        "${getString(R.string.msg_please_select)} $remaining ${getString(R.string.msg_more_photo)}"
                    } else {
                        "${getString(R.string.msg_please_select)} $remaining ${getString(R.string.msg_more_photos)}"
                    }
                    ToastUtils.show(this, text, 2)
                }
            } else if (selectedPaths.size > 0) {
                ToastUtils.cancel()
                val nextIntent = Intent(this, CollageActivity::class.java).apply {
                    putExtra("BUNDLE_COLLAGE_DATA", Bundle().apply { putParcelable("KEY_COLLAGE_DATA", data) })
                    putStringArrayListExtra("key_path_list", selectedPaths as ArrayList<String>)
                    addFlags(
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
                    )
                }
                editLauncher.launch(nextIntent)
                AdDialogHelper.getInstance().show(this, AppPrefs.get(this).isRemovedAd())
            } else {
                ToastUtils.show(this, R.string.noti_min_photo, 2)
            }
        }
    }

    private fun refreshMissingPaths() {
        // If any selected file is missing, the whole selection is cleared, not only the missing
        // entry.
        var hasMissing = false
        for (path in selectedPaths) {
            if (!StoragePermission.isPathAccessible(this, path, false)) {
                hasMissing = true
            }
        }
        if (hasMissing) {
            resetSelection()
        }

        // Albums are always reloaded after a media change, whether or not anything was missing.
        onPermissionGranted()
    }

    override fun onDestroy() {
        // Unregistered before super so the observer does not call into a destroyed activity.
        contentResolver.unregisterContentObserver(mediaObserver)
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // If the remove-ads preference became true while away, the banner still on screen is
        // hidden.
        if (AppPrefs.get(this).isRemovedAd() && binding.flBannerAds.visibility == View.VISIBLE) {
            binding.flBannerAds.hide(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val store = MyApplication.getInstance().getSelectionStore()
        // The store's list is replaced, not appended to, so it holds exactly the current selection
        // for shouldRestoreState.
        store.getPaths().clear()
        store.getPaths().addAll(selectedPaths)
    }

    companion object
}
