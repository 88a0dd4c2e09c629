/*
 * Contract for turning any object into a JSONObject; a conversion may throw JSONException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonConverter {
    JSONObject convert(Object obj) throws JSONException;
}
