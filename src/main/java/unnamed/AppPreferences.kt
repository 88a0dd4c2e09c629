package unnamed

import android.content.Context

/**
 * App-wide flags that are not settings: whether an editor has been opened on this install.
 */
class AppPreferences(context: Context) {
    private val prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE)

    fun isEditorOpened(): Boolean = prefs.getBoolean(KEY_EDITOR_OPENED, false)

    fun setEditorOpened(opened: Boolean) {
        prefs.edit().putBoolean(KEY_EDITOR_OPENED, opened).apply()
    }

    private companion object {
        const val KEY_EDITOR_OPENED = "editor_opened"
    }
}

fun appPreferences(context: Context): AppPreferences = AppPreferences(context)
