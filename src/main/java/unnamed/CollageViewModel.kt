package unnamed

import android.app.Application

/**
 * View model of the collage editor: the photo editor's model on editor id 1 (PhotoEditorViewModel
 * loads that editor when it is built).
 */
class CollageViewModel(application: Application) : PhotoEditorViewModel(application)
