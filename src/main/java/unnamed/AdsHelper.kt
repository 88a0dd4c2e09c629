package unnamed

import android.content.Context
import com.dorvetor.photoframe.application.MyApplication

/**
 * Ad hooks of the share screen.
 */
object AdsHelper {
    /**
     * The share screen turns app-open ads off while the user shares to another app; closing it
     * turns them back on.
     */
    @JvmStatic
    fun onDismiss(context: Context) {
        MyApplication.instance.setAppOpenEnabled(true)
    }
}
