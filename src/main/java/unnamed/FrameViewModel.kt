package unnamed

import android.app.Application

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.frames.Frames

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Each DAO is fetched once from the shared database instance and reused for the life of the view
 * model.
 */
class FrameViewModel(application: Application) : BaseDownloadViewModel(application) {
    val db: FrameDatabase = FrameDatabase.getInstance()

    private val frameDao = db.frameDao()
    val framesDao = db.framesDao()

    val frameCategoryDao = db.frameCategoryDao()
    val frameCollageCategoryDao = db.frameCollageCategoryDao()
    val frameCollageDao = db.frameCollageDao()
    val fontDao = db.fontDao()
    val fontOfflineDao = db.fontOfflineDao()
    val presetCategoryDao = db.presetCategoryDao()
    val versionDao = db.versionDao()

    val stateHolder: AppPrefs = AppPrefs.get(application)

    /** The frame screen's shared state: the offline frames, the loading flag, a redraw request. */
    val frameOfflineList = MutableLiveData<List<Frames>>()
    val showLoading = MutableLiveData<Boolean>()
    val check = MutableLiveData<Boolean>()

    /**
     * The download state of each frame (item type 3), keyed by frame id: the states reported
     * through progressObserver, the progress of the frame's parts, and a completed state once its
     * row is reloaded with all its files.
     */
    val downloadingMap = MediatorLiveData<HashMap<String, BaseDownloadViewModel.ItemProgress>>()
    private val pending = HashSet<String>()
    private val downloadedFrames = HashMap<String, Frames>()

    init {
        downloadingMap.addSource(progressObserver) { states ->
            states.values.filter { it.isFailed }.forEach { pending.remove(it.id) }
            downloadingMap.value = states
        }
        downloadingMap.addSource(downloadState()) { states ->
            pending.forEach { id ->
                states[id]?.let { putDownloadProgress(BaseDownloadViewModel.ItemProgress(it.progress, id, 3, true)) }
            }
        }
        downloadingMap.addSource(frameDownloadState()) {
            pending.toList().forEach { id ->
                viewModelScope.launch {
                    val frame = withContext(Dispatchers.IO) { framesDao.getById(id) }
                    if (frame != null && frame.isDownloaded && frame.isAvailable() && pending.remove(id)) {
                        downloadedFrames[id] = frame
                        putDownloadProgress(BaseDownloadViewModel.ItemProgress(100, id, 3, false, isCompleted = true))
                    }
                }
            }
        }
    }

    companion object

    /** The frame whose download completed, with the paths of its files. */
    fun getDownloadedFrame(id: String): Frames? = downloadedFrames[id]

    /**
     * Brings the frame's image, thumbnail, stickers and preset fonts into files/frame/<id>
     * (FrameLoadCoroutine); a frame whose files are on the device completes at once.
     */
    fun downloadFrame(frame: Frames) {
        if (frame.isDownloaded && frame.isAvailable()) {
            downloadedFrames[frame.id] = frame
            putDownloadProgress(BaseDownloadViewModel.ItemProgress(100, frame.id, 3, false, isCompleted = true))
            return
        }
        pending.add(frame.id)
        downloadStates()[frame.id] = PartState(0, true, false)
        putDownloadProgress(BaseDownloadViewModel.ItemProgress(0, frame.id, 3, true))
        val keyHolder = Ref.ObjectRef<String>()
        keyHolder.element = frame.imageThumbnailUrl
        viewModelScope.launch(Dispatchers.IO) {
            FrameLoadCoroutine(frame, keyHolder, this@FrameViewModel, frame.id)(this)
        }
    }

    // type: 1 = frames, 2 = background category, 3 = sticker category; the item unlocked (with a
    // rewarded ad) gets levelVip 0, free from then on.
    fun resetCounts(type: Int, id: String) {
        // Unknown type values match no branch, so the coroutine ends without touching the
        // database.
        viewModelScope.launch(Dispatchers.IO) {
            when (type) {
                1 -> {
                    val categoryCount = framesDao.getById(id)
                    // A missing row or a levelVip already at zero is skipped, so no update is
                    // written.
                    if (categoryCount != null && categoryCount.levelVip > 0) {
                        categoryCount.levelVip = 0
                        framesDao.update(categoryCount)
                        check.postValue(true)
                    }
                }
                2 -> {
                    val categoryCount = backgroundCategoryDao.getById(id)
                    // Elvis binds tighter than the comparison, so a missing row reads as 0 and
                    // fails the test, and the !! below is reached only for a non-null row.
                    if (categoryCount?.levelVip ?: 0 > 0) {
                        categoryCount?.levelVip = 0
                        backgroundCategoryDao.update(categoryCount!!)
                    }
                }
                3 -> {
                    val categoryCount = stickerCategoryDao.getById(id)
                    if (categoryCount?.levelVip ?: 0 > 0) {
                        categoryCount?.levelVip = 0
                        stickerCategoryDao.update(categoryCount!!)
                    }
                }
            }
        }
    }
}
