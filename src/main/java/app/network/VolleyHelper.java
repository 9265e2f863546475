/*
 * Sends JSON requests through the shared Volley queue and turns each reply into a callback on a
 * ResponseHandler. sendRequest builds the request with its headers and bearer token. On a reply,
 * handleResponse checks the 'status' field, and deserializeData picks the 'data' value and
 * converts it to the type argument declared on the listener's class. Failures reach notifyListener
 * with an ErrorType, and network errors can also log the session out on HTTP 401. Requests are
 * tagged so that cancel can drop them from the queue.
 */
package app.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import net.valbevik.app.ApplicationLoader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.common.Constants;
import app.data.SessionManager;

/**
 * Inherits the endpoint constants from ApiEndpoints, so they are reachable through this class as
 * well.
 */
public class VolleyHelper extends ApiEndpoints {

    public static final int METHOD_GET = Request.Method.GET;
    public static final int METHOD_POST = Request.Method.POST;
    private static VolleyHelper instance;
    private Context context;

    public VolleyHelper(Context context) {
        this.context = context;
    }

    /**
     * Returns the shared instance, creating it from the application-wide context on first use.
     */
    public static VolleyHelper getInstance() {
        if (instance == null) {
            instance = new VolleyHelper(ApplicationLoader.applicationContext);
        }
        return instance;
    }

    /**
     * The given context is used only when no instance exists yet; later calls return the existing
     * instance whatever context they pass.
     */
    public static VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    /**
     * Digests the first signing certificate of a fixed package with the MessageDigest algorithm
     * named by the argument, and returns the digest Base64-encoded. A package with no signatures
     * yields the empty string, and so does any failure, such as an unknown package or algorithm
     * name, which is logged.
     */
    @SuppressLint("PackageManagerGetSignatures")
    private String getKeyHash(String JOBID) {

        String keyHash = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    "xyz.musicgram.app",
                    PackageManager.GET_SIGNATURES);
            if (info.signatures.length > 0) {
                Signature signature = info.signatures[0];
                MessageDigest md = MessageDigest.getInstance(JOBID);
                md.update(signature.toByteArray());
                keyHash = new String(Base64.encode(md.digest(), 0));
                if (Constants.debugLog) {
                    Log.e("KeyHash  -->>>>>>>>>>>>", keyHash);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
        } catch (Exception e) {
            Log.e("exception", e.toString());
        }

        return keyHash;
    }

    public static int requestCount;

    /**
     * Logs the session out only for an HTTP 401 while logged in; other status codes, and errors
     * without a network response such as timeouts, are left alone.
     */
    private void handleAuthError(VolleyError error) {
        if (error != null && error.networkResponse != null) {
            if (error.networkResponse.statusCode == 401 && SessionManager.getInstance().isLoggedIn()) {
                SessionManager.getInstance().logout("VolleyHelper > handleAuthFailureError");

            }
        }
    }
    /**
     * Expects an envelope with a boolean 'status': true hands the reply to deserializeData, false
     * reports STATUS_FAIL, and a missing key reports STATUS_NOT_EXIST. A 'status' that can't be
     * read as a boolean throws JSONException and is reported as JSON_EXCEPTION.
     */
    private void handleResponse(String tag, ResponseHandler listener, JSONObject response) {
        if (Constants.debugLog) {
            Log.i(tag, "VolleyHelper > apply > onResponse: " + response);
        }
        try {

            if (response.has("status")) {
                if (response.getBoolean("status")) {
                    deserializeData(listener, tag, response);
                    return;
                }
                notifyListener(listener, ResponseHandler.ErrorType.STATUS_FAIL, response, tag, "status failed!: " + response, null);
            } else {
                notifyListener(listener, ResponseHandler.ErrorType.STATUS_NOT_EXIST, response, tag, "status key not exist!: " + response, null);
            }
        } catch (JSONException e) {
            notifyListener(listener, ResponseHandler.ErrorType.JSON_EXCEPTION, response, tag, "JSONException: ", e);
        } catch (Exception e) {
            notifyListener(listener, ResponseHandler.ErrorType.EXCEPTION, response, tag, "Exception: ", e);
        }
    }

    /**
     * Always gives the listener a non-null JSONObject, substituting an empty one when the response
     * is null, as it is for network errors; the message and stack trace are logged only in debug
     * mode.
     */
    private void notifyListener(ResponseHandler listener, ResponseHandler.ErrorType type, JSONObject response,
                                String tag, String message, Exception e) {
        if (listener != null) {
            listener.onError(type, response == null ? new JSONObject() : response);
        }
        if (Constants.debugLog) {
            if (e == null) {
                Log.e(tag, "VolleyHelper > apply > " + message);
            } else {
                Log.e(tag, "VolleyHelper > apply > " + message, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * The listener hears of the failure before the possible logout in handleAuthError, and the
     * error is logged even outside debug mode.
     */
    private void handleVolleyError(ResponseHandler listener, String tag, String url, VolleyError error) {
        notifyListener(listener, ResponseHandler.ErrorType.VOLLEY_ERROR, null, tag, "VolleyError > url > " + url + " :", error);
        handleAuthError(error);
        Log.e(tag, "apply > VOLLEY_ERROR : " + error);
    }

    /**
     * Picks the payload and converts it to the first type argument found on the listener's class.
     * With a 'data' key the payload is that value; without one it is the whole response, 'status'
     * included.
     */
    private void deserializeData(ResponseHandler listener, String tag, JSONObject response) {
        try {
            Object dataJsonObject;
            if(response.has("data")) {
                // getString renders any value as text, and tokenizing that text reveals whether it
                // is an object, an array or a scalar, so the matching typed getter can be used;
                // for example, {"data":[1,2]} gives a JSONArray and {"data":5} the raw Integer.
                Object object = new JSONTokener(response.getString("data")).nextValue();
                if (object instanceof JSONObject) {
                    dataJsonObject = response.getJSONObject("data");
                } else if (object instanceof JSONArray) {
                    dataJsonObject = response.getJSONArray("data");
                } else {
                    dataJsonObject = response.get("data");
                }
            }
            else{
                dataJsonObject = response;
            }

            if (listener != null) {
                // Reads the type argument from the interfaces that the listener's class declares
                // directly, which works for anonymous classes such as new ResponseHandler<Foo>()
                // {...}; a lambda's class declares no parameterized interface, and then no
                // callback is made at all.
                Type[] genericInterfaces = listener.getClass().getGenericInterfaces();
                for (Type type : genericInterfaces) {
                    if (type instanceof ParameterizedType) {
                        ParameterizedType paramType = (ParameterizedType) type;
                        Type[] actualTypeArguments = paramType.getActualTypeArguments();
                        if (actualTypeArguments.length > 0) {
                            Type genericType = actualTypeArguments[0];
                            // JSONArray and JSONObject listeners get the payload unconverted, so a
                            // listener typed for one but sent the other throws ClassCastException
                            // in its onSuccess, which is caught below as SERIALIZE_EXCEPTION;
                            // String listeners get the payload's text.
                            if (genericType == JSONArray.class) {
                                // The generic type is JSONArray
                                listener.onSuccess(dataJsonObject);
                            } else if (genericType == JSONObject.class) {
                                // The generic type is JSONObject
                                listener.onSuccess(dataJsonObject);
                            } else if (genericType == String.class) {
                                // The generic type is String
                                listener.onSuccess(dataJsonObject.toString());
                            } else {
                                // Handle other generic types
                                Log.i(tag, "VolleyHelper > apply > : Generic type: " + genericType);
                                // Any other type, including parameterized ones such as List<Foo>,
                                // goes through Gson on the payload's JSON text; malformed text
                                // raises JsonSyntaxException, which is reported as
                                // SERIALIZE_JSON_EXCEPTION.
                                listener.onSuccess(new Gson().fromJson(dataJsonObject.toString(), genericType));
                            }

                            // Only the first parameterized interface is used, whichever interface
                            // it is.
                            break; // Process only first(so far)
                        }
                    }
                }
            }
        } catch (JsonSyntaxException e) {
            notifyListener(listener, ResponseHandler.ErrorType.SERIALIZE_JSON_EXCEPTION, response, tag, "serializeData > JsonSyntaxException: ", e);
        } catch (Exception e) {
            // Exceptions thrown inside the listener's own onSuccess land here too, so a listener
            // may get onError after onSuccess.
            notifyListener(listener, ResponseHandler.ErrorType.SERIALIZE_EXCEPTION, response, tag, "serializeData > Exception: ", e);
        }
    }
    /**
     * Sends a network request using the provided parameters.
     *
     * @param method       The HTTP method for the request (e.g., GET, POST, PUT, DELETE).
     * @param url          The URL endpoint for the request.
     * @param jsonRequest  JSON object to be sent with the request (can be null).
     * @param listener     Listener for handling network response events.
     * @param tag          Tag for identifying network request logs.
     */
    public void sendRequest(int method, String url, JSONObject jsonRequest, ResponseHandler listener, final String tag) {

        // The method is logged as Volley's integer code, for example 0 for GET and 1 for POST.
        if (Constants.debugLog) {
            Log.i(tag, String.format("VolleyHelper > apply >  \nmethod:%s\nurl:%s\njsonRequest:%s\ntag:%s", method, url, jsonRequest, tag));
        }

        // Read once, when the request is built, so a token that changes while the request waits or
        // retries is not picked up.
        String accessToken = SessionManager.getInstance().getAccessToken();

        Request<JSONObject> request = new JsonObjectRequest(method, url, jsonRequest,
                response -> handleResponse(tag, listener, response),
                error -> handleVolleyError(listener, tag, url, error)) {
            // Volley calls this when it sends the request, once per attempt, so a retry rebuilds
            // the same headers.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                params.put("Content-Type", "application/json");
                params.put("sign", getKeyHash(""));
                if (!accessToken.isEmpty()) {
                    params.put("Authorization", "bearer " + accessToken);
                }

                if (Constants.debugLog) {
                    // the access token is kept out of the log
                    Map<String, String> loggedParams = new HashMap<>(params);
                    // The removal happens on the copy, so the map that is sent still carries the
                    // Authorization header.
                    loggedParams.remove("Authorization");
                    Log.d(tag, "getHeaders: " + loggedParams);
                }

                return params;
            }
        };

        // The tag lets cancel(tag) drop this request, and it is also the log tag.
        request.setTag(tag);
        // A 20-second initial timeout with one retry; the 1.0 backoff multiplier adds the current
        // timeout again, so the retry may wait 40 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.00f));
        // Keeps Volley's own HTTP response cache out of these requests.
        request.setShouldCache(false);
        // The queue comes from the VolleyManager singleton, which is created with this helper's
        // context on first use.
        VolleyManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * These four helpers fill in defaults for sendRequest; all but getWithTag share one fixed tag,
     * so cancelling that tag drops every request sent through them.
     */
    public void request(int method, String url, JSONObject jsonRequest, ResponseHandler listener) {
        sendRequest(method, url, jsonRequest, listener, "musicgram");
    }

    public void requestWithoutBody(int method, String url, ResponseHandler listener) {
        sendRequest(method, url, null, listener, "musicgram");
    }

    public void get(String url, ResponseHandler listener) {
        sendRequest(Request.Method.GET, url, null, listener, "musicgram");
    }

    public void getWithTag(String url, ResponseHandler listener, String tag) {
        sendRequest(Request.Method.GET, url, null, listener, tag);
    }

    /**
     * Cancels every queued or running request carrying this tag; any failure, such as a null tag
     * that Volley rejects, is logged and not rethrown.
     */
    public void cancel(Object tag) {
        try {
            VolleyManager.getInstance(context).cancelAll(tag);
        } catch (Exception e) {
            Log.e("musicgram", "cancel: ", e);
        }

    }}
