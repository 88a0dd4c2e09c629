/*
 * Passed to addBitmapStickers by notifyPathsLoaded; when invoked, it tells the template view which
 * sticker ranges to apply template info to.
 */
package com.dorvetor.photoframe.activities.freestyle;

import unnamed.IndexRanges;
import unnamed.ViewIds;
import unnamed.er8;
import unnamed.gn8;
import unnamed.zp8;

public final class StickerCountUpdater extends er8 implements zp8 {
    private final boolean replaceAll;
    private final FreeStyleActivity activity;
    private final int total;
    private final int startIndex;

    public StickerCountUpdater(boolean replaceAll, FreeStyleActivity activity, int total, int startIndex) {
        super(0);
        this.replaceAll = replaceAll;
        this.activity = activity;
        this.total = total;
        this.startIndex = startIndex;
    }

    @Override
    public Object a() {
        applyStickerCount();
        return gn8.a;
    }

    public final void applyStickerCount() {
        // notifyPathsLoaded passes total as existing plus loaded stickers and startIndex as the
        // loaded count; with 3 existing and 2 loaded, replaceAll uses indicesUpTo(5), otherwise
        // indicesUpTo(2) goes with 5 - 2 = 3.
        if (replaceAll) {
            ((TemplateViewFreeStyle) activity.findViewById(ViewIds.templateViewFreeStyle))
                    .applyTemplateInfo(IndexRanges.INSTANCE.indicesUpTo(total));
        } else {
            ((TemplateViewFreeStyle) activity.findViewById(ViewIds.templateViewFreeStyle))
                    .applyTemplateInfoAt(IndexRanges.INSTANCE.indicesUpTo(startIndex), total - startIndex);
        }
    }
}
