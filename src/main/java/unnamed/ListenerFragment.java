/*
 * Fragment base that keeps selection listeners in insertion order; the LinkedHashSet makes
 * addListener return false for a listener that is already registered.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment extends Fragment {
    public final LinkedHashSet listeners = new LinkedHashSet<>();

    public boolean addListener(SelectionListener listener) {
        return this.listeners.add(listener);
    }

    public void clearListeners() {
        this.listeners.clear();
    }
}
