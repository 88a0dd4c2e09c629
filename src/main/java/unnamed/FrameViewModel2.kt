package unnamed

import android.graphics.Bitmap
import android.util.Size
import com.dorvetor.photoframe.api.model.framecollage.PathData

/**
 * The frame collage an editor shows: the chosen collage's ids and canvas size and its decoded
 * parts (each with its outline data, bitmap and original size).
 */
object FrameViewModel2 {
    data class FrameCollageItem(val pathData: PathData, val bitmap: Bitmap?, val size: Size)

    data class FrameCollageSelected(
        val categoryId: String,
        val collageId: String,
        val items: List<FrameCollageItem>,
        val frameWidth: Int,
        val frameHeight: Int
    )
}
