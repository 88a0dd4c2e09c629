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
    suspend operator fun invoke() {
        c.downloadFile(frame.frameUrl, File(FileStorage.getPath(c.context(), id, false), "frame.png"), { fraction ->
            x[frame.frameUrl] = fraction
            c.downloadStates()[id]?.run {
                progress = c.calculateProgress(x, jobs.size)
                visible = false
            }
            c.downloadState().value = c.downloadStates()
        }) { path, success, sslError ->
            if (success) {
                newFrame.framePath = path
                psc.count++
                c.onPartDownloaded(jobs.size, psc.count, ReloadFrameTask(c, id, newFrame))
            } else {
                c.onDownloadFailed(id, 3, if (sslError) DownloadResult.NetworkError.SSL_HANDSHAKE else DownloadResult.NetworkError.TIMEOUT)
            }
        }
    }
}
