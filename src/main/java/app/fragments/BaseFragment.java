package app.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.AppSettings;
import app.common.Localization;
import app.common.Preferences;

import java.util.ArrayList;
import java.util.Objects;

import net.valbevik.app.ApplicationLoader;
import net.valbevik.app.LaunchActivity;

import xyz.musicgram.app.R;

public class BaseFragment extends Fragment {

    FragmentTransaction fragmentTransaction;
    /**
     * Shared with subclasses. An empty list means selection mode is off.
     */
    ArrayList<Object> selectedItems = new ArrayList<>();
    /**
     * Stays null until setupMenu runs. Subclasses that rebuild the menu use this reference.
     */
    Menu optionsMenu;

    MenuItem darkModeItem;


    // Only reads the view; has no further effect.
    private void checkView() {
        if (getView() != null) {
            getView();
        }
    }

    /**
     * Prepares the toolbar menu UI.
     * <p>
     * Clears the existing menu, stores a menu instance in `optionsMenu`, and adds
     * a dark-mode action item when debug mode is enabled.
     */
    protected void setupMenu(Menu menu) {
        menu.clear();
        if (AppSettings.debugMode) {
            // Id 1001 is handled in onOptionsItemSelected. Without debug mode this item is never
            // created and darkModeItem stays null.
            darkModeItem = menu.add(Menu.NONE, 1001, Menu.NONE, "follow");
            // The icon shows the mode a tap switches to: day while night mode is on.
            darkModeItem.setIcon(ApplicationLoader.nightMode ? R.drawable.ic_day : R.drawable.ic_night);
            darkModeItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }
        optionsMenu = menu;
    }

    /**
     * Toggles dark mode in app preferences.
     * <p>
     * Updates `Preferences` state, switches AppCompat night mode, and swaps the menu
     * item icon between day/night variants.
     */
    protected void toggleDarkMode() {
        Log.i("musicgrambf", "toggleDarkMode: ");
        // The stored value is flipped first and read back, so the static flag always matches the
        // preference.
        Preferences.setNightMode(!Preferences.isNightMode());
        ApplicationLoader.nightMode = Preferences.isNightMode();
        if (ApplicationLoader.nightMode) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        if (darkModeItem != null) {
            darkModeItem.setIcon(ApplicationLoader.nightMode ? R.drawable.ic_day : R.drawable.ic_night);
        }


    }

    /**
     * Hook for selection-mode changes.
     * <p>
     * Default implementation is a no-op. Subclasses override this when they implement
     * selection-based actions.
     */
    protected void onSelectionModeChanged(boolean value) {
    }

    /**
     * Toggles selected state for one item in the current UI.
     * <p>
     * Shows or hides the selection indicator (`img_selected`) for a single item view
     * and adds or removes the given `value` from `selectedItems`.
     */
    protected void toggleSelection(View view, Object value) {
        AppCompatImageView selectedIcon = view.findViewById(R.id.img_selected);
        if (selectedIcon == null) {
            return;
        }
        // The check mark's visibility is the selection state itself. It is flipped and then read
        // back to decide between adding and removing.
        selectedIcon.setVisibility(selectedIcon.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        if (selectedIcon.getVisibility() == View.VISIBLE) {
            selectedItems.add(value);
        } else {
            // remove(Object) drops the first element equal to value.
            selectedItems.remove(value);
        }
        // The title is not reset here when the last item is removed. Callers handle that through
        // clearSelection.
        if (selectedItems.size() > 0) {
            updateTitle();
        }
    }

    /**
     * Updates the action bar title to reflect current selection count or fragment title.
     * <p>
     * Formats a selection mode title when items are selected.
     */
    protected void updateTitle() {
        // Example: three selected items give "3 Selected".
        String title = selectedItems.size() > 0 ?
                String.format("%s Selected", selectedItems.size()) :
                Localization.getString(R.string.artist);
        setActionBarTitle(title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        checkView();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Handles option menu actions.
     * <p>
     * Toggles dark mode for the dark-mode menu item and commands the
     * host activity to handle Back when the back item is tapped.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 1001) {
            toggleDarkMode();
            return true;
        } else if (item.getItemId() == 1002) {
            ((LaunchActivity) requireActivity()).onBackPressed();
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Checks if internet connection is available
     */
    @SuppressLint("MissingPermission")
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Calls openFragmentWithOption() with default settings
     */
    public void openFragment(Fragment nextFrag) {
        openFragmentWithOption(nextFrag, "", false);
    }

    public void openFragmentWithTitle(Fragment nextFrag, String fragmentTitle) {
        commitFragment(nextFrag, fragmentTitle, false, false);
    }

    public void openFragmentWithOption(Fragment nextFrag, String fragmentTitle, boolean ignoreBackStack) {
        commitFragment(nextFrag, fragmentTitle, ignoreBackStack, false);
    }

    /**
     * Replaces the current fragment, or adds the new one on the back stack while hiding
     * the top one, then calls setActionBarTitle()
     */
    public void commitFragment(Fragment nextFrag, String fragmentTitle, boolean ignoreBackStack, boolean remove) {

        FragmentManager fm = requireActivity().getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        if (ignoreBackStack) {
            fragmentTransaction.replace(R.id.fragment, nextFrag, fragmentTitle);

        } else {
            int size = fm.getBackStackEntryCount();
            // The top fragment, the last one added, is hidden. For example, 2 back-stack entries
            // and 3 fragments hide index 2.
            if (size > 0 && fm.getFragments().size() >= size) {
                fragmentTransaction.hide(fm.getFragments().get(fm.getFragments().size() - 1));
            }

            fragmentTransaction.add(R.id.fragment, nextFrag, fragmentTitle);
            // The title also serves as the fragment tag and back-stack name.
            fragmentTransaction.addToBackStack(fragmentTitle);
        }
        fragmentTransaction.commit();
        setActionBarTitle(fragmentTitle);
    }

    /**
     * Sets the title of the support action bar
     */
    protected void setActionBarTitle(String title) {
        try {
            if (getActivity() instanceof LaunchActivity) {
                // requireNonNull throws when there is no action bar. The catch logs it and leaves
                // the title unchanged.
                Objects.requireNonNull(((LaunchActivity) getActivity()).getSupportActionBar()).setTitle(title);
            }
        } catch (Exception e) {
            Log.e("musicgrambf", "setTitle: ", e);
        }
    }

    /**
     * Adds the app's “back” menu item to the options menu.
     * <p>
     * Creates a menu entry with a fixed id and back navigation icon.
     */
    protected void addBackItem(Menu menu) {
        // Id 1002 is what onOptionsItemSelected maps to the activity's back handling.
        MenuItem item = menu.add(Menu.NONE, 1002, Menu.NONE, "Back");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setIcon(R.drawable.ic_baseline_arrow_back_ios);
    }

}
