/*
 * Stateless factory that returns a new empty Path on every invoke; ShadowLoaderView builds its
 * lazy path2 from INSTANCE.
 */
package unnamed;

import android.graphics.Path;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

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
