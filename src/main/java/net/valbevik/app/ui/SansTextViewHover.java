package net.valbevik.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SansTextViewHover extends SansTextView
{
    public SansTextViewHover(Context context, AttributeSet att)
    {
        super(context, att);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result;

        // Only ACTION_DOWN changes alpha. Every event is still passed up so press and click
        // handling keep working.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            this.setAlpha(0.7f);
            result = super.onTouchEvent(event);
        }
        else
            result = super.onTouchEvent(event);

        return result;

    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

}
