/*
 * Serves as the same kind of function-to-Observer adapter, used by BaseShopActivity for its shop
 * observers. Each onChanged value is passed to the wrapped function.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

/**
 * Adapts a function to a LiveData observer.
 */
public final class ShopFunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public ShopFunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunctionDelegate() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        this.function.invoke(value);
    }

    /**
     * Compares by delegate function, so it equals a FunctionObserver wrapping the same function
     * object. hashCode uses the delegate's hash to stay consistent with that equality.
     */
    @Override
    public final boolean equals(Object other) {
        boolean same;
        if (other instanceof Observer && other instanceof FunctionAdapter) {
            same = Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
        } else {
            same = false;
        }

        return same;
    }

    @Override
    public final int hashCode() {
        return this.getFunctionDelegate().hashCode();
    }
}
