/*
 * Tracks a hint panel animation on the activity. At start it sets the animating flag and makes the
 * panel visible so a fade-in can be seen. At end it hides the panel when the target alpha was 0,
 * then clears the flag.
 */
package com.fr.gather_1.global;

import android.animation.Animator;
import android.view.View;

class PanelAnimatorListener implements Animator.AnimatorListener {
    final ACameraActivity activity;
    final float targetAlpha;

    PanelAnimatorListener(ACameraActivity activity, float targetAlpha) {
        this.activity = activity;
        this.targetAlpha = targetAlpha;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.hintAnimating = true;
        activity.takeHintLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {}

    @Override
    public void onAnimationCancel(Animator animator) {}

    @Override
    public void onAnimationEnd(Animator animator) {
        if (targetAlpha == 0) {
            activity.takeHintLayout.setVisibility(View.GONE);
        }
        activity.hintAnimating = false;
    }
}
