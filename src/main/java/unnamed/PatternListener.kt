/*
 * The panel's host implements these to react to its navigation requests, its picks and selections,
 * and changes of its visibility.
 */
package unnamed

/**
 * Events of the background pattern panel.
 */
interface PatternListener {
    fun onBack()

    fun onOpenBlurBackground()

    fun onOpenShop()

    fun onPatternPicked(patternItem: PatternItem)

    fun onPatternSelected(pattern: PatternItem, animate: Boolean)

    fun onSubPatternSelected(pattern: PatternItem, animate: Boolean)

    fun onVisibleChanged(animate: Boolean)
}
