/*
 * Robolectric tests that drive the login and account screens through AppDriver and the Flows
 * helpers, with the looper paused so each step runs only while a helper settles or waits. Each
 * test gets its own back end from the rule field, and versionCheck changes that back end's
 * announced app version in the middle of the test. Results are read from what the screen describes
 * and from the process-wide singletons CacheManager and PreferenceStore. Covered here are blank
 * and wrong input, a first login, forgotten password, re-login forced by changed settings, version
 * checks, and a password change.
 */
package com.fr.gather_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fr.gather_1.cache.CacheManager;
import com.fr.gather_1.cache.ConfigCache;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.weight.DialogHelper;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.index.SplashActivity;
import com.fr.gather_1.lib.gesture_lock.GestureLockSetActivity;
import com.fr.gather_1.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;


/** Version check, login, forgot password, config re-login, password change, version check from Mine. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginTest {
    /**
     * The back end is per test, so a version set on it in one test does not leak into another
     * test.
     */
    @Rule
    public final Flows.OwnBackEnd own = new Flows.OwnBackEnd();

    /**
     * Formats a string resource with its arguments, for example the empty-input message with the
     * field's label filled in.
     */
    private static String text(int id, Object... args) {
        return AppDriver.app().getString(id, args);
    }

    /**
     * Passes when the shown text contains the message, so it still matches when the text sits
     * among other text on the screen.
     */
    private static void assertShows(AppDriver driver, String text) {
        // A toast shows the message without its trailing period, so the expected text is cut the
        // same way before comparing.
        String shown = DialogHelper.getInstance().stripTrailingPeriod(text); // as a toast shows it
        assertTrue("expected '" + shown + "' on " + driver.describe(), driver.describe().contains(shown));
    }

    /** Error paths: blank id, blank password, and a wrong password shows the server's remark. */
    @Test
    public void loginRefusesBlankInputAndWrongPassword() throws Exception {
        AppDriver driver = Flows.toLogin();
        driver.click("login_btn");
        // With both fields blank, the login id is reported first; typing only the id then leaves
        // the password as the empty field.
        assertShows(driver, text(R.string.comm_msg_input_empty, text(R.string.login_txt_loginId)));
        driver.type("dropEdit", "pwdtest");
        driver.click("login_btn");
        assertShows(driver, text(R.string.comm_msg_input_empty, text(R.string.login_txt_password)));

        // The server's remark for a wrong password is checked as shown, and no user may be cached
        // afterwards.
        Flows.login(driver, "pwdtest", "Wrong9999");
        assertShows(driver, "登录ID或密码错误");
        driver.current(LoginActivity.class);
        assertNull(CacheManager.getInstance().getUserInfo());
    }

    /** A first login stores the user and the answer's tables, then asks for a gesture pattern. */
    @Test
    public void firstLoginStoresUserAndTablesThenGestureSet() throws Exception {
        AppDriver driver = Flows.toLogin();
        Flows.login(driver, Flows.DEMO, Flows.DEMO_PWD);
        Flows.waitFor(driver, GestureLockSetActivity.class);
        assertEquals("张伟", CacheManager.getInstance().getUserInfo().getName());
        ConfigCache fromDb = new ConfigCache();
        // Reloading from the local table proves that the login answer's settings were stored, not
        // only held in memory.
        fromDb.reset(); // reads the local table
        assertEquals("^[A-Z0-9]{10,20}$", fromDb.getConfigValue("00001"));
        // The newly logged-in id heads the list of successful login ids.
        assertEquals(Flows.DEMO, PreferenceStore.getInstance().getSuccessLoginIds().get(0));
    }

    /** A blank id is refused; a known id shows the server's remark. */
    @Test
    public void forgotPassword() throws Exception {
        AppDriver driver = Flows.toLogin();
        driver.click("txtForgetPwd");
        Flows.confirm(driver);
        assertShows(driver, text(R.string.login_msg_forget_pwd_loginId_empty));

        // Waits for the first message to close, so the server's remark checked below cannot be
        // confused with the earlier refusal.
        Flows.waitUntil(driver, () -> driver.dialog() == null, 10000, "the message to go");
        driver.type("dropEdit", "forgot1");
        driver.click("txtForgetPwd");
        Flows.confirm(driver);
        Flows.waitUntil(driver, () -> driver.describe().contains("临时密码已发送至手机"), 10000, "the server's remark");
    }

    /** Settings changed on the server force a new password login. */
    @Test
    public void outdatedConfigForcesLogin() throws Exception {
        AppDriver driver = Flows.toMain();
        // The current main screen is kept, so that a later wait can tell a fresh MainActivity from
        // this one.
        MainActivity before = driver.current(MainActivity.class);
        // A stored settings version that differs from the server's is what makes the refresh below
        // ask for new settings.
        PreferenceStore.getInstance().setConfigVersion("CFG-older"); // as if the server's settings changed since the login
        driver.click(text(R.string.sign_common_act_refresh_all));
        Flows.confirm(driver);
        Flows.waitUntil(driver, () -> driver.describe().contains(text(R.string.comm_confirm_update_config)), 10000, "the settings dialog");
        Flows.confirm(driver);
        Flows.waitFor(driver, LoginActivity.class);
        Flows.login(driver, Flows.DEMO, Flows.DEMO_PWD);
        Flows.waitUntil(driver, () -> driver.current() instanceof MainActivity && driver.current() != before, 10000, "a new main screen");
        // After the new login, the stored version is the server's again, which starts with "CFG-"
        // and is not the stale value.
        assertTrue(PreferenceStore.getInstance().getConfigVersion().startsWith("CFG-")); // the server's, stored anew
        assertFalse(PreferenceStore.getInstance().getConfigVersion().equals("CFG-older"));

        // With the version made stale again, a cold start goes straight to the login screen
        // instead of the main one.
        PreferenceStore.getInstance().setConfigVersion("CFG-older");
        driver.startLauncher();
        Flows.waitFor(driver, LoginActivity.class);
    }

    /** Equal versions say "latest"; a newer server version, also one with an extra part, offers the update, also at the splash. */
    @Test
    public void versionCheck() throws Exception {
        AppDriver driver = Flows.toMain();
        driver.click("layout_check_update");
        Flows.waitUntil(driver, () -> driver.describe().contains(text(R.string.comm_msg_lastest_version)), 10000, "latest version");

        // A server version with one more part than the app's must still count as newer and offer
        // the update.
        own.server().backend().setAppVersion("1.9.6.36401.1"); // one part more than the app's
        driver.waitFor(3000);
        driver.click("layout_check_update");
        Flows.waitUntil(driver, () -> driver.describe().contains(text(R.string.comm_confirm_update_app)), 10000, "the update dialog");
        driver.back();

        own.server().backend().setAppVersion("1.9.10.0");
        driver.waitFor(3000);
        driver.click("layout_check_update");
        Flows.waitUntil(driver, () -> driver.describe().contains(text(R.string.comm_confirm_update_app)), 10000, "the update dialog");
        driver.back();

        // The splash screen also offers the update, and it stays on the splash screen while the
        // dialog is open.
        driver.startLauncher();
        Flows.waitUntil(driver, () -> driver.describe().contains(text(R.string.comm_confirm_update_app)), 10000, "the update dialog");
        driver.waitFor(2000);
        driver.current(SplashActivity.class);
    }

    /** The screen's checks, then the new password logs in and the old one no longer does. */
    @Test
    public void modifyLoginPassword() throws Exception {
        AppDriver driver = Flows.toMain("pwdtest", "Pwd12345");
        driver.click("layout_safe_manage");
        driver.click("layout_change_login_pwd");
        // With every field empty, the old password is the first one reported.
        driver.click("btnModify");
        assertShows(driver, text(R.string.comm_msg_input_empty, text(R.string.modify_login_pwd_txt_old_pwd)));
        driver.type("edtOldPwd", "Pwd12345");
        driver.type("edtNewPwd", "New12345");
        driver.type("edtNewPwdConfirm", "New54321");
        driver.click("btnModify");
        assertShows(driver, text(R.string.modify_login_pwd_msg_new_pwd_confirm_error));
        // The new passwords match, so the local checks pass and the refusal seen next comes from
        // the server's password rule.
        driver.type("edtNewPwd", "short");
        driver.type("edtNewPwdConfirm", "short");
        driver.click("btnModify");
        Flows.waitUntil(driver, () -> driver.describe().contains("新密码不符合规则"), 10000, "the server's rule");
        driver.type("edtNewPwd", "New12345");
        driver.type("edtNewPwdConfirm", "New12345");
        driver.click("btnModify");
        Flows.waitUntil(driver, () -> driver.describe().contains(text(R.string.modify_login_pwd_msg_modify_success)), 10000, "success");
        Flows.waitUntil(driver, () -> driver.dialog() == null, 10000, "the message to go");

        // Logging out and back in proves the change on the server: the old password is refused and
        // the new one reaches the main screen.
        driver.back();
        driver.click("mine_logout_btn");
        Flows.confirm(driver);
        driver.click("layout_not_logined");
        Flows.login(driver, "pwdtest", "Pwd12345");
        assertShows(driver, "登录ID或密码错误");
        driver.waitFor(2000);
        Flows.login(driver, "pwdtest", "New12345");
        Flows.waitFor(driver, MainActivity.class);
        assertEquals("pwdtest", CacheManager.getInstance().getUserInfo().getLoginId());
    }
}
