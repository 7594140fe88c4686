/*
 * Animator listener for the control panel fade that raises the shared panelAnimating flag while
 * the animation runs and hides the panel when a fade to zero alpha ends.
 */
package com.fr.gather_1.global;

import android.animation.Animator;
import android.view.View;

class FadeAnimatorListener implements Animator.AnimatorListener {
    final VideoPlayerActivity activity;
    final float targetAlpha;

    FadeAnimatorListener(VideoPlayerActivity activity, float targetAlpha) {
        this.activity = activity;
        this.targetAlpha = targetAlpha;
    }

    /**
     * panelAnimating is true only while an animation runs. The panel is shown first so a fade-in
     * is visible.
     */
    public void onAnimationStart(Animator animation) {
        this.activity.panelAnimating = true;
        this.activity.controlPanel.setVisibility(View.VISIBLE);
    }

    public void onAnimationRepeat(Animator animation) {
    }

    public void onAnimationEnd(Animator animation) {
        // Only a fade-out with target alpha 0 removes the panel from layout; any other target
        // leaves it visible.
        if (this.targetAlpha == 0.0f) {
            this.activity.controlPanel.setVisibility(View.GONE);
        }
        this.activity.panelAnimating = false;
    }

    public void onAnimationCancel(Animator animation) {
    }
}
