package net.valbevik.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageButton;

public class MainImageButton extends AppCompatImageButton
{
    public MainImageButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        boolean result;

        // ACTION_DOWN dims the button, and ACTION_UP or ACTION_CANCEL restores it. Every event still
        // goes to the superclass, so press and click handling are unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            this.setAlpha(0.4f);
            result = super.onTouchEvent(event);
        } else
        {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
                this.setAlpha(1f);
            result = super.onTouchEvent(event);
        }
        return result;
    }
}
