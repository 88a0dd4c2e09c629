package unnamed;

import android.graphics.Path;

public final class PathFactoryE extends Lambda implements Function0 {
    public static final PathFactoryE INSTANCE = new PathFactoryE();

    public PathFactoryE() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
