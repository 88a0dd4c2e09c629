package unnamed;

import com.dorvetor.photoframe.application.MyApplication;

/**
 * The V1 collage screen's view model (CollageActivityV3): the base's content client, database and
 * purchase check. Made with no arguments, as the V1 base activity's factory does.
 */
public final class TemplateViewModel extends BaseViewModel {
    public TemplateViewModel() {
        super(MyApplication.getInstance());
    }
}
