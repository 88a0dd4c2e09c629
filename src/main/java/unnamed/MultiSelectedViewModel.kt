package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Model of the photo picker (MultiSelectedActivity and the collage's ImagePickerFragment): the
 * albums of MediaStore and the photos of the album on show, read off the main thread.
 */
class MultiSelectedViewModel(application: Application) : AppViewModel(application) {
    private val albums = MutableLiveData<List<AlbumInfo>>()
    private val albumDetail = MutableLiveData<GalleryRepository.AlbumDetail>()

    fun imageListLiveData(): LiveData<List<AlbumInfo>> = albums

    fun albumDetailLiveData(): LiveData<GalleryRepository.AlbumDetail> = albumDetail

    /** Lists the albums; the photos of the remembered album (else Recent) follow. */
    fun loadAlbums() {
        val context = getApplication<Application>()
        viewModelScope.launch(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            val list = GalleryRepository.INSTANCE.loadAlbums(context) { detail ->
                albumDetail.postValue(detail as GalleryRepository.AlbumDetail)
                Unit
            } as List<AlbumInfo>
            albums.postValue(list)
        }
    }

    /** Lists the photos of one album (all photos for an empty [albumId]) and remembers it. */
    fun loadAlbumDetail(albumId: String, albumName: String, reload: Boolean) {
        val context = getApplication<Application>()
        PhotoSettings.getInstance(context).setSelectedAlbumId(albumId)
        viewModelScope.launch(Dispatchers.IO) {
            albumDetail.postValue(GalleryRepository.INSTANCE.loadAlbumDetail(context, albumId, albumName, reload))
        }
    }

    /**
     * Copies a photo picked in another app ([uri]) into the app's files and gives its path to
     * [onSuccess]; [onError] when it cannot be read.
     */
    fun addPhoto(uri: Uri, onSuccess: (String) -> Unit, onError: () -> Unit) {
        val context = getApplication<Application>()
        try {
            val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "picked")
            dir.mkdirs()
            val name = UriUtils.getFileName(context, uri) ?: "photo.jpg"
            val file = File(dir, "${System.currentTimeMillis()}_$name")
            val input = context.contentResolver.openInputStream(uri)
            if (input == null) {
                onError()
                return
            }
            input.use { src -> file.outputStream().use { src.copyTo(it) } }
            if (file.length() > 0) onSuccess(file.absolutePath) else onError()
        } catch (e: Exception) {
            e.printStackTrace()
            onError()
        }
    }
}
