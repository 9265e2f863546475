/*
 * Creates threads in one thread group named after the constructor argument, naming each thread
 * "group:threadId", for example "worker:42", and giving it minimum priority.
 */
package app.telemetry;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    private final ThreadGroup group;
    private final int priority = Thread.MIN_PRIORITY;

    public NamedThreadFactory(String name) {
        this.group = new ThreadGroup(name);
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(this.group, runnable);
        thread.setName(this.group.getName() + ":" + thread.getId());
        thread.setPriority(this.priority);
        return thread;
    }
}
