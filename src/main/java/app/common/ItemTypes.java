/*
 * Defines distinct integer ids for item types and notification events, extending
 * NotificationCenter.
 */
package app.common;

import app.events.NotificationCenter;

public class ItemTypes extends NotificationCenter {
    /**
     * The initializers below use this counter in declaration order, so typeAll is 1 and
     * backToMainTabs is 10. Reordering lines changes every later id.
     */
    private static int nextId = 1;
    public static final int typeAll = nextId++;
    public static final int uploadFinished = nextId++;
    public static final int playerStateChanged = nextId++;
    public static final int uploadProgress = nextId++;
    public static final int playbackProgress = nextId++;
    public static final int profileChanged = nextId++;
    public static final int searchItemPicked = nextId++;
    public static final int typeConcert = nextId++;
    public static final int typeVideo = nextId++;
    public static final int backToMainTabs = nextId++;

}
