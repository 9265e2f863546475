/*
 * JSON payload holding one frame counter value.
 */
package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrameLogEntry extends JsonPayload {
    public final long counter;

    public FrameLogEntry(long counter) {
        this.counter = counter;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // Starting from the parent's object keeps whatever fields it writes, and the counter is
        // added alongside them under one key.
        JSONObject json = super.toJson();
        json.put("fl.frame.log.counter", this.counter);
        return json;
    }
}
