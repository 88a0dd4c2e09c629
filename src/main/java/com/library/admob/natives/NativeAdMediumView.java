/*
 * Hosts a medium native ad whose layout is chosen by getAdsMode() from five view bindings, one of
 * which the constructor inflates into this view. Each lazy resolver later picks the matching child
 * view out of that same binding, and the overridden getters hand those views to the base class.
 * Layouts differ in which parts they contain, so some getters return null in some modes.
 * setNativeAd defers to the base class first, then shows and fills the rating bar or hides it,
 * depending on whether the ad carries a star rating.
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
import com.library.admob.native_.BaseNativeAdView;

import unnamed.DefaultBinding;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.functions.Function0;
import unnamed.FrameBinding;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LanguageAdBinding;
import kotlin.LazyKt;
import kotlin.Lazy;
import com.google.android.gms.ads.nativead.NativeAd;
import unnamed.StickerBinding;
import unnamed.VipBinding;

public final class NativeAdMediumView extends BaseNativeAdView {

    /**
     * Kotlin lazy evaluates this block on the first getValue() and caches the result, null
     * included. getAdsMode() is read again here, so it must still match the mode used by the
     * constructor, or the block finds an uninflated binding and null is cached for good.
     */
    public final Lazy titleView = LazyKt.lazy(new Function0<AppCompatTextView>() {
        @Override
        public final AppCompatTextView invoke() {
            // Modes not named below fall to default and read defaultBinding; each branch
            // null-checks its binding because the constructor assigns only one of the five.
            switch (NativeAdMediumView.this.getAdsMode()) {
                default:
                    DefaultBinding defaultBinding = NativeAdMediumView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.titleView : null;
                case LANGUAGE:
                    LanguageAdBinding languageBinding = NativeAdMediumView.this.languageBinding;
                    return languageBinding != null ? languageBinding.titleView : null;
                case STICKER:
                    StickerBinding stickerBinding = NativeAdMediumView.this.stickerBinding;
                    return stickerBinding != null ? stickerBinding.titleView : null;
                case VIP:
                    VipBinding vipBinding = NativeAdMediumView.this.vipBinding;
                    return vipBinding != null ? vipBinding.titleView : null;
                case FRAME:
                    FrameBinding frameBinding = NativeAdMediumView.this.frameBinding;
                    return frameBinding != null ? frameBinding.titleView : null;
            }
        }
    });

    /**
     * The default layout has no subtitle, so modes reaching default yield null and callers of
     * getSubTitleView must tolerate it.
     */
    public final Lazy subTitleView = LazyKt.lazy(new Function0<AppCompatTextView>() {
        @Override
        public final AppCompatTextView invoke() {
            switch (NativeAdMediumView.this.getAdsMode()) {
                default:
                    return null;
                case LANGUAGE:
                    LanguageAdBinding languageBinding = NativeAdMediumView.this.languageBinding;
                    return languageBinding != null ? languageBinding.subTitleView : null;
                case STICKER:
                    StickerBinding stickerBinding = NativeAdMediumView.this.stickerBinding;
                    return stickerBinding != null ? stickerBinding.subTitleView : null;
                case VIP:
                    VipBinding vipBinding = NativeAdMediumView.this.vipBinding;
                    return vipBinding != null ? vipBinding.subTitleView : null;
                case FRAME:
                    FrameBinding frameBinding = NativeAdMediumView.this.frameBinding;
                    return frameBinding != null ? frameBinding.subTitleView : null;
            }
        }
    });

    /**
     * Every layout provides a rating bar; setNativeAd toggles its visibility per ad.
     */
    public final Lazy starView = LazyKt.lazy(new Function0<RatingBar>() {
        @Override
        public final RatingBar invoke() {
            switch (NativeAdMediumView.this.getAdsMode()) {
                default:
                    DefaultBinding defaultBinding = NativeAdMediumView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.starView : null;
                case LANGUAGE:
                    LanguageAdBinding languageBinding = NativeAdMediumView.this.languageBinding;
                    return languageBinding != null ? languageBinding.starView : null;
                case STICKER:
                    StickerBinding stickerBinding = NativeAdMediumView.this.stickerBinding;
                    return stickerBinding != null ? stickerBinding.starView : null;
                case VIP:
                    VipBinding vipBinding = NativeAdMediumView.this.vipBinding;
                    return vipBinding != null ? vipBinding.starView : null;
                case FRAME:
                    FrameBinding frameBinding = NativeAdMediumView.this.frameBinding;
                    return frameBinding != null ? frameBinding.starView : null;
            }
        }
    });

    /**
     * LANGUAGE and VIP share one branch returning null, so those layouts show no icon even if the
     * ad supplies one.
     */
    public final Lazy iconView = LazyKt.lazy(new Function0<AppCompatImageView>() {
        @Override
        public final AppCompatImageView invoke() {
            switch (NativeAdMediumView.this.getAdsMode()) {
                default:
                    DefaultBinding defaultBinding = NativeAdMediumView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.iconView : null;
                case LANGUAGE:
                case VIP:
                    return null;
                case STICKER:
                    StickerBinding stickerBinding = NativeAdMediumView.this.stickerBinding;
                    return stickerBinding != null ? stickerBinding.iconView : null;
                case FRAME:
                    FrameBinding frameBinding = NativeAdMediumView.this.frameBinding;
                    return frameBinding != null ? frameBinding.iconView : null;
            }
        }
    });

    /**
     * Every layout provides a call-to-action view, resolved the same way as the title.
     */
    public final Lazy callActionButtonView = LazyKt.lazy(new Function0<AppCompatTextView>() {
        @Override
        public final AppCompatTextView invoke() {
            switch (NativeAdMediumView.this.getAdsMode()) {
                default:
                    DefaultBinding defaultBinding = NativeAdMediumView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.callActionButtonView : null;
                case LANGUAGE:
                    LanguageAdBinding languageBinding = NativeAdMediumView.this.languageBinding;
                    return languageBinding != null ? languageBinding.callActionButtonView : null;
                case STICKER:
                    StickerBinding stickerBinding = NativeAdMediumView.this.stickerBinding;
                    return stickerBinding != null ? stickerBinding.callActionButtonView : null;
                case VIP:
                    VipBinding vipBinding = NativeAdMediumView.this.vipBinding;
                    return vipBinding != null ? vipBinding.callActionButtonView : null;
                case FRAME:
                    FrameBinding frameBinding = NativeAdMediumView.this.frameBinding;
                    return frameBinding != null ? frameBinding.callActionButtonView : null;
            }
        }
    });

    /**
     * Every mode resolves its NativeAdView root from the inflated binding; with the matching
     * binding unset the result is null.
     */
    public final Lazy adView = LazyKt.lazy(new Function0<NativeAdView>() {
        @Override
        public final NativeAdView invoke() {
            switch (NativeAdMediumView.this.getAdsMode()) {
                default:
                    DefaultBinding defaultBinding = NativeAdMediumView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.adView : null;
                case LANGUAGE:
                    LanguageAdBinding languageBinding = NativeAdMediumView.this.languageBinding;
                    return languageBinding != null ? languageBinding.adView : null;
                case STICKER:
                    StickerBinding stickerBinding = NativeAdMediumView.this.stickerBinding;
                    return stickerBinding != null ? stickerBinding.adView : null;
                case VIP:
                    VipBinding vipBinding = NativeAdMediumView.this.vipBinding;
                    return vipBinding != null ? vipBinding.adView : null;
                case FRAME:
                    FrameBinding frameBinding = NativeAdMediumView.this.frameBinding;
                    return frameBinding != null ? frameBinding.adView : null;
            }
        }
    });

    /**
     * STICKER is the one layout without a media view; the case order inside the switch does not
     * affect which branch runs.
     */
    public final Lazy mediaView = LazyKt.lazy(new Function0<com.google.android.gms.ads.nativead.MediaView>() {
        @Override
        public final com.google.android.gms.ads.nativead.MediaView invoke() {
            switch (NativeAdMediumView.this.getAdsMode()) {
                default:
                    DefaultBinding defaultBinding = NativeAdMediumView.this.defaultBinding;
                    return defaultBinding != null ? defaultBinding.mediaView : null;
                case LANGUAGE:
                    LanguageAdBinding languageBinding = NativeAdMediumView.this.languageBinding;
                    return languageBinding != null ? languageBinding.mediaView : null;
                case VIP:
                    VipBinding vipBinding = NativeAdMediumView.this.vipBinding;
                    return vipBinding != null ? vipBinding.mediaView : null;
                case FRAME:
                    FrameBinding frameBinding = NativeAdMediumView.this.frameBinding;
                    return frameBinding != null ? frameBinding.mediaView : null;
                case STICKER:
                    return null;
            }
        }
    });

    /**
     * The constructor sets at most one of these per mode and leaves the others null, which the
     * lazy resolvers rely on to return null instead of reading a wrong layout.
     */
    public DefaultBinding defaultBinding;
    public LanguageAdBinding languageBinding;
    public StickerBinding stickerBinding;
    public VipBinding vipBinding;
    public FrameBinding frameBinding;

    /**
     * super runs first, then the field initializers create the Lazy wrappers without evaluating
     * them, and only then does the body inflate a binding, so no resolver should be read before
     * this constructor finishes.
     */
    public NativeAdMediumView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");

        switch (getAdsMode()) {
            default:
                // attachToRoot true adds the inflated layout as a child of this view at once, so
                // no separate addView is needed.
                defaultBinding = DefaultBinding.inflate(getLayoutInflater(), NativeAdMediumView.this, true);
                break;
            case LANGUAGE:
                languageBinding = LanguageAdBinding.inflate(getLayoutInflater(), NativeAdMediumView.this, true);
                break;
            case STICKER:
                stickerBinding = StickerBinding.inflate(getLayoutInflater(), NativeAdMediumView.this, true);
                break;
            case VIP:
                vipBinding = VipBinding.inflate(getLayoutInflater(), NativeAdMediumView.this, true);
                break;
            case FRAME:
                frameBinding = FrameBinding.inflate(getLayoutInflater(), NativeAdMediumView.this, true);
                break;
        }
    }

    /**
     * Each getter forces its lazy on the first call and casts the cached Object back to the view
     * type.
     */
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
        // The lazy holds an AppCompatImageView, returned here as its ImageView supertype.
        return (ImageView) iconView.getValue();
    }

    @Override
    public com.google.android.gms.ads.nativead.MediaView getMediaView() {
        return (com.google.android.gms.ads.nativead.MediaView) mediaView.getValue();
    }

    @Override
    public RatingBar getStarView() {
        return (RatingBar) starView.getValue();
    }

    @Override
    public AppCompatTextView getSubTitleView() {
        return (AppCompatTextView) subTitleView.getValue();
    }

    @Override
    public AppCompatTextView getTitleView() {
        return (AppCompatTextView) titleView.getValue();
    }

    @Override
    public void setNativeAd(NativeAd nativeAd) {
        Intrinsics.checkNotNullParameter(nativeAd, "nativeAd");
        // Base handling runs before the rating logic, so the star view is adjusted after whatever
        // the base class does with the ad.
        super.setNativeAd(nativeAd);

        Double starRating = nativeAd.getStarRating();
        // A present rating makes the bar visible and sets it; a null rating hides it.
        if (starRating != null) {
            View starView = getStarView();
            if (starView != null) {
                starView.setVisibility(View.VISIBLE);
            }

            RatingBar ratingBar = getStarView();
            if (ratingBar != null) {
                // The Double is narrowed to float for RatingBar, e.g. 4.5 becomes 4.5f; the getter
                // is called again instead of reusing the earlier View, but it returns the same
                // cached instance.
                ratingBar.setRating((float) starRating.doubleValue());
            }
        } else {
            View starView = getStarView();
            if (starView != null) {
                // GONE, not INVISIBLE, so the missing rating takes no layout space.
                starView.setVisibility(View.GONE);
            }
        }
    }

    // Default-arguments constructor: bit 2 of the mask means the attribute set was omitted.
    public NativeAdMediumView(Context context, AttributeSet attributeSet, int defaultsMask, DefaultConstructorMarker marker) {
        // With defaultsMask 2 or 3 the supplied attributeSet is ignored and null is forwarded;
        // with 0 it is passed through unchanged.
        this(context, (defaultsMask & 2) != 0 ? null : attributeSet);
    }
}
