/*
 * Text view that picks a Shabnam font weight from an integer XML attribute and loads the matching
 * asset. The integer indexes styleNames, whose entry is appended to the file name. Any failure is
 * logged and leaves the default typeface.
 */
package net.valbevik.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import app.attr.AttrIds;

public class ShabnamTextView extends AppCompatTextView
{
    String [] styleNames = {"", "Light",  "Medium", "Bold", "Thin"};

    public ShabnamTextView(Context context, AttributeSet att)
    {
        super(context, att);
        applyAttributes(context, att);
    }

    private void applyAttributes(Context context, AttributeSet atts)
    {
        int style = 0;

        TypedArray a = context.obtainStyledAttributes(atts,  AttrIds.fontStyle);
        try
        {
            // Without the attribute the style is 3, giving fonts/ShabnamBold.ttf; 0 gives
            // fonts/Shabnam.ttf. A value outside 0 to 4 throws inside the try and is caught.
            style = a.getInteger(0, 3);
            Log.i("musicgramstv", "Style: " + style);
            Typeface fontTypFace = Typeface.createFromAsset(context.getAssets(), "fonts/Shabnam" + styleNames[style] + ".ttf");
            setTypeface(fontTypFace);
        }
        catch (Exception e)
        {
            Log.e("musicgramstv", "sans_style_hover: ");
        }
        finally
        {
            a.recycle();
        }
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

}
