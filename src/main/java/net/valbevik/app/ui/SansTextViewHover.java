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

        // ACTION_DOWN dims the view, and ACTION_UP or ACTION_CANCEL restores it. Every event is
        // still passed up so press and click handling keep working.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            this.setAlpha(0.7f);
            result = super.onTouchEvent(event);
        }
        else
        {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                this.setAlpha(1f);
            result = super.onTouchEvent(event);
        }

        return result;

    }

    @Override
    public boolean performClick()
    {
        return super.performClick();
    }

}
