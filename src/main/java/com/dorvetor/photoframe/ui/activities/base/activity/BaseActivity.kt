/*
 * Abstract base activity that sets up a view binding, a screen view model and shared ad and
 * purchase view models, then runs subclass hooks in a fixed order in onCreate. Rewarded ads go
 * through a network check and, on some paths, a consent request, and the caller gets one AdResult
 * value. Storage permission requests branch by Android version over three activity-result
 * launchers, whose results lead to onPermissionGranted, onOtherPermissionGranted or a denial
 * dialog. Back presses reach exitScreen either from onBackPressed or from a dispatcher callback,
 * depending on isLegacyBackHandling, and keyboard helpers report through
 * onKeyboardVisibilityChanged.
 */
package com.dorvetor.photoframe.ui.activities.base.activity

import android.Manifest
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.activities.edit.collage.CollageActivity
import com.dorvetor.photoframe.ui.activities.edit.frame.FrameActivity
import com.dorvetor.photoframe.ui.customview.CustomToolbar
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdController
import unnamed.AdViewModel
import unnamed.AppViewModel
import unnamed.ConsentHelper
import unnamed.DownloadResult
import unnamed.FrameViewModel
import unnamed.PermissionRequestContract
import unnamed.PermissionSettingsContract
import unnamed.PickerSharedViewModel
import unnamed.RatioDialogFactory
import unnamed.RewardAdManager
import unnamed.adjustDialogSize
import unnamed.appConfig
import unnamed.hasPermission
import unnamed.isAndroid11OrAbove
import unnamed.isAndroid13OrAbove
import unnamed.isAndroid14OrAbove
import unnamed.isLegacyBackHandling
import unnamed.setupWindowStyle
import unnamed.showToast

abstract class BaseActivity<VM : AppViewModel, B : ViewBinding> : AppCompatActivity() {
    /**
     * Outcome passed to the showConsentThenLoadAd callback: SUCCESS, FAILED and CANCEL come from
     * the reward ad listener or a declined consent, and TIMEOUT comes from a failed connection
     * check.
     */
    enum class AdResult {
        SUCCESS, FAILED, TIMEOUT, CANCEL
    }

    /**
     * Both lateinit properties are assigned in onCreate before setupViews runs, so reading them
     * any earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM
    protected lateinit var bindingView: B
    val binding: B get() = bindingView
    /**
     * Set by subclasses through setAdView; the lifecycle methods below forward pause, resume and
     * destroy to it when it is non-null.
     */
    private var adView: AdView? = null

    /**
     * Created on the first consent request and reused by later requests on this activity.
     */
    private var consentInformation: ConsentHelper? = null

    /**
     * Dialogs are kept in fields so each can be dismissed before it is replaced and again in
     * onDestroy.
     */
    private var permissionDialog: AlertDialog? = null
    private var readMediaDialog: AlertDialog? = null
    private var adDialog: AlertDialog? = null

    var adViewModel: AdViewModel? = null
        private set
    var purchaseViewModel: AdController? = null
        private set
    /**
     * Assigned only when this activity is a FrameActivity; stays null on other screens.
     */
    var frameViewModel: FrameViewModel? = null
        protected set
    /**
     * Assigned only for FrameActivity or CollageActivity; null on other screens.
     */
    var editViewModel: PickerSharedViewModel? = null
        protected set

    /**
     * Created on first access, from the application context rather than the activity.
     */
    val firebaseAnalytics by lazy { FirebaseAnalytics.getInstance(applicationContext) }

    protected open fun onOtherPermissionGranted() {}
    protected abstract fun createBinding(): B
    protected abstract fun getViewModelClass(): Class<VM>
    protected abstract val toolbar: CustomToolbar?
    protected abstract fun setupViews()

    protected open fun setupListeners() {}
    protected open fun shouldRestoreState(savedInstanceState: Bundle?): Boolean = true
    protected open fun onPermissionGranted() {}
    protected open fun onAdConnected() {}

    protected open fun onExit() {}

    /**
     * The toolbar back button runs the same exitScreen path as a system back press; with no
     * toolbar nothing is registered.
     */
    protected open fun setupToolbar() {
        toolbar?.setOnToolbarListener(object : CustomToolbar.OnToolbarListener {
            override fun onBackClicked() {
                exitScreen()
            }
        })
    }

    var isInitialized = true

    // fix all view that was change by this Font Scale
    protected fun applyFontScale(configuration: Configuration) {
        // Pinning fontScale to 1.0 makes scaledDensity equal density, for example 2.75 stays 2.75
        // even when the system font scale is 1.3, so sp text sizes ignore the user's font setting.
        configuration.fontScale = 1.0f
        val displayMetrics = resources.displayMetrics
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density
        baseContext.resources.updateConfiguration(configuration, displayMetrics)
    }

    /**
     * Three paths: reward ads enabled with confirmation runs a connection check, then a GDPR
     * dialog, then consent, then the ad; enabled without confirmation goes straight to
     * loadAdWithTimeout with no check or consent; disabled runs the check and consent with no
     * dialog.
     */
    fun showConsentThenLoadAd(callback: (AdResult) -> Unit) {
        if (appConfig.isRewardAdEnabled()) {
            if (appConfig.isAdConfirmEnabled()) {
                DownloadResult.checkConnection(
                    {
                        // Dismissing the previous dialog first keeps repeated calls from stacking
                        // two dialogs.
                        adDialog?.dismiss()
                        adDialog = RatioDialogFactory.INSTANCE.createGdprPermissionDialog(this) {
                            // Declining in the dialog reports CANCEL without asking for consent.
                            if (it) {
                                if (consentInformation == null) {
                                    consentInformation = ConsentHelper.getConsentInformation(this)
                                }
                                consentInformation?.requestConsent(this, {
                                    loadAdWithTimeout(callback)
                                }, {
                                    callback.invoke(AdResult.CANCEL)
                                }, 0L)
                            } else callback.invoke(AdResult.CANCEL)
                        }
                        adDialog?.show()
                        adjustDialogSize(adDialog)
                    },
                    {
                        // TIMEOUT is reported first, then the toast; SSL handshake failures get a
                        // different message from other network errors.
                        callback.invoke(AdResult.TIMEOUT)
                        when (it) {
                            DownloadResult.NetworkError.SSL_HANDSHAKE -> {
                                showToast(R.string.text_please_check_time, 2)
                            }
                            else -> {
                                showToast(R.string.check_network_connection, 2)
                            }
                        }
                    },
                    this
                )
            } else {
                loadAdWithTimeout(callback)
            }
        } else {
            DownloadResult.checkConnection(
                {
                    if (consentInformation == null) {
                        consentInformation = ConsentHelper.getConsentInformation(this)
                    }
                    consentInformation?.requestConsent(this, {
                        loadAdWithTimeout(callback)
                    }, {
                        callback.invoke(AdResult.CANCEL)
                    }, 0L)
                },
                {
                    callback.invoke(AdResult.TIMEOUT)
                    when (it) {
                        DownloadResult.NetworkError.SSL_HANDSHAKE -> {
                            showToast(R.string.text_please_check_time, 2)
                        }
                        else -> {
                            showToast(R.string.check_network_connection, 2)
                        }
                    }
                },
                this
            )
        }
    }

    /**
     * Sets a listener on the shared RewardAdManager, shows the ad and at the same time runs a
     * connection check. A failed check reports TIMEOUT only if no ad outcome has cleared the flag
     * yet, so the caller gets a single result in that race.
     */
    private fun loadAdWithTimeout(callback: (AdResult) -> Unit) {
        // stays true until the ad reports back, so a late network error is ignored
        val activeCallback = AtomicBoolean(true)
        RewardAdManager.getInstance().setListener(object : RewardAdManager.Listener {
            override fun onFailed() {
                callback.invoke(AdResult.FAILED)
                activeCallback.set(false)
            }

            override fun onCancel() {
                callback.invoke(AdResult.CANCEL)
                activeCallback.set(false)
                // Cancel releases the manager here; the timeout path below releases it too, while
                // success and failure do not.
                RewardAdManager.getInstance().release()
            }

            override fun onSuccess() {
                callback.invoke(AdResult.SUCCESS)
                activeCallback.set(false)
            }
        })
        // The showAd callback also clears the flag, so once showAd reports back a network failure
        // no longer produces TIMEOUT.
        RewardAdManager.getInstance().showAd(this) {
            activeCallback.set(false)
        }
        DownloadResult.checkConnection(
            { },
            {
                // If onSuccess has already run, the flag is false and this returns before
                // reporting TIMEOUT or showing a toast.
                if (activeCallback.get().not()) return@checkConnection
                callback.invoke(AdResult.TIMEOUT)
                RewardAdManager.getInstance().release()
                when (it) {
                    DownloadResult.NetworkError.SSL_HANDSHAKE -> {
                        showToast(R.string.text_please_check_time, 2)
                    }
                    else -> {
                        showToast(R.string.check_network_connection, 2)
                    }
                }
            },
            this
        )
    }

    /**
     * super.onBackPressed dispatches to the dispatcher callback from setupGlobalCallback; the two
     * tests of isLegacyBackHandling are opposite, so exitScreen runs once per press.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (isLegacyBackHandling()) exitScreen()
    }

    /**
     * finish runs before onExit, so onExit overrides run while the activity is already finishing.
     */
    open fun exitScreen() {
        finish()
        onExit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The font scale is forced before the binding is inflated, so inflated views pick up the
        // pinned scale.
        applyFontScale(resources.configuration)
        setupWindowStyle()

        // The binding is created and set as content before setupViews, which relies on
        // bindingView.
        bindingView = createBinding()
        setContentView(bindingView.root)

        // This instance is held by the activity's ViewModelStore, so it survives a configuration
        // change.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(getViewModelClass())
        // These use the default factory and are scoped to this activity's ViewModelStore.
        adViewModel = ViewModelProvider(this).get(AdViewModel::class.java)
        purchaseViewModel = ViewModelProvider(this).get(AdController::class.java)
        if (this is FrameActivity) {
            frameViewModel = ViewModelProvider(this).get(FrameViewModel::class.java)
        }
        if (this is FrameActivity || this is CollageActivity) {
            editViewModel = ViewModelProvider(this).get(PickerSharedViewModel::class.java)
        }

        // Shown from checkPermission when only user-selected media access is held; a true choice
        // launches singlePermissionLauncher with id 1, and false asks again for both media
        // permissions.
        readMediaDialog = RatioDialogFactory.INSTANCE.createWriteStorageDialog(this) {
            if (it) {
                singlePermissionLauncher.launch(1)
            } else {
                multiplePermissionsLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    )
                )
            }
        }

        // Order: views, toolbar, back callback, listeners, then state restore, so setupListeners
        // can rely on views that setupViews created.
        setupViews()
        setupToolbar()
        setupGlobalCallback()
        setupListeners()
        shouldRestoreState(savedInstanceState)

        // Observed with the activity as lifecycle owner; only true values trigger onAdConnected.
        viewModel.connectionState
            .observe(this) { connect ->
                if (connect) {
                    onAdConnected()
                }
            }
    }

    /**
     * Every dialog is dismissed and cleared before super.onDestroy, and the ad view is destroyed.
     */
    override fun onDestroy() {
        permissionDialog?.dismiss()

        permissionDialog = null
        readMediaDialog?.dismiss()
        readMediaDialog = null
        adDialog?.dismiss()
        adDialog = null
        adView?.destroy()

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        adView?.pause()
    }

    /**
     * Resume runs before super.onResume and pause after super.onPause, so the ad view is active
     * only while the activity is.
     */
    override fun onResume() {
        adView?.resume()
        super.onResume()
    }

    // exits here when onBackPressed does not handle it itself
    private fun setupGlobalCallback() {
        // Registered with this activity as lifecycle owner, so the dispatcher removes it when the
        // activity is destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (isLegacyBackHandling().not()) {
                    exitScreen()
                }
            }
        })
    }

    fun setAdView(adView: AdView?) {
        this.adView = adView
    }

    /**
     * Replaces any open denial dialog; a positive choice relaunches singlePermissionLauncher with
     * the same id, and a negative one does nothing.
     */
    private fun showPermissionDialog(permissionId: Int) {
        permissionDialog?.dismiss()
        permissionDialog =
            RatioDialogFactory.INSTANCE.createDeniedPermissionsDialog(this) {
                if (it) {
                    singlePermissionLauncher.launch(permissionId)
                }
            }
        permissionDialog?.show()
        adjustDialogSize(permissionDialog)
    }

    /**
     * On failure the toast is shown before onError, which may be null.
     */
    protected fun checkNetworkThen(
        callback: () -> Unit,
        onError: ((DownloadResult.NetworkError) -> Unit)?,
    ) {
        DownloadResult.checkConnection(
            {
                callback.invoke()
            },
            {
                when (it) {
                    DownloadResult.NetworkError.SSL_HANDSHAKE -> {
                        showToast(R.string.text_please_check_time, 2)
                    }
                    else -> {
                        showToast(R.string.check_network_connection, 2)
                    }
                }
                onError?.invoke(it)
            },
            this
        )
    }

    // mode 1 is the photo storage permission
    protected fun checkPermission(
        mode: Int = 1,
        requestIfFail: Boolean = true,
        callback: (isPermissionGranted: Boolean) -> Unit,
    ) {
        // If not granted, setAppOpenEnabled(false) is called before any permission UI is launched.
        if (hasPermission(mode, requestIfFail)) {
            callback.invoke(true)
        } else {
            MyApplication.getInstance().setAppOpenEnabled(false)

            // Mode 1 branches by version: on Android 14+ a full grant returns true, partial access
            // shows readMediaDialog and neither requests both media permissions; Android 13
            // requests READ_MEDIA_IMAGES; older versions request WRITE_EXTERNAL_STORAGE.
            if (mode == 1) {
                if (isAndroid14OrAbove()) {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_MEDIA_IMAGES
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        callback.invoke(true)
                    } else if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        readMediaDialog?.show()
                        adjustDialogSize(readMediaDialog)
                    } else {
                        multiplePermissionsLauncher.launch(
                            arrayOf(
                                Manifest.permission.READ_MEDIA_IMAGES,
                                Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                            )
                        )
                    }
                } else if (isAndroid13OrAbove()) {
                    multiplePermissionsLauncher.launch(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
                } else {
                    multiplePermissionsLauncher.launch(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                }
            } else {
                // Any mode other than 1 goes through settingsLauncher.
                settingsLauncher.launch(mode)
            }

            // The outcome of a launched request arrives later through the launcher callbacks, not
            // through this callback.
            callback.invoke(false)
        }
    }

    /**
     * Reports with fromAnimation false, unlike the report from the insets animation in
     * showSoftKeyboard.
     */
    fun View.hideKeyboardFull() {
        hideSoftKeyboard()
        onKeyboardVisibilityChanged(false)
    }

    /**
     * Hides through both InputMethodManager and the insets controller, then removes the animation
     * callback that showSoftKeyboard installs, so a later animation end cannot report a visibility
     * change.
     */
    fun View.hideSoftKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)

        if (isAndroid11OrAbove()) {
            windowInsetsController?.hide(WindowInsetsCompat.Type.ime())
        } else {
            ViewCompat.getWindowInsetsController(this)?.hide(WindowInsetsCompat.Type.ime())
        }

        ViewCompat.setWindowInsetsAnimationCallback(window.decorView.rootView, null)
    }

    protected fun View.showSoftKeyboard() {
        // The 200 ms delay runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            delay(200)
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(this@showSoftKeyboard, 0)

            if (isAndroid11OrAbove()) {
                windowInsetsController?.show(WindowInsetsCompat.Type.ime())
            } else {
                ViewCompat.getWindowInsetsController(this@showSoftKeyboard)?.show(WindowInsetsCompat.Type.ime())
            }

            ViewCompat.setWindowInsetsAnimationCallback(
                window.decorView.rootView,
                object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP) {
                    override fun onEnd(animation: WindowInsetsAnimationCompat) {
                        if (isAndroid13OrAbove()) {
                            val rootWindowInsets =
                                window.decorView.rootView.rootWindowInsets
                            // Reports only when the IME ended the animation hidden, that is, when
                            // the keyboard was closed.
                            if (rootWindowInsets != null && !rootWindowInsets.isVisible(
                                    WindowInsetsCompat.Type.ime()
                                )
                            ) {
                                onKeyboardVisibilityChanged(true)
                            }
                        }
                    }

                    override fun onProgress(
                        insets: WindowInsetsCompat,
                        runningAnimations: MutableList<WindowInsetsAnimationCompat>
                    ): WindowInsetsCompat {
                        // Insets pass through unchanged; only the end of the animation matters.
                        return insets
                    }
                }
            )
        }
    }

    /**
     * Does nothing by default; subclasses override it to react.
     */
    protected open fun onKeyboardVisibilityChanged(fromAnimation: Boolean) = Unit

    /**
     * Registered as a property initializer, so it exists before the activity starts. The id is
     * checked again without requesting: id 1 calls onPermissionGranted, other ids call
     * onOtherPermissionGranted, and no grant does nothing.
     */
    private val singlePermissionLauncher = registerForActivityResult(PermissionSettingsContract()) { permissionId ->
        if (hasPermission(permissionId, false)) {
            if (permissionId == 1) {
                onPermissionGranted()
            } else {
                onOtherPermissionGranted()
            }
        }
    }

    /**
     * An empty result is ignored. Any one grant counts: on Android 14, allowing only selected
     * photos sets selectedImagesGranted and calls onPermissionGranted. If all three are false, the
     * denial dialog for id 1 is shown.
     */
    private val multiplePermissionsLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (!result.isNullOrEmpty()) {
                val readImagesGranted =
                    if (result.containsKey(Manifest.permission.READ_MEDIA_IMAGES)) {
                        result[Manifest.permission.READ_MEDIA_IMAGES] ?: false
                    } else false
                val selectedImagesGranted =
                    if (result.containsKey(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                        result[Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED] ?: false
                    } else false
                val writeStorageGranted =
                    if (result.containsKey(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        result[Manifest.permission.WRITE_EXTERNAL_STORAGE] ?: false
                    } else false
                if (!readImagesGranted && !selectedImagesGranted && !writeStorageGranted) {
                    showPermissionDialog(1)
                } else {
                    onPermissionGranted()
                }
            }
        }

    /**
     * The result pair holds the permission id in first and the grant flag in second; a denial
     * shows the dialog for that id.
     */
    private val settingsLauncher = registerForActivityResult(PermissionRequestContract()) { result ->
        if (result.second) {
            onOtherPermissionGranted()
        } else {
            showPermissionDialog(result.first)
        }
    }
}
