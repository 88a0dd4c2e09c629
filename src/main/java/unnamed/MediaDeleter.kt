package unnamed

import android.content.ContentUris
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.provider.MediaStore
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import java.io.File

/**
 * Deletes and renames the app's saved images, in the file system and in the media store. Where
 * the system asks the user to confirm (Android 11+ for files of the media store the app may not
 * write), the request goes through the given launcher and the caller's result handler finishes it.
 */
class MediaDeleter private constructor() {
    private var context: Context? = null

    fun prepare(context: Context): MediaDeleter = with(context)

    fun with(context: Context): MediaDeleter {
        this.context = context.applicationContext
        return this
    }

    /** onDeleted hears the paths that are gone now. */
    fun delete(
        launcher: ActivityResultLauncher<IntentSenderRequest>,
        paths: List<String>,
        onDeleted: (List<String>) -> Unit
    ) {
        val context = context ?: return
        val deleted = mutableListOf<String>()
        val pending = mutableListOf<android.net.Uri>()
        paths.forEach { path ->
            val file = File(path)
            if (file.exists() && file.delete()) {
                deleted.add(path)
                context.contentResolver.delete(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    MediaStore.Images.Media.DATA + "=?", arrayOf(path)
                )
            } else {
                val uri = findUri(context, path)
                if (uri != null) {
                    try {
                        if (context.contentResolver.delete(uri, null, null) > 0) deleted.add(path)
                    } catch (e: SecurityException) {
                        pending.add(uri)
                    }
                }
            }
        }
        if (pending.isNotEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val intent = MediaStore.createDeleteRequest(context.contentResolver, pending)
            launcher.launch(IntentSenderRequest.Builder(intent.intentSender).build())
        }
        onDeleted(deleted)
    }

    fun findUri(context: Context, path: String): android.net.Uri? {
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Images.Media.DATA + "=?", arrayOf(path), null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0))
            }
        }
        return null
    }

    /**
     * Moves the file at path to newName in folder and tells the media store. onDone hears whether
     * it worked and the new path.
     */
    fun rename(path: String, newName: String, folder: File, onDone: (Boolean, String) -> Unit) {
        val context = context
        val target = File(folder, newName)
        folder.mkdirs()
        val source = File(path)
        val moved = source.exists() && (source.absolutePath == target.absolutePath || source.renameTo(target))
        if (!moved) {
            onDone(false, path)
            return
        }
        if (context != null) {
            MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf("image/png"), null)
        }
        onDone(true, target.absolutePath)
    }

    companion object {
        @JvmField
        val instance = MediaDeleter()
    }
}
