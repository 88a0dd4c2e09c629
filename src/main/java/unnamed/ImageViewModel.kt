/*
 * Builds a gallery list grouped by the images' last-modified dates and publishes it through
 * LiveData; it also starts ad initialization and image deletion. loadImages reads a folder off the
 * main thread and turns it into date strings, each followed by ImageItem entries. It then swaps
 * the shared imageList and posts a copy on the main thread. deleteImages reloads the list whenever
 * deletion reports at least one removed path.
 */
package unnamed

import android.app.Application
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.R
import com.google.android.gms.ads.MobileAds
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageViewModel(application: Application) : AppViewModel(application) {
    var selectedImage: ImageItem? = null
    val imageListLiveData = MutableLiveData<List<Any>>()
    val imageList = mutableListOf<Any>()

    fun deleteImages(activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>, list: List<ImageItem>) {
        val paths = list.map { it.path }
        // A reload happens only when the callback's list of deleted items is non-empty.
        MediaDeleter.instance.prepare(getApplication())
            .delete(activityResultLauncher, paths) { deleted ->
                if (deleted.isNotEmpty()) loadImages()
            }

    }

    fun initAds() {
        viewModelScope.launch(Dispatchers.Default) {
            MobileAds.initialize(getApplication(), null)
        }
    }

    fun loadImages() {
        viewModelScope.launch(Dispatchers.Default) {
            // This local list is filled in the background so that the shared imageList is only
            // changed on the main thread.
            val imageList = ArrayList<Any>()
            val imageFolder = GalleryRepository.INSTANCE.loadImagesInFolder(
                getApplication(), getApplication<Application>().getString(
                    R.string.image_path
                )
            ) as List<GalleryRepository.ImageData>
            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
            imageFolder.forEach {
                // Files whose name starts with saving_ never reach the list.
                if (StringUtils.fileName(it.path).startsWith("saving_")) {
                    return@forEach
                }
                val date = simpleDateFormat.format(Date(it.lastModified))
                if (!imageList.contains(date)) {
                    imageList.add(date)
                    // A header item is inserted right after the second date group starts
                    if (imageList.filterIsInstance<String>().size == 2) {
                        imageList.add(DateHeader())
                    }

                }
                imageList.add(ImageItem(date, it.path))
            }
            withContext(Dispatchers.Main) {
                this@ImageViewModel.imageList.clear()
                this@ImageViewModel.imageList.addAll(imageList)
                // The shared list is replaced on the main thread, and a copy is published.
                imageListLiveData.value = this@ImageViewModel.imageList.toList()
            }
        }
    }
}
