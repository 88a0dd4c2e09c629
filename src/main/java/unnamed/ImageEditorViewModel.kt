package unnamed

import android.app.Application

/**
 * View model of the photo editor screen (EditorActivity). Saving, filters and the stored editor come
 * from PhotoEditorViewModel; the text editor's shared model is EditorViewModel.
 */
class ImageEditorViewModel(application: Application) : PhotoEditorViewModel(application)
