/*
 * Maps a 0–1 download fraction onto the share of the bar above startProgress, then republishes the
 * state map.
 */
package unnamed

class CollageProgressUpdater(private val c: BaseDownloadViewModel,
                             private val id: String,
                             private val startProgress: Int) : (Float) -> Unit {
    override fun invoke(progress: Float) {
        c.downloadStates()[id]?.run {
            // Example: startProgress 20 and progress 0.5 give 20 + (0.5 * 80).toInt() = 60.
            this.progress = startProgress + (progress * (100 - startProgress)).toInt()
            isEnabled = false
            visible = false
        }
        c.downloadState().value = c.downloadStates()
    }
}
