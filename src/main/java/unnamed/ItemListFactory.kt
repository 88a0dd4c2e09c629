package unnamed

import android.content.Context
import java.io.File

/**
 * The collage layouts the layout panel offers for a number of photos, and the layouts a
 * downloaded pack folder holds.
 *
 * A layout's [TemplateItem.getLayoutPath] is the absolute path of its SVG file (written once into
 * the app's cache folder, "layouts/<name>.svg"): a 100 x 100 viewBox with one <rect> per piece, in
 * piece order, as the puzzle view's SvgPuzzleLayout reads it. Layouts are straight grids: the
 * photos in rows (or columns) of balanced length. A grid has no ratio of its own (0): it takes the
 * canvas ratio chosen in the ratio panel (a layout of ratio 1 is saved square).
 */
object ItemListFactory {

    /** The most photos a layout holds; the layout panel caps its count the same way. */
    private const val MAX_COUNT = 20

    private const val PIECE_PADDING = 8f
    private const val PIECE_RADIAN = 0f

    /** The single-photo canvases: name and ratio (width / height). */
    private val singleRatios = listOf(
        "1_1" to 1f, "4_5" to 0.8f, "3_4" to 0.75f, "2_3" to 2f / 3f, "9_16" to 9f / 16f,
        "5_4" to 1.25f, "4_3" to 4f / 3f, "3_2" to 1.5f, "16_9" to 16f / 9f
    )

    /** A layout file of a downloaded pack; [isDownloaded] once its file is on the device. */
    class PackItem(val name: String, val isDownloaded: Boolean)

    /** The layouts for [count] photos (at least 1, at most 20), the first one the default. */
    fun getLayouts(context: Context, count: Int): List<TemplateItem> {
        val n = count.coerceIn(1, MAX_COUNT)
        if (n == 1) {
            return singleRatios.map { (name, ratio) ->
                TemplateItem("layout_1_$name", svgFile(context, "layout_1_$name", piece(0f, 0f, 100f, 100f)), ratio, true,
                    PIECE_PADDING, PIECE_RADIAN)
            }
        }
        val paths = LinkedHashSet<String>()
        for (lines in 1..n) {
            for (grid in splits(n, lines)) {
                paths.add(gridPath(grid, rows = true))
                paths.add(gridPath(grid, rows = false))
            }
        }
        return paths.mapIndexed { index, path ->
            TemplateItem("layout_${n}_$index", svgFile(context, "layout_${n}_$index", path), 0f, true, PIECE_PADDING, PIECE_RADIAN)
        }
    }

    /**
     * The layouts for [count] photos; with [withFree] the list starts with the free canvas (no
     * layout path: the photo is placed as a sticker, on a canvas of no fixed ratio).
     */
    fun getList(context: Context, count: Int, withFree: Boolean): List<TemplateItem> {
        val layouts = getLayouts(context, count)
        if (!withFree) return layouts
        return listOf(TemplateItem("layout_free", "", 1f, false, 0f, 0f)) + layouts
    }

    /**
     * The layouts of the pack downloaded into the app's files folder under [folder]: one SVG file
     * each, named after the layout. An empty or missing folder has none.
     */
    fun getItems(context: Context, folder: String): List<PackItem> {
        if (folder.isEmpty()) return emptyList()
        val files = File(context.filesDir, folder).listFiles() ?: return emptyList()
        return files.filter { it.isFile }.sortedBy { it.name }.map {
            PackItem(it.nameWithoutExtension, it.length() > 0)
        }
    }

    /** The ways to lay [n] photos in [lines] lines of balanced length (longer lines first or last). */
    private fun splits(n: Int, lines: Int): List<List<Int>> {
        val base = n / lines
        val extra = n % lines
        val first = List(lines) { if (it < extra) base + 1 else base }
        return if (extra == 0) listOf(first) else listOf(first, first.reversed())
    }

    /** The pieces of a grid whose lines are rows (else columns) holding [grid] photos each. */
    private fun gridPath(grid: List<Int>, rows: Boolean): String {
        val builder = StringBuilder()
        val lineSize = 100f / grid.size
        grid.forEachIndexed { line, cells ->
            val cellSize = 100f / cells
            for (cell in 0 until cells) {
                val along = cell * cellSize
                val across = line * lineSize
                builder.append(
                    if (rows) piece(along, across, along + cellSize, across + lineSize)
                    else piece(across, along, across + lineSize, along + cellSize)
                )
            }
        }
        return builder.toString()
    }

    private fun piece(left: Float, top: Float, right: Float, bottom: Float): String =
        "<rect x=\"${num(left)}\" y=\"${num(top)}\" width=\"${num(right - left)}\" height=\"${num(bottom - top)}\"/>"

    /** The SVG file of the layout [name] holding [pieces], written when missing; its absolute path. */
    private fun svgFile(context: Context, name: String, pieces: String): String {
        val file = File(context.cacheDir, "layouts/$name.svg")
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.writeText("<svg xmlns=\"http://www.w3.org/2000/svg\" viewBox=\"0 0 100 100\">$pieces</svg>")
        }
        return file.absolutePath
    }

    private fun num(value: Float): String =
        if (value == value.toInt().toFloat()) value.toInt().toString() else "%.3f".format(java.util.Locale.US, value)
}
