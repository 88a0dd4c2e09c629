package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares a saved image: through the system chooser, to one app by its package, or by email. The
 * file is offered through the app's FileProvider.
 */
object ShareUtils {
    private const val AUTHORITY = "com.dorvetor.photoframe.provider"

    private fun imageIntent(context: Context, path: String): Intent {
        val uri: Uri = FileProvider.getUriForFile(context, AUTHORITY, File(path))
        return Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
    }

    @JvmStatic
    fun shareImage(context: Context, path: String) {
        val chooser = Intent.createChooser(imageIntent(context, path), null)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }

    /** Falls back to the chooser when the app is not installed. */
    @JvmStatic
    fun shareToApp(context: Context, packageName: String, path: String) {
        val intent = imageIntent(context, path).setPackage(packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            shareImage(context, path)
        }
    }

    @JvmStatic
    fun shareViaEmail(context: Context, path: String) {
        val intent = imageIntent(context, path).setType("message/rfc822")
        shareChooser(context, intent)
    }

    private fun shareChooser(context: Context, intent: Intent) {
        val chooser = Intent.createChooser(intent, null)
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
