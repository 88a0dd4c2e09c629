package unnamed;

/**
 * Shared callback that discards the network error but still rejects null.
 */
public final class ErrorIgnorer extends Lambda implements Function1 {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    public ErrorIgnorer() {
        super(1);
    }

    public final void invoke(NetworkMonitor.NetworkError it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object p1) {
        this.invoke((NetworkMonitor.NetworkError) p1);
        return Unit.INSTANCE;
    }

}
