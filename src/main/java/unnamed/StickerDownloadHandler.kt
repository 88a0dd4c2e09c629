package unnamed

import com.dorvetor.photoframe.api.model.frame.DataStickerCoordinates
import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * A frame sticker's download ended: its file becomes the sticker's localPath (the sticker is one
 * of newFrame's stickerCoordinates) and the part counts as done; a failure reports the frame
 * failed. scope is the sticker part's own job.
 */
class StickerDownloadHandler(private val newFrame: Frames,
                             private val psc: ProgressCounter,
                             private val c: BaseDownloadViewModel,
                             private val jobs: List<Job>,
                             private val id: String,
                             private val scope: CoroutineScope,
                             private val sticker: DataStickerCoordinates) : (String, Boolean, Boolean) -> Unit {
    override fun invoke(path: String, success: Boolean, sslError: Boolean) =
        c.onFramePartEnded(id, newFrame, psc, jobs.size, path, success, sslError) { sticker.localPath = it }
}
