package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's settings and remembered state, kept in the app's SharedPreferences. One instance per
 * process, bound to the application context.
 *
 * Premium is off on a new install; only a confirmed purchase (setPremium) turns it on.
 */
public final class PhotoSettings {
    static final String PREFS_NAME = "com.dorvetor.photoframe";

    private static final String KEY_PREMIUM = "is_premium";
    private static final String KEY_PERMANENT_MEMBER = "is_permanent_member";
    private static final String KEY_ANNUAL_MEMBER = "is_annual_member";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    private static final String KEY_FIRST_VERSION = "first_version";
    private static final String KEY_SHOW_LANGUAGE_SCREEN = "show_language_screen";
    private static final String KEY_LANGUAGE_SELECTED = "language_selected";
    private static final String KEY_LANGUAGE_CHANGED = "language_changed";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_HIGH_RESOLUTION = "high_resolution";
    private static final String KEY_RATED = "rated";
    private static final String KEY_LAST_RATE_TIME = "last_rate_time";
    private static final String KEY_SELECTED_ALBUM_ID = "selected_album_id";
    private static final String KEY_PENDING_PATHS = "pending_paths";
    private static final String KEY_SAVE_COUNT = "save_count";
    private static final String KEY_SHOWING_AD = "showing_ad";
    private static final String KEY_AD_OPTION = "ad_option";
    private static final String KEY_SHOW_HELP = "show_help";
    private static final String KEY_SHOW_IN_APP = "show_in_app";
    private static final String KEY_SHOULD_RESTORE = "should_restore";
    private static final String KEY_HAS_RESTORED = "has_restored";
    private static final String KEY_ADS_REMOVED = "ads_removed";
    private static final String KEY_APP_OPENED = "app_opened";
    private static final String KEY_TEXT_COLOR_INDEX = "text_color_index";
    private static final String KEY_TEXT_OPACITY = "text_opacity";
    private static final String KEY_SHADOW_COLOR_INDEX = "shadow_color_index";
    private static final String KEY_SHADOW_OPACITY = "shadow_opacity";

    private static PhotoSettings instance;

    private final Context context;
    private final SharedPreferences prefs;

    private PhotoSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PhotoSettings getInstance(Context context) {
        if (instance == null) {
            instance = new PhotoSettings(context.getApplicationContext());
        }
        return instance;
    }

    /** The instance if one was made already, else null; for helpers that have no context. */
    static synchronized PhotoSettings peek() {
        return instance;
    }

    // Purchase state

    public boolean isPremium() {
        return prefs.getBoolean(KEY_PREMIUM, false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean(KEY_PREMIUM, premium).apply();
    }

    public boolean isPermanentMember() {
        return prefs.getBoolean(KEY_PERMANENT_MEMBER, false);
    }

    public boolean isAnnualMember() {
        return prefs.getBoolean(KEY_ANNUAL_MEMBER, false);
    }

    /** Whether the ads are removed by a purchase; off on a new install, and nothing here sells it. */
    public boolean isAdsRemoved() {
        return prefs.getBoolean(KEY_ADS_REMOVED, false);
    }

    // Launch and language

    /** Set by the old splash screen once the app has been opened. */
    public void setAppOpened(boolean opened) {
        prefs.edit().putBoolean(KEY_APP_OPENED, opened).apply();
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean(KEY_FIRST_LAUNCH, true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean(KEY_FIRST_LAUNCH, firstLaunch).apply();
    }

    public void setFirstVersion(int versionCode) {
        prefs.edit().putInt(KEY_FIRST_VERSION, versionCode).apply();
    }

    /** True until the language screen has been left once; the launcher opens it while true. */
    public boolean shouldShowLanguageScreen() {
        return prefs.getBoolean(KEY_SHOW_LANGUAGE_SCREEN, true);
    }

    public void setShowLanguageScreen(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_LANGUAGE_SCREEN, show).apply();
    }

    public boolean isLanguageSelected() {
        return prefs.getBoolean(KEY_LANGUAGE_SELECTED, false);
    }

    public void setLanguageSelected(boolean selected) {
        prefs.edit().putBoolean(KEY_LANGUAGE_SELECTED, selected).apply();
    }

    /** Whether the last language choice changed the app's language. */
    public boolean isLanguageChanged() {
        return prefs.getBoolean(KEY_LANGUAGE_CHANGED, false);
    }

    public void setLanguageChanged(boolean changed) {
        prefs.edit().putBoolean(KEY_LANGUAGE_CHANGED, changed).apply();
    }

    /** The chosen language code, or "" for the system language. */
    public String getLanguage() {
        return prefs.getString(KEY_LANGUAGE, "");
    }

    public String getCountry() {
        return prefs.getString(KEY_COUNTRY, "");
    }

    public void setLanguage(String language, String country) {
        prefs.edit().putString(KEY_LANGUAGE, language).putString(KEY_COUNTRY, country).apply();
    }

    // Editing and saving

    public boolean isHighResolution() {
        return prefs.getBoolean(KEY_HIGH_RESOLUTION, false);
    }

    public void setHighResolution(boolean highResolution) {
        prefs.edit().putBoolean(KEY_HIGH_RESOLUTION, highResolution).apply();
    }

    public boolean shouldShowHelp() {
        return prefs.getBoolean(KEY_SHOW_HELP, true);
    }

    public void setShowHelp(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_HELP, show).apply();
    }

    /** Saved files not yet renamed into the gallery, comma separated. */
    public String pendingPaths() {
        return prefs.getString(KEY_PENDING_PATHS, "");
    }

    public void updatePendingPaths(String paths) {
        prefs.edit().putString(KEY_PENDING_PATHS, paths).apply();
    }

    public int saveCount() {
        return prefs.getInt(KEY_SAVE_COUNT, 0);
    }

    public void updateSaveCount(int count) {
        prefs.edit().putInt(KEY_SAVE_COUNT, count).apply();
    }

    /** The first save goes to its preview without an interstitial. */
    public boolean skipInterstitial() {
        return saveCount() <= 1;
    }

    public boolean shouldRestore() {
        return prefs.getBoolean(KEY_SHOULD_RESTORE, false);
    }

    public void setShouldRestore(boolean restore) {
        prefs.edit().putBoolean(KEY_SHOULD_RESTORE, restore).apply();
    }

    public boolean hasRestored() {
        return prefs.getBoolean(KEY_HAS_RESTORED, false);
    }

    public String getSelectedAlbumId() {
        return prefs.getString(KEY_SELECTED_ALBUM_ID, "");
    }

    public void setSelectedAlbumId(String albumId) {
        prefs.edit().putString(KEY_SELECTED_ALBUM_ID, albumId).apply();
    }

    // Rating, ads and upsell

    public boolean hasRated() {
        return prefs.getBoolean(KEY_RATED, false);
    }

    /** The rate prompt may be offered until the user puts it off ("later" records the time). */
    public boolean isRateEnabled() {
        return prefs.getLong(KEY_LAST_RATE_TIME, 0L) == 0L;
    }

    /** The rate prompt comes after the second saved image. */
    public boolean isRateCountOk() {
        return saveCount() == 2;
    }

    public void setRated(boolean rated) {
        prefs.edit().putBoolean(KEY_RATED, rated).apply();
    }

    public void setLastRateTime(long time) {
        prefs.edit().putLong(KEY_LAST_RATE_TIME, time).apply();
    }

    public void setShowingAd(boolean showing) {
        prefs.edit().putBoolean(KEY_SHOWING_AD, showing).apply();
    }

    /** Whether the consent form reports its result with a toast. */
    public boolean getAdOption() {
        return prefs.getBoolean(KEY_AD_OPTION, false);
    }

    /** Whether the purchase offer may open by itself; closing the offer turns it off. */
    public boolean shouldShowInApp() {
        return prefs.getBoolean(KEY_SHOW_IN_APP, true);
    }

    public void setShowInApp(boolean show) {
        prefs.edit().putBoolean(KEY_SHOW_IN_APP, show).apply();
    }

    // The old text screen's last style: colour indices, text alpha (100..255) and shadow radius (0..25)

    public int getTextColorIndex() {
        return prefs.getInt(KEY_TEXT_COLOR_INDEX, 0);
    }

    public void setTextColorIndex(int index) {
        prefs.edit().putInt(KEY_TEXT_COLOR_INDEX, index).apply();
    }

    public int getTextOpacity() {
        return prefs.getInt(KEY_TEXT_OPACITY, 255);
    }

    public void setTextOpacity(int opacity) {
        prefs.edit().putInt(KEY_TEXT_OPACITY, opacity).apply();
    }

    public int getShadowColorIndex() {
        return prefs.getInt(KEY_SHADOW_COLOR_INDEX, 0);
    }

    public void setShadowColorIndex(int index) {
        prefs.edit().putInt(KEY_SHADOW_COLOR_INDEX, index).apply();
    }

    public int getShadowOpacity() {
        return prefs.getInt(KEY_SHADOW_OPACITY, 0);
    }

    public void setShadowOpacity(int opacity) {
        prefs.edit().putInt(KEY_SHADOW_OPACITY, opacity).apply();
    }

    // Device state

    public boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** Whether Google Photos is installed and, when enabledOnly, enabled. */
    public static boolean isGooglePhotosAvailable(Context context, int flags, boolean enabledOnly) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo("com.google.android.apps.photos", flags);
            return !enabledOnly || info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
