package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The two pages of the old frame list: page 0 the frames the app holds (the all-frames list),
 * page 1 the content server's frame categories.
 */
public final class FramePagerAdapter extends FragmentPagerAdapter {

    public FramePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return FrameFragment.FACTORY.newInstance("-1");
        }
        return FrameListFragment.Companion.newInstance();
    }
}
