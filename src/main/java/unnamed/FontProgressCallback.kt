package unnamed

import kotlinx.coroutines.Job
import java.util.HashMap

class FontProgressCallback(private val x: HashMap<String, Float>,
                           private val id: String,
                           private val c: BaseDownloadViewModel,
                           private val jobs: List<Job>) : (Float) -> Unit {
    /**
     * Stores this part's fraction in x and recomputes overall progress across jobs.size parts.
     * isEnabled stays set, as FrameViewModel.downloadFrame set it for the running download.
     */
    override fun invoke(fraction: Float) {
        x[id] = fraction
        c.downloadStates()[id]?.run {
            progress = c.calculateProgress(x, jobs.size)
            isEnabled = true
            visible = false
        }
        c.downloadState().value = c.downloadStates()
    }
}
