/*
 * Lazily creates a single queue manager for HTTP requests, which holds pending requests in a
 * blocking queue ordered by a priority comparator.
 */
package app.telemetry;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class HttpRequestManager extends PriorityQueueManager<HttpRequest> {

    private static HttpRequestManager instance;

    protected HttpRequestManager() {
        // 11 is only the initial capacity; the PriorityBlockingQueue grows as needed.
        super("HttpRequestManager", TimeUnit.MILLISECONDS, new PriorityBlockingQueue(11, new PriorityComparator()));
    }

    /**
     * Being synchronized, concurrent first calls still create just one instance.
     */
    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }
}
