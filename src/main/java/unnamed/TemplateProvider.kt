package unnamed

import android.content.Context
import com.xiaopo.flying.puzzle.control.PuzzleLayout
import com.xiaopo.flying.puzzle.control.SvgPuzzleLayout

/**
 * The puzzle layouts of the template panels: the collage layouts of [ItemListFactory] for a number
 * of photos, each read as an [SvgPuzzleLayout].
 */
object TemplateProvider {

    /** The most photos a layout holds, as in ItemListFactory. */
    private const val MAX_COUNT = 20

    fun getLayoutsForCount(context: Context, count: Int): List<PuzzleLayout> =
        ItemListFactory.getLayouts(context, count).map { SvgPuzzleLayout.from(context, it) }

    /** Every layout the provider knows: those for 1 photo up to the most a layout holds. */
    fun getAllLayouts(context: Context): List<PuzzleLayout> =
        (1..MAX_COUNT).flatMap { getLayoutsForCount(context, it) }
}
