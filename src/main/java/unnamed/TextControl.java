package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One entry of the text editor's control bar: its id (the click handler switches on it), icon and
 * title, whether it is the selected entry, and whether it has a page in the text pager.
 */
public final class TextControl {
    public final int id;
    public final int iconRes;
    public final int titleRes;
    public boolean isSelected;
    public final boolean hasPage;

    public TextControl(int id, int iconRes, int titleRes, boolean isSelected, boolean hasPage) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.isSelected = isSelected;
        this.hasPage = hasPage;
    }

    /**
     * Mask bit 8 leaves isSelected false and bit 16 gives hasPage its default, true.
     */
    public TextControl(int id, int iconRes, int titleRes, boolean isSelected, boolean hasPage, int mask,
                       DefaultConstructorMarker marker) {
        this(id, iconRes, titleRes, (mask & 8) != 0 ? false : isSelected, (mask & 16) != 0 ? true : hasPage);
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean hasPage() {
        return hasPage;
    }
}
