/*
 * Abstract native-ad container: subclasses inflate their own layout and expose its views through
 * the getters. setNativeAd fills those views from a NativeAd and binds them to the layout's
 * NativeAdView. The constructor only reads the ads_mode attribute; each subclass adds its layout
 * after super returns, so the getters work only from then on. Optional views (media, stars)
 * default to null here and are skipped when absent.
 */
package com.library.admob.native_;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorvetor.photoframe.R;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;

public abstract class BaseNativeAdView extends FrameLayout {

    public NativeAd nativeAd;

    /** Which layout the view inflates, from its ads_mode attribute (DEFAULT when absent). */
    private final AdsMode adsMode;

    public BaseNativeAdView(Context context, AttributeSet attrs){
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseNativeAdView);
        // ads_mode is read as an ordinal index into AdsMode.values(); when the attribute is unset,
        // 0 selects the first constant.
        adsMode = AdsMode.values()[typedArray.getInt(R.styleable.BaseNativeAdView_ads_mode, 0)];
        typedArray.recycle();
    }

    public AdsMode getAdsMode() {
        return adsMode;
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getContext());
    }

    /** Null where the layout has no rating bar. */
    public RatingBar getStarView() {
        return null;
    }

    public abstract NativeAdView getAdView();

    public abstract AppCompatTextView getTitleView();

    public abstract AppCompatTextView getSubTitleView();

    public abstract TextView getCallActionButtonView();

    public MediaView getMediaView() {
        return null;
    }

    public abstract ImageView getIconView();

    /**
     * Releases whatever ad the field holds; when the field is null, this does nothing.
     */
    public final void destroyNativeAd(){
        if(nativeAd != null){
            nativeAd.destroy();
        }
    }

    /**
     * A missing icon or title leaves that view INVISIBLE, so it keeps its space, while a missing
     * call to action is set GONE and collapses. Of the views used here, only the subtitle view is
     * null-checked.
     */
    public void setNativeAd(NativeAd nativeAd) {
        Drawable icon;
        String headline = nativeAd.getHeadline();
        String body = nativeAd.getBody();
        String callToAction = nativeAd.getCallToAction();
        NativeAd.Image image = nativeAd.getIcon();

        if(image != null){
            icon = image.getDrawable();
            getIconView().setImageDrawable(icon);
            getIconView().setVisibility(VISIBLE);
        } else{
            getIconView().setVisibility(INVISIBLE);
        }

        if (body != null){
            TextView subTitleView = getSubTitleView();
            if(subTitleView != null){
                subTitleView.setText(body);
            }
            TextView visibleSubTitleView = getSubTitleView();
            if(visibleSubTitleView != null){
                visibleSubTitleView.setVisibility(VISIBLE);
            }
        } else {
            TextView subTitleView = getSubTitleView();
            if (subTitleView != null){
                subTitleView.setVisibility(INVISIBLE);
            }
        }

        if(headline == null){
            getTitleView().setVisibility(INVISIBLE);
        } else {
            getTitleView().setText(headline);
            getTitleView().setVisibility(VISIBLE);
        }

        if(callToAction == null){
            getCallActionButtonView().setVisibility(GONE);
        } else {
            getCallActionButtonView().setText(callToAction);
            getCallActionButtonView().setVisibility(VISIBLE);
        }

        // The media view is registered only when a subclass returns one.
        if(getMediaView() != null){
            getAdView().setMediaView(getMediaView());
        }

        // The asset views are registered before setNativeAd is called, because the Mobile Ads SDK
        // binds the ad to the views already set on the NativeAdView.
        getAdView().setCallToActionView(getCallActionButtonView());
        getAdView().setHeadlineView(getTitleView());
        getAdView().setBodyView(getSubTitleView());
        getAdView().setNativeAd(nativeAd);
    }
}
