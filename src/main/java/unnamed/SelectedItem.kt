package unnamed

/**
 * A photo path of the old scrapbook's batch load. matched pairs a failed load with one picked
 * path, so that each failure drops exactly one copy of its path.
 */
class SelectedItem(private val path: String, private var matched: Boolean) {
    fun path(): String = path

    fun isMatched(): Boolean = matched

    fun setMatched(matched: Boolean) {
        this.matched = matched
    }
}
