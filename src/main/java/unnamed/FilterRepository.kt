package unnamed

import android.content.Context
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter

/**
 * The old editors' filters: the list the filter panel offers (one entry a kind, at its default
 * strength) and the GPU filter of each kind. [Adjustment] sets a filter's strength from a 0..100
 * progress; 50 is the list's default.
 */
object FilterRepository {

    fun defaultFilters(): List<FilterModel> = FilterType.values().map { FilterModel(it.title, it) }

    /** A new GPU filter of [type]; NONE gives the filter that leaves the image as it is. */
    fun loadFilter(context: Context, type: FilterType): GPUImageFilter? = when (type) {
        FilterType.NONE -> GPUImageFilter()
        FilterType.SEPIA -> GPUImageSepiaToneFilter()
        FilterType.GRAYSCALE -> GPUImageGrayscaleFilter()
        FilterType.INVERT -> GPUImageColorInvertFilter()
        FilterType.BRIGHTNESS -> GPUImageBrightnessFilter()
        FilterType.CONTRAST -> GPUImageContrastFilter()
        FilterType.SATURATION -> GPUImageSaturationFilter()
        FilterType.VIGNETTE -> GPUImageVignetteFilter()
    }

    /** Sets the strength of [filter] from a progress of 0..100, where the filter has one. */
    class Adjustment(private val filter: GPUImageFilter?) {

        fun isAdjustable(): Boolean = when (filter) {
            is GPUImageSepiaToneFilter, is GPUImageBrightnessFilter, is GPUImageContrastFilter,
            is GPUImageSaturationFilter, is GPUImageVignetteFilter -> true
            else -> false
        }

        fun setProgress(progress: Int) {
            when (filter) {
                // 0 leaves the photo, 50 is full sepia, 100 twice as strong
                is GPUImageSepiaToneFilter -> filter.setIntensity(range(progress, 0f, 2f))
                // 50 leaves the photo; 0 and 100 darken and lighten by half
                is GPUImageBrightnessFilter -> filter.setBrightness(range(progress, -0.5f, 0.5f))
                is GPUImageContrastFilter -> filter.setContrast(range(progress, 0f, 2f))
                is GPUImageSaturationFilter -> filter.setSaturation(range(progress, 0f, 2f))
                // the dark edge starts nearer the centre as the progress grows
                is GPUImageVignetteFilter -> filter.setVignetteStart(range(progress, 0.75f, 0.25f))
                else -> Unit
            }
        }

        private fun range(progress: Int, start: Float, end: Float): Float =
            start + (end - start) * progress.coerceIn(0, 100) / 100f
    }
}
