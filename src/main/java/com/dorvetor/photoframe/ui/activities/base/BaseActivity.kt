/*
 * Serves as a shared base for the app's activities: it pins the font scale, sets up the layout and
 * view models, and wires back handling, ad views, permission requests and network checks. onCreate
 * runs in a fixed order: font scale, window setup, content view, view models, permission dialog,
 * then the subclass hooks setupObservers, setupViews, onViewsReady and onCreateFromIntent, and
 * last a connection observer that calls onConnected. requestPermission stores a callback, and
 * onRequestPermissionsResult answers it for request code 100. awaitAdResult and
 * runWithNetworkCheck both go through NetworkChecker and show a toast on network failure.
 */
package com.dorvetor.photoframe.ui.activities.base

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdView
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.application.MyApplication
import com.dorvetor.photoframe.ui.activities.collage.CollageActivity
import com.dorvetor.photoframe.ui.activities.frame.FrameActivity
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityHelper
import unnamed.AdManager
import unnamed.AnalyticsHelper
import unnamed.AppFirebase
import unnamed.AppViewModel
import unnamed.BackPressCallback
import unnamed.BaseViewModel
import unnamed.DialogHelper
import unnamed.EditViewModel
import unnamed.FrameViewModel
import unnamed.InsetsAnimation
import unnamed.InsetsCompat
import unnamed.InsetsViewHelper
import unnamed.IntResultContract
import unnamed.NetworkChecker
import unnamed.PermissionCompat
import unnamed.PermissionHelper
import unnamed.SdkVersions
import unnamed.SettingsViewModel
import unnamed.ToastUtils
import unnamed.Versions

/**
 * VM is the subclass's own view model type, which the subclass supplies through getEditorClass.
 */
abstract class BaseActivity<VM : BaseViewModel> : AppCompatActivity() {
    // Ignore the system font size setting
    fun applyFontScale(configuration: Configuration) {
        // With fontScale forced to 1.0, scaledDensity becomes 1.0 times density, so sp sizes equal
        // dp sizes. For example, at density 2.75 scaledDensity is also 2.75, whatever text size
        // the user picked.
        configuration.fontScale = 1.0f
        val metrics: DisplayMetrics = resources.displayMetrics
        val wm: WindowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // Fills the resources' metrics object with the current display values before scaledDensity
        // is overwritten and the configuration is pushed back.
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    /**
     * Unlike hideSoftKeyboard, this also reports the keyboard as hidden to the subclass at once,
     * without waiting for any IME animation.
     */
    fun View.hideKeyboardFull() {
        hideSoftKeyboard()
        onKeyboardStateChanged(false)
    }

    fun View.hideSoftKeyboard() {
        // As an extension on View, it reaches the activity's service through this@BaseActivity.
        // The as? cast leaves imm null instead of throwing.
        val imm = this@BaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)

        // Hides through both the input method manager and an insets controller. Where the platform
        // controller exists it is used, otherwise the helper's controller.
        if (Versions.hasWindowInsetsController()) {
            windowInsetsController?.hide(InsetsCompat.Type.ime())
        } else {
            InsetsViewHelper.getInsetsController(this)?.hide(InsetsCompat.Type.ime())
        }
        // Removes the insets animation callback that showSoftKeyboard installs, so its onEnd no
        // longer fires after a hide.
        InsetsViewHelper.setInsetsAnimationCallback(window.decorView.rootView, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the resources and their configuration are available.
        applyFontScale(resources.configuration)

        ActivityHelper.setupWindow(this)

        // A layout id of 0 skips setContentView, leaving the subclass to set its content itself.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId())
        }
        // Kept in this activity's ViewModelStore, so it survives a configuration change.
        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(getEditorClass())
        // These use the default factory and live in the same activity store as viewModel.
        appViewModel = ViewModelProvider(this)[AppViewModel::class.java]
        settingsViewModel = ViewModelProvider(this)[SettingsViewModel::class.java]

        // Only FrameActivity gets a frame view model; in other activities frameViewModel stays
        // null.
        if (this is FrameActivity) {
            frameViewModel = ViewModelProvider(this)[FrameViewModel::class.java]
        }
        // FrameActivity and CollageActivity both get an edit view model; every other activity
        // keeps editViewModel null.
        if (this is FrameActivity || this is CollageActivity) {
            editViewModel = ViewModelProvider(this)[EditViewModel::class.java]
        }
        // This dialog is shown from onRequestPermissionsResult when a denial comes with no
        // rationale. A true choice launches permissionLauncher with input 1, and its result
        // reaches onPermissionResult.
        progressDialog = DialogHelper.createPermissionDialog(this) {
            if (it) permissionLauncher.launch(1)
        }

        // Observers are set before views, and both come before onViewsReady and
        // onCreateFromIntent, so those hooks can rely on the view models and views already
        // existing.
        setupObservers()
        setupViews()

        if (SdkVersions.hasBackInvokedDispatcher()) {
            // No-op callback
            backCallback = OnBackInvokedCallback {

            }.also {
                // Registered at default priority and unregistered in onDestroy.
                onBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, it)
            }
        }
        // This callback calls handleBackPress only when legacy back press is off, while
        // onBackPressed calls it only when legacy is on. For a given setting only one of the two
        // paths calls handleBackPress.
        onBackPressedDispatcher.addCallback(this, object : BackPressCallback(true) {
            override fun handleBackPressed() {
                if (!Versions.isLegacyBackPress()) {
                    handleBackPress()
                }
            }
        })

        onViewsReady()

        // The Boolean this hook returns is not used here.
        onCreateFromIntent(savedInstanceState)

        // Observed with this activity's lifecycle. Only true values call onConnected; false is
        // ignored.
        viewModel.connectionState.observe(this) { connect: Boolean ->
            if (connect) {
                onConnected()
            }
        }
    }

    // END ON CREATE

    override fun onPause() {
        super.onPause()
        // Both ad views stay null unless a subclass assigns them, so the safe calls skip them.
        this.adView?.pause()
        this.bottomAdView?.pause()
    }

    override fun onStop() {
        super.onStop()
        // Dropping the callback here means a permission result that arrives after onStop invokes
        // nothing.
        permissionCallback = null
    }

    override fun onResume() {
        // Ad views resume before super.onResume, the reverse of onPause, where they pause after
        // super.
        this.adView?.resume()
        this.bottomAdView?.resume()
        super.onResume()
    }

    override fun onDestroy() {
        // The dialog is dismissed before its reference is cleared, so an open dialog is closed
        // along with the activity.
        progressDialog?.dismiss()
        progressDialog = null
        this.adView?.destroy()
        this.bottomAdView?.destroy()

        if (SdkVersions.hasBackInvokedDispatcher()) {
            backCallback?.let {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(it)
            }
        }
        super.onDestroy()
    }

    open fun setupViews() {
    }

    open fun onViewsReady() {

    }

    open fun onCreateFromIntent(savedInstanceState: Bundle?): Boolean {
        return true
    }

    open fun onConnected() {

    }

    abstract fun setupObservers()

    abstract fun getLayoutResId(): Int

    abstract fun getEditorClass(): Class<VM>

    /**
     * Subclasses assign these; onPause, onResume and onDestroy pause, resume and destroy whichever
     * are set.
     */
    var bottomAdView: AdView? = null

    var adView: AdView? = null

    open fun onKeyboardStateChanged(isVisible: Boolean) {
    }

    fun View.showSoftKeyboard() {
        // Launched in lifecycleScope, so it is cancelled with the activity. The 200 ms delay runs
        // before the keyboard is requested.
        lifecycleScope.launch {
            delay(200)
            val imm = this@BaseActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.let {
                it.showSoftInput(this@showSoftKeyboard, 0)
            }

            if (Versions.hasWindowInsetsController()) {
                this@showSoftKeyboard.windowInsetsController?.show(InsetsCompat.Type.ime())
            } else {
                InsetsViewHelper.getInsetsController(this@showSoftKeyboard)?.show(InsetsCompat.Type.ime())
            }
            // onEnd calls onKeyboardStateChanged(true) only on versions with the insets visibility
            // API, and only when the root insets report the IME as not visible. onProgress returns
            // the insets unchanged.
            InsetsViewHelper.setInsetsAnimationCallback(
                window.decorView.rootView,
                object : InsetsAnimation.Callback(0) {
                    override fun onEnd(animation: InsetsAnimation) {
                        if (Versions.hasInsetsVisibility()) {
                            if (window.decorView.rootView.rootWindowInsets?.isVisible(InsetsCompat.Type.ime()) == false) {
                                onKeyboardStateChanged(true)
                            }
                        }
                    }

                    override fun onProgress(
                        insets: InsetsCompat,
                        runningAnimations: MutableList<InsetsAnimation>
                    ): InsetsCompat {
                        return insets
                    }
                }
            )
        }
    }

    /**
     * Created as a property initializer, so it is registered before the activity starts, as the
     * activity result API requires.
     */
    private val permissionLauncher = registerForActivityResult(IntResultContract()) {
        this@BaseActivity.onPermissionResult()
    }

    /**
     * Cleared at the start of every requestPermission call and in onStop. It is set only for
     * cancellable requests that still need the user's answer.
     */
    var permissionCallback: ((Boolean) -> Unit)? = null
    open fun checkPermission(requestCode: Int = 1, cancellable: Boolean) {}

    open fun onPermissionResult() {}
    var isRequestingPermission: Boolean = false // Set while a permission request is in progress

    /**
     * If already granted, the callback gets true at once. Otherwise the resume ad is disabled, and
     * then either a cancellable request is sent with code 100 and the callback stored, or the
     * callback gets false right away.
     */
    fun requestPermission(requestCode: Int, cancellable: Boolean, callback: (Boolean) -> Unit) {
        permissionCallback = null
        if (PermissionHelper.isGranted(this, requestCode)) {
            callback.invoke(true)
        } else {
            MyApplication.getInstance().setResumeAdEnabled(false)
            if (cancellable) {
                isRequestingPermission = true
                permissionCallback = callback
                PermissionCompat.requestPermissions(this, arrayOf(PermissionHelper.getPermission(this, requestCode)), 100)
            } else {
                callback.invoke(false)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        isRequestingPermission = false
        // Only code 100 is handled. An empty grantResults changes nothing except clearing
        // isRequestingPermission, and the stored callback is not called.
        if (requestCode == 100 && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                permissionCallback?.invoke(true)
            } else {
                // On denial the callback is never invoked; the dialog appears only when no
                // rationale should be shown for the permission.
                if (!PermissionCompat.shouldShowRationale(this, permissions[0])) {
                    progressDialog?.show()
                    ActivityHelper.adjustDialog(this, progressDialog)
                }
            }
        }
    }

    fun awaitAdResult(callback: (Result) -> Unit) {
        // Stays true until a listener method or the show completion clears it. A network failure
        // reported after that is ignored.
        val isWaiting = AtomicBoolean(true)
        val adManager = AdManager.Companion

        adManager.getInstance().setListener(object : AdManager.Listener {
            override fun onFailed() {
                callback.invoke(Result.FAILED)
                isWaiting.set(false)
            }

            override fun onCancel() {
                callback.invoke(Result.CANCEL)
                isWaiting.set(false)
                AdManager.getInstance().cancel()
            }

            override fun onSuccess() {
                callback.invoke(Result.SUCCESS)
                isWaiting.set(false)
            }
        })

        // The completion lambda passed to show also clears the waiting flag.
        adManager.getInstance().show(this) { isWaiting.set(false) }

        // The success branch does nothing. The failure branch, while still waiting, reports
        // TIMEOUT, cancels the ad and shows a toast chosen by the error type.
        NetworkChecker.check({
        }, { networkError ->
            if (isWaiting.get()) {
                callback.invoke(Result.TIMEOUT)
                AdManager.getInstance().cancel()

                when (networkError) {
                    NetworkChecker.NetworkError.SSL_HANDSHAKE -> {
                        ToastUtils.show(this, R.string.text_please_check_time, 2)
                    }

                    else -> {
                        ToastUtils.show(this, R.string.check_network_connection, 2)
                    }
                }
            }
        }, this)
    }


    /**
     * On failure the toast is shown first, and then the optional failure callback receives the
     * same error.
     */
    fun runWithNetworkCheck(
        success: () -> Unit,
        failure: ((NetworkChecker.NetworkError) -> Unit)?,
    ) {
        NetworkChecker.check(success, {
            when (it) {
                NetworkChecker.NetworkError.SSL_HANDSHAKE -> {
                    ToastUtils.show(this, R.string.text_please_check_time, 2)
                }

                else -> {
                    ToastUtils.show(this, R.string.check_network_connection, 2)
                }
            }
            failure?.invoke(it)
        }, this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        if (Versions.isLegacyBackPress()) {
            handleBackPress()
        }
    }

    open fun handleBackPress() {
        finish()
    }

    /**
     * Set in onCreate; reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: VM

    /**
     * Writable only inside this class and null until onCreate assigns it.
     */
    var appViewModel: AppViewModel? = null
        private set

    var settingsViewModel: SettingsViewModel? = null
        private set

    var frameViewModel: FrameViewModel? = null
        private set

    var editViewModel: EditViewModel? = null
        private set

    private var backCallback: OnBackInvokedCallback? = null

    var isFirstStart: Boolean = true

    protected var progressDialog: AlertDialog? = null

    /**
     * Obtained once, when the activity object is constructed.
     */
    val firebaseAnalytics: FirebaseAnalytics = AnalyticsHelper.getAnalytics(AppFirebase)

    /**
     * These are the outcomes awaitAdResult passes to its callback.
     */
    enum class Result {
        SUCCESS, FAILED, TIMEOUT, CANCEL
    }

    companion object
}
