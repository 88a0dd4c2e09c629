package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CollageDownloadCallback(private val scope: CoroutineScope,
                              private val c: DownloadResult,
                              private val id: String,
                              private val localPath: String,
                              private val sslError: Boolean) : FileDownloader.DownloadCallback {
    override fun onFailure() {
        // Collage failures use code 4, with the error kind recorded by the preceding zip download.
        c.onDownloadFailed(id, 4,
            if (sslError) NetworkErrors.NetworkError.SSL_HANDSHAKE else NetworkErrors.NetworkError.TIMEOUT)
    }

    override fun onSuccess() {
        // Saving runs in the scope handed in by the caller.
        scope.launch {
            CollageSaveCoroutine(c, id, localPath)()
        }
    }
}
