/*
 * Process-wide settings kept in static mutable fields that any code can read and change. The class
 * also inherits whatever ApiEndpoints declares.
 */
package net.valbevik.utils;

import android.content.Context;

import java.io.Serializable;

import app.network.ApiEndpoints;

public class AppConfig extends ApiEndpoints implements Serializable {
    public static Context context;
    public static String pendingText;
    public static Boolean enabledFlag = true;
    public static String defaultToken = "";
    public static Boolean retryFlag = false;

    public static Boolean debugFlag = false;
    public static Boolean startupFlag = true;
    /**
     * A timeout of 25000 ms, which is 25 seconds.
     */
    public static int timeoutMillis = 25000;
}
