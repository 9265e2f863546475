package net.valbevik.app;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.fragments.AppStart;
import xyz.musicgram.app.R;

/**
 * The start command (README): starts the stub API server, points the app at it, launches
 * SplashActivity, follows it to LaunchActivity and writes a screenshot of each of the six tabs to
 * target/start-&lt;n&gt;-&lt;tab&gt;.png. Not part of the test run (the name is no test name): run it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        LaunchActivity activity = AppStart.start();
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] names = {"home", "newest", "artist", "playlist", "search", "profile"};
        assertEquals(names.length, tabs.getTabCount());
        for (int i = 0; i < names.length; i++) {
            tabs.getTabAt(i).select();
            AppStart.pump(3000);
            File png = new File("target/start-" + i + "-" + names[i] + ".png");
            shot(activity.getWindow().getDecorView(), png);
            System.out.println("wrote " + png.getAbsolutePath());
        }
    }

    private static void shot(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
