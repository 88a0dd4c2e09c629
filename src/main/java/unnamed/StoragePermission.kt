package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.io.File

/** Storage checks made before saving an image and before opening a picked path. */
object StoragePermission {

    /**
     * Whether images may be written to shared storage. From Android 10 no permission is needed;
     * before that the write permission is checked and, from an activity, asked for when missing.
     */
    @JvmStatic
    fun hasPermission(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return true
        val permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        val granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        if (!granted && context is Activity) {
            ActivityCompat.requestPermissions(context, arrayOf(permission), PermissionHelper.REQUEST_CODE)
        }
        return granted
    }

    /**
     * Whether the photo at [path] (a file path, file:// or content:// uri) can still be read. When
     * it cannot and the photo permission is missing, [request] asks for it from an activity.
     */
    @JvmStatic
    @JvmOverloads
    fun isPathAccessible(context: Context, path: String, request: Boolean = true): Boolean {
        val readable = if (path.startsWith("content://")) {
            try {
                context.contentResolver.openInputStream(Uri.parse(path))?.use { true } ?: false
            } catch (e: Exception) {
                false
            }
        } else {
            File(path.removePrefix("file://")).let { it.isFile && it.canRead() }
        }
        if (!readable && request && context is Activity && !PermissionHelper.isGranted(context, 1)) {
            PermissionHelper.hasPermission(context, 1)
        }
        return readable
    }
}
