/*
 * Wraps one SharedPreferences file as static getters and setters for app options, cached values
 * and player state. Every accessor first calls ensureInit, which lazily opens the file through the
 * application context and keeps a single shared editor. Each setter writes through that editor and
 * commits at once. Enums are stored by ordinal, and some keys are built from a prefix plus an
 * argument.
 */
package app.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import net.valbevik.app.ApplicationLoader;

import xyz.musicgram.app.R;

@SuppressLint("Registered")
public class Preferences {
    /**
     * Both are null until the first ensureInit call, then shared by every accessor.
     */
    private static SharedPreferences prefs;
    private static SharedPreferences.Editor editor;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static String getSelectedFont() {
        ensureInit();
        return prefs.getString("selectedFont", "Shabnam");
    }

    @SuppressLint("CommitPrefEdits")
    private static void ensureInit() {
        // appContext is taken from ApplicationLoader.applicationContext on first use, so that
        // context must exist before any accessor runs.
        if (prefs == null) {
            if (appContext == null)
                appContext = ApplicationLoader.applicationContext;
            prefs = appContext.getSharedPreferences("music-gram", Context.MODE_PRIVATE);
            editor = prefs.edit();
        }
    }

    public static String getShareAppText() {
        ensureInit();
        // With no stored value, the default comes from the shareAppText string resource through
        // Localization.
        return prefs.getString("shareAppText", Localization.getString(R.string.shareAppText));
    }

    public static void setShortNumbers(boolean val) {
        ensureInit();
        editor.putBoolean("shortNumbers", val);
        // commit() writes synchronously on the calling thread and returns after the write
        // finishes.
        editor.commit();
    }

    public static boolean isShortNumbers() {
        ensureInit();
        return prefs.getBoolean("shortNumbers", false);
    }

    public static void setShowConcertPage(boolean val) {
        ensureInit();
        editor.putBoolean("showConcertPage", val);
        editor.commit();
    }

    public static boolean isShowConcertPage() {
        ensureInit();
        return prefs.getBoolean("showConcertPage", false);
    }

    public static void setShowImage(boolean val) {
        ensureInit();
        editor.putBoolean("showImage", val);
        editor.commit();
    }

    public static void setShowPlayer(PlayerSize size, boolean val) {
        ensureInit();
        // The key includes the enum ordinal, giving "showPlayer0" for MINI and "showPlayer1" for
        // BIG. Reordering PlayerSize would swap the stored values.
        editor.putBoolean("showPlayer" + size.ordinal(), val);
        editor.commit();
    }

    public static boolean isShowPlayer(PlayerSize s) {
        ensureInit();
        return prefs.getBoolean("showPlayer" + s.ordinal(), true);
    }

    public static String getUploadFileTypes() {
        ensureInit();
        return prefs.getString("uploadFileTypes", "mp4,mp3");
    }

    public static String getWaterMarkImageUrl() {
        ensureInit();
        return prefs.getString("waterMarkImageUrl", "");
    }

    public static String getApiUrl() {
        ensureInit();
        // The stored key is the string "getApiUrl", shared with setApiUrl and getApiUrlWithSlash.
        return prefs.getString("getApiUrl", "https://api-host.example");
    }

    public static void setApiUrl(String val) {
        ensureInit();
        editor.putString("getApiUrl", val);
        editor.commit();
    }

    public static void setAppendToPlayQueue(boolean val) {
        ensureInit();
        // The key text "appendToPLayQueue" must stay identical here and in isAppendToPlayQueue, or
        // stored values stop being found.
        editor.putBoolean("appendToPLayQueue", val);
        editor.commit();
    }

    public static boolean isAppendToPlayQueue() {
        ensureInit();
        return prefs.getBoolean("appendToPLayQueue", false);
    }

    public static long getCacheValue(String key) {
        ensureInit();
        // Returns 0 when nothing is stored under the prefixed key.
        return prefs.getLong("cache_" + key, 0);
    }

    public static void setCacheValue(String key, long val) {
        ensureInit();
        if (val == 0 && hasKey(key))
            editor.remove("cache_" + key);
        else
            editor.putLong("cache_" + key, val);
        editor.commit();
    }

    public static String getCacheData(String key) {
        ensureInit();
        // Returns an empty string when no data is stored under the prefixed key.
        return prefs.getString("cacheData_" + key, "");
    }

    public static void setCacheData(String key, String data) {
        ensureInit();
        if (data.isEmpty() && hasKey(key))
            editor.remove("cacheData_" + key);
        else
            editor.putString("cacheData_" + key, data);
        editor.commit();
    }

    public static void setCacheStatus(boolean val) {
        ensureInit();
        editor.putBoolean("cacheStatus", val);
        editor.commit();
    }

    public static boolean isCacheStatus() {
        ensureInit();
        return prefs.getBoolean("cacheStatus", false);
    }

    public static int getCircleTitleLength() {
        ensureInit();
        return prefs.getInt("circleTitleLength", 13);
    }

    public static void setCircleTitleLength(int val) {
        ensureInit();
        editor.putInt("circleTitleLength", val);
        editor.commit();
    }

    public static String getFlurryAppId() {
        ensureInit();
        return prefs.getString("flurryAppId", "YOUR_FLURRY_APP_ID");
    }

    public static void setFlurryAppId(String val) {
        ensureInit();
        editor.putString("flurryAppId", val);
        editor.commit();
    }

    public static String getApiUrlWithSlash() {
        ensureInit();
        String res = prefs.getString("getApiUrl", "https://api-host.example");
        return res != null && res.endsWith("/") ? res : res + "/";
    }

    public static String getFcmToken() {
        ensureInit();
        // Reads the key "setFCMToken"; empty when none is stored.
        return prefs.getString("setFCMToken", "");
    }

    public static boolean hasKey(String key) {
        ensureInit();
        return prefs.contains(key);
    }

    public static String getLanguage() {
        ensureInit();
        // Defaults to "en"; Localization lowercases and caches the result.
        return prefs.getString("language", "en");
    }

    public static void setLanguage(String val) {
        ensureInit();
        editor.putString("language", val);
        editor.commit();
    }

    public static int getMediaQuality(int purpose) {
        ensureInit();
        // One entry per purpose, e.g. purpose 2 reads "mediaQuality2", defaulting to 128 when
        // unset.
        return prefs.getInt("mediaQuality" + purpose, 128);
    }

    public static void setMediaQuality(int purpose, int quality) {
        ensureInit();
        editor.putInt("mediaQuality" + purpose, quality);
        editor.commit();
    }

    public static RepeatMode getMusicRepeat() {
        ensureInit();
        // Stored as an ordinal. The default 2 maps to ALL, and an index outside 0..2 throws
        // ArrayIndexOutOfBoundsException.
        return RepeatMode.values()[prefs.getInt("musicRepeat", 2)];
    }

    public static void setMusicRepeat(RepeatMode val) {
        ensureInit();
        // Persists the ordinal, so the RepeatMode order must stay fixed for stored values to keep
        // their meaning.
        editor.putInt("musicRepeat", val.ordinal());
        editor.commit();
    }

    public static void setMuteSounds(boolean val) {
        ensureInit();
        editor.putBoolean("muteSounds", val);
        editor.commit();
    }

    public static void setNightMode(Boolean val) {
        ensureInit();
        // Passing null unboxes the Boolean and throws NullPointerException.
        editor.putBoolean("nightMode", val);
        editor.commit();
    }

    public static boolean isNightMode() {
        ensureInit();
        return prefs.getBoolean("nightMode", false);
    }

    public enum RepeatMode {
        REPEAT, SHUFFLE, ALL
    }

    public enum PlayerSize {
        MINI, BIG
    }

}
