/*
 * Starts one sticker's download through c.downloadSticker, keyed by sticker name and frame id.
 * Progress goes to a StickerProgressCallback. Completion goes to a StickerDownloadHandler holding
 * the shared counter, newFrame and scope.
 */
package unnamed

import com.dorvetor.photoframe.api.model.frame.DataStickerCoordinates
import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class StickerCoordinateSync(private val c: BaseDownloadViewModel,
                            private val sticker: DataStickerCoordinates,
                            private val id: String,
                            private val idx: Int,
                            private val x: HashMap<String, Float>,
                            private val jobs: List<Job>,
                            private val newFrame: Frames,
                            private val psc: ProgressCounter) {
    suspend operator fun invoke(scope: CoroutineScope) {
        c.downloadSticker(sticker.name,
            id,
            idx + 1,
            StickerProgressCallback(x, sticker, c, id, jobs),
            StickerDownloadHandler(newFrame, psc, c, jobs, id, scope, sticker)
        )
    }
}
