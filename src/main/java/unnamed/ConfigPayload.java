/*
 * Immutable holder for a header, a JSON payload and extras; the static SERIALIZER exposes one
 * shared ConfigPayloadConverter for JSON conversion.
 */
package unnamed;

import org.json.JSONObject;

public final class ConfigPayload {

    public static final JsonConverter SERIALIZER = new ConfigPayloadConverter();

    public final PayloadHeader header;

    public final JSONObject payload;

    public final PayloadExtras extras;

    public ConfigPayload(PayloadHeader header, JSONObject payload, PayloadExtras extras) {
        this.header = header;
        this.payload = payload;
        this.extras = extras;
    }
}
