package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up for the splash screen and for dialogs once they are shown.
 */
public final class DialogUtils {
    /** Share of the screen width a dialog takes when no other is given. */
    private static final float DEFAULT_WIDTH_RATIO = 0.9f;

    private DialogUtils() {
    }

    /** Lets the activity draw edge to edge behind transparent status and navigation bars. */
    public static void setupWindow(Activity activity) {
        Window window = activity.getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void resizeDialog(Activity activity, Dialog dialog) {
        resizeDialog(activity, dialog, DEFAULT_WIDTH_RATIO);
    }

    /**
     * Makes a shown dialog widthRatio of the screen width wide, as tall as its content, over a
     * dimmed screen. Call it after show(): the window gets its size only then.
     */
    public static void resizeDialog(Activity activity, Dialog dialog, float widthRatio) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Window window = dialog.getWindow();
        window.setLayout((int) (metrics.widthPixels * widthRatio), WindowManager.LayoutParams.WRAP_CONTENT);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
