package unnamed

import android.app.Application

/** View model of the language screen; the screen keeps its list itself. */
class LanguageViewModel(application: Application) : AppViewModel(application)
