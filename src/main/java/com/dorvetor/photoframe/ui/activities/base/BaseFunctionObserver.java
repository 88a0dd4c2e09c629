/*
 * Turns a Kotlin one-argument function into a LiveData Observer for the observers registered in
 * BaseInAppActivity. Each change is passed to the function, which also serves as the
 * FunctionAdapter delegate behind equals and hashCode.
 */
package com.dorvetor.photoframe.ui.activities.base;

import kotlin.Function;
import unnamed.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import unnamed.Intrinsics;
import androidx.lifecycle.Observer;

public final class BaseFunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public BaseFunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object data) {
        function.invoke(data);
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            return Intrinsics.b(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash comes from the delegate alone, in line with equals comparing delegates.
        return getFunctionDelegate().hashCode();
    }
}
