/*
 * Completion handler for one preset font download. Failure reports code 3 with an SSL-handshake or
 * timeout error and stops. Success launches FontZipDownloadCoroutine on IO with the downloaded
 * path.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FontDownloadHandler(private val c: BaseDownloadViewModel,
                          private val id: String,
                          private val idx: Int,
                          private val newFrame: Frames,
                          private val psc: ProgressCounter,
                          private val jobs: List<Job>): (String, Boolean, Boolean) -> Unit {
    override fun invoke(path: String, success: Boolean, sslError: Boolean) {
        if (!success) {
            c.onDownloadFailed(id, 3, if (sslError) DownloadResult.NetworkError.SSL_HANDSHAKE else DownloadResult.NetworkError.TIMEOUT)
            // Returning here skips the zip step, so ProgressCounter is never incremented for a
            // failed part.
            return
        }
        c.viewModelScope.launch(Dispatchers.IO) {
            // sslError is forwarded even on success, so a failure of the zip step reports the same
            // error kind.
            FontZipDownloadCoroutine(
                c, id, idx, path, newFrame, psc, jobs, sslError
            )()
        }
    }
}
