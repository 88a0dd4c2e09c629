/*
 * Stateless function, shared through INSTANCE, that maps a JSONObject to the string stored under
 * nas.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public final class NasExtractor implements jv9 {
    public static final NasExtractor INSTANCE = new NasExtractor();

    @Override
    public final Object apply(Object param) {
        // The cast throws ClassCastException for anything but a JSONObject.
        JSONObject it = (JSONObject) param;
        List list = mi4.Z;
        // optString returns a fallback instead of throwing when nas is absent.
        return it.optString("nas");
    }
}
