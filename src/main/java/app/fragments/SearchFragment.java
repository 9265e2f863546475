/*
 * Collects a search query and a set of result types from switches, then opens a results screen for
 * them. bindViews wires the switches, the search button, the search icon, the keyboard search
 * action and a native ad slot; all three search triggers end in performSearch. performSearch
 * builds a type string from the tags of the checked switches and rejects queries that are empty or
 * shorter than three characters. onCheckboxClick keeps the "all" switch consistent with the
 * individual type switches.
 */
package app.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.common.Constants;
import app.common.Localization;

import java.util.ArrayList;

import ads.AdItem;

import app.utils.AppExecutors;

import toasts.ToastUtils;

import ads.AdManager;

import ads.NativeAdView;

import xyz.musicgram.app.R;

public class SearchFragment extends BaseFragment {

    EditText searchInput;
    SwitchMaterial allCheckbox;
    ImageButton searchButton;


    /**
     * Holds every type switch, with "all" first, and is read in order by performSearch and
     * onCheckboxClick.
     */
    ArrayList<SwitchMaterial> checkboxes = new ArrayList<>();


    private void bindViews(View view) {

        allCheckbox = view.findViewById(R.id.checkboxAll);

        // The "all" switch is first in the list, so performSearch sees it before any other type.
        // A rebuilt view replaces the switches of the old one.
        checkboxes.clear();
        checkboxes.add(allCheckbox);
        checkboxes.add(view.findViewById(R.id.checkboxAlbum));
        checkboxes.add(view.findViewById(R.id.checkboxArtist));
        checkboxes.add(view.findViewById(R.id.checkboxPlaylist));
        checkboxes.add(view.findViewById(R.id.checkboxMedia));

        for (var checkbox : checkboxes)
            checkbox.setOnClickListener(this::onCheckboxClick);


        view.findViewById(R.id.btnSearch).setOnClickListener(this::onSearchClick);

        searchInput = view.findViewById(R.id.txtSearch);
        searchInput.setTypeface(AppExecutors.getTypeface("shabnam"));

        searchButton = view.findViewById(R.id.imgSearch);
        searchButton.setOnClickListener(this::onSearchIconClick);

        searchInput.setOnEditorActionListener(this::onEditorAction);


        // The ad arrives through a callback under the "search_bottom" placement name, possibly
        // after the fragment has left its activity, which showNativeAd checks for.
        AdManager.getInstance().loadNativeAd("search_bottom", it -> {
            showNativeAd(view, it);
        });

    }

    private void hideKeyboard() {
        // The keyboard is hidden only when some view has focus, since its window token is needed.
        View view = requireActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void onSearchClick(View view) {
        performSearch();
    }

    private void onSearchIconClick(View view) {
        performSearch();
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent e) {
        // Search action from the soft keyboard
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            hideKeyboard();
            performSearch();
            return true;
        }
        return false;

    }


    private void showNativeAd(View rootView, AdItem ad) {
        // Nothing is shown without an ad, or once the fragment has left its activity.
        if (ad == null || getActivity() == null) return;
        // The ad view is added to the llcNativePlace container of the view passed in.
        NativeAdView nativeAdView = new NativeAdView(requireActivity(), true, false);
        nativeAdView.setAdd(ad);
        nativeAdView.setBackgroundColor(Color.TRANSPARENT);

        LinearLayoutCompat container = rootView.findViewById(R.id.llcNativePlace);
        container.addView(nativeAdView);

    }

    /**
     * Fragments are recreated by the framework through a public no-argument constructor.
     */
    public SearchFragment() {

    }


    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    private void performSearch() {

        String query = searchInput.getText().toString();

        StringBuilder typeBuilder = new StringBuilder();

        // Checked switches are joined with a leading comma, so tags X and Y give ",X,Y". A checked
        // "all" replaces everything with "all" and stops the loop, and with nothing checked the
        // string stays empty.
        for (var c : checkboxes) {

            Log.i("musicgramsff", "showResult: " + c.isChecked());
            if (!c.isChecked())
                continue;

            String tag = c.getTag().toString();

            if (tag.equals("all")) {
                typeBuilder = new StringBuilder("all");
                break;
            }

            typeBuilder.append(",");
            typeBuilder.append(tag);

        }


        // The type string is shown as a toast only when debug logging is on.
        if (Constants.debugLog)
            Toast.makeText(requireContext(), typeBuilder.toString(), Toast.LENGTH_SHORT).show();



        // Validation runs after the type string is built. An empty query and one shorter than 3
        // characters each refocus the input and show a toast, so "ab" is rejected and "abc"
        // passes.
        if (query.isEmpty()) {
            searchInput.requestFocus();
            ToastUtils.makeText(requireContext(), "Query is empty!").show();
            return;
        }

        if (query.length() < 3) {
            searchInput.requestFocus();
            ToastUtils.makeText(requireContext(), getString(R.string.query_length_error)).show();
            return;
        }


        String title = String.format(Localization.getString(R.string.search_result_title), query);
        // The title comes from the localized format string with the query inserted.
        openFragmentWithOption(SearchResultFragment.newInstance(query, typeBuilder.toString()), title, false);


    }

    public void onCheckboxClick(View v) {


        // Only switch clicks are handled; other views are ignored.
        if (!(v instanceof SwitchMaterial))
            return;


        CompoundButton checkbox = (SwitchMaterial) v;
        String tag = v.getTag().toString();

        if (!checkbox.isChecked()) {        // unchecking any option clears "all"
            allCheckbox.setChecked(false);
        }

        // Checking "all" checks every switch. setChecked does not fire the click listener, so this
        // does not loop, and a later uncheck of any single switch clears "all" again.
        if (checkbox == allCheckbox && checkbox.isChecked()) {


            for (var c : checkboxes)
                c.setChecked(true);


        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Each new view gets its controls bound by bindViews.
        View view = inflater.inflate(R.layout.fragment_search, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
