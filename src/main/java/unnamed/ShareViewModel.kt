package unnamed

import android.app.Application

/** The old share screen's model: the screen reads nothing from it beyond the app model's state. */
class ShareViewModel(application: Application) : AppViewModel(application)
