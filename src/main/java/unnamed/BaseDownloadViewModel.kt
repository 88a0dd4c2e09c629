package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.background.Background
import com.dorvetor.photoframe.api.model.font.FontOffline
import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.io.InterruptedIOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Collections
import java.util.zip.ZipInputStream
import javax.net.ssl.SSLHandshakeException

/**
 * Downloads sticker packs (type 0), background packs (type 2) and text layout packs (type 3, see
 * [downloadPresets]): the pack's zip is unpacked into
 * the app's files folder (files/sticker/<id>, files/background/<id>) and its row is marked
 * downloaded with the time. The progress of every item is reported through [progressObserver].
 */
open class BaseDownloadViewModel(application: Application) : BaseViewModel(application) {

    /** The state of one item's download; [networkError] tells why a failed one failed. */
    data class ItemProgress(
        val progress: Int,
        val id: String,
        val type: Int,
        val isDownloading: Boolean = false,
        val isCompleted: Boolean = false,
        val isFailed: Boolean = false,
        val networkError: DownloadResult.NetworkError? = null
    )

    private val itemProgress = HashMap<String, ItemProgress>()
    val progressObserver = MutableLiveData<HashMap<String, ItemProgress>>()

    /** The progress bar of an item downloaded in parts (a frame collage, a frame's fonts). */
    class PartState(var progress: Int = 0, var isEnabled: Boolean = false, var visible: Boolean = true)

    private val partStates = HashMap<String, PartState>()
    private val partStateLiveData = MutableLiveData<HashMap<String, PartState>>()

    fun context(): Context = getApplication()

    fun collageDao() = frameDatabase.frameCollageDao()

    fun downloadStates(): HashMap<String, PartState> = partStates

    private val frameStateLiveData = MutableLiveData<HashMap<String, PartState>>()

    /** Set once a frame's parts are all in and its row is reloaded (FrameLoadCoroutine). */
    fun frameDownloadState(): MutableLiveData<HashMap<String, PartState>> = frameStateLiveData

    fun database(): FrameDatabase = frameDatabase

    /** Keeps the fonts of a downloaded frame's preset texts in font_offline. */
    suspend fun saveFonts(fonts: List<FontOffline>) {
        fonts.forEach { frameDatabase.fontOfflineDao().upsert(it) }
    }

    /** Downloads sticker [index] of frame [id] into the frame's folder (see [downloadFile]). */
    fun downloadSticker(url: String, id: String, index: Int, onProgress: (Float) -> Unit,
                        onComplete: (String, Boolean, Boolean) -> Unit) {
        downloadFile(url, File(FileStorage.getPath(context(), id, false), "sticker_$index.png"), onProgress, onComplete)
    }

    /** Downloads the file of [data] (a pack of item [type]) into the cache (see [downloadFile]). */
    fun download(data: DownloadData, type: Int, onProgress: (Float) -> Unit,
                 onComplete: (String, Boolean, Boolean) -> Unit) {
        downloadFile(data.downloadUrl ?: data.fileUrl.orEmpty(), File(context().cacheDir, "${data.id}_$type"), onProgress, onComplete)
    }

    /**
     * Saves the file at [url] as [target] on the calling thread; [onProgress] hears the fraction
     * done (0..1) and [onComplete] (path, success, whether the TLS handshake failed), both on the
     * main thread.
     */
    fun downloadFile(url: String, target: File, onProgress: (Float) -> Unit,
                     onComplete: (String, Boolean, Boolean) -> Unit) {
        var sslError = false
        val success = try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    throw IllegalStateException("HTTP " + connection.responseCode)
                }
                val total = connection.contentLengthLong
                val counting = CountingStream(connection.inputStream) { read ->
                    if (total > 0) viewModelScope.launch(Dispatchers.Main) { onProgress(read.toFloat() / total) }
                }
                target.parentFile?.mkdirs()
                counting.use { input -> target.outputStream().use { input.copyTo(it) } }
            } finally {
                connection.disconnect()
            }
            true
        } catch (e: SSLHandshakeException) {
            sslError = true
            false
        } catch (e: Exception) {
            false
        }
        viewModelScope.launch(Dispatchers.Main) {
            if (success) onProgress(1f)
            onComplete(target.absolutePath, success, sslError)
        }
    }

    fun downloadState(): MutableLiveData<HashMap<String, PartState>> = partStateLiveData

    /** The overall percentage of [parts] parts whose fractions (0..1) are in [fractions]. */
    fun calculateProgress(fractions: HashMap<String, Float>, parts: Int): Int =
        if (parts <= 0) 0 else (fractions.values.sum() * 100 / parts).toInt().coerceIn(0, 100)

    /** Runs [onAllDone] once the [count]th of [total] parts has finished. */
    fun onPartDownloaded(total: Int, count: Int, onAllDone: () -> Unit) {
        if (count >= total) onAllDone()
    }

    /** A frame part's fraction goes into [fractions] under [key]; frame [id]'s bar shows the whole. */
    fun onFramePartProgress(id: String, key: String, fraction: Float, fractions: HashMap<String, Float>, parts: Int) {
        fractions[key] = fraction
        partStates[id]?.run {
            progress = calculateProgress(fractions, parts)
            visible = false
        }
        partStateLiveData.value = partStates
    }

    /**
     * A frame part's download ended: on success [keep] takes its file's path, the part counts as
     * done and the last part reloads [newFrame]; a failure reports frame [id] failed.
     */
    fun onFramePartEnded(id: String, newFrame: Frames, psc: ProgressCounter, parts: Int, path: String,
                         success: Boolean, sslError: Boolean, keep: (String) -> Unit) {
        if (!success) {
            onDownloadFailed(id, 3, if (sslError) DownloadResult.NetworkError.SSL_HANDSHAKE else DownloadResult.NetworkError.TIMEOUT)
            return
        }
        keep(path)
        val done = synchronized(psc) { ++psc.count }
        onPartDownloaded(parts, done, ReloadFrameTask(this, id, newFrame))
    }

    /** A part of item [id] (of [type]) failed: its bar is reset and the failure reported. */
    fun onDownloadFailed(id: String, type: Int, error: DownloadResult.NetworkError) {
        viewModelScope.launch(Dispatchers.Main) {
            partStates[id]?.run {
                progress = 0
                isEnabled = false
                visible = true
            }
            partStateLiveData.value = partStates
            report(ItemProgress(0, id, type, false, isFailed = true, networkError = error))
        }
    }

    fun downloadSticker(data: DownloadData) {
        download(data, 0, "sticker") {
            stickerCategoryDao.getById(data.id)?.let {
                it.isDownloaded = true
                it.isUpdate = false
                it.timeDownload = System.currentTimeMillis()
                stickerCategoryDao.update(it)
            }
        }
    }

    fun downloadBackground(data: DownloadData) {
        download(data, 2, "background") {
            backgroundCategoryDao.getById(data.id)?.let {
                it.isDownloaded = true
                it.isUpdate = false
                it.timeDownload = System.currentTimeMillis()
                backgroundCategoryDao.update(it)
            }
            // The pack's backgrounds, one image per background named by its id, as the pattern panel lists them.
            backgroundDao.insertAll(packFolder("background", data.id).listFiles().orEmpty().filter { it.isFile }.map {
                Background(it.nameWithoutExtension, data.id, true, it.absolutePath, it.absolutePath)
            })
        }
    }

    /** The folder a downloaded pack of [kind] ("sticker", "background") is unpacked into. */
    fun packFolder(kind: String, id: String): File =
        File(File(getApplication<Application>().filesDir, kind), id)

    /** Items whose download the user stopped; their unpacking ends at the next read. */
    private val stopped = Collections.synchronizedSet(HashSet<String>())

    /** Stops the download of item [id]: it ends as failed (TIMEOUT) and its pack stays as it was. */
    fun stopDownload(id: String) {
        stopped.add(id)
    }

    private fun partFolder(kind: String, id: String): File = File(packFolder(kind, id).path + ".part")

    protected fun download(data: DownloadData, type: Int, kind: String, onSaved: suspend () -> Unit) {
        val url = data.downloadUrl ?: data.fileUrl
        stopped.remove(data.id)
        viewModelScope.launch {
            report(ItemProgress(0, data.id, type, true))
            val error = withContext(Dispatchers.IO) {
                try {
                    if (url.isNullOrEmpty()) throw IllegalStateException("no file to download")
                    // Unpacked beside the pack's folder, which is replaced only once the zip is
                    // whole: a failed update keeps the pack the row still calls downloaded.
                    unzip(url, partFolder(kind, data.id), { data.id in stopped }) { percent ->
                        viewModelScope.launch { report(ItemProgress(percent, data.id, type, true)) }
                    }
                    packFolder(kind, data.id).deleteRecursively()
                    partFolder(kind, data.id).renameTo(packFolder(kind, data.id))
                    onSaved()
                    null
                } catch (e: Exception) {
                    networkError(e)
                }
            }
            if (error == null) {
                report(ItemProgress(100, data.id, type, false, isCompleted = true))
            } else {
                partFolder(kind, data.id).deleteRecursively()
                report(ItemProgress(0, data.id, type, false, isFailed = true, networkError = error))
            }
        }
    }

    /** Why a download failed. */
    private fun networkError(e: Exception): DownloadResult.NetworkError = when (e) {
        is SSLHandshakeException -> DownloadResult.NetworkError.SSL_HANDSHAKE
        is InterruptedIOException -> DownloadResult.NetworkError.TIMEOUT
        is IOException -> DownloadResult.NetworkError.UNREACHABLE
        // The server answered; the pack itself could not be had.
        else -> DownloadResult.NetworkError.SUCCESS
    }

    /**
     * A text layout pack (type 3, by its category id): each of the category's presets is unpacked
     * from its zipFileUrl into files/preset/<preset id> and stored as the preset table holds a
     * downloaded preset: path its picture, thumb, its font and the font's thumb (files by their
     * name's start), isDownloaded. The progress and the outcome are the category's.
     */
    fun downloadPresets(data: DownloadData) {
        stopped.remove(data.id)
        viewModelScope.launch {
            report(ItemProgress(0, data.id, 3, true))
            val error = withContext(Dispatchers.IO) {
                try {
                    val presets = apiService.getPresetList(categoryId = data.id, offset = 0).presets
                    // All presets are unpacked beside their folders first; folders and rows change
                    // only once every zip is whole, so a failed update keeps the pack as it was.
                    presets.forEachIndexed { index, preset ->
                        unzip(preset.zipFileUrl, partFolder("preset", preset.id), { data.id in stopped }) { percent ->
                            viewModelScope.launch { report(ItemProgress((index * 100 + percent) / presets.size, data.id, 3, true)) }
                        }
                    }
                    presets.forEach { preset ->
                        val folder = packFolder("preset", preset.id)
                        folder.deleteRecursively()
                        partFolder("preset", preset.id).renameTo(folder)
                        folder.listFiles().orEmpty().forEach {
                            when {
                                it.name.startsWith("font_thumb_") -> preset.textFontThumb = it.path
                                it.name.startsWith("font_") -> preset.textFontPath = it.path
                                it.name.startsWith("thumb_") -> preset.thumb = it.path
                                else -> preset.path = it.path
                            }
                        }
                        preset.isDownloaded = true
                        presetDao.upsert(preset)
                    }
                    null
                } catch (e: Exception) {
                    networkError(e)
                }
            }
            report(if (error == null) ItemProgress(100, data.id, 3, false, isCompleted = true)
                   else ItemProgress(0, data.id, 3, false, isFailed = true, networkError = error))
        }
    }

    /** Puts an item's state into the progress map and reports the map. */
    fun putDownloadProgress(progress: ItemProgress) = report(progress)

    private fun report(progress: ItemProgress) {
        itemProgress[progress.id] = progress
        progressObserver.value = itemProgress
    }

    private fun unzip(url: String, folder: File, isStopped: () -> Boolean, onProgress: (Int) -> Unit) {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("HTTP " + connection.responseCode)
            }
            val total = connection.contentLengthLong
            folder.deleteRecursively()
            folder.mkdirs()
            val counting = CountingStream(connection.inputStream) { read ->
                if (isStopped()) throw InterruptedIOException("stopped")
                if (total > 0) onProgress((read * 100 / total).toInt().coerceAtMost(99))
            }
            ZipInputStream(counting).use { zip ->
                val root = folder.canonicalPath + File.separator
                var entry = zip.nextEntry
                while (entry != null) {
                    val target = File(folder, entry.name)
                    if (!target.canonicalPath.startsWith(root)) {
                        throw IllegalStateException("entry outside the pack: " + entry.name)
                    }
                    if (entry.isDirectory) {
                        target.mkdirs()
                    } else {
                        target.parentFile?.mkdirs()
                        target.outputStream().use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
        } finally {
            connection.disconnect()
        }
    }

    private class CountingStream(
        private val source: java.io.InputStream,
        private val onRead: (Long) -> Unit
    ) : java.io.FilterInputStream(source) {
        private var count = 0L
        private var lastPercentStep = -1L

        override fun read(): Int {
            val b = super.read()
            if (b >= 0) advance(1)
            return b
        }

        override fun read(b: ByteArray, off: Int, len: Int): Int {
            val n = super.read(b, off, len)
            if (n > 0) advance(n.toLong())
            return n
        }

        private fun advance(n: Long) {
            count += n
            // Reported at most once per 16 KB so the list is not flooded with updates.
            val step = count / 16384
            if (step != lastPercentStep) {
                lastPercentStep = step
                onRead(count)
            }
        }
    }
}
