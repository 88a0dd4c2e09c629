/*
 * onChanged hands each observed value to the wrapped callback and drops its return value. Equality
 * and hash code both come from the wrapped callback, so two wrappers of one callback are equal.
 */
package com.dorvetor.photoframe.ui.activities.base;

import unnamed.Callback1;
import unnamed.Checks;
import unnamed.DataObserver;
import unnamed.FunctionType;
import unnamed.FunctionWrapper;

/*
    Wraps a callback so it can be passed where an observer is expected.
*/
public final class FunctionObserver implements DataObserver, FunctionWrapper {

    public FunctionObserver(Callback1 function)
    {
        Checks.checkNotNull(function, "function");
        this.function = function;
    }

    @Override
    public final FunctionType<?> getFunction() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Equal only to an object that is both a DataObserver and a FunctionWrapper whose function
        // equals this one; anything else, null included, gives false.
        return other instanceof DataObserver && other instanceof FunctionWrapper?
                Checks.areEqual(getFunction(), ((FunctionWrapper)other).getFunction()): false;
    }

    @Override
    public final int hashCode() {
        return getFunction().hashCode();
    }

    public final Callback1 function;
}
