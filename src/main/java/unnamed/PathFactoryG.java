/*
 * Stateless factory that returns a new empty Path on every invoke; ShadowLoaderView builds its
 * lazy path4 from INSTANCE.
 */
package unnamed;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PathFactoryG extends Lambda implements Function0 {
    public static final PathFactoryG INSTANCE = new PathFactoryG();

    public PathFactoryG() {
        super(0);
    }

    @Override
    public final Path invoke() {
        return new Path();
    }
}
