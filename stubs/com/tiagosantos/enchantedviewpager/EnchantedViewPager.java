// Stands in for com.tiagosantos.enchantedviewpager.EnchantedViewPager (the EnchantedViewPager
// library), which no Maven repository serves: a ViewPager that can shrink the pages beside the
// current one, with the members the app calls.
package com.tiagosantos.enchantedviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

public class EnchantedViewPager extends ViewPager {

    private static final float MIN_SCALE = 0.9f;

    private boolean scale;

    public EnchantedViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(false, this::transformPage);
    }

    public void useScale() {
        scale = true;
    }

    /** Pages are never faded here: nothing the app calls turns fading on. */
    public void removeAlpha() {
    }

    private void transformPage(@NonNull View page, float position) {
        float offset = Math.min(1f, Math.abs(position));
        float pageScale = scale ? 1f - (1f - MIN_SCALE) * offset : 1f;
        page.setScaleX(pageScale);
        page.setScaleY(pageScale);
    }
}
