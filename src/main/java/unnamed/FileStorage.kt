package unnamed

import android.content.Context
import java.io.File

/** Where a downloaded frame's files are kept: files/frame/<id>, or cache/frame/<id> for a passing copy. */
object FileStorage {

    /** The frame's folder, created if missing. */
    fun getPath(context: Context, id: String, inCache: Boolean): String {
        val root = if (inCache) context.cacheDir else context.filesDir
        val folder = File(File(root, "frame"), id)
        folder.mkdirs()
        return folder.absolutePath
    }
}
