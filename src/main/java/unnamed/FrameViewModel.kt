package unnamed

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.frames.Frames

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.SSLHandshakeException

/**
 * Each DAO is fetched once from the shared database instance and reused for the life of the view
 * model.
 */
class FrameViewModel(application: Application) : AppViewModel(application) {
    val db: FrameDatabase = FrameDatabase.getInstance()

    private val frameDao = db.frameDao()
    val framesDao = db.framesDao()

    val frameCategoryDao = db.frameCategoryDao()
    val frameCollageCategoryDao = db.frameCollageCategoryDao()
    val frameCollageDao = db.frameCollageDao()
    val fontDao = db.fontDao()
    val fontOfflineDao = db.fontOfflineDao()
    val presetCategoryDao = db.presetCategoryDao()
    val presetDao = db.presetDao()
    val stickerCategoryDao = db.stickerCategoryDao()
    val backgroundCategoryDao = db.backgroundCategoryDao()
    val stickerDao = db.stickerDao()
    val backgroundDao = db.backgroundDao()
    val editorDao = db.editorDao()
    val versionDao = db.versionDao()

    val stateHolder: AppPrefs = AppPrefs.get(application)

    /** The frame screen's shared state: the offline frames, the loading flag, a redraw request. */
    val frameOfflineList = MutableLiveData<List<Frames>>()
    val showLoading = MutableLiveData<Boolean>()
    val check = MutableLiveData<Boolean>()

    /** The download state of each frame (item type 3), keyed by frame id. */
    val downloadingMap = MutableLiveData<HashMap<String, BaseDownloadViewModel.ItemProgress>>()
    private val downloading = HashMap<String, BaseDownloadViewModel.ItemProgress>()
    private val downloadedFrames = HashMap<String, Frames>()

    companion object

    /** The frame whose download completed, with the paths of its files. */
    fun getDownloadedFrame(id: String): Frames? = downloadedFrames[id]

    /**
     * Brings the frame's image, thumbnail and stickers into files/frames/<id> and marks its row
     * downloaded; a frame whose files are on the device completes at once.
     */
    fun downloadFrame(frame: Frames) {
        viewModelScope.launch {
            report(BaseDownloadViewModel.ItemProgress(0, frame.id, 3, true))
            val error = withContext(Dispatchers.IO) {
                try {
                    if (!frame.isDownloaded || !frame.isAvailable()) {
                        val folder = File(getApplication<Application>().filesDir, "frames/" + frame.id)
                        folder.mkdirs()
                        val parts = 2 + frame.stickerCoordinates.size
                        frame.framePath = fetch(frame.frameUrl, File(folder, "frame.png"))
                        frame.thumbnailPath = fetch(frame.imageThumbnailUrl, File(folder, "thumb.png"))
                        frame.stickerCoordinates.forEachIndexed { i, sticker ->
                            launch(Dispatchers.Main) { report(BaseDownloadViewModel.ItemProgress((i + 2) * 100 / parts, frame.id, 3, true)) }
                            sticker.localPath = fetch(sticker.name, File(folder, "sticker_$i.png"))
                        }
                        frame.isDownloaded = true
                        framesDao.update(frame)
                    }
                    null
                } catch (e: SSLHandshakeException) {
                    DownloadResult.NetworkError.SSL_HANDSHAKE
                } catch (e: IOException) {
                    DownloadResult.NetworkError.UNREACHABLE
                } catch (e: Exception) {
                    DownloadResult.NetworkError.SUCCESS
                }
            }
            if (error == null) {
                downloadedFrames[frame.id] = frame
                report(BaseDownloadViewModel.ItemProgress(100, frame.id, 3, false, isCompleted = true))
            } else {
                report(BaseDownloadViewModel.ItemProgress(0, frame.id, 3, false, isFailed = true, networkError = error))
            }
        }
    }

    private fun report(progress: BaseDownloadViewModel.ItemProgress) {
        downloading[progress.id] = progress
        downloadingMap.value = downloading
    }

    /** Saves the file at [url] as [target] and answers its path. */
    private fun fetch(url: String, target: File): String {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("HTTP " + connection.responseCode)
            }
            connection.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
        } finally {
            connection.disconnect()
        }
        return target.absolutePath
    }

    // type: 1 = frames, 2 = background category, 3 = sticker category; the item unlocked (with a
    // rewarded ad) gets levelVip 0, free from then on.
    fun resetCounts(type: Int, id: String) {
        // Unknown type values match no branch, so the coroutine ends without touching the
        // database.
        viewModelScope.launch(Dispatchers.IO) {
            when (type) {
                1 -> {
                    val categoryCount = framesDao.getById(id)
                    // A missing row or a levelVip already at zero is skipped, so no update is
                    // written.
                    if (categoryCount != null && categoryCount.levelVip > 0) {
                        categoryCount.levelVip = 0
                        framesDao.update(categoryCount)
                        check.postValue(true)
                    }
                }
                2 -> {
                    val categoryCount = backgroundCategoryDao.getById(id)
                    // Elvis binds tighter than the comparison, so a missing row reads as 0 and
                    // fails the test, and the !! below is reached only for a non-null row.
                    if (categoryCount?.levelVip ?: 0 > 0) {
                        categoryCount?.levelVip = 0
                        backgroundCategoryDao.update(categoryCount!!)
                    }
                }
                3 -> {
                    val categoryCount = stickerCategoryDao.getById(id)
                    if (categoryCount?.levelVip ?: 0 > 0) {
                        categoryCount?.levelVip = 0
                        stickerCategoryDao.update(categoryCount!!)
                    }
                }
            }
        }
    }
}
