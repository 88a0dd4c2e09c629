/*
 * Singleton provider that returns a new one-element extractor array on each call, ignoring the uri
 * and map arguments.
 */
package unnamed;

import android.net.Uri;

import java.util.Map;

public final class SingleExtractorProvider implements ExtractorProvider {
    public static final SingleExtractorProvider INSTANCE;

    static {
        // Created eagerly when the class initializes.
        INSTANCE = new SingleExtractorProvider();
    }

    @Override
    public final StreamExtractor[] createExtractors(Uri uri, Map map) {
        int type = ExtractorProviderSupport.type;
        return new StreamExtractor[]{new ConfigurableExtractor(0)};
    }
}
