package unnamed;

import androidx.lifecycle.Observer;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.Function;

/**
 * Adapts a Function1 to an Observer by calling the function with each emitted value.
 */
public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function) {
        Intrinsics.checkNotNullParameter(function, "function");
        this.function = function;
    }

    @Override
    public final Function getFunction() {
        return this.function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    @Override
    public final boolean equals(Object other) {
        // Two wrappers around the same function are equal, so removal and duplicate checks treat
        // them as one observer. hashCode follows the same rule.
        return other instanceof Observer && other instanceof FunctionAdapter ? Intrinsics.areEqual(this.getFunction(), ((FunctionAdapter)other).getFunction()) : false;
    }

    @Override
    public final int hashCode() {
        return this.getFunction().hashCode();
    }
}
