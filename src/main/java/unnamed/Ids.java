package unnamed;

import com.dorvetor.photoframe.R;

/**
 * View ids of the puzzle library's template panel and demo screen: the app's R.id of the same name.
 */
public abstract class Ids {
    public static final int recyclerTemplate = R.id.recyclerTemplate;
    public static final int imageDone = R.id.imageDone;
}
