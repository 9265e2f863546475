/*
 * Posts an event from a worker thread and checks that NotificationCenter delivers it only once the
 * main looper runs, only to the observer registered for that event id, and not at all after
 * removeObserver.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.ItemTypes;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player posts its events from worker threads; screens must get them on the main thread, and
 * only for the ids they observe.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {

    @Test
    public void postFromWorkerReachesOnlyObserversOfThatIdOnMainThread() throws Exception {
        List<String> calls = new ArrayList<>();
        NotificationCenter.Observer track = (id, args) ->
                calls.add("track:" + args[0] + ":" + (Looper.myLooper() == Looper.getMainLooper()));
        NotificationCenter.Observer album = (id, args) -> calls.add("album");
        NotificationCenter center = new NotificationCenter();
        center.addObserver(track, ItemTypes.playbackProgress);
        center.addObserver(album, ItemTypes.playerStateChanged);

        Thread worker = new Thread(() -> center.postEvent(ItemTypes.playbackProgress, "00:10"));
        worker.start();
        worker.join();
        // Once the worker has ended nothing has been called yet: delivery waits for the main
        // looper.
        assertTrue(calls.isEmpty());
        // Running the main looper's queued tasks delivers the event; the recorded true shows the
        // observer ran on the main thread, and the album observer was not called.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("track:00:10:true"), calls);

        center.removeObserver(track, ItemTypes.playbackProgress);
        // After removal a further post records no call, so the list keeps its one entry.
        center.postEvent(ItemTypes.playbackProgress, "00:11");
        assertEquals(1, calls.size());
    }
}
