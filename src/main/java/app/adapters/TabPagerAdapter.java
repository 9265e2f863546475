/*
 * Collects fragments for a FragmentPagerAdapter, each with a title and an icon. The three are kept
 * in parallel lists at the same index, so the order of addFragment calls is the tab order.
 * setupTabs then gives each existing tab its icon, and getPageTitle returns the stored titles only
 * after setUseCustomTitles(true).
 */
package app.adapters;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Objects;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

    ArrayList<Fragment> fragments = new ArrayList<>();
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<Integer> icons = new ArrayList<>();
    boolean useCustomTitles = false;

    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(@NonNull Fragment fragment, @NonNull String title, @DrawableRes int icon) {
        fragments.add(fragment);
        titles.add(title);
        icons.add(icon);
    }

    public String getTitle(int position) {return titles.get(position);}

    public void setUseCustomTitles(boolean useCustomTitles) {
        this.useCustomTitles = useCustomTitles;
    }

    /**
     * The TabLayout must already have a tab for every icon, or requireNonNull throws
     * NullPointerException. An iconColor of 0 leaves the icons untinted, so fully transparent
     * black cannot be used as a tint.
     */
    public void setupTabs(TabLayout tabLayout, @ColorInt int iconColor) {
        int position = 0;
        for(int icon : icons) {
            Objects.requireNonNull(tabLayout.getTabAt(position)).setIcon(icon);
            if (iconColor != 0) {
                Drawable tabIcon = Objects.requireNonNull(tabLayout.getTabAt(position)).getIcon();
                Objects.requireNonNull(tabIcon).setColorFilter(iconColor, PorterDuff.Mode.SRC_IN);
            }
            position++;
        }
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (useCustomTitles)
            return getTitle(position);

        // Without custom titles, the base PagerAdapter title, null, is returned.
        return super.getPageTitle(position);
    }
}
