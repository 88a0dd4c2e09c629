package unnamed;

import android.graphics.Path;

public final class PathFactoryC extends Lambda implements Function0 {
    public static final PathFactoryC INSTANCE = new PathFactoryC();

    public PathFactoryC() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
