/*
 * Adapts a Function1 to a LiveData Observer: onChanged passes each value straight to the wrapped
 * function. BrushLibView uses it to route the view-model lists into its listener classes.
 */
package com.dorvetor.photoframe.ui.customview.brushmodule;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Observer;

public final class FunctionObserver implements Observer, FunctionAdapter {
  public final Function1 function;

  public FunctionObserver(Function1 function) {
    super();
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
   * Two instances are equal when they wrap equal functions, so the same function wrapped twice
   * counts as one observer; hashCode agrees by hashing that function.
   */
  @Override
  public final boolean equals(Object obj) {
    return obj instanceof Observer && obj instanceof FunctionAdapter
            ? Intrinsics.areEqual(this.getFunctionDelegate(), ((FunctionAdapter) obj).getFunctionDelegate())
            : false;
  }

  @Override
  public final int hashCode() {
    return this.getFunctionDelegate().hashCode();
  }
}
