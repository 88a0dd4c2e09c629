package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helpers of the old screens. Whether the old home screen asks for a rating on back: not once the user rated or refused
 * (IS_RATING), and not within a day of choosing "later" (TIME_RATE_FIRST).
 */
public final class RatingChecker {
    private static final long LATER_DELAY_MS = 24L * 60 * 60 * 1000;

    public static boolean isRatingNeeded(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.dorvetor.photoframe", Context.MODE_PRIVATE);
        if (prefs.getBoolean("IS_RATING", false)) {
            return false;
        }
        long later = prefs.getLong("TIME_RATE_FIRST", 0L);
        return System.currentTimeMillis() - later >= LATER_DELAY_MS;
    }

    /**
     * Whether the old editors ask for a rating after a save: when the save count kept under
     * IS_SAVE_NUMBER is two and the user has not rated (IS_RATING), as the V1 share screen asks.
     */
    public static boolean shouldShowRating(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.dorvetor.photoframe", Context.MODE_PRIVATE);
        return prefs.getInt("IS_SAVE_NUMBER", 0) == 2 && !prefs.getBoolean("IS_RATING", false);
    }

    /** A progress dialog with the message, not yet shown. */
    public static Dialog showProgressDialog(Activity activity, String message, boolean cancelable) {
        android.widget.LinearLayout layout = new android.widget.LinearLayout(activity);
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setGravity(android.view.Gravity.CENTER_VERTICAL);
        layout.addView(new android.widget.ProgressBar(activity));
        android.widget.TextView text = new android.widget.TextView(activity);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        return new androidx.appcompat.app.AlertDialog.Builder(activity)
                .setView(layout)
                .setCancelable(cancelable)
                .create();
    }
}
