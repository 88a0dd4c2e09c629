/*
 * Hosts a small native ad using one of three view bindings picked by getAdsMode() and inflated
 * into this view by the constructor. Lazy resolvers fetch title, rating bar, icon, call-to-action
 * and ad root from that binding, while subtitle and media view are plain fields that this class
 * never assigns. setNativeAd runs the base logic, then shows either the rating bar or the
 * subtitle, never both.
 */
package com.library.admob.natives;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import unnamed.Function0;
import unnamed.FontBinding;
import unnamed.Intrinsics;
import unnamed.LazyKt;
import kotlin.Lazy;
import com.google.android.gms.ads.nativead.NativeAd;
import unnamed.SmallDefaultBinding;
import unnamed.TemplateBinding;

public final class NativeAdSmallView extends BaseNativeAdView {

    /**
     * Evaluated once on first getValue() and cached, null included; the mode read here must match
     * the one the constructor inflated for.
     */
    public final Lazy titleView = LazyKt.lazy(new Function0<AppCompatTextView>() {
        @Override
        public final AppCompatTextView resolve() {
            // Modes other than TEMPLATE and FONT fall to default and read defaultBinding; each
            // branch null-checks because only one binding is set.
            switch (NativeAdSmallView.this.getAdsMode()) {
                default:
                    SmallDefaultBinding defaultBinding = NativeAdSmallView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.titleView : null;
                case TEMPLATE:
                    TemplateBinding templateBinding = NativeAdSmallView.this.templateBinding;
                    return templateBinding != null ? templateBinding.titleView : null;
                case FONT:
                    FontBinding fontBinding = NativeAdSmallView.this.fontBinding;
                    return fontBinding != null ? fontBinding.titleView : null;
            }
        }
    });

    /**
     * Plain field, not lazy, and nothing here assigns it, so getSubTitleView returns null unless
     * outside code stores a view.
     */
    public AppCompatTextView subTitleView;

    public final Lazy starView = LazyKt.lazy(new Function0<RatingBar>() {
        @Override
        public final RatingBar resolve() {
            switch (NativeAdSmallView.this.getAdsMode()) {
                default:
                    SmallDefaultBinding defaultBinding = NativeAdSmallView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.starView : null;
                case TEMPLATE:
                    TemplateBinding templateBinding = NativeAdSmallView.this.templateBinding;
                    return templateBinding != null ? templateBinding.starView : null;
                case FONT:
                    FontBinding fontBinding = NativeAdSmallView.this.fontBinding;
                    return fontBinding != null ? fontBinding.starView : null;
            }
        }
    });

    /**
     * All three layouts supply an icon, unlike the medium view where some modes have none.
     */
    public final Lazy iconView = LazyKt.lazy(new Function0<AppCompatImageView>() {
        @Override
        public final AppCompatImageView resolve() {
            switch (NativeAdSmallView.this.getAdsMode()) {
                default:
                    SmallDefaultBinding defaultBinding = NativeAdSmallView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.iconView : null;
                case TEMPLATE:
                    TemplateBinding templateBinding = NativeAdSmallView.this.templateBinding;
                    return templateBinding != null ? templateBinding.iconView : null;
                case FONT:
                    FontBinding fontBinding = NativeAdSmallView.this.fontBinding;
                    return fontBinding != null ? fontBinding.iconView : null;
            }
        }
    });

    public final Lazy callActionButtonView = LazyKt.lazy(new Function0<AppCompatTextView>() {
        @Override
        public final AppCompatTextView resolve() {
            switch (NativeAdSmallView.this.getAdsMode()) {
                default:
                    SmallDefaultBinding defaultBinding = NativeAdSmallView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.callActionButtonView : null;
                case TEMPLATE:
                    TemplateBinding templateBinding = NativeAdSmallView.this.templateBinding;
                    return templateBinding != null ? templateBinding.callActionButtonView : null;
                case FONT:
                    FontBinding fontBinding = NativeAdSmallView.this.fontBinding;
                    return fontBinding != null ? fontBinding.callActionButtonView : null;
            }
        }
    });

    /**
     * Root NativeAdView of whichever layout was inflated; null if that mode's binding is unset.
     */
    public final Lazy adView = LazyKt.lazy(new Function0<NativeAdView>() {
        @Override
        public final NativeAdView resolve() {
            switch (NativeAdSmallView.this.getAdsMode()) {
                default:
                    SmallDefaultBinding defaultBinding = NativeAdSmallView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.adView : null;
                case TEMPLATE:
                    TemplateBinding templateBinding = NativeAdSmallView.this.templateBinding;
                    return templateBinding != null ? templateBinding.adView : null;
                case FONT:
                    FontBinding fontBinding = NativeAdSmallView.this.fontBinding;
                    return fontBinding != null ? fontBinding.adView : null;
            }
        }
    });

    /**
     * No small layout supplies a media view, so getMediaView returns this field, null unless set
     * from outside.
     */
    public com.google.android.gms.ads.nativead.MediaView mediaView = null;

    /**
     * At most one of these three is assigned per instance; the others stay null for the resolvers
     * to test.
     */
    public SmallDefaultBinding defaultBinding;

    public TemplateBinding templateBinding;

    public FontBinding fontBinding;

    /**
     * super runs, then field initializers create the Lazy wrappers, then one binding is inflated;
     * resolvers read earlier would find every binding null.
     */
    public NativeAdSmallView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");

        switch (getAdsMode()) {
            default:
                defaultBinding = SmallDefaultBinding.inflate(getLayoutInflater(), NativeAdSmallView.this, true);
                break;
            case TEMPLATE:
                templateBinding = TemplateBinding.inflate(getLayoutInflater(), NativeAdSmallView.this, true);
                break;
            case FONT:
                // attachToRoot true makes the inflated layout a child of this view immediately.
                fontBinding = FontBinding.inflate(getLayoutInflater(), NativeAdSmallView.this, true);
                break;
        }
    }

    @Override
    public NativeAdView getAdView() {
        return (NativeAdView) adView.getValue();
    }

    @Override
    public AppCompatTextView getCallActionButtonView() {
        return (AppCompatTextView) callActionButtonView.getValue();
    }

    @Override
    public ImageView getIconView() {
        return (ImageView) iconView.getValue();
    }

    @Override
    public com.google.android.gms.ads.nativead.MediaView getMediaView() {
        // Returned directly with no mode lookup, unlike the lazy-backed getters.
        return mediaView;
    }

    @Override
    public RatingBar getStarView() {
        return (RatingBar) starView.getValue();
    }

    @Override
    public AppCompatTextView getSubTitleView() {
        return subTitleView;
    }

    @Override
    public AppCompatTextView getTitleView() {
        return (AppCompatTextView) titleView.getValue();
    }

    @Override
    public void setNativeAd(NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        // Base handling comes first; the rating and subtitle toggling below then override
        // visibility for those two views.
        super.setNativeAd(nativeAd);

        Double starRating = nativeAd.getStarRating();
        // Rating bar and subtitle share the slot: a rating such as 3.0 shows the bar set to 3.0f
        // and hides the subtitle, while a null rating hides the bar and shows the subtitle.
        if (starRating != null) {
            View starView = getStarView();
            if (starView != null) {
                starView.setVisibility(View.VISIBLE);
            }

            RatingBar ratingBar = getStarView();
            if (ratingBar != null) {
                ratingBar.setRating((float) starRating.doubleValue());
            }

            View subTitleView = getSubTitleView();
            if (subTitleView != null) {
                // With no subtitle view assigned this step is skipped by the null check.
                subTitleView.setVisibility(View.GONE);
            }
        } else {
            View starView = getStarView();
            if (starView != null) {
                starView.setVisibility(View.GONE);
            }

            View subTitleView = getSubTitleView();
            if (subTitleView != null) {
                subTitleView.setVisibility(View.VISIBLE);
            }
        }
    }
}
