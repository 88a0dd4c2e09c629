package unnamed;

/**
 * String resource ids.
 */
public abstract class PreferenceStrings {
    /**
     * Text shown when a boolean preference is on.
     */
    public static final int v7_preference_on = 2131755540;

    /**
     * Text shown when a boolean preference is off.
     */
    public static final int v7_preference_off = 2131755539;

    /**
     * Text shown when a value is not set.
     */
    public static final int not_set = 2131755272;

    /**
     * Label for the copy action.
     */
    public static final int copy = 2131755095;

    /**
     * Title of the button that expands collapsed preferences.
     */
    public static final int expand_button_title = 2131755105;

    /**
     * Summary of a collapsed preference list.
     */
    public static final int summary_collapsed_preference_list = 2131755319;

    /**
     * Message shown after a preference has been copied.
     */
    public static final int preference_copied = 2131755293;
}
