/*
 * Exposes the database's font lists and runs single-font downloads. loadFonts and refreshFonts
 * hand work to FontRepository on the IO dispatcher. startDownload runs on the view model's
 * main-thread scope, moves the file and database work into withContext(IO), and routes every
 * progress step back through report. Report sets LiveData.value directly, so it must run on the
 * main thread. All reports go into one shared map keyed by font id, so observers see the latest
 * state of every download at once.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.font.Font
import com.dorvetor.photoframe.api.model.font.FontOffline
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.SSLHandshakeException

/**
 * The font page's model: the server's fonts and the fonts on the device, each as the database
 * holds them, and the download of a server font into files/fonts (reported as type 1 entries of
 * [downloadProgressLiveData], keyed by the font's id).
 */
class FontViewModel(application: Application) : TextViewModel(application) {
    private val fontDao = frameDatabase.fontDao()

    val fontListLiveData: LiveData<List<Font>> = fontDao.getAllFonts()
    val offlineFontListLiveData: LiveData<List<FontOffline>> = frameDatabase.fontOfflineDao().getAllFontOffline()

    /**
     * Latest progress per font id; within this class only report writes it, always from the
     * main-thread scope.
     */
    private val itemProgress = HashMap<String, BaseDownloadViewModel.ItemProgress>()
    /**
     * Receives the same map instance on every report, so an observer gets every font's latest
     * entry, not only the one that changed.
     */
    val downloadProgressLiveData = MutableLiveData<HashMap<String, BaseDownloadViewModel.ItemProgress>>()

    /** Fills the device fonts on first use, then the server's list when it is due. */
    fun loadFonts() {
        viewModelScope.launch(Dispatchers.IO) {
            // Seeding and syncing run one after the other in the same coroutine, so the sync never
            // starts before seeding returns.
            FontRepository.seedOfflineFonts(getApplication(), frameDatabase)
            FontRepository.syncFontsIfNetworkAvailable(getApplication(), apiService, frameDatabase)
        }
    }

    fun refreshFonts() {
        viewModelScope.launch(Dispatchers.IO) {
            FontRepository.syncFontsIfNetworkAvailable(getApplication(), apiService, frameDatabase)
        }
    }

    /** Downloads the font file of [data] (id, name, fileUrl) and marks the font downloaded. */
    fun startDownload(data: DownloadData) {
        viewModelScope.launch {
            // The 0 percent report marks the item as running before any network work. The fourth
            // argument is true for in-flight reports and false for the two final ones.
            report(BaseDownloadViewModel.ItemProgress(0, data.id, 1, true))
            // The block yields null on success, or the network error to report.
            val error = withContext(Dispatchers.IO) {
                try {
                    val url = data.fileUrl
                    // A missing or empty URL skips both network branches and ends in the last
                    // catch branch.
                    if (url.isNullOrEmpty()) throw IllegalStateException("no font file")
                    val folder = File(getApplication<Application>().filesDir, "fonts")
                    folder.mkdirs()
                    // URL.path leaves out any query: ".../f/a.otf?v=2" gives "otf", and a path
                    // without an extension falls back to "ttf".
                    val extension = File(URL(url).path).extension.ifEmpty { "ttf" }
                    val target = File(folder, "${data.name ?: data.id}.$extension")
                    // The callback fires on the IO thread, so each percent is relaunched onto the
                    // main-thread scope before report touches LiveData.
                    download(url, target) { percent ->
                        viewModelScope.launch {
                            report(BaseDownloadViewModel.ItemProgress(percent, data.id, 1, true))
                        }
                    }
                    // If the database has no font with this id, nothing is marked, yet the
                    // download still ends as completed.
                    fontDao.getFontById(data.id)?.let {
                        it.isDownloaded = true
                        it.fontPath = target.absolutePath
                        fontDao.update(it)
                    }
                    null
                } catch (e: SSLHandshakeException) {
                    DownloadResult.NetworkError.SSL_HANDSHAKE
                } catch (e: IOException) {
                    DownloadResult.NetworkError.UNREACHABLE
                } catch (e: Exception) {
                    // The server answered; the font itself could not be had.
                    DownloadResult.NetworkError.SUCCESS
                }
            }
            if (error == null) {
                // Completion is the only report that reaches 100, because download caps its own
                // progress at 99.
                report(BaseDownloadViewModel.ItemProgress(100, data.id, 1, false, isCompleted = true))
            } else {
                report(BaseDownloadViewModel.ItemProgress(0, data.id, 1, false, isFailed = true, networkError = error))
            }
        }
    }

    /**
     * Must run on the main thread, since it sets LiveData.value rather than posting.
     */
    private fun report(progress: BaseDownloadViewModel.ItemProgress) {
        itemProgress[progress.id] = progress
        downloadProgressLiveData.value = itemProgress
    }

    private fun download(url: String, target: File, onProgress: (Int) -> Unit) {
        val connection = URL(url).openConnection() as HttpURLConnection
        // Allows 15 seconds to connect and 15 between reads; either timeout surfaces as an
        // IOException.
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            // Any final status other than 200 fails with IllegalStateException, which
            // startDownload handles in its last catch branch.
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IllegalStateException("HTTP " + connection.responseCode)
            }
            // This is -1 when the server sends no length; then no progress is reported until
            // completion.
            val total = connection.contentLengthLong
            // Writing to a ".part" sibling means the target name only ever holds a finished
            // download.
            val part = File(target.path + ".part")
            connection.inputStream.use { input ->
                part.outputStream().use { output ->
                    val buffer = ByteArray(16384)
                    var read = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        read += n
                        // 50,000 of 200,000 bytes gives 25. The last chunk would give 100 but is
                        // held at 99.
                        if (total > 0) onProgress((read * 100 / total).toInt().coerceAtMost(99))
                    }
                }
            }
            // On a failed rename the partial file is deleted and the IOException is reported as
            // unreachable.
            if (!part.renameTo(target)) {
                part.delete()
                throw IOException("could not keep " + target.name)
            }
        } finally {
            // Runs after success and after every failure, including a bad status code.
            connection.disconnect()
        }
    }
}
