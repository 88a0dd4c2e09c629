package unnamed

/**
 * One entry of the ratio list: its text ("4:5"), the width and height it stands for, an optional
 * title shown under the icon and the kind of entry. The custom entry's ratio, width and height are
 * rewritten when the user sets a custom ratio.
 */
data class RatioItem(
    var ratio: String,
    var width: Float,
    var height: Float,
    val title: String = "",
    val iconRes: Int = 0,
    val type: RatioType = RatioType.NORMAL
)
