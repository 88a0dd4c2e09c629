package com.dorvetor.photoframe.ui.activities.base.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor
import com.dorvetor.photoframe.api.model.editor.Template
import com.dorvetor.photoframe.api.model.sticker.ItemSticker
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity
import com.dorvetor.photoframe.ui.activities.crop.UCropActivity
import com.dorvetor.photoframe.ui.activities.edit.edit.EditorActivity
import com.dorvetor.photoframe.ui.activities.edit.edit.TemplateViewEditor
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity
import com.dorvetor.photoframe.ui.activities.edit.freestyle.FreeStyleActivity
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.customview.BottomItemView
import com.dorvetor.photoframe.ui.customview.LayoutView
import com.dorvetor.photoframe.ui.customview.ZoomConstraintLayout
import com.dorvetor.photoframe.ui.customview.collage.BlurBackgroundLibView
import com.dorvetor.photoframe.ui.customview.collage.PatternLibView
import com.dorvetor.photoframe.ui.customview.mirror.MirrorLibView
import com.dorvetor.photoframe.ui.customview.DownloadStickersView
import com.dorvetor.photoframe.ui.customview.brushmodule.BrushLibView
import com.dorvetor.photoframe.ui.customview.rotate.RotateLibView
import com.dorvetor.photoframe.ui.customview.sticker.TattooLibView
import com.xiaopo.flying.sticker.model.TextStickerModel
import androidx.viewbinding.ViewBinding
import unnamed.BannerAds
import unnamed.CropRequest
import unnamed.DownloadViewModel
import unnamed.EditMenuItem
import unnamed.EditMenuType
import unnamed.EditShareViewModel
import unnamed.FileUtils
import unnamed.FilterFragment
import com.vn.filtersdk.entities.FilterInputSource
import unnamed.FrameCollageFragment
import unnamed.FreeStyleImageSticker
import unnamed.ImageLoader
import unnamed.ItemMenuType
import unnamed.OnSelectedEditItemListener
import unnamed.OnSelectedPatternListener
import unnamed.OnSizeChangedListener
import unnamed.OnTattooViewListener
import unnamed.PhotoEditorViewModel
import unnamed.PatternItem
import unnamed.QuoteSticker
import unnamed.TemplateData
import unnamed.TextFragment
import unnamed.TextSticker
import unnamed.UnlockData
import unnamed.UnlockType
import unnamed.PhotoSettings
import unnamed.appPreferences
import unnamed.ToastUtils
import unnamed.extractDigits
import unnamed.hide
import unnamed.showToast
import unnamed.showWithAnimation
import unnamed.zoomIn
import unnamed.zoomOut

abstract class BaseEditActivity<VM : PhotoEditorViewModel, B : ViewBinding> : BaseSmallEditActivity<VM, B>() {
    var downloadDialog: AlertDialog? = null

    var shareViewModel: EditShareViewModel? = null
        private set

    var isToolbarShown: Boolean = false
        private set

    var sourceType: Int = 1

    val filterInputSource: FilterInputSource = FilterInputSource()

    /**
     * Every launcher here treats any result code other than -1 (Activity.RESULT_OK) as a cancel
     * and returns silently. Registration happens in property initializers, so it runs before the
     * activity reaches STARTED, as registerForActivityResult requires. A missing path extra in an
     * OK result shows a toast instead.
     */
    private val backgroundGalleryLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                intent.getStringExtra("EXTRA_PATH")?.also {
                    setGalleryImage(it)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

    /**
     * Unlike selectImageLauncher, a cropped image reports isFromGallery = false.
     */
    private val cropImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                CropRequest.getOutputPath(intent)?.also {
                    loadPhotoFromPath(it, false)
                } ?: kotlin.run {
                    showToast(R.string.msg_cannot_retrieve_cropped_image, 5)
                }
            }
        }

    /**
     * A cropped sticker goes through loadImageSticker with isSticker = false. It is therefore
     * added as a photo that carries the crop output path, not as an image sticker.
     */
    private val cropStickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                CropRequest.getOutputPath(intent)?.also {
                    loadImageSticker(it, false)
                } ?: kotlin.run {
                    showToast(R.string.msg_cannot_retrieve_cropped_image, 5)
                }
            }
        }

    val selectImageLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                intent.getStringExtra("EXTRA_PATH")?.also {
                    loadPhotoFromPath(it, true)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

    val selectStickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                intent.getStringExtra("EXTRA_PATH")?.also {
                    loadImageSticker(it)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

    val replaceStickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != -1) {
                return@registerForActivityResult
            }
            result.data?.let { intent ->
                intent.getStringExtra("EXTRA_PATH")?.also {
                    loadImageSticker(it, isReplace = true)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

    /**
     * Both observers dismiss the loading indicator before applying results, so a failed update
     * still clears it.
     */
    fun setupFilterObservers() {
        viewModel().filterResult().observe(this) { resultFilter ->
            hideLoading()
            // Types 0 and 2 only swap the bitmap, 1 and 3 also replace the filter item
            when (resultFilter.type) {
                0, 2 -> templateView().updateFilterBitmap(resultFilter.type, resultFilter.bitmap)
                1, 3 -> {
                    templateView().updateFilterItem(resultFilter.index, resultFilter.filterName, resultFilter.bitmap)
                    val editor = templateView() as? TemplateViewEditor
                    // When filtering leaves no image in a TemplateViewEditor, the selection is
                    // cleared and the item menu gives way to the banner.
                    if (editor != null && editor.isAllEmpty()) {
                        templateView().unselectAll()
                        updateBottomMenu(true)
                        showItemMenu(false)
                    }
                }
            }
        }
        viewModel().filterResultList().observe(this) { resultFilterList ->
            hideLoading()
            templateView().updateFilterBitmaps(resultFilterList.map { it.bitmap })
        }
    }

    fun setupLayoutView() {
        getLayoutView()?.setOnSelectedBlurBackgroundListener(object : BlurBackgroundLibView.OnBlurBackgroundListener {
            override fun onClose() {
                showToolbar(true)
                getLayoutView()?.zoomOut(true, translation = getBannerAdsContainer().height)
                getTattooView().zoomOut()
                getFilterInputBinding().zoomOut()
                getMainPanel().zoomOut()
                getBrushView()?.zoomOut()
                templateView().showHighlight(false)
            }

            override fun onReset() {
                templateView().clearBackground()
                getLayoutView()?.setBlurSelected(false)
                getLayoutView()?.setBackgroundDefault(BackgroundEditor(2))
            }

            override fun onBlurChanged(value: Int) {
                templateView().setBackgroundBlur(value)
                // Type 0 marks a blur background; syncBlurProgress relies on it.
                viewModel().updateEditor(background = BackgroundEditor(type = 0, blur = value))
                backgroundLayer().setBackgroundType(0)
                backgroundLayer().setBlurValue(value)
            }

            override fun onOpenGallery() {
                val intent = Intent(this@BaseEditActivity, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 3)
                backgroundGalleryLauncher.launch(intent)
            }

            override fun onDownloadPattern(patternItem: PatternItem) {
                requestBackgroundDownload(
                    EditShareViewModel.DownloadData(
                        patternItem.lockType,
                        patternItem.url,
                        thumbnail = patternItem.thumbnail,
                        title = patternItem.title
                    ),
                    patternItem.isFree && patternItem.isAvailable
                )
            }

            override fun onOpenPattern() {
                getLayoutView()?.setModeAndSetupTab(3)
            }

            // The editor records the blur only from the setup callback, once the blurred image is
            // in place.
            override fun onBlurImageSelected(path: String, value: Int) {
                templateView().setupBackgroundBlur(this@BaseEditActivity, path, value) {
                    viewModel().updateEditor(background = BackgroundEditor(type = 0, path = path, blur = value))
                }
            }
        })

        // A locked template with an empty path does nothing. The unlock id is the digits extracted
        // from its path. Only CollageActivity records the template in the editor, with id 0 and an
        // empty path when the item has none.
        getLayoutView()?.setupListeners(
            { position: Int, isLocked: Boolean ->
                val item = TemplateData.getTemplates(this, templateView().numberSuccess, this is EditorActivity)
                    .getOrNull(position)
                if (item != null) {
                    if (isLocked) {
                        if (!TextUtils.isEmpty(item.path)) {
                            unlockViewModel()?.showUnlockTemplate(item.path.extractDigits().toInt(), item.path)
                        }
                    } else {
                        getLayoutView()?.setShowCorner(item.showCorner)
                        if (this is CollageActivity) {
                            if (TextUtils.isEmpty(item.path)) {
                                viewModel().updateEditor(template = Template(0, "", item.layout))
                            } else {
                                viewModel().updateEditor(
                                    template = Template(item.path.extractDigits().toInt(), item.path, item.layout)
                                )
                            }
                        }
                        templateView().setTemplate(item)
                    }
                }
            },
            { ratioItem ->
                viewModel().updateEditor(ratio = ratioItem.ratio)
                templateView().setRatio(ratioItem)
            },
            { value: Float ->
                viewModel().updateEditor(outerBorder = value)
                templateView().setOuterBorder(value)
            },
            { value: Float ->
                viewModel().updateEditor(innerBorder = value)
                templateView().setInnerBorder(value)
            },
            { value: Float ->
                viewModel().updateEditor(corner = value)
                templateView().setCorner(value)
            },
            { value: Float ->
                viewModel().updateEditor(shadow = value)
                templateView().setShadow(value)
            },
            { show: Boolean ->
                templateView().setHighlight(show, 4)
            },
            { patternItem: PatternItem, isSave: Boolean ->
                applyPatternColor(patternItem, isSave)
            },
            { patternItem: PatternItem, isSave: Boolean ->
                applyPatternBackground(patternItem, isSave)
            }
        )
    }

    fun setupZoomLayouts() {
        val container = getZoomContainer()
        if (container != null) {
            // Container resize only shrinks while the toolbar is hidden. Example: a 1000x800
            // container and a 1200x1000 layout give min(0.833, 0.8) = 0.8. The cap of 1 means the
            // layout is never enlarged, and the offsets center the scaled rect in the container.
            container.setOnSizeChangedListener(object : OnSizeChangedListener {
                override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
                    getCanvasLayout()?.let { layout ->
                        val templateWidth = templateView().width
                        val templateHeight = templateView().height
                        // Shrink the template to fit the container while the toolbar is hidden
                        val scale = if (!isToolbarShown && (templateWidth > width || templateHeight > height)) {
                            (width.toFloat() / layout.width).coerceAtMost(height.toFloat() / layout.height)
                                .coerceAtMost(1.0F)
                        } else {
                            1.0F
                        }
                        layout.zoomTo(
                            scale,
                            (width - layout.getScaledRect(scale).width()) / 2.0F,
                            (height - layout.getScaledRect(scale).height()) / 2.0F
                        )
                    }
                }
            })
            // Template resize fits the template into the current container size regardless of
            // toolbar state. Example: a 1500x900 template in a 1000x800 container gives min(0.667,
            // 0.889) = 0.667. A template that already fits keeps scale 1 and is only re-centered.
            templateView().setOnSizeChangedListener(object : OnSizeChangedListener {
                override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
                    getCanvasLayout()?.let { layout ->
                        val containerWidth = container.width
                        val containerHeight = container.height
                        var scale = 1.0F
                        if (width > containerWidth || height > containerHeight) {
                            scale = (containerWidth.toFloat() / width).coerceAtMost(containerHeight.toFloat() / height)
                                .coerceAtMost(1.0F)
                        }
                        layout.zoomTo(
                            scale,
                            (containerWidth - layout.getScaledRect(scale).width()) / 2.0F,
                            (containerHeight - layout.getScaledRect(scale).height()) / 2.0F,
                            true
                        )
                    }
                }
            })
        }
    }

    /**
     * Despite the name, this reports the filter panel. It is true only when the filter container
     * is visible and FilterFragment is shown.
     */
    fun isLayoutPanelShown(): Boolean {
        if (getFilterInputBinding().visibility != View.VISIBLE) {
            return false
        }

        return FilterFragment.isShown(supportFragmentManager)
    }

    /**
     * Despite the name, this checks the frame collage container and its fragment. It is false when
     * the fragment tag is not found.
     */
    fun isRotatePanelShown(): Boolean {
        if (getMainPanel().visibility != View.VISIBLE) {
            return false
        }

        val fragment = supportFragmentManager.findFragmentByTag(FrameCollageFragment.fragmentTag())

        return (fragment != null && fragment.q0())
    }

    /**
     * Super runs first. Type 2 unlocks reach both background pickers and type 3 the sticker
     * library; other types get nothing extra here.
     */
    override fun onItemUnlocked(type: Int, id: String) {
        super.onItemUnlocked(type, id)
        when (type) {
            2 -> {
                getLayoutView()?.unlockItem(id)
                getPatternView()?.unlockItem(id)
            }
            3 -> getTattooView().unlockItem(id)
        }
    }

    open fun addSticker(itemSticker: ItemSticker) {
        showLoading()

        val callback = object : ImageLoader.ImageLoadCallback {
            override fun onFailed(pathFailed: String) {
                hideLoading()
                showToast(R.string.msg_photo_has_problem, 2)
            }

            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                hideLoading()

                bitmap?.also {
                    templateView().addSticker(it, pathSuccess)
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

        if (itemSticker.isAsset) {
            if (itemSticker.path.endsWith(".svg")) {
                ImageLoader.loadSvg(this, "file:///android_asset/" + itemSticker.path, callback)
            } else {
                ImageLoader.load(this, "file:///android_asset/" + itemSticker.path, -1, callback)
            }
        } else {
            ImageLoader.load(this, itemSticker.path, -1, callback)
        }
    }

    fun isRotateLibShown(): Boolean {
        val view = getRotateView()
        return view != null && view.visibility == View.VISIBLE
    }

    /**
     * Only a change in purchase state has an effect. Becoming purchased removes the banner views;
     * losing it does not re-add them here. The second value of the pair is not read.
     */
    override fun onCheckInApp(checkInApp: Pair<Boolean, Boolean>) {
        if (isPurchased() != checkInApp.first) {
            setPurchased(checkInApp.first)
            getPatternView()?.refreshPurchase()
            getLayoutView()?.refreshPurchase()
            if (isPurchased()) {
                getBannerAdsContainer().removeAllViews()
                getBarrierAdsContainer().removeAllViews()
            }
        }
    }

    fun isTextPanelShown(): Boolean {
        if (getEditTextContainer().visibility != View.VISIBLE) {
            return false
        }

        return TextFragment.isShown(supportFragmentManager)
    }

    /**
     * With isReplace set, the selected sticker is deselected on both failure and success. A null
     * bitmap gets the same toast as a failure. Replacing passes the loader's returned path, while
     * adding passes the requested path.
     */
    open fun loadImageSticker(path: String, isSticker: Boolean = true, isReplace: Boolean = false) {
        showLoading()

        val callback = object : ImageLoader.ImageLoadCallback {
            override fun onFailed(pathFailed: String) {
                hideLoading()
                if (isReplace) {
                    templateView().deselectSticker()
                }
                showToast(R.string.msg_photo_has_problem, 2)
            }

            override fun onSuccess(bitmap: Bitmap?, pathSuccess: String) {
                hideLoading()
                if (isReplace) {
                    templateView().deselectSticker()
                }

                bitmap?.also {
                    if (isSticker) {
                        if (isReplace) {
                            templateView().replaceStickerImage(it, pathSuccess) { showItemMenu(true) }
                        } else {
                            templateView().addStickerImage(it, path) { showItemMenu(true) }
                        }
                    } else {
                        templateView().addPhoto(onAdded = { templateView().addSticker(it, path) })
                    }
                } ?: kotlin.run {
                    showToast(R.string.msg_photo_has_problem, 2)
                }
            }
        }

        // FreeStyleActivity loads through loadFull; every other editor uses load.
        if (this is FreeStyleActivity) {
            ImageLoader.loadFull(this, path, -1, callback)
        } else {
            ImageLoader.load(this, path, -1, callback)
        }
    }

    /**
     * Free and available items and premium users download directly. Lock type 1 opens the unlock
     * dialog with unlock type 2, which onItemUnlocked routes to the layout and pattern views. Lock
     * type 2 opens premium, and any other lock type downloads.
     */
    fun requestBackgroundDownload(downloadData: EditShareViewModel.DownloadData, isFree: Boolean) {
        if (isFree) {
            downloadBackground(downloadData)
        } else if (PhotoSettings.getInstance(this).isPremium()) {
            downloadBackground(downloadData)
        } else {
            when (downloadData.lockType) {
                1 -> {
                    val unlockData = UnlockData(downloadData.url, 2, downloadData.thumbnail, downloadData.title)
                    unlockViewModel()?.showUnlockDialog(unlockData)
                }
                2 -> unlockViewModel()?.openPremium(true)
                else -> downloadBackground(downloadData)
            }
        }
    }

    /**
     * The filter fragment is removed only after the zoom-out animation ends, so it stays drawn
     * while the panel slides away. Clicks are blocked for the length of the animation.
     */
    fun hideFilterPanel() {
        if (getFilterInputBinding().visibility == View.VISIBLE) {
            if (canClick()) {
                showToolbar(true)
                showItemMenu(false)

                getLayoutView()?.zoomOut()
                getPatternView()?.zoomOut()

                templateView().deselectSticker()
                templateView().deselectImage()

                getFilterInputBinding().zoomOut(true, translation = getBannerAdsContainer().height) { isEnd ->
                    setClickEnabled(isEnd)

                    if (isEnd) {
                        FilterFragment.remove(supportFragmentManager)
                    }
                }
            }
        }
    }

    open fun resetAllPanels() {
        getLayoutView()?.zoomOut()
        getPatternView()?.zoomOut()
        getFilterInputBinding().zoomOut()
        getMainPanel().zoomOut()
        getEditTextContainer().zoomOut()
        getTattooView().zoomOut()
        getBottomItemView().zoomOut()

        templateView().deselectImage()
        templateView().deselectSticker()

        showToolbar(true)

        updateBottomMenu(true)
    }

    /**
     * This mirrors hideFilterPanel for the frame collage container and its fragment.
     */
    fun hideFrameCollagePanel() {
        if (getMainPanel().visibility == View.VISIBLE) {
            if (canClick()) {
                showToolbar(true)
                showItemMenu(false)

                getLayoutView()?.zoomOut()
                getPatternView()?.zoomOut()

                templateView().deselectSticker()
                templateView().deselectImage()

                getMainPanel().zoomOut(true, translation = getBannerAdsContainer().height) { isEnd ->
                    setClickEnabled(isEnd)

                    if (isEnd) {
                        FrameCollageFragment.remove(supportFragmentManager)
                    }
                }
            }
        }
    }

    open fun cancelEdit() {
        getLayoutView()?.zoomOut()
        getPatternView()?.zoomOut()

        templateView().cancelEditing()
    }

    open fun resetPanels() {
        toolbarView()?.let {
            if (it.visibility != View.VISIBLE) {
                showToolbar(true)
            }
        }

        if (isLayoutPanelShown()) {
            hideFilterPanel()
        }

        if (getRotateView()?.visibility == View.VISIBLE) {
            getRotateView()?.hide()
        }

        templateView().refreshView()
    }

    fun setGalleryImage(path: String) {
        getLayoutView()?.setGallery(path)
        getLayoutView()?.updateGallery()
    }

    /**
     * BackgroundEditor(2) is the default background. It is pushed to both pickers, the editor
     * state and the background layer, so all four agree after a reset.
     */
    fun resetBackground() {
        templateView().clearBackground()
        getLayoutView()?.setBlurSelected(false)
        val editor = BackgroundEditor(2)
        getLayoutView()?.setBackgroundDefault(editor)
        getPatternView()?.setBackgroundDefault(editor)
        viewModel().updateEditor(background = editor)
        backgroundLayer().setBackgroundType(editor.type)
    }

    fun resetDownloadProgress() {
        downloadDialog?.dismiss()
        getDownloadStickersView().updateProgress(0)
    }

    /**
     * If applying the color throws, the background falls back to the default through
     * resetBackground and nothing is written to the editor. When isSave is false, the color is
     * previewed but not stored.
     */
    fun applyPatternColor(patternItem: PatternItem, isSave: Boolean) {
        try {
            templateView().setupBackgroundColor(patternItem.color)
            backgroundLayer().setBackground(patternItem.color)
            backgroundLayer().setBackgroundType(patternItem.backgroundType)
        } catch (e: Exception) {
            e.printStackTrace()
            resetBackground()
            return
        }
        if (!isSave) {
            return
        }
        viewModel().updateEditor(background = BackgroundEditor(patternItem.backgroundType, patternItem.color))
    }

    /**
     * An empty file path means a plain color background. Shader type 2 loads the file as a shader,
     * and anything else as an image path. A failed load falls back to the default background
     * through the callback. The editor update below does not wait for that callback.
     */
    fun applyPatternBackground(patternItem: PatternItem, isSave: Boolean) {
        val isColor: Boolean
        if (TextUtils.isEmpty(patternItem.filePath)) {
            templateView().setupBackgroundColor(patternItem.color)
            backgroundLayer().setBackground(patternItem.color)
            isColor = true
        } else {
            if (patternItem.shaderType == 2) {
                templateView().setupBackgroundShader(this, patternItem.filePath) { isSuccess ->
                    if (isSuccess) {
                        backgroundLayer().setBackground(
                            path = patternItem.filePath,
                            url = patternItem.url,
                            shaderType = patternItem.shaderType
                        )
                    } else {
                        resetBackground()
                    }
                }
            } else {
                templateView().setupBackgroundPath(this, patternItem.filePath) { isSuccess ->
                    if (isSuccess) {
                        backgroundLayer().setBackground(
                            path = patternItem.filePath,
                            url = patternItem.url,
                            shaderType = patternItem.shaderType
                        )
                    } else {
                        resetBackground()
                    }
                }
            }
            isColor = false
        }
        backgroundLayer().setBackgroundType(patternItem.backgroundType)
        if (!isSave) {
            return
        }
        if (isColor) {
            viewModel().updateEditor(background = BackgroundEditor(patternItem.backgroundType, patternItem.color))
        } else {
            viewModel().updateEditor(
                background = BackgroundEditor(
                    type = patternItem.backgroundType,
                    path = patternItem.filePath,
                    url = patternItem.url,
                    shaderType = patternItem.shaderType
                )
            )
        }
    }

    fun setupTextData(
        stickerModel: TextStickerModel? = null,
        newItemView: Boolean = true,
        canBackToWatermark: Boolean = false
    ) {
        showToolbar(false)
        templateView().setEditMode(1)
        textViewModel()?.openTextEditor(stickerModel, newItemView, canBackToWatermark, false)
    }

    /**
     * Showing acts only when the banner is INVISIBLE, and hiding only when it is VISIBLE. Any
     * other state leaves both the banner and the placeholder untouched. An animated hide swaps the
     * placeholder in instead of the banner.
     */
    fun updateBottomMenu(show: Boolean, immediately: Boolean = true) {
        if (show) {
            if (getBannerAdsContainer().visibility != View.INVISIBLE) {
                return
            }

            getBannerAdsContainer().zoomIn()
            getBarrierAdsContainer().zoomOut()
        } else {
            if (getBannerAdsContainer().visibility != View.VISIBLE) {
                return
            }

            if (immediately) {
                getBannerAdsContainer().hide()
                getBarrierAdsContainer().zoomOut()
            } else {
                getBannerAdsContainer().zoomOut()
                getBarrierAdsContainer().zoomIn()
            }
        }
    }

    /**
     * The item menu and the banner are mutually exclusive: opening the menu hides the ads and
     * closing it shows them.
     */
    open fun showItemMenu(showLayoutAnimation: Boolean) {
        if (showLayoutAnimation) {
            getBottomItemView().zoomIn()
            getBottomItemView().updateItems(false, false, true)
            updateBottomMenu(false)
        } else {
            getBottomItemView().zoomOut()
            updateBottomMenu(true)
        }
    }

    fun showBottomSmall(
        show: Boolean,
        dim: Boolean = false,
        mode: Int = 0,
        onHidden: ((Boolean) -> Unit)? = null
    ) {
        // A height of 0 is MATCH_CONSTRAINT and -2 is WRAP_CONTENT. Layout params are written back
        // only when something changed, to avoid a needless relayout. An unknown mode keeps the
        // current params and only picks the 250 ms duration.
        val params = getEditTextContainer().layoutParams as ConstraintLayout.LayoutParams
        var changed = false
        val duration: Long
        val isFullHeight: Boolean
        // Mode 0: full height, 1: wrap content, 2: 40% of the parent height
        when (mode) {
            0 -> {
                if (params.height != 0) {
                    params.height = 0
                    changed = true
                }
                if (params.matchConstraintPercentHeight != 1.0F) {
                    params.matchConstraintPercentHeight = 1.0F
                    changed = true
                }
                duration = 450L
                isFullHeight = true
            }
            1 -> {
                if (params.height != -2) {
                    params.height = -2
                    changed = true
                }
                duration = 250L
                isFullHeight = false
            }
            2 -> {
                if (params.height != 0) {
                    params.height = 0
                    changed = true
                }
                if (params.matchConstraintPercentHeight != 0.4F) {
                    params.matchConstraintPercentHeight = 0.4F
                    changed = true
                }
                duration = 250L
                isFullHeight = false
            }
            else -> {
                duration = 250L
                isFullHeight = false
            }
        }
        if (changed) {
            getEditTextContainer().layoutParams = params
        }
        if (show) {
            if (getEditTextContainer().visibility != View.VISIBLE) {
                getEditTextContainer().showWithAnimation(bottomOffset(), isFullHeight)
            }
        } else if (getEditTextContainer().visibility == View.VISIBLE) {
            // The dimmed exit runs only when canClick() allows it. Clicks stay disabled until the
            // animation ends, and if the click gate is closed, onHidden is never called. The plain
            // exit reports true at once.
            if (dim) {
                if (canClick()) {
                    getEditTextContainer().zoomOut(true, duration, getBannerAdsContainer().height) { isEnd ->
                        setClickEnabled(isEnd)
                        onHidden?.invoke(isEnd)
                    }
                }
            } else {
                getEditTextContainer().zoomOut()
                onHidden?.invoke(true)
            }
        }
    }

    fun showFilterFragment(colorMode: Boolean) {
        FilterFragment.show(
            supportFragmentManager,
            getAllFunctionId(),
            colorMode,
            filterInputSource,
            { isColorMode: Boolean ->
                showLoading()

                if (isColorMode) {
                    templateView().applyFilterToAll(filterInputSource) { hideLoading() }
                } else {
                    templateView().applyFilterToSelected(filterInputSource) { hideLoading() }
                }
            },
            {
                hideFilterPanel()
            }
        )
    }

    fun updateFrameCollageFragment() {
        FrameCollageFragment.update(supportFragmentManager, getCropRequestCode())
    }

    /**
     * When the share screen was showing, only the share screen is restored and false is returned,
     * without calling super. Otherwise the text editor is opened with no model and hidden again,
     * so it starts empty before the base state is restored.
     */
    override fun onRestoreEditState(bundle: Bundle?): Boolean {
        if (bundle != null) {
            var result = false
            if (bundle.getBoolean("IS_SHOW_SHARE", false)) {
                showShareScreen()
            } else {
                textViewModel()?.openTextEditor(null)
                textViewModel()?.hideTextEditor()
                hideKeyboardFull(getEditTextContainer())
                result = super.onRestoreEditState(bundle)
            }
            return result
        }
        return super.onRestoreEditState(null)
    }

    @SuppressLint("MissingPermission")
    override fun initViews() {
        // setupZoomLayouts runs last, after the template and container views have been wired by
        // the earlier setup calls.
        super.initViews()

        setupItemMenu()

        setupStickerListeners()

        setupTattooView()

        setupFilterObservers()

        setupLayoutView()

        setupPatternView()

        setupDrawView()

        setupRotateView()

        templateView().setOnColorPickListener { color: String, type: Int ->
            textViewModel()?.onColorPicked(color, type)
        }

        // Swallows touches while the download overlay is shown
        getDownloadStickersView().setOnClickListener { }

        setupZoomLayouts()
    }

    open fun showTextFragment(
        stickerModel: TextStickerModel?,
        shouldOpenStickers: Boolean = true,
        canBackToWatermark: Boolean = false
    ) {
        showBottomSmall(show = true, dim = true)

        TextFragment.show(
            supportFragmentManager,
            {
                setupTextData(stickerModel, shouldOpenStickers, canBackToWatermark)
            },
            {
                showTextOptions()
            }
        )
    }

    /**
     * The fragment helpers hold static state, which is cleared here so it does not outlive this
     * activity.
     */
    override fun onDestroy() {
        downloadDialog?.dismiss()
        FilterFragment.clear()
        TextFragment.clear()
        FrameCollageFragment.clear()
        super.onDestroy()
    }

    /**
     * A text edit left open when the activity stopped has its editor panel hidden on return.
     */
    override fun onRestart() {
        super.onRestart()
        if (templateView().isEditingText()) {
            textViewModel()?.hideTextEditor()
        }
    }

    /**
     * The current item goes into the application-level editor cache, not the Bundle, so it
     * outlives the activity but not the process.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val editorCache = MyApplication.getInstance().editorCache()
        templateView().getCurrentItem { editorCache.save(it) }
    }

    override fun initObservers() {
        super.initObservers()

        viewModel().loadData()

        appPreferences(this).setEditorOpened(true)
        MyApplication.getInstance().setEditing(true)

        // Each entry is processed once per emission. Finished sticker (type 0) and background
        // (type 2) entries are removed through the iterator, which is the only way to drop HashMap
        // entries mid-loop without a ConcurrentModificationException, so a later emission does not
        // repeat their toast or refresh. Type 4 entries are never removed here; the whole map goes
        // to shareViewModel instead.
        viewModel().downloadProgress().observe(this) { hashMapItemProgress ->
            val iterator = hashMapItemProgress.entries.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next().value

                when (value.type) {
                    0 -> {
                        if (value.isFailed) {
                            hideDownloadProgress()
                            showToast(R.string.text_download_sticker_failed, 5)
                        } else if (value.isSuccess) {
                            hideDownloadProgress()
                            getTattooView().updateStickerAdapter(false)
                        } else {
                            // A progress of 45 shows as "45 %", the same format
                            // resetDownloadProgress uses when it writes "0 %".
                            getDownloadStickersView().updateProgress(value.progress)
                        }

                        if (value.isFailed || value.isSuccess) {
                            iterator.remove()
                        }
                    }

                    2 -> {
                        getLayoutView()?.updateDownloadState(value.id, value.isDownloading)
                        getPatternView()?.updateDownloadState(value.id, value.isDownloading)

                        if (value.isFailed) {
                            hideDownloadProgress()
                            showToast(R.string.text_download_background_failed, 5)
                        } else if (value.isSuccess) {
                            hideDownloadProgress()
                            getLayoutView()?.updateDownloadedItem(value.id)
                            getPatternView()?.updatePatternGallery(value.id)
                        } else {
                            getDownloadStickersView().updateProgress(value.progress)
                        }

                        if (value.isFailed || value.isSuccess) {
                            iterator.remove()
                        }
                    }

                    4 -> {
                        // shareViewModel is assigned further down in this method, so the safe call
                        // skips type 4 entries while it is still null.
                        shareViewModel?.updateProgress(hashMapItemProgress)
                    }
                }
            }
        }

        // If the item menu is already up when the banner finishes loading, the banner is hidden
        // again so the two do not overlap.
        setAdView(
            BannerAds.loadBanner(this, getBannerAdsContainer(), PhotoSettings.getInstance(this).isPremium(), true, true) {
                if (getBottomItemView().visibility == View.VISIBLE) {
                    updateBottomMenu(false)
                }
            }
        )

        viewModel().errorEvent().observe(this) {
            showToast(R.string.check_network_connection, 2)
        }

        viewModel().templateErrorEvent().observe(this) {
            showToast(R.string.check_network_connection, 2)
        }

        viewModel().stickerErrorEvent().observe(this) {
            showToast(R.string.check_network_connection, 2)
        }

        viewModel().patternErrorEvent().observe(this) {
            showToast(R.string.check_network_connection, 2)
        }

        viewModel().frameErrorEvent().observe(this) {
            showToast(R.string.check_network_connection, 2)
        }

        eventViewModel()?.closePanelsEvent()?.observe(this) {
            resetPanels()

            onMenuClosed()
        }

        shareViewModel = ViewModelProvider(this).get(EditShareViewModel::class.java)

        shareViewModel?.frameCollageOpenEvent()?.observe(this) {
            hideFrameCollagePanel()
        }

        shareViewModel?.frameCollageSelected()?.observe(this) { frameCollageSelected ->
            viewModel().setFrameCollageSelected(frameCollageSelected)
        }

        shareViewModel?.frameCollageRefresh()?.observe(this) {
            templateView().refreshFrameCollage()
        }

        // The type 4 progress entry is put in place before the download starts, so the share side
        // sees the item as downloading from the first progress emission. Without a network, only
        // the layout view's download state is cleared.
        shareViewModel?.downloadPatternEvent()?.observe(this) { downloadData ->
            viewModel().putDownloadProgress(
                downloadData.url,
                DownloadViewModel.ItemProgress(0, downloadData.url, 4, true)
            )

            runWithNetwork(
                {
                    viewModel().startBackgroundDownload(downloadData)
                },
                {
                    getLayoutView()?.updateDownloadState(downloadData.url, false)
                }
            )
        }

        viewModel().frameCollageSelected().observe(this) { frameCollageSelected ->
            templateView().setFrameCollage(frameCollageSelected)
        }

        textViewModel()?.doneEvent()?.observe(this) { isDone ->
            if (isDone) {
                hideKeyboardFull(getEditTextContainer())
                showToolbar(true)

                showBottomSmall(false)

                getLayoutView()?.zoomOut()
                getPatternView()?.zoomOut()

                templateView().showHighlight(false)
                templateView().deselectSticker()

                templateView().finishTextEdit()

                TextFragment.remove(supportFragmentManager)
            }
        }

        textViewModel()?.textStickerEvent()?.observe(this) { textSticker ->
            hideKeyboardFull(getEditTextContainer())
            templateView().updateTextSticker(textSticker.first, textSticker.second)
        }

        textViewModel()?.textEditEvent()?.observe(this) { action ->
            if (action.isUpdate) {
                templateView().updateTextSticker(action.model, false)
            }

            if (action.showKeyboard) {
                showSoftKeyboard(getEditTextContainer())
            }
        }

        textViewModel()?.highlightEvent()?.observe(this) { data ->
            templateView().setHighlight(data.first, data.second)
        }

        // Only picks of type 4, the same type used for background highlighting, become the
        // background color. They are saved immediately.
        textViewModel()?.colorPickedEvent()?.observe(this) { colorPicked ->
            if (colorPicked.second == 4) {
                getLayoutView()?.setColorSelected(colorPicked.first)
                getPatternView()?.setColorSelected(colorPicked.first)

                applyPatternColor(PatternItem(1, colorPicked.first), true)
            }
        }

        getFilterInputBinding().elevation = 14F
        getMainPanel().elevation = 14F

        // The full editor event also resets the pickers and the sticker category. editorData below
        // only restores the template and the text stickers.
        viewModel().editorEvent().observe(this) { editor ->
            templateView().setEditor(editor)
            textViewModel()?.setTextStickers(editor.textStickers)

            getLayoutView()?.setCurrentRatio(editor.ratio)
            getLayoutView()?.setDefaultBorder(editor.border)
            getLayoutView()?.setBackgroundDefault(editor.background)
            getPatternView()?.setBackgroundDefault(editor.background)

            editor.stickerCategoryId?.also {
                getTattooView().setStickerCategoryId(it)
            }
        }

        viewModel().editorData()?.observe(this) { editor ->
            editor?.also {
                templateView().setEditor(it)
                textViewModel()?.setTextStickers(it.textStickers)
            }
        }

        // Ad unlocks need a non-null path to reward. Every other unlock type opens the premium
        // screen.
        unlockViewModel()?.unlockEvent()?.observe(this) { typeUnlock ->
            when (typeUnlock.first) {
                UnlockType.ADS -> {
                    val path = typeUnlock.third
                    if (path != null) {
                        showRewardedAds { unlockViewModel()?.onRewarded(path) }
                    }
                }

                else -> {
                    unlockViewModel()?.openPremium(true)
                }
            }
        }
    }

    open fun showToolbar(show: Boolean) {
        // isToolbarShown is updated before the animation starts. The container size listener reads
        // it to decide whether to shrink the template.
        isToolbarShown = show

        toolbarView()?.let {
            if (show) {
                it.animate().translationY(0F).setDuration(250L)
                getCanvasLayout()?.animate()?.translationY(0F)?.setDuration(250L)

                it.zoomIn()
            } else {
                // The zoom layout slides up by the toolbar height together with the toolbar, so
                // the two stay aligned. Hiding only translates the toolbar; it is not zoomed out.
                it.animate().translationY(-it.height.toFloat()).setDuration(250L)
                getCanvasLayout()?.animate()?.translationY(-it.height.toFloat())?.setDuration(250L)
            }
        }
    }

    override fun onPremiumStateChanged() {
        getTattooView().updateStickerAdapter(true)
        textViewModel()?.refreshPurchase()
    }

    /**
     * Only blur backgrounds (type 0, as written by onBlurChanged) carry a blur value. For other
     * types the slider is left unchanged.
     */
    fun syncBlurProgress() {
        val editor = templateView().editor
        if (editor != null) {
            val background = editor.background
            if (background != null && background.type == 0) {
                getLayoutView()?.setBlurProgress(background.blur)
            }
        }
    }

    /**
     * While the download overlay is visible, back is ignored entirely. Otherwise the first open
     * panel in this order is closed. With nothing open, a second press within 2000 ms finishes
     * editing, and the first press only arms the flag and shows a hint.
     */
    override fun handleBackPressed() {
        if (getDownloadStickersView().visibility == View.VISIBLE) {
            return
        }

        if (colorPickerView().visibility == View.VISIBLE) {
            colorPickerView().dismiss()
        } else if (getBottomItemView().visibility == View.VISIBLE) {
            onMenuClosed()
        } else if (isTextPanelShown()) {
            textViewModel()?.closeTextPanel()
        } else if (isLayoutPanelShown()) {
            hideFilterPanel()
        } else if (isRotatePanelShown()) {
            hideFrameCollagePanel()
        } else if (getLayoutView()?.visibility == View.VISIBLE) {
            getLayoutView()?.close()
        } else if (getPatternView()?.visibility == View.VISIBLE) {
            getPatternView()?.close()
        } else if (getTattooView().visibility == View.VISIBLE) {
            getTattooView().close()
        } else if (getBrushView()?.visibility == View.VISIBLE) {
            getBrushView()?.close()
        } else if (getRotateView()?.visibility == View.VISIBLE) {
            getRotateView()?.hide()
        } else if (adjustPanel()?.visibility == View.VISIBLE) {
            showAdjustPanel(false)
        } else if (effectPanel()?.visibility == View.VISIBLE) {
            showEffectPanel(false)
        } else {
            if (isExitPressed()) {
                ToastUtils.cancel()
                finishEditing()
                return
            }

            setExitPressed(true)
            showToast(R.string.text_press_again_to_exit, 2)
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    setExitPressed(false)
                },
                2000L
            )
        }
    }

    /**
     * Progress is reset before the network check. Without a network, both pickers drop the item's
     * downloading state.
     */
    override fun downloadBackground(downloadData: EditShareViewModel.DownloadData) {
        resetDownloadProgress()

        runWithNetwork(
            {
                showDownloadProgress()
                viewModel().startBackgroundDownload(downloadData)
            },
            {
                hideDownloadProgress()
                getLayoutView()?.updateDownloadState(downloadData.url, false)
                getPatternView()?.updateDownloadState(downloadData.url, false)
            }
        )
    }

    override fun downloadSticker(downloadData: EditShareViewModel.DownloadData) {
        resetDownloadProgress()

        runWithNetwork(
            {
                showDownloadProgress()
                viewModel().startStickerDownload(downloadData)
            },
            {
                hideDownloadProgress()
            }
        )
    }

    fun setupPatternView() {
        getPatternView()?.setOnSelectedPatternListener(object : OnSelectedPatternListener {
            override fun onClose() {
                showToolbar(true)
                getPatternView()?.zoomOut()
                templateView().showHighlight(false)
            }

            override fun onDownload(patternItem: PatternItem) {
                requestBackgroundDownload(
                    EditShareViewModel.DownloadData(
                        patternItem.lockType,
                        patternItem.url,
                        thumbnail = patternItem.thumbnail,
                        title = patternItem.title
                    ),
                    patternItem.isFree && patternItem.isAvailable
                )
            }

            override fun onOpenGallery() {
            }

            override fun onColorSelected(patternItem: PatternItem, isSave: Boolean) {
                applyPatternColor(patternItem, isSave)
            }

            override fun onPatternSelected(patternItem: PatternItem, isSave: Boolean) {
                applyPatternBackground(patternItem, isSave)
            }

            override fun onShowBackground(show: Boolean) {
                templateView().setHighlight(show, 4)
            }
        })
    }

    fun setupRotateView() {
        getRotateView()?.setOnRotateListener(object : RotateLibView.OnRotateListener {
            override fun close() {
                showToolbar(true)
                onMenuClosed()
                templateView().deselectSticker()
                getRotateView()?.zoomOut(true, translation = getBannerAdsContainer().height)
            }

            override fun onRotate(progress: Float) {
                templateView().rotate(progress)
            }

            override fun onMoveDown() {
                templateView().moveDown()
            }

            override fun onReset() {
                templateView().resetTransform()
            }

            override fun onMoveLeft() {
                templateView().moveLeft()
            }

            override fun onZoomIn() {
                templateView().zoomInImage()
            }

            override fun onMoveUp() {
                templateView().moveUp()
            }

            override fun onMoveRight() {
                templateView().moveRight()
            }

            override fun onZoomOut() {
                templateView().zoomOutImage()
            }
        })
    }

    /**
     * When an item is selected while the filter panel is open, the filter fragment is refreshed
     * instead of opening the item menu. A same-type selection opens it in color mode via item type
     * 2.
     */
    fun setupStickerListeners() {
        templateView().setOnStickerListeners(
            { isSelected: Boolean, sticker, isSameType: Boolean ->
                if (isSelected) {
                    if (isLayoutPanelShown()) {
                        if (isSameType) {
                            templateView().findItem({ showFilterFragment(true) }, 2)
                        } else {
                            templateView().getCurrentItem { showFilterFragment(false) }
                        }
                    } else {
                        showItemMenu(true)
                    }
                } else {
                    showItemMenu(false)
                    if (isTextPanelShown()) {
                        if (sticker is TextSticker) {
                            textViewModel()?.openTextEditor(sticker.textModel?.a(), false, true, false)
                        } else if (sticker is QuoteSticker) {
                            textViewModel()?.openTextEditor(sticker.textModel?.a(), false, true, false)
                        }
                    }
                }
            },
            { sticker ->
                showItemMenu(false)
                // Only FreeStyleActivity reacts to an image sticker being opened here; text and
                // quote stickers enter text editing in every editor.
                if (this is FreeStyleActivity) {
                    // A sticker that is not a FreeStyleImageSticker reports an empty path.
                    val path = (sticker as? FreeStyleImageSticker)?.filterSource?.path ?: ""
                    onPhotoSelected(path)
                    onFreeStyleStickerSelected()
                }
                if (sticker is TextSticker || sticker is QuoteSticker) {
                    templateView().setupTextEdit { showItemMenu(false) }
                }
            },
            { sticker, isNew: Boolean ->
                var model: TextStickerModel? = null
                if (sticker is TextSticker) {
                    model = sticker.textModel.a()
                } else if (sticker is QuoteSticker) {
                    // TextSticker's model is read without a null check, while QuoteSticker's may
                    // be null.
                    model = sticker.textModel?.a()
                }
                showTextFragment(model, isNew, true)
            },
            { isSelected: Boolean ->
                if (this is FreeStyleActivity) {
                    if (isLayoutPanelShown()) {
                        templateView().getCurrentItem { showFilterFragment(false) }
                    }
                    showItemMenu(false)
                } else if (this is EditorActivity && !isSelected) {
                    showItemMenu(false)
                }
            }
        )
    }

    fun setupTattooView() {
        getTattooView().setOnTattooViewListener(object : OnTattooViewListener {
            override fun onClose() {
                getTattooView().zoomOut(true)
                templateView().deselectSticker()
            }

            // For stickers, premium users always download. Lock type 1 builds UnlockData with type
            // 0 instead of the background's 2. Other lock types follow the same rules as
            // requestBackgroundDownload.
            override fun onDownload(downloadData: EditShareViewModel.DownloadData) {
                if (PhotoSettings.getInstance(this@BaseEditActivity).isPremium()) {
                    downloadSticker(downloadData)
                } else {
                    when (downloadData.lockType) {
                        1 -> {
                            val unlockData = UnlockData(downloadData.url, 0, downloadData.thumbnail, downloadData.title)
                            unlockViewModel()?.showUnlockDialog(unlockData)
                        }
                        2 -> unlockViewModel()?.openPremium(true)
                        else -> downloadSticker(downloadData)
                    }
                }
            }

            override fun onStickerSelected(itemSticker: ItemSticker) {
                addSticker(itemSticker)
            }

            override fun onOpenGallery() {
                onStickerGalleryClick()
            }
        })
    }

    abstract fun showAddImageMenu(position: Int)

    /**
     * The sticker panel's gallery button picks a photo that comes back as an image sticker.
     */
    open fun onStickerGalleryClick() {
        val intent = Intent(this, MultiSelectedActivity::class.java)
        intent.putExtra("GO_TO", 3)
        selectStickerLauncher.launch(intent)
    }

    /**
     * Picker mode of the add/replace flow: 1 adds photos, 2 replaces the selected one.
     */
    var currentMode: Int = 1

    /**
     * Screens without an embedded picker (getSelectPhotoContainer() == null) pick through
     * MultiSelectedActivity; the others show their picker container in their override.
     */
    open fun openMultiSelect() {
        if (getSelectPhotoContainer() == null) {
            val intent = Intent(this, MultiSelectedActivity::class.java)
            intent.putExtra("GO_TO", 3)
            selectImageLauncher.launch(intent)
        }
    }

    open fun onPanelClosed() {
    }

    abstract fun getMirrorView(): MirrorLibView?

    abstract fun getElevatedView(): View?

    abstract fun getSelectPhotoContainer(): FrameLayout?

    abstract fun loadPhotoFromPath(path: String, isFromGallery: Boolean)

    abstract fun isEmptySelection(): Boolean

    open fun onMenuClosed() {
        showItemMenu(false)
    }

    open fun onPhotoSelected(path: String) {
        getLayoutView()?.selectFreeStyleImage(path)
    }

    /**
     * The crop output gets a timestamped cache name, so repeated crops do not overwrite each
     * other. Whether the result comes back as a sticker or an image is decided from the selection
     * when the filter source is delivered.
     */
    fun cropImage() {
        templateView().getFilterSource({ filterInputSource ->
            val sourcePath = filterInputSource.path
            val destinationPath = FileUtils.getCachePath(
                this,
                "crop_" + System.currentTimeMillis() + ".png"
            )

            val intent = CropRequest.of(sourcePath, destinationPath).getIntent(this, UCropActivity::class.java)

            if (templateView().isSelectedType(2)) {
                cropStickerLauncher.launch(intent)
            } else {
                cropImageLauncher.launch(intent)
            }
        })
    }

    abstract fun replaceImage(isSticker: Boolean = false)

    abstract fun getAllFunctionId(): Int

    abstract fun getBottomItemView(): BottomItemView

    abstract fun getBrushView(): BrushLibView

    abstract fun getEditTextContainer(): FrameLayout

    /**
     * prepareMenuAction runs before every item, including ones that then stop for lack of an
     * image. FrameActivity may open the pattern picker without an image. The filter item checks
     * hasImage() rather than isEmptySelection().
     */
    override fun setupBottomMenu() {
        bottomMenuView().setOnSelectedEditItemListener(object : OnSelectedEditItemListener {
            override fun onItemSelected(editItem: EditMenuItem, position: Int) {
                prepareMenuAction()

                when (editItem.editType) {
                    EditMenuType.LAYOUT -> {
                        if (isEmptySelection()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        showToolbar(false)

                        getLayoutView()?.run {
                            setModeAndSetupTab(0)
                            zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.PATTERN -> {
                        if (this@BaseEditActivity !is FrameActivity && isEmptySelection()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        showToolbar(false)

                        getLayoutView()?.run {
                            setModeAndSetupTab(3)
                            zoomIn(bottomOffset())
                        }
                        getPatternView()?.run {
                            setupData()
                            zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.BLUR -> {
                        if (isEmptySelection()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        showToolbar(false)

                        getLayoutView()?.run {
                            setModeAndSetupTab(4)
                            zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.BORDER -> {
                        if (isEmptySelection()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        showToolbar(false)

                        getLayoutView()?.run {
                            setModeAndSetupTab(1)
                            zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.FILTER -> {
                        if (!hasImage()) {
                            showToast(R.string.require_image, 2)
                            return
                        }

                        showToolbar(false)

                        templateView().getCurrentItem { showFilterFragment(false) }

                        templateView().setEditMode(3)

                        if (getFilterInputBinding().visibility != View.VISIBLE) {
                            getFilterInputBinding().zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.STICKER -> {
                        getTattooView().zoomIn(bottomOffset())
                        templateView().setEditMode(2)
                    }

                    EditMenuType.FRAME_COLLAGE -> {
                        showToolbar(false)
                        FrameCollageFragment.show(supportFragmentManager) { hideFrameCollagePanel() }

                        if (getMainPanel().visibility != View.VISIBLE) {
                            getMainPanel().zoomIn(bottomOffset())
                        }
                    }

                    EditMenuType.TEXT -> {
                        showTextFragment(null)
                    }

                    EditMenuType.ADD_IMAGE -> {
                        showAddImageMenu(position)
                    }

                    EditMenuType.REPLACE -> {
                        if (templateView() is TemplateViewEditor) {
                            (templateView() as TemplateViewEditor).stickerFreeStyleFirst
                        }
                        replaceImage()
                    }

                    EditMenuType.FRAME -> onFrameMenuSelected()

                    EditMenuType.DRAW -> {
                        showToolbar(false)

                        getBrushView()?.show(bottomOffset())
                        templateView().startDraw()
                    }

                    else -> {
                    }
                }
            }
        })
    }

    abstract fun getEditTextContainerId(): Int

    abstract fun getMainPanel(): FrameLayout

    abstract fun getFilterInputBinding(): FrameLayout

    abstract fun getBannerAdsContainer(): FrameLayout

    abstract fun getBarrierAdsContainer(): FrameLayout

    abstract fun getCropRequestCode(): Int

    abstract fun getLayoutView(): LayoutView?

    fun showDownloadProgress() {
        getDownloadStickersView().zoomIn()
    }

    open fun onFrameMenuSelected() {
    }

    /**
     * The text editor panel is hidden while the soft keyboard is shown.
     */
    override fun onKeyboardStateChanged(isShown: Boolean) {
        if (isShown) {
            textViewModel()?.hideTextEditor()
        }
    }

    abstract fun getPatternView(): PatternLibView?

    abstract fun getDownloadStickersView(): DownloadStickersView

    abstract fun getRotateView(): RotateLibView?

    fun showTextOptions() {
        TextFragment.showOptions(supportFragmentManager, getEditTextContainerId()) {
            setupTextData()
        }
    }

    open fun onFreeStyleStickerSelected() {
    }

    abstract fun getTattooView(): TattooLibView

    abstract fun getZoomContainer(): ZoomConstraintLayout?

    abstract fun getCanvasLayout(): ZoomConstraintLayout?

    fun hasImage(): Boolean = templateView().hasImage()

    fun hideDownloadProgress() {
        getDownloadStickersView().zoomOut()
    }

    fun setupItemMenu() {
        getBottomItemView().setOnSelectedEditItemListener(object : OnSelectedEditItemListener {
            override fun onItemSelected(editItem: EditMenuItem, position: Int) {
                when (editItem.itemType) {
                    ItemMenuType.CLOSE -> onMenuClosed()

                    ItemMenuType.RESET -> {
                        templateView().reset()
                    }

                    ItemMenuType.SWAP -> {
                        templateView().swap()
                    }

                    ItemMenuType.REPLACE -> {
                        replaceImage(templateView().isSelectedType(2))
                    }

                    ItemMenuType.FILTER -> {
                        templateView().setEditMode(3)

                        templateView().getFilterSource({ showFilterFragment(false) })

                        if (getFilterInputBinding().visibility != View.VISIBLE) {
                            getFilterInputBinding().zoomIn(bottomOffset())
                        }
                    }

                    ItemMenuType.ROTATE -> {
                        templateView().rotate(
                            {
                                showToolbar(false)
                                getRotateView()?.zoomIn(bottomOffset())
                            },
                            {
                                showItemMenu(false)
                            }
                        )
                    }

                    ItemMenuType.FLIP_HORIZONTAL -> {
                        templateView().flipHorizontal()
                    }

                    ItemMenuType.FLIP_VERTICAL -> {
                        templateView().flipVertical()
                    }

                    ItemMenuType.CROP -> {
                        cropImage()
                    }

                    ItemMenuType.DELETE -> {
                        templateView().delete(
                            {
                                showItemMenu(false)
                            },
                            {
                                showItemMenu(false)
                            }
                        )
                    }

                    ItemMenuType.ZOOM_IN -> {
                        templateView().zoomInImage()
                    }

                    ItemMenuType.ZOOM_OUT -> {
                        templateView().zoomOutImage()
                    }

                    ItemMenuType.LEFT -> {
                        templateView().moveLeft()
                    }

                    ItemMenuType.RIGHT -> {
                        templateView().moveRight()
                    }

                    ItemMenuType.UP -> {
                        templateView().moveUp()
                    }

                    ItemMenuType.DOWN -> {
                        templateView().moveDown()
                    }

                    else -> {}
                }
            }

            override fun onClose() {
                onMenuClosed()
            }
        })
    }

    fun setupDrawView() {
        getBrushView()?.setOnDrawListener(object : DrawLibView.OnDrawListener {
            override fun onCancel() {
                getBrushView()?.zoomOut(true)
                showToolbar(true)
                templateView().cancelDraw()
            }

            override fun onAlphaChanged(transparentValue: Int) {
                templateView().setBrushAlpha(transparentValue)
            }

            override fun onUndo(): Boolean {
                return templateView().undoDraw()
            }

            override fun onDone() {
                getBrushView()?.zoomOut(true)
                showToolbar(true)
                templateView().saveDraw()
            }

            override fun onRedo(): Boolean {
                return templateView().redoDraw()
            }

            override fun onColorChanged(color: String) {
                templateView().setBrushColor(color)
            }

            override fun onBrushSizeChanged(brushWidth: Int) {
                templateView().setBrushSize(brushWidth)
            }
        })
    }

    companion object
}
