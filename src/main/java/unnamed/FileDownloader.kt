/*
 * Walks the zip's entries in order, writing each under dstPath, then reports exactly once through
 * DownloadCallback. Any exception on the way stops the unpack and reports failure.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipInputStream

/**
 * Unpacks a downloaded pack (a zip) into a folder, creating it, and tells the callback whether it
 * worked. Runs on the calling thread.
 */
class FileDownloader(private val zipPath: String, private val dstPath: String) {

    interface DownloadCallback {
        fun onFailure()

        fun onSuccess()
    }

    fun start(callback: DownloadCallback) {
        val unpacked = try {
            ZipInputStream(File(zipPath).inputStream().buffered()).use { zip ->
                val root = File(dstPath).canonicalPath
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = File(dstPath, entry.name)
                    val targetPath = target.canonicalPath
                    // Canonical paths resolve "..", so an entry such as "../x" falls outside root;
                    // the throw fails the whole unpack, and files already written stay.
                    if (targetPath != root && !targetPath.startsWith(root + File.separator)) {
                        throw SecurityException("Entry outside destination folder: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        // A file entry can come before its folder's entry, so the parent is made
                        // here too.
                        target.parentFile?.mkdirs()
                        FileOutputStream(target).use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
        // Runs after the zip stream is closed.
        if (unpacked) callback.onSuccess() else callback.onFailure()
    }
}
