package unnamed

import android.graphics.Bitmap
import android.media.ThumbnailUtils
import android.os.Handler
import android.os.Looper
import com.vn.filtersdk.entities.Filter
import com.vn.filtersdk.entities.FilterInputSource
import java.util.concurrent.Executors

/**
 * The filter panel's loading step: before the panel (FilterFragment) shows an image, a small
 * preview of it is rendered with every preset, off the main thread. [isMultiple] tells whether the
 * filter is to go to several images (the previews show the one given). onReady runs on the main
 * thread once the previews are there.
 */
object FilterPanel {
    private const val PREVIEW_SIZE = 160
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    private var previewId: String? = null
    private var previewList: List<Pair<Filter, Bitmap?>> = emptyList()

    var isMultiple: Boolean = false
        private set

    /** The presets with their previews of [input], or null when they were made for another image. */
    fun previews(input: FilterInputSource): List<Pair<Filter, Bitmap?>>? =
        if (input.id == previewId) previewList else null

    @JvmStatic
    fun show(multiple: Boolean, input: FilterInputSource, onReady: () -> Unit) {
        val id = input.id
        val source = input.bitmap
        executor.execute {
            val small = source?.let { ThumbnailUtils.extractThumbnail(it, PREVIEW_SIZE, PREVIEW_SIZE) }
            val list = Filter.getPresets().map { filter -> filter to small?.let { filter.apply(it) } }
            mainHandler.post {
                previewId = id
                previewList = list
                isMultiple = multiple
                onReady()
            }
        }
    }
}
