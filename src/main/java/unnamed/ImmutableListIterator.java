/*
 * List iterator base whose add and set always throw UnsupportedOperationException, leaving
 * traversal to subclasses.
 */
package unnamed;

import java.util.ListIterator;

public abstract class ImmutableListIterator extends ImmutableIterator implements ListIterator {
    @Override
    public final void add(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void set(Object o) {
        throw new UnsupportedOperationException();
    }
}
