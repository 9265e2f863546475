/*
 * Static helpers that resize a view through its layout params and shut down an animator.
 */
package app.viewutil;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtilsKt {
    public static final void setViewWidth(View view, int width) {
        // The view must already have layout params; setting them back makes the view lay out again
        // with the new size.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public static final void setViewHeight(View view, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static final void cancelAnimator(Animator animator) {
        // end() jumps to the final values and notifies listeners, and removing them next means
        // cancel() notifies none.
        animator.end();
        animator.removeAllListeners();
        animator.cancel();
    }

}
