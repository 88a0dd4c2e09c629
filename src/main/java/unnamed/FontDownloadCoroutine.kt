/*
 * Records where a preset text's font files landed and counts the part as finished. Matching names
 * in fontPath are stored on the text at idx in newFrame. The shared counter is then bumped and
 * reported with a reload task.
 */
package unnamed

import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Job

class FontDownloadCoroutine(private val fontPath: String,
                            private val newFrame: Frames,
                            private val idx: Int,
                            private val psc: ProgressCounter,
                            private val c: BaseDownloadViewModel,
                            private val jobs: List<Job>,
                            private val id: String) {
    suspend operator fun invoke() {
        val files = ArrayList<String>()
        FileUtils.listNames(fontPath).forEach { files.add(it) }
        val texts = newFrame.presetTexts[idx]
        files.forEach { file ->
            if (file.trim().startsWith("font_thumb_"))
                texts.fontThumb = "$fontPath/$file"
            else if (file.trim().startsWith("font_"))
                texts.font = "$fontPath/$file"
        }
        // The lock stops concurrent parts from losing increments. For example, done is 3 when this
        // is the third of 5 parts to finish.
        val done = synchronized(psc) { ++psc.count }
        c.onPartDownloaded(jobs.size, done, ReloadFrameTask(c, id, newFrame))
    }
}
