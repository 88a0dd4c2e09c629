/*
 * Wraps a Kotlin one-argument function as a LiveData Observer, so SettingsActivity can pass
 * lambdas to observe and have each emitted value forwarded to the function. Equality and hash code
 * come from the wrapped function and not from the wrapper. Two wrappers around the same function
 * therefore count as the same observer.
 */
package com.dorvetor.photoframe.ui.activities.settings;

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
        return this.function;
    }

    @Override
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            // Any other Observer that also exposes a function delegate compares equal when the two
            // delegates are equal. Non-adapter observers are never equal to this one.
            return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
