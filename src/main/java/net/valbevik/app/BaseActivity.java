package net.valbevik.app;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.fragments.BaseFragment;

import net.valbevik.utils.UiHelper;

import xyz.musicgram.app.R;

/**
 * Host activity of the app's screens: a drawer around a toolbar and the frame that holds the
 * fragment container {@code R.id.fragment}.
 */
public class BaseActivity extends AppCompatActivity {

    protected UiHelper uiHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        uiHelper = new UiHelper(this);
    }

    /**
     * Shows the fragment in the container under the given title. With clearStack it replaces what
     * is there; otherwise it is added over the shown one, which is hidden, and put on the back
     * stack under the title (the title is also the tag).
     */
    public void showFragment(Fragment fragment, String title, boolean clearStack) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (clearStack) {
            transaction.replace(R.id.fragment, fragment, title);
        } else {
            Fragment current = fm.findFragmentById(R.id.fragment);
            if (current != null) {
                transaction.hide(current);
            }
            transaction.add(R.id.fragment, fragment, title);
            transaction.addToBackStack(title);
        }
        transaction.commit();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    /** Puts the fragment on the back stack, titled with the app name. */
    public void pushFragment(BaseFragment fragment) {
        showFragment(fragment, getString(R.string.app_name), false);
    }

    public boolean isNetworkAvailable() {
        return uiHelper.isNetworkAvailable();
    }

    /** The toolbar's up arrow leaves the screen as the back key does. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
