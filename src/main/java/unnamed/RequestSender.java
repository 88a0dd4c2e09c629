/*
 * Holds what its requests need: a q48 store, the header map read from it once in the constructor,
 * and an executor. createRequest wraps this sender in a new k48 and passes it to k48.a before
 * returning it. sendReport builds such a request with action=pecr, but only when the flag kq5.bb
 * looks up as true.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;

public final class RequestSender {
    public final q48 store;
    public final Map headers;
    public final Executor executor;

    public RequestSender(q48 store, Executor executor) {
        this.store = store;
        this.headers = store.g();
        this.executor = executor;
    }

    /**
     * Static accessors for the three fields, each reading the given sender directly.
     */
    public static q48 getStore(RequestSender sender) {
        return sender.store;
    }

    public static Map getHeaders(RequestSender sender) {
        return sender.headers;
    }

    public static Executor getExecutor(RequestSender sender) {
        return sender.executor;
    }

    public final k48 createRequest() {
        k48 builder = new k48(this);
        k48.a(builder);
        return builder;
    }

    public final void sendReport() {
        up5 pecr = kq5.bb;
        // The looked-up value is cast to Boolean, so a non-Boolean throws ClassCastException and
        // null throws NullPointerException; when it is false no request is created.
        if (((Boolean) mi5.c().a(pecr)).booleanValue()) {
            k48 request = createRequest();
            request.b("action", "pecr");
            request.g();
        }
    }
}
