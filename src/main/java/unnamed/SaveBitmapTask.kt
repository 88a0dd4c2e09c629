package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.widget.Toast
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.ui.customview.share.ShareLibView
import java.util.concurrent.Executors

/**
 * Saves an old editor's picture into the app's image folder (BitmapSaver) off the main thread,
 * finishes it as today's editors do (ShareLibView.finishSavedImage) and hands its final path to the
 * listener on the main thread; a failed save is told in a toast.
 */
class SaveBitmapTask(
    private val activity: Activity,
    private val bitmap: Bitmap,
    private val listener: SaveResultListener,
) {
    interface SaveResultListener {
        fun onSaved(path: String)
    }

    fun execute() {
        executor.execute {
            BitmapSaver.save(activity, bitmap) { path, error ->
                val finishedPath = path?.let { ShareLibView.finishSavedImage(activity, it) }
                activity.runOnUiThread {
                    if (finishedPath != null) {
                        listener.onSaved(finishedPath)
                    } else {
                        Toast.makeText(activity, error ?: activity.getString(R.string.msg_save_error), Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    private companion object {
        val executor = Executors.newSingleThreadExecutor()
    }
}
