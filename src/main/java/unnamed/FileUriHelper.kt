package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

/**
 * Deletes a saved image through the media store. Where the system asks the user to confirm
 * (Android 11+ for an image the app may not write), the request goes through the given launcher
 * and the caller's result handler finishes it.
 */
class FileUriHelper private constructor() {
    private var context: Context? = null

    fun with(context: Context): FileUriHelper {
        this.context = context.applicationContext
        return this
    }

    /** [onResult] hears whether the image is gone now. */
    fun delete(launcher: ActivityResultLauncher<IntentSenderRequest>, uri: Uri, onResult: (Boolean) -> Unit) {
        val context = context ?: return
        try {
            onResult(context.contentResolver.delete(uri, null, null) > 0)
        } catch (e: SecurityException) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val request = MediaStore.createDeleteRequest(context.contentResolver, listOf(uri))
                launcher.launch(IntentSenderRequest.Builder(request.intentSender).build())
            } else {
                onResult(false)
            }
        }
    }

    companion object {
        private val instance = FileUriHelper()

        fun getInstance(): FileUriHelper = instance

        /** The media store entry of the image at [path], or null when the store does not list it. */
        fun getUri(activity: Activity, path: String): Uri? = MediaDeleter.instance.findUri(activity, path)
    }
}
