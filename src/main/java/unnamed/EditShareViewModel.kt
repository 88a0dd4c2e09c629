package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorvetor.photoframe.api.model.framecollage.FrameCollage

/**
 * Shared (scoped to the editor screen) by an editor and its frame collage panel
 * (FrameCollageFragment). The panel reports a frame collage opened (the editor puts it on the
 * canvas and closes the panel) or taken off; the editor hands the panel the progress of the
 * downloads shown there (type 4 entries) and takes the downloads the panel asks for.
 */
class EditShareViewModel : ViewModel() {
    private val openEvent = MutableLiveData<Boolean>()
    private val selected = MutableLiveData<FrameCollage>()
    private val refresh = MutableLiveData<Boolean>()
    private val downloadPattern = MutableLiveData<DownloadData>()

    /** The download progress map, as the editor last reported it. */
    val progress = MutableLiveData<HashMap<String, BaseDownloadViewModel.ItemProgress>>()

    fun frameCollageOpenEvent(): LiveData<Boolean> = openEvent

    fun frameCollageSelected(): LiveData<FrameCollage> = selected

    fun frameCollageRefresh(): LiveData<Boolean> = refresh

    fun downloadPatternEvent(): LiveData<DownloadData> = downloadPattern

    fun updateProgress(map: HashMap<String, BaseDownloadViewModel.ItemProgress>) {
        progress.value = map
    }

    /** A frame collage picked in the panel: it goes on the canvas and the panel closes. */
    fun openFrameCollage(frameCollage: FrameCollage) {
        selected.value = frameCollage
        openEvent.value = true
    }

    /** "None" picked in the panel: the frame collage comes off the canvas. */
    fun removeFrameCollage() {
        refresh.value = true
    }
}
