/*
 * Starts every part download of a frame and later writes the collected paths to the database.
 * invoke builds a fresh Frames seeded with the sticker coordinates. It queues a lazy job for the
 * frame image, the extra part, each sticker and each named preset text. It puts a 0 fraction into
 * x under each part's key, then starts them all. The parts share jobs, x, newFrame and one
 * ProgressCounter. reload is reached through ReloadFrameTask and merges newFrame into the stored
 * frame, saves fonts and resets the download state.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.font.FontOffline
import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class FrameLoadCoroutine(private val frame: Frames,
                         private val keyHolder: Ref.ObjectRef<String>,
                         private val c: BaseDownloadViewModel,
                         private val id: String) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Every part gets a lazy job; all of them are started together at the end
        val jobs = ArrayList<Job>()
        val psc = ProgressCounter()
        val x = HashMap<String, Float>()

        // Parts record their local paths on newFrame, and loadFrame later copies them into the
        // stored record.
        val newFrame = Frames(
            stickerCoordinates = frame.stickerCoordinates
        )
        jobs.add(scope.async(start = CoroutineStart.LAZY) { FrameImageDownloadCoroutine(c, frame, id, x, jobs, newFrame, psc)() })
        x[frame.frameUrl] = 0f
        jobs.add(scope.async(start = CoroutineStart.LAZY) { FrameExtraDownloadCoroutine(c, keyHolder, id, x, jobs, newFrame, psc)() })
        x[keyHolder.element] = 0f
        // Keys in x are the frame URL, keyHolder's value, sticker names and text names. A
        // duplicate key merges two parts into one entry, while jobs still counts both.
        frame.stickerCoordinates.forEachIndexed { idx, e ->
            x[e.name] = 0f
            // this is the async block's own CoroutineScope, which StickerCoordinateSync hands on
            // to its completion handler.
            jobs.add(scope.async(start = CoroutineStart.LAZY) { StickerCoordinateSync(c, e, id, idx, x, jobs, newFrame, psc)(this) })
        }
        frame.presetTexts.forEachIndexed { idx, t ->
            t.name?.run {
                newFrame.presetTexts.add(t)
                x[this] = 0f
                // this@run is the text's name and fills PresetFontCoroutine's id slot, while the
                // frame id fills its name slot.
                jobs.add(scope.async(start = CoroutineStart.LAZY) { PresetFontCoroutine(c, t, this@run, x, jobs, id, idx, newFrame, psc)() })
            }
        }
        // Starting only after both loops means every part sees the final jobs.size when computing
        // progress or the finished count.
        jobs.forEach { it.start() }
    }

    companion object {
        fun reload(c: BaseDownloadViewModel, id: String, newFrame: Frames) {
            loadFrame(c, id, newFrame)
        }

        /**
         * Runs on IO in viewModelScope. If a stored frame exists for x, it is marked downloaded
         * and takes paths and fonts from y, matched by name. The frame is updated and one
         * FontOffline per preset text is saved. The state is reset and posted even when no record
         * exists.
         */
        private fun loadFrame(w: BaseDownloadViewModel, x: String, y: Frames) {
            w.viewModelScope.launch(Dispatchers.IO) {
                w.database().framesDao().getById(x)?.run {
                    this.isDownloaded = true
                    this.isDownloading = false
                    this.thumbnailPath = y.thumbnailPath
                    this.framePath = y.framePath
                    this.stickerCoordinates.forEach { coordinate ->
                        y.stickerCoordinates.firstOrNull {
                            // TextUtils.equals treats two nulls as equal, so unnamed entries can
                            // match. The first match wins.
                            TextUtils.equals(coordinate.name, it.name)
                        }?.let {
                            coordinate.localPath = it.localPath
                        }
                    }
                    this.presetTexts.forEach { text ->
                        y.presetTexts.firstOrNull {
                            TextUtils.equals(
                                text.name,
                                it.name
                            )
                        }?.let {
                            text.font = it.font
                            text.fontThumb = it.fontThumb
                        }
                    }
                    val fonts = ArrayList<FontOffline>()
                    presetTexts.forEach {
                        // fonts.size before the add yields 0, 1, 2…, so the third text of frame 7
                        // gets frame_7_2. Texts without a match keep their stored font values.
                        fonts.add(FontOffline("frame_${x}_${fonts.size}", it.font, it.fontThumb))
                    }
                    w.database().framesDao().update(this)
                    w.saveFonts(fonts)
                }
                w.downloadStates()[x]?.run {
                    progress = 0
                    isEnabled = false
                    visible = true
                }
                // postValue is used because this block runs on an IO dispatcher thread rather than
                // the main thread.
                w.frameDownloadState().postValue(w.downloadStates())
            }
        }
    }
}
