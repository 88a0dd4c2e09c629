package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether the old home screen asks for a rating on back: not once the user rated or refused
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
}
