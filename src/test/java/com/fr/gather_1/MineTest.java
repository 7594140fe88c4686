/*
 * Robolectric tests for the search tab, the submitted list, the Mine tab and the screens it opens,
 * the QR screen, the in-app update and the notice page. Helpers tap bottom-navigation tabs, and
 * they turn list rows into plain text by walking each row's visible views. The server helper posts
 * SOAP envelopes to the local back end on BackEnd.port() as another client would. serverBusiness
 * and downloadAndSubmit use it to create businesses on the server, then pull them into the app's
 * database and submit them there. The submitted-list test relies on their order: create, download,
 * submit until the local status is "4", and only then restart.
 */
package com.fr.gather_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fr.gather_1.biz.BusinessListFragment;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.dao.PushBusinessDao;
import com.fr.gather_1.global.NoticeActivity;
import com.fr.gather_1.global.prefs.PreferenceStore;
import com.fr.gather_1.global.util.AppUtils;
import com.fr.gather_1.global.weight.ProgressWebView;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.mine.AboutUsActivity;
import com.fr.gather_1.mine.FunctionIntroActivity;
import com.fr.gather_1.mine.FunctionIntroOverviewActivity;
import com.fr.gather_1.mine.QrCodeActivity;
import com.fr.gather_1.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Search, the submitted list, the Mine tab and its screens. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = DownloadManagerShadow.class)
public class MineTest {

    /**
     * Formats a string resource with its arguments.
     */
    private static String text(int id, Object... args) {
        return AppDriver.app().getString(id, args);
    }

    /** Taps the bottom navigation item of a main tab. */
    private static void tab(AppDriver driver, int tabId) {
        // Clicks the navigation item directly; the settle runs the work the click posts, because
        // the looper is paused.
        driver.current(MainActivity.class).findViewById(R.id.nav_view).findViewById(tabId).performClick();
        driver.settle();
    }

    /** What a list shows, row by row (header and footer rows left out). */
    private static List<String> rows(AppDriver driver, String listName) {
        // LoadingListView wraps the real ListView, whose header and footer counts are needed
        // below.
        ListView list = ((com.fr.gather_1.global.weight.LoadingListView) driver.find(listName)).getListView();
        List<String> shown = new ArrayList<>();
        // Only data rows are read: with 1 header, 3 rows and 1 footer, getCount is 5, so i runs
        // from 1 to 3.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            // A fresh row is built from the adapter with no view to reuse, so rows that are off
            // screen are read too.
            View row = list.getAdapter().getView(i, null, list);
            StringBuilder b = new StringBuilder();
            texts(row, b);
            shown.add(b.toString());
        }
        return shown;
    }

    /**
     * Collects text depth-first, each piece followed by a space. A view that is not visible is
     * skipped together with all of its children.
     */
    private static void texts(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof android.widget.TextView)
            b.append(((android.widget.TextView) v).getText()).append(' ');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                texts(((android.view.ViewGroup) v).getChildAt(i), b);
    }

    /** Calls the back-end stand-in as another client would (another device, the back office). */
    private static String server(String path, String op, String json) throws IOException {
        // With op null, no body is written and the request stays a plain GET, as the admin version
        // calls below use.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + BackEnd.port() + path).openConnection();
        if (op != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            // The JSON is escaped for XML, with & first, so the &amp; of a later &lt; is not
            // escaped twice.
            String body = "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns:" + op
                    + " xmlns:ns=\"urn:mine\"><" + op + "Input>" + json.replace("&", "&amp;").replace("<", "&lt;")
                    + "</" + op + "Input></ns:" + op + "></soap:Body></soap:Envelope>";
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // &quot; is turned back into quotes so that callers can match JSON fields, as the
        // businessId pattern does.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8).replace("&quot;", "\"");
    }

    /** By a name the stand-in holds, its businesses with their check results; a blank keyword sends nothing; an unknown one. */
    @Test
    public void searchShowsServerBusinessesWithCheckResults() throws Exception {
        AppDriver driver = Flows.toMain();
        tab(driver, MainActivity.TAB_BIZ_SEARCH);
        driver.type("edtKeyword", "孙丽");
        driver.click("actSearch");
        Flows.waitUntil(driver, () -> !rows(driver, "lvSearchResult").isEmpty(), 15000, "search rows");
        String row = rows(driver, "lvSearchResult").get(0);
        assertTrue(row, row.contains("HB2024021805") && row.contains("孙丽") && row.contains("房产证照片缺失"));

        driver.type("edtKeyword", "赵磊");
        driver.click("actSearch");
        // Waits for this customer's own row, because the previous search's rows stay until the new
        // answer replaces them.
        Flows.waitUntil(driver, () -> rows(driver, "lvSearchResult").toString().contains("HB2024022004"), 15000, "赵磊's row");
        assertFalse(rows(driver, "lvSearchResult").toString().contains("房产证照片缺失"));

        // A blank keyword disables the button. A forced click then sends nothing: no dialog opens
        // and the single earlier row stays.
        driver.type("edtKeyword", "   ");
        assertFalse(driver.find("actSearch").isEnabled());
        driver.find("actSearch").performClick();
        driver.waitFor(1000);
        assertNull(driver.dialog());
        assertEquals(1, rows(driver, "lvSearchResult").size());

        driver.type("edtKeyword", "无此客户");
        driver.click("actSearch");
        // An unknown name shows the no-result toast and empties the list.
        Flows.waitUntil(driver, () -> text(R.string.biz_search_no_result).equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 15000, "no-result text");
        assertTrue(rows(driver, "lvSearchResult").isEmpty());
    }

    /** A signing business another device saved on the server for demo; returns {businessId, applicationNo, name}. */
    private static String[] serverBusiness(String tag) throws IOException {
        String appNo = "HB8" + tag, name = "提交" + tag;
        // The business is saved under the demo login as type "0" with status "10", with one
        // customer whose idNo is "Q" plus the tag.
        String answer = server("/secondary", "saveCustomerInfo", "{\"loginId\":\"demo\",\"password\":\"Demo1234\",\"businessInfo\":{"
                + "\"applicationNo\":\"" + appNo + "\",\"businessType\":\"0\",\"status\":\"10\",\"customerInfo\":[{"
                + "\"customerName\":\"" + name + "\",\"customerType\":\"0\",\"idType\":\"1\",\"idNo\":\"Q" + tag + "\"}]}}");
        // The server's answer carries the new businessId, which is later used to find the local
        // copy.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"businessId\":\"([^\"]*)\"").matcher(answer);
        assertTrue(answer, m.find());
        return new String[] {m.group(1), appNo, name};
    }

    /** Downloads the business by application number and submits it as GatherActivity's submit result does; waits for the server's answer. */
    private static void downloadAndSubmit(AppDriver driver, String[] biz) {
        tab(driver, MainActivity.TAB_NORMAL_BIZ);
        driver.click("actionDownload");
        // Item 0 of the download menu is taken as the download by application number.
        driver.clickItem(AppDriver.app().getResources().getStringArray(R.array.download_list_item)[0]);
        driver.type("edtApplyNum", biz[1]);
        driver.click("确定");
        GatherDao dao = new GatherDao();
        // Polls the local database until the downloaded business appears under its server id.
        Flows.waitUntil(driver, () -> dao.findOneByBusinessId(biz[0]) != null, 15000, "the download");
        driver.waitFor(1000);
        BusinessListFragment list = (BusinessListFragment) driver.current(MainActivity.class).getFragment(MainActivity.TAB_NORMAL_BIZ);
        // The submit is started with the local row id, not with the server's businessId.
        list.getTab(BusinessListFragment.signingTabIndex).startSubmit(dao.findOneByBusinessId(biz[0]).getId());
        // Status "4" is what marks the business as submitted locally.
        Flows.waitUntil(driver, () -> "4".equals(dao.findOneByBusinessId(biz[0]).getStatus()), 20000, "status 4 of " + biz[1]);
    }

    /** Submitted businesses are kept with status "4" and listed after a restart; the keyword filters as typed; viewing keeps the row. */
    @Test
    public void submittedListShowsSubmittedAndFilters() throws Exception {
        AppDriver driver = Flows.toMain();
        // The tag gives each run its own application numbers, names and id numbers; suffixes 1 and
        // 2 tell the two apart.
        String tag = Long.toString(System.nanoTime() % 1_000_000_000L);
        String[] one = serverBusiness(tag + "1"), two = serverBusiness(tag + "2");
        downloadAndSubmit(driver, one);
        downloadAndSubmit(driver, two);

        // A restart passes the gesture check with the pattern from Flows before the main screen
        // shows.
        driver.startLauncher();
        Flows.waitFor(driver, com.fr.gather_1.lib.gesture_lock.GestureLockVerifyActivity.class);
        driver.draw("lockPatternView", Flows.PATTERN);
        Flows.waitFor(driver, MainActivity.class);
        tab(driver, MainActivity.TAB_SUBMITTED);
        Flows.waitUntil(driver, () -> rows(driver, "search_list").size() == 2, 15000, "two submitted rows");
        // The first business submitted is expected in the first row.
        assertTrue(rows(driver, "search_list").toString(), rows(driver, "search_list").get(0).contains(one[2]));

        // A lower-case application number still matches, so the filter ignores case; clearing the
        // keyword shows both rows again.
        driver.type("keyword", one[1].toLowerCase());
        assertEquals(1, rows(driver, "search_list").size());
        assertTrue(rows(driver, "search_list").get(0).contains(one[1]));
        driver.type("keyword", "");
        assertEquals(2, rows(driver, "search_list").size());

        // Option 0 opens the business for viewing. Coming back leaves both rows.
        driver.clickItem(two[2]);
        driver.clickItem(AppDriver.app().getResources().getStringArray(R.array.submitted_list_item)[0]);
        Flows.waitFor(driver, com.fr.gather_1.gather.GatherActivity.class);
        Flows.waitUntil(driver, () -> driver.dialog() == null, 10000, "the screen without a dialog");
        driver.back();
        Flows.waitFor(driver, MainActivity.class);
        assertEquals(2, rows(driver, "search_list").size());

        // Option 1, once confirmed, removes the row and the local business record.
        driver.clickItem(two[2]);
        driver.clickItem(AppDriver.app().getResources().getStringArray(R.array.submitted_list_item)[1]);
        driver.click("确定");
        assertEquals(1, rows(driver, "search_list").size());
        assertNull(new GatherDao().findOneByBusinessId(two[0]));
    }

    /** Mine shows the user's branch and name; logged out, its login area opens a forced login. */
    @Test
    public void mineShowsUserAndOpensLogin() throws Exception {
        AppDriver driver = Flows.toMain();
        tab(driver, MainActivity.TAB_MINE);
        assertTrue(driver.find("mine_branch_txt").isShown());
        assertEquals("石家庄分公司 张伟", ((android.widget.TextView) driver.find("mine_branch_txt")).getText()
                + " " + ((android.widget.TextView) driver.find("mine_user_txt")).getText());

        driver.click("mine_logout_btn");
        driver.click("确定");
        assertFalse(driver.find("layout_logined").isShown());
        // A push arriving while nobody is logged in stores nothing for the demo operator.
        driver.push("PUSHED1"); // nobody logged in: nothing stored
        assertEquals(0, new PushBusinessDao().countByOperator("demo"));
        driver.click("layout_not_logined");
        Flows.waitFor(driver, LoginActivity.class);
        // Entering through the Mine login area sets the force-login flag.
        assertTrue(PreferenceStore.getInstance().isForceLogin());
    }

    /** Each Mine row opens its screen: function intro, about us with the version, the hotline dialer. */
    @Test
    public void mineRowsOpenTheirScreens() throws Exception {
        AppDriver driver = Flows.toMain();
        tab(driver, MainActivity.TAB_MINE);
        driver.click("layout_function_intro");
        Flows.waitFor(driver, FunctionIntroOverviewActivity.class);
        String row = text(R.string.function_intro_overview_download_biz_title);
        driver.clickItem(row);
        FunctionIntroActivity intro = Flows.waitFor(driver, FunctionIntroActivity.class);
        assertEquals(row, ((android.widget.TextView) intro.findViewById(R.id.txtTopBarTitle)).getText().toString());
        assertTrue(((ListView) intro.findViewById(R.id.listView)).getCount() > 0);
        driver.back();
        driver.back();

        driver.click("layout_about_us");
        Flows.waitFor(driver, AboutUsActivity.class);
        assertTrue(driver.describe().contains(text(R.string.about_us_txt_app_version, AppUtils.getAppVersion())));
        // The about page and the Mine hotline row each fire one dial intent, both for the same
        // hotline number.
        driver.click("about_us_call_phone");
        driver.back();
        driver.click("layout_hotline");
        List<String> dialled = new ArrayList<>();
        for (Intent outside : driver.outsideIntents())
            if (Intent.ACTION_DIAL.equals(outside.getAction()))
                dialled.add(outside.getDataString());
        assertEquals(driver.outsideIntents().toString(), 2, dialled.size());
        assertEquals("tel:" + text(R.string.comm_txt_hotline_value), dialled.get(0));
        assertEquals(dialled.get(0), dialled.get(1));
    }

    /** The QR screen decodes its own image to the APK address; sharing without WeChat installed. */
    @Test
    public void qrCodeDecodesItsImage() throws Exception {
        // Started directly, without any login, because the QR screen needs none.
        AppDriver driver = new AppDriver();
        driver.startActivity(new Intent(AppDriver.app(), QrCodeActivity.class));
        // The long click opens the menu whose item decodes the image; the decoded address is
        // opened as a VIEW intent.
        driver.find("qr_code_btn").performLongClick();
        driver.settle();
        driver.clickItem("识别二维码");
        Intent view = driver.outsideIntents().get(driver.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://localhost:" + BackEnd.port() + "/download/YCGather_hebcs.apk", view.getDataString());

        // The share_wx button is clicked with no WeChat app on the device; passing means the
        // screen is still QrCodeActivity.
        driver.click("share_wx"); // no WeChat app on the device: the share goes nowhere, the screen stays
        driver.current(QrCodeActivity.class);
    }

    /** A newer version on the server, update now: the served file downloads, its completion starts the installer. */
    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        AppDriver driver = Flows.toMain();
        tab(driver, MainActivity.TAB_MINE);
        server("/admin/version?no=1.9.7.0", null, null);
        try {
            driver.click("layout_check_update");
            Flows.waitUntil(driver, () -> Flows.shows(driver, text(R.string.comm_btn_update_now)), 15000, "the update dialog");
        } finally {
            server("/admin/version?no=" + AppUtils.getAppVersion(), null, null);
        }
        driver.click(text(R.string.comm_btn_update_now));
        // the download service (DownloadManagerShadow) fetches the announced file and reports it done
        Flows.waitUntil(driver, () -> !driver.outsideIntents().isEmpty(), 15000, "the installer");
        Intent install = driver.outsideIntents().get(driver.outsideIntents().size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        byte[] apk = Files.readAllBytes(new File(install.getData().getPath()).toPath());
        // An APK is a zip archive, so its first two bytes read "PK".
        assertEquals("PK", new String(apk, 0, 2, StandardCharsets.US_ASCII));
        assertNull(driver.dialog());
    }

    /** The notice page loads the url extra, keeps links inside and Back walks its history. */
    @Test
    public void noticePageKeepsLinksAndWalksBack() throws Exception {
        AppDriver driver = new AppDriver();
        String first = "http://localhost:" + BackEnd.port() + "/notice/1";
        driver.startActivity(new Intent(AppDriver.app(), NoticeActivity.class).putExtra("url", first));
        NoticeActivity notice = driver.current(NoticeActivity.class);
        WebView web = ((ProgressWebView) notice.findViewById(R.id.webNotice)).getWebView();
        assertEquals(first, shadowOf(web).getLastLoadedUrl());
        // A link inside the notice returns true and is loaded in the same web view, becoming the
        // last loaded url.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, first + "/more"));
        assertEquals(first + "/more", shadowOf(web).getLastLoadedUrl());
        // Back is consumed while there is history to go back to, so the notice screen stays open.
        assertTrue(notice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        driver.current(NoticeActivity.class);
    }
}
