package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * Colours and fonts of the text screen, and the thumb of its colour bars.
 */
public final class TextStyles {
    /** The colour bars' steps: progress i picks COLORS[i]. */
    public static final int[] COLORS = {
            0xFFFFFFFF, 0xFFC0C0C0, 0xFF808080, 0xFF000000, 0xFFFF0000, 0xFFFF8000, 0xFFFFFF00,
            0xFF80FF00, 0xFF00FF00, 0xFF00FF80, 0xFF00FFFF, 0xFF0080FF, 0xFF0000FF, 0xFF8000FF,
            0xFFFF00FF, 0xFFFF0080, 0xFF804000, 0xFF008080
    };

    /** Font files under assets/fonts/. */
    public static final String[] FONTS = {"DejaVuSansMono.ttf", "DejaVuSerif.ttf"};

    private TextStyles() {
    }

    /** A round thumb filled with COLORS[index], with a white ring. */
    public static Drawable createThumb(Resources resources, int index) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                resources.getDisplayMetrics());
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(COLORS[index]);
        thumb.setStroke(Math.max(1, size / 12), 0xFFFFFFFF);
        thumb.setSize(size, size);
        return thumb;
    }
}
