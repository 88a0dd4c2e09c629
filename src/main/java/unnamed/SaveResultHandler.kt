package unnamed

import android.app.Activity
import android.widget.Toast
import com.dorvetor.photoframe.R

/** A save that finished while the share view was closed: the user is told it was saved. */
class SaveResultHandler {
    companion object {
        @JvmStatic
        fun handle(activity: Activity) {
            Toast.makeText(activity, R.string.text_saved_successfully, Toast.LENGTH_SHORT).show()
        }
    }
}
