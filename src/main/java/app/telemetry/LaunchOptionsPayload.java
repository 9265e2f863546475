/*
 * Serializes one launch-option key and its list of values into the JSON object built by
 * JsonPayload.toJson, adding the key as a string and the values, in list order, as a JSON array.
 */
package app.telemetry;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class LaunchOptionsPayload extends JsonPayload {

    public final String optionsKey;
    public final List<String> optionsValues;

    public LaunchOptionsPayload(String optionsKey, List<String> optionsValues) {
        this.optionsKey = optionsKey;
        this.optionsValues = optionsValues;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        JSONObject json = super.toJson();
        JSONArray values = new JSONArray();
        // The list must be non-null; an empty list produces an empty array.
        Iterator<String> iterator = this.optionsValues.iterator();
        while (iterator.hasNext()) {
            values.put(iterator.next());
        }
        json.put("fl.launch.options.key", this.optionsKey);
        json.put("fl.launch.options.values", values);
        return json;
    }
}
