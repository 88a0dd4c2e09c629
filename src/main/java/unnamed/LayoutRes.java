package unnamed;

import com.dorvetor.photoframe.R;

/** Layouts of the old ratio picker (RatioView); each is the app's R.layout of the same name. */
public abstract class LayoutRes {
    public static final int ratio_view = R.layout.ratio_view;
}
