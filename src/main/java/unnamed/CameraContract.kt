package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.FileProvider
import java.io.File

/**
 * Takes a photo with the camera app into a new file. The input is the number of photos asked for
 * (the picker asks for 1). The result carries the file's path in "output_path", or is null when
 * the capture was cancelled.
 */
class CameraContract : ActivityResultContract<Int, Intent?>() {
    private var outputPath: String? = null

    override fun createIntent(context: Context, input: Int): Intent {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        dir.mkdirs()
        val file = File(dir, "IMG_${System.currentTimeMillis()}.jpg")
        outputPath = file.absolutePath
        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Intent? {
        val path = outputPath ?: return null
        if (resultCode != Activity.RESULT_OK) return null
        val file = File(path)
        // A capture that wrote nothing gives a result without output_path.
        return if (file.length() > 0) Intent().putExtra("output_path", path) else Intent()
    }
}
