package unnamed

/** The draw panel's colours, as pattern entries (type 1): the plain colours, or the neon ones. */
object DrawPatterns {

    fun getPatterns(neon: Boolean): List<PatternItem> =
        ColorPalette.INSTANCE.getColors(neon)
            .filter { it.type == TextStyleColor.TYPE_COLOR }
            .map { PatternItem(1, it.color) }
}
