/*
 * Rotation animation that can hold its current angle: while frozen, each frame moves the start
 * time forward so the elapsed time, and so the angle, stays where it was when frozen.
 */
package net.valbevik.utils;

import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

public class FreezableRotateAnimation extends RotateAnimation {

        private long frozenOffset;
        private boolean frozen;

        public FreezableRotateAnimation(float fromDegrees, float toDegrees, int pivotXType, float pivotXValue, int pivotYType, float pivotYValue) {
            super(fromDegrees, toDegrees, pivotXType, pivotXValue, pivotYType, pivotYValue);
            frozenOffset = 0;
            frozen = false;
        }

        @Override
        public boolean getTransformation(long currentTime, Transformation outTransformation) {
            // A frozenOffset of 0 means no offset has been captured yet. The first frozen frame
            // stores the time elapsed since the start.
            if (frozen && frozenOffset == 0) {
                frozenOffset = currentTime - getStartTime();
            }

            if (frozen)
                setStartTime(currentTime - frozenOffset);
            return super.getTransformation(currentTime, outTransformation);
        }

}
