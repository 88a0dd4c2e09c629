package unnamed

import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Free-style arrangements for a number of photos. Each arrangement gives every photo a box (as
 * fractions of the canvas) and a tilt; shuffle picks one at random, never the one picked last.
 */
object FreeStyleLayouts {
    private const val VARIANTS = 3

    /**
     * The boxes of count photos in a random arrangement other than exclude (-1 for none). The
     * arrangement picked is reported to onPicked so the next shuffle can avoid it.
     */
    @JvmOverloads
    fun shuffle(count: Int, exclude: Int = -1, onPicked: ((Int) -> Unit)? = null): List<FreeStyleInfo> {
        if (count <= 0) {
            onPicked?.invoke(-1)
            return emptyList()
        }
        var variant = Random.nextInt(VARIANTS)
        if (variant == exclude) {
            variant = (variant + 1 + Random.nextInt(VARIANTS - 1)) % VARIANTS
        }
        onPicked?.invoke(variant)
        return when (variant) {
            0 -> grid(count)
            1 -> cascade(count)
            else -> circle(count)
        }
    }

    /** Rows and columns, tilted alternately left and right. */
    private fun grid(count: Int): List<FreeStyleInfo> {
        val columns = ceil(sqrt(count.toDouble())).toInt()
        val rows = ceil(count / columns.toDouble()).toInt()
        val cellWidth = 1f / columns
        val cellHeight = 1f / rows
        return List(count) { index ->
            val column = index % columns
            val row = index / columns
            val width = cellWidth * 0.85f
            val height = cellHeight * 0.85f
            FreeStyleInfo(
                column * cellWidth + (cellWidth - width) / 2f,
                row * cellHeight + (cellHeight - height) / 2f,
                width, height,
                if (index % 2 == 0) -6f else 6f
            )
        }
    }

    /** Overlapping photos stepping from the top left to the bottom right. */
    private fun cascade(count: Int): List<FreeStyleInfo> {
        val size = if (count == 1) 0.8f else min(0.6f, 1.6f / (count + 1))
        val step = if (count == 1) 0f else (1f - size) / (count - 1)
        return List(count) { index ->
            FreeStyleInfo(index * step, index * step, size, size, (index % 3 - 1) * 8f)
        }
    }

    /** Photos round the centre, each turned along the circle. */
    private fun circle(count: Int): List<FreeStyleInfo> {
        if (count == 1) {
            return listOf(FreeStyleInfo(0.15f, 0.15f, 0.7f, 0.7f, 0f))
        }
        val size = min(0.45f, 1.8f / (count + 2))
        val radius = 0.5f - size / 2f - 0.02f
        return List(count) { index ->
            val angle = 2.0 * Math.PI * index / count - Math.PI / 2.0
            val centerX = 0.5f + radius * cos(angle).toFloat()
            val centerY = 0.5f + radius * sin(angle).toFloat()
            FreeStyleInfo(centerX - size / 2f, centerY - size / 2f, size, size,
                Math.toDegrees(angle + Math.PI / 2.0).toFloat() % 360f / 8f)
        }
    }
}
