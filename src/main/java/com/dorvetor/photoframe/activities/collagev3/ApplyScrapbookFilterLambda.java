/*
 * Kotlin function object that applies a filter to the activity's template view; its boolean
 * argument picks the scrapbook path when true and the piece path when false. On either path it
 * first passes the captured model's progress and filter type, if a model was given. It then
 * reapplies that path's filters when adjustments exist, and otherwise hands the view the captured
 * bitmap.
 */
package com.dorvetor.photoframe.activities.collagev3;

import android.graphics.Bitmap;

import unnamed.FilterModel;
import unnamed.ViewIds;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ApplyScrapbookFilterLambda extends Lambda implements Function1 {
    public final FilterModel filterModel;
        public final CollageActivityV3 collageActivity;
        public final Bitmap bitmap;

    @Override
    public Object invoke(Object arg) {
        // Unboxing a null Boolean argument throws before any view is touched.
        this.applyFilterSelection((Boolean)arg);
        return Unit.INSTANCE;
    }

    public final void applyFilterSelection(boolean selected) {
        if (selected) {
            FilterModel model = this.filterModel;
            // A null model skips only the progress and type update; the adjustment check below
            // still runs.
            if (model != null) {
                ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).setScrapbookFilterSelected(model.getProgress(), model.getFilterType());
            }

            // Existing scrapbook adjustments mean the filters are recomputed instead of the
            // captured bitmap being set.
            if (((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).hasScrapbookAdjust()) {
                ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).applyScrapbookFilters();
            } else {
                ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).setScrapbookFilterSelected(this.bitmap);
            }
        } else {
            FilterModel model = this.filterModel;
            // Same null rule as the scrapbook path: without a model, only the piece adjustment
            // check runs.
            if (model != null) {
                ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).setFilterSelected(model.getProgress(), model.getFilterType());
            }

            // Existing piece adjustments mean the piece filters are recomputed instead of the
            // captured bitmap being set.
            if (((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).hasPieceAdjustments()) {
                ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).applyPieceFilters();
            } else {
                ((TemplateViewV3)this.collageActivity.findViewById(ViewIds.templateViewV3)).setFilterSelected(this.bitmap);
            }
        }

    }

    public ApplyScrapbookFilterLambda(FilterModel model, CollageActivityV3 collageActivity, Bitmap bitmap) {
        super(1);
        this.filterModel = model;
        this.collageActivity = collageActivity;
        this.bitmap = bitmap;
    }
}
