/*
 * Text view that reads an integer style from its XML attributes inside a try block and applies the
 * iransans typeface from the assets. Any exception is caught and logged, leaving the default
 * typeface.
 */
package net.valbevik.app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import app.attr.AttrIds;

public class SansTextView extends AppCompatTextView
{
    String [] styleNames = {"", "Light",  "Medium", "Bold", "Thin"};

    public SansTextView(Context context, AttributeSet att)
    {
        super(context, att);
        applyAttributes(context, att);
    }

    private void applyAttributes(Context context, AttributeSet atts)
    {
        int style = 0;

        // Any failure, such as a missing asset, is logged and leaves the default typeface. The
        // TypedArray is recycled either way.
        TypedArray a = context.obtainStyledAttributes(atts,  AttrIds.fontStyle);
        try
        {
            // Index 0 refers to the first entry of AttrIds.fontStyle; 0 is used when the attribute
            // is absent.
            style = a.getInteger(0, 0);
            Log.i("musicgramstv", "Style: " + style);
            // The same asset file is loaded for every style value.
            Typeface fontTypFace = Typeface.createFromAsset(context.getAssets(), "fonts/iransans.ttf");
            setTypeface(fontTypFace);
        }
        catch (Exception e)
        {
            Log.e("musicgramstv", "sans_style_hover: ");
        }
        finally
        {
            // Recycling in finally releases the TypedArray whether or not the font loaded.
            a.recycle();
        }
    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

}
