/*
 * Adds a runtime-mutable debug flag on top of the inherited constants.
 */
package app.common;

public class AppSettings extends Constants {
    public static boolean debugMode = false;
}
