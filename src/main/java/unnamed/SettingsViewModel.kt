package unnamed

import android.app.Application

/** View model of the settings screen: the purchase check and its result (from [BaseViewModel]). */
class SettingsViewModel(application: Application) : BaseViewModel(application)
