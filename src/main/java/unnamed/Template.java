package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * One scrapbook layout: where each photo of the scrapbook sits, in photo order (the n-th
 * StickerLayout places the photo of slot n).
 */
public final class Template {
    private final List<StickerLayout> layouts;

    public Template(List<StickerLayout> layouts) {
        this.layouts = Collections.unmodifiableList(layouts);
    }

    public List<StickerLayout> layouts() {
        return layouts;
    }
}
