package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorvetor.photoframe.R;

/**
 * A confirm / cancel dialog. Type 3 is the warning kind (destructive actions such as delete): it
 * shows the warning mark above the title.
 */
public final class ConfirmDialog extends Dialog {
    public static final int WARNING_TYPE = 3;

    public interface OnConfirmListener {
        void onConfirm(ConfirmDialog dialog);
    }

    private final int type;
    private CharSequence title;
    private CharSequence message;
    private CharSequence confirmText;

    public ConfirmDialog(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
    }

    /** Lays out the dialog (as buildDialog) with the listener for its confirm button. */
    public void setOnConfirmListener(OnConfirmListener listener) {
        buildDialog(listener);
    }

    /**
     * Lays out the dialog with the texts set so far; the confirm button calls the listener, cancel
     * closes the dialog.
     */
    public Dialog buildDialog(final OnConfirmListener listener) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        findViewById(R.id.imageWarning).setVisibility(type == WARNING_TYPE ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.tvDialogTitle)).setText(title);
        ((TextView) findViewById(R.id.tvDialogMessage)).setText(message);
        TextView confirm = findViewById(R.id.btnDialogConfirm);
        if (confirmText != null) {
            confirm.setText(confirmText);
        }
        confirm.setOnClickListener(v -> listener.onConfirm(this));
        findViewById(R.id.btnDialogCancel).setOnClickListener(v -> cancel());
        return this;
    }
}
