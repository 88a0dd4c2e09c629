/*
 * Lets the user pick photos from on-device albums, an external gallery app or the camera, inside a
 * panel shared with the hosting activity. Two lists take turns on screen: rvAlbum shows albums and
 * rvAlbumDetail shows a 4-column photo grid, both filled from this fragment's view model. A
 * PickerSharedViewModel taken from the activity holds the selection, max count and selection mode,
 * and receives drag events. Selections go out through that shared model and come back through
 * selectedPathsLiveData, where they are diffed into selectedPaths and turned into per-path adapter
 * updates. Loading starts with the storage permission request at the end of observeViewModel.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.customview.CustomToolbarV2
import com.dorvetor.photoframe.ui.customview.RecyclerViewImagePicker
import com.dorvetor.photoframe.utils.CustomGridLayoutManager

class ImagePickerFragment : ApiHelper<MultiSelectedViewModel, ImagePickerBinding>() {
    override fun createBinding(): ImagePickerBinding = ImagePickerBinding.inflate(layoutInflater)

    override fun getViewModelClass(): Class<MultiSelectedViewModel> = MultiSelectedViewModel::class.java

    /**
     * Read from the "IS_SUB" argument set by newInstance and passed to PhotoAdapter.
     */
    private var isSub = false
    /**
     * Set just before the camera launches so the next onResume skips its path-accessibility check
     * once.
     */
    private var cameraLaunched = false
    private val albumList = ArrayList<unnamed.AlbumInfo>()
    private var albumAdapter: unnamed.AlbumListAdapter? = null

    private val photoItems = ArrayList<unnamed.PhotoItem>()
    private val selectedPaths = ArrayList<String>()
    private var photoAdapter: unnamed.PhotoAdapter? = null

    /**
     * Replaced by maxCountLiveData; trims incoming selections and bounds how many gallery items
     * are taken.
     */
    private var maxCount = 1
    /**
     * Replaced by selectionModeLiveData; a value of 1 lets the external gallery return several
     * images.
     */
    private var selectionMode = 1

    // Touch state for drag detection
    private var touchMoveCount = 0
    /**
     * Float.MIN_VALUE is the smallest positive float and marks "no previous Y yet".
     */
    private var touchStartY = Float.MIN_VALUE
    private var scrollState = 0 // 0 = idle, 1 = dragging the panel, 2 = early drag handed off
    /**
     * 1 and 2 are the directions sent to the shared model; 0 is set by resetTouchState.
     */
    private var lastDirection = 1

    private val touchListener = View.OnTouchListener { view, event ->
        onPickerTouch(view, event)
    }

    private val cameraLauncher = registerForActivityResult(CameraContract()) {
        onCameraResult(it)
    }

    private val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onGalleryResult(it)
    }

    override fun onCameraPermitted() = launchCamera()
    /**
     * Album loading starts only once storage access is granted.
     */
    override fun onStoragePermitted() = viewModel.loadAlbums()

    override fun setupToolbar() {
        super.setupToolbar()
        bindingView.toolbar.setOnToolbarListener(object : CustomToolbarV2.OnToolbarListenerV2 {
            override fun onBackClicked(v: View) {
                sharedViewModel?.let { vm ->
                    vm.setPickerVisible(false)
                }
            }

            override fun onActionClicked(v: View) {
                // Turned off in launchCamera and turned back on here before the toolbar action is
                // forwarded.
                MyApplication.getInstance().setAppOpenEnabled(true)
                sharedViewModel?.onToolbarAction()
            }

            // Going up hides the album list with a slide-out; going down slides it back in above
            // the photo grid.
            override fun onUpDownChanged(isUp: Boolean) {
                if (isUp) {
                    animateViewOut(bindingView.rvAlbum)
                } else {
                    animateViewIn(bindingView.rvAlbum)
                }
            }
        })
    }

    override fun observeViewModel() {
        // Arguments are read before the adapters are built because PhotoAdapter is constructed
        // with isSub.
        arguments?.let {
            isSub = it.getBoolean("IS_SUB", false)
        }

        // Adapters must exist before the observers run, or their notify calls would land on null.
        setupAlbumAdapter()
        setupPhotoAdapter()

        // ── ViewModel observers ───────────────────────────────────────────────

        viewModel.imageListLiveData().observe(viewLifecycleOwner) { list ->
            albumList.clear()
            albumList.addAll(list)
            albumAdapter?.notifyDataSetChanged()
        }

        viewModel.albumDetailLiveData().observe(viewLifecycleOwner) { detail ->
            photoItems.clear()
            // The entry built with no arguments always stays at index 0, ahead of the album's
            // photos, and togglePhotoSelection relies on this.
            photoItems.add(unnamed.PhotoItem())
            photoItems.addAll(detail.detailList)
            photoAdapter?.notifyDataSetChanged()
            bindingView.toolbar.setTextTitle(detail.albumName)
            bindingView.rvAlbumDetail.scrollToPosition(0)
        }

        // ── Shared ViewModel from activity ────────────────────────────────────

        activity?.let {
            // Activity scope lets this fragment and the activity share one PickerSharedViewModel,
            // and it must be set before the observers below attach.
            sharedViewModel = ViewModelProvider(it).get(PickerSharedViewModel::class.java)
        }

        // Both lists get the same bottom padding, taken from the taller list minus the offset,
        // e.g. heights 1200 and 1000 with offset 300 give 900.
        sharedViewModel?.paddingLiveData?.observe(viewLifecycleOwner) { paddingOffset ->
            val sheetHeight = (bindingView.rvAlbum.height - paddingOffset)
                .coerceAtLeast(bindingView.rvAlbumDetail.height - paddingOffset)
            bindingView.rvAlbum.setPadding(0, 0, 0, sheetHeight)
            bindingView.rvAlbumDetail.setPadding(0, 0, 0, sheetHeight)
        }

        sharedViewModel?.selectedPathsLiveData?.observe(viewLifecycleOwner) { newPaths ->
            // Build diff list
            val pathsToNotify = ArrayList<String>()

            // Example: old [a,b] and new [b,c] give added c, removed a, and b unchanged, so only c
            // and a are refreshed.
            val added = newPaths.filter { it !in selectedPaths }
            pathsToNotify.addAll(added)

            val removed = selectedPaths.filter { it !in newPaths }
            pathsToNotify.addAll(removed)

            // A path in both lists is still refreshed when the number of times it appears changes.
            val duplicates = selectedPaths.filter { it in newPaths }
            for (path in duplicates) {
                val oldCount = selectedPaths.count { it == path }
                val newCount = newPaths.count { it == path }
                if (oldCount != newCount) pathsToNotify.add(path)
            }

            // Trim to maxCount
            val trimmed = if (newPaths.size > maxCount) {
                newPaths.subList(0, maxCount)
            } else {
                newPaths
            }

            selectedPaths.clear()
            selectedPaths.addAll(trimmed)
            for (path in pathsToNotify) {
                photoAdapter?.updateSelection(path)
            }
        }

        sharedViewModel?.maxCountLiveData?.observe(viewLifecycleOwner) { count ->
            maxCount = count
        }

        sharedViewModel?.touchDownLiveData?.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            // Touch events from the activity are forwarded to the toolbar.
            bindingView.toolbar.performClickAt(event)
        }

        sharedViewModel?.toolbarRefreshLiveData?.observe(viewLifecycleOwner) {
            bindingView.toolbar.refreshUpDownIcon()
        }

        sharedViewModel?.touchUpLiveData?.observe(viewLifecycleOwner) { event ->
            event ?: return@observe
            bindingView.toolbar.setPressedAt(event)
        }

        sharedViewModel?.toolbarResetLiveData?.observe(viewLifecycleOwner) {
            bindingView.toolbar.refreshUpDownIcon()
        }

        sharedViewModel?.selectionModeLiveData?.observe(viewLifecycleOwner) { mode ->
            selectionMode = mode
        }

        sharedViewModel?.currentPathLiveData?.observe(viewLifecycleOwner) { path ->
            var index = photoItems.indexOfFirst { it.path == path }
            index = index - 1
            val scrollTo = index.coerceAtLeast(0)
            bindingView.rvAlbumDetail.smoothScrollToPosition(scrollTo)

            // Shows the grid and lifts the toolbar if the album list was showing.
            if (!bindingView.toolbar.isUp) {
                bindingView.toolbar.setUp(true)
                bindingView.rvAlbum.hide()
                bindingView.rvAlbumDetail.show()
            }
        }

        // ── Touch listeners ───────────────────────────────────────────────

        bindingView.rvAlbum.setTouchListener(touchListener)
        bindingView.rvAlbumDetail.setTouchListener(touchListener)

        // ── Start pipeline ────────────────────────────────────────────────────

        requestStoragePermission(showRationale = false) {
            if (it) onStoragePermitted()
        }
    }

    override fun onResume() {
        super.onResume()
        val ctx = context ?: return
        // The flag is consumed here, so only the first resume after a camera launch skips the
        // check.
        if (cameraLaunched) {
            cameraLaunched = false
            return
        }
        // Drop selected paths that are no longer accessible
        var changed = false
        val remaining = ArrayList<String>()
        for (path in selectedPaths) {
            // Each selected path is checked again because files may have gone while the fragment
            // was paused. The adapter is refreshed in full only when something was dropped.
            if (StoragePermission.isPathAccessible(ctx, path, false)) {
                remaining.add(path)
            } else {
                changed = true
            }
        }
        if (changed) {
            selectedPaths.clear()
            selectedPaths.addAll(remaining)
            photoAdapter?.notifyDataSetChanged()
        }
    }

    private fun launchCamera() {
        try {
            // Both pieces of state are set before launch so the catch block can undo them.
            cameraLaunched = true
            MyApplication.getInstance().setAppOpenEnabled(false)
            cameraLauncher.launch(1)
        } catch (e: Throwable) {
            // Any launch failure ends in a toast, and the state set before launch is restored.
            cameraLaunched = false
            MyApplication.getInstance().setAppOpenEnabled(true)
            val ctx = context
            if (ctx != null) ToastUtils.show(ctx, R.string.txt_no_activity_camera, 5)
        }
    }

    private fun onGalleryResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val ctx = context ?: return

        val data = result.data
        val clipData = data?.clipData
        val singleUri = data?.data
        // A result with neither clipData nor a data URI is reported as a problem.
        if (clipData == null && singleUri == null) {
            ToastUtils.show(ctx, R.string.msg_photo_has_problem, 5)
            return
        }

        // Always leaves at least one slot: with maxCount 5 and 3 selected, 4 picked images give
        // count 2. With 3 of 3 selected, one image is still taken.
        val availableSlots = (maxCount - selectedPaths.size).coerceAtLeast(1)
        val count = (clipData?.itemCount ?: 1).coerceAtMost(availableSlots)
        var anyFailed = false
        val resultPaths = ArrayList<String>()

        for (i in 0 until count) {
            // clipData gives one URI per index; without it the loop runs once on the single data
            // URI.
            val uri = if (clipData != null) clipData.getItemAt(i).uri else singleUri ?: break
            // Each URI is handed to the view model, which reports a path or an error through the
            // callbacks. Any error shows one toast after the loop.
            viewModel.addPhoto(
                uri,
                onSuccess = { path -> resultPaths.add(path) },
                onError = { anyFailed = true }
            )
        }

        if (anyFailed) {
            ToastUtils.show(ctx, R.string.msg_photo_has_problem, 5)
        }

        // The collected paths are sent to the shared model as the new selection, which returns
        // through selectedPathsLiveData.
        notifySelectedPhotos(resultPaths)
    }

    private fun onCameraResult(data: Intent?) {
        data ?: return
        // The camera result carries the file path in the "output_path" extra. The file is scanned
        // into the media store before it is shown.
        val path = data.getStringExtra("output_path")
        if (path != null) {
            scanMediaFile(path)
        } else {
            context?.let { ToastUtils.show(it, R.string.msg_photo_has_problem, 5) }
        }
    }

    private fun onPickerTouch(v: View, event: MotionEvent): Boolean {
        // Both lists are RecyclerViewImagePicker with CustomGridLayoutManager, the only views this
        // listener is attached to.
        val rv = v as RecyclerViewImagePicker
        val lm = rv.layoutManager as CustomGridLayoutManager
        val rawY = event.rawY

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> resetTouchState()

            MotionEvent.ACTION_MOVE -> {
                // Moves 1 and 2 only record Y. Moves 3 to 10 may hand off early; from move 11 the
                // panel can be dragged.
                touchMoveCount++
                if (touchMoveCount > 10) {
                    // touchStartY is updated at the end of every move, so deltas below are per
                    // event, not from the first touch.
                    if (touchStartY == Float.MIN_VALUE) touchStartY = rawY

                    val toolbarLocation = IntArray(2)
                    bindingView.toolbar.getLocationOnScreen(toolbarLocation)
                    // A finger at or above the toolbar's bottom edge starts a panel drag, unless
                    // an early hand-off already set state 2.
                    if (scrollState != 2 && rawY.toInt() <= toolbarLocation[1] + bindingView.toolbar.height
                    ) {
                        scrollState = 1
                    }
                    // A downward move (rawY larger than the previous Y) while the first row is fully shown
                    // also hands the gesture to the panel.
                    if (scrollState != 2 && lm.findFirstCompletelyVisibleItemPosition() == 0
                        && (touchStartY - rawY).toInt() < 0
                    ) {
                        scrollState = 1
                    }
                    // While dragging the panel, list scrolling is blocked and each move sends a
                    // delta. Example: previous Y 500 and now 520 give delta -20, direction 2;
                    // deltas within ±10 keep the last direction.
                    if (scrollState == 1) {
                        rv.setCanScroll(false)
                        rv.stopScroll()
                        lm.setScrollEnabled(false)
                        val delta = (touchStartY - rawY).toInt()
                        lastDirection = when {
                            delta > 10 -> 1
                            delta >= -10 -> lastDirection
                            else -> 2
                        }
                        sharedViewModel?.onDragDelta(delta)
                    }
                } else if (touchMoveCount > 2) {
                    // Early drag detection after a few move events
                    val toolbarLocation = IntArray(2)
                    bindingView.toolbar.getLocationOnScreen(toolbarLocation)
                    val aboveToolbar =
                        rawY.toInt() <= toolbarLocation[1] + bindingView.toolbar.height
                    val atTopPullingUp = lm.findFirstCompletelyVisibleItemPosition() == 0
                            && (touchStartY - rawY).toInt() < 0

                    // Only an idle gesture can hand off early. It ends the drag at once with
                    // onDragEnd, and state 2 then blocks panel dragging for the rest of the
                    // gesture.
                    if (scrollState == 0 && (aboveToolbar || atTopPullingUp)) {
                        scrollState = 2
                        rv.setCanScroll(false)
                        rv.stopScroll()
                        lm.setScrollEnabled(false)

                        val delta = (touchStartY - rawY).toInt()
                        lastDirection = when {
                            delta > 10 -> 1
                            delta >= -10 -> lastDirection
                            else -> 2
                        }
                        sharedViewModel?.onDragEnd(lastDirection)
                    }
                }
                touchStartY = rawY
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Skipped in state 2 because onDragEnd was already sent. A tap with no moves sends
                // the 0 set by resetTouchState.
                if (scrollState != 2) {
                    sharedViewModel?.onDragEnd(lastDirection)
                }
            }
        }
        // The event is always consumed; performClick is called for every event.
        v.performClick()
        return true
    }

    private fun resetTouchState() {
        touchStartY = Float.MIN_VALUE
        touchMoveCount = 0
        scrollState = 0
        lastDirection = 0

        // Only the visible list is unlocked, since the other is hidden and receives no touches.
        val activeRv = if (bindingView.rvAlbum.visibility == View.VISIBLE) {
            bindingView.rvAlbum
        } else {
            bindingView.rvAlbumDetail
        }
        val lm = activeRv.layoutManager as CustomGridLayoutManager
        activeRv.setCanScroll(true)
        activeRv.stopScroll()
        lm.setScrollEnabled(true)
    }

    private fun scanMediaFile(path: String) {
        val ctx = context ?: return
        val cb = MediaScannerConnection.OnScanCompletedListener { scannedPath, _ ->
            activity?.runOnUiThread {
                onMediaScannedUi(scannedPath)
            }
        }
        MediaScannerConnection.scanFile(ctx, arrayOf(path), null, cb)
    }

    private fun onMediaScannedUi(path: String) {
        // Only when the callback reports true is the photo inserted or moved in the grid. It is
        // passed to the shared model in either case.
        albumAdapter?.addNewPhoto(path) { exists ->
            if (exists) {
                togglePhotoSelection(path)
            }
        }
        // The callback says whether the photo is in the album on show; the new photo is
        // selected either way.
        notifyPhotoSelected(path)
    }

    private fun notifyPhotoSelected(path: String) {
        sharedViewModel?.selectPath(path)
    }

    fun notifySelectedPhotos(paths: List<String>) {
        sharedViewModel?.setSelectedPhotos(paths)
    }

    private fun setupAlbumAdapter() {
        val ctx = context ?: return
        val listener = object : AlbumListAdapter.Listener {
            override fun onAlbumClick(album: unnamed.AlbumInfo) {
                bindingView.rvAlbum.hide()
                bindingView.rvAlbumDetail.show()

                if (album.isGallery) {
                    val intent = Intent().apply {
                        action = Intent.ACTION_GET_CONTENT
                        type = "image/*"
                        // Multiple picks are allowed only when selectionMode is 1; setPackage
                        // limits the intent to the named app.
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == 1)
                        setPackage("com.google.android.apps.photos")
                    }
                    try {
                        // If that app can't handle the intent, its store page opens in a new task,
                        // and a missing store is only logged.
                        if (intent.resolveActivity(ctx.packageManager) != null) {
                            galleryLauncher.launch(intent)
                        } else {
                            try {
                                startActivity(
                                    Intent(Intent.ACTION_VIEW).apply {
                                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        data =
                                            Uri.parse("market://details?id=com.google.android.apps.photos")
                                    }
                                )
                            } catch (e: ActivityNotFoundException) {
                                e.printStackTrace()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // A normal album loads its photos through the view model; the result arrives
                    // in albumDetailLiveData.
                    viewModel.loadAlbumDetail(album.albumId, album.albumName, false)
                    bindingView.toolbar.setTextTitle(album.albumName)
                }
                // The toolbar is set up after any album click, gallery or not.
                bindingView.toolbar.setUp(true)
            }

            // Both adapters report touch-up so scroll locks from a panel drag are cleared.
            override fun onTouchUp(event: MotionEvent) {
                resetTouchState()
            }
        }

        albumAdapter = unnamed.AlbumListAdapter(ctx, albumList, listener)
        bindingView.rvAlbum.adapter = albumAdapter
        bindingView.rvAlbum.layoutManager = CustomGridLayoutManager(ctx, 1)
        bindingView.rvAlbum.setHasFixedSize(true)
        val divider = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL)
        divider.setDrawable(ColorDrawable(Color.WHITE))
        bindingView.rvAlbum.addItemDecoration(divider)
    }

    private fun setupPhotoAdapter() {
        val ctx = context ?: return
        val listener = object : PhotoAdapter.Listener {
            override fun onPathClick(path: String) {
                notifyPhotoSelected(path)
            }

            override fun onPhotoUnselected(path: String) {
                sharedViewModel?.unselectPath(path)
            }

            override fun onCameraClick() {
                requestStoragePermission(2) {
                    if (it) onCameraPermitted()
                }
            }

            override fun onPathError() {
                ToastUtils.show(ctx, R.string.msg_photo_has_problem, 5)
            }

            override fun onTouchUp(event: MotionEvent) {
                resetTouchState()
            }
        }

        // The adapter is given the same photoItems and selectedPaths lists that this class changes
        // before each notify call.
        photoAdapter = unnamed.PhotoAdapter(ctx, photoItems, selectedPaths, isSub, listener)
        bindingView.rvAlbumDetail.adapter = photoAdapter
        bindingView.rvAlbumDetail.layoutManager = CustomGridLayoutManager(ctx, 4)
        bindingView.rvAlbumDetail.setHasFixedSize(true)
    }

    private fun animateViewIn(view: View) {
        view.alpha = 0f
        view.show()
        // The view starts one height above its place, fully transparent, and slides down over 300
        // ms.
        view.translationY = -view.height.toFloat()
        view
            .animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .translationY(0f)
            .alpha(1f)
            .setDuration(300)
            .setListener(null)
            .start()
    }

    private fun animateViewOut(view: View) {
        view.alpha = 1f
        view
            .animate()
            .setInterpolator(FastOutSlowInInterpolator())
            .translationY(-view.height.toFloat())
            .alpha(0f)
            .setDuration(300)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // The view is hidden once it has faded out and shifted up by its height.
                    view.hide()
                }
            }).start()
    }

    private fun togglePhotoSelection(path: String) {
        // Inserts or moves the path to index 1, just after the fixed first entry, so the newest
        // photo shows first. With only that entry present, the new item is added at the end, which
        // is index 1.
        if (photoItems.size == 1) {
            // Only the "add photo" placeholder exists — append at end
            photoItems.add(unnamed.PhotoItem(path))
            photoAdapter?.notifyItemInserted(photoItems.size - 1)
            return
        }

        val existing = photoItems.filter { it.path == path }

        if (existing.isEmpty()) {
            photoItems.add(1, unnamed.PhotoItem(path))
            photoAdapter?.notifyItemInserted(1)
        } else if (existing.size == 1) {
            val existingIndex = photoItems.indexOf(existing[0])
            // A single match already at index 1 is left as it is.
            if (existingIndex != 1) {
                photoItems.removeAt(existingIndex)
                photoAdapter?.notifyItemRemoved(existingIndex)
                photoItems.add(1, unnamed.PhotoItem(path))
                photoAdapter?.notifyItemInserted(1)
            }
        } else {
            // Every match is removed, walking backwards so later removals don't shift indices not
            // yet visited, then one item is inserted at 1.
            var i = photoItems.size - 1
            while (i >= 0) {
                if (photoItems[i].path == path) {
                    photoItems.removeAt(i)
                    photoAdapter?.notifyItemRemoved(i)
                }
                i--
            }
            photoItems.add(1, unnamed.PhotoItem(path))
            photoAdapter?.notifyItemInserted(1)
        }
    }

    companion object {
        /**
         * The IS_SUB flag travels in the arguments bundle and is read back in observeViewModel.
         */
        fun newInstance(isSub: Boolean): ImagePickerFragment {
            val frag = unnamed.ImagePickerFragment()
            val args = Bundle()
            args.putBoolean("IS_SUB", isSub)
            frag.arguments = args
            return frag
        }
    }
}
