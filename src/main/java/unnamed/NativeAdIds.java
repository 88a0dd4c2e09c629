package unnamed;

import com.dorvetor.photoframe.R;

/**
 * View ids of the bundled native-ad views' layouts (ad_native_small, view_google_bignative).
 */
public abstract class NativeAdIds {
    public static final int adView = R.id.adView;
    public static final int ad_call_to_action = R.id.ad_call_to_action;
    public static final int ad_media = R.id.ad_media;
    public static final int ad_body = R.id.ad_body;
    public static final int ad_headline = R.id.ad_headline;
    public static final int ad_app_icon = R.id.ad_app_icon;
}
