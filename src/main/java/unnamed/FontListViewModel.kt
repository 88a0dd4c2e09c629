/*
 * Reads the fonts from FontProvider on a background thread and stores them in an observable list
 * for the UI to watch.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.dorvetor.photoframe.api.model.font.Font
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FontListViewModel(application: Application) : AppViewModel(application) {
    val fontList = ImageListLiveData()

    fun loadFonts() {
        // The IO dispatcher keeps the font lookup off the main thread, so setList is called from a
        // background thread.
        viewModelScope.launch(Dispatchers.IO) {
            val list: MutableList<Font> = ArrayList()
            list.addAll(FontProvider.getFonts())
            fontList.setList(list)
        }
    }
}
