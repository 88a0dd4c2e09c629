package unnamed;

import com.dorvetor.photoframe.R;

/** The old ratio picker's (RatioView) attributes; each is the app's R.styleable of the same name. */
public abstract class StyleRes {
    public static final int[] RatioView = R.styleable.RatioView;
    public static final int RatioView_isFull = R.styleable.RatioView_isFull;
}
