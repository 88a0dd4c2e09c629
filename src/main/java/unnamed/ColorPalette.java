/*
 * Each call to getColors builds a new list: the picker entry with no colour at index 0, then one
 * colour entry per string of the chosen table, in table order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The colours offered for brushes and text: the picker entry, then plain colours; neon brushes get
 * bright colours only.
 */
public final class ColorPalette {
    public static final ColorPalette INSTANCE = new ColorPalette();

    private static final String[] COLORS = {
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#673AB7", "#3F51B5",
            "#2196F3", "#03A9F4", "#00BCD4", "#009688", "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B",
            "#FFC107", "#FF9800", "#FF5722", "#795548"
    };

    private static final String[] NEON_COLORS = {
            "#FF00FF", "#FF1493", "#FF3131", "#FF5F1F", "#FFFF33", "#39FF14", "#00FFFF", "#1F51FF",
            "#BC13FE", "#FFFFFF"
    };

    private ColorPalette() {
    }

    /**
     * getColors(false) gives 21 entries and getColors(true) gives 11; no "no colour" entry is
     * added here.
     */
    public final List<TextStyleColor> getColors(boolean neon) {
        List<TextStyleColor> colors = new ArrayList<>();
        colors.add(new TextStyleColor(null, TextStyleColor.TYPE_PICKER, false));
        for (String color : neon ? NEON_COLORS : COLORS) {
            colors.add(new TextStyleColor(color, TextStyleColor.TYPE_COLOR, true));
        }
        return colors;
    }
}
