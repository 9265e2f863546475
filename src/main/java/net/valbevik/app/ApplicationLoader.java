package net.valbevik.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import app.common.Preferences;
import app.data.RealmManager;

/**
 * The app's Application: holds the application context for the static helpers (Preferences,
 * Localization, VolleyHelper, SessionManager) and the night-mode state, and configures Realm.
 */
public class ApplicationLoader extends Application {

    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;
    public static volatile boolean nightMode;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        RealmManager.getInstance().configureRealm(this);
        nightMode = Preferences.isNightMode();
        AppCompatDelegate.setDefaultNightMode(nightMode ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }
}
