/*
 * Stateless factory that returns a new empty Path on every invoke; ShadowLoaderView builds its
 * lazy path0 from INSTANCE.
 */
package unnamed;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
