package unnamed;

import com.dorvetor.photoframe.R;

/** View ids of the old ratio picker (RatioView); each is the app's R.id of the same name. */
public abstract class ResIds {
    public static final int clTitle = R.id.clTitle;
    public static final int imageClose = R.id.imageClose;
    public static final int imageDone = R.id.imageDone;
    public static final int recyclerRatio = R.id.recyclerRatio;
}
