package unnamed

import android.app.Application

/**
 * View model of the mirror editor. Saving, filters and the stored editor come from
 * PhotoEditorViewModel.
 */
class MirrorViewModel(application: Application) : PhotoEditorViewModel(application)
