/*
 * Callback for the FileDownloader run that fills one preset text's font folder. Failure reports
 * code 3 with an SSL-handshake or timeout error per sslError. Success launches
 * FontDownloadCoroutine on the IO dispatcher.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FontDownloadCallback(
    private val c: BaseDownloadViewModel,
    private val fontPath: String,
    private val newFrame: Frames,
    private val idx: Int,
    private val psc: ProgressCounter,
    private val jobs: List<Job>,
    private val id: String,
    private val sslError: Boolean
) : FileDownloader.DownloadCallback {
    override fun onFailure() {
        c.onDownloadFailed(id, 3, if (sslError) DownloadResult.NetworkError.SSL_HANDSHAKE else DownloadResult.NetworkError.TIMEOUT)
    }

    override fun onSuccess() {
        // viewModelScope is cancelled when the view model is cleared, which also stops this
        // follow-up work.
        c.viewModelScope.launch(Dispatchers.IO) {
            FontDownloadCoroutine(
                fontPath, newFrame, idx, psc, c, jobs, id
            )()
        }
    }
}
