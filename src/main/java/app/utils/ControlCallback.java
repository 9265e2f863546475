/*
 * Contract for a control that can be reset, report whether it is enabled, and restore saved state
 * for a position.
 */
package app.utils;

import android.os.Bundle;

public interface ControlCallback {
    void reset();

    boolean isEnabled();

    void restore(Bundle savedInstanceState, int position);
}
