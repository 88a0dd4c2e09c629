/*
 * Larger native-ad layout that inflates view_google_bignative into itself and maps each base
 * getter to a view found by id. Because it also supplies a media view,
 * BaseNativeAdView.setNativeAd registers media content as well. Each getter looks its view up
 * again on every call instead of caching it.
 */
package com.library.admob.native_;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import unnamed.NativeAdIds;
import unnamed.NativeAdLayouts;

public final class NativeAdMediumView extends BaseNativeAdView {

    public NativeAdMediumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(NativeAdLayouts.view_google_bignative, this);
    }

    @Override
    public NativeAdView getAdView() {
        NativeAdView nativeAdView = (NativeAdView) findViewById(NativeAdIds.adView);
        return nativeAdView;
    }

    /**
     * The return types are narrowed from the base signatures. A cast throws ClassCastException if
     * the layout's view under that id is of another type.
     */
    @Override
    public Button getCallActionButtonView() {
        Button button = (Button) findViewById(NativeAdIds.ad_call_to_action);
        return button;
    }

    @Override
    public MediaView getMediaView() {
        MediaView mediaView = (MediaView) findViewById(NativeAdIds.ad_media);
        return mediaView;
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

    @Override
    public AppCompatImageView getIconView() {
        AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById(NativeAdIds.ad_app_icon);
        return appCompatImageView;
    }
}
