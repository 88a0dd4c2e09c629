package unnamed;

import com.dorvetor.photoframe.R;

/**
 * Layouts of the puzzle library's template panel and demo screen. The library's activity_test
 * shares its name with the app's splash layout, which would replace it in the merged resources, so
 * the demo's layout is kept under its own name here.
 */
public abstract class Layouts {
    public static final int activity_test = R.layout.puzzle_activity_test;
    public static final int template_lib_view_v3 = R.layout.template_lib_view_v3;
}
