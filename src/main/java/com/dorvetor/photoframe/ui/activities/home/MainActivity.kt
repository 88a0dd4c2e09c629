/*
 * Home screen activity that sends the user into the photo tools, lists sticker and background
 * packs for download, and hosts the ad, purchase and in-app update flows. Each tool button goes
 * through checkPermission. When access is already granted, the target activity starts at once;
 * otherwise a HomeViewModel.Mode is recorded, and onPermissionGranted later reads it to start the
 * same screen. Taps on packs in the two adapters either open the shared shop detail overlay or
 * start a download. Download progress comes back through the view models' LiveData into
 * showDownloadStatus, which forwards it to the adapters. setupViews wires the adapters, observers,
 * native ad load and Play update check, and onDestroy releases the native ad, dialog and update
 * listener.
 */
package com.dorvetor.photoframe.ui.activities.home

import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.activities.base.activity.BaseActivity
import com.dorvetor.photoframe.ui.activities.base.activity.BaseShopActivity
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity
import com.dorvetor.photoframe.ui.activities.selected.MultiSelectedActivity
import com.dorvetor.photoframe.ui.activities.selected.model.CollageData
import com.dorvetor.photoframe.ui.activities.settings.SettingsActivity
import com.dorvetor.photoframe.ui.activities.shop.ShopActivity
import com.dorvetor.photoframe.ui.customview.CustomToolbar
import unnamed.AdDialogHelper
import unnamed.AdItem
import unnamed.BackgroundAdapter
import unnamed.BannerAds
import unnamed.BaseDownloadViewModel
import unnamed.DownloadAction
import unnamed.DownloadData
import unnamed.MainActivityBinding
import unnamed.DownloadResult
import unnamed.PhotoSettings
import unnamed.ShopDetailFragment
import unnamed.StickerShopAdapter
import unnamed.CheckInType
import unnamed.disableChangeAnimation
import unnamed.hide
import unnamed.scale
import unnamed.showWithAnimation
import unnamed.showToast
import unnamed.visibleIf

/**
 * Gives the shop base class three overlay containers: top for in-app purchase, bottom for unlock
 * and download, and shop for pack details. exitScreen closes them in that order before leaving the
 * screen.
 */
class MainActivity : BaseShopActivity<HomeViewModel, MainActivityBinding>() {

    /**
     * This screen passes no CustomToolbar to the base class; its header controls are plain views
     * wired in setupToolbar.
     */
    override val toolbar: CustomToolbar? = null
    private var stickerAdapter: StickerShopAdapter? = null
    private var backgroundAdapter: BackgroundAdapter? = null
    /**
     * Only released in onDestroy; nothing in this class assigns it a dialog.
     */
    private var loadingDialog: AlertDialog? = null
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Holds the last native ad from loadNativeAd. The sticker list observer wraps it in an AdItem,
     * and onDestroy destroys it. It stays null for premium users and until the first ad arrives,
     * so an AdItem built before then carries null.
     */
    private var nativeAd: NativeAd? = null

    /**
     * Lazy, so bindingView is read on first use, after createBinding has run. The same layout
     * anchors the update snackbar and the shop overlay animation.
     */
    private val rootLayout by lazy {
        bindingView.rootLayout
    }

    override fun getContentLayout(): ConstraintLayout = rootLayout

    /**
     * Each overlay pairs a container id with its FrameLayout, so the base class can host fragments
     * in it and toggle its visibility.
     */
    override fun getBottomContainerId() = R.id.flUnlockDownload
    override fun getBottomLayout(): FrameLayout {
        return bindingView.unlockDownloadLayout
    }

    override fun getTopContainerId() = R.id.flInAppPurchase
    override fun getTopLayout(): FrameLayout {
        return bindingView.inAppPurchaseLayout
    }

    override fun getShopLayout(): FrameLayout {
        return bindingView.shopDetailLayout
    }
    private val shopLayoutId = R.id.flShopDetail

    override fun getViewModelClass(): Class<HomeViewModel> =
        HomeViewModel::class.java

    /**
     * Runs when SettingsActivity returns, whatever its result code. If the language flag is set,
     * the flag is cleared before this activity is recreated, so the new instance does not restart
     * again on its first return from settings.
     */
    private var settingsLauncher2 = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (PhotoSettings.getInstance(this).isLanguageChanged()) {
            PhotoSettings.getInstance(this).setLanguageChanged(false)
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    /**
     * Opens a sticker collage for a downloaded pack. checkPermission reports through its callback
     * whether access is already granted. On false, the mode and file are kept so that
     * onPermissionGranted can build the same CollageData later.
     */
    fun handleStickerCollage(filePath: String) {
        checkPermission { result ->
            if (result) {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                val bundle = Bundle()
                // The sticker variant puts 1 first and the path in the second slot.
                // handleBackgroundCollage puts 3 first and the path in the third slot.
                // onPermissionGranted repeats both layouts exactly, so a change here must be
                // matched there.
                bundle.putParcelable(
                    "KEY_COLLAGE_DATA",
                    CollageData(1, filePath, "", -1, "", false, "")
                )
                intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                // If MultiSelectedActivity is already in the task, CLEAR_TOP removes the
                // activities above it. SINGLE_TOP then reuses that instance instead of stacking a
                // second copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            } else {
                // The mode is set before selectPhotos so that it already names the sticker path
                // when the view model receives the file.
                viewModel.currentMode = HomeViewModel.Mode.COLLAGE_WITH_STICKER
                viewModel.selectPhotos(filePath)
            }
        }
    }

    /**
     * Background counterpart of handleStickerCollage. It differs only in the CollageData layout
     * and the COLLAGE_WITH_BACKGROUND mode it falls back to.
     */
    fun handleBackgroundCollage(filePath: String) {
        checkPermission { result ->
            if (result) {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                val bundle = Bundle()
                bundle.putParcelable(
                    "KEY_COLLAGE_DATA",
                    CollageData(3, "", filePath, -1, "", false, "")
                )
                intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            } else {
                viewModel.currentMode = HomeViewModel.Mode.COLLAGE_WITH_BACKGROUND
                viewModel.selectPhotos(filePath)
            }
        }
    }

    /**
     * Only the DOWNLOADED status is acted on. Progress and failure states of a flexible update are
     * ignored here.
     */
    private val installStateListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showUpdateSnackbar()
        }
    }

    /**
     * Compared in checkForAppUpdate against Play's staleness in days, not against a version code.
     * An update that has been available for 7 or more days is started, one available for 6 days is
     * not.
     */
    private val updateRequestCode = 7

    private val updateResultLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) {
        // The result of the update flow is not used.
    }

    /**
     * Takes View? so it fits the snackbar action listener. completeUpdate asks Play Core to
     * install the downloaded flexible update, which restarts the app.
     */
    private fun restartAfterUpdate(v: View?) {
        appUpdateManager?.completeUpdate()
    }

    /**
     * Replays the tap that was waiting on permission, using the mode stored by the click handlers.
     * Modes not listed fall to the empty else branch and start nothing.
     */
    override fun onPermissionGranted() {
        when (viewModel.currentMode) {
            HomeViewModel.Mode.FRAME -> {
                val intent = Intent(this, FrameActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                // The interstitial follows only the FRAME and MIRROR launches, the same pair that
                // shows one on the direct click path. The premium flag is passed through to the
                // helper.
                AdDialogHelper.getInstance().showInterstitial(
                    this,
                    PhotoSettings.getInstance(this).isPremium()
                )
            }

            HomeViewModel.Mode.COLLAGE -> {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 2)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            HomeViewModel.Mode.COLLAGE_WITH_STICKER -> {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                val bundle = Bundle()
                // Uses viewModel.selectedFile rather than a parameter, because the path was handed
                // over to the view model when permission was first missing.
                val collageData = CollageData(
                    1, viewModel.selectedFile, "", -1, "", false, ""
                )
                bundle.putParcelable(
                    "KEY_COLLAGE_DATA",
                    collageData
                )
                intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            HomeViewModel.Mode.COLLAGE_WITH_BACKGROUND -> {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                val bundle = Bundle()
                val collageData = CollageData(
                    3, "", viewModel.selectedFile, -1, "", false, ""
                )
                bundle.putParcelable(
                    "KEY_COLLAGE_DATA",
                    collageData
                )
                intent.putExtra("BUNDLE_COLLAGE_DATA", bundle)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            HomeViewModel.Mode.FREE_STYLE -> {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            HomeViewModel.Mode.EDITOR -> {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 4)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            HomeViewModel.Mode.STITCH -> {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 5)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            }

            HomeViewModel.Mode.MIRROR -> {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 6)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                AdDialogHelper.getInstance().showInterstitial(
                    this,
                    PhotoSettings.getInstance(this).isPremium()
                )
            }

            else -> {}
        }
    }

    /**
     * Starts the view model's native ad load. loadNativeAd in setupViews runs a separate AdLoader
     * for the sticker list.
     */
    override fun setupListeners() {
        viewModel.loadNativeAd()
    }

    /**
     * Function references let each click handler take the tapped View. The VIP badge is shown only
     * to non-premium users here, and handleCheckInApp refreshes it later.
     */
    override fun setupToolbar() {
        super.setupToolbar()
        bindingView.collageLayout.setOnClickListener(::onCollageClick)
        bindingView.frameLayout.setOnClickListener(::onFrameClick)
        bindingView.freeStyleLayout.setOnClickListener(::onFreeStyleClick)
        bindingView.editorLayout.setOnClickListener(::onEditorClick)
        bindingView.stitchLayout.setOnClickListener(::onStitchClick)
        bindingView.mirrorLayout.setOnClickListener(::onMirrorClick)
        bindingView.shopImage.setOnClickListener(::openShop)
        bindingView.settingsImage.setOnClickListener(::openSettings)
        bindingView.vipAnimation.setOnClickListener(::onVipClick)
        bindingView.vipAnimation.visibleIf(!PhotoSettings.getInstance(this).isPremium())
    }

    /**
     * Each tool handler follows the same pattern: launch at once when granted, otherwise store the
     * mode for onPermissionGranted. The GO_TO extras are 2 for collage, 1 free style, 4 editor, 5
     * stitch and 6 mirror, and must match the values in onPermissionGranted.
     */
    private fun onCollageClick(view: View) {
        checkPermission { result ->
            if (result) {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 2)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            } else {
                viewModel.currentMode = HomeViewModel.Mode.COLLAGE
            }
        }
    }

    private fun onFrameClick(view: View) {
        checkPermission { result ->
            if (result) {
                val intent = Intent(this, FrameActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                AdDialogHelper.getInstance().showInterstitial(
                    this,
                    PhotoSettings.getInstance(this).isPremium()
                )
            } else {
                viewModel.currentMode = HomeViewModel.Mode.FRAME
            }
        }
    }

    private fun onFreeStyleClick(view: View) {
        checkPermission { result ->
            if (result) {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 1)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            } else {
                viewModel.currentMode = HomeViewModel.Mode.FREE_STYLE
            }
        }
    }

    private fun onEditorClick(view: View) {
        checkPermission { result ->
            if (result) {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 4)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            } else {
                viewModel.currentMode = HomeViewModel.Mode.EDITOR
            }
        }
    }

    private fun onStitchClick(view: View) {
        checkPermission { result ->
            if (result) {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 5)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
            } else {
                viewModel.currentMode = HomeViewModel.Mode.STITCH
            }
        }
    }

    private fun onMirrorClick(view: View) {
        checkPermission { result ->
            if (result) {
                val intent = Intent(this, MultiSelectedActivity::class.java)
                intent.putExtra("GO_TO", 6)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                startActivity(intent)
                AdDialogHelper.getInstance().showInterstitial(
                    this,
                    PhotoSettings.getInstance(this).isPremium()
                )
            } else {
                viewModel.currentMode = HomeViewModel.Mode.MIRROR
            }
        }
    }

    private fun openShop(view: View) {
        val intent = Intent(this, ShopActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startActivity(intent)
    }

    /**
     * Launched through settingsLauncher2 rather than startActivity so the language check runs when
     * settings closes.
     */
    private fun openSettings(view: View) {
        val intent = Intent(this, SettingsActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        settingsLauncher2.launch(intent)
    }

    /**
     * Permanent members only get a toast. Annual members get the purchase overlay in upgrade mode,
     * and everyone else gets it in normal mode.
     */
    private fun onVipClick(view: View) {
        if (PhotoSettings.getInstance(this).isPermanentMember()) {
            showToast(R.string.text_congratulation_vip_member, 2)
        } else if (PhotoSettings.getInstance(this).isAnnualMember()) {
            setTopLayerVisible(true)
            adViewModel?.setUpgradeMode(true)
        } else {
            setTopLayerVisible(true)
            adViewModel?.setUpgradeMode(false)
        }
    }

    /**
     * Order matters for the observers below: the adapters are created before the mStickers and
     * mBackgrounds observers can submit items to them.
     */
    override fun setupViews() {
        super.setupViews()
        // Opens the application-level main session, which onDestroy closes with endMainSession.
        MyApplication.instance.startMainSession()
        MyApplication.instance.preloadResources()

        viewModel.loadStickers()
        viewModel.loadBackgrounds()

        // Forwards each check-in-app result to the ad view model. The check* calls that follow ask
        // the view model to refresh purchase, item and registered-pack state.
        viewModel.checkInAppData.observe(this) { adViewModel?.setCheckInApp(it) }
        viewModel.checkProductState()
        viewModel.checkCurrentItemState()
        viewModel.checkResistedItemStickers()
        viewModel.checkResistedItemBackgrounds()

        // In shop mode the detail fragment is created only when the container is empty, so
        // repeated taps do not add fragments. Outside shop mode, a downloaded item opens a
        // collage. A free item (levelVip 0), or any item for a premium user, downloads straight
        // away. Otherwise levelVip 1 asks to unlock with an ad, 2 asks for premium, and anything
        // else downloads.
        stickerAdapter = StickerShopAdapter(this) { item, isShopMode ->
            if (isShopMode) {
                // A fragment is committed into flShopDetail only when the container has no
                // children. A later tap that finds the overlay hidden shows the same fragment
                // again, with only its category changed below.
                if (shopLayout.isVisible.not()) {
                    if (shopLayout.childCount == 0) {
                        val fragment = ShopDetailFragment.newInstance()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.flShopDetail, fragment)
                            .commit()
                    }
                    shopLayout.showWithAnimation(rootLayout, true)
                }
                shopViewModel.setStickerCategory(item)
            } else {
                when {
                    item.isDownloaded -> {
                        handleStickerCollage(item.stickerCategoryId)
                    }
                    else -> {
                        // Type 0 marks a sticker download. startItemDownload and
                        // showDownloadStatus route on this value, and observeInAppState unlocks it
                        // with unlockItem 3.
                        val action = DownloadAction(0, DownloadData(
                            item.stickerCategoryId, item.categoryName,
                            unlockType = item.levelVip,
                            thumbnail = item.categoryThumbnail,
                            downloadUrl = item.zipFileUrl
                        ))
                        when {
                            item.levelVip == 0 -> {
                                startItemDownload(action)
                            }

                            PhotoSettings.getInstance(this).isPremium() -> {
                                startItemDownload(action)
                            }

                            else -> {
                                when (item.levelVip) {
                                    // A null purchaseViewModel makes these calls do nothing, so
                                    // the tap has no visible effect.
                                    1 -> purchaseViewModel?.showRewardDialog(action)

                                    2 -> purchaseViewModel?.showPurchase(true)

                                    else -> startItemDownload(action)
                                }
                            }
                        }

                    }
                }
            }
        }
        // setHasFixedSize tells RecyclerView that item changes do not resize the list.
        // disableChangeAnimation is applied so that frequent progress updates do not animate each
        // row.
        bindingView.shopStickerRecycler.adapter = stickerAdapter
        bindingView.shopStickerRecycler.layoutManager = LinearLayoutManager(this)
        bindingView.shopStickerRecycler.setHasFixedSize(true)
        bindingView.shopStickerRecycler.disableChangeAnimation()

        // Mirrors the sticker adapter callback with background fields. Type 2 marks a background
        // download, which observeInAppState unlocks with unlockItem 2.
        backgroundAdapter = BackgroundAdapter(this) { item, isShopMode ->
            if (isShopMode) {
                if (shopLayout.isVisible.not()) {
                    if (shopLayout.childCount == 0) {
                        val fragment = ShopDetailFragment.newInstance()
                        supportFragmentManager.beginTransaction()
                            .replace(R.id.flShopDetail, fragment)
                            .commit()
                    }
                    shopLayout.showWithAnimation(rootLayout, true)
                }
                shopViewModel.setBackgroundCategory(item)
            } else {
                when {
                    item.isDownloaded -> {
                        handleBackgroundCollage(item.backgroundCategoryId)
                    }
                    else -> {
                        val action = DownloadAction(2, DownloadData(
                            item.backgroundCategoryId, item.name,
                            unlockType = item.levelVip,
                            thumbnail = item.logoThumbnailUrl,
                            downloadUrl = item.zipFileUrl
                        ))
                        when {
                            item.levelVip == 0 -> {
                                startItemDownload(action)
                            }

                            PhotoSettings.getInstance(this).isPremium() -> {
                                startItemDownload(action)
                            }

                            else -> {
                                when (item.levelVip) {
                                    1 -> purchaseViewModel?.showRewardDialog(action)

                                    2 -> purchaseViewModel?.showPurchase(true)

                                    else -> startItemDownload(action)
                                }
                            }
                        }

                    }
                }
            }
        }
        bindingView.shopBackgroundRecycler.adapter = backgroundAdapter
        bindingView.shopBackgroundRecycler.layoutManager = LinearLayoutManager(this)
        bindingView.shopBackgroundRecycler.setHasFixedSize(true)
        bindingView.shopBackgroundRecycler.disableChangeAnimation()

        bindingView.highlightText.scale()
        bindingView.shopImage.scale()

        // Inserts a native ad row into the sticker list only. For example, [A, B, C] becomes [A,
        // Ad, B, C], [A] becomes [A, Ad], and an empty list stays empty.
        viewModel.mStickers.observe(this) { stickers ->
            val newItems = stickers.toMutableList<Any>()
            when {
                newItems.size > 1 -> {
                    newItems.add(1, AdItem(nativeAd))
                }

                newItems.size == 1 -> {
                    newItems.add(AdItem(nativeAd))
                }

                else -> {}
            }
            stickerAdapter?.submitItems(newItems)
        }

        // The backgrounds list gets no ad row; it is copied as is.
        viewModel.mBackgrounds.observe(this) { backgrounds ->
            val newItems = backgrounds.toMutableList()
            backgroundAdapter?.submitItems(newItems)
        }

        // The emitted value is not read. Any emission hides the overlay over 350 ms, but only
        // while it is visible and isInitialized is true, and the hide callback sets isInitialized.
        shopViewModel.visibility.observe(this) { isShowDetailFragment ->
            if (shopLayout.isVisible && isInitialized) {
                shopLayout.hide(true, 350L) {
                    isInitialized = it
                }
            }
        }

        // A shallow copy goes to the shop view model before the loop, so the shop sees every
        // entry, finished ones included. The loop then removes failed and completed entries from
        // the observed map itself, so each final state is shown once; a later emission of the same
        // map no longer holds them.
        viewModel.progressObserver.observe(this) { mHashMapItemProgress ->
            shopViewModel.setHashMapItemProgress(
                mHashMapItemProgress.clone() as HashMap<String, BaseDownloadViewModel.ItemProgress>
            )
            val iterator = mHashMapItemProgress.iterator()
            while (iterator.hasNext()) {
                val itemEntry = iterator.next()
                val downloadResult = itemEntry.value
                showDownloadStatus(downloadResult)
                if (downloadResult.isFailed || downloadResult.isCompleted) {
                    iterator.remove()
                }
            }
        }

        // Same drain as above for downloads started from the shop overlay, without passing a copy
        // on.
        shopViewModel.progressObserver.observe(this) { itemDownloadProgress ->
            val iterator = itemDownloadProgress.iterator()
            while (iterator.hasNext()) {
                val itemEntry = iterator.next()
                val downloadResult = itemEntry.value
                showDownloadStatus(downloadResult)
                if (downloadResult.isFailed || downloadResult.isCompleted) {
                    iterator.remove()
                }
            }
        }

        // Closing the ad view model's overlay hides the top layer. The two purchase streams below
        // drive the bottom and top layers directly.
        adViewModel?.closeEvent?.observe(this) {
            setTopLayerVisible(false)
        }

        purchaseViewModel?.bottomLayerLiveData?.observe(this) {
            setBottomLayerVisible(it)
        }

        purchaseViewModel?.topLayerLiveData?.observe(this) {
            setTopLayerVisible(it)
        }

        // Called after the sticker adapter is created, because a loaded ad is pushed into it
        // through setNativeAd.
        loadNativeAd()
        checkForAppUpdate()
    }

    /**
     * Premium users skip the load, so nativeAd stays null and the sticker list keeps a null
     * AdItem.
     */
    private fun loadNativeAd() {
        if (PhotoSettings.getInstance(this).isPremium()) {
            return
        }
        val adLoader = AdLoader.Builder(this, getString(R.string.native_id))
            .forNativeAd {
                nativeAd = it
                stickerAdapter?.setNativeAd(it)
            }.build()
        // The request uses a 5000 ms HTTP timeout. Each ad the loader delivers replaces nativeAd.
        adLoader.loadAd(AdRequest.Builder().setHttpTimeoutMillis(5000).build())
    }

    /**
     * The snackbar has indefinite length, so it stays until the Restart action calls
     * completeUpdate. The app-level flag records that a downloaded update is waiting.
     */
    fun showUpdateSnackbar() {
        val snackbar = Snackbar.make(
            rootLayout,
            getString(R.string.msg_update_downloaded),
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.setAction(getString(R.string.text_restart), ::restartAfterUpdate)
        snackbar.setActionTextColor(ContextCompat.getColor(this, android.R.color.white))
        snackbar.show()
        MyApplication.instance.setUpdateDownloaded(true)
    }

    /**
     * Rechecks product state on ad connection only when both lists are still empty. If either list
     * has items, nothing happens.
     */
    override fun onAdConnected() {
        super.onAdConnected()
        if (stickerAdapter?.isEmpty() == true && backgroundAdapter?.isEmpty() == true) {
            viewModel.checkProductState()
        }
    }

    /**
     * The first call marks the row as downloading at progress 0 before the network check, so the
     * UI reacts at once. On network failure, a second progress for the same id carries
     * networkError, which showDownloadStatus turns into a toast.
     */
    fun startItemDownload(action: DownloadAction) {
        //mark is downloading
        showDownloadStatus(
            BaseDownloadViewModel.ItemProgress(
                0,
                action.data.id,
                action.type,
                true
            )
        )
        checkNetworkThen({
            // Only type 0 (stickers) and 2 (backgrounds) start a download. Any other type starts
            // nothing after the initial downloading mark.
            when (action.type) {
                0 -> {
                    viewModel.downloadSticker(action.data)
                }
                2 -> {
                    viewModel.downloadBackground(action.data)
                }
                else -> {

                }
            }
        }) { networkError ->
            showDownloadStatus(
                BaseDownloadViewModel.ItemProgress(
                    0,
                    action.data.id,
                    action.type,
                    false,
                    false,
                    true,
                    networkError = networkError
                )
            )
        }
    }

    /**
     * Routes by type: 0 to the sticker adapter, 2 to the background adapter. Any other type is
     * ignored. The adapter row is updated on failure too, not only on progress.
     */
    fun showDownloadStatus(progress: BaseDownloadViewModel.ItemProgress) {
        when (progress.type) {
            0 -> {
                if (progress.isFailed) {
                    when (progress.networkError) {
                        // An SSL handshake failure gets the check-time message.
                        DownloadResult.NetworkError.SSL_HANDSHAKE -> {
                            showToast(R.string.text_please_check_time, 5)
                        }

                        // A failed download whose network error is SUCCESS means the network
                        // worked but the download itself failed, so the sticker-specific message
                        // is shown. Any other error gets the network message.
                        DownloadResult.NetworkError.SUCCESS -> {
                            showToast(R.string.text_download_sticker_failed, 5)
                        }

                        else -> {
                            showToast(R.string.check_network_connection, 5)
                        }
                    }
                }
                stickerAdapter?.updateProgress(
                    progress.id,
                    progress.progress,
                    progress.isDownloading,
                    progress.isCompleted
                )
            }
            2 -> {
                if (progress.isFailed) {
                    when (progress.networkError) {
                        DownloadResult.NetworkError.SSL_HANDSHAKE -> {
                            showToast(R.string.text_please_check_time, 5)
                        }
                        DownloadResult.NetworkError.SUCCESS -> {
                            showToast(R.string.text_download_background_failed, 5)
                        }
                        else -> {
                            showToast(R.string.check_network_connection, 5)
                        }
                    }
                }
                backgroundAdapter?.updateProgress(
                    progress.id,
                    progress.progress,
                    progress.isDownloading,
                    progress.isCompleted
                )
            }
        }
    }

    fun checkForAppUpdate() {
        // Creates a fresh manager on each call and replaces the field, so onDestroy unregisters
        // the listener only from the latest manager.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appInfo ->
            if (appInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // A null staleness becomes -1, which is never >= 7, so a freshly published update
                // with no staleness count is not started.
                val availableVersionCode = appInfo.clientVersionStalenessDays() ?: -1
                if (availableVersionCode >= updateRequestCode && appInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    startAppUpdate(appInfo, AppUpdateType.FLEXIBLE)
                }
            }
        }
        // The listener is registered whether or not an update is available. Any DOWNLOADED state
        // reported before onDestroy shows the restart snackbar.
        appUpdateManager?.registerListener(installStateListener)
    }

    /**
     * Starts the Play update flow through updateResultLauncher. The downloaded flag is cleared
     * right after the request, so a flag left over from an earlier download does not stay set.
     */
    fun startAppUpdate(appUpdateInfo: AppUpdateInfo, updateType: Int) {
        appUpdateManager?.startUpdateFlowForResult(
            appUpdateInfo,
            updateResultLauncher,
            AppUpdateOptions.newBuilder(updateType).build()
        )
        MyApplication.instance.setUpdateDownloaded(false)
    }

    /**
     * Back handling closes one layer per press in priority order: top, then bottom, then shop.
     * Closing the top layer with back also sets setShowInApp(false). The screen exits only when no
     * layer is open.
     */
    override fun exitScreen() {
        when {
            topLayout.isVisible -> {
                setTopLayerVisible(false)
                PhotoSettings.getInstance(this).setShowInApp(false)
            }
            bottomLayout.isVisible -> setBottomLayerVisible(false)
            shopLayout.isVisible -> shopViewModel.hideShowDetailFragment()
            else -> super.exitScreen()
        }
    }

    override fun createBinding(): MainActivityBinding {
        return MainActivityBinding.inflate(layoutInflater)
    }

    /**
     * Handles one request at a time from checkInAppLiveData. An ADS request runs the consent and
     * ad flow for the stored DownloadAction, and any other type opens the purchase screen.
     */
    override fun observeInAppState() {
        purchaseViewModel?.checkInAppLiveData?.observe(this) {
            if (it != null) {
                when (it.first) {
                    CheckInType.ADS -> {
                        // A null action skips the ad flow, but the value is still reset below.
                        val action = it.second as DownloadAction?
                        if (action != null) {
                            showConsentThenLoadAd { adCallback ->
                                when (adCallback) {
                                    BaseActivity.AdResult.SUCCESS -> {
                                        when (action.type) {
                                            0 -> {
                                                // The unlock code differs from the action type:
                                                // stickers (type 0) unlock with 3 and backgrounds
                                                // (type 2) with 2. The item is unlocked before the
                                                // download starts.
                                                unlockItem(3, action.data.id)
                                                startItemDownload(action)
                                            }

                                            2 -> {
                                                unlockItem(2, action.data.id)
                                                startItemDownload(action)
                                            }
                                        }
                                        purchaseViewModel?.dismissAdDialog()
                                    }

                                    // Failure and timeout both call showAdFailure, with false for
                                    // failure and true for timeout. Cancel just dismisses the
                                    // dialog.
                                    BaseActivity.AdResult.FAILED -> {
                                        purchaseViewModel?.showAdFailure(false)
                                    }

                                    BaseActivity.AdResult.TIMEOUT -> {
                                        purchaseViewModel?.showAdFailure(true)
                                    }

                                    BaseActivity.AdResult.CANCEL -> {
                                        purchaseViewModel?.dismissAdDialog()
                                    }

                                    else -> {
                                        /* no-ops */
                                    }
                                }

                            }
                        }
                    }

                    else -> purchaseViewModel?.showPurchase(true)
                }
                // Cleared at once, before the ad callback returns, so the same request is not
                // handled again when the observer is re-attached. The null check above skips this
                // reset emission.
                purchaseViewModel?.checkInAppLiveData?.value = null
            }

        }
    }

    /**
     * Releases the dialog and native ad and unregisters the install listener before the base class
     * tears down.
     */
    override fun onDestroy() {
        loadingDialog?.dismiss()
        loadingDialog = null
        nativeAd?.destroy()
        nativeAd = null
        appUpdateManager?.unregisterListener(installStateListener)
        // Closes the session opened in setupViews.
        MyApplication.instance.endMainSession()
        super.onDestroy()
    }

    /**
     * The pair's first value is read as whether in-app is active; both values are assumed Boolean
     * by the cast. The purchase overlay opens only when settings allow it, first is false and the
     * overlay is not already shown.
     */
    override fun handleCheckInApp(checkInAppValue: Pair<*, *>) {
        @Suppress("UNCHECKED_CAST") val checkInApp = checkInAppValue as Pair<Boolean, Boolean>
        if (PhotoSettings.getInstance(this).shouldShowInApp() && !checkInApp.first && topLayout.isVisible.not()
        ) {
            setTopLayerVisible(true)
        }

        // Both adapters are fully redrawn only when the shown state actually changes, not on every
        // call.
        if (inAppShown != checkInApp.first) {
            setInAppShown(checkInApp.first)
            stickerAdapter?.notifyDataSetChanged()
            backgroundAdapter?.notifyDataSetChanged()
        }
        // The banner is reloaded on every call, with the premium flag passed to the loader.
        setAdView(
            BannerAds.loadBanner(
                this,
                bindingView.bannerAdsLayout,
                PhotoSettings.getInstance(this).isPremium(),
                true,
                false
            )
        )
        bindingView.vipAnimation.visibleIf(!PhotoSettings.getInstance(this).isPremium())
    }

    /**
     * Forwards the restart to the application's main screen callback after the base class has run.
     */
    override fun onRestart() {
        super.onRestart()
        MyApplication.instance.mainScreenCallback.onRestart()
    }
}
