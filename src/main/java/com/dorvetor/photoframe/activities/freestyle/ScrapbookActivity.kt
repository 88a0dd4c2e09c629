/*
 * Builds an editable scrapbook: up to nine picked photos become movable photo stickers on a
 * canvas, set over a pattern or blurred background, and decorative and text stickers can be placed
 * over them. initViews waits for the first layout, then sends the incoming paths to loadImages.
 * Each load callback reports to onImagesProcessed, which waits until every path has answered, then
 * creates one StickerViewScrapbookEdit per bitmap in stickerViews and redraws. The slot index of a
 * photo sticker is also its index into photoList and into the current template's layouts, so
 * deletes and swaps must keep all three aligned. Edits act on currentView, and results from the
 * crop, text, picker and gallery screens come back through onActivityResult by request code.
 */
package com.dorvetor.photoframe.activities.freestyle

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdView
import com.norvetro.library.photoeditor.customview.CustomToolbar
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.activities.TextActivity
import com.dorvetor.photoframe.activities.collage.base.BaseActivityV2
import com.dorvetor.photoframe.activities.crop.CropActivity
import com.dorvetor.photoframe.activities.gif.MultiSelectorImageActivity
import com.dorvetor.photoframe.activities.share.ShareActivity as ShareActivityV2
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.customview.BottomView
import com.dorvetor.photoframe.customview.FilterItemLibViewV2
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView
import com.dorvetor.photoframe.customview.StickerViewEdit
import com.dorvetor.photoframe.customview.StickerViewScrapbookEdit
import com.dorvetor.photoframe.customview.collage.BlurLibView
import com.dorvetor.photoframe.customview.collage.SwapLibView
import unnamed.ItemMenuType as ItemScrapbookType
import unnamed.EditMenuType as ScrapbookType
import jp.co.cyberagent.android.gpuimage.GPUImage
import unnamed.FilterType
import com.midador.freestyle.view.TemplateScrapbookLibView
import com.midador.tattoo.view.TattooCategoryView
import com.midador.tattoo.view.TattooViewV2

import java.io.File

import unnamed.AdManager
import unnamed.OnSelectedBackgroundListener as BlurBackgroundListener
import unnamed.BlurBuilder
import unnamed.BlurItem as BlurPath
import unnamed.MessageEvent as BusEvent
import androidx.core.content.ContextCompat as ContextCompatHelper
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter as ContrastFilter
import unnamed.EditMenuItem as EditItem
import unnamed.OnSelectedEditItemListener as EditItemListener
import unnamed.FilterRepository as FilterFactory
import unnamed.FilterModel as FilterSelection
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter as GpuFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup as GpuFilterGroup
import unnamed.ImageLoader
import android.widget.Toast as MessageToast
import com.google.android.gms.ads.nativead.NativeAd
import unnamed.BannerAds
import unnamed.PhotoSettings
import unnamed.PatternItem
import unnamed.PatternListener as PatternSelectListener
import unnamed.PermissionHelper
import unnamed.SelectedItem as PhotoItem
import androidx.appcompat.app.AlertDialog as PopupDialog
import unnamed.RatingChecker
import unnamed.SaveBitmapTask
import unnamed.SelectedItem
import unnamed.StickerLayout
import unnamed.TattooModel
import unnamed.Template as TemplateResult
import androidx.core.graphics.drawable.toBitmap as drawableToBitmap

class ScrapbookActivity : BaseActivityV2() {
    /**
     * The sticker in edit mode, switched through setCurrentView and set to null when a sticker is
     * deleted. Photo-only actions check whether it is a StickerViewScrapbookEdit, and other
     * stickers get a toast or nothing.
     */
    private var currentView: StickerViewEdit? = null
    /**
     * Paths accepted into the scrapbook, in slot order. Its size is the photo count given to the
     * template library and limits how many more images the picker may return (9 - size).
     */
    private val photoList: MutableList<PhotoItem> = ArrayList()
    private var exitDialog: PopupDialog? = null
    private var adView: AdView? = null
    /**
     * Filled during one loadImages round with the paths whose load failed or gave a null bitmap.
     * It counts toward completion and tells addNewPaths which paths to drop.
     */
    private val selectedItems: MutableList<SelectedItem> = ArrayList()
    /**
     * Always nine slots, and null marks an empty one. Slot i holds the photo sticker whose
     * getIndex() is i, which applyTemplate uses to pick its layout.
     */
    private val stickerViews: MutableList<StickerViewScrapbookEdit?> = ArrayList()
    /**
     * Path of the last saved image, set in onSaved. onResume opens the share screen for it only
     * while sharePending is also true.
     */
    private var sharePath: String? = null
    private var sharePending = false
    private var adLoader: NativeAd? = null
    /**
     * Pixel size of flMain, read in a post after layoutScrapbook sets its params. Both stay 0
     * until that post has run, and mainHeight is passed to each sticker through setHeight.
     */
    private var mainWidth = 0f
    private var mainHeight = 0f

    private var saveTask: SaveBitmapTask? = null
    /**
     * Holds at most one dialog: showProgressDialog replaces it and dismissProgressDialog clears it
     * to null.
     */
    private var progressDialog: ProgressDialog? = null
    private var contrastValue = 0

    /**
     * Takes every photo sticker off flMain and adds it back in slot order, so higher slots draw
     * above lower ones and above any other sticker already on flMain. It then lays the canvas out
     * again, which reapplies the template to every photo sticker.
     */
    private fun redrawStickers() {
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Remove existing views
        for (v in stickerViews) {
            // An empty path check also skips null slots, since v?.getPath() is null for them and
            // TextUtils.isEmpty(null) is true.
            if (!TextUtils.isEmpty(v?.getPath())) {
                findViewById<FrameLayout>(R.id.flMain).removeView(v)
            }
        }

        for (v in stickerViews) {
            if (!TextUtils.isEmpty(v?.getPath())) {
                findViewById<FrameLayout>(R.id.flMain).addView(v, params)
            }
        }

        layoutScrapbook(false)
    }

    /**
     * Fills the nine slots first, because createScrapbookSticker writes with stickerViews[index]
     * and that needs the slot to exist. Then it sets up the first load and the banner.
     */
    override fun initViews() {
        repeat(9) {
            stickerViews.add(null)
        }

        // The starting paths must come in the intent, and the !! throws if the extra is missing.
        val selectionList = intent.getStringArrayListExtra("key_path_list")!!

        val tempList: MutableList<PhotoItem> = ArrayList()
        for (i in selectionList) {
            tempList.add(
                PhotoItem(
                    i, false
                )
            )
        }

        // Runs once, after the first layout, and then removes itself. The canvas params are set
        // before any photo starts loading. Sticker creation happens later still, after every load
        // has answered and a 200 ms delay has passed.
        findViewById<View>(R.id.flMain).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    layoutScrapbook(false)
                    findViewById<View>(R.id.flMain).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    loadImages(tempList, true)
                }
            })

        createExitDialog()

        // The banner goes into flAds, and the premium flag is passed to the loader.
        adView = BannerAds.loadBanner(this, findViewById<FrameLayout>(R.id.flAds), PhotoSettings.getInstance(this).isPremium())
    }

    override fun initListeners() {
        // A layout tapped in the strip places the photos as it gives.
        findViewById<TemplateScrapbookLibView>(R.id.templateScrapbookLibView)
            .setOnSelectedTemplateListener { applyTemplate(it) }

        // A tap on the empty canvas or on the root closes every panel and takes the sticker out of
        // edit mode.
        findViewById<View>(R.id.flMain).setOnClickListener { _: View? ->
            resetBottomPanels()
        }

        findViewById<View>(R.id.clRoot).setOnClickListener { _: View? ->
            resetBottomPanels()
        }


        // Done saves the scrapbook. Back goes through onBackPressed, so it closes the top panel
        // before it asks to exit.
        findViewById<CustomToolbar>(R.id.toolbar)
            .setOnActionToolbar(object : CustomToolbar.OnActionToolbarListener {
                override fun onDone() {
                    saveScrapbook()
                }

                override fun onBack() {
                    onBackPressed()
                }
            })

        findViewById<TattooViewV2>(R.id.tattooView)
            .setOnTattooViewListener(object : TattooViewV2.OnTattooViewListener {
                override fun onSelectedTattoo(tattooModel: TattooModel) {
                    addTattooSticker(tattooModel)
                }

                override fun onBack() {
                    showTattooCategory()
                }
            })

        findViewById<TattooCategoryView>(R.id.tattooCategoryView)
            .setOnTattooCategoryListener(object : TattooCategoryView.OnTattooCategoryListener {
                // The main bar becomes INVISIBLE rather than GONE, so it keeps its space while the
                // item list for the chosen category replaces the category list.
                override fun onSelectedCategory(tattooModel: TattooModel) {
                    findViewById<View>(R.id.bottomView).visibility =
                        View.INVISIBLE
                    findViewById<View>(R.id.tattooCategoryView).visibility =
                        View.GONE

                    findViewById<TattooViewV2>(R.id.tattooView)
                        .setTattooCategory(tattooModel)

                    findViewById<View>(R.id.tattooView).visibility =
                        View.VISIBLE
                }

                override fun onClose() {
                }
            })


        /**
         * Main bottom list
         */
        findViewById<BottomView>(R.id.bottomView).setOnSelectedEditItemListener(
            object : EditItemListener {
                // Each panel item toggles: if its panel is already open, a second tap closes it
                // and clears the selection. Otherwise the other main-bar panels close first, so
                // only one stays open.
                override fun onItemSelected(item: EditItem, position: Int) {
                    when (item.editType) {
                        ScrapbookType.LAYOUT -> {
                            if (findViewById<View>(R.id.templateScrapbookLibView).visibility == View.VISIBLE) {
                                hideLibPanels()
                                findViewById<BottomView>(R.id.bottomView)
                                    .clearSelection()
                            } else {
                                hideLibPanels()

                                findViewById<View>(R.id.templateScrapbookLibView)
                                    .visibility = View.VISIBLE

                                findViewById<BottomView>(R.id.bottomView)
                                    .setSelectedView(ScrapbookType.LAYOUT, true)
                            }
                        }

                        ScrapbookType.PATTERN -> {
                            if (findViewById<View>(R.id.patternLibView).visibility == View.VISIBLE) {
                                hideLibPanels()
                                findViewById<BottomView>(R.id.bottomView)
                                    .clearSelection()
                            } else {
                                hideLibPanels()

                                findViewById<View>(R.id.patternLibView).visibility =
                                    View.VISIBLE
                                findViewById<PatternLibView>(R.id.patternLibView)
                                    .notifyPatternChanged()
                                findViewById<BottomView>(R.id.bottomView)
                                    .setSelectedView(ScrapbookType.PATTERN, true)
                            }
                        }

                        ScrapbookType.BLUR -> {
                            if (findViewById<View>(R.id.blurLibView).visibility == View.VISIBLE) {
                                hideLibPanels()
                                findViewById<BottomView>(R.id.bottomView)
                                    .clearSelection()
                            } else {
                                hideLibPanels()

                                // If the pattern layer is the one showing, the blur panel is told
                                // removeCustomBlur before it opens.
                                if (findViewById<View>(R.id.imagePattern).visibility ==
                                    View.VISIBLE
                                ) {
                                    findViewById<BlurLibView>(R.id.blurLibView)
                                        .removeCustomBlur()
                                }

                                findViewById<View>(R.id.blurLibView).visibility =
                                    View.VISIBLE

                                findViewById<BottomView>(R.id.bottomView)
                                    .setSelectedView(ScrapbookType.BLUR, true)
                            }
                        }

                        ScrapbookType.STICKER -> {
                            if (findViewById<View>(R.id.tattooCategoryView).visibility == View.VISIBLE) {
                                hideLibPanels()
                                findViewById<BottomView>(R.id.bottomView)
                                    .clearSelection()
                            } else {
                                hideLibPanels()

                                findViewById<View>(R.id.tattooCategoryView).visibility =
                                    View.VISIBLE

                                findViewById<TattooCategoryView>(R.id.tattooCategoryView)
                                    .refresh()

                                findViewById<BottomView>(R.id.bottomView)
                                    .setSelectedView(ScrapbookType.STICKER, true)
                            }
                        }

                        ScrapbookType.TEXT -> {
                            hideLibPanels()

                            val text = Intent(this@ScrapbookActivity, TextActivity::class.java)
                            // Request 1998. onActivityResult decodes the image file named by the
                            // returned EXTRA_TEXT and adds it as a sticker.
                            startActivityForResult(text, 1998)
                        }

                        ScrapbookType.ADD_IMAGE -> {
                            hideLibPanels()

                            findViewById<BottomView>(R.id.bottomView).clearSelection()

                            // A scrapbook holds at most nine photos. For example, with 6 photos
                            // the picker gets MAX_SIZE 3; with 9 only the max-image toast shows.
                            if (9 - photoList.size > 0) {
                                val intent = Intent(
                                    this@ScrapbookActivity,
                                    MultiSelectorImageActivity::class.java
                                )
                                intent.putExtra("FROM_FREE_STYLE", true)
                                intent.putExtra("MAX_SIZE", 9 - photoList.size)
                                startActivityForResult(intent, 1997)
                            } else {
                                MessageToast.makeText(
                                    this@ScrapbookActivity,
                                    getString(R.string.msg_max_image),
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                        else -> {}
                    }
                }
            })

        /**
         * Sub bar list
         */
        findViewById<BottomView>(R.id.bottomItemView).setOnSelectedEditItemListener(
            object : EditItemListener {
                // Every sub-bar item first hides the swap panel, the category list and the
                // contrast bar, so each item opens at most one of these.
                override fun onItemSelected(item: EditItem, position: Int) {
                    findViewById<View>(R.id.swapLibView).visibility = View.GONE
                    findViewById<View>(R.id.tattooCategoryView).visibility =
                        View.GONE
                    findViewById<View>(R.id.seekBarContrast).visibility = View.GONE
                    when (item.itemType) {
                        ItemScrapbookType.CROP -> {
                            if (currentView is StickerViewScrapbookEdit) {
                                // The bitmap goes through the application singleton, not the
                                // intent. On result 2001 the cropped bitmap is read back from the
                                // same field.
                                MyApplication.getInstance().bitmap =
                                    (currentView as StickerViewScrapbookEdit).getBitmapResource()

                                val intent = Intent(this@ScrapbookActivity, CropActivity::class.java)
                                intent.putExtra("FROM_FREE_STYLE", true)
                                startActivityForResult(intent, 2001)
                            } else {
                                Toast.makeText(
                                    this@ScrapbookActivity,
                                    R.string.msg_function_does_not_support,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                        // Only photo stickers can be filtered. The filter panel replaces both
                        // bars, and the main bar is set INVISIBLE so it keeps its space.
                        ItemScrapbookType.FILTER -> {
                            if (currentView is StickerViewScrapbookEdit) {
                                findViewById<FilterItemLibViewV2>(R.id.filterItemLibView)
                                    .visibility = View.VISIBLE

                                findViewById<View>(R.id.bottomItemView).visibility =
                                    View.GONE

                                findViewById<View>(R.id.bottomView).visibility =
                                    View.INVISIBLE
                            } else {
                                Toast.makeText(
                                    this@ScrapbookActivity,
                                    R.string.msg_function_does_not_support,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }

                        ItemScrapbookType.ROTATE -> {
                            // Each tap turns the sticker a further 90 degrees, and the sticker's
                            // own state keeps the total.
                            currentView?.rotate(90F)
                        }

                        ItemScrapbookType.CONTRAST -> {
                            findViewById<View>(R.id.seekBarContrast).visibility = View.VISIBLE
                            findViewById<BottomView>(R.id.bottomItemView)
                                .setSelectedView(
                                    ItemScrapbookType.CONTRAST,
                                    true
                                )
                        }

                        ItemScrapbookType.FLIP -> {
                            currentView?.flipHorizontally()
                        }

                        ItemScrapbookType.RESET -> {
                            // 50 is the neutral contrast point: setContrastProgress(50) turns the
                            // sticker's contrast flag off. Setting progress from code does not
                            // call the seek bar listener, so the value is applied by hand below.
                            findViewById<SeekBar>(R.id.seekBarContrast).progress = 50
                            if (currentView is StickerViewScrapbookEdit) {
                                (currentView as StickerViewScrapbookEdit).setFilterType(
                                    FilterType.NONE
                                )
                                (currentView as StickerViewScrapbookEdit).setProgress(0)
                                (currentView as StickerViewScrapbookEdit).setBitmapCrop(null)
                            }

                            setContrastProgress(findViewById<SeekBar>(R.id.seekBarContrast).progress)
                            // resetState runs before and after the filter library gets the
                            // sticker's crop bitmap again.
                            currentView?.resetState()
                            findViewById<FilterItemLibViewV2>(R.id.filterItemLibView)
                                .resetFilterViews()
                            if (currentView is StickerViewScrapbookEdit) {
                                findViewById<FilterItemLibViewV2>(R.id.filterItemLibView)
                                    .updateSourceBitmap(
                                        (currentView as StickerViewScrapbookEdit).getBitmapCrop()
                                    )
                            }
                            currentView?.resetState()
                        }

                        ItemScrapbookType.SWAP -> {
                            // Shows the source choices for swapping the current photo; each one
                            // returns under its own request code.
                            findViewById<View>(R.id.swapLibView).visibility = View.VISIBLE
                            findViewById<BottomView>(R.id.bottomItemView)
                                .setSelectedView(
                                    ItemScrapbookType.SWAP,
                                    true
                                )
                        }

                        else -> {}
                    }
                }
            })

        findViewById<FilterItemLibViewV2>(R.id.filterItemLibView)
            .setOnSelectedFilterListener(object :
                FilterItemLibViewV2.FilterSelectedListener {
                // Acts only on a photo sticker with a non-null output. If that sticker has
                // contrast on, only the filter choice is stored, and applyGpuFilter renders the
                // filter and contrast again from the crop bitmap, so outputBitmap is not shown.
                // Otherwise outputBitmap is shown as is, and the choice is stored so
                // syncFilterLibrary can show it again.
                override fun onFilterApplied(outputBitmap: Bitmap?, selection: FilterSelection?) {
                    if (outputBitmap != null && currentView is StickerViewScrapbookEdit) {
                        if ((currentView as StickerViewScrapbookEdit).isContrast()) {
                            if (selection != null) {
                                (currentView as StickerViewScrapbookEdit).setFilterType(
                                    selection.filterType
                                )
                                (currentView as StickerViewScrapbookEdit).setProgress(
                                    selection.progress
                                )
                            }

                            applyGpuFilter()
                        } else {
                            currentView?.setBitmap(
                                outputBitmap,
                                false
                            )

                            if (selection != null) {
                                (currentView as StickerViewScrapbookEdit).setFilterType(
                                    selection.filterType
                                )
                                (currentView as StickerViewScrapbookEdit).setProgress(
                                    selection.progress
                                )
                            }
                        }
                    }
                }

                // Applying only closes the filter panel; the bitmap was set already in
                // onFilterApplied.
                override fun onApplyClicked() {
                    resetFilterPanels()
                }
            })

        findViewById<SwapLibView>(R.id.swapLibView)
            .setOnSelectedImageSwapListener(object : SwapLibView.SwapSelectionListener {
                override fun onAlbumSelected() {
                    // Request code 2000 first asks for the photo permission. Once it is granted,
                    // onRequestPermissionsResult opens the picker under the same code, and
                    // onActivityResult swaps the current photo.
                    PermissionHelper.requestPermission(
                        this@ScrapbookActivity,
                        2000
                    )
                }

                override fun onGooglePhotosSelected() {
                    // The pick is limited to one photos app package. If nothing resolves the
                    // intent, nothing opens and no message shows.
                    val intent = Intent()
                    intent.setAction(Intent.ACTION_PICK)
                    intent.setType("image/*")

                    intent.setPackage("com.google.android.apps.photos")
                    try {
                        if (intent.resolveActivity(packageManager) != null) {
                            startActivityForResult(intent, 1992)
                        }
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                }
            })

        findViewById<SeekBar>(R.id.seekBarContrast).setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user count. The RESET branch sets progress in code and applies
                // it itself.
                if (!fromUser) {
                    return
                }
                // The new value is stored on the sticker first, because applyGpuFilter reads the
                // contrast flag and progress back from it.
                setContrastProgress(progress)
                applyGpuFilter()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        findViewById<BlurLibView>(R.id.blurLibView)
            .setOnSelectedBackgroundListener(object :
                BlurBackgroundListener {
                override fun onCancel() {
                    hideLibPanels()
                    findViewById<BottomView>(R.id.bottomView).clearSelection()
                }

                override fun onOpenGallery() {
                    // Request code 13 goes through the same permission and picker path as the swap
                    // album, and its result lands in the blur branch of onActivityResult.
                    PermissionHelper.requestPermission(
                        this@ScrapbookActivity,
                        13
                    )
                }

                override fun onConfirm() {
                    // Blur and pattern are alternative backgrounds, so confirming a blur clears
                    // the pattern selection.
                    closeBlurPanel()
                    findViewById<PatternLibView>(R.id.patternLibView)
                        .resetSelection()
                }

                override fun onBlurRemoved() {
                    // imageBelow is the blur layer and imagePattern the pattern layer. Every
                    // listener here leaves one of the two visible and hides the other.
                    findViewById<View>(R.id.imageBelow).visibility = View.GONE
                    findViewById<View>(R.id.imagePattern).visibility = View.VISIBLE
                    hideLibPanels()
                    findViewById<BottomView>(R.id.bottomView).clearSelection()
                }

                override fun onBlurSelected(path: String, radius: Int) {
                    findViewById<View>(R.id.imageBelow).visibility = View.VISIBLE
                    findViewById<View>(R.id.imagePattern).visibility = View.GONE
                    ImageLoader.loadBlur(
                        this@ScrapbookActivity,
                        path,
                        object : ImageLoader.ImageLoadCallback {
                            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                                val builder = BlurBuilder.with(this@ScrapbookActivity)
                                // The blur is built with a size limit of 800 and the chosen
                                // radius. A null bitmap returns before anything is drawn, so the
                                // layer keeps its old content.
                                builder.maxSize(800f)
                                builder.radius(radius)
                                builder.into(
                                    bitmap ?: return,
                                    findViewById<AppCompatImageView>(R.id.imageBelow)
                                )
                            }

                            override fun onFailed(pathFailed: String) {
                                // A failed load leaves a white blur layer and shows the
                                // photo-problem toast.
                                findViewById<AppCompatImageView>(R.id.imageBelow)
                                    .setBackgroundColor(
                                        Color.WHITE
                                    )
                                Toast.makeText(
                                    this@ScrapbookActivity,
                                    R.string.msg_photo_has_problem,
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        })
                }
            })

        findViewById<PatternLibView>(R.id.patternLibView)
            .onSelectedPatternListener = (object : PatternSelectListener {
                override fun onPatternSelected(item: PatternItem, animate: Boolean) {
                    findViewById<View>(R.id.imageBelow).visibility = View.GONE
                    findViewById<View>(R.id.imagePattern).visibility = View.VISIBLE
                    // An item without a color is a picture (a texture or a downloaded
                    // background), drawn from its file.
                    if (item.color == null) {
                        findViewById<AppCompatImageView>(R.id.imagePattern)
                            .setBackgroundPicture(item.filePath)
                    } else {
                        findViewById<AppCompatImageView>(R.id.imagePattern)
                            .setBackgroundColor(
                                Color.parseColor(item.color)
                            )
                    }
                    // After a pattern is picked, the blur panel is put in remove mode.
                    // onActivityResult reads that flag when a gallery image comes back.
                    findViewById<BlurLibView>(R.id.blurLibView).enterRemoveMode()
                }

                override fun onSubPatternSelected(pattern: PatternItem, animate: Boolean) {
                    // A sub-pattern is shown in the same way as a top-level pattern.
                    onPatternSelected(pattern, animate)
                }

                // The panel's back closes it, as a second tap on its menu item does.
                override fun onBack() {
                    hideLibPanels()
                    findViewById<BottomView>(R.id.bottomView).clearSelection()
                }

                override fun onOpenBlurBackground() {
                }

                override fun onOpenShop() {
                }

                override fun onPatternPicked(patternItem: PatternItem) {
                }

                override fun onVisibleChanged(animate: Boolean) {
                }
            })
    }


    /**
     * Shows a background picture (an asset texture or a downloaded file) behind the photos; no
     * picture, as the default background has, or one that fails to load leaves it white.
     */
    private fun View.setBackgroundPicture(path: String?) {
        // White goes on first, so the layer is white while the picture loads and stays white if it
        // fails.
        setBackgroundColor(Color.WHITE)
        if (path == null) {
            return
        }
        // The index argument is -1 because this load stands for no slot; only the plain onSuccess
        // callback is used.
        ImageLoader.load(this@ScrapbookActivity, path, -1, object : ImageLoader.ImageLoadCallback {
            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                if (bitmap != null) {
                    // The picture replaces the white color as the view's background drawable.
                    background = BitmapDrawable(resources, bitmap)
                }
            }

            override fun onFailed(pathFailed: String) {
            }
        })
    }

    /**
     * Adds a decorative sticker over the photos as a plain StickerViewEdit. It never enters
     * stickerViews, so templates, redrawStickers and the photo-only sub-bar actions leave it
     * alone. resId 0 means the image is loaded from a path in the background with a spinner; any
     * other value is drawn from a resource right away.
     */
    private fun addTattooSticker(tattooModel: TattooModel) {
        try {
            if (tattooModel.resId == 0) {
                showProgressBar()
                ImageLoader.load(
                    this@ScrapbookActivity,
                    tattooModel.path,
                    -1,
                    object : ImageLoader.ImageLoadCallback {
                        override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                            // The view work goes through runOnUiThread, so it runs on the main
                            // thread whichever thread the loader calls back on. The spinner hides
                            // first, so a null bitmap still ends the loading state.
                            runOnUiThread {
                                hideProgressBar()
                                if (bitmap == null) {
                                    return@runOnUiThread
                                }
                                try {
                                    val stickerView = StickerViewEdit(this@ScrapbookActivity)
                                    stickerView.setHeight(mainHeight)
                                    stickerView.setBitmap(bitmap)
                                    val params = RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                    )
                                    findViewById<FrameLayout>(R.id.flMain)
                                        .addView(stickerView, params)

                                    // The new sticker takes edit mode from the previous one.
                                    setCurrentView(stickerView)

                                    stickerView.setOperationListener(object :
                                        StickerViewEdit.StickerOperationListener {
                                        // Deleting removes the view and clears currentView, and
                                        // hides the sub bar because there is no selection left for
                                        // it to act on.
                                        override fun onDelete() {
                                            findViewById<FrameLayout>(R.id.flMain)
                                                .removeView(stickerView)
                                            currentView =
                                                null
                                            findViewById<BottomView>(R.id.bottomItemView).visibility =
                                                View.GONE
                                        }

                                        override fun onStickerTouched(stickerViewEdit: StickerViewEdit) {
                                            // Touching a decorative sticker selects it and brings
                                            // it to the top. It shows the main bar rather than the
                                            // photo sub bar and closes every open panel.
                                            setCurrentView(stickerViewEdit)
                                            stickerViewEdit.setHeight(mainHeight)
                                            stickerViewEdit.bringToFront()
                                            findViewById<BottomView>(R.id.bottomView)
                                                .visibility =
                                                View.VISIBLE
                                            findViewById<BottomView>(R.id.bottomItemView).visibility =
                                                View.GONE
                                            hideAllPanels()
                                        }
                                    })

                                } catch (e: Exception) {
                                    runOnUiThread {
                                        Toast.makeText(
                                            this@ScrapbookActivity,
                                            R.string.msg_photo_has_problem,
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }

                        override fun onFailed(pathFailed: String) {
                            runOnUiThread {
                                hideProgressBar()
                                Toast.makeText(
                                    this@ScrapbookActivity,
                                    R.string.msg_photo_has_problem,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    })
            } else {
                // A resource-backed image is turned into a bitmap synchronously on the calling
                // thread, with no spinner.
                val bm = ContextCompatHelper.getDrawable(this@ScrapbookActivity, tattooModel.resId)?.drawableToBitmap()

                val stickerView = StickerViewEdit(this@ScrapbookActivity)
                stickerView.setHeight(mainHeight)
                stickerView.setBitmap(bm)
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                findViewById<FrameLayout>(R.id.flMain).addView(stickerView, params)
                setCurrentView(stickerView)
                stickerView.setOperationListener(object : StickerViewEdit.StickerOperationListener {
                    override fun onDelete() {
                        findViewById<FrameLayout>(R.id.flMain).removeView(stickerView)
                        currentView = null
                    }

                    override fun onStickerTouched(stickerViewEdit: StickerViewEdit) {
                        setCurrentView(stickerViewEdit)
                        stickerViewEdit.setHeight(mainHeight)
                        stickerViewEdit.bringToFront()
                        findViewById<BottomView>(R.id.bottomView).visibility =
                            View.VISIBLE
                        findViewById<BottomView>(R.id.bottomItemView).visibility =
                            View.GONE
                        hideAllPanels()
                    }
                })
            }
        } catch (e: Exception) {
            // Any exception while the sticker is built is printed only; the user sees no message
            // on this path.
            e.printStackTrace()
        }
    }

    /**
     * Builds the photo sticker for one slot, stores it at stickerViews[index], makes it current
     * and wires its delete and touch handling. It then feeds its crop to the filter library and
     * fits it to the current template's layout for that index. It returns null only for a null
     * bitmap, and then the slot is untouched. An exception after the slot was written is printed,
     * and the sticker is still returned.
     */
    private fun createScrapbookSticker(
        bm: Bitmap?,
        index: Int, path: String?,
    ): StickerViewScrapbookEdit? {
        val stickerView = StickerViewScrapbookEdit(this)
        if (bm == null) {
            return null
        }

        try {
            stickerView.setHeight(mainHeight)
            stickerView.setPath(path)
            stickerView.setBitmapResource(bm)
            stickerView.setIndex(index)

            // This overwrites whatever the slot held. A swap caller removes the old view from
            // flMain itself.
            stickerViews[index] = stickerView
            setCurrentView(stickerView)

            stickerView.setOperationListener(object : StickerViewEdit.StickerOperationListener {
                override fun onDelete() {
                    // Deletion keeps slots, indices and photoList aligned. For example, with slots
                    // [A,B,C,null…] deleting B (index 1) removes photoList[1] and renumbers C from
                    // 2 to 1, which gives [A,C,null…] before the padding null below.
                    currentView = null
                    val indexDelete = stickerViews.indexOf(stickerView)
                    photoList.removeAt(indexDelete)
                    val newViews: MutableList<StickerViewScrapbookEdit?> = ArrayList()
                    for ((i, v) in stickerViews.withIndex()) {
                        if (i != indexDelete) {
                            if (i > indexDelete) {
                                if (v != null) {
                                    v.setIndex(v.getIndex() - 1)
                                }
                            }
                            newViews.add(v)
                        }
                    }

                    // Keep the list at nine slots
                    newViews.add(null)

                    stickerViews.clear()
                    stickerViews.addAll(newViews)

                    findViewById<FrameLayout>(R.id.flMain).removeView(stickerView)

                    // The bars switch after 100 ms on the handler of the thread that runs
                    // onDelete: the main bar shows and the sub bar hides.
                    Handler().postDelayed({
                        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
                        findViewById<BottomView>(R.id.bottomItemView).visibility = View.GONE
                    }, 100)
                }

                override fun onStickerTouched(stickerViewEdit: StickerViewEdit) {
                    // Touching a photo sticker shows the sub bar of photo actions. The filter
                    // library gets this sticker's crop only if needsUpdate reports it is showing a
                    // different one.
                    setCurrentView(stickerViewEdit)
                    stickerViewEdit.setHeight(mainHeight)
                    stickerViewEdit.bringToFront()

                    findViewById<BottomView>(R.id.bottomItemView).visibility =
                        View.VISIBLE
                    if (currentView is StickerViewScrapbookEdit) {
                        if (findViewById<FilterItemLibViewV2>(R.id.filterItemLibView)
                                .needsUpdate(currentView as StickerViewScrapbookEdit)
                        ) {
                            findViewById<FilterItemLibViewV2>(R.id.filterItemLibView).setResultBitmap(
                                (currentView as StickerViewScrapbookEdit).getBitmapCrop(),
                                (currentView as StickerViewScrapbookEdit).getIndex()
                            )
                            syncFilterLibrary()
                        }
                    }
                    hideAllPanels()
                }
            })

            if (currentView is StickerViewScrapbookEdit) {
                // The new sticker's crop and index go to the filter library at once, so the filter
                // panel previews it.
                findViewById<FilterItemLibViewV2>(R.id.filterItemLibView).setResultBitmap(
                    (currentView as StickerViewScrapbookEdit).getBitmapCrop(),
                    (currentView as StickerViewScrapbookEdit).getIndex()
                )
            }
            syncFilterLibrary()

            // The current template is asked for its layouts, and the one at this slot's index
            // sizes the photo. An index beyond the template's layouts throws, and the catch below
            // prints it.
            val result =
                findViewById<TemplateScrapbookLibView>(R.id.templateScrapbookLibView).pickTemplate(
                    true
                )
            if (result != null) {
                stickerView.setBitmap(bm, result.layouts()[index] as StickerLayout)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // currentView is now this sticker, so the new photo ends up current but not in edit mode.
        currentView?.setInEdit(false)
        return stickerView
    }

    /**
     * Loads every path at once, passing i as the index, and shows a progress dialog whose maximum
     * is the number of paths. isLoad is true for the first load from initViews and false for later
     * additions. Callbacks may arrive in any order, and each result is written by position, so the
     * final order follows the input list and not the order of arrival.
     */
    private fun loadImages(selectedPaths: MutableList<PhotoItem>, isLoad: Boolean) {
        val size = selectedPaths.size
        showProgressDialog(size, 0)

        if (isLoad) {
            contrastValue = 0
        }

        var loadedCount = 0
        // Each round starts with an empty failure list, because the completion check compares this
        // round's counts with size.
        selectedItems.clear()
        val newBitmaps: MutableList<Bitmap?> =
            ArrayList(size)
        for (i in 0 until size) {
            newBitmaps.add(null)
        }
        // Every slot starts with an empty path. onImagesProcessed drops the ones still empty,
        // which are exactly the failed loads.
        val blurPaths: MutableList<BlurPath> =
            ArrayList(size)
        for (i in 0 until size) {
            blurPaths.add(BlurPath(""))
        }

        for (i in 0 until size) {
            // Called before any callback, so the bar shows 0 of size, or the current count if a
            // callback has already run.
            updateProgress(loadedCount + selectedItems.size)
            ImageLoader.load(
                this@ScrapbookActivity,
                selectedPaths[i].path(),
                i,
                object : ImageLoader.ImageLoadCallback {
                    override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                    }

                    override fun onSuccessAt(bitmap: Bitmap?, pathSuccess: String, index: Int) {
                        runOnUiThread {
                            // A null bitmap counts as a failure, just like onFailed. Its path goes
                            // into selectedItems so addNewPaths can drop it later.
                            if (bitmap != null) {
                                loadedCount++
                                newBitmaps[i] = bitmap
                                blurPaths[i] = BlurPath(selectedPaths[i].path())
                            } else {
                                selectedItems.add(SelectedItem(selectedPaths[i].path(), false))
                            }
                            updateProgress(loadedCount + selectedItems.size)
                            onImagesProcessed(loadedCount, size, isLoad, blurPaths, newBitmaps, selectedPaths)
                        }
                    }

                    override fun onFailed(pathFailed: String) {
                        runOnUiThread {
                            // A failed path is recorded and counted, so a failure still moves the
                            // round toward completion.
                            selectedItems.add(SelectedItem(selectedPaths[i].path(), false))
                            updateProgress(loadedCount + selectedItems.size)
                            onImagesProcessed(loadedCount, size, isLoad, blurPaths, newBitmaps, selectedPaths)
                        }
                    }
                })
        }
    }

    /**
     * Runs after each callback but acts only once every path has answered. For example, with size
     * 4, three loads (selectedsSize 3) and one failure give 3 + 1 = 4 and it proceeds; all earlier
     * calls return here. It then updates the blur sources, records the accepted paths and creates
     * one sticker per bitmap.
     */
    private fun onImagesProcessed(
        selectedsSize: Int,
        size: Int,
        isLoad: Boolean,
        blurPaths: MutableList<BlurPath>,
        newBitmaps: MutableList<Bitmap?>,
        selectedPaths: MutableList<PhotoItem>,
    ) {
        if (selectedsSize + selectedItems.size != size) {
            return
        }

        // One toast covers all failures of the round, however many there were.
        if (selectedItems.size > 0) {
            Toast.makeText(this@ScrapbookActivity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT)
                .show()
        }
        dismissProgressDialog()

        // Remove null bitmap and empty blur paths
        val bitmapsToUse = newBitmaps.toMutableList()
        // Walking backwards lets removeAt drop the null bitmaps without shifting entries that are
        // not checked yet, and the order of what remains is kept.
        for (i in bitmapsToUse.indices.reversed()) {
            val b = bitmapsToUse[i]
            if (b == null) {
                bitmapsToUse.removeAt(i)
            }
        }
        val blurPathsToUse = blurPaths.toMutableList()
        for (i in blurPathsToUse.indices.reversed()) {
            val b = blurPathsToUse[i]
            if (TextUtils.isEmpty(b.path)) {
                blurPathsToUse.removeAt(i)
            }
        }

        // The first load replaces the blur panel's sources, and later additions append their
        // photos to them.
        if (isLoad) {
            findViewById<BlurLibView>(R.id.blurLibView).setBlurImagePath(blurPathsToUse)
        } else {
            findViewById<BlurLibView>(R.id.blurLibView).appendBlurItems(blurPathsToUse)
        }

        // New stickers take the slots after the existing photos. For example, with 2 photos kept
        // and 3 new bitmaps, the new stickers get slots 2, 3 and 4.
        var index = photoList.size // Might be 0
        var selectedPathIndex = 0
        // addNewPaths takes the failed paths out of selectedPaths, so by position selectedPaths
        // now matches bitmapsToUse and each bitmap is paired with its own path below.
        addNewPaths(selectedPaths)

        // Sticker creation waits 200 ms. redrawStickers then re-lays out the canvas, which tells
        // the template library the new photo count and fits every sticker.
        Handler().postDelayed({
            for (newBitmap in bitmapsToUse) {
                createScrapbookSticker(
                    newBitmap,
                    index++,
                    selectedPaths[selectedPathIndex++].path()
                )
            }

            redrawStickers()
        }, 200L)
    }


    /**
     * At most one sticker is in edit mode: the old one leaves it before the new one enters.
     */
    private fun setCurrentView(stickerViewEdit: StickerViewEdit) {
        currentView?.setInEdit(false)
        currentView = stickerViewEdit
        stickerViewEdit.setInEdit(true)
    }

    /**
     * Clears the selection on both bars and hides every panel, but leaves the bars themselves
     * visible or hidden as they were.
     */
    private fun hideAllPanels() {
        findViewById<BottomView>(R.id.bottomItemView).clearSelection()
        findViewById<BottomView>(R.id.bottomView).clearSelection()
        findViewById<View>(R.id.tattooView).visibility = View.GONE
        findViewById<FilterItemLibViewV2>(R.id.filterItemLibView).visibility = View.GONE
        if (findViewById<View>(R.id.blurLibView).visibility == View.VISIBLE) {
            findViewById<View>(R.id.blurLibView).visibility = View.GONE
        }
        findViewById<View>(R.id.templateScrapbookLibView).visibility = View.GONE
        findViewById<View>(R.id.patternLibView).visibility = View.GONE
        findViewById<View>(R.id.blurLibView).visibility = View.GONE
        findViewById<View>(R.id.swapLibView).visibility = View.GONE
        findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
        findViewById<View>(R.id.seekBarContrast).visibility = View.GONE
    }

    /**
     * Hides the side panels but not the layout, pattern or filter panels, and does not touch the
     * bars.
     */
    private fun hideBlurAndTattooPanels() {
        findViewById<View>(R.id.blurLibView).visibility = View.GONE
        findViewById<View>(R.id.tattooView).visibility = View.GONE
        findViewById<View>(R.id.swapLibView).visibility = View.GONE
        findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
        findViewById<View>(R.id.seekBarContrast).visibility = View.GONE
    }

    private fun resetEditState() {
        findViewById<BottomView>(R.id.bottomView).clearSelection()
        currentView?.setInEdit(false)
    }

    /**
     * Same as hideAllPanels. Used where a text sticker is added or touched.
     */
    private fun resetPanels() {
        hideAllPanels()
    }

    /**
     * Hides only the four panels opened from the main bar; the filter panel, swap panel, contrast
     * bar and item list stay as they are.
     */
    private fun hideLibPanels() {
        findViewById<View>(R.id.templateScrapbookLibView).visibility = View.GONE
        findViewById<View>(R.id.patternLibView).visibility = View.GONE
        findViewById<View>(R.id.blurLibView).visibility = View.GONE
        findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
    }

    /**
     * Closes the blur panel, brings back the main bar and takes the sticker out of edit mode. The
     * panel's own selection is cancelled last.
     */
    private fun closeBlurPanel() {
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        findViewById<BottomView>(R.id.bottomView).clearSelection()
        findViewById<BlurLibView>(R.id.blurLibView).visibility = View.GONE
        hideBlurAndTattooPanels()
        resetEditState()
        findViewById<BlurLibView>(R.id.blurLibView).cancelSelection()
    }

    /**
     * Goes back from an item list to the category list. The main bar is shown again with STICKER
     * marked as selected, and the category list is refreshed.
     */
    private fun showTattooCategory() {
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        findViewById<TattooViewV2>(R.id.tattooView).visibility = View.GONE
        currentView?.setInEdit(false)
        hideBlurAndTattooPanels()
        resetEditState()

        findViewById<BottomView>(R.id.bottomView).setSelectedView(
            ScrapbookType.STICKER, true
        )
        findViewById<View>(R.id.tattooCategoryView).visibility =
            View.VISIBLE
        findViewById<TattooCategoryView>(R.id.tattooCategoryView).refresh()
    }

    /**
     * Sets the canvas margins and ratio, then, after layout, reads the canvas size, tells the
     * template library the photo count and size, and reapplies the current template. isTemplate
     * true makes a square canvas with a bottom margin; false gives small top and bottom margins
     * and sets the dimension ratio to the string "-1".
     */
    private fun layoutScrapbook(isTemplate: Boolean) {
        val defaultOffset = resources.getDimensionPixelOffset(R.dimen.size_20dp)
        val wTemplate = resources.getDimensionPixelOffset(R.dimen.size_90dp)
        val params =
            findViewById<View>(R.id.flScrapbook).layoutParams as ConstraintLayout.LayoutParams
        if (isTemplate) {
            // Space left below a square canvas once the bottom bar, toolbar and canvas width are
            // taken from the root height. For example, with root 2000, bottom bar 300, toolbar 150
            // and width 1080, 470 is left; if that is more than wTemplate, the margin is
            // wTemplate.
            val emptyTemplateWidth =
                findViewById<View>(R.id.clRoot).height - findViewById<View>(R.id.bottomView).height - findViewById<View>(
                    R.id.toolbar
                ).height - findViewById<View>(R.id.flScrapbook).width
            var margin = wTemplate
            if (emptyTemplateWidth <= wTemplate) {
                // If the space left is no more than wTemplate, the bottom margin is that space
                // minus defaultOffset. For example, 200 left and a 40 offset give a margin of 160.
                margin = findViewById<View>(R.id.clRoot).height - findViewById<View>(R.id.bottomView).height - findViewById<View>(
                    R.id.toolbar
                ).height - findViewById<View>(R.id.flScrapbook).width - defaultOffset
            }

            params.topMargin = 0
            params.leftMargin = 0
            params.rightMargin = 0
            params.bottomMargin = margin
            findViewById<View>(R.id.flScrapbook).layoutParams = params
            (findViewById<View>(R.id.flScrapbook).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                "1:1"
        } else {
            params.topMargin = defaultOffset / 2
            params.leftMargin = 0
            params.rightMargin = 0
            params.bottomMargin = defaultOffset / 2
            findViewById<View>(R.id.flScrapbook).layoutParams = params
            (findViewById<View>(R.id.flScrapbook).layoutParams as ConstraintLayout.LayoutParams).dimensionRatio =
                "-1"
        }

        // The post runs after the new params are applied, so width and height are read from the
        // new layout. Every call re-fits all photo stickers to the picked template.
        findViewById<View>(R.id.flMain).post {
            mainWidth = findViewById<View>(R.id.flMain).width.toFloat()
            mainHeight = findViewById<View>(R.id.flMain).height.toFloat()
            findViewById<TemplateScrapbookLibView>(R.id.templateScrapbookLibView).setNumberImage(
                photoList.size,
                mainWidth.toInt(),
                mainHeight.toInt()
            )
            val result =
                findViewById<TemplateScrapbookLibView>(R.id.templateScrapbookLibView).pickTemplate(
                    true
                )
            applyTemplate(result)
        }
    }

    /**
     * Flattens the canvas and saves it, then opens the share screen with the saved path. It needs
     * at least one photo sticker, or it shows the save-error toast. Without the storage permission
     * the method ends with no save and no message.
     */
    private fun saveScrapbook() {
        currentView?.setInEdit(false)
        // An open blur panel is confirmed before capture, so the chosen blur is what gets saved.
        if (findViewById<View>(R.id.blurLibView).visibility == View.VISIBLE) {
            findViewById<BlurLibView>(R.id.blurLibView).confirmSelection()
        }
        hideAllPanels()
        findViewById<BottomView>(R.id.bottomItemView).visibility = View.GONE
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        if (stickerViews.any { it != null }) {
            sharePath = null

            if (PermissionHelper.hasPermission(this)) {
                // The canvas is drawn twice: one bitmap goes to the application singleton, a
                // second is passed to the save task.
                MyApplication.getInstance().bitmap = captureScrapbookBitmap()
                saveTask =
                    SaveBitmapTask(this, captureScrapbookBitmap(), object : SaveBitmapTask.SaveResultListener {
                        override fun onSaved(path: String) {
                            sharePath = path
                            val shareValue = sharePath
                            if (shareValue != null) {
                                // sharePending is true only when no rating prompt is due. It is
                                // cleared once the share screen opens here.
                                sharePending = !RatingChecker.shouldShowRating(this@ScrapbookActivity)
                                val intent = Intent(this@ScrapbookActivity, ShareActivityV2::class.java)
                                intent.putExtra("EXTRA_PATH", shareValue)
                                startActivity(intent)
                                // sharePending is passed on as the interstitial flag and then
                                // cleared. In this branch onResume therefore finds it false.
                                AdManager.getInstance().showInterstitial({}, sharePending)
                                sharePending = false
                            }
                        }
                    })

                saveTask?.execute()
            }
        } else {
            Toast.makeText(this@ScrapbookActivity, R.string.msg_save_error, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Draws the canvas view and all its children into a new ARGB_8888 bitmap of its current size.
     * Bitmap.createBitmap throws if the width or height is 0, as before the first layout.
     */
    private fun captureScrapbookBitmap(): Bitmap {
        val out = Bitmap.createBitmap(
            findViewById<View>(R.id.flScrapbook).width,
            findViewById<View>(R.id.flScrapbook).height, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(out)
        findViewById<View>(R.id.flScrapbook).draw(canvas)
        return out
    }


    /**
     * Removes from pathStrings each path that has an equal entry in selectedItems, then appends
     * the rest to photoList. The matched flags pair each failure with only one path. For example,
     * paths [a,b,a] with failures [a] drop only the first a, so photoList gains b and a.
     */
    private fun addNewPaths(pathStrings: MutableList<PhotoItem>) {
        for (s in pathStrings) {
            for (j in selectedItems) {
                if (!s.isMatched() && !j.isMatched()) {
                    if (TextUtils.equals(s.path(), j.path())) {
                        s.setMatched(true)
                        j.setMatched(true)
                    }
                }
            }
        }
        // The iterator allows removal during traversal and changes the caller's list in place;
        // onImagesProcessed relies on that.
        val itr = pathStrings.iterator()
        while (itr.hasNext()) {
            val s = itr.next()
            if (s.isMatched()) {
                itr.remove()
            }
        }
        for (s in pathStrings) {
            if (!s.isMatched()) {
                photoList.add(s)
            }
        }
    }

    /**
     * A null template changes nothing. Otherwise each photo sticker is re-set with its current
     * bitmap and the layout at its slot index.
     */
    private fun applyTemplate(result: TemplateResult?) {
        for (sticker in stickerViews) {
            if (result != null && sticker != null) {
                val layout = result.layouts()[sticker.getIndex()]
                sticker.setBitmap(sticker.getBitmap(), layout as StickerLayout)
            }
        }
    }

    /**
     * Closes every panel and the sub bar. The main bar is shown again only when the item list is
     * not open, because that list uses the bar's space.
     */
    private fun resetBottomPanels() {
        findViewById<BottomView>(R.id.bottomItemView).clearSelection()
        findViewById<View>(R.id.filterItemLibView).visibility = View.GONE
        if (findViewById<View>(R.id.tattooView).visibility != View.VISIBLE) {
            findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
            findViewById<BottomView>(R.id.bottomView).clearSelection()
        }
        findViewById<View>(R.id.templateScrapbookLibView).visibility = View.GONE
        findViewById<View>(R.id.patternLibView).visibility = View.GONE
        findViewById<View>(R.id.blurLibView).visibility = View.GONE
        findViewById<View>(R.id.filterItemLibView).visibility = View.GONE
        findViewById<View>(R.id.bottomItemView).visibility = View.GONE
        findViewById<View>(R.id.swapLibView).visibility = View.GONE
        findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
        findViewById<View>(R.id.seekBarContrast).visibility = View.GONE
        currentView?.setInEdit(false)
    }

    /**
     * Closes the filter panel and swaps the sub bar back for the main bar.
     */
    private fun resetFilterPanels() {
        findViewById<View>(R.id.filterItemLibView).visibility = View.GONE
        findViewById<BottomView>(R.id.bottomView).visibility = View.VISIBLE
        findViewById<BottomView>(R.id.bottomItemView).visibility = View.GONE
        currentView?.setInEdit(false)
    }

    // Replaces the sticker at the loaded index with the newly picked image
    private fun createSwapCallback(path: String): ImageLoader.ImageLoadCallback {
        return object : ImageLoader.ImageLoadCallback {
            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
            }

            override fun onSuccessAt(bitmap: Bitmap?, pathSuccess: String, index: Int) {
                runOnUiThread {
                    // index is the slot index passed to load, which was the current
                    // sticker's index when the picker result arrived.
                    val oldView = stickerViews[index]
                    // On a null bitmap createScrapbookSticker returns before it writes the slot,
                    // so the old sticker stays.
                    if (createScrapbookSticker(bitmap, index, path) == null) {
                        Toast.makeText(this@ScrapbookActivity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT)
                            .show()
                        return@runOnUiThread
                    }
                    // The new sticker is already in the slot; the old view is removed from flMain,
                    // and the redraw adds the new one.
                    findViewById<FrameLayout>(R.id.flMain).removeView(oldView)
                    redrawStickers()
                }
            }

            override fun onFailed(pathFailed: String) {
                runOnUiThread {
                    Toast.makeText(this@ScrapbookActivity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }

    /**
     * The photo permission asked by the swap panel's Album (2000) or the blur panel's gallery (13)
     * is answered under that code: once granted, the image picker opens under it, and
     * onActivityResult takes the picked image.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull covers an empty results array, which the platform gives when the request is
        // cancelled; the picker opens only on a grant.
        if ((requestCode == 2000 || requestCode == 13) && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), requestCode)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results without RESULT_OK are ignored for every request code, including crop and text.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 2001) {
            // The cropped bitmap comes back through the same application field the CROP action
            // filled. It becomes the sticker's crop and shown bitmap, and goes to the filter
            // library.
            val bitmap = MyApplication.getInstance().bitmap
            if (bitmap != null) {
                try {
                    if (currentView is StickerViewScrapbookEdit) {
                        (currentView as StickerViewScrapbookEdit).setHeight(mainHeight)
                        (currentView as StickerViewScrapbookEdit).setBitmapCrop(
                            bitmap
                        )
                    }
                    currentView?.setBitmap(bitmap, false)
                    if (currentView is StickerViewScrapbookEdit) {
                        findViewById<FilterItemLibViewV2>(R.id.filterItemLibView).setResultBitmap(
                            bitmap,
                            (currentView as StickerViewScrapbookEdit).getIndex()
                        )
                    }
                    syncFilterLibrary()
                } catch (e: Exception) {
                    e.printStackTrace()
                    Toast.makeText(this@ScrapbookActivity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT)
                        .show()
                }
            }
        } else if (requestCode == 1992) {
            // The result's data string is used as the load path, and the current photo's index
            // picks the slot to replace. Other stickers are left alone with no message.
            val path = data?.dataString
            if (path != null) {
                if (currentView is StickerViewScrapbookEdit) {
                    ImageLoader.load(
                        this@ScrapbookActivity,
                        path,
                        (currentView as StickerViewScrapbookEdit).getIndex(),
                        createSwapCallback(path)
                    )
                }
            } else {
                Toast.makeText(this@ScrapbookActivity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (requestCode == 13) {
            val path = data?.dataString
            if (path != null) {
                // The remove flag is saved and cleared before addBlurPath. The new image is
                // confirmed only if the flag was set.
                val wasRemove = findViewById<BlurLibView>(R.id.blurLibView).isRemove
                findViewById<BlurLibView>(R.id.blurLibView).isRemove = false
                findViewById<BlurLibView>(R.id.blurLibView).addBlurPath(path)
                findViewById<View>(R.id.imageBelow).visibility = View.VISIBLE
                findViewById<View>(R.id.imagePattern).visibility = View.GONE
                if (wasRemove) {
                    findViewById<BlurLibView>(R.id.blurLibView).confirmSelection()
                }
                findViewById<PatternLibView>(R.id.patternLibView).resetSelection()
            } else {
                Toast.makeText(this@ScrapbookActivity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT)
                    .show()
            }
        } else if (requestCode == 1997) {
            if (data != null) {
                // The !! throws if the picker returns data without the path list. The new paths
                // load with isLoad false, so the blur sources are appended to.
                val list = data.getStringArrayListExtra("key_path_list")
                val photoItems: MutableList<PhotoItem> = ArrayList()
                for (i in list!!) {
                    photoItems.add(PhotoItem(i, false))
                }
                loadImages(photoItems, false)
            }
        } else if (requestCode == 1998) {
            val stickerView = StickerViewEdit(this@ScrapbookActivity)
            if (data != null) {
                // The text screen returns the path of an image file. A decode failure adds no
                // sticker but still deletes the file.
                val path = data.getStringExtra("EXTRA_TEXT")
                val bitmap = BitmapFactory.decodeFile(path)
                stickerView.setHeight(mainHeight)
                if (bitmap != null) {
                    stickerView.setBitmapTest(bitmap)
                    val params = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    findViewById<FrameLayout>(R.id.flMain).addView(stickerView, params)

                    setCurrentView(stickerView)
                    stickerView.setOperationListener(object : StickerViewEdit.StickerOperationListener {
                        override fun onDelete() {
                            findViewById<FrameLayout>(R.id.flMain).removeView(stickerView)
                            currentView = null
                        }

                        override fun onStickerTouched(stickerViewEdit: StickerViewEdit) {
                            setCurrentView(stickerViewEdit)
                            stickerView.setHeight(mainHeight)
                            stickerViewEdit.bringToFront()
                            findViewById<BottomView>(R.id.bottomView).visibility =
                                View.VISIBLE
                            findViewById<BottomView>(R.id.bottomItemView).visibility =
                                View.GONE
                            resetPanels()
                        }
                    })
                }

                // The file is deleted whether or not the decode worked. The !! throws if
                // EXTRA_TEXT was missing.
                File(path!!).delete()
                resetPanels()
            }
        } else if (requestCode == 2000) {
            if (data != null) {
                // A swap from the gallery: on success the method returns before the toast; missing
                // data or path falls through to it.
                val path = data.dataString
                if (path != null) {
                    if (currentView is StickerViewScrapbookEdit) {
                        ImageLoader.load(
                            this@ScrapbookActivity,
                            path,
                            (currentView as StickerViewScrapbookEdit).getIndex(),
                            createSwapCallback(path)
                        )
                    }
                    return
                }
            }
            Toast.makeText(this@ScrapbookActivity, R.string.msg_photo_has_problem, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * The order of the checks is the priority: blur, filter, sub bar, layout, pattern, swap,
     * categories, item list, then the exit dialog. Each press closes only the first open panel
     * found.
     */
    override fun onBackPressed() {
        if (findViewById<View>(R.id.blurLibView).visibility == View.VISIBLE) {
            closeBlurPanel()
        } else if (findViewById<View>(R.id.filterItemLibView).visibility == View.VISIBLE) {
            resetFilterPanels()
        } else if (findViewById<View>(R.id.bottomItemView).visibility == View.VISIBLE) {
            resetBottomPanels()
        } else if (findViewById<View>(R.id.templateScrapbookLibView).visibility == View.VISIBLE) {
            findViewById<View>(R.id.swapLibView).visibility = View.GONE
            findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
            findViewById<View>(R.id.seekBarContrast).visibility = View.GONE
            findViewById<View>(R.id.templateScrapbookLibView).visibility = View.GONE
            findViewById<View>(R.id.patternLibView).visibility = View.GONE
            findViewById<BottomView>(R.id.bottomView).clearSelection()
            findViewById<BottomView>(R.id.bottomItemView).clearSelection()
        } else if (findViewById<View>(R.id.patternLibView).visibility == View.VISIBLE) {
            findViewById<View>(R.id.swapLibView).visibility = View.GONE
            findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
            findViewById<View>(R.id.seekBarContrast).visibility = View.GONE
            findViewById<View>(R.id.templateScrapbookLibView).visibility = View.GONE
            findViewById<View>(R.id.patternLibView).visibility = View.GONE
            findViewById<BottomView>(R.id.bottomView).clearSelection()
            findViewById<BottomView>(R.id.bottomItemView).clearSelection()
        } else if (findViewById<View>(R.id.swapLibView).visibility == View.VISIBLE) {
            findViewById<View>(R.id.swapLibView).visibility = View.GONE
            findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
            findViewById<View>(R.id.seekBarContrast).visibility = View.GONE
            findViewById<BottomView>(R.id.bottomItemView).clearSelection()


        } else if (findViewById<View>(R.id.tattooCategoryView).visibility == View.VISIBLE) {
            findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
            findViewById<View>(R.id.swapLibView).visibility = View.GONE
            findViewById<View>(R.id.tattooCategoryView).visibility = View.GONE
            findViewById<View>(R.id.seekBarContrast).visibility = View.GONE
            findViewById<View>(R.id.templateScrapbookLibView).visibility = View.GONE
            findViewById<View>(R.id.patternLibView).visibility = View.GONE
            findViewById<BottomView>(R.id.bottomItemView).clearSelection()
            findViewById<BottomView>(R.id.bottomView).clearSelection()
        } else if (findViewById<View>(R.id.tattooView).visibility == View.VISIBLE) {
            showTattooCategory()
        } else {
            showExitDialog()
        }
    }

    override fun onDestroy() {
        // The exit dialog is dismissed before super.onDestroy, so it does not outlive the
        // activity's window; the ads are destroyed next.
        val dlg = exitDialog
        dlg?.dismiss()

        if (adLoader != null) {
            adLoader!!.destroy()
        }
        adLoader = null

        adView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        val adViewV = adView
        adViewV?.pause()
    }

    override fun onResume() {
        if (adView != null) {
            adView!!.resume()
        }

        // If a saved path is still waiting to be shared when the screen comes back, the share
        // screen opens once and both fields are cleared.
        val path = sharePath
        if (path != null && sharePending) {
            val shareIntent = Intent(this, ShareActivityV2::class.java)
            shareIntent.putExtra("EXTRA_PATH", path)
            startActivity(shareIntent)

            AdManager.getInstance()
                .showInterstitial({}, RatingChecker.shouldShowRating(this))
            sharePath = null
            sharePending = false
        }
        super.onResume()
    }

    private fun createExitDialog() {
        val builder = PopupDialog.Builder(this)
        builder.setCancelable(true)
        builder.setTitle(getString(R.string.exit_frame))
        // Yes ends the activity; No only dismisses the dialog.
        builder.setPositiveButton(getString(R.string.txt_yes)) { _, _ ->
            this@ScrapbookActivity.finish()
        }
        builder.setNegativeButton(getString(R.string.txt_no)) { dialog, _ ->
            dialog.dismiss()
        }
        exitDialog = builder.create()
    }

    /**
     * Shows the current photo sticker's stored filter type and strength in the filter library and
     * refreshes its preview.
     */
    private fun syncFilterLibrary() {
        // Show the current sticker's filter selection in the filter library
        if (currentView is StickerViewScrapbookEdit) {
            val progress = (currentView as StickerViewScrapbookEdit).getProgress()
            val playType = (currentView as StickerViewScrapbookEdit).getFilterType()
            findViewById<FilterItemLibViewV2>(R.id.filterItemLibView).selectFilter(progress, playType)
            findViewById<FilterItemLibViewV2>(R.id.filterItemLibView).refreshPreview()
        }
    }

    /**
     * 50 is the neutral point: for example, 50 turns contrast off and 70 turns it on. The raw
     * value is stored either way for applyGpuFilter.
     */
    private fun setContrastProgress(progress: Int) {
        if (currentView is StickerViewScrapbookEdit) {
            (currentView as StickerViewScrapbookEdit).setContrast(progress != 50)
            (currentView as StickerViewScrapbookEdit).setProgressContrast(progress)
        }
    }

    /**
     * Renders the current photo again from its crop bitmap, never from its shown bitmap, so
     * repeated calls do not stack effects. The group chains the sticker's stored filter at its
     * progress, or a pass-through filter when none loads, and then a contrast of 1.1 at the stored
     * contrast progress, or a pass-through when contrast is off. With no crop bitmap it returns
     * and nothing changes.
     */
    private fun applyGpuFilter() {
        if (currentView !is StickerViewScrapbookEdit) {
            return
        }

        val sourceBitmap: Bitmap = (currentView as StickerViewScrapbookEdit).getBitmapCrop() ?: return

        val gpuView = GPUImage(this@ScrapbookActivity)
        gpuView.setImage(sourceBitmap)
        val group = GpuFilterGroup()

        var filterAdjuster: FilterFactory.Adjustment
        var filter1 = FilterFactory.loadFilter(
            this@ScrapbookActivity,
            (currentView as StickerViewScrapbookEdit).getFilterType()
        )
        if (filter1 == null) {
            filter1 = GpuFilter()
        }

        group.addFilter(filter1)
        filterAdjuster = FilterFactory.Adjustment(filter1)
        if (filterAdjuster.isAdjustable()) {
            filterAdjuster.setProgress((currentView as StickerViewScrapbookEdit).getProgress())
        }

        val isContrast = (currentView as StickerViewScrapbookEdit).isContrast()

        val filter2 = if (isContrast) {
            ContrastFilter(1.1f)
        } else {
            GpuFilter()
        }

        group.addFilter(filter2)
        filterAdjuster = FilterFactory.Adjustment(filter2)
        if (filterAdjuster.isAdjustable()) {
            filterAdjuster.setProgress((currentView as StickerViewScrapbookEdit).getProgressContrast())
        }

        gpuView.setFilter(group)
        gpuView.requestRender()
        val handler = Handler(Looper.getMainLooper())
        // The filtered bitmap is read in a later main-thread step and set on whichever sticker is
        // current then. deleteImage then releases the GPU image.
        handler.post(object : Runnable {
            override fun run() {
                val newBitmap = gpuView.bitmapWithFilterApplied
                currentView?.setBitmap(newBitmap, false)
                currentView?.rotate(0f)
                gpuView.deleteImage()
            }
        })
    }

    override fun onEvent(event: BusEvent) {
    }

    private fun createProgressDialog(
        context: Context,
        mode: Int,
    ): ProgressDialog {
        // Mode 1 shows the processing message and any other mode the image-loading one. The dialog
        // cannot be cancelled by the user and shows a horizontal bar.
        val progressDialog = ProgressDialog(context)
        val msg = if (mode == 1) R.string.dlg_processing else R.string.msg_load_image
        progressDialog.setMessage(context.resources.getString(msg))
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
        progressDialog.setCancelable(false)
        return progressDialog
    }

    private fun updateProgress(value: Int) {
        // Does nothing when no dialog is showing.
        progressDialog?.progress = value
    }

    private fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Replaces the dialog field with a new dialog, sets its maximum and shows it.
     */
    private fun showProgressDialog(maxSize: Int, mode: Int) {
        progressDialog = createProgressDialog(this, mode)
        progressDialog?.setMax(maxSize)
        progressDialog?.show()
    }

    /**
     * The small spinner shown while one path-based decorative sticker loads.
     */
    private fun showProgressBar(): Unit =
        findViewById<View>(R.id.progressLoading).setVisibility(View.VISIBLE)

    private fun hideProgressBar(): Unit =
        findViewById<View>(R.id.progressLoading).setVisibility(View.GONE)

    override fun getLayoutId(): Int = R.layout.activity_scrapbook

    /**
     * Shows the exit dialog if createExitDialog has built it.
     */
    private fun showExitDialog() {
        if (exitDialog != null) {
            exitDialog!!.show()
        }
    }
}
