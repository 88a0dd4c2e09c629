package com.dorvetor.photoframe.ui.activities.base.activity;

import kotlin.Function;
import unnamed.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import unnamed.Intrinsics;
import androidx.lifecycle.Observer;

// Helper class to convert Kotlin Function to Java function
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    /**
     * Two wrappers are equal when their wrapped functions are equal, so wrapping one callback
     * twice gives equal observers. hashCode uses the same delegate to stay consistent.
     */
    @Override
    public final boolean equals(Object other) {
        return other instanceof Observer && other instanceof FunctionAdapter
                ? Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate())
                : false;
    }

    @Override
    public final int hashCode() {
        return getFunctionDelegate().hashCode();
    }
}
