/*
 * A shared one-argument function that accepts a Boolean, does nothing and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class NoOpBooleanCallback extends Lambda implements Function1 {
    public static final NoOpBooleanCallback INSTANCE = new NoOpBooleanCallback();

    public NoOpBooleanCallback() {
        super(1);
    }

    public final void onChecked(boolean checked) {
    }

    @Override
    public Object invoke(Object obj) {
        // Unboxes the argument, so a null or non-Boolean value throws instead of being ignored.
        this.onChecked((Boolean) obj);
        return Unit.INSTANCE;
    }
}
