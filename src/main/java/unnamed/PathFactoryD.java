/*
 * Stateless factory that returns a new empty Path on every invoke; ShadowLoaderView builds its
 * lazy path1 from INSTANCE.
 */
package unnamed;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
