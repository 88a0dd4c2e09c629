package unnamed

import android.content.Context
import com.dorvetor.photoframe.api.model.font.FontOffline
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * The fonts the text tools can use without network: bundled in the assets (assets/fonts), those of
 * the bundled text presets, and the font files already downloaded into files/fonts.
 */
object OfflineFontProvider {

    fun getAssetFonts(context: Context): List<FontOffline> =
        context.assets.list("fonts").orEmpty().sorted().map {
            FontOffline(File(it).nameWithoutExtension, "fonts/$it", "", true)
        }

    fun getLocalFonts(context: Context): List<FontOffline> =
        File(context.filesDir, "fonts").listFiles().orEmpty().filter { it.isFile }.sortedBy { it.name }.map {
            FontOffline(it.nameWithoutExtension, it.absolutePath, "", false)
        }
}

/** The font of a bundled text preset: its name, its file and its thumbnail, both in the assets. */
data class PresetFont(val fontName: String, val fontFile: String, val fontUrl: String)

/**
 * The bundled text presets' fonts. Each preset is a folder assets/preset/<id> laid out as the
 * server's preset packs: font_<id>.ttf and font_thumb_<id>.png.
 */
val Context.textPresets: List<PresetFont>
    get() = assets.list("preset").orEmpty().sorted().mapNotNull { id ->
        val files = assets.list("preset/$id").orEmpty()
        val font = files.firstOrNull { it.startsWith("font_") && !it.startsWith("font_thumb_") }
            ?: return@mapNotNull null
        val thumb = files.firstOrNull { it.startsWith("font_thumb_") }
        PresetFont(id, "preset/$id/$font", if (thumb == null) "" else "preset/$id/$thumb")
    }

/** One key for the same font under different spellings: "Open Sans.ttf" and "open_sans" match. */
fun normalizeFontName(name: String): String =
    File(name).nameWithoutExtension.lowercase(Locale.ROOT).filter { it.isLetterOrDigit() }

/**
 * Calls onMissing when the font file is gone: an absolute path is a file on the device, any other
 * path a file in the assets.
 */
fun Context.checkFont(path: String, onMissing: () -> Unit) {
    val exists = if (File(path).isAbsolute) {
        File(path).isFile
    } else {
        try {
            assets.open(path).close()
            true
        } catch (e: IOException) {
            false
        }
    }
    if (!exists) {
        onMissing()
    }
}
