package unnamed

import com.dorvetor.photoframe.api.model.frame.DataStickerCoordinates
import kotlinx.coroutines.Job

/** A frame sticker's download progress: its fraction goes into x, the frame's bar shows the whole. */
class StickerProgressCallback(private val x: HashMap<String, Float>,
                              private val sticker: DataStickerCoordinates,
                              private val c: BaseDownloadViewModel,
                              private val id: String,
                              private val jobs: List<Job>) : (Float) -> Unit {
    override fun invoke(fraction: Float) = c.onFramePartProgress(id, sticker.name, fraction, x, jobs.size)
}
