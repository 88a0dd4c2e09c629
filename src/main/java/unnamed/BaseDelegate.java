/*
 * Base for services that take their context from a wrapped ServiceDelegate and forward every
 * resource getter (data source, event log, account, storage, notifier, scheduler) to it.
 */
package unnamed;

public abstract class BaseDelegate extends ServiceBase implements ServiceInterface {
    public final ServiceDelegate delegate;

    public BaseDelegate(ServiceDelegate delegate) {
        // The super call must run first, so a null delegate fails at getContext() before
        // checkNotNull is reached.
        super(delegate.getContext());
        Preconditions.checkNotNull(delegate);
        this.delegate = delegate;
    }

    public DataSource getDataSource() {
        return delegate.getDataSource();
    }

    public EventLog getEventLog() {
        return delegate.getEventLog();
    }

    public Account getAccount() {
        return delegate.getAccount();
    }

    public Storage getStorage() {
        return delegate.getStorage();
    }

    public Notifier getNotifier() {
        return delegate.getNotifier();
    }

    public Scheduler getScheduler() {
        return delegate.getScheduler();
    }
}
