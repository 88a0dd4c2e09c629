/*
 * Adapts a Kotlin one-argument function into a LiveData Observer: onChanged passes each value
 * straight to the wrapped function. Equality and hashing both come from that function, so two
 * adapters wrapping the same function count as the same observer.
 */
package com.dorvetor.photoframe.ui.activities.album;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class AlbumActivityFunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public AlbumActivityFunctionObserver(Function1 function1) {
        Intrinsics.checkNotNullParameter(function1, "function");
        this.function = function1;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object p0) {
        this.function.invoke(p0);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof Observer) || !(other instanceof FunctionAdapter)) {
            return false;
        }
        // Any Observer that is also a FunctionAdapter, not only this class, is compared by its
        // function delegate.
        return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
    }

    @Override
    public final int hashCode() {
        // Taken from the delegate, which the constructor guarantees is non-null, so it agrees with
        // equals.
        return getFunctionDelegate().hashCode();
    }
}
