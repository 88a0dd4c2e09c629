/*
 * Turns a raw response into a string and hands strings to a listener. o() takes the charset from
 * the charset parameter of the Content-Type entry, falling back to ISO-8859-1, and decodes the
 * body with it. deliverResponse passes a string to the listener it reads under lock.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public abstract class StringRequest extends b45 {
    public final Object lock;
    public final e45 listener;

    public StringRequest(int method, String url, e45 listener, d45 errorListener) {
        super(method, url, errorListener);
        this.lock = new Object();
        this.listener = listener;
    }

    public void deliverResponse(String response) {
        e45 responseListener;
        synchronized (this.lock) {
            responseListener = this.listener;
        }
        responseListener.b(response);
    }

    @Override
    public final f45 o(o35 response) {
        String parsed;
        try {
            // Used when there is no map, no Content-Type entry or no charset parameter.
            String charset = "ISO-8859-1";
            Map map = response.c;
            if (map != null) {
                String contentType = (String) map.get("Content-Type");
                if (contentType != null) {
                    // Example: "text/html; charset=UTF-8" splits into "text/html" and "
                    // charset=UTF-8"; index 0, the media type, is skipped, and the second part
                    // trims to "charset=UTF-8", which splits into the pair that yields UTF-8. The
                    // key and the word charset are matched case-sensitively, and a quoted value
                    // keeps its quotes.
                    String[] params = contentType.split(";", 0);
                    int i = 1;
                    while (i < params.length) {
                        String[] pair = params[i].trim().split("=", 0);
                        if (pair.length != 2 || !pair[0].equals("charset")) {
                            i++;
                        } else {
                            charset = pair[1];
                            break;
                        }
                    }
                }
            }
            parsed = new String(response.b, charset);
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.b);
        }
        return f45.b(parsed, w45.b(response));
    }
}
