/*
 * Fades the activity's message layout from opaque to transparent over 300 ms on an ease-in-out
 * curve. FadeOutListener then hides the layout when the animation ends.
 */
package com.fr.gather_1.global;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

class FadeOutTask implements Runnable {
    final ACameraActivity activity;

    FadeOutTask(ACameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ObjectAnimator animator = ObjectAnimator
                .ofFloat(activity.msgLayout, "alpha", 1.0f, 0)
                .setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new FadeOutListener(this, animator));
        animator.start();
    }
}
