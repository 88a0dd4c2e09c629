/*
 * Compact native-ad layout with no media view, so the base class skips media registration. It
 * reuses the base filling of the views and then sets the subtitle's visibility from the store and
 * rating data.
 */
package com.library.admob.native_;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;
import unnamed.NativeAdIds;
import unnamed.NativeAdLayouts;

public final class NativeAdSmallView extends BaseNativeAdView {
    public NativeAdSmallView(Context context, AttributeSet attrs){
        super(context, attrs);
        LayoutInflater.from(context).inflate(NativeAdLayouts.ad_native_small, this);
    }

    @Override
    public NativeAdView getAdView() {
        NativeAdView nativeAdView = (NativeAdView) findViewById(NativeAdIds.adView);
        return nativeAdView;
    }

    @Override
    public Button getCallActionButtonView() {
        Button button = (Button) findViewById(NativeAdIds.ad_call_to_action);
        return button;
    }

    @Override
    public AppCompatImageView getIconView() {
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(NativeAdIds.ad_app_icon);
        return appCompatImageView;
    }

    @Override
    public AppCompatTextView getSubTitleView() {
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(NativeAdIds.ad_body);
        return appCompatTextView;
    }

    @Override
    public AppCompatTextView getTitleView() {
        AppCompatTextView appCompatTextView = (AppCompatTextView) findViewById(NativeAdIds.ad_headline);
        return appCompatTextView;
    }

    /**
     * Runs after the base method, so its choice overrides the base's body check. The subtitle is
     * hidden when the ad has a store name or a positive rating: a rating of 4.5 hides it, while a
     * rating of 0.0 with no store shows it, even when the base hid it for a null body.
     */
    @Override
    public void setNativeAd(NativeAd nativeAd) {
        super.setNativeAd(nativeAd);
        String store = nativeAd.getStore();
        Double starRating = nativeAd.getStarRating();
        if((starRating != null && starRating > 0.0) || store != null){
            getSubTitleView().setVisibility(INVISIBLE);
        } else {
            getSubTitleView().setVisibility(VISIBLE);
        }
    }
}
