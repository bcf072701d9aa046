package unnamed;

import org.json.JSONObject;

/**
 * Data class that represents event record
 */
public final class EventRecord {
    public int type;

    public String label;

    public long timestamp;

    public JSONObject payload;

    /**
     * Only this constructor creates a payload; the int constructor leaves it null.
     */
    public EventRecord() {
        payload = new JSONObject();
    }

    /** Leaves the payload unset. */
    public EventRecord(int unused) {}
}
