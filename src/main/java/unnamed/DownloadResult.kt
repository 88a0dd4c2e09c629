package unnamed

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.net.ssl.SSLHandshakeException
import kotlin.concurrent.thread

/** Checks, before a download or an ad, that the content server can be reached. */
object DownloadResult {

    enum class NetworkError {
        /** The server answered, but the item itself could not be had. */
        SUCCESS,

        /** No network is connected. */
        TURN_OFF,

        /** The secure connection failed, most often because the device clock is wrong. */
        SSL_HANDSHAKE,

        /** The server did not answer. */
        UNREACHABLE,

        /** A download stopped before it was complete. */
        TIMEOUT
    }

    /**
     * Runs [onSuccess] when the server answers, else [onError] with the cause; both on the main
     * thread of [activity].
     */
    @JvmStatic
    fun checkConnection(onSuccess: () -> Unit, onError: (NetworkError) -> Unit, activity: Activity) {
        val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val capabilities = manager?.getNetworkCapabilities(manager.activeNetwork)
        if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            onError(NetworkError.TURN_OFF)
            return
        }
        val main = Handler(Looper.getMainLooper())
        thread(name = "connection-check") {
            val error = try {
                val connection = URL(System.getProperty("photoframe.api.url", "http://127.0.0.1:8089/"))
                    .openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                connection.requestMethod = "HEAD"
                connection.responseCode
                connection.disconnect()
                null
            } catch (e: SSLHandshakeException) {
                NetworkError.SSL_HANDSHAKE
            } catch (e: IOException) {
                NetworkError.UNREACHABLE
            }
            main.post { if (error == null) onSuccess() else onError(error) }
        }
    }
}
