package net.valbevik.app;

import app.common.Preferences;
import stubserver.StubServer;

/** The app's Application under test: starts Picasso (Robolectric starts no content providers) and points the app's API setting at the in-process stub server. */
public class TestApplicationLoader extends ApplicationLoader {
    @Override
    public void onCreate() {
        super.onCreate();
        new com.squareup.picasso.PicassoProvider().attachInfo(this, null);
        Preferences.setApiUrl(StubServer.shared().getBaseUrl());
    }
}
