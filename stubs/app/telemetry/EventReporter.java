package app.telemetry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the new analytics framework's reporter: queues what it is given (events, JSON, ids,
 * tagged params and messages) and moves the queue to {@link #sent} when asked to refresh.
 */
public class EventReporter {

    private static final EventReporter INSTANCE = new EventReporter();

    public final List<Object> queued = new ArrayList<>();
    public final List<Object> sent = new ArrayList<>();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void parseAndSend(String event) {
        queued.add(event);
    }

    public void sendJson(String json) {
        queued.add(json);
    }

    public void sendIds(List<Integer> ids) {
        queued.add(new ArrayList<>(ids));
    }

    public void sendEvent(int tag, Map<String, String> params) {
        queued.add(Arrays.asList(tag, params));
    }

    public void sendMessage(int tag, String message) {
        queued.add(Arrays.asList(tag, message));
    }

    public void requestRefresh() {
        sent.addAll(queued);
        queued.clear();
    }
}
