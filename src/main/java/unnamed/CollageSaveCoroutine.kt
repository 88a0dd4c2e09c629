/*
 * Finishes a collage download. If files exist for the id, the stored record is marked downloaded,
 * given the path and file list, and updated. The state is reset and published in either case.
 */
package unnamed

class CollageSaveCoroutine(private val c: BaseDownloadViewModel,
                           private val id: String,
                           private val localPath: String) {
    suspend operator fun invoke() {
        val files = FileUtils.listFiles(c.context(), id)
        if (files.isNotEmpty()) {
            c.collageDao().findById(id)?.run {
                isDownloaded = true
                isDownloading = false
                // The qualifier is needed because the record's own localPath shadows the
                // constructor field inside run.
                localPath = this@CollageSaveCoroutine.localPath
                this.files = files
                c.collageDao().update(this)
            }
        }
        c.downloadStates()[id]?.run {
            progress = 0
            isEnabled = false
            visible = true
        }
        c.downloadState().value = c.downloadStates()
    }
}
