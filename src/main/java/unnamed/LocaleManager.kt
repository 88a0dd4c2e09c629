package unnamed

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import java.util.Locale

/**
 * The app's language. The choice is kept in PhotoSettings: an empty language means the device's
 * own language. Applying a choice sets the default locale and updates the given context's and the
 * application's resources, so screens created afterwards use it.
 */
class LocaleManager private constructor() {

    fun setLocale(context: Context, language: String, country: String) {
        val settings = PhotoSettings.getInstance(context)
        val locale = Locale(language, country)
        settings.setLanguageChanged(isSystemLanguage() || locale != getLocale())
        settings.setLanguage(language, country)
        apply(context, locale)
    }

    /** Goes back to the device's language. */
    fun resetLocale(context: Context) {
        val settings = PhotoSettings.getInstance(context)
        settings.setLanguageChanged(!isSystemLanguage())
        settings.setLanguage("", "")
        apply(context, systemLocale())
    }

    /** The chosen locale, or the device's when none is chosen. */
    fun getLocale(): Locale {
        val settings = PhotoSettings.peek()
        val language = settings?.language.orEmpty()
        return if (language.isEmpty()) systemLocale() else Locale(language, settings?.country.orEmpty())
    }

    fun isSystemLanguage(): Boolean = PhotoSettings.peek()?.language.isNullOrEmpty()

    private fun apply(context: Context, locale: Locale) {
        Locale.setDefault(locale)
        for (resources in listOf(context.resources, context.applicationContext.resources).distinct()) {
            val configuration = Configuration(resources.configuration)
            configuration.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
    }

    private fun systemLocale(): Locale {
        val configuration = Resources.getSystem().configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            @Suppress("DEPRECATION")
            configuration.locale
        }
    }

    companion object {
        private val instance = LocaleManager()

        @JvmStatic
        fun getInstance(): LocaleManager = instance
    }
}
