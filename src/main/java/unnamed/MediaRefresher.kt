package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import com.dorvetor.photoframe.R
import java.io.File

/** Makes the gallery see the images in the app's picture folder (new, edited or removed). */
object MediaRefresher {
    @JvmStatic
    fun refresh(context: Context) {
        val folder = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            context.getString(R.string.image_path)
        )
        val paths = folder.listFiles()?.filter { it.isFile }?.map { it.absolutePath } ?: return
        if (paths.isNotEmpty()) {
            MediaScannerConnection.scanFile(context.applicationContext, paths.toTypedArray(), null, null)
        }
    }
}
