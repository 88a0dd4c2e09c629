package unnamed

import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Shared (scoped to the editor screen) by an editor (CollageActivity, FrameActivity) and the photo
 * picker it hosts (ImagePickerFragment). The picker reports what the user picks (selectedPath,
 * selectedPaths, removedPath); the editor tells the picker which photos are on the canvas
 * (selectedPathsLiveData), how many it takes and in which mode.
 */
class PickerSharedViewModel : ViewModel() {

    // picker -> editor
    /** One photo picked: the editor loads it. */
    val selectedPath = MutableLiveData<String>()
    /** Several photos picked at once (from the gallery app): the editor loads each. */
    val selectedPaths = MutableLiveData<List<String>>()
    /** A photo unticked in the picker: the editor takes it off the canvas. */
    val removedPath = MutableLiveData<String>()
    val pickerVisible = MutableLiveData<Boolean>()
    val helpVisible = MutableLiveData<Boolean>()
    /** The picker panel dragged by this many pixels (positive: up). */
    val dragDelta = MutableLiveData<Int>()
    /** The drag ended in this direction (1 up, 2 down, 0 none). */
    val dragEnd = MutableLiveData<Int>()

    // editor -> picker
    /** The photos on the canvas: the picker ticks them. */
    val selectedPathsLiveData = MutableLiveData<List<String>>(emptyList())
    val maxCountLiveData = MutableLiveData<Int>()
    /** 1: add photos (several at once), 2: replace the current photo. */
    val selectionModeLiveData = MutableLiveData<Int>()
    /** The photo of the current piece: the picker scrolls to it. */
    val currentPathLiveData = MutableLiveData<String>()
    val paddingLiveData = MutableLiveData<Int>()
    val touchDownLiveData = MutableLiveData<MotionEvent?>()
    val touchUpLiveData = MutableLiveData<MotionEvent?>()
    val toolbarRefreshLiveData = MutableLiveData<Unit>()
    val toolbarResetLiveData = MutableLiveData<Unit>()

    fun selectPath(path: String) {
        selectedPath.value = path
    }

    fun setSelectedPhotos(paths: List<String>) {
        selectedPaths.value = paths
    }

    fun unselectPath(path: String) {
        removedPath.value = path
    }

    fun setPickerVisible(isVisible: Boolean) {
        pickerVisible.value = isVisible
    }

    /** The picker's toolbar action shows the editor's help. */
    fun onToolbarAction() {
        setHelpVisible(true, true)
    }

    /** fromPicker: asked from the picker, whose toolbar icon is refreshed. */
    fun setHelpVisible(isVisible: Boolean, fromPicker: Boolean) {
        helpVisible.value = isVisible
        if (fromPicker) toolbarRefreshLiveData.value = Unit
    }

    fun onDragDelta(delta: Int) {
        dragDelta.value = delta
    }

    fun onDragEnd(direction: Int) {
        dragEnd.value = direction
    }

    fun setMaxCount(count: Int) {
        maxCountLiveData.value = count
    }

    fun setCurrentMode(mode: Int) {
        selectionModeLiveData.value = mode
    }

    fun setFilterKey(key: String?) {
        if (key != null) currentPathLiveData.value = key
    }

    fun addPath(path: String) {
        selectedPathsLiveData.value = selectedPathsLiveData.value.orEmpty() + path
    }

    fun setPaths(paths: List<String>) {
        selectedPathsLiveData.value = ArrayList(paths)
    }

    /** inPlace: the new photo takes the old one's place in the list, else it goes last. */
    fun replacePath(newPath: String, oldPath: String, inPlace: Boolean) {
        val paths = ArrayList(selectedPathsLiveData.value.orEmpty())
        val index = paths.indexOf(oldPath)
        if (inPlace && index >= 0) {
            paths[index] = newPath
        } else {
            if (index >= 0) paths.removeAt(index)
            paths.add(newPath)
        }
        selectedPathsLiveData.value = paths
    }
}
