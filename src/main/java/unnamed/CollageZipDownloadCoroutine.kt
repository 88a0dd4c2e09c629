/*
 * Runs FileDownloader from zipPath into the collage's folder, with a CollageDownloadCallback to
 * continue, then deletes the file at zipPath.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import java.io.File

class CollageZipDownloadCoroutine(private val c: BaseDownloadViewModel,
                                  private val id: String,
                                  private val zipPath: String,
                                  private val localPath: String,
                                  private val sslError: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val dstPath = FileUtils.getFolderPath(c.context(), id)
        // The caller's scope is passed on, so the save coroutine launched on success runs in it.
        FileDownloader(zipPath, dstPath).start(
            CollageDownloadCallback(scope, c, id, localPath, sslError)
        )
        File(zipPath).delete()
    }
}
