package unnamed

import com.dorvetor.photoframe.application.MyApplication
import com.xiaopo.flying.puzzle.control.PuzzleLayout

/**
 * The V1 collage's layouts, made fresh on each call: the template layouts for a number of photos
 * ([TemplateProvider], read from the templates' SVG), picked by position.
 */
object LayoutFactory {

    /**
     * The layout at [position] among those for [count] photos, or null when there is none. [type]
     * and [layoutType] are the kind of the layout the caller had; every layout here is an SVG
     * template, so they don't narrow the list.
     */
    fun getPuzzleLayout(type: Int, layoutType: Int, count: Int, position: Int): PuzzleLayout? =
        TemplateProvider.getLayoutsForCount(MyApplication.getInstance(), count).getOrNull(position)
}
