/*
 * Deferred action that, when performed, starts the stored intent for a result on the stored
 * activity with the stored request code; a null intent makes perform do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

public final class StartActivityTask extends PendingAction {
    public final Intent intent;
    public final Activity activity;
    public final int requestCode;

    public StartActivityTask(Intent intent, Activity activity, int requestCode) {
        super();
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public final void perform() {
        Intent intent = this.intent;
        if(intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }

    }
}
