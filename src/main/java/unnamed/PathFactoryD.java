package unnamed;

import android.graphics.Path;

public final class PathFactoryD extends Lambda implements Function0 {
    public static final PathFactoryD INSTANCE = new PathFactoryD();

    public PathFactoryD() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
