/*
 * Hosts the app's main screen. onCreate inflates the content and shows the dashboard fragment. It
 * then opens a fragment named by an incoming http link, sets up ads and checks for an update. Back
 * presses first close the navigation drawer, then unwind fragments whose back stack entry names
 * match their tags, and otherwise need a second press within one second to finish. The exitPressed
 * flag is shared between onBackPressed and a delayed reset. anchorView, assigned late in onCreate,
 * anchors the exit Snackbar, and onDestroy stops the player service when nothing is playing.
 */
package net.valbevik.app;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import ads.AdCallbacks;
import ads.AdManager;

import app.common.Constants;
import app.common.ItemTypes;
import app.common.Preferences;

import app.data.SessionManager;

import app.fragments.ArtistPageFragment;
import app.fragments.BaseFragment;
import app.fragments.MainFragment;
import app.fragments.MediaListFragment;
import app.fragments.PlaylistPageFragment;

import app.utils.AppExecutors;

import app.events.NotificationCenter;

import helpers.ContextHelper;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.Objects;

import net.valbevik.utils.AppConfig;
import net.valbevik.utils.UiHelper;
import net.bravatra.admob.models.CountItem;
import net.bravatra.firebase.models.Dialog;
import net.bravatra.firebase.models.Update;

import update.UpdateChecker;

import views.ActivityViewHelper;

import xyz.musicgram.app.R;

/**
 * Registered in onCreate as a NotificationCenter observer for every event type; those events reach
 * onEvent.
 */
public class LaunchActivity extends BaseActivity implements EventListener, NotificationCenter.Observer {

    /**
     * Menu item whose title and icon switch between login and logout; refreshMenu returns at once
     * while it is null.
     */
    MenuItem loginMenuItem;
    /**
     * Anchors the exit Snackbar and is attached to ActivityViewHelper; it stays null until the end
     * of onCreate.
     */
    View anchorView;
    /**
     * Set by a back press that finds no fragment to pop, and cleared one second later by
     * resetExitFlag.
     */
    boolean exitPressed = false;


    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped by ContextHelper before the superclass stores it, so later
        // lookups made through this activity's context go through the wrapped one.
        super.attachBaseContext(ContextHelper.wrap(newBase));
    }
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            // Example with 3 entries: the fragment of entry 2 is removed and the title becomes the
            // tag of entry 1's fragment. With 1 entry, the lookup at count 0 returns null and the
            // backToMainTabs event is posted instead.
            int backstackCount = getSupportFragmentManager().getBackStackEntryCount();
            Fragment fragment = getLastFragment(backstackCount);
            if (fragment != null) {
                // This is the entry below the one being removed; when there is none, because only
                // one entry is left, the backToMainTabs event is posted instead.
                Fragment nextFragment = getLastFragment(backstackCount - 1);
                if (nextFragment != null) {
                    Objects.requireNonNull(getSupportActionBar()).setTitle(nextFragment.getTag());
                } else {
                    Log.i("musicgramma", "onBackPressed: 5");
                    NotificationCenter.getInstance().postEvent(ItemTypes.backToMainTabs);
                }
                // The fragment is removed in its own transaction and then its entry is popped;
                // both are committed asynchronously by the FragmentManager.
                getSupportFragmentManager().beginTransaction().remove(fragment).commit();
                getSupportFragmentManager().popBackStack();
                return;
            }
            // a second back press within one second exits
            if (exitPressed) {
                finish();
            }
            exitPressed = true;
            Snackbar.make(anchorView, "Press back again to exit", Snackbar.LENGTH_SHORT).show();
            new Handler().postDelayed(this::resetExitFlag, 1000);
        }
    }
    /**
     * Returns the fragment whose tag equals the name of the back stack entry at index count minus
     * one, so a count of 3 reads entry 2. A count of zero or less, or an entry name that matches
     * no tag, gives null.
     */
    private Fragment getLastFragment(int backstackCount) {
        Log.i("musicgramma", "getLastFragment: count:" + backstackCount);
        if (backstackCount > 0) {
            FragmentManager.BackStackEntry backEntry = getSupportFragmentManager().getBackStackEntryAt(backstackCount - 1);
            String str = backEntry.getName();
            return getSupportFragmentManager().findFragmentByTag(str);
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppExecutors.init(this);

        // The content layout goes into content_frame before showDashboard runs, so the dashboard
        // is shown over an inflated layout.
        FrameLayout contentFrame = findViewById(R.id.content_frame);
        getLayoutInflater().inflate(R.layout.content_main, contentFrame);

        refreshMenu();

        // Stays true while this activity is alive and is set back to false in onDestroy.
        AppConfig.debugFlag = true;
        uiHelper = new UiHelper(this);
        uiHelper.applyRtlLayout(getWindow());

        showDashboard();

        NotificationCenter.getInstance().addObserver(this, ItemTypes.typeAll);

        // Handles a link in the launching intent after the dashboard has been shown.
        runRequestedLink(getIntent());
        initAds();

        // This is the only place anchorView is set, after link handling and ad setup.
        anchorView = findViewById(R.id.fragment);
        ActivityViewHelper.getInstance().attach(this, anchorView, R.color.primaryText);
        checkForUpdate();  // Check if app update is available
    }


    @Override
    public void onEvent(int id, Object... args) {

    }

    private void resetExitFlag() {
        exitPressed = false;
    }


    /**
     * beforeLoad is where per-placement counts are supplied, and onLoaded shows the open_app
     * interstitial once ads are ready.
     */
    private void initAds() {
        AdManager.getInstance().init(this, new AdCallbacks.InitListener() {
            @Override
            public void onInitialized() {
                Log.i("musicgramma", "onCreate: admob init successfully!");
            }

            @Override
            public void beforeLoad() {
                // Counts are supplied only when Constants.debugLog is set. Each interstitial
                // placement gets 30, and each native and reward placement gets 1, except download,
                // which gets 0. One list is cleared and refilled for each ad type.
                if (Constants.debugLog) {
                    ArrayList<CountItem> countItems = new ArrayList<>();
                    countItems.add(new CountItem(30, "open_app"));
                    countItems.add(new CountItem(30, "main_tab"));
                    countItems.add(new CountItem(30, "player"));
                    countItems.add(new CountItem(30, "search_result"));
                    AdManager.getInstance().setInterstitialCountItems(countItems);
                    Log.i("musicgramma", "LaunchActivity > before: Interstitial count Items json:" +
                            new Gson().toJson(countItems));

                    countItems.clear();
                    countItems.add(new CountItem(1, "home_row"));
                    countItems.add(new CountItem(1, "artist_row"));
                    countItems.add(new CountItem(1, "playlist_row"));
                    countItems.add(new CountItem(1, "newest_row"));
                    countItems.add(new CountItem(1, "search_bottom"));
                    countItems.add(new CountItem(1, "search_result_top"));
                    countItems.add(new CountItem(1, "profile_bottom"));
                    countItems.add(new CountItem(1, "artist_page"));
                    countItems.add(new CountItem(1, "player_bottom"));
                    Log.i("musicgramma", "LaunchActivity > before: Native count Items json:" +
                            new Gson().toJson(countItems));
                    AdManager.getInstance().setNativeCountItems(countItems);

                    countItems.clear();
                    countItems.add(new CountItem(1, "playlist_item"));
                    countItems.add(new CountItem(1, "change_account"));
                    countItems.add(new CountItem(0, "download"));
                    countItems.add(new CountItem(1, "upload"));
                    Log.i("musicgramma", "LaunchActivity > before: reward count Items json:" +
                            new Gson().toJson(countItems));
                    AdManager.getInstance().setRewardCountItems(countItems);
                }
            }

            @Override
            public void onLoaded() {
                // Shows the interstitial for the open_app placement as soon as loading completes.
                AdManager.getInstance().showInterstitial("open_app");
            }
        });

    }

    @Override
    protected void onDestroy() {
        AppConfig.debugFlag = false;

        // A player that exists but is not playing is stopped by sending action.ACTION_STOP to
        // PlayerService; a playing one is left running after the activity is destroyed.
        if (PlayerService.getPlayer() != null) {
            if (!PlayerService.getPlayer().isPlaying()) {
                Intent stopIntent = new Intent(getApplicationContext(), PlayerService.class);
                stopIntent.setAction("action.ACTION_STOP");
                startService(stopIntent);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. An empty result array, as when the request is cancelled,
        // counts as denied and shows the toast.
        if (requestCode == 1) {
            boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (!granted) {
                Toast.makeText(this,
                        getResources().getString(R.string.err_cannot_use_features),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void runRequestedLink(Intent intent) {
        Uri data = intent.getData();
        if (data == null) {
            Log.e("musicgramma", "runRequestedLinkFromIntentAction: data is null");
            return;
        }
        if (data.toString().startsWith("http")) {
            BaseFragment mf = null;
            String link = data.toString().replace("//", "");
            String[] args = link.split("/");
            if(args.length<3) {
                Log.i("musicgramma", "runRequestedLinkFromIntentAction: args length error." + args.length);
                return;
            }
            String action = args[1];
            int value;
            try {
                value = Integer.parseInt(args[2]);
            } catch (NumberFormatException e) {
                Log.e("musicgramma", "runRequestedLinkFromIntentAction: invalid id." + args[2]);
                return;
            }
            // Unknown actions, and media, open no fragment; the log line after the switch still
            // runs.
            switch (action) {
                case "artists": {
                    mf = ArtistPageFragment.newInstanceById(value);
                    pushFragment(mf);
                    break;
                }
                case "playlists": {
                    mf = PlaylistPageFragment.newInstanceById(value);
                    pushFragment(mf);
                    break;
                }
                case "albums": {
                    mf = MediaListFragment.newInstance(value, true, MediaListFragment.MediaListType.ONLINE_VIA_ALBUM_ID);
                    pushFragment(mf);
                    break;
                }
                case "media": {
                    Log.i("musicgramma", "runRequestedLinkFromIntentAction: ");
                    break;
                }

            }

            Log.i("musicgramma", "onCreate: action:" + action + ", uri:" + data.toString());
        } else {
            Log.e("musicgramma", "runRequestedLinkFromIntentAction: data not url");
        }
    }

    @Override
    protected void onResume() {
        // Refreshed on every resume, so a login or logout made on another screen shows up on
        // return.
        refreshMenu();
        super.onResume();
        ActivityViewHelper.getInstance().resume();
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void refreshMenu() {
        if (loginMenuItem == null) return;
        // The login status arrives through a callback, which sets the item's title and icon.
        SessionManager.getInstance().requestLoginStatus(this::updateLoginMenu);
    }
    private void updateLoginMenu(boolean logged) {
        if (logged) {
            loginMenuItem.setTitle(getResources().getString(R.string.logout));
            loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.logout));
        } else {
            loginMenuItem.setTitle(getResources().getString(R.string.login));
            loginMenuItem.setIcon(getResources().getDrawable(R.mipmap.login));
        }
    }

    private void checkForUpdate() {
        // The dialog appears only if UpdateChecker invokes the callback with update data.
        new UpdateChecker().check(this::showUpdateDialog);
    }
    private void showUpdateDialog(Update data) {
        Dialog dialog = new Dialog();
        dialog.setBtnCancelText("Cancel");
        dialog.setBtnOkText("Update");
        dialog.setTitle("Update App");
        dialog.setContent("A new update is available. Update your app to take advantage of the latest changes.");
        dialog.setImageUrl(Preferences.getApiUrl() + "/content/images/update_dialog.png");

        // Only the model's title, content and button texts are copied into the AlertDialog. The
        // Cancel button has no listener and just dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(dialog.getTitle());
        builder.setMessage(dialog.getContent());
        builder.setPositiveButton(dialog.getBtnOkText(), this::openStore);
        builder.setNegativeButton(dialog.getBtnCancelText(), null);
        builder.create().show();
    }

    private void openStore(DialogInterface dialog, int id) {
        final String appPackageName = getPackageName();
        try {
            // Tries the store app through the market scheme first. If no activity handles it,
            // ActivityNotFoundException switches to the web store page for the same package.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        dialog.dismiss();
    }

    private void showDashboard() {
        // Shows MainFragment under the dashboard title through the inherited showFragment, passing
        // true.
        showFragment(new MainFragment(), getResources().getString(R.string.dashboard), true);
    }

    /** The main screen's search icon opens the Search tab. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem search = menu.add(Menu.NONE, R.id.menu_search, Menu.NONE, R.string.search);
        search.setIcon(R.drawable.ic_search);
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item other than search is passed on to the superclass.
        if (item.getItemId() != R.id.menu_search) return super.onOptionsItemSelected(item);
        ((TabLayout) findViewById(R.id.tab_layout)).getTabAt(4).select();   // the Search tab, fifth in MainFragment
        return true;
    }
}
