package app.telemetry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's JSON event context (an outside service, not rebuilt): subclasses
 * add their fields to the object this returns.
 */
public class JsonPayload implements EventContext {
    public JSONObject toJson() throws JSONException {
        return new JSONObject();
    }
}
