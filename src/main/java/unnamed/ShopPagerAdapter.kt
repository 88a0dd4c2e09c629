package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The shop's pages, one per tab, in the tabs' order: the sticker packs (type 1), and the packs of
 * the other tabs (0 text layout, 2 font, 3 background) on a [ShopPackFragment] of that type.
 */
class ShopPagerAdapter(
    private val tabs: List<ShopTab>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = tabs.size

    override fun createFragment(position: Int): Fragment = when (val type = tabs[position].type) {
        1 -> ShopStickerFragment.newInstance()
        else -> ShopPackFragment.newInstance(type)
    }
}
