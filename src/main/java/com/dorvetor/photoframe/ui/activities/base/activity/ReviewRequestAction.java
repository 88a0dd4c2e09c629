/*
 * Starts the Play in-app review flow when the rate dialog invokes it: it asks ReviewManager for a
 * ReviewInfo, launches the flow with it on success and marks the app as rated once the flow
 * completes, or shows ReviewFallback when the request fails.
 */
package com.dorvetor.photoframe.ui.activities.base.activity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import unnamed.PhotoSettings;
import unnamed.ReviewFallback;
import kotlin.Unit;

public final class ReviewRequestAction extends Lambda implements Function0 {
    public final BaseSmallEditActivity activity;

    @Override
    public Object invoke() {
        requestReview();
        return Unit.INSTANCE;
    }

    public final void requestReview() {
        // request rating dialog
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                Task flow = manager.launchReviewFlow(activity, (ReviewInfo) task.getResult());
                // This listener runs on any completion of the launched flow, because the Play
                // review API does not report whether the user actually left a review.
                flow.addOnCompleteListener(result -> PhotoSettings.getInstance(activity).setRated(true));
            } else {
                // The review flow could not be requested, use the fallback
                ReviewFallback.INSTANCE.show(activity);
            }
        });
    }

    public ReviewRequestAction(BaseSmallEditActivity activity) {
        // super(0) declares arity zero to match Function0.
        super(0);
        this.activity = activity;
    }
}
