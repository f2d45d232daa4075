package app.report;

import app.payload.ReportPayload;

/**
 * One queued report: its type and payload, the sequence id it is sent under (0 until it has one)
 * and how many times it has been sent.
 */
public class AppState {

    private final String type;
    private final ReportPayload payload;
    private long sequenceId;
    private int sendCount;

    /**
     * Type and payload are fixed; sequence id and send count stay 0 until a caller sets them.
     */
    public AppState(String type, ReportPayload payload) {
        this.type = type;
        this.payload = payload;
    }

    public String getType() {
        return type;
    }

    /** The name the report was queued under. */
    public String getName() {
        return type;
    }

    public ReportPayload getPayload() {
        return payload;
    }

    public long getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(long sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getSendCount() {
        return sendCount;
    }

    public void setSendCount(int sendCount) {
        this.sendCount = sendCount;
    }
}
