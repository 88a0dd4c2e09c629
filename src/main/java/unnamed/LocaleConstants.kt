package unnamed

import java.util.Locale

/** Locales of the app's languages that java.util.Locale has no constant for. */
object LocaleConstants {
    val hindi: Locale = Locale("hi", "IN")
    val indonesia: Locale = Locale("in", "ID")
    val portuguese: Locale = Locale("pt", "BR")
    val spanish: Locale = Locale("es", "ES")
    val vietnamese: Locale = Locale("vi", "VN")
}
