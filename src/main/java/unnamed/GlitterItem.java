package unnamed;

import java.util.List;

/**
 * A glitter of the brush panel: its thumbnail and the images the glitter brush stamps.
 */
public final class GlitterItem {
    private final String pathThumb;
    private final List<String> items;
    private boolean selected;

    public GlitterItem(String pathThumb, List<String> items) {
        this.pathThumb = pathThumb;
        this.items = items;
    }

    public final String getPathThumb() {
        return this.pathThumb;
    }

    public final List<String> getItems() {
        return this.items;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
