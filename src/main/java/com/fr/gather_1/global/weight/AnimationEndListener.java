/*
 * When an animation on an AutoFocusIndicator ends, applies the focus result that was stored in the
 * indicator's pendingResult while the animation ran, then clears it so that result is shown once.
 */
package com.fr.gather_1.global.weight;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    private final AutoFocusIndicator indicator;

    AnimationEndListener(AutoFocusIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // A null pendingResult means no result is waiting, so the indicator is left as it is.
        if (indicator.pendingResult != null) {
            if (indicator.pendingResult) {
                indicator.showSuccess();
            } else {
                indicator.showFailure();
            }
            indicator.pendingResult = null;
        }

    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
