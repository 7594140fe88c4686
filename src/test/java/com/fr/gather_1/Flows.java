package com.fr.gather_1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.fr.gather_1.global.PhotoCameraActivity;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.gesture_lock.GestureLockSetActivity;
import com.fr.gather_1.user.LoginActivity;
import com.fr.gather_1.webservice.client.WebServiceClient;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * Steps several tests share, done through the app's screens as a person would (on top of AppDriver).
 */
public final class Flows {
    /** Seed user with every tab. */
    public static final String DEMO = "demo", DEMO_PWD = "Demo1234";
    /** The gesture pattern the flows set on first login (cells row * 3 + column). */
    public static final String PATTERN = "01258";

    private Flows() {
    }

    /** Lets time pass until the condition holds; fails with what the screen shows after maxMillis. */
    public static void waitUntil(AppDriver driver, BooleanSupplier condition, long maxMillis, String what) {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("waited for " + what + "; " + driver.describe());
            driver.waitFor(200);
        }
    }

    /** Waits until the screen the user sees is of the given class. */
    public static <T extends Activity> T waitFor(AppDriver driver, Class<T> screen) {
        waitUntil(driver, () -> screen.isInstance(driver.current()), 15000, screen.getSimpleName());
        return driver.current(screen);
    }

    /** True when a view with this id name (or text) is shown. */
    public static boolean shows(AppDriver driver, String name) {
        try {
            View v = driver.find(name);
            return v.isShown();
        } catch (AssertionError none) {
            return false;
        }
    }

    /** Taps the positive (OK) button of the dialog on top; fails when no such dialog shows. */
    public static void confirm(AppDriver driver) {
        if (!(driver.dialog() instanceof AlertDialog))
            throw new AssertionError("no OK dialog on " + driver.describe());
        ((AlertDialog) driver.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        driver.settle();
    }

    /** On the camera (JpegCameraShadow): shutter, then "use photo" on the preview. */
    public static void shoot(AppDriver driver) {
        waitFor(driver, PhotoCameraActivity.class); // after the location (config 00060)
        JpegCameraShadow.surfaceReady(driver.current());
        driver.click("btnShutter");
        waitUntil(driver, () -> shows(driver, AppDriver.app().getString(R.string.photo_btn_use_photo)), 5000, "the photo preview");
        driver.click(AppDriver.app().getString(R.string.photo_btn_use_photo));
    }

    /**
     * Starts a back-end stand-in for this test alone on a free port and points the app's plat and cmn
     * endpoints (and so, through the version check, the secondary one) at it, so that changes of
     * versions or passwords reach no other run and no other run's exit stops it. Call it at the
     * start of the test (the app is created by then); stop the server at its end.
     */
    public static StubServer ownServer() throws Exception {
        StubServer server = StubServer.start(0, Paths.get("stubs/server/seed.json"), null);
        server.setLog(false);
        Field plat = WebServiceClient.class.getDeclaredField("platEndPoint");
        plat.setAccessible(true);
        plat.set(WebServiceClient.getInstance(), "http://localhost:" + server.port() + "/plat");
        Field cmn = WebServiceClient.class.getDeclaredField("cmnEndPoint");
        cmn.setAccessible(true);
        cmn.set(WebServiceClient.getInstance(), "http://localhost:" + server.port() + "/cmn");
        return server;
    }

    /** A rule giving each test of a class its own back-end stand-in ({@link #ownServer()}), stopped after it. */
    public static class OwnBackEnd extends ExternalResource {
        private StubServer server;

        @Override
        protected void before() throws Exception {
            server = ownServer();
        }

        @Override
        protected void after() {
            server.stop();
        }

        public StubServer server() {
            return server;
        }
    }

    /**
     * A fresh start from the launcher, with the back-end stand-in up: permission screen, grant,
     * continue, splash (with its version check), the welcome page's enter button, login screen.
     */
    public static AppDriver toLogin() throws IOException {
        BackEnd.startIfNeeded();
        AppDriver driver = AppDriver.launch();
        driver.click("btnGrantPermissions");
        driver.grantPermissions();
        driver.click("btnGrantFinished");
        waitUntil(driver, () -> shows(driver, "btnEnter"), 15000, "the welcome page's enter button");
        driver.click("btnEnter");
        waitFor(driver, LoginActivity.class);
        return driver;
    }

    /** On the login screen: types id and password and taps login; lets the login call run. */
    public static void login(AppDriver driver, String id, String pwd) {
        driver.current(LoginActivity.class);
        driver.type("dropEdit", id);
        driver.type("login_pwd_edt", pwd);
        driver.click("login_btn");
        String logging = AppDriver.app().getString(R.string.login_msg_logining);
        waitUntil(driver, () -> !(driver.current() instanceof LoginActivity)
                || driver.dialog() != null && !driver.describe().contains(logging), 15000, "the login's answer");
        driver.waitFor(300);
    }

    /** From a fresh start: logs in as the user and sets the gesture pattern of first login; on MainActivity. */
    public static AppDriver toMain(String id, String pwd) throws IOException {
        AppDriver driver = toLogin();
        login(driver, id, pwd);
        waitFor(driver, GestureLockSetActivity.class);
        driver.draw("lockPatternView", PATTERN);
        driver.waitFor(500); // the screen takes the second drawing after a short pause
        driver.draw("lockPatternView", PATTERN);
        waitFor(driver, MainActivity.class);
        return driver;
    }

    /** Mine, log out, confirm, and start the app again: the login screen. */
    public static void logoutAndRestart(AppDriver driver) {
        driver.current(MainActivity.class).findViewById(R.id.nav_view).findViewById(MainActivity.TAB_MINE).performClick();
        driver.settle();
        driver.click("mine_logout_btn");
        driver.click("确定");
        driver.startLauncher();
        waitFor(driver, LoginActivity.class);
    }

    /** From a fresh start as the seed user demo, on MainActivity. */
    public static AppDriver toMain() throws IOException {
        return toMain(DEMO, DEMO_PWD);
    }
}
