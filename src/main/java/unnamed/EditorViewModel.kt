package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.dorvetor.photoframe.api.model.preset.TextPreset
import com.xiaopo.flying.sticker.model.TextStickerModel

/**
 * The text editor's model, shared (scoped to the editor screen) by the screen, TextEditorFragment
 * and its pages (FontFragment ...): the text sticker being edited, the style chosen on the pages,
 * the colour picker and the editor's height.
 */
class EditorViewModel(application: Application) : AndroidViewModel(application) {

    /** The editor opened (isEditing) or a sticker selected on the canvas (isSelected). */
    class TextEvent(val isEditing: Boolean, val textModel: TextStickerModel?, val isSelected: Boolean)

    /** A text sticker handed over by the editor; isConsumed once the canvas has taken it. */
    class StickerResult(
        val model: TextStickerModel?,
        val isNew: Boolean,
        val showKeyboard: Boolean,
        val isUpdate: Boolean,
        val resetListener: Boolean,
    ) {
        var isConsumed = false
    }

    val textEvent = MutableLiveData<TextEvent>()
    val textStickerLiveData = MutableLiveData<StickerResult>()
    val stickerModelLiveData = MutableLiveData<StickerResult>()
    val emptyListLiveData = MutableLiveData<Boolean>()

    val textColor = MutableLiveData<TextStyleColor>()
    val textOpacity = MutableLiveData<Int>()
    val labelColor = MutableLiveData<TextStyleColor>()
    val labelOpacity = MutableLiveData<Int>()
    val strokeColor = MutableLiveData<TextStyleColor>()
    val strokeSize = MutableLiveData<Int>()
    val neonColor = MutableLiveData<TextStyleColor>()
    val neonAlpha = MutableLiveData<Int>()
    val neonOpacity = MutableLiveData<Int>()
    val textFormat = MutableLiveData<TextFormat>()
    val textAlignment = MutableLiveData<TextAlignment>()
    val letterSpacing = MutableLiveData<Int>()
    val lineSpacing = MutableLiveData<Int>()
    val textCurve = MutableLiveData<Int>()
    val fontPath = MutableLiveData<String?>()
    val textPreset = MutableLiveData<TextPreset?>()
    val confirmText = MutableLiveData<Boolean>()

    /** Whether the colour picker shows, and for which colour slot (0 text, 1 label, 2 stroke, 3 neon). */
    val colorPicker = MutableLiveData<Pair<Boolean, Int>>()
    val editorHeight = MutableLiveData<Float>()
    val showing = MutableLiveData<Boolean>()
    val editorClosed = MutableLiveData<Boolean>()

    /** A colour picked on the canvas's colour picker, with the slot it was opened for (4: background). */
    val colorPicked = MutableLiveData<Pair<String, Int>>()

    /** The editor's font: a new text starts with it. */
    var defaultFontPath: String? = null
        private set

    /** The preset whose image could not be loaded (null when none). */
    var presetId: String? = null

    fun setFontPath(path: String?) {
        defaultFontPath = path
    }

    /** A font chosen on the font page: the text being edited takes it. */
    fun setFontName(fontName: String?) {
        fontPath.value = fontName
    }

    fun setEditorHeight(height: Float) {
        editorHeight.value = height
    }

    /**
     * Opens the editor for a sticker's model (null: a new text). isEditing shows the keyboard
     * field; isSelected loads the model of the sticker selected on the canvas.
     */
    fun openTextEditor(model: TextStickerModel?, isEditing: Boolean = true, isSelected: Boolean = false) {
        textEvent.value = TextEvent(isEditing, model, isSelected)
    }

    /** The keyboard went away: the typed text is confirmed (an empty one closes the editor). */
    fun hideTextEditor() {
        confirmText.value = true
        // Reset at once, so an editor opened later does not confirm on arrival.
        confirmText.value = false
    }

    /** A colour from the canvas's picker: slots 0 to 3 are the text's colours, 4 the background. */
    fun onColorPicked(color: String, slot: Int) {
        val style = TextStyleColor(color, TextStyleColor.TYPE_COLOR, false)
        when (slot) {
            0 -> textColor.value = style
            1 -> labelColor.value = style
            2 -> strokeColor.value = style
            3 -> neonColor.value = style
        }
        colorPicked.value = Pair(color, slot)
    }

    fun showColorPicker(show: Boolean = false, slot: Int = 0) {
        colorPicker.value = Pair(show, slot)
    }

    fun addTextSticker(model: TextStickerModel, animate: Boolean) {
        textStickerLiveData.value = StickerResult(model, true, false, animate, true)
    }

    fun updateTextSticker(
        model: TextStickerModel,
        showKeyboard: Boolean,
        isUpdate: Boolean = false,
        resetListener: Boolean,
    ) {
        textStickerLiveData.value = StickerResult(model, false, showKeyboard, isUpdate, resetListener)
    }

    /** The editor closed; done tells whether the text was kept. */
    fun closeTextEditor(done: Boolean = true) {
        editorClosed.value = done
    }

    /** The sticker now selected on the canvas (null: none); the font page follows its font. */
    fun refresh(model: TextStickerModel?) {
        stickerModelLiveData.value = StickerResult(model, false, false, false, false)
    }

    fun setShowing(isShowing: Boolean) {
        showing.value = isShowing
    }
}
