package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * A request to the crop screen, in uCrop's extras: the photo to crop and the file to write. The
 * crop screen answers with the output uri under the same key, which getOutputPath reads back.
 */
class CropRequest private constructor(private val sourcePath: String, private val destinationPath: String) {

    fun getIntent(context: Context, cropActivity: Class<out Activity>): Intent =
        Intent(context, cropActivity)
            .putExtra(EXTRA_INPUT_URI, Uri.fromFile(File(sourcePath)))
            .putExtra(EXTRA_OUTPUT_URI, Uri.fromFile(File(destinationPath)))

    companion object {
        const val EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri"
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"

        @JvmStatic
        fun of(sourcePath: String, destinationPath: String): CropRequest = CropRequest(sourcePath, destinationPath)

        @JvmStatic
        @Suppress("DEPRECATION")
        fun getOutputPath(intent: Intent): String? = intent.getParcelableExtra<Uri>(EXTRA_OUTPUT_URI)?.path
    }
}
