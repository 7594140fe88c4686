/*
 * Animator listener that disables the activity's return reason layout while a rotation animation
 * runs. At the end it sets the given rotation on the image view and enables the layout again.
 */
package com.fr.gather_1.gather;

import android.animation.Animator;
import android.widget.ImageView;

class RotateAnimatorListener implements Animator.AnimatorListener {
    final ImageView view;
    final float rotation;
    final GatherActivity activity;

    RotateAnimatorListener(GatherActivity activity, ImageView view, float rotation) {
        this.activity = activity;
        this.view = view;
        this.rotation = rotation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        activity.returnReasonLayout.setEnabled(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Sets the final angle on the view itself once the animation ends.
        view.setRotation(rotation);
        activity.returnReasonLayout.setEnabled(true);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
