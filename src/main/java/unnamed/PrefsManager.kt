package unnamed

import android.content.Context

/** The app's settings (rating state, the last text style and the like) for the old screens. */
object PrefsManager {
    fun get(context: Context): PhotoSettings = PhotoSettings.getInstance(context)

    fun getInstance(context: Context): PhotoSettings = PhotoSettings.getInstance(context)
}
