/*
 * Timer task that resets the main activity's back-press count to zero when it fires, on the timer
 * thread.
 */
package com.fr.gather_1.index;

import java.util.TimerTask;

class ResetBackPressTask extends TimerTask {
    final MainActivity mainActivity;

    ResetBackPressTask(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.backPressCount = 0;
    }
}
