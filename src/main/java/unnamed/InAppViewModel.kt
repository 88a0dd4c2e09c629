package unnamed

import android.app.Application
import android.content.Context
import androidx.lifecycle.MutableLiveData

/**
 * View model of the screens that sell premium and unlock items: the purchase state and the items
 * the user unlocked with a rewarded ad (kept per item type).
 */
open class InAppViewModel(application: Application) : AppViewModel(application) {
    /** True once a purchase is confirmed; nothing here confirms one. */
    val purchaseLiveData = MutableLiveData<Boolean>()

    var resumed = false

    private val unlockedPrefs =
        application.getSharedPreferences("unlocked_items", Context.MODE_PRIVATE)

    fun unlockItem(type: Int, id: String) {
        val key = "type_$type"
        val ids = unlockedPrefs.getStringSet(key, emptySet()).orEmpty() + id
        unlockedPrefs.edit().putStringSet(key, ids).apply()
    }

    fun unlockedItems(type: Int): Set<String> =
        unlockedPrefs.getStringSet("type_$type", emptySet()).orEmpty()
}
