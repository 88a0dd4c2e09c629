/*
 * Holds ten public int constants, one per drawable name, so that code can refer to these drawables
 * by field name instead of by a literal number.
 */
package unnamed;

public abstract class DrawableIds {
    public static final int blue_button_background = 2131165385;
    public static final int dialog_background = 2131165418;
    public static final int error_center_x = 2131165421;
    public static final int error_circle = 2131165422;
    public static final int gray_button_background = 2131165426;
    public static final int red_button_background = 2131165837;
    public static final int success_bow = 2131165981;
    public static final int success_circle = 2131165982;
    public static final int warning_circle = 2131166002;
    public static final int warning_sigh = 2131166003;
}
