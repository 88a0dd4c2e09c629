package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Behaves the same as RatioShakeOnInvalid but serves as the validateRatio callback for the height
 * field's done action. invoke unboxes the three arguments, and only a false result shakes the
 * message, leaving the dialog open.
 */
public final class RatioShakeOnInvalidEditor extends Lambda implements Function3 {
    public final DialogRatioCustomBinding binding;

    public RatioShakeOnInvalidEditor(DialogRatioCustomBinding dialogRatioCustomBinding) {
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
