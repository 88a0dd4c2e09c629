/*
 * Keeps one stored Editor record per screen in the editor database and exposes it, along with the
 * results of background work, through LiveData. Every read and write targets the record whose id
 * getEditorId picks for the running subclass. initEditor loads or creates that record, and
 * updateEditor changes fields under a mutex and writes back only when something changed. save
 * renders the current state, writes the bitmap, and reports progress and a SaveResult unless
 * cancelAllSaves has marked the run. The filter and frame-collage methods decode or render bitmaps
 * on Dispatchers.Default and post the results for the screen to observe.
 */
package unnamed

import android.app.Application
import android.graphics.BitmapFactory
import android.text.TextUtils
import android.util.Size
import android.util.TypedValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.R
import com.dorvetor.photoframe.api.model.editor.BackgroundEditor
import com.dorvetor.photoframe.api.model.editor.Border
import com.dorvetor.photoframe.api.model.editor.Editor
import com.dorvetor.photoframe.api.model.editor.Template
import com.dorvetor.photoframe.api.model.framecollage.FrameCollage
import com.vn.filtersdk.entities.FilterInputSource
import jp.co.cyberagent.android.gpuimage.GPUImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

open class PhotoEditorViewModel(application: Application) : BaseDownloadViewModel(application) {

    /**
     * Receives one SaveResult per finished save that was not cancelled, carrying either the saved
     * path or an error message.
     */
    val messages = MutableLiveData<SaveResult>()
    val filterResults = MutableLiveData<FilterResult>()
    val filterList = MutableLiveData<List<FilterResult>>()
    /**
     * Save progress from 0 to 100. It is set to 100 on success and back to 0 on any failure.
     */
    val progress = MutableLiveData<Int>()
    val frameCollageData = MutableLiveData<FrameViewModel2.FrameCollageSelected>()
    private val db = editorDao
    private val fontDb = frameDatabase.fontOfflineDao()

    // Start time of each running save mapped to whether it has been cancelled
    private val hashCancelSaveMap = HashMap<Long, Boolean>()
    /**
     * Serializes updateEditor so each read-modify-write of the stored editor finishes before the
     * next one reads. Without it, one call could overwrite another's fields.
     */
    private val editorMutex = Mutex()
    /**
     * Posted by initEditor with the loaded or newly created editor, once per call.
     */
    val editorData = MutableLiveData<Editor>()
    /**
     * Null until initEditor runs. After that it follows the database record for the id chosen at
     * that time.
     */
    var editor: LiveData<Editor>? = null
        private set

    /**
     * Only collage and mirror screens load their editor at construction. Other subclasses must
     * call initEditor themselves before editor is set.
     */
    init {
        if (this is CollageViewModel || this is MirrorViewModel) {
            initEditor()
        }
    }

    /**
     * Maps the runtime subclass to a fixed record id: collage 1, mirror 5, background the given
     * startBgId (which defaults to -1), and 0 otherwise.
     */
    open fun getEditorId(startBgId: Int = -1): Int {
        return when {
            this is CollageViewModel -> 1
            this is MirrorViewModel -> 5
            this is BackgroundViewModel -> startBgId
            else -> 0
        }
    }

    /**
     * Converts dp to pixels with the current display metrics, so 2dp at density 3 gives 6px. The
     * top-bottom form gives only the left side a width of 2dp (top is 0dp, which converts to 0).
     * The other form gives only the bottom 2dp.
     */
    fun getDefaultBorder(isTopBottom: Boolean = true): Border {
        return Border().apply {
            val metrics = getApplication<Application>().resources.displayMetrics
            if (isTopBottom) {
                top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, metrics)
                left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, metrics)
                right = 0f
                bottom = 0f
            } else {
                top = 0f
                left = 0f
                right = 0f
                bottom = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, metrics)
            }
        }
    }

    /** The stored editor of this screen (or of id), as the database reports it. */
    @JvmOverloads
    fun getEditorData(id: Int = getEditorId()): LiveData<Editor?> = db.observeEditorById(id)

    fun initEditor() {
        val editorId = getEditorId()
        // The observed record may be absent until the launch below upserts it, so observers can
        // see null first.
        editor = db.observeEditorById(editorId) as LiveData<Editor>

        // Loading runs off the main thread, so editorData is posted rather than set, and only at
        // the end of this block.
        viewModelScope.launch(Dispatchers.Default) {
            val currentEditor = db.getEditorById(editorId)
            if (currentEditor != null) {
                val fontName = currentEditor.fontPath
                // A stored editor with no font gets the first offline font. The change is made on
                // the object posted below and is not upserted here.
                if (TextUtils.isEmpty(fontName)) {
                    fontDb.getFirstFontOffline()?.let { model ->
                        currentEditor.fontPath = model.path
                    }
                } else {
                    // The trailing callback runs later on its own coroutine and replaces fontPath
                    // on the same object that is posted, without writing it to the database.
                    FontLoader.loadAsync(getApplication<Application>(), fontName.orEmpty(), {}) {
                        viewModelScope.launch(Dispatchers.Default) {
                            fontDb.getFirstFontOffline()?.let { model ->
                                currentEditor.fontPath = model.path
                            }
                        }
                    }
                }
                editorData.postValue(currentEditor)
            } else {
                // No record exists yet, so a default is built for this id. Id 0 starts square with
                // the top-bottom border, id 2 gets the bottom-only border, and other ids keep
                // Editor's defaults.
                val editor = Editor(editorId)
                when (editorId) {
                    0 -> {
                        editor.ratio = "1:1"
                        editor.border = getDefaultBorder()
                    }
                    2 -> {
                        editor.border = getDefaultBorder(isTopBottom = false)
                    }
                }
                fontDb.getFirstFontOffline()?.let { model ->
                    editor.fontPath = model.path
                }
                // Stored before posting so that later updateEditor calls, which return early when
                // no record exists, can find it.
                db.upsert(editor)
                editorData.postValue(editor)
            }
        }
    }

    fun updateBorder(border: Border) {
        updateEditor(border = border)
    }

    fun save(state: BackgroundUtils.EditorState) {
        // The start time is the key the progress and save callbacks use to check whether this run
        // was cancelled. All map access is synchronized because those callbacks can run off this
        // coroutine.
        val messageTime = System.currentTimeMillis()
        synchronized(hashCancelSaveMap) { hashCancelSaveMap[messageTime] = false }

        viewModelScope.launch(Dispatchers.Default) {
            // Reads the latest stored editor right before rendering, so edits written by
            // updateEditor after this read are not in the image.
            state.editorData = db.getEditorById(getEditorId())
            val result = BackgroundUtils.renderImage(getApplication<Application>(), state, messageTime) { msgTime, processValue ->
                val normalizeProcessValue = when {
                    processValue > 100 -> 100
                    processValue < 0 -> 0
                    else -> processValue
                }
                // Progress is posted only while the entry exists and is not cancelled. A missing
                // key yields null, which also suppresses it.
                if (synchronized(hashCancelSaveMap) { hashCancelSaveMap[msgTime] } == false) {
                    progress.postValue(normalizeProcessValue)
                }
            }

            result.second?.let { bitmap ->
                BitmapSaver.save(
                    getApplication<Application>(),
                    bitmap,
                    saveCallback = { filePath, error ->
                        if (synchronized(hashCancelSaveMap) { hashCancelSaveMap[result.first] } == false) {
                            filePath?.let {
                                progress.postValue(100)
                                messages.postValue(SaveResult(true, path = it))
                            } ?: error?.let {
                                progress.postValue(0)
                                messages.postValue(SaveResult(false, error = it))
                            } ?: run {
                                progress.postValue(0)
                                val errorMsg = getApplication<Application>().getString(R.string.msg_fail_to_save_photo)
                                messages.postValue(SaveResult(false, error = errorMsg))
                            }
                        }
                        synchronized(hashCancelSaveMap) { hashCancelSaveMap.remove(messageTime) }
                    }
                )
            } ?: run {
                // Rendering returned no bitmap, which is reported as a failed save unless the run
                // was cancelled.
                if (synchronized(hashCancelSaveMap) { hashCancelSaveMap[result.first] } == false) {
                    progress.postValue(0)
                    val errorMsg = getApplication<Application>().getString(R.string.msg_fail_to_save_photo)
                    messages.postValue(SaveResult(false, error = errorMsg))
                }
                synchronized(hashCancelSaveMap) { hashCancelSaveMap.remove(messageTime) }
            }
        }
    }

    fun updateEditor(
        template: Template? = null,
        borderTop: Float? = null,
        borderLeft: Float? = null,
        borderRight: Float? = null,
        borderBottom: Float? = null,
        border: Border? = null,
        backgroundEditor: BackgroundEditor? = null,
        ratio: String? = null,
        rotation: Float? = null,
        scale: Float? = null,
        fontPath: String? = null
    ) {
        viewModelScope.launch(Dispatchers.Default) { editorMutex.withLock {
            // Returns without writing when no record exists for this id, for example before
            // initEditor has stored one.
            val currentEditor = db.getEditorById(getEditorId()) ?: return@launch
            var hasUpdate = false
            template?.let {
                // Free templates are always applied. An index of 1 or more replaces the path of
                // the template with that index, or appends the template if none matches; any index
                // below 1 clears the whole list.
                if (!it.isPro) {
                    if (it.index >= 1) {
                        currentEditor.templates.firstOrNull { template ->
                            template.index == it.index
                        }?.apply {
                            path = it.path
                        } ?: run {
                            currentEditor.templates.add(it)
                        }
                    } else {
                        currentEditor.templates.clear()
                    }
                } else {
                    // A pro template is applied the same way only for premium users. Otherwise the
                    // new template is dropped and every pro template already stored has its path
                    // blanked.
                    if (PhotoSettings.getInstance(getApplication<Application>()).isPremium) {
                        // PRO
                        if (it.index >= 1) {
                            currentEditor.templates.firstOrNull { template ->
                                template.index == it.index
                            }?.apply {
                                path = it.path
                            } ?: run {
                                currentEditor.templates.add(it)
                            }
                        } else {
                            currentEditor.templates.clear()
                        }
                    } else {
                        // Free
                        currentEditor.templates.filter { it.isPro }.forEach {
                            it.path = ""
                        }
                    }
                }
                // Set for any template argument, even when the free-user branch changes nothing,
                // so the record is still rewritten.
                hasUpdate = true
            }
            borderTop?.let {
                currentEditor.border.top = it
                hasUpdate = true
            }
            borderLeft?.let {
                currentEditor.border.left = it
                hasUpdate = true
            }
            borderRight?.let {
                currentEditor.border.right = it
                hasUpdate = true
            }
            borderBottom?.let {
                currentEditor.border.bottom = it
                hasUpdate = true
            }
            // Applied after the single-side arguments, so when both are given the whole border
            // wins.
            border?.let {
                currentEditor.border.top = it.top
                currentEditor.border.left = it.left
                currentEditor.border.right = it.right
                currentEditor.border.bottom = it.bottom
                hasUpdate = true
            }
            backgroundEditor?.let {
                currentEditor.background = it
                hasUpdate = true
            }
            ratio?.let {
                currentEditor.ratio = it
                hasUpdate = true
            }
            rotation?.let {
                // Rotation is stored in wR and scale in hR.
                currentEditor.wR = it
                hasUpdate = true
            }
            scale?.let {
                currentEditor.hR = it
                hasUpdate = true
            }
            // An empty string still counts as an update and clears the stored font.
            if (fontPath != null) {
                currentEditor.fontPath = fontPath
                hasUpdate = true
            }
            // Skips the database write when every argument was null.
            if (hasUpdate) {
                db.upsert(currentEditor)
            }
        } }
    }

    /**
     * Only marks runs as cancelled. Rendering and file writing continue, but their progress and
     * SaveResult are no longer posted.
     */
    fun cancelAllSaves() {
        synchronized(hashCancelSaveMap) {
            hashCancelSaveMap.keys.forEach {
                hashCancelSaveMap[it] = true
            }
        }
    }

    fun clearCache() {
        viewModelScope.launch(Dispatchers.Default) {
            FileUtils.deleteCache(getApplication<Application>())
        }
    }

    fun applyFilters(filterInputSourceList: List<FilterInputSource>) {
        viewModelScope.launch(Dispatchers.Default) {
            // Each source adds exactly one entry, so an entry's position equals its source's index
            // and getOrNull below finds it.
            val filterResults = arrayListOf<FilterResult>()
            filterInputSourceList.forEachIndexed { index, filterInputSource ->
                filterInputSource.bitmap?.let { input ->
                    filterResults.add(FilterResult(filterOutput = input, resizeNormalWithLimitSizeBitmap = input))
                    val gpuImage = GPUImage(getApplication<Application>()).apply {
                        setImage(input)
                        setFilter(filterInputSource.filter)
                        requestRender()
                    }
                    gpuImage.bitmapWithFilterApplied?.let {
                        filterResults.getOrNull(index)?.apply {
                            filterOutput = it
                        }
                    } ?: run {
                        // If GPUImage returns no bitmap, the entry is replaced by an empty result,
                        // which keeps the list length equal to the input count.
                        filterResults[index] = FilterResult()
                    }
                } ?: run {
                    // A source without a bitmap gets an empty result for the same reason.
                    filterResults.add(FilterResult())
                }
            }
            // Posted once with all results, after every source has been processed.
            filterList.postValue(filterResults)
        }
    }

    /**
     * Posts nothing when the source has no bitmap or rendering returns none, so observers get no
     * signal of failure.
     */
    fun applyFilter(id: Int, filterInputSource: FilterInputSource) {
        viewModelScope.launch(Dispatchers.Default) {
            filterInputSource.bitmap?.let { input ->
                val gpuImage = GPUImage(getApplication<Application>()).apply {
                    setImage(input)
                    setFilter(filterInputSource.filter)
                    requestRender()
                }
                gpuImage.bitmapWithFilterApplied?.let {
                    filterResults.postValue(
                        FilterResult(
                            id,
                            filterInputSource.name,
                            input,
                            it
                        )
                    )
                }
            }
        }
    }

    fun loadFrameCollage(frameCollageSelected: FrameCollage) {
        viewModelScope.launch(Dispatchers.Default) {
            val listFrameCollageBitmapData = arrayListOf<FrameViewModel2.FrameCollageItem>()
            frameCollageSelected.listPartImage.forEach { pathData ->
                val options = BitmapFactory.Options().apply {
                    // Reads only the image bounds without decoding pixels, so origin records the
                    // file's full size before the sampled decode.
                    inJustDecodeBounds = true
                }
                BitmapFactory.decodeFile(pathData.path, options)
                val origin = Size(options.outWidth, options.outHeight)
                val sampleSize = BackgroundUtils.getMaxSize(getApplication<Application>())
                // The size limit comes from getMaxSize, so the decoded bitmap can be smaller than
                // origin.
                val bitmap = BackgroundUtils.decodeSampledBitmap(getApplication<Application>(), pathData.path, sampleSize)
                listFrameCollageBitmapData.add(
                    FrameViewModel2.FrameCollageItem(pathData, bitmap, origin)
                )
            }
            // Posts only when the frame has at least one path. The result carries the selected
            // frame's ids and size and the decoded items.
            if (listFrameCollageBitmapData.isNotEmpty()) {
                frameCollageData.postValue(
                    FrameViewModel2.FrameCollageSelected(
                        frameCollageSelected.frameCollageCategoryId,
                        frameCollageSelected.id,
                        listFrameCollageBitmapData,
                        frameCollageSelected.parentWidth,
                        frameCollageSelected.parentHeight
                    )
                )
            }
        }
    }
}
