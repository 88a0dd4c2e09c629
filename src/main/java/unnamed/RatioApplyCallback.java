/*
 * Receives validateRatio's result for the custom ratio dialog's apply button. invoke unboxes the
 * Boolean and the two Numbers and passes them to handleResult. On success, handleResult dismisses
 * the dialog and hands the width and height to Listener. On failure it leaves the dialog open and
 * shakes the error message.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class RatioApplyCallback extends Lambda implements Function3 {
    /** Told the width and height applied in the custom ratio dialog. */
    public interface Listener {
        void onRatioSelected(float width, float height);
    }

    public final Listener callback;
    public final DialogRatioCustomBinding binding;
    public final androidx.appcompat.app.AlertDialog dialog;

    public RatioApplyCallback(androidx.appcompat.app.AlertDialog alertDialog, Listener itemSelectionListener, DialogRatioCustomBinding dialogRatioCustomBinding) {
        super(3);
        this.dialog = alertDialog;
        this.callback = itemSelectionListener;
        this.binding = dialogRatioCustomBinding;
    }

    public final void handleResult(boolean z, float f, float f2) {
        if (z) {
            // The dialog is dismissed before the listener is notified, so the listener runs with
            // the dialog already closed.
            this.dialog.dismiss();
            this.callback.onRatioSelected(f, f2);
        } else {
            RatioDialogFactory.shake(this.binding);
        }
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        handleResult(((Boolean) obj).booleanValue(), ((Number) obj2).floatValue(), ((Number) obj3).floatValue());
        return Unit.INSTANCE;
    }
}
