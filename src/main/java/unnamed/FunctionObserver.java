package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;

/**
 * Equality and hash follow the wrapped function, so two wrappers around the same function compare
 * equal.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {

    public final Function1 function;

    public FunctionObserver(Function1 function1) {
        Intrinsics.f(function1, "function");
        this.function = function1;
    }

    @Override
    public final Function a() {
        return this.function;
    }

    @Override
    public final void b(Object obj) {
        this.function.h(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z;
        if (!(obj instanceof Observer) || !(obj instanceof FunctionAdapter)) {
            z = false;
        } else {
            z = Intrinsics.b(a(), ((FunctionAdapter) obj).a());
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
