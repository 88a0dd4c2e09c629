/*
 * Kotlin function object that passes the captured position to the activity's template view as a
 * progress value and reruns filters. When true, it sets contrast progress and reapplies scrapbook
 * filters; when false, it sets puzzle seek progress and reapplies piece filters.
 */
package com.dorvetor.photoframe.activities.collagev3;

import unnamed.ViewIds;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ToggleTemplateLambda extends Lambda implements Function1 {
    public final CollageActivityV3 collageActivity;
    public final int position;

    @Override
    public Object invoke(Object arg) {
        // Unboxing a null Boolean argument throws.
        this.updateTemplateState((Boolean)arg);
        return Unit.INSTANCE;
    }

    public final void updateTemplateState(boolean toggleState) {
        // Each branch sets its progress before applying filters, so the filters run with the new
        // value.
        if (toggleState) {
            ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).setContrastProgress(this.position);
            ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).applyScrapbookFilters();
        } else {
            ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).setPuzzleSeekProgress(this.position);
            ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).applyPieceFilters();
        }
    }

    public ToggleTemplateLambda(CollageActivityV3 collageActivity, int position) {
        super(1);
        this.collageActivity = collageActivity;
        // The position is fixed at construction, so every invocation applies the same progress
        // value.
        this.position = position;
    }

    
}
