/*
 * Shows a full-screen splash, stores the package name in AppConfig.pendingText, then opens
 * LaunchActivity and finishes. This happens at once when Constants.debugLog is set, and otherwise
 * after a three-second wait on a background thread.
 */
package net.valbevik.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.Constants;

import net.valbevik.utils.AppConfig;
import net.valbevik.utils.UiHelper;

import xyz.musicgram.app.R;

public class SplashActivity extends AppCompatActivity {
    UiHelper appUtils;

    /**
     * Runs on a background thread so the 3 s wait does not block the UI thread. An interrupt, or a
     * splash closed during the wait, skips the launch.
     */
    private void waitAndLaunch() {
        try {
            Thread.sleep(3000);
            if (!isFinishing()) launchMain();
        } catch (InterruptedException e) {
            Log.e("musicgram", "onCreate: ", e);
        }
    }
    private void launchMain() {
        Intent i = new Intent(SplashActivity.this, LaunchActivity.class);
        // CLEAR_TOP removes any activities above an existing LaunchActivity in the task instead of
        // stacking another one on top.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        // Finishing removes the splash from the back stack, so Back does not return to it.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemUi();
        setContentView(R.layout.activity_splash);
        AppConfig.pendingText = getPackageName();
        appUtils = new UiHelper(this);
        if (Constants.debugLog) {
            launchMain();
        } else {
            new Thread(() -> waitAndLaunch()).start();
        }
    }

    void hideSystemUi() {
        // Hides the status bar. The flag is set on the decor view before the layout is inflated.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }
}
