/*
 * Adapter that passes all eleven constructor arguments to AdapterBase and keeps its own reference
 * to the Releasable.
 */
package unnamed;

public final class ReleasingAdapter extends AdapterBase {
    public final Releasable releasable;

    public ReleasingAdapter(AdapterSettings settings, AdapterEnvironment environment, AdapterCallbacks callbacks, AdapterEvents events, AdapterSignals signals, AdapterState state, AdapterSession session, AdapterRenderer renderer, AdapterReporter reporter, AdapterScheduler scheduler, Releasable releasable) {
        super(settings, environment, callbacks, events, signals, state, session, renderer, reporter, scheduler, releasable);
        this.releasable = releasable;
    }

    @Override
    public final void release() {
        // Only the stored Releasable is released; the superclass release is not called.
        this.releasable.release();
    }
}
