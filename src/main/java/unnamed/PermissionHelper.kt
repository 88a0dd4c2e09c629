package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions by the app's request codes: 1 is reading the photos on the device, 2 is the
 * camera. System requests go out under request code 100, the code the base activities answer.
 */
object PermissionHelper {
    const val REQUEST_CODE = 100

    /** The Android permission behind a request code. */
    @JvmStatic
    fun getPermission(context: Context, requestCode: Int): String = when (requestCode) {
        2 -> Manifest.permission.CAMERA
        else -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            Manifest.permission.READ_MEDIA_IMAGES
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
    }

    @JvmStatic
    fun isGranted(context: Context, requestCode: Int): Boolean =
        ContextCompat.checkSelfPermission(context, getPermission(context, requestCode)) ==
            PackageManager.PERMISSION_GRANTED

    /** True when granted; otherwise asks the user for it and returns false. */
    @JvmStatic
    @JvmOverloads
    fun hasPermission(activity: Activity, requestCode: Int = 1): Boolean {
        if (isGranted(activity, requestCode)) return true
        ActivityCompat.requestPermissions(activity, arrayOf(getPermission(activity, requestCode)), REQUEST_CODE)
        return false
    }

    /** Asks for the photo permission, answered under the given system request code. */
    @JvmStatic
    fun requestPermission(activity: Activity, systemRequestCode: Int) {
        ActivityCompat.requestPermissions(activity, arrayOf(getPermission(activity, 1)), systemRequestCode)
    }
}
