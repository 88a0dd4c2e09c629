package unnamed;

import android.content.Context;

/**
 * Holds only static members.
 */
public abstract class WorkManagerProvider {
    static {
        // Reading the companion initializes AppWorkManager together with this class.
        AppWorkManager.Companion companion = AppWorkManager.Companion;
    }

    /**
     * Returns whatever AppWorkManager.Companion hands back for this context.
     */
    public static AppWorkManager getInstance(Context context) {
        return AppWorkManager.Companion.getInstance(context);
    }
}
