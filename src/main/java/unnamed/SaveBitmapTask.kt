package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.widget.Toast
import com.dorvetor.photoframe.R
import java.util.concurrent.Executors

/**
 * Saves an old editor's picture into the app's image folder (BitmapSaver) off the main thread and
 * hands its path to the listener on the main thread; a failed save is told in a toast.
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
                activity.runOnUiThread {
                    if (path != null) {
                        listener.onSaved(path)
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
