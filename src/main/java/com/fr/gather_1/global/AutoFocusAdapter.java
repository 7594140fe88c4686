/*
 * Forwards an autofocus result to the activity's focus indicator, showing success or failure; it
 * changes no camera state.
 */
package com.fr.gather_1.global;

import android.hardware.Camera;

class AutoFocusAdapter implements Camera.AutoFocusCallback {
    final ACameraActivity activity;

    AutoFocusAdapter(ACameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (success) {
            activity.focusIndicator.showFocusSucceeded();
        } else {
            activity.focusIndicator.showFocusFailed();
        }
    }
}
