/*
 * Provides a static entry point for reporting a caught exception.
 */
package app.common;

public class Logger {
    public static void logException(Throwable ex) {
    }
}
