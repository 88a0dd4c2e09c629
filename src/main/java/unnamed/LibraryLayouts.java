package unnamed;

import com.dorvetor.photoframe.R;

/** Layouts of the scrapbook's layout strip; each is the app's R.layout of the same name. */
public abstract class LibraryLayouts {
    public static final int template_lib_view = R.layout.template_lib_view;
}
