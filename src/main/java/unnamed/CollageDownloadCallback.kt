/*
 * Reports how a collage's FileDownloader run ended: failure goes to the view model with code 4 and
 * an SSL-handshake or timeout error picked by sslError, while success hands off to
 * CollageSaveCoroutine.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollageDownloadCallback(private val scope: CoroutineScope,
                              private val c: BaseDownloadViewModel,
                              private val id: String,
                              private val localPath: String,
                              private val sslError: Boolean) : FileDownloader.DownloadCallback {
    override fun onFailure() {
        c.onDownloadFailed(id, 4,
            if (sslError) DownloadResult.NetworkError.SSL_HANDSHAKE else DownloadResult.NetworkError.TIMEOUT)
    }

    override fun onSuccess() {
        // onSuccess is not a suspend function but CollageSaveCoroutine.invoke is, so the save must
        // be launched in the supplied scope.
        scope.launch {
            CollageSaveCoroutine(c, id, localPath)()
        }
    }
}
