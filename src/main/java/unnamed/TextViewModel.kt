package unnamed

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.io.File
import java.io.FileOutputStream

/**
 * The text editor's own model: the photo editor's model working on the editor row of the screen
 * that hosts the text tool, so a preset's or a chosen font is kept as that editor's font.
 */
open class TextViewModel(application: Application) : PhotoEditorViewModel(application) {

    private val saveResult = MutableLiveData<SaveResult>()

    /** The outcome of the old text screen's save: the PNG's path, or the error. */
    fun getSaveResult(): LiveData<SaveResult> = saveResult

    /**
     * Saves the old text screen's preview, cut to its drawn part (BitmapUtils.process), as a PNG
     * in the MY_TEXT folder of the external storage, as the V1 text screen does.
     */
    fun saveBitmap(context: Context, bitmap: Bitmap) {
        try {
            val dir = File(Environment.getExternalStorageDirectory(), "MY_TEXT")
            dir.mkdirs()
            val file = File(dir, "TEXT_" + System.currentTimeMillis() + ".png")
            FileOutputStream(file).use { BitmapUtils.process(bitmap).compress(Bitmap.CompressFormat.PNG, 90, it) }
            saveResult.value = SaveResult(true, file.path)
        } catch (e: Exception) {
            saveResult.value = SaveResult(false, error = e.message ?: context.getString(com.dorvetor.photoframe.R.string.msg_text_failed))
        }
    }

    /** The host screen: 0 collage, 1 frame, 2 free style, 3 editor, 5 mirror, -1 any other. */
    var screenType = -1

    /** The editor row of the host screen, as its own model numbers it (collage 1, mirror 5, else 0). */
    override fun getEditorId(startBgId: Int): Int = when (screenType) {
        0 -> 1
        5 -> 5
        else -> 0
    }
}
