package net.valbevik.app;

import app.common.Preferences;
import stubserver.StubServer;

/** The app's Application under test: points the app's API setting at the in-process stub server. */
public class TestApplicationLoader extends ApplicationLoader {
    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.setApiUrl(StubServer.shared().getBaseUrl());
    }
}
