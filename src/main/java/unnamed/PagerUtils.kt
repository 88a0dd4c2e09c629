package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

/** Finds the fragments of a ViewPager2's pages. */
object PagerUtils {

    /**
     * The fragment of the page at [index], or null while the pager has not made it yet. A
     * FragmentStateAdapter adds each page's fragment to [fragmentManager] under "f" + its item id.
     */
    fun getFragment(pager: ViewPager2, fragmentManager: FragmentManager, index: Int): Fragment? {
        val adapter = pager.adapter as? FragmentStateAdapter ?: return null
        if (index < 0 || index >= adapter.itemCount) return null
        return fragmentManager.findFragmentByTag("f" + adapter.getItemId(index))
    }
}
