/*
 * Runs a named thread with its own message loop and hands out a Handler bound to it. Callers can
 * then post messages that onMessage handles on that thread.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

public class LooperThread extends Thread {

    private volatile Handler handler = null;
    /**
     * Released once by run(), so getHandler blocks callers until the handler exists.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);

    public LooperThread(String name) {
        this(name, true);
    }

    public LooperThread(String name, boolean doStart) {
        setName(name);
        if (doStart) {
            start();
        }
    }

    /**
     * Waits until run() has created the handler, then returns it; messages sent to it reach
     * onMessage on this thread.
     */
    public Handler getHandler() throws InterruptedException {
        readyLatch.await();
        return handler;
    }

    public void onMessage(Message message) {

    }

    @Override
    public void run() {
        // prepare() must come before the Handler is built, so the no-argument constructor binds to
        // this thread's looper.
        Looper.prepare();

        handler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                onMessage(message);
            }
        };

        // Released before loop() because loop() blocks until the looper quits.
        readyLatch.countDown();

        Looper.loop();
    }
}
