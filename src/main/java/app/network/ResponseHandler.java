/*
 * Callback pair for one request: onSuccess gets the converted data, and onError gets an ErrorType
 * with the response JSON.
 */
package app.network;

import org.json.JSONObject;

public interface ResponseHandler<T> {
    enum ErrorType {
        STATUS_FAIL,
        STATUS_NOT_EXIST,
        JSON_EXCEPTION, EXCEPTION, VOLLEY_ERROR,
        SERIALIZE_JSON_EXCEPTION,
        SERIALIZE_EXCEPTION
    }

    void onSuccess(T response);

    void onError(ErrorType type, JSONObject object);
}
