package unnamed;

import com.dorvetor.photoframe.R;

/**
 * Layouts of the bundled native-ad views.
 */
public abstract class NativeAdLayouts {
    public static final int ad_native_small = R.layout.ad_native_small;
    public static final int view_google_bignative = R.layout.view_google_bignative;
}
