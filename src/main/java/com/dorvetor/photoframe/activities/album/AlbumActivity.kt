/*
 * Shows the device's images in a grid grouped under header and footer rows, lets the user select
 * images and delete them, and opens a slideshow for a tapped image. The view model loads images
 * into imageList, which the adapter is built on, and each update is copied into that list in
 * place. Selection lives in each ImageItem's isSelected flag, plus one image remembered by the
 * view model. When the slideshow or the delete request returns RESULT_OK, the images are reloaded
 * and the selection is cleared. The adapter is lateinit and is used by the observers and
 * listeners, so initViews must run before any of them fires.
 */
package com.dorvetor.photoframe.activities.album

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.content.res.Resources
import android.media.MediaScannerConnection
import android.os.Environment
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.activities.base.BaseActivity
import com.dorvetor.photoframe.activities.slideshow.SlideShowActivity
import com.dorvetor.photoframe.customview.CustomToolbar
import java.io.File
import java.io.FilenameFilter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import unnamed.AlbumAdapter
import unnamed.AlbumViewModel
import unnamed.ArrayUtils
import unnamed.ConfirmDialog
import unnamed.ImageClickListener
import unnamed.ImageItem
import unnamed.MediaRefresher
import unnamed.PermissionChecker
import unnamed.StartActivityContract
import unnamed.StartIntentSenderContract
import unnamed.ToastUtils
import unnamed.ViewIds
import unnamed.hide
import unnamed.show
import unnamed.showIf

class AlbumActivity : BaseActivity<AlbumViewModel>() {
    override fun getLayoutId() = R.layout.activity_album
    override fun getViewModelClass() = AlbumViewModel::class.java

    private lateinit var adapter: AlbumAdapter
    /**
     * Holds ImageItem entries mixed with other row objects. Every loop here skips the entries that
     * are not ImageItem.
     */
    private var imageList: MutableList<Any> = mutableListOf()
    private var alertDialog: AlertDialog? = null
    private var confirmDialog: ConfirmDialog? = null

    /**
     * Any result other than RESULT_OK leaves the list and the selection unchanged.
     */
    private var slideShowLauncher = registerForActivityResult(StartActivityContract()) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.loadImages(this)
            resetSelection()
        }
    }

    /**
     * Receives the result of the delete request that the view model launches through an
     * IntentSender. It handles a result the same way as the slideshow launcher.
     */
    private val deleteLauncher = registerForActivityResult(StartIntentSenderContract()) { result ->
        if (result.resultCode == RESULT_OK) {
            viewModel.loadImages(this)
            resetSelection()
        }
    }

    override fun setupObservers() {
        MediaRefresher.register(this)
        viewModel.loadImages(this)
        // Swaps in the new contents without creating a new list, then shows either the empty-state
        // text or the grid.
        viewModel.imagesLiveData.observe(this) {
            imageList.clear()
            imageList.addAll(it)

            findViewById<TextView>(ViewIds.txtEmpty).showIf(imageList.isEmpty())
            findViewById<RecyclerView>(ViewIds.rvLibrary).showIf(imageList.isNotEmpty())
            adapter.notifyDataSetChanged()
        }

        viewModel.deleteSuccessLiveData.observe(this) { deleteSuccess ->
            if (deleteSuccess.isNotEmpty()) {
                // Rescans the returned paths so the media store updates its records of the deleted
                // files. An empty list skips the scan, the reset and the refresh.
                MediaScannerConnection.scanFile(this, deleteSuccess.toTypedArray(), null, null)
                resetSelection()
                viewModel.refresh()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initExtras() {
        findViewById<CustomToolbar>(ViewIds.toolbar).setOnToolbarListener(object :
            CustomToolbar.OnToolbarListener {
            override fun onBack() {
                onBackPressed()
            }

            override fun onActionIconClick(view: View) {
                showSavePathDialog()
            }
        })
        // Also fires when isChecked is set in code, as happens in onItemChecked and
        // resetSelection. Checking selects every image and forgets the remembered image.
        // Unchecking clears all images only if no image is remembered; otherwise it clears just
        // the remembered one.
        findViewById<AppCompatCheckBox>(ViewIds.checkboxDeleteAll).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                imageList.forEach {
                    if (it !is ImageItem) return@forEach
                    it.isSelected = true
                }
                viewModel.selectImage(null)
            } else {
                if (viewModel.selectedImage() == null) {
                    imageList.forEach {
                        if (it !is ImageItem) return@forEach
                        it.isSelected = false
                    }
                } else {
                    imageList.forEach {
                        if (it !is ImageItem) return@forEach

                        if (viewModel.selectedImage() == it) {
                            it.isSelected = false
                            viewModel.selectImage(null)
                        }
                    }
                }
            }

            findViewById<TextView>(ViewIds.tvNumber).text = adapter.selectedCount().toString()
            adapter.notifyDataSetChanged()
        }
        findViewById<TextView>(ViewIds.tvCancel).setOnClickListener {
            resetSelection()
        }
        findViewById<AppCompatImageView>(ViewIds.imageDelete).setOnClickListener {
            // With nothing selected, a toast replaces the confirmation dialog.
            if (adapter.selectedCount() == 0) {
                ToastUtils.show(this,
                    resources.getString(R.string.noti_min_photo),
                    2
                )
            } else {
                confirmDialog = ConfirmDialog(this, 3)
                confirmDialog?.setTitle(getString(R.string.are_you_sure))
                confirmDialog?.setMessage(getString(R.string.message_content))
                confirmDialog?.setPositiveText(getString(R.string.confirm_delete))
                confirmDialog?.createDialog {
                    // Collects the images that are selected when the user confirms, not when the
                    // dialog opened.
                    val deleteSuccess = arrayListOf<ImageItem>()
                    imageList.forEach {
                        if (it !is ImageItem) return@forEach
                        if (!it.isSelected) return@forEach
                        deleteSuccess.add(it)
                    }

                    // Passes the launcher so the view model can ask for deletion consent, and the
                    // outcome comes back through deleteLauncher.
                    viewModel.deleteImages(deleteLauncher, deleteSuccess)
                    confirmDialog?.dismiss()
                }?.show()
            }
        }
    }

    override fun initViews() {
        adapter = AlbumAdapter(this, imageList, object : ImageClickListener {
            override fun onItemChecked(imageItem: ImageItem?) {
                viewModel.selectImage(imageItem)
                findViewById<TextView>(ViewIds.tvNumber).text = adapter.selectedCount().toString()
                // The box shows ticked only when every item counted by the adapter is selected.
                findViewById<AppCompatCheckBox>(ViewIds.checkboxDeleteAll).isChecked =
                    adapter.selectedCount() == adapter.itemCount()
            }

            override fun onGroupClick(strGroupTime: String?, path: String?) {
                // Returns without doing anything if the permission check for the tapped path
                // fails.
                if (!PermissionChecker.check(this@AlbumActivity, path)) return

                // Shadows the field. It collects the paths of PNGs modified on the tapped day, in
                // slideshow order.
                val imageList = arrayListOf<String>()
                val imageFolder = File(
                    Environment.getExternalStorageDirectory(),
                    getString(R.string.image_path)
                )
                // Matches ".png" case-insensitively. listFiles returns null if the folder is
                // missing or unreadable.
                val listImage = imageFolder.listFiles(FilenameFilter { _, name -> name.lowercase().endsWith(".png") })
                // Sorts newest first, which sets the order of the slideshow.
                if (listImage != null && listImage.size > 1) ArrayUtils.sortWith(listImage, FileModifiedComparator())

                // The tapped group's date string must use this same pattern, or no photo matches
                // and the slideshow gets an empty list.
                var formatter = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

                // Photos taken on the clicked day, and the index of the clicked one among them
                val clickedPosition = listImage?.filter { eachPhoto ->
                    TextUtils.equals(
                        strGroupTime,
                        formatter.format(Date(eachPhoto.lastModified()))
                    )
                }?.mapIndexed { index, photo ->
                    val photoPath = photo.absolutePath
                    // Adding here as a side effect keeps each index equal to the photo's position
                    // in imageList. For example, if the tapped photo is the second of three that
                    // day, clickedPosition becomes 1, and it falls back to 0 when nothing matches.
                    imageList.add(photoPath)

                    index
                }?.filter {
                    path == imageList[it]
                }?.firstOrNull() ?: 0

                val intent = Intent(this@AlbumActivity, SlideShowActivity::class.java)
                intent.putExtra("KEY_POSITION", clickedPosition)
                intent.putStringArrayListExtra("KEY_IMAGE_LIST", imageList)
                slideShowLauncher.launch(intent)
            }
        }, object : AlbumAdapter.SelectionListener {
            // Reveals the delete bar and switches the adapter into selection mode.
            override fun onSelectionStarted(imageItem: ImageItem) {
                findViewById<ConstraintLayout>(ViewIds.clDelete).show()
                adapter.setSelectionMode(true)
            }
        })

        findViewById<RecyclerView>(ViewIds.rvLibrary).apply {
            // Headers and footers span the whole row, so each group starts on a fresh row. Plain
            // images take one cell, which gives 4 per row in portrait.
            layoutManager = GridLayoutManager(this@AlbumActivity, columnCount()).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = when {
                        // The span must equal the span count given to the layout manager, or
                        // header rows would share a line with images.
                        this@AlbumActivity.adapter.isHeader(position) -> columnCount()
                        this@AlbumActivity.adapter.isFooter(position) -> columnCount()
                        else -> 1
                    }
                }
            }
            adapter = this@AlbumActivity.adapter
        }
    }

    /**
     * Unchecking the select-all box here also fires its listener, which has nothing left to clear.
     */
    private fun resetSelection() {
        imageList.forEach {
            if (it !is ImageItem) return@forEach
            it.isSelected = false
        }
        findViewById<TextView>(ViewIds.tvNumber).text = 0.toString()
        findViewById<AppCompatCheckBox>(ViewIds.checkboxDeleteAll).isChecked = false
        findViewById<ConstraintLayout>(ViewIds.clDelete).hide()
        adapter.setSelectionMode(false)
    }

    private fun showSavePathDialog() {
        // Dismisses any dialog still open so that repeated taps do not stack dialogs.
        alertDialog?.dismiss()
        AlertDialog.Builder(this)
            .setTitle(R.string.save_path)
            .setMessage(getString(R.string.txt_current_path))
            .setPositiveButton(R.string.alert_dialog_ok, null)
            .create().also { alertDialog = it }.show()
    }

    private fun columnCount(): Int {
        // Uses the system display metrics, which measure the whole screen rather than this window.
        val width = Resources.getSystem().displayMetrics.widthPixels
        val height = Resources.getSystem().displayMetrics.heightPixels

        // Uses 4 columns when the screen is taller than it is wide, and 5 when it is wider or
        // square.
        return if (width < height) 4 else 5
    }

    override fun onDestroy() {
        // Closes any open dialogs before the activity is destroyed, so their windows do not
        // outlive it.
        alertDialog?.dismiss()
        confirmDialog?.cancel()
        super.onDestroy()
    }
}
