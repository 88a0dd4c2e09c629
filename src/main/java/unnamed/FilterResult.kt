package unnamed

import android.graphics.Bitmap

/**
 * A filter applied to one photo: the photo's id and the filter's name, the input bitmap and the
 * filtered one.
 */
data class FilterResult(
    var id: Int = 0,
    var name: String = "",
    var resizeNormalWithLimitSizeBitmap: Bitmap? = null,
    var filterOutput: Bitmap? = null
)
