package net.valbevik.app.ui.actionbar;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import android.text.TextUtils;

/**
 * Single-line text view whose size is set in dp and whose text is replaced only when it changes.
 */
public class SimpleTextView extends TextView {

    public SimpleTextView(Context context) {
        super(context);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void setTextSize(int sizeDp) {
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
    }

    /**
     * Returns true when the text changed.
     */
    public boolean updateText(CharSequence text) {
        if (TextUtils.equals(getText(), text)) {
            return false;
        }
        setText(text);
        return true;
    }
}
