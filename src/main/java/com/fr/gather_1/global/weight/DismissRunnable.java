/*
 * Hides an AutoFocusIndicator: it sets the view GONE, drops the image from its indicatorView, then
 * notifies the dismiss listener if one is set.
 */
package com.fr.gather_1.global.weight;

import android.view.View;

class DismissRunnable implements Runnable {
    private final AutoFocusIndicator indicator;

    DismissRunnable(AutoFocusIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void run() {
        indicator.setVisibility(View.GONE);
        indicator.indicatorView.setImageDrawable(null);
        if (indicator.dismissListener != null) {
            indicator.dismissListener.onDismiss();
        }
    }
}
