/*
 * Receives the page index picked in the category dialog and moves the fragment's pager to that
 * page without animation. The jump is posted, so it runs later from the pager's queue rather than
 * inside invoke.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageSelectHandler extends Lambda implements Function1 {
    public final FrameListFragment fragment;

    public PageSelectHandler(FrameListFragment frameListFragment) {
        super(1);
        this.fragment = frameListFragment;
    }

    public static final void setCurrentPage(FrameListFragment frameListFragment, int i) {
        Intrinsics.checkNotNullParameter(frameListFragment, "this$0");
        ((FragmentFrameListBinding) frameListFragment.getBindingView()).viewPagerFrame.setCurrentItem(i, false);
    }

    public final void scrollToPage(int i) {
        ((FragmentFrameListBinding) this.fragment.getBindingView()).viewPagerFrame.post(() -> setCurrentPage(this.fragment, i));
    }

    @Override
    public Object invoke(Object obj) {
        // Any Number is accepted; intValue truncates it, so 2.9 becomes page 2.
        scrollToPage(((Number) obj).intValue());
        return Unit.INSTANCE;
    }
}
