/*
 * Static helpers that wrap a view and a global-layout or scroll-changed listener in a registration
 * object and attach it immediately. The registration itself is not kept or returned.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

public final class LayoutListeners {
    public static final void addGlobalLayoutListener(View parent, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        new GlobalLayoutListenerRegistration(parent, onGlobalLayoutListener).attach();
    }

    public static final void addScrollChangedListener(View parent, ViewTreeObserver.OnScrollChangedListener onScrollChangedListener) {
        new ScrollChangedListenerRegistration(parent, onScrollChangedListener).attach();
    }
}
