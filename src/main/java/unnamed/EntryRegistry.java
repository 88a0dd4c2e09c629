/*
 * Holds xo6 entries in insertion order and matches them to an on6 key by reference identity on
 * field c.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EntryRegistry implements Iterable {
    public final List entries;

    public EntryRegistry() {
        entries = new ArrayList();
    }

    /**
     * Returns the first match in insertion order, or null when no entry holds this exact key
     * object.
     */
    public final xo6 findByKey(on6 key) {
        for (xo6 entry : (Iterable<xo6>) this) {
            if (entry.c == key) {
                return entry;
            }
        }
        return null;
    }

    @Override
    public final Iterator iterator() {
        return entries.iterator();
    }

    public final void add(xo6 entry) {
        entries.add(entry);
    }

    public final void remove(xo6 entry) {
        entries.remove(entry);
    }

    /**
     * Gathers all matches before calling d.j() on each; it returns false and calls nothing when
     * none match, and it never removes entries.
     */
    public final boolean cancelFor(on6 key) {
        List matching = new ArrayList();
        for (xo6 entry : (Iterable<xo6>) this) {
            if (entry.c == key) {
                matching.add(entry);
            }
        }
        if (matching.isEmpty()) {
            return false;
        }
        for (xo6 entry : (List<xo6>) matching) {
            entry.d.j();
        }
        return true;
    }
}
