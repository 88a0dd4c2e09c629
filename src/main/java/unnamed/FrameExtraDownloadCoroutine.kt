/*
 * Downloads a single file into thumb.png under the folder FileStorage.getPath gives for id.
 * Progress and the end of the download are handed to the download view model's part handlers, with
 * jobs.size as the number of parts. On a successful end the saved path is written to
 * newFrame.thumbnailPath through the setter lambda.
 */
package unnamed

import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Job
import java.io.File
import kotlin.jvm.internal.Ref

/** The thumbnail part of a frame download: keyHolder's URL into the frame's folder, as newFrame's thumbnailPath. */
class FrameExtraDownloadCoroutine(private val c: BaseDownloadViewModel,
                                  private val keyHolder: Ref.ObjectRef<String>,
                                  private val id: String,
                                  private val x: HashMap<String, Float>,
                                  private val jobs: List<Job>,
                                  private val newFrame: Frames,
                                  private val psc: ProgressCounter) {
    /**
     * keyHolder.element is read when invoke runs and again on each progress report, not at
     * construction, so the URL in effect at those moments is the one used.
     */
    suspend operator fun invoke() {
        c.downloadFile(keyHolder.element, File(FileStorage.getPath(c.context(), id, false), "thumb.png"),
            { c.onFramePartProgress(id, keyHolder.element, it, x, jobs.size) }) { path, success, sslError ->
            c.onFramePartEnded(id, newFrame, psc, jobs.size, path, success, sslError) { newFrame.thumbnailPath = it }
        }
    }
}
