package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The layouts TemplateLibView offers: those for the number of photos in the editor.
 */
class TemplateLibViewModel(application: Application) : AndroidViewModel(application) {
    private val templates = MutableLiveData<List<TemplateItem>>()

    fun templatesLiveData(): LiveData<List<TemplateItem>> = templates

    /**
     * Loads the layouts for number photos. The view has cleared its list first, so they are posted
     * again even for the same number (isReset or not).
     */
    fun setNumber(number: Int, isReset: Boolean) {
        templates.value = ItemListFactory.getLayouts(getApplication(), number)
    }
}
