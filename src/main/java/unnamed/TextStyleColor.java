package unnamed;

/**
 * An entry of a colour list: type 0 is "no colour", 1 opens the colour picker, 2 is a plain colour
 * (a "#RRGGBB" string). hidePicker tells whether choosing it closes an open colour picker.
 */
public final class TextStyleColor {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_PICKER = 1;
    public static final int TYPE_COLOR = 2;

    private final String color;
    private final int type;
    private final boolean hidePicker;

    public TextStyleColor(String color, int type, boolean hidePicker) {
        this.color = color;
        this.type = type;
        this.hidePicker = hidePicker;
    }

    public final String getColor() {
        return this.color;
    }

    public final int getType() {
        return this.type;
    }

    public final boolean shouldHidePicker() {
        return this.hidePicker;
    }
}
