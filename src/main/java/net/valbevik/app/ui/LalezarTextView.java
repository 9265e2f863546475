/*
 * Text view that always renders with the Lalezar typeface loaded from the app's assets when the
 * view is built.
 */
package net.valbevik.app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class LalezarTextView extends AppCompatTextView
{
    public LalezarTextView(Context context, AttributeSet att)
    {
        super(context, att);
 
        loadFont(context);
    }

    private void loadFont(Context context)
    {
        // The path is relative to the assets folder; if the file is missing, createFromAsset
        // throws and building the view fails.
        String fntPath = "fonts/LalezarRegular.ttf";
        Typeface font = Typeface.createFromAsset(context.getAssets(), fntPath);
        this.setTypeface(font);
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }
}
