package unnamed

import android.app.Application

/** The screen shows fixed content only, so its model holds no state of its own. */
class TermsViewModel(application: Application) : AppViewModel(application)
