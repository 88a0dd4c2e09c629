package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import com.dorvetor.photoframe.R
import java.io.File
import java.io.FileOutputStream

/**
 * Writes an edited image into the app's image folder (external storage / image_path) as
 * "saving_<time>.png". The file stays listed in PhotoSettings' pending paths until
 * ShareLibView.finishSavedImage gives it its final name.
 */
object BitmapSaver {
    @JvmStatic
    fun save(context: Context, bitmap: Bitmap, saveCallback: (filePath: String?, error: String?) -> Unit) {
        val folder = File(Environment.getExternalStorageDirectory(), context.getString(R.string.image_path))
        if (!folder.exists() && !folder.mkdirs()) {
            saveCallback(null, context.getString(R.string.msg_fail_to_save_photo))
            return
        }
        val file = File(folder, "saving_" + System.currentTimeMillis() + ".png")
        try {
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        } catch (e: Exception) {
            file.delete()
            saveCallback(null, e.message)
            return
        }
        val settings = PhotoSettings.getInstance(context)
        val pending = settings.pendingPaths()
        settings.updatePendingPaths(if (pending.isEmpty()) file.absolutePath else pending + "," + file.absolutePath)
        saveCallback(file.absolutePath, null)
    }
}
