package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

/**
 * One-call set-up shared by the app's lists: item changes (selection, download progress) redraw
 * in place instead of cross-fading, so rows do not flicker while they update.
 */
public final class RecyclerFixer {
    private RecyclerFixer() {
    }

    public static void fix(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
