package com.fr.gather_1;

import static com.fr.gather_1.biz.BusinessListFragment.applyingTabIndex;
import static com.fr.gather_1.biz.BusinessListFragment.beforeLoanTabIndex;
import static com.fr.gather_1.biz.BusinessListFragment.signingTabIndex;
import static com.fr.gather_1.index.MainActivity.TAB_NORMAL_BIZ;
import static com.fr.gather_1.index.MainActivity.TAB_RETURNED_BIZ;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fr.gather_1.biz.BusinessFragment;
import com.fr.gather_1.biz.BusinessListFragment;
import com.fr.gather_1.biz.MyCaptureActivity;
import com.fr.gather_1.biz.bean.UploadTaskState;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.dao.PushBusinessDao;
import com.fr.gather_1.gather.GatherActivity;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The main screen's tabs and the business lists with their downloads and deletes. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ListsTest {
    private static final String OK = "确定";

    private static String text(int id, Object... args) {
        return AppDriver.app().getString(id, args);
    }

    /** This test's own back-end stand-in (its seed, no other run's changes). */
    @Rule
    public final Flows.OwnBackEnd backEnd = new Flows.OwnBackEnd();

    /** Calls an operation of the back-end stand-in as another client of it would (another device, the back office). */
    private String server(String op, String json) {
        return backEnd.server().backend().call("secondary", op, Map.of(op + "Input", json), "http://localhost:" + backEnd.server().port());
    }

    private static String field(String answer, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(answer);
        assertTrue(answer, m.find());
        return m.group(1);
    }

    /** A business of demo's saved on the server with this status, downloaded by its number into this sub-tab. */
    private String[] downloaded(AppDriver driver, String status, int tabIndex) {
        String[] biz = serverBusiness("demo", "Demo1234", status);
        downloadByApplyNo(driver, biz[1]);
        waitForRow(driver, TAB_NORMAL_BIZ, tabIndex, biz[1]);
        return biz;
    }

    /** A business another device of the user saved on the server; returns {businessId, applicationNo, customer name}. */
    private String[] serverBusiness(String user, String pwd, String status) {
        String tag = Long.toString(System.nanoTime() % 1_000_000_000L);
        String appNo = "HB9" + tag, name = "客户" + tag;
        String answer = server("saveCustomerInfo", "{\"loginId\":\"" + user + "\",\"password\":\"" + pwd + "\",\"businessInfo\":{"
                + "\"applicationNo\":\"" + appNo + "\",\"businessType\":\"0\",\"status\":\"" + status + "\",\"customerInfo\":[{"
                + "\"customerName\":\"" + name + "\",\"customerType\":\"0\",\"idType\":\"1\",\"idNo\":\"P" + tag + "\"}]}}");
        return new String[] {field(answer, "businessId"), appNo, name};
    }

    /** A call of demo's about one business (abandonBusiness, checkBusinessInfo: "20" abandoned). */
    private String onServer(String op, String businessId) {
        return server(op, "{\"loginId\":\"demo\",\"password\":\"Demo1234\",\"businessInfo\":{\"businessId\":\"" + businessId + "\"}}");
    }

    private static BusinessFragment tab(AppDriver driver, int mainTab, int subTab) {
        return ((BusinessListFragment) driver.current(MainActivity.class).getFragment(mainTab)).getTab(subTab);
    }

    /** The application numbers a sub-tab lists. */
    private static List<String> rows(AppDriver driver, int mainTab, int subTab) {
        List<String> nos = new ArrayList<>();
        BusinessFragment tab = tab(driver, mainTab, subTab);
        if (tab.getAdapter() != null)
            for (UploadTaskState row : tab.getAdapter().getItems())
                nos.add(row.getGather().getApplyNum());
        return nos;
    }

    private static void waitForRow(AppDriver driver, int mainTab, int subTab, String appNo) {
        Flows.waitUntil(driver, () -> rows(driver, mainTab, subTab).contains(appNo), 15000, appNo + " in its list");
    }

    private static void waitForText(AppDriver driver, String text) {
        Flows.waitUntil(driver, () -> driver.describe().contains(text), 15000, "'" + text + "'");
    }

    /** On the normal tab: the download menu's first item, with this application number. */
    private static void downloadByApplyNo(AppDriver driver, String appNo) {
        driver.click("actionDownload");
        driver.clickItem(AppDriver.app().getResources().getStringArray(R.array.download_list_item)[0]);
        driver.type("edtApplyNum", appNo);
        driver.click(OK);
    }

    /** The titles of the bottom navigation's tabs. */
    private static List<String> mainTabs(AppDriver driver) {
        List<String> titles = new ArrayList<>();
        BottomNavigationView nav = (BottomNavigationView) driver.find("nav_view");
        for (int i = 0; i < nav.getMenu().size(); i++)
            titles.add(nav.getMenu().getItem(i).getTitle().toString());
        return titles;
    }

    /** The user's finger sweeps from right to left across the main pager. */
    private static int swipe(AppDriver driver) {
        ViewPager pager = (ViewPager) driver.find("viewPager");
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f, w = pager.getWidth();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, w * (0.9f - i * 0.08f), y, 0));
        }
        driver.waitFor(500);
        return pager.getCurrentItem();
    }

    private static boolean emptyShown(AppDriver driver, int subTab) {
        return tab(driver, TAB_NORMAL_BIZ, subTab).getView().findViewById(R.id.need_no_result_bg).isShown();
    }

    /** The counts the badges of the bottom navigation show. */
    private static List<String> badges(View v, List<String> shown) {
        if (v.getId() == R.id.badge_tv && v.isShown())
            shown.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            badges(((ViewGroup) v).getChildAt(i), shown);
        return shown;
    }

    /** A QR code image as the camera would see it. */
    private static Bitmap qr(String content) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 240, 240);
        int[] px = new int[m.getWidth() * m.getHeight()];
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++)
                px[y * m.getWidth() + x] = m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
        return Bitmap.createBitmap(px, m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
    }

    /** Taps a list row and the action named in its menu. */
    private static void rowAction(AppDriver driver, String appNo, int action) {
        driver.clickItem(appNo);
        driver.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[action]);
    }

    /** Demo's authorities give every main tab and lock swiping; Back twice leaves the app. */
    @Test
    public void tabsFollowAuthoritiesAndBackTwiceLeaves() throws Exception {
        AppDriver driver = Flows.toMain();
        MainActivity main = driver.current(MainActivity.class);
        assertEquals(List.of(text(R.string.normal_biz_title), text(R.string.returned_biz_title), text(R.string.biz_search_title),
                text(R.string.submitted_title), text(R.string.mine_title)), mainTabs(driver));
        assertEquals("no swiping with the sub-tab authorities", 0, swipe(driver));

        driver.back();
        assertTrue(driver.describe().contains(text(R.string.main_msg_one_more_back_to_exit_app)));
        driver.current(MainActivity.class);
        driver.back();
        assertTrue(main.isFinishing());
        assertNull(driver.current());
    }

    /** By application number into the sub-tab its status names; unknown and empty numbers. */
    @Test
    public void downloadByApplicationNumber() throws Exception {
        AppDriver driver = Flows.toMain();
        String[] biz = downloaded(driver, "05", beforeLoanTabIndex);
        assertTrue(driver.describe().contains(text(R.string.sign_common_msg_download_biz_success)));
        assertEquals(biz[0], new GatherDao().findOneByBusinessId(biz[0]).getBusinessId());

        downloadByApplyNo(driver, "HB0000000000");
        waitForText(driver, "HB0000000000");

        driver.back();
        downloadByApplyNo(driver, "  ");
        waitForText(driver, text(R.string.sign_common_msg_applyNum_required));

        Flows.logoutAndRestart(driver); // another user of the device downloads it too
        Flows.login(driver, "agent3", "Agent3456");
        Flows.waitFor(driver, MainActivity.class);
        downloadByApplyNo(driver, biz[1]);
        waitForRow(driver, TAB_NORMAL_BIZ, beforeLoanTabIndex, biz[1]);
    }

    /** Agent2's fewer authorities: no returned tab, swiping, one sub-tab; download by customer name. */
    @Test
    public void fewerAuthoritiesAndDownloadByName() throws Exception {
        AppDriver driver = Flows.toMain("agent2", "Agent5678");
        String[] biz = serverBusiness("agent2", "Agent5678", "10");
        assertEquals(List.of(text(R.string.normal_biz_title), text(R.string.biz_search_title), text(R.string.submitted_title),
                text(R.string.mine_title)), mainTabs(driver));
        assertEquals(0, signingTabIndex);
        assertEquals(-1, applyingTabIndex);
        assertFalse(Flows.shows(driver, "tabIndicator"));
        assertFalse(Flows.shows(driver, "actionDownloadAll"));

        driver.click("actionDownload");
        driver.type("edtKeyword", " ");
        driver.click(OK);
        waitForText(driver, text(R.string.sign_common_msg_name_or_idno_required));
        driver.back();

        driver.click("actionDownload");
        driver.type("edtKeyword", biz[2]);
        driver.click(OK);
        waitForRow(driver, TAB_NORMAL_BIZ, signingTabIndex, biz[1]);
        assertEquals("swiping goes to the next tab", 1, swipe(driver));
        assertEquals("the bar marks the swiped page", MainActivity.TAB_BIZ_SEARCH, ((BottomNavigationView) driver.find("nav_view")).getSelectedItemId());
    }

    /** A scanned business QR code ("organ,business id") downloads it; an application number alone is no business code. */
    @Test
    public void downloadByScanningQrCode() throws Exception {
        AppDriver driver = Flows.toMain();
        String[] biz = serverBusiness("demo", "Demo1234", "10");
        String scan = AppDriver.app().getResources().getStringArray(R.array.download_list_item)[1];

        driver.click("actionDownload");
        driver.clickItem(scan);
        assertTrue(driver.current(MyCaptureActivity.class).scanImage(qr(biz[1])));
        driver.settle();
        waitForText(driver, text(R.string.sign_common_msg_not_business_qrcode));

        driver.waitFor(2000);
        driver.click("actionDownload");
        driver.clickItem(scan);
        assertTrue(driver.current(MyCaptureActivity.class).scanImage(qr("ORG13," + biz[0])));
        driver.settle();
        waitForRow(driver, TAB_NORMAL_BIZ, signingTabIndex, biz[1]);
    }

    /** Refresh all brings every open business of the user and drops local ones gone from the server; the returned list too. */
    @Test
    public void refreshAllBringsEveryBusinessOfTheUser() throws Exception {
        AppDriver driver = Flows.toMain();
        String[] applying = serverBusiness("demo", "Demo1234", "01"), gone = serverBusiness("demo", "Demo1234", "10");
        downloadByApplyNo(driver, gone[1]);
        waitForRow(driver, TAB_NORMAL_BIZ, signingTabIndex, gone[1]);
        onServer("abandonBusiness", gone[0]);
        driver.waitFor(2000);

        driver.click("actionDownloadAll");
        driver.click(OK);
        waitForRow(driver, TAB_NORMAL_BIZ, applyingTabIndex, applying[1]);
        waitForRow(driver, TAB_NORMAL_BIZ, signingTabIndex, "HB2024030101");
        assertFalse(rows(driver, TAB_NORMAL_BIZ, signingTabIndex).contains(gone[1]));
        assertNull(new GatherDao().findOneByBusinessId(gone[0]));
        assertTrue(rows(driver, TAB_RETURNED_BIZ, signingTabIndex).isEmpty());

        driver.waitFor(2500);
        driver.current(MainActivity.class).getFragment(TAB_RETURNED_BIZ).getView().findViewById(R.id.actionDownloadAll).performClick();
        driver.click(OK);
        waitForRow(driver, TAB_RETURNED_BIZ, signingTabIndex, "HB2024022802");
    }

    /** Pushed businesses show a button; downloading them fills the lists and clears the pushes. */
    @Test
    public void downloadPushedBusinesses() throws Exception {
        AppDriver driver = Flows.toMain();
        String[] biz = serverBusiness("demo", "Demo1234", "10");
        assertFalse(Flows.shows(driver, "btnDownloadPushBiz"));
        driver.push(biz[0]);
        driver.push(biz[0]); // a repeated push is stored once
        assertEquals(text(R.string.main_msg_current_push_biz_count, 1), ((TextView) driver.find("btnDownloadPushBiz")).getText().toString());
        driver.click(text(R.string.biz_search_title)); // the button shows on the normal and returned tabs only
        assertFalse(Flows.shows(driver, "btnDownloadPushBiz"));
        driver.click(text(R.string.normal_biz_title));
        assertTrue(Flows.shows(driver, "btnDownloadPushBiz"));

        driver.click("btnDownloadPushBiz");
        driver.click(OK);
        waitForRow(driver, TAB_NORMAL_BIZ, signingTabIndex, biz[1]);
        waitForText(driver, text(R.string.main_msg_batch_download_biz_only_normal, 1));
        assertEquals(0, new PushBusinessDao().countByOperator("demo"));
        assertFalse(Flows.shows(driver, "btnDownloadPushBiz"));
    }

    /** Continue input checks the business on the server, then opens it; an abandoned one only tells so. */
    @Test
    public void continueInputFromListRow() throws Exception {
        AppDriver driver = Flows.toMain();
        String[] biz = downloaded(driver, "10", signingTabIndex);
        driver.waitFor(2500);

        rowAction(driver, biz[1], 0);
        GatherActivity gather = Flows.waitFor(driver, GatherActivity.class);
        assertEquals(new GatherDao().findOneByBusinessId(biz[0]).getId(), gather.getIntent().getIntExtra("gatherId", -1));
        driver.back();
        Flows.waitFor(driver, MainActivity.class);

        onServer("abandonBusiness", biz[0]);
        rowAction(driver, biz[1], 0);
        waitForText(driver, text(R.string.sign_common_msg_biz_check_abandoned));
        driver.current(MainActivity.class);
    }

    /** Badges too: a business the server may not abandon (status 10) is deleted on this device after confirming. */
    @Test
    public void deleteLocalBusinessAfterConfirm() throws Exception {
        AppDriver driver = Flows.toMain();
        String[] biz = downloaded(driver, "10", signingTabIndex);
        assertEquals(List.of("1"), badges(driver.find("nav_view"), new ArrayList<>()));
        assertFalse(emptyShown(driver, signingTabIndex));
        driver.waitFor(2500);

        rowAction(driver, biz[1], 2);
        assertTrue(driver.describe().contains(text(R.string.gather_confirm_delete_local_business)));
        driver.click(OK);
        driver.waitFor(500);
        assertFalse(rows(driver, TAB_NORMAL_BIZ, signingTabIndex).contains(biz[1]));
        assertNull(new GatherDao().findOneByBusinessId(biz[0]));
        assertEquals(List.of(), badges(driver.find("nav_view"), new ArrayList<>()));
        assertTrue(emptyShown(driver, signingTabIndex));
        assertFalse("still open on the server", "20".equals(field(onServer("checkBusinessInfo", biz[0]), "bizCheckResult")));
        downloadByApplyNo(driver, biz[1]); // its customers went with it, so it downloads again
        waitForRow(driver, TAB_NORMAL_BIZ, signingTabIndex, biz[1]);
    }

    /** An applying business is abandoned on the server and removed here. */
    @Test
    public void abandonBusinessOnServer() throws Exception {
        AppDriver driver = Flows.toMain();
        String[] biz = downloaded(driver, "01", applyingTabIndex);
        driver.waitFor(2500);

        rowAction(driver, biz[1], 5);
        assertTrue(driver.describe().contains(text(R.string.gather_confirm_delete_business)));
        driver.click(OK);
        Flows.waitUntil(driver, () -> !rows(driver, TAB_NORMAL_BIZ, applyingTabIndex).contains(biz[1]), 15000, "the row removed");
        assertNull(new GatherDao().findOneByBusinessId(biz[0]));
        assertEquals("20", field(onServer("checkBusinessInfo", biz[0]), "bizCheckResult"));
    }
}
