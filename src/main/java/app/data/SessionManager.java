/*
 * Tracks the logged-in user through one Profile in the default Realm, cached in memory after the
 * first lookup. A non-empty access token on that profile means the user is logged in. Saving
 * stores a profile only when none exists, and logout deletes every stored profile and clears the
 * cache. The prompt helpers open the login screen either directly or after a yes/no dialog.
 */
package app.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmResults;

import net.valbevik.app.ApplicationLoader;
import net.valbevik.app.models.Profile;
import net.valbevik.app.ui.activities.LoginActivity;

import xyz.musicgram.app.R;

public class SessionManager {

    Profile profile;
    private static SessionManager instance;

    public static SessionManager getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    private void loadProfile(Realm realm) {
        RealmResults<Profile> profiles = realm.where(Profile.class).findAll();
        if (profiles.size() > 0) {
            this.profile = profiles.first();
        }
    }

    private static void deleteProfiles(RealmResults<Profile> results, Realm realm) {
        results.deleteAllFromRealm();
    }

    public void requestLoginStatus(LoginCallback callback) {
        callback.onLoginStatus(isLoggedIn());
    }

    public String getAccessToken() {
        // A missing profile, a null token or an empty token all give an empty string, never null.
        Profile profile = this.getProfile();
        return profile != null && profile.getAccessToken() != null && !profile.getAccessToken().isEmpty() ?
                profile.getAccessToken() : "";
    }

    public boolean isLoggedIn() {
        boolean logedIn = !this.getAccessToken().isEmpty();
        Log.i("musicgramuc", "getLoginStatus: > status:" + logedIn);
        return logedIn;
    }

    public Profile getProfile() {
        // Only a null cache triggers a Realm read, so when no profile is stored each call queries
        // again and returns null.
        if (profile == null) {
            Realm.getDefaultInstance().executeTransaction(this::loadProfile);
        }

        return this.profile;
    }

    public boolean hasStoredProfile() {

        try {
            // Any exception during the query is logged and reported as no stored profile.
            return Realm.getDefaultInstance().where(Profile.class).findAll().size() > 0;
        } catch (Exception e) {
            Log.e("musicgramuc", "is: ", e);
        }

        return false;
    }

    public void saveProfile(Profile profile) {

        Log.i("musicgramuc", "login: ");
        try {
            // When a profile is already stored, the given one is ignored and the cache stays as it
            // was.
            if (!this.hasStoredProfile()) {
                Realm.getDefaultInstance().beginTransaction();
                Profile realmProfile = Realm.getDefaultInstance().copyToRealm(profile);
                Realm.getDefaultInstance().commitTransaction();

                // The cache keeps the Realm-managed copy that copyToRealm returns, not the object
                // passed in.
                this.profile = realmProfile;
            }

        } catch (Exception e) {
            Log.e("musicgramuc", "login: ", e);
        }
    }

    public void logout(String reason) {
        Log.i("musicgramuc", "logout: " + reason);

        RealmResults<Profile> results = Realm.getDefaultInstance().where(Profile.class).findAll();
        if (results.size() > 0) {
            Realm.getDefaultInstance().executeTransaction(realm -> deleteProfiles(results, realm));
        }

        // Clearing the cache makes the next getProfile read Realm again, and after the delete that
        // read finds nothing.
        this.profile = null;
    }

    public void showLoginPrompt(final Context context, boolean withConfirmation) {

        if (!withConfirmation) {
            this.openLoginActivity(context);
            return;
        }

        new AlertDialog.Builder(context, R.style.ThemeDialog)
                .setTitle(R.string.login)
                .setMessage(R.string.login_message)
                .setPositiveButton(android.R.string.yes, (d, i) -> openLoginOnConfirm(context, d, i))
                .setNegativeButton(android.R.string.no, null)
                .setIcon(R.drawable.ic_login)
                .show();
    }

    private void openLoginOnConfirm(Context context, DialogInterface dialog, int which) {
        openLoginActivity(context);
    }

    private void openLoginActivity(Context context) {
            // The intent is built with the application context but started from the caller's
            // context, and it is tagged with its origin in the "from" extra.
            Intent redirectToLogin = new Intent(ApplicationLoader.applicationContext, LoginActivity.class);
            redirectToLogin.putExtra("from", "profile fragment");
            context.startActivity(redirectToLogin);
        }

    public interface LoginCallback {
        void onLoginStatus(boolean logged);
    }
}
