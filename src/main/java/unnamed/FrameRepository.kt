package unnamed

import android.app.Application
import com.dorvetor.photoframe.api.ApiService
import com.dorvetor.photoframe.api.database.FrameDatabase
import com.dorvetor.photoframe.api.model.frames.Frames
import java.util.Locale

/** Keeps the frame categories and frames of the server in the database. */
object FrameRepository {

    /**
     * Fetches the frame categories, then every page of frames (100 a page), and stores them; rows
     * already stored keep their local state. [onDone] runs when the sync is over, whatever its end.
     */
    suspend fun syncFrames(application: Application, apiService: ApiService, database: FrameDatabase, onDone: () -> Unit) {
        try {
            val categories = apiService.getFrameCategoryList(locale = Locale.getDefault().language)
            database.frameCategoryDao().insertAll(categories.categories)
            val frames = ArrayList<Frames>()
            var offset = 0
            while (true) {
                val page = apiService.getFrameList(offset = offset).frames
                frames.addAll(page)
                if (page.size < 100) break
                offset += 100
            }
            database.framesDao().insertAll(frames)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            onDone()
        }
    }
}
