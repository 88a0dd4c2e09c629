/*
 * Async task that turns its JSON payload into a string in the background. When the task completes,
 * it passes that string and the task's timestamp to the logger of each EventHub subscriber whose
 * id is in targetIds.
 */
package unnamed;

import java.util.Collection;
import java.util.HashSet;

import org.json.JSONObject;

public final class ReportTask extends AsyncTaskBase {

    public ReportTask(TaskContext context, HashSet targetIds, JSONObject payload, long id) {
        super(context, targetIds, payload, id);
    }

    @Override
    public final void finish(String s) {
        notifyListeners(s);
        super.finish(s);
    }

    public final void notifyListeners(String s) {
        EventHub eventHub = EventHub.getInstance();
        // With no EventHub instance, nothing is recorded, but the task still finishes.
        if (eventHub != null) {
            for (Subscriber subscriber : (Collection<Subscriber>) eventHub.getSubscribers()) {
                if (targetIds.contains(subscriber.getId())) {
                    subscriber.getLogger().record(s, timestamp);
                }
            }
        }
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        return payload.toString();
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        notifyListeners(str);
        // Calls super.finish instead of this.finish, because this.finish would call
        // notifyListeners a second time.
        super.finish(str);
    }
}
