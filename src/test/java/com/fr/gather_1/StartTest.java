package com.fr.gather_1;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MyApplication;
import com.fr.gather_1.index.PermissionActivity;
import com.fr.gather_1.index.SplashActivity;
import com.fr.gather_1.user.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;


/** The launch from the manifest's launcher through permissions, splash and welcome to login. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTest {
    @Rule
    public final Flows.OwnBackEnd own = new Flows.OwnBackEnd();

    /** The application starts, a missing permission opens the permission screen, which keeps the user until all are granted. */
    @Test
    public void missingPermissionKeepsTheUserOnThePermissionScreen() {
        AppDriver driver = AppDriver.launch();
        assertTrue(AppDriver.app() instanceof MyApplication);
        driver.current(PermissionActivity.class);
        driver.find(AppDriver.app().getString(R.string.permission_txt_grant_permissions));

        driver.click("btnGrantFinished");
        assertTrue(driver.describe(), driver.describe().contains(AppDriver.app().getString(R.string.permission_msg_denied_permission_exists)));
        driver.current(PermissionActivity.class);

        driver.back();
        driver.click("btnGrantPermissions");
        driver.grantPermissions();
        driver.click("btnGrantPermissions");
        assertTrue(driver.describe().contains(AppDriver.app().getString(R.string.permission_msg_all_permissions_granted)));
        driver.back();
        driver.click("btnGrantFinished");
        driver.current(SplashActivity.class);
        Flows.waitUntil(driver, () -> Flows.shows(driver, "btnEnter"), 15000, "the welcome page"); // no splash timer left running
    }

    /** Welcome pages only on the first launch; without a stored user the route is login. */
    @Test
    public void welcomeOnFirstLaunchOnlyThenLogin() throws Exception {
        AppDriver driver = Flows.toLogin();

        driver.startLauncher();
        driver.current(SplashActivity.class);
        Flows.waitFor(driver, LoginActivity.class);
        assertFalse("no welcome page the second time", Flows.shows(driver, "btnEnter"));
    }
}
