/*
 * Collects tracking events in an in-memory queue and uploads them as JSON batches over HTTP from a
 * dedicated worker thread. Callers add events with addEvent, and a flush is requested after ten
 * pending events, on a high-priority event, on lifecycle callbacks, and every 60 seconds by a
 * self-rescheduling task on the main handler. Each flush message runs flushEvents on the worker,
 * which retries a handshake (initialize) until it succeeds and seeds the highest sequence id, then
 * drains the queue, numbers the events and posts them with sendBatch. Failed batches, and events
 * the server rejects on their first send, go back to the head of the queue with their id and send
 * count cleared.
 */
package app.report;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.codec.XorCodec;
import app.payload.ReportPayload;
import app.util.DeviceInfo;
import velmetro.SdkHelper;
import remote.FailureLog;
import app.util2.HttpRequests;

/**
 * Queues tracking events and uploads them in batches from a background thread.
 */
public class EventSender implements EventTracker {

    private static String logTag = "";

    /**
     * Stamp sent with every batch; it starts at construction time, is incremented per batch and
     * raised to the current time when behind, so each batch gets a strictly larger value: stamp
     * 1000 with clock 1000 gives 1001, with clock 5000 gives 5000.
     */
    private long lastSendStamp;
    /**
     * Highest event id known so far; it only rises through updateMaxSequenceId, and new events get
     * ids from it plus one.
     */
    private long maxSequenceId;
    private final Context context;
    /**
     * Pending events, guarded by synchronizing on the list itself; events are put back at index 0
     * so they go out before newer ones.
     */
    private final List<AppState> eventQueue = new LinkedList();
    /**
     * When false, flushEvents leaves every queued event in place.
     */
    private boolean sendEnabled = true;
    private final Map<String, List<AppState>> eventsByKey = new HashMap();
    private HandlerThread workerThread;
    private Handler workerHandler;
    /**
     * Events added since the last count-triggered flush; reset when it reaches ten or on a
     * high-priority event.
     */
    private int pendingCount;
    /**
     * Held for a whole flush, including the network upload, so batches never overlap.
     */
    private final Object lock;
    /**
     * Becomes true only after a successful handshake; until then a flush only retries the
     * handshake.
     */
    private boolean initialized;
    private final Runnable flushTask;
    private boolean trackingEnabled;
    long counter;
    int retryCount;

    static {
        logTag = "";
        logTag = XorCodec.xorToString(new byte[]{}, "");
    }

    /**
     * Starts the worker and the 60 second timer, then runs the handshake on the calling thread
     * only when a stored id of zero or more and a non-empty stored string exist; note that
     * flushEvents demands an id above zero.
     */
    EventSender() {
        this.pendingCount = 0;
        this.lock = new Object();
        this.initialized = false;
        // Flushes the queue and reschedules itself on the main handler.
        this.flushTask = new Runnable() {
            @Override
            public final void run() {
                // Only posts a message, so the upload itself runs on the worker thread and not on
                // the main thread.
                EventSender.this.requestFlush();
                // Re-posting keeps the task repeating every 60 seconds.
                EventSender.this.scheduleFlush();
            }
        };
        this.trackingEnabled = false;
        this.counter = 0L;
        this.retryCount = 0;
        this.lastSendStamp = System.currentTimeMillis();
        this.maxSequenceId = 0L;
        this.context = AppContext.getAppContext();
        this.trackingEnabled = SdkHelper.isDebuggable(this.context);
        // Must come before initialize, because a successful handshake calls requestFlush, which
        // uses workerHandler.
        startWorkerThread();
        scheduleFlush();
        long prefLong = PrefReader.getPrefLong();
        String prefAltString = PrefReader.getPrefAltString();
        if (prefLong >= 0 && !TextUtils.isEmpty(prefAltString)) {
            initialize();
        }
    }

    private void flushEvents() {
        // Without network or stored credentials nothing is sent and events stay queued for a later
        // flush.
        if (!DeviceInfo.isNetworkAvailable(this.context) || TextUtils.isEmpty(PrefReader.getPrefAltString()) || PrefReader.getPrefLong() <= 0) {
            com.appsflyer.DebugLogger.log(logTag, XorCodec.xorToString(new byte[]{}, ""));
            return;
        }
        // After a successful handshake initialize posts another flush, so the queue goes out in
        // that later message.
        if (!this.initialized) {
            initialize();
            return;
        }
        synchronized (this.lock) {
            if (this.sendEnabled) {
                List<AppState> linkedList = new LinkedList();
                // The queue lock is held only while draining, so addEvent can keep adding during
                // the upload.
                synchronized (this.eventQueue) {
                    if (this.eventQueue.size() == 0) {
                        return;
                    }
                    Iterator<AppState> it = this.eventQueue.iterator();
                    while (it.hasNext()) {
                        linkedList.add(it.next());
                        it.remove();
                    }
                }
                if (!linkedList.isEmpty()) {
                    // On failure every event in this snapshot gets id 0 and send count 0, so the
                    // next attempt numbers it afresh, and the batch is put ahead of events added
                    // during the upload.
                    List<AppState> copy = new LinkedList(linkedList);
                    if (!sendBatch(linkedList)) {
                        Iterator<AppState> it2 = copy.iterator();
                        while (it2.hasNext()) {
                            AppState next = it2.next();
                            next.setSequenceId(0L);
                            next.setSendCount(0);
                        }
                        synchronized (this.eventQueue) {
                            this.eventQueue.addAll(0, copy);
                        }
                        linkedList.clear();
                    }
                }
            } else {
                // Sending is disabled: events stay queued until setSendEnabled(true) requests a
                // flush.
                XorCodec.xorToString(new byte[]{}, "");
            }
        }
    }

    /**
     * Sends a GET carrying the stored id, stored string and current milliseconds; a response whose
     * code field is 0 supplies the highest id in a nested object, which raises maxSequenceId and
     * marks the sender ready. A null response or non-zero code is recorded to FailureLog and any
     * exception is printed; in all these cases initialized stays false and the next flush retries.
     */
    private void initialize() {
        if (this.initialized) {
            return;
        }
        try {
            long prefLong = PrefReader.getPrefLong();
            String prefAltString = PrefReader.getPrefAltString();
            long currentTimeMillis = System.currentTimeMillis();
            String url = buildSignedUrl(XorCodec.xorToString(new byte[]{}, "") + prefLong
                    + XorCodec.xorToString(new byte[]{}, "") + prefAltString
                    + XorCodec.xorToString(new byte[]{}, "") + currentTimeMillis);
            String httpGet = HttpRequests.httpGet(url);
            if (httpGet != null) {
                JSONObject jSONObject = new JSONObject(httpGet);
                long j = jSONObject.getLong(XorCodec.xorToString(new byte[]{}, ""));
                if (j == 0) {
                    JSONObject jSONObject2 = jSONObject.getJSONObject(XorCodec.xorToString(new byte[]{}, ""));
                    long j2 = jSONObject2.getLong(XorCodec.xorToString(new byte[]{}, ""));
                    updateMaxSequenceId(j2);
                    this.initialized = true;
                    requestFlush();
                    String str = XorCodec.xorToString(new byte[]{}, "") + j2;
                } else {
                    try {
                        FailureLog.record(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, "") + j);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    FailureLog.record(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, "") + url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startWorkerThread() {
        this.workerThread = new HandlerThread(XorCodec.xorToString(new byte[]{}, ""));
        this.workerThread.start();
        // Only message code 1 triggers a flush; other codes are ignored.
        this.workerHandler = new Handler(this.workerThread.getLooper()) {
            @Override
            public final void handleMessage(Message message) {
                super.handleMessage(message);
                if (message.what == 1) {
                    EventSender.this.flushEvents();
                }
            }
        };
    }

    private long getMaxSequenceId() {
        return this.maxSequenceId;
    }

    private void cancelFlushTask() {
        try {
            AppContext.getMainHandler().removeCallbacks(this.flushTask);
        } catch (Exception unused) {
        }
    }

    /**
     * Removing before posting keeps at most one pending timer, however often this is called.
     */
    private void scheduleFlush() {
        try {
            AppContext.getMainHandler().removeCallbacks(this.flushTask);
        } catch (Exception unused) {
        }
        try {
            AppContext.getMainHandler().postDelayed(this.flushTask, 60000L);
        } catch (Exception unused2) {
        }
    }

    @Override
    public void resetAndFlush() {
        this.retryCount = 0;
        requestFlush();
    }

    public void requestFlush() {
        postFlushMessage(1);
    }

    @Override
    public void onPause() {
        requestFlush();
    }

    @Override
    public void addEvent(String type, ReportPayload payload, boolean highPriority) {
        this.pendingCount++;
        synchronized (this.eventQueue) {
            this.eventQueue.add(new AppState(type, payload));
        }
        com.appsflyer.DebugLogger.log(logTag, XorCodec.xorToString(new byte[]{}, "") + type);
        if (this.pendingCount >= 10 || highPriority) {
            this.pendingCount = 0;
            requestFlush();
        }
    }

    @Override
    public void onAppForeground() {
        requestFlush();
    }

    private String buildSignedUrl(String str) {
        return buildUrl(XorCodec.xorToString(new byte[]{}, ""), str);
    }

    /**
     * Removing pending messages first collapses repeated requests, so several calls before the
     * worker handles one lead to a single flush.
     */
    public void postFlushMessage(int i) {
        this.workerHandler.removeMessages(i);
        this.workerHandler.sendEmptyMessage(i);
    }

    /**
     * Returns true when the server answers with code 0, and also when the reply can't be parsed,
     * so such a batch is not re-queued; returns false for a non-zero code, a null reply or a
     * failure building the JSON.
     */
    private boolean sendBatch(List<AppState> list) {
        long prefLong = PrefReader.getPrefLong();
        String versionName = AppInfo.getVersionName(AppContext.getAppContext());
        int versionCode = AppInfo.getVersionCode(AppContext.getAppContext());
        int currentTimeSeconds = AppUtils.currentTimeSeconds();
        JSONArray jSONArray = new JSONArray();
        JSONObject jSONObject = new JSONObject();
        try {
            Iterator<AppState> it = list.iterator();
            long maxSequenceId = getMaxSequenceId();
            long lastSequenceId = maxSequenceId;
            while (it.hasNext()) {
                AppState next = it.next();
                // Incremented before sending, so a count of 1 marks a first attempt, which
                // handleServerResponse relies on.
                next.setSendCount(next.getSendCount() + 1);
                // Events without an id get the next one in sequence
                if (next.getSequenceId() == 0) {
                    // Example: with maxSequenceId 41 and three unnumbered events, they get 42, 43
                    // and 44 and the maximum becomes 44; events already carrying an id keep it.
                    maxSequenceId++;
                    updateMaxSequenceId(maxSequenceId);
                    next.setSequenceId(maxSequenceId);
                }
                // Ends as the id of the last event in the list, which need not be the largest.
                lastSequenceId = next.getSequenceId();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(XorCodec.xorToString(new byte[]{}, ""), next.getSequenceId());
                jSONObject2.put(XorCodec.xorToString(new byte[]{}, ""), next.getType());
                jSONObject2.put(XorCodec.xorToString(new byte[]{}, ""), next.getName());
                jSONObject2.put(XorCodec.xorToString(new byte[]{}, ""), next.getPayload().toJson());
                jSONArray.put(jSONObject2);
            }
            jSONObject.put(XorCodec.xorToString(new byte[]{}, ""), prefLong);
            jSONObject.put(XorCodec.xorToString(new byte[]{}, ""), PrefReader.getPrefAltString());
            jSONObject.put(XorCodec.xorToString(new byte[]{}, ""), lastSequenceId);
            jSONObject.put(XorCodec.xorToString(new byte[]{}, ""), currentTimeSeconds);
            jSONObject.put(XorCodec.xorToString(new byte[]{}, ""), versionName);
            jSONObject.put(XorCodec.xorToString(new byte[]{}, ""), versionCode);
            // The events array is sent as a string value, not as a nested array.
            jSONObject.put(XorCodec.xorToString(new byte[]{}, ""), jSONArray.toString());
            this.lastSendStamp++;
            long currentTimeMillis = System.currentTimeMillis();
            if (this.lastSendStamp < currentTimeMillis) {
                this.lastSendStamp = currentTimeMillis;
            }
            jSONObject.put(XorCodec.xorToString(new byte[]{}, ""), this.lastSendStamp);
            String str = XorCodec.xorToString(new byte[]{}, "") + lastSequenceId + XorCodec.xorToString(new byte[]{}, "") + this.lastSendStamp;
            String jSONObject3 = jSONObject.toString();
            if (com.appsflyer.DebugLogger.isEnabled()) {
                com.appsflyer.DebugLogger.log(logTag, XorCodec.xorToString(new byte[]{}, "") + jSONObject3);
            }
            // An empty extra query leaves only the query of the configured base URL.
            String buildEndpointUrl = buildEndpointUrl("");
            String postForm = HttpRequests.postForm(buildEndpointUrl, jSONObject3);
            if (com.appsflyer.DebugLogger.isEnabled()) {
                com.appsflyer.DebugLogger.log(logTag, XorCodec.xorToString(new byte[]{}, "") + postForm);
            }
            if (postForm != null) {
                try {
                    JSONObject jSONObject4 = new JSONObject(postForm);
                    if (jSONObject4.getLong(XorCodec.xorToString(new byte[]{}, "")) == 0) {
                        handleServerResponse(jSONObject4.getJSONObject(XorCodec.xorToString(new byte[]{}, "")), list);
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    e.printStackTrace();
                    // A reply that can't be parsed counts as delivered.
                    return true;
                }
            }
            try {
                FailureLog.record(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, "") + buildEndpointUrl);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            return false;
        } catch (JSONException e3) {
            e3.printStackTrace();
            return false;
        }
    }

    /**
     * Reads a new highest id, a string that is discarded, and an array of per-event results. Each
     * result with status -1 is matched by id against the sent events; matches sent only once are
     * reset and re-queued at the head, while matches sent more than once are dropped. Any
     * exception abandons the rest, including the id update.
     */
    private void handleServerResponse(JSONObject jSONObject, List<AppState> list) {
        try {
            long j = jSONObject.getLong(XorCodec.xorToString(new byte[]{}, ""));
            jSONObject.getString(XorCodec.xorToString(new byte[]{}, ""));
            JSONArray jSONArray = jSONObject.getJSONArray(XorCodec.xorToString(new byte[]{}, ""));
            List linkedList = new LinkedList();
            if (jSONArray != null && jSONArray.length() > 0 && list != null && list.size() > 0) {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                    long j2 = jSONObject2.getLong(XorCodec.xorToString(new byte[]{}, ""));
                    // Rejected events sent for the first time are queued again
                    if (jSONObject2.getInt(XorCodec.xorToString(new byte[]{}, "")) == -1) {
                        String str = XorCodec.xorToString(new byte[]{}, "") + j2;
                        for (AppState appState : list) {
                            if (appState.getSequenceId() == j2) {
                                new StringBuilder().append(XorCodec.xorToString(new byte[]{}, "")).append(j2).append(XorCodec.xorToString(new byte[]{}, "")).append(appState.getSendCount()).toString();
                                if (appState.getSendCount() == 1) {
                                    appState.setSequenceId(0L);
                                    appState.setSendCount(0);
                                    linkedList.add(appState);
                                }
                            }
                        }
                    }
                }
            }
            // Done after matching, and only raises the maximum, so a lower server value changes
            // nothing.
            updateMaxSequenceId(j);
            if (!linkedList.isEmpty()) {
                synchronized (this.eventQueue) {
                    this.eventQueue.addAll(0, linkedList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void removeExpired(List<AppState> list, int i) {
        Iterator<AppState> it = list.iterator();
        while (it.hasNext()) {
            AppState next = it.next();
            if (next.getSequenceId() != 0 && i >= next.getSequenceId()) {
                String str = XorCodec.xorToString(new byte[]{}, "") + next.getSequenceId();
                it.remove();
            }
        }
    }

    private void removeExpiredFromMap(Map<Long, List<AppState>> map, int i) {
        if (map == null) {
            return;
        }
        Iterator<Map.Entry<Long, List<AppState>>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            List<AppState> value = it.next().getValue();
            removeExpired(value, i);
            if (value.isEmpty()) {
                it.remove();
            }
        }
    }

    /**
     * Reads the base URL from config, splits it into scheme, authority, path and query, and
     * appends str2 to the query with a separator unless the existing query is empty or equals one
     * fixed value, in which case str2 replaces it. One trailing slash is trimmed from the path
     * before str is appended, so a base path ending in a slash gets no doubled slash. Any
     * exception yields an empty string.
     */
    private String buildUrl(String str, String str2) {
        String str3 = "";
        try {
            String string3 = AppUtils.getConfigString(AppContext.getAppContext(), XorCodec.xorToString(new byte[]{}, ""), "");
            if (com.appsflyer.DebugLogger.isEnabled()) {
                String str4 = XorCodec.xorToString(new byte[]{}, "") + string3;
            }
            Uri parse = Uri.parse(string3);
            String scheme = parse.getScheme();
            String host = parse.getEncodedAuthority();
            String path = parse.getPath();
            String query = parse.getQuery();
            if (!TextUtils.isEmpty(str2)) {
                if (!TextUtils.isEmpty(query) && !TextUtils.equals(query, XorCodec.xorToString(new byte[]{}, ""))) {
                    query = query + XorCodec.xorToString(new byte[]{}, "") + str2;
                } else {
                    query = str2;
                }
            }
            if (com.appsflyer.DebugLogger.isEnabled()) {
                String str5 = XorCodec.xorToString(new byte[]{}, "") + scheme + XorCodec.xorToString(new byte[]{}, "") + host + XorCodec.xorToString(new byte[]{}, "") + path + XorCodec.xorToString(new byte[]{}, "") + query;
            }
            if (!TextUtils.isEmpty(path) && path.length() > 0 && path.charAt(path.length() - 1) == '/') {
                path = path.substring(0, path.length() - 1);
            }
            String str6 = scheme + XorCodec.xorToString(new byte[]{}, "") + host + path + str;
            if (!TextUtils.isEmpty(query)) {
                str3 = XorCodec.xorToString(new byte[]{}, "") + query;
            }
            String str7 = str6 + str3;
            if (com.appsflyer.DebugLogger.isEnabled()) {
                String str8 = XorCodec.xorToString(new byte[]{}, "") + str + XorCodec.xorToString(new byte[]{}, "") + str7;
            }
            return str7;
        } catch (Exception unused) {
            return "";
        }
    }

    /**
     * Differs from buildSignedUrl only in the fixed path suffix passed to buildUrl.
     */
    private String buildEndpointUrl(String str) {
        return buildUrl(XorCodec.xorToString(new byte[]{}, ""), str);
    }

    /**
     * Lower or equal values are ignored, keeping ids increasing.
     */
    private void updateMaxSequenceId(long j) {
        if (this.maxSequenceId < j) {
            this.maxSequenceId = j;
        } else {
            XorCodec.xorToString(new byte[]{}, "");
        }
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        this.sendEnabled = enabled;
        if (enabled) {
            requestFlush();
        }
    }

    @Override
    public void startFlushTimer() {
        scheduleFlush();
    }

    @Override
    public void onResume() {
    }
}
