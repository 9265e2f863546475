package update;

import android.content.Context;
import android.content.pm.PackageManager;

import net.bravatra.firebase.models.Update;
import net.valbevik.app.ApplicationLoader;

/**
 * Knows of an app update when a push message of type "update" has been kept (keep) whose version
 * is newer than the installed app's version code.
 */
public class UpdateChecker {

    private static Update keptUpdate;

    public interface UpdateCallback {
        void onUpdate(Update update);
    }

    /** Keeps the update from a push message for the next check. */
    public static void keep(Update update) {
        keptUpdate = update;
    }

    /** Calls back with the kept update only when it is newer than the app. */
    public void check(UpdateCallback callback) {
        Update update = keptUpdate;
        if (update != null && update.getVersion() > appVersion()) {
            callback.onUpdate(update);
        }
    }

    private static int appVersion() {
        Context context = ApplicationLoader.applicationContext;
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
