/*
 * Runs FileDownloader from zipPath into a per-text subfolder of the frame's storage path, with a
 * FontDownloadCallback to continue, then deletes zipPath.
 */
package unnamed

import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Job
import java.io.File

class FontZipDownloadCoroutine(
    private val c: BaseDownloadViewModel,
    private val id: String,
    private val idx: Int,
    private val zipPath: String,
    private val newFrame: Frames,
    private val psc: ProgressCounter,
    private val jobs: List<Job>,
    private val sslError: Boolean
) {
    suspend operator fun invoke() {
        // Example: idx 2 gives <storage path>/2, so each preset text's font files land in their
        // own folder.
        val fontPath = "${FileStorage.getPath(c.context(), id, false)}/$idx"
        FileDownloader(zipPath, fontPath).start(
            FontDownloadCallback(c, fontPath, newFrame, idx, psc, jobs, id, sslError)
        )
        File(zipPath).delete()
    }
}
