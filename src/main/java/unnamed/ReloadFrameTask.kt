/*
 * Wraps FrameLoadCoroutine.reload as a no-argument function handed to c.onPartDownloaded for the
 * captured frame.
 */
package unnamed

import com.dorvetor.photoframe.api.model.frames.Frames

class ReloadFrameTask(private val c: BaseDownloadViewModel,
                      private val id: String,
                      private val newFrame: Frames): () -> Unit {
    override fun invoke() {
        FrameLoadCoroutine.reload(c, id, newFrame)
    }
}
