package com.library.admob.native_;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Base for native ad layouts. Subclasses supply the views, and the media view is optional.
 */
public abstract class BaseNativeAdView extends FrameLayout {

    /**
     * destroyNativeAd acts only on this field and does nothing while it is null.
     */
    public NativeAd nativeAd;

    public BaseNativeAdView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public abstract NativeAdView getAdView();

    public abstract AppCompatTextView getTitleView();

    public abstract AppCompatTextView getSubTitleView();

    public abstract Button getCallActionButtonView();

    /**
     * With the default null, setNativeAd skips registering a media view.
     */
    public MediaView getMediaView() {
        return null;
    }

    public abstract ImageView getIconView();

    public final void destroyNativeAd(){
        if(nativeAd != null){
            nativeAd.destroy();
        }
    }

    /**
     * nativeAd must be non-null. A missing icon, body or headline hides its view with INVISIBLE,
     * which keeps its space. A missing call to action uses GONE, which collapses it. Only the
     * subtitle view is null-checked.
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

        if(getMediaView() != null){
            getAdView().setMediaView(getMediaView());
        }

        // Asset views are registered with the ad view before setNativeAd hands it the ad.
        getAdView().setCallToActionView(getCallActionButtonView());
        getAdView().setHeadlineView(getTitleView());
        getAdView().setBodyView(getSubTitleView());
        getAdView().setNativeAd(nativeAd);
    }
}
