/*
 * Gives ViewPager2 one text-editing page per entry of the given list and picks each fragment by
 * position alone: 0 gives FontFragment, 1 TextStyleFragment, 2 TextFormatFragment, and any other
 * position FontFragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

// Pager cho các tab chỉnh sửa văn bản.
public final class TextControlPagerAdapter extends FragmentStateAdapter {

    public static final Companion COMPANION = new Companion(null);
    public final List textControlList;

    public TextControlPagerAdapter(List textControlList, FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
        this.textControlList = textControlList;
    }

    @Override
    public int getItemCount() {
        // The page count follows only the list's size, because createFragment never reads the
        // list's items; a four-entry list still gets a FontFragment as its fourth page.
        return textControlList.size();
    }

    @Override
    public Fragment createFragment(int position) {
        if (position == 0) {
            return FontFragment.COMPANION.newInstance();
        }
        if (position == 1) {
            return TextStyleFragment.COMPANION.newInstance();
        }
        return position != 2 ? FontFragment.COMPANION.newInstance() : TextFormatFragment.COMPANION.newInstance();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
