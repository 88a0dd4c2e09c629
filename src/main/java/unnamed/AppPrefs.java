package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small remembered UI flags (one-time notes) kept in the app's SharedPreferences, beside the
 * settings of PhotoSettings.
 */
public final class AppPrefs {
    private static final String KEY_SHOW_NOTE_LONG_PRESS = "show_note_long_press";
    private static final String KEY_SHUFFLE_NOTE_SHOWN = "shuffle_note_shown";

    private final Context context;
    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PhotoSettings.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static AppPrefs get(Context context) {
        return new AppPrefs(context.getApplicationContext());
    }

    /** Ads are removed exactly for premium users. */
    public boolean isRemovedAd() {
        return PhotoSettings.getInstance(context).isPremium();
    }

    /** The long-press hint of the photo picker shows until the first preview. */
    public boolean isShowNoteLongPress() {
        return prefs.getBoolean(KEY_SHOW_NOTE_LONG_PRESS, true);
    }

    public void setShowNoteLongPress(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_NOTE_LONG_PRESS, show).apply();
    }

    /** The shuffle note of the free style editor shows until the first shuffle. */
    public boolean isShuffleNoteShown() {
        return prefs.getBoolean(KEY_SHUFFLE_NOTE_SHOWN, true);
    }

    public void setShuffleNoteShown(boolean shown) {
        prefs.edit().putBoolean(KEY_SHUFFLE_NOTE_SHOWN, shown).apply();
    }
}
