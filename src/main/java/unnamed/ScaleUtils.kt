package unnamed

import android.graphics.Matrix
import kotlin.math.roundToInt

/** Sticker zoom as reported to analytics. */
object ScaleUtils {

    /** The sticker matrix's scale rounded to one decimal, e.g. 1.2345 gives 1.2. */
    @JvmStatic
    fun round(matrix: Matrix): Float = (MatrixUtils.getScale(matrix) * 10f).roundToInt() / 10f
}
