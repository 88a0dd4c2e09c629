package unnamed;

/** A colour of the old text screen's colour lists, as a colour resource. */
public final class ColorItem {
    private final int colorRes;

    public ColorItem(int colorRes) {
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }
}
