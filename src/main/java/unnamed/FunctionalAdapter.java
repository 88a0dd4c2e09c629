/*
 * Adapts m4a to a jv9 listener: D applies the listener to the data and returns its result, E
 * passes its argument to the inherited e.
 */
package unnamed;

public final class FunctionalAdapter extends m4a {
    public FunctionalAdapter(qq1 delegate, jv9 listener) {
        super(delegate, listener);
    }

    @Override
    public final Object D(Object listener, Object data) {
        return ((jv9) listener).apply(data);
    }

    @Override
    public final void E(Object t) {
        e(t);
    }
}
