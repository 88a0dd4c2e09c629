package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dorvetor.photoframe.api.model.frame.FrameCategory

/** One FrameFragment a category, over the list the frame list refills in place. */
class FrameListPagerAdapter(
    private val categories: List<FrameCategory>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment =
        FrameFragment.FACTORY.newInstance(categories[position].frameCategoryId)

    // Pages are known by their category, so a refilled list keeps each page on its category.
    override fun getItemId(position: Int): Long = categories[position].frameCategoryId.hashCode().toLong()

    override fun containsItem(itemId: Long): Boolean = categories.any { it.frameCategoryId.hashCode().toLong() == itemId }
}
