/*
 * Launch screen that shows a splash image, checks the network and app version, then shows the
 * welcome pages or opens the next screen. The network callback calls scheduleSplash, either
 * directly or after the version check. The timer task then posts message 256 one second later to
 * SplashHandler on the main thread. The handler prepares the speech models, then either reveals
 * the welcome pager and clears the welcome flag, or calls openNextScreen, which the last welcome
 * page's button also calls.
 */
package com.fr.gather_1.index;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.fr.gather_1.base.BaseActivity;
import com.fr.gather_1.global.bean.AppVersionOutputBean;
import com.fr.gather_1.global.util.NetworkUtils;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.welcome.WelcomePagerAdapter;
import com.fr.gather_1.lib.gesture_lock.GestureLockVerifyActivity;
import com.fr.gather_1.tts.TtsEngine;
import com.fr.gather_1.user.LoginActivity;
import com.fr.gather_1.webservice.task.WebserviceAsyncTask;
import com.viewpagerindicator.CirclePageIndicator;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Timer;

public class SplashActivity extends BaseActivity {
    /**
     * Picked by day of week in updateSplashImage; with a single entry, index 0 is always used.
     */
    private int[] splashImages = {
        R.drawable.main_splash1
    };
    private ImageView splashImage;
    WebserviceAsyncTask<AppVersionOutputBean> versionTask;
    Handler handler = new SplashHandler(this);
    /**
     * Set by onBackPressed and read on the timer thread. Once it is true, no splash timer is
     * scheduled and a pending one sends nothing.
     */
    boolean backPressed;
    private Timer splashTimer;

    final void scheduleSplash() {
        if (backPressed)
            return;
        splashTimer = new Timer();
        splashTimer.schedule(new SplashDelayTask(this), 1000);
    }

    public interface OnEnterListener {
        void onEnter();
    }

    private void updateSplashImage() {
        int imageCount = splashImages.length;
        int index = 0;
        if (imageCount > 1) { //more splash images to change
            //platform day_of_week: Sunday-Saturday =1-7, we want Monday-Sunday to be 0-6
            index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            // Shifts the platform's Sunday=1..Saturday=7 so that Monday becomes 1 and Sunday 7;
            // for example, Sunday (1) maps to 7 and Tuesday (3) to 2.
            index = (index == 1) ? 7 : index - 1;
            // Makes the day zero-based and wraps it over the images; with 3 images, Sunday (7)
            // gives 6 % 3 = 0.
            index = (index - 1) % imageCount;
        }
        splashImage.setImageResource(splashImages[index]);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen here; it only stops the splash flow and releases app
        // resources.
        backPressed = true;
        MyApplication.releaseResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = findViewById(R.id.imgSplash);
        updateSplashImage();
        if (settings.isShowWelcome()) {
            ViewPager welcomePager = findViewById(R.id.welcomePager);
            CirclePageIndicator welcomeIndicator = findViewById(R.id.welcomeIndicator);
            //adapter
            welcomePager.setAdapter(new WelcomePagerAdapter(this, this::openNextScreen));
            welcomeIndicator.setViewPager(welcomePager);
        }
        NetworkUtils.checkNetwork(this, false, new SplashStartCallback(this), false);
    }

    @Override
    protected void onDestroy() {
        // Stops a late version reply or timer tick from acting on this destroyed screen.
        if (versionTask != null)
            versionTask.cancel(true);
        if (splashTimer != null)
            splashTimer.cancel();
        super.onDestroy();
    }

    /**
     * A stored user goes to gesture-lock verification unless forced login is set; otherwise login
     * opens. Finishing keeps Back from returning to this screen.
     */
    private void openNextScreen() {
        Intent intent;
        if (settings.getLoginUser() != null) {
            if (settings.isForceLogin())
                intent = new Intent(this, LoginActivity.class);
            else {
                intent = new Intent(this, GestureLockVerifyActivity.class);
                intent.putExtra("verifyIntent", 1);
            }
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in_from_right, R.anim.activity_out_to_left);
        finish();
    }

    private static class SplashHandler extends Handler {
        private final WeakReference<SplashActivity> activityRef;

        SplashHandler(SplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            SplashActivity act = this.activityRef.get();
            if (act == null)
                return;
            if (msg.what == 256) { //splash screen ends
                TtsEngine.getInstance().prepareModels();
                if (act.settings.isShowWelcome()) {
                    act.findViewById(R.id.layoutWelcome).setVisibility(View.VISIBLE);
                    act.splashImage.setVisibility(View.GONE);
                    act.settings.setShowWelcome(false);
                } else
                    act.openNextScreen();
            }
        }
    }
}
