/*
 * Hides the animated view once its fade finishes. Only the end event acts: it sets the view to
 * GONE so a fully transparent view stops taking layout space. A null target is skipped.
 */
package com.fr.gather_1.global;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

class FadeOutListener implements Animator.AnimatorListener {
    final FadeOutTask outer;
    final ObjectAnimator animator;

    FadeOutListener(FadeOutTask outer, ObjectAnimator animator) {
        this.outer = outer;
        this.animator = animator;
    }

    @Override
    public void onAnimationStart(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}

    @Override
    public void onAnimationEnd(Animator animation) {
        View target = (View) animator.getTarget();
        if (target != null) {
            target.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}
};
