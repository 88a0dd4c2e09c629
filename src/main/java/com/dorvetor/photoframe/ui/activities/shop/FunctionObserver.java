/*
 * Adapts a Kotlin one-argument function to a LiveData Observer, so a lambda can be passed to
 * observe. Equality and hashing follow the wrapped function rather than the wrapper.
 */
package com.dorvetor.photoframe.ui.activities.shop;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    /**
     * Passes each emitted value straight to the function and discards its return value.
     */
    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    /**
     * Two observers count as equal when both expose a delegate and the delegates are equal.
     * Because of this, wrapping the same function twice yields equal observers.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Observer) {
            if (obj instanceof FunctionAdapter) {
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
            }
            return false;
        }
        return false;
    }

    /**
     * Hashes the delegate so the hash stays consistent with equals.
     */
    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
