package unnamed;

import com.dorvetor.photoframe.R;

/** View ids looked up by the scrapbook's layout strip; each one is the app's R.id of the same name. */
public abstract class LibraryIds {
    public static final int imageDone = R.id.imageDone;
    public static final int recyclerTemplate = R.id.recyclerTemplate;
}
