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

        // Only ACTION_DOWN dims the button. Every event still goes to the superclass, so press and
        // click handling are unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            this.setAlpha(0.4f);
            result = super.onTouchEvent(event);
        } else
        {
            result = super.onTouchEvent(event);
        }
        return result;
    }
}
