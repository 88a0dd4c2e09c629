@file:JvmName("ContextExtensions")

package unnamed

import android.content.Context

/** The app's settings and remembered state (premium, ads removed, app opened). */
val Context.config: PhotoSettings
    get() = PhotoSettings.getInstance(this)
