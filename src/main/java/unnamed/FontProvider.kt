package unnamed

import com.dorvetor.photoframe.application.MyApplication

/** The fonts bundled with the app: the files of the assets' fonts folder, by name. */
object FontProvider {
    fun getFonts(): List<FontModel> =
        MyApplication.getInstance().assets.list("fonts").orEmpty().sorted()
            .map { FontModel(it.substringBeforeLast('.'), it) }
}
