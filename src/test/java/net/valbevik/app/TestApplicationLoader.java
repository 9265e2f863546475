package net.valbevik.app;

import java.io.IOException;
import java.io.UncheckedIOException;

import app.common.Preferences;
import stubserver.StubServer;

/** The app's Application under test: starts Picasso (Robolectric starts no content providers) and points the app's API setting at the in-process stub server, its data as seeded for each test. */
public class TestApplicationLoader extends ApplicationLoader {
    @Override
    public void onCreate() {
        super.onCreate();
        new com.squareup.picasso.PicassoProvider().attachInfo(this, null);
        try {
            StubServer.shared().reset();
            Preferences.setApiUrl(StubServer.shared().getBaseUrl());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the app's own start again, as a restart does, on what this test saved. */
    public void restart() {
        super.onCreate();
    }
}
