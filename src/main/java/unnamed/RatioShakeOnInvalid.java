package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * The validateRatio callback for the width field's done action. invoke unboxes the Boolean and two
 * Numbers, and a false result shakes the error message through RatioDialogFactory.shake. A true
 * result and both sizes are ignored.
 */
public final class RatioShakeOnInvalid extends Lambda implements Function3 {
    public final DialogRatioCustomBinding binding;

    public RatioShakeOnInvalid(DialogRatioCustomBinding dialogRatioCustomBinding) {
        super(3);
        this.binding = dialogRatioCustomBinding;
    }

    public final void handleResult(boolean z, float f, float f2) {
        if (!z) {
            RatioDialogFactory.shake(this.binding);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        handleResult(((Boolean) obj).booleanValue(), ((Number) obj2).floatValue(), ((Number) obj3).floatValue());
        return Unit.INSTANCE;
    }
}
