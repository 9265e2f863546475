/*
 * Shows one string, passed through the "text" argument, in a text view of its layout. newInstance
 * stores the string, onCreate reads it back, and onCreateView inflates the layout and writes the
 * text padded with blank lines.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.valbevik.app.ui.ShabnamTextView;

import xyz.musicgram.app.R;

public class SimpleTextFragment extends BaseFragment {
   private String text;

    private void showText(View v){
        ShabnamTextView txtContent=v.findViewById(R.id.txtContent);
        // Adds one line break before the text and four after it, so "Hi" becomes "\nHi\n\n\n\n"; a
        // null text is printed as "null".
        String formatted=String.format("\n%s\n\n\n\n",text);
        txtContent.setText(formatted);
    }

    public static SimpleTextFragment newInstance(String text) {
        SimpleTextFragment fragment = new SimpleTextFragment();
        Bundle args = new Bundle();
        args.putString("text", text);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            text = getArguments().getString("text");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_show_simple_text, container, false);
        showText(v);
        return v;
    }
}
