/*
 * A shared one-argument Kotlin function that takes a DownloadResult.NetworkError, only checks that
 * it is not null, and returns Unit, so the failure it receives is dropped.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorIgnorer extends Lambda implements Function1 {
    public static final ErrorIgnorer INSTANCE = new ErrorIgnorer();

    public ErrorIgnorer() {
        super(1);
    }

    public final void invoke(DownloadResult.NetworkError it) {
        Intrinsics.checkNotNullParameter(it, "it");
    }

    @Override
    public Object invoke(Object p1) {
        // The generic entry point casts its argument, so any argument that is not a NetworkError
        // throws ClassCastException.
        this.invoke((DownloadResult.NetworkError) p1);
        return Unit.INSTANCE;
    }

}
