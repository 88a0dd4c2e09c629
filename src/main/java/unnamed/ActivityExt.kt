package unnamed

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Android 11 (API 30) or later. */
fun isAndroid11OrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

/** Android 13 (API 33) or later. */
fun isAndroid13OrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

/** Android 14 (API 34) or later. */
fun isAndroid14OrAbove(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE

/** Before Android 13 the back key reaches onBackPressed; from 13 the dispatcher callback handles it. */
fun isLegacyBackHandling(): Boolean = !isAndroid13OrAbove()

/** White status bar with dark icons, the look of every screen of the app. */
fun Activity.setupWindowStyle() {
    window.statusBarColor = Color.WHITE
    WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
}

/**
 * Whether the permission of [mode] is granted: 1 is the photos on the device, 2 the camera. For
 * photos on Android 14, access to the user-selected photos alone counts only when [requestIfFail]
 * is false (the answer of a request); a first check asks for full access.
 */
fun Activity.hasPermission(mode: Int, requestIfFail: Boolean): Boolean {
    fun granted(permission: String) =
        ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    return when (mode) {
        1 -> when {
            isAndroid14OrAbove() -> granted(Manifest.permission.READ_MEDIA_IMAGES) ||
                (!requestIfFail && granted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED))
            isAndroid13OrAbove() -> granted(Manifest.permission.READ_MEDIA_IMAGES)
            else -> granted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        else -> granted(permissionOf(mode))
    }
}

/** The runtime permission behind a mode other than the photo one. */
fun permissionOf(mode: Int): String = when (mode) {
    2 -> Manifest.permission.CAMERA
    else -> if (isAndroid13OrAbove()) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.WRITE_EXTERNAL_STORAGE
}

/** A shown dialog takes 90% of the screen width. */
fun Activity.adjustDialogSize(dialog: Dialog?) {
    dialog?.window?.setLayout(
        (resources.displayMetrics.widthPixels * 0.9f).toInt(),
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

/** How rewarded ads are offered: whether they are used, and whether the user confirms first. */
class AdConfig(
    private val rewardAdEnabled: Boolean = true,
    private val adConfirmEnabled: Boolean = true
) {
    fun isRewardAdEnabled(): Boolean = rewardAdEnabled
    fun isAdConfirmEnabled(): Boolean = adConfirmEnabled
}

val appConfig = AdConfig()
