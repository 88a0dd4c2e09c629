package unnamed

import android.app.Application

/**
 * State of the slide show: once an image was deleted or edited the album behind it must reload,
 * so leaving the screen reports RESULT_OK.
 */
class SlideShowViewModel(application: Application) : AppViewModel(application) {
    var shouldFinish: Boolean = false
        private set

    fun setReload(reload: Boolean) {
        shouldFinish = reload
    }
}
