/*
 * Keeps one process-wide Volley RequestQueue and an ImageLoader over it. getInstance creates the
 * singleton under a lock on the first call and ignores the contexts passed on later calls. The
 * queue is created lazily from the application context and is reused by addToRequestQueue and
 * cancelAll.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyManager {

    private ImageLoader imageLoader;
    private static VolleyManager instance;
    private RequestQueue requestQueue;
    private static Context appContext;

    /**
     * appContext must be set before getRequestQueue runs, because the queue is built from it.
     */
    private VolleyManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // Here LruCache counts entries, not bytes, so at most 20 bitmaps are kept and the
            // least recently used is evicted first.
            private final LruCache<String, Bitmap> bitmapCache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return bitmapCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                bitmapCache.put(url, bitmap);
            }
        });
    }

    public static synchronized VolleyManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyManager(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }

    public void cancelAll(Object tag) {
        getRequestQueue().cancelAll(tag);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

}
