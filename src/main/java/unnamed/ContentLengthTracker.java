/*
 * Queues responses, then scans their headers for content-length and reports the largest value
 * seen, emptying the queue as it goes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ContentLengthTracker {
    public final ArrayList pendingResponses = new ArrayList<>();
    /**
     * Running maximum that starts at 0 and persists across calls, so a later call never returns
     * less.
     */
    public long contentLength;

    public final void addResponse(ResponseInfo response) {
        pendingResponses.add(response);
    }

    public final long computeContentLength() {
        Iterator it = pendingResponses.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((ResponseInfo) it.next()).getHeaders().entrySet().iterator();
            while (it2.hasNext()) {
                Object next = it2.next();
                try {
                    Map.Entry entry = (Map.Entry) next;
                    // The header name match ignores case, only the first value is parsed, and
                    // malformed entries are skipped by the catch.
                    if ("content-length".equalsIgnoreCase((String) entry.getKey())) {
                        long parseLong = Long.parseLong((String) ((List) entry.getValue()).get(0));
                        contentLength = Math.max(contentLength, parseLong);
                    }
                } catch (RuntimeException unused) {
                }
            }
            // Each response is dropped once scanned, so it is never counted twice.
            it.remove();
        }
        return contentLength;
    }
}
