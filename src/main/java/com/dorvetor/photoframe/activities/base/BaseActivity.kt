/*
 * Base screen that pins the font scale to 1, applies the window style and layout, obtains a view
 * model and then runs the subclass hooks initViews, initExtras and setupObservers in that order.
 * Runtime permissions go through requestPermission, which answers at once when the permission is
 * granted or no request is wanted, and otherwise sends a system request whose grant reaches the
 * stored callback in onRequestPermissionsResult. A denial that also reports no rationale opens the
 * denied-permissions dialog, which can launch the settings contract, and returning from it runs
 * checkPermissions.
 */
package com.dorvetor.photoframe.activities.base

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdView
import unnamed.adjustDialogSize
import unnamed.setupWindowStyle
import unnamed.RatioDialogFactory
import unnamed.PermissionHelper
import unnamed.PermissionSettingsContract
import unnamed.AppViewModel

abstract class BaseActivity<VM : AppViewModel> : AppCompatActivity() {

    companion object {
        /**
         * onRequestPermissionsResult acts only on this code, though awaitingPermission is reset
         * for any code.
         */
        const val PERMISSION_REQ_CODE = 100
    }

    // Re-checks permissions once the user returns from the settings screen
    private val permissionLauncher: ActivityResultLauncher<Int> =
        registerForActivityResult(PermissionSettingsContract()) { checkPermissions() }

    open fun checkPermissions() {}

    lateinit var viewModel: VM

    /**
     * onRequestPermissionsResult invokes this only with true, on a grant.
     */
    var permissionCallback: ((bool: Boolean) -> Unit)? = null

    /**
     * True from sending a system request until any permission result arrives.
     */
    protected var awaitingPermission = false

    private var permissionDialog: Dialog? = null

    var adView: AdView? = null

    open fun checkPermission(permission: Int = 1, showRationale: Boolean) {}

    /**
     * For example, a granted permission calls back true synchronously, and a missing one with
     * showRationale false calls back false without asking the user.
     */
    fun requestPermission(permission: Int, showRationale: Boolean, callback: ((Boolean) -> Unit)) {
        // Dropping the previous callback first keeps an unanswered earlier request from firing for
        // this one.
        permissionCallback = null

        when {
            PermissionHelper.isGranted(this, permission) -> callback(true)

            showRationale -> {
                awaitingPermission = true
                permissionCallback = callback
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(PermissionHelper.getPermission(this, permission)),
                    PERMISSION_REQ_CODE
                )
            }

            else -> callback(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before setContentView, so inflated text already uses the fixed scale.
        resetFontScale(resources.configuration)

        setupWindowStyle()
        // A layout id of 0 lets a subclass skip setting content; getLayoutId is read twice, so it
        // must return the same value each time.
        if (getLayoutId() != 0)
            setContentView(getLayoutId())

        viewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(getViewModelClass())

        // The dialog is built once per activity instance and launches the settings contract only
        // when its callback receives true.
        permissionDialog = RatioDialogFactory.INSTANCE.createDeniedPermissionsDialog(this) {
            if (it)
                permissionLauncher.launch(1)
        }

        // Views exist before observers are attached.
        initViews()
        initExtras()
        setupObservers()
    }

    open fun initExtras() {}

    override fun onDestroy() {
        // Dismissed before super so the dialog window does not outlive the activity.
        permissionDialog?.dismiss()
        super.onDestroy()
    }

    abstract fun getViewModelClass(): Class<VM>

    /**
     * The old screens look their views up as present ones, as platform types let them: a view
     * missing from the layout fails here.
     */
    override fun <T : View> findViewById(id: Int): T = super.findViewById<T>(id)!!

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    abstract fun setupObservers()

    /**
     * Sets fontScale to 1 on the passed configuration, so scaledDensity equals density, for
     * example 2.75 and 2.75 whatever the system font size.
     */
    fun resetFontScale(configuration: Configuration) {
        val metrics = resources.displayMetrics
        configuration.fontScale = 1f
        val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.defaultDisplay.getMetrics(metrics)
        metrics.scaledDensity = configuration.fontScale * metrics.density
        baseContext.resources.updateConfiguration(configuration, metrics)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        awaitingPermission = false
        when (requestCode) {
            PERMISSION_REQ_CODE -> {

                // The result arrays are empty when the request is cancelled, and then nothing is
                // called.
                if (grantResults.isNotEmpty()) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        permissionCallback?.invoke(true)

                    } else {
                        // Only the first permission is checked, which matches the single-element
                        // requests sent by requestPermission.
                        val showRationale =
                            ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])
                        if (!showRationale) {
                            showPermissionsDialog()

                        }
                    }
                }
            }
        }
    }

    private fun showPermissionsDialog() {
        permissionDialog?.show()
        adjustDialogSize(permissionDialog)
    }

    override fun onStop() {
        super.onStop()
        // A result delivered after the screen stops finds no callback.
        permissionCallback = null
    }

    open fun hideKeyboard() {
        // Nothing happens without a focused view; the input method manager and the insets
        // controller are each used only when present.
        currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
            ViewCompat.getWindowInsetsController(view)?.hide(WindowInsetsCompat.Type.ime())
        }
    }

    open fun showKeyboard() {
        currentFocus?.let { view ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.showSoftInput(view, 0)
            ViewCompat.getWindowInsetsController(view)?.show(WindowInsetsCompat.Type.ime())
        }
    }
}
