/*
 * Downloads frameUrl into frame.png under the folder FileStorage.getPath gives for id. It reports
 * progress and the end of the download to the download view model's part handlers, sharing
 * newFrame, the ProgressCounter and the jobs.size part count with the other part downloads.
 */
package unnamed

import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Job
import java.io.File

/** The frame image part of a frame download: frameUrl into the frame's folder, as newFrame's framePath. */
class FrameImageDownloadCoroutine(private val c: BaseDownloadViewModel,
                                  private val frame: Frames,
                                  private val id: String,
                                  private val x: HashMap<String, Float>,
                                  private val jobs: List<Job>,
                                  private val newFrame: Frames,
                                  private val psc: ProgressCounter) {
    /**
     * frame supplies only the URL. The saved path is set on newFrame, a separate object, through
     * the setter lambda.
     */
    suspend operator fun invoke() {
        c.downloadFile(frame.frameUrl, File(FileStorage.getPath(c.context(), id, false), "frame.png"),
            { c.onFramePartProgress(id, frame.frameUrl, it, x, jobs.size) }) { path, success, sslError ->
            c.onFramePartEnded(id, newFrame, psc, jobs.size, path, success, sslError) { newFrame.framePath = it }
        }
    }
}
