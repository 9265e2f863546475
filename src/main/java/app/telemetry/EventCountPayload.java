/*
 * Telemetry payload holding an event count and whether the event set is complete; both are final,
 * set in the constructor, and written as two extra keys onto the JSON the base payload produces.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventCountPayload extends JsonPayload {

    public final int eventCount;
    public final boolean setComplete;

    public EventCountPayload(int eventCount, boolean setComplete) {
        this.eventCount = eventCount;
        this.setComplete = setComplete;
    }

    /**
     * Adds the event count and the completeness flag to the base JSON.
     */
    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        json.put("fl.event.count", this.eventCount);
        json.put("fl.event.set.complete", this.setComplete);
        return json;
    }
}
