package com.fr.gather_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fr.gather_1.base.stack.ActivityStack;
import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.fr.gather_1.lib.gesture_lock.GestureLockSetActivity;
import com.fr.gather_1.lib.gesture_lock.GestureLockVerifyActivity;
import com.fr.gather_1.mine.SafeManageActivity;
import com.fr.gather_1.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.nio.file.Files;

/**
 * The gesture lock, logout and exit, from the launcher against the
 * back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GestureTest {
    private static final String OTHER = "84210";

    private static String text(int id, Object... args) {
        return AppDriver.app().getString(id, args);
    }

    private static void assertShows(AppDriver driver, String expected) {
        assertTrue(driver.describe(), driver.describe().contains(expected));
    }

    /** Draws the same pattern twice on the set screen, with the pause the screen takes in between. */
    private static void drawTwice(AppDriver driver, String pattern) {
        driver.draw("lockPatternView", pattern);
        driver.waitFor(500);
        driver.draw("lockPatternView", pattern);
    }

    private static void mine(AppDriver driver) {
        driver.current(MainActivity.class).findViewById(R.id.nav_view).findViewById(MainActivity.TAB_MINE).performClick();
        driver.settle();
    }

    /** Too few dots and a differing second drawing are refused; "draw again" starts over; equal ones are saved. */
    @Test
    public void setPatternChecksDotsAndRepeat() throws Exception {
        AppDriver driver = Flows.toLogin();
        Flows.login(driver, Flows.DEMO, Flows.DEMO_PWD);
        Flows.waitFor(driver, GestureLockSetActivity.class);
        driver.draw("lockPatternView", "012");
        assertShows(driver, text(R.string.gesture_lock_set_msg_dot_not_enough, 4));
        driver.draw("lockPatternView", Flows.PATTERN);
        driver.waitFor(500);
        assertShows(driver, text(R.string.gesture_lock_set_msg_draw_pattern_again));
        driver.draw("lockPatternView", OTHER);
        assertShows(driver, text(R.string.gesture_lock_set_msg_pattern_not_equal));
        driver.draw("lockPatternView", "01236");
        assertShows(driver, text(R.string.gesture_lock_set_msg_pattern_not_equal));
        assertEquals("", PreferenceStore.getInstance().getGestureLockPwd());

        driver.click("txtReset");
        drawTwice(driver, OTHER);
        Flows.waitFor(driver, MainActivity.class);
        assertEquals(OTHER, PreferenceStore.getInstance().getGestureLockPwd());
    }

    /** The next start asks for the pattern; a wrong one is refused, the right one opens the main screen. */
    @Test
    public void nextStartVerifiesPattern() throws Exception {
        AppDriver driver = Flows.toMain();
        driver.startLauncher();
        Flows.waitFor(driver, GestureLockVerifyActivity.class);
        driver.draw("lockPatternView", OTHER);
        assertShows(driver, text(R.string.gesture_lock_verify_msg_incorrect_password));
        driver.current(GestureLockVerifyActivity.class);
        driver.draw("lockPatternView", Flows.PATTERN);
        Flows.waitFor(driver, MainActivity.class);
    }

    /** Coming back from the background locks (back does not pass the lock); a one-shot skip spares one return. */
    @Test
    public void returnFromBackgroundLocksUnlessSkipped() throws Exception {
        AppDriver driver = Flows.toMain();
        MainActivity main = driver.current(MainActivity.class);
        driver.leaveAndReturn();
        GestureLockVerifyActivity verify = driver.current(GestureLockVerifyActivity.class);
        assertEquals(3, verify.getIntent().getIntExtra("verifyIntent", 0));
        driver.back();
        driver.current(GestureLockVerifyActivity.class);
        driver.draw("lockPatternView", Flows.PATTERN);
        assertEquals(main, driver.current());

        mine(driver);
        driver.click("layout_hotline"); // the dialer is outside the app: its return is not locked
        driver.leaveAndReturn();
        assertEquals(main, driver.current());
        driver.leaveAndReturn();
        driver.current(GestureLockVerifyActivity.class);
    }

    /** Forgot gesture leads to the password login and then to setting a new pattern. */
    @Test
    public void forgotGestureLogsInAndSetsNewPattern() throws Exception {
        AppDriver driver = Flows.toMain();
        driver.leaveAndReturn();
        driver.click("txtForget");
        assertShows(driver, text(R.string.gesture_lock_verify_confirm_move_to_login));
        driver.click("确定");
        driver.current(LoginActivity.class);
        Flows.login(driver, Flows.DEMO, Flows.DEMO_PWD);
        Flows.waitFor(driver, GestureLockSetActivity.class);
        driver.back(); // a new pattern must be set
        driver.current(GestureLockSetActivity.class);
        drawTwice(driver, OTHER);
        Flows.waitFor(driver, MainActivity.class);
        assertEquals(OTHER, PreferenceStore.getInstance().getGestureLockPwd());
        assertNull(ActivityStack.getInstance().findActivity(GestureLockVerifyActivity.class));
    }

    /** Security → change gesture asks for the current pattern first, then sets a new one. */
    @Test
    public void changeGestureFromSafeManagement() throws Exception {
        AppDriver driver = Flows.toMain();
        mine(driver);
        driver.click("layout_safe_manage");
        driver.click("layout_change_gesture_lock");
        assertShows(driver, text(R.string.gesture_lock_verify_msg_verify_password_to_change));
        driver.draw("lockPatternView", OTHER);
        assertShows(driver, text(R.string.gesture_lock_verify_msg_incorrect_password));
        driver.draw("lockPatternView", Flows.PATTERN);
        driver.current(GestureLockSetActivity.class);
        drawTwice(driver, OTHER);
        driver.current(SafeManageActivity.class);
        assertShows(driver, text(R.string.gesture_lock_set_msg_change_success));
        assertEquals(OTHER, PreferenceStore.getInstance().getGestureLockPwd());
    }

    /** Logout clears the user, so the next start asks for the password. */
    @Test
    public void logoutClearsUser() throws Exception {
        AppDriver driver = Flows.toMain();
        mine(driver);
        driver.click("mine_logout_btn");
        assertShows(driver, "[" + text(R.string.mine_confirm_logout) + "]");
        driver.click("确定");
        assertNull(PreferenceStore.getInstance().getLoginUser());
        driver.startLauncher();
        Flows.waitFor(driver, LoginActivity.class);
    }

    /** While a business uploads, the logout question warns that the upload stops. */
    @Test
    public void logoutWarnsOfRunningUpload() throws Exception {
        AppDriver driver = Flows.toLogin();
        Gather g = new Gather();
        g.createMobileBusinessId();
        g.setBusinessType("0");
        g.setApplyNum("GL" + System.currentTimeMillis());
        g.setStatus("0");
        g.setBusinessStatus("10");
        g.setCreateTime("20260101120000");
        g.setBusinessCreateWay("2");
        g.setOperatorLoginId(Flows.DEMO);
        new GatherDao().create(g);
        Customer c = new Customer();
        c.setGather(g);
        c.setCustomerType("0");
        c.setCustomerCreateWay("2");
        c.setCustomerName("手势上传");
        c.setSortNo(1);
        new CustomerDao().create(c);
        File f = new File(AppDriver.app().getFilesDir(), "gesture.jpg");
        Files.write(f.toPath(), new byte[4096]);
        CustomerRecord rec = new CustomerRecord();
        rec.setCustomer(c);
        rec.setRecordId("R0001");
        rec.setFileSavePath(f.getPath());
        rec.setUploadFlg("1");
        rec.setEncryptFlg("0");
        new CustomerRecordDao().create(rec);
        Flows.login(driver, Flows.DEMO, Flows.DEMO_PWD);
        drawTwice(driver, Flows.PATTERN);
        Flows.waitFor(driver, MainActivity.class);
        driver.click(text(R.string.signing_title));
        driver.clickItem("手势上传");
        driver.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[1]);
        driver.click("确定"); // upload this business?
        driver.find("确定").performClick(); // not on Wi-Fi: go on
        // The main looper runs task by task until the upload has begun, so its answer is not taken in yet.
        long end = System.currentTimeMillis() + 15000;
        while (!"1".equals(new GatherDao().queryById(g.getId()).getStatus()) && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle())
                shadowOf(Looper.getMainLooper()).runOneTask();
            else
                Thread.sleep(5);
        }
        driver.find("mine_logout_btn").performClick();
        assertShows(driver, text(R.string.mine_confirm_logout_and_cancel_upload));
        driver.click("确定");
        assertNull(PreferenceStore.getInstance().getLoginUser());
    }

    /** Exit closes every screen without arming the lock; the next start verifies as a start. */
    @Test
    public void exitClosesAllScreens() throws Exception {
        AppDriver driver = Flows.toMain();
        mine(driver);
        driver.click("btn_exit_app");
        assertShows(driver, text(R.string.mine_confirm_exit_app, text(R.string.app_name)));
        driver.click("确定");
        assertNull(driver.current());
        assertEquals(0, ActivityStack.getInstance().getSize());
        driver.startLauncher();
        GestureLockVerifyActivity verify = Flows.waitFor(driver, GestureLockVerifyActivity.class);
        assertEquals(1, verify.getIntent().getIntExtra("verifyIntent", 0));
    }
}
