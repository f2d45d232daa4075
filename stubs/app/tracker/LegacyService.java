package app.tracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the legacy analytics framework's service: queues what it is given (events, tags, ids,
 * tagged params and labels) and moves the queue to {@link #sent} on a flush.
 */
public class LegacyService {

    private static final LegacyService INSTANCE = new LegacyService();

    public final List<Object> queued = new ArrayList<>();
    public final List<Object> sent = new ArrayList<>();

    public static LegacyService getInstance() {
        return INSTANCE;
    }

    public void sendEvent(String event) {
        queued.add(event);
    }

    public void setTag(String tag) {
        queued.add(tag);
    }

    public void setPreloadIds(List<Integer> ids) {
        queued.add(new ArrayList<>(ids));
    }

    public void trackWithParams(int tag, Map<String, String> params) {
        queued.add(Arrays.asList(tag, params));
    }

    public void trackWithLabel(int tag, String label) {
        queued.add(Arrays.asList(tag, label));
    }

    public void flush() {
        sent.addAll(queued);
        queued.clear();
    }
}
