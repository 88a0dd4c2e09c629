package unnamed

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PointF
import kotlin.math.sqrt

/** Geometry of a bitmap drawn through a matrix. */
object MatrixUtils {

    /** The matrix's scale factor (length of its transformed x axis), rotation ignored. */
    @JvmStatic
    fun getScale(matrix: Matrix): Float {
        val values = FloatArray(9)
        matrix.getValues(values)
        val scaleX = values[Matrix.MSCALE_X]
        val skewY = values[Matrix.MSKEW_Y]
        return sqrt(scaleX * scaleX + skewY * skewY)
    }

    /** Puts into [point] the centre of the bitmap as drawn: the middle of its mapped diagonal. */
    @JvmStatic
    fun midDiagonalPoint(bitmap: Bitmap, matrix: Matrix, point: PointF) {
        val corners = mapCorners(bitmap, matrix)
        point.set((corners[0] + corners[4]) / 2f, (corners[1] + corners[5]) / 2f)
    }

    /** The outline of the bitmap as drawn, corner to corner, closed. */
    @JvmStatic
    fun getBorderPath(bitmap: Bitmap, matrix: Matrix): Path {
        val corners = mapCorners(bitmap, matrix)
        return Path().apply {
            moveTo(corners[0], corners[1])
            lineTo(corners[2], corners[3])
            lineTo(corners[4], corners[5])
            lineTo(corners[6], corners[7])
            close()
        }
    }

    /** Top-left, top-right, bottom-right, bottom-left corners after the matrix, as x,y pairs. */
    private fun mapCorners(bitmap: Bitmap, matrix: Matrix): FloatArray {
        val width = bitmap.width.toFloat()
        val height = bitmap.height.toFloat()
        val corners = floatArrayOf(0f, 0f, width, 0f, width, height, 0f, height)
        matrix.mapPoints(corners)
        return corners
    }
}
