/*
 * Starts one preset text's font download through c.download, with a FontProgressCallback for
 * progress and a FontDownloadHandler for completion.
 */
package unnamed

import com.dorvetor.photoframe.api.model.frames.DataPresetText
import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Job
import java.util.HashMap

/**
 * As FrameLoadCoroutine passes them, id holds the text's name and name holds the frame id.
 * Progress is therefore keyed by text name in x, while the handler receives the frame id.
 */
class PresetFontCoroutine(private val c: BaseDownloadViewModel,
                          private val text: DataPresetText,
                          private val id: String,
                          private val x: HashMap<String, Float>,
                          private val jobs: List<Job>,
                          private val name: String,
                          private val idx: Int,
                          private val newFrame: Frames,
                          private val psc: ProgressCounter) {
    suspend operator fun invoke() {
        c.download(
            DownloadData(id, fileUrl = text.url),
            5,
            onProgress = FontProgressCallback(x, id, c, jobs),
            onComplete = FontDownloadHandler(c, name, idx, newFrame, psc, jobs)
        )
    }
}
