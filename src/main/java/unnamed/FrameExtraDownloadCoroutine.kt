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
    suspend operator fun invoke() {
        c.downloadFile(keyHolder.element, File(FileStorage.getPath(c.context(), id, false), "thumb.png"), { fraction ->
            x[keyHolder.element] = fraction
            c.downloadStates()[id]?.run {
                progress = c.calculateProgress(x, jobs.size)
                visible = false
            }
            c.downloadState().value = c.downloadStates()
        }) { path, success, sslError ->
            if (success) {
                newFrame.thumbnailPath = path
                psc.count++
                c.onPartDownloaded(jobs.size, psc.count, ReloadFrameTask(c, id, newFrame))
            } else {
                c.onDownloadFailed(id, 3, if (sslError) DownloadResult.NetworkError.SSL_HANDSHAKE else DownloadResult.NetworkError.TIMEOUT)
            }
        }
    }
}
