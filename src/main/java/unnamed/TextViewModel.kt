package unnamed

import android.app.Application

/**
 * The text editor's own model: the photo editor's model working on the editor row of the screen
 * that hosts the text tool, so a preset's or a chosen font is kept as that editor's font.
 */
open class TextViewModel(application: Application) : PhotoEditorViewModel(application) {

    /** The host screen: 0 collage, 1 frame, 2 free style, 3 editor, 5 mirror, -1 any other. */
    var screenType = -1

    /** The editor row of the host screen, as its own model numbers it (collage 1, mirror 5, else 0). */
    override fun getEditorId(startBgId: Int): Int = when (screenType) {
        0 -> 1
        5 -> 5
        else -> 0
    }
}
