package app.network;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.common.Constants;
import app.common.Preferences;

public class ResponseCache {

    private static ResponseCache instance;
    private final boolean cacheEnabled;


    public static ResponseCache getInstance() {
        if (instance == null) {
            instance = new ResponseCache();
        }
        return instance;
    }

    public ResponseCache() {
        cacheEnabled = Preferences.isCacheStatus();
    }

    public boolean isExpired(String key) {
        if (!cacheEnabled) {
            Log.e("musicgramcc", "set: cache is disabled from flurry");
            return true;

        }

        // in debug mode the cache is always treated as expired
        if (Constants.debugLog) {
            return true;
        }
        long now = Calendar.getInstance().getTimeInMillis();
        long cache = Preferences.getCacheValue(key);
        boolean expired = cache >= 0 && now > cache;
        Log.i("musicgramcc", "expired: " + expired + ",cache:" + cache);
        return expired;
    }

    public interface ResponseListener<T> {
        void onResponse(T response);
    }

    public void get(String key, ResponseListener listener) {
        Object object = null;
        if (!isExpired(key)) {
            String response = Preferences.getCacheData(key);
            if (listener != null) {
                boolean delivered = false;
                Type[] genericInterfaces = listener.getClass().getGenericInterfaces();
                for (Type type : genericInterfaces) {
                    if (type instanceof ParameterizedType) {
                        ParameterizedType paramType = (ParameterizedType) type;
                        Type[] actualTypeArguments = paramType.getActualTypeArguments();
                        if (actualTypeArguments.length > 0) {
                            Type genericType = actualTypeArguments[0];
                            if (genericType == JSONArray.class) {
                                // The generic type is JSONArray, kept as its own JSON text
                                listener.onResponse(readJson(response));
                            } else if (genericType == JSONObject.class) {
                                // The generic type is JSONObject, kept as its own JSON text
                                listener.onResponse(readJson(response));
                            } else if (genericType == String.class) {
                                // The generic type is String, kept as Gson's JSON string
                                listener.onResponse(new Gson().fromJson(response, String.class));
                            } else {
                                // Handle other generic types

                                object = new Gson().fromJson(response, genericType);
                                listener.onResponse(object);
                            }

                            delivered = true;
                            break; // Process only first(so far)
                        }
                    }
                }
                // A lambda listener carries no type argument to read the cached data as: it loads afresh.
                if (!delivered)
                    listener.onResponse(null);
            }
        } else {
            listener.onResponse(object);
        }
    }

    /** The JSONObject or JSONArray that cached JSON text holds; null when the text is neither. */
    private static Object readJson(String text) {
        try {
            return new JSONTokener(text).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }

    public void remove(String key) {
        Preferences.setCacheValue(key, 0L);
        Preferences.setCacheData(key, "");
    }

    public void putForMillis(String key, int timeInMillis) {
        put(key, Calendar.MILLISECOND, timeInMillis, "");
    }

    public void put(String key, int calendarField, int time, Object data) {
        if (key == null) {
            Log.e("musicgramcc", "set: cache is disabled, key is null");
            return;
        }
        if (!cacheEnabled) {
            Log.e("musicgramcc", "set: cache is disabled from flurry");
            return;
        }

        Log.i("musicgramcc", "set > key:" + key + " ,type:" + calendarField + ",time:" + time);
        if (time == 0) {
            // no need to cache
            return;
        }
        // JSONObject and JSONArray are kept as their own JSON text, anything else as Gson writes it.
        String text = data instanceof JSONObject || data instanceof JSONArray ? data.toString() : new Gson().toJson(data);
        if (time < 0) {
            // A negative time keeps the data with no expiry.
            Preferences.setCacheValue(key, time);
            Preferences.setCacheData(key, text);
            return;
        }
        Calendar now = Calendar.getInstance();
        now.add(calendarField, time);
        Preferences.setCacheValue(key, now.getTimeInMillis());
        Preferences.setCacheData(key, text);
        Log.i("musicgramcc", "set: ok");
    }




}
