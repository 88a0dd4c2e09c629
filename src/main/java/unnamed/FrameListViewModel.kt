package unnamed

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.ServiceGenerator
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.frame.FrameCategory
import com.dorvetor.photoframe.api.model.frames.Frames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The frame list: the categories (table frame_category) and the frames stored on the device
 * (table frames), both kept in step with the content server by FrameRepository.
 */
class FrameListViewModel(application: Application) : AppViewModel(application) {
    private val database = FrameDatabase.getInstance(application)

    val categoriesLiveData: LiveData<List<FrameCategory>> = database.frameCategoryDao().observeAll()
    val offlineFramesLiveData: LiveData<List<Frames>> = database.framesDao().observeAll()

    /** Emits once a sync with the server is over, whatever its end. */
    val loadStateLiveData = MutableLiveData<Boolean>()

    /** Whether the device holds no frames yet, as the offline frames last told. */
    var isOfflineEmpty = true

    private var syncJob: Job? = null
    private var synced = false

    /** The first connection of the screen brings the server's new frames in. */
    fun onNetworkConnected() {
        if (!synced) fetchFrames()
    }

    fun fetchFrames() {
        if (syncJob?.isActive == true) return
        synced = true
        syncJob = viewModelScope.launch(Dispatchers.IO) {
            FrameRepository.syncFrames(getApplication(), ServiceGenerator.INSTANCE.apiService, database) {
                loadStateLiveData.postValue(true)
            }
        }
    }
}
