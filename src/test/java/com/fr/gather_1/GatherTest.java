package com.fr.gather_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.gather.GatherActivity;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.Gather;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/**
 * The gather screen: customers, the basic business information of template mode,
 * bank card checks and branch lists, against the back-end stand-in. Users "tmpl" (template mode,
 * bank check 00081=1) and "tmpl2" (template mode, 00081=2) belong to organs that set those configs.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GatherTest {
    /**
     * ID numbers the tests save customers with; saves with these pass, while the month-13 number
     * in newBusinessWithTwoCustomersIsSavedAndReopens is refused.
     */
    private static final String ID1 = "130102198001011232", ID2 = "13010219850505456X";
    private AppDriver d;
    /**
     * The gather screen tab() looks views up in; stale after a reopen until reassigned from
     * Flows.waitFor or d.current.
     */
    private GatherActivity a;
    private StubServer server;

    /** Logs in and opens a new business of the n-th type (0: status 01, 3: status 10). */
    private void open(String user, String pwd, int type) throws Exception {
        d = Flows.toMain(user, pwd);
        Flows.waitUntil(d, () -> !d.current(MainActivity.class).hasPushBiz(), 10000, "the lists loaded");
        d.click("actionNew");
        ((Spinner) d.find("spnBizType")).setSelection(type);
        d.settle();
        // Taps the button labelled 确定 on the new-business dialog, which opens GatherActivity.
        d.click("确定");
        a = Flows.waitFor(d, GatherActivity.class);
    }

    /** A view on the tab the user sees. */
    private View tab(String id) {
        // Only the page of the current ViewPager item is searched, so a view on another tab is not
        // found until that tab is chosen, for example by tapping its title.
        View page = a.getTabAdapter().getItem(a.getViewPager().getCurrentItem()).getView();
        // The id is resolved from its resource name at run time, so tests can name views as
        // strings.
        return page.findViewById(AppDriver.app().getResources().getIdentifier(id, "id", AppDriver.app().getPackageName()));
    }

    private void type(String id, String text) {
        ((TextView) tab(id)).setText(text);
        d.settle();
    }

    private void tap(String id) {
        tab(id).performClick();
        d.settle();
    }

    private static String text(int res) {
        return AppDriver.app().getString(res);
    }

    private void assertShows(String text) {
        // Checks the screen description once, with no waiting; results that come after a back-end
        // call use waitShown instead.
        assertTrue("shows '" + text + "': " + d.describe(), d.describe().contains(text));
    }

    private void waitShown(String text) {
        Flows.waitUntil(d, () -> d.describe().contains(text), 10000, text);
    }

    /** Fills the customer form of the current tab; the confirm dialog's Save sends it. */
    private void saveCustomer(String name, String idNo, String phone) {
        type("edtCustName", name);
        type("edtIdNo", idNo);
        type("edtPhone", phone);
        // The marital choice is opened through the inner edt view of spnMarital and then picked
        // from the shown list.
        tab("spnMarital").findViewById(R.id.edt).performClick();
        d.settle();
        d.clickItem("已婚");
        tap("btnSaveCust");
        d.click(text(R.string.gather_btn_save));
        // btnEditBasic showing is taken as the sign that the save finished and the form turned
        // read-only.
        Flows.waitUntil(d, () -> tab("btnEditBasic").isShown(), 10000, "the saved customer");
    }

    private static String businesses() throws Exception {
        try (InputStream in = new URL("http://localhost:" + BackEnd.port() + "/admin/businesses").openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private Spinner branches(String id) {
        return tab(id).findViewById(R.id.loading_spinner_spinner);
    }

    private void touch(String id) {
        View v = branches(id);
        // A down at time 0 and an up at time 10, both at (5,5), make a tap; the pick list starts
        // loading from the back end after it.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
        // Gives the request time to start before the test polls the spinner's count.
        d.waitFor(300);
    }

    @Test
    public void newBusinessWithTwoCustomersIsSavedAndReopens() throws Exception {
        open(Flows.DEMO, Flows.DEMO_PWD, 3);
        // A time-based apply number keeps the back end's listing from matching an earlier run.
        String applyNum = "GV" + System.currentTimeMillis();
        d.type("edtApplyNum", applyNum);
        d.click("btnSaveApplyNum");
        assertShows(text(R.string.gather_msg_save_applyNum_success));
        assertEquals(applyNum, new GatherDao().queryById(a.getGather().getId()).getApplyNum());

        type("edtCustName", "李明");
        tap("btnSaveCust");
        // With only a name filled, the save is refused as incomplete.
        assertShows(text(R.string.gather_msg_cust_basic_incomplete));
        assertTrue(tab("edtSignOrgan").isShown()); // an ID card's details show for its customer
        type("edtSignOrgan", "石家庄市公安局");
        type("edtIdNo", "13010219801301123X"); // born in month 13
        type("edtPhone", "13800000001");
        tab("spnMarital").findViewById(R.id.edt).performClick();
        d.settle();
        d.clickItem("已婚");
        tap("btnSaveCust");
        assertShows(text(R.string.gather_msg_idno_invalid_gen2));
        saveCustomer("李明", ID1, "13800000001");
        // Tapping the tab title switches the visible page, so the next saveCustomer fills the
        // co-borrower form.
        d.click("共同借款人");
        saveCustomer("王芳", ID2, "13800000002");

        int gatherId = a.getGather().getId();
        assertEquals(2, new CustomerDao().queryByGatherId(gatherId, true, false).size());
        String server = businesses();
        assertTrue(server.contains(applyNum) && server.contains(ID1) && server.contains(ID2));

        // Back is pressed only once no dialog shows, so it leaves the screen instead of closing a
        // dialog.
        Flows.waitUntil(d, () -> d.dialog() == null, 10000, "no dialog");
        d.back();
        d.current(MainActivity.class);
        // Reopening from the main list: the customer's row, then the first action of the list's
        // menu.
        d.clickItem("李明");
        d.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[0]);
        a = Flows.waitFor(d, GatherActivity.class);
        assertEquals(gatherId, a.getGather().getId());
        assertShows(applyNum);
        assertShows("李明");
        assertShows("石家庄市公安局");
        assertShows(ID2);
        assertTrue(tab("btnDeleteCust").isShown()); // demo may delete customers of status 10

        d.back(); // the submitted list opens a business the same way, read-only
        // The read-only screen is started directly with the gatherId and readMode extras.
        d.startActivity(new Intent(AppDriver.app(), GatherActivity.class).putExtra("gatherId", gatherId).putExtra("readMode", true));
        a = d.current(GatherActivity.class);
        assertShows("李明");
        assertFalse(Flows.shows(d, "actUpload") || Flows.shows(d, "actSubmit") || tab("btnEditBasic").isShown());
    }

    @Test
    public void customerIsEditedDeletedAndReset() throws Exception {
        open(Flows.DEMO, Flows.DEMO_PWD, 3);
        saveCustomer("李明", ID1, "13800000001");
        tap("btnEditBasic");
        type("edtPhone", "13900000009");
        tap("btnFinishEditBasic");
        d.click(text(R.string.gather_btn_save));
        // btnEditBasic shows again once the edited customer is saved.
        Flows.waitUntil(d, () -> tab("btnEditBasic").isShown(), 10000, "the updated customer");
        Customer saved = new CustomerDao().queryByGatherId(a.getGather().getId(), true, false).get(0);
        assertEquals("13900000009", saved.getPhone());
        assertTrue(businesses().contains("13900000009"));

        tap("btnDeleteCust");
        d.click("确定");
        // After the delete, the empty form offers btnSaveCust again.
        Flows.waitUntil(d, () -> tab("btnSaveCust").isShown(), 10000, "the emptied form");
        assertTrue(new CustomerDao().queryByGatherId(a.getGather().getId(), true, false).isEmpty());
        // The phone number vanishing from the listing shows the delete reached the back end as
        // well.
        assertFalse(businesses().contains("13900000009"));

        type("edtCustName", "赵六");
        tap("btnResetCust");
        d.click("确定");
        // Confirming the reset empties the name typed just before.
        assertEquals("", ((TextView) tab("edtCustName")).getText().toString());
    }

    @Test
    public void idCardOcrStopsAtTheLicenceCheck() throws Exception {
        open(Flows.DEMO, Flows.DEMO_PWD, 3);
        tap("btnOcrRecognize");
        // The licence check stops the OCR at once, and the screen stays the gather screen.
        assertShows(text(R.string.ocr_expired));
        assertEquals(GatherActivity.class, d.current().getClass());
    }

    @Test
    public void extraCustomerTabIsAddedByChosenKind() throws Exception {
        open(Flows.DEMO, Flows.DEMO_PWD, 0);
        int tabs = a.getTabAdapter().getCount();
        d.click("iconAddTab");
        // Confirming with no kind chosen shows a prompt and adds no tab.
        d.click("确定");
        assertShows(text(R.string.gather_msg_choose_additional_customer_tab_type));
        assertEquals(tabs, a.getTabAdapter().getCount());
        d.click("iconAddTab");
        d.click("rdGuarantor");
        d.click("确定");
        assertEquals(tabs + 1, a.getTabAdapter().getCount());
        // The new tab becomes the visible page and carries the guarantor title.
        assertEquals("担保人3", a.getTabAdapter().getPageTitle(a.getViewPager().getCurrentItem()));
    }

    @Test
    public void basicInfoFormRulesThenSave() throws Exception {
        open("tmpl", "Tmpl1234", 0);
        // A 9-character VIN is refused; the 17-character one on the next line passes.
        type("edtVin", "LSVAB1234");
        tap("btnSaveBizBasic");
        assertShows(text(R.string.gather_msg_invalid_vin));
        type("edtVin", "LSVAB123456789012");
        // 1.5 fails the money format check while 12 passes; the engine emission 1.55L fails while
        // 1.5T passes.
        type("edtLoanAmount", "1.5");
        tap("btnSaveBizBasic");
        assertShows(AppDriver.app().getString(R.string.comm_msg_invalid_money_format, text(R.string.gather_txt_loan_amount)));
        type("edtLoanAmount", "12");
        type("edtEngineEmission", "1.55L");
        tap("btnSaveBizBasic");
        assertShows(text(R.string.gather_msg_invalid_engine_emission));
        type("edtEngineEmission", "1.5T");
        type("edtVisitAddress", "石家庄市中山路1号");
        tap("btnSaveBizBasic");
        d.click(text(R.string.gather_btn_save));
        assertShows(text(R.string.gather_msg_biz_basic_save_success));
        Gather g = new GatherDao().queryById(a.getGather().getId());
        assertEquals("LSVAB123456789012", g.getVin());
        assertEquals("石家庄市中山路1号", g.getVisitAddress());
    }

    @Test
    public void branchPickListsComeFromTheBackEnd() throws Exception {
        open("tmpl", "Tmpl1234", 0);
        touch("attributionBank");
        Flows.waitUntil(d, () -> branches("attributionBank").getCount() > 0, 10000, "the bank list");
        // The bank list holds three entries once loaded.
        assertEquals(3, branches("attributionBank").getCount());
        touch("attributionDivision");
        Flows.waitUntil(d, () -> branches("attributionDivision").getCount() > 0, 10000, "the division list");
        assertEquals(3, branches("attributionDivision").getCount()); // a blank entry first
    }

    @Test
    public void bankNameIsRecognizedByBin() throws Exception {
        open("tmpl", "Tmpl1234", 3);
        // Eight digits are typed first so that the append below adds the ninth as a single edit.
        type("edtBankCardNo", "62220202");
        ((TextView) tab("edtBankCardNo")).append("0"); // the ninth digit typed asks silently
        Flows.waitUntil(d, () -> "中国工商银行".equals(((TextView) tab("edtBankName")).getText().toString()), 10000, "the bank name");
        // A number with no known bank gives no name; the explicit button then shows the
        // unrecognized message.
        type("edtBankCardNo", "6299990000111122223");
        tap("btnRecognizeBankName");
        waitShown("无法识别");
    }

    /**
     * The card's photo goes to the back end's reader, whose answer fills the card's bank and number; a
     * photo it can't read shows its remark. User cardocr: template mode, no location before capture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(shadows = JpegCameraShadow.class)
    public void bankCardIsReadFromItsPhoto() throws Exception {
        // The camera is added before the app opens the capture screen.
        JpegCameraShadow.addBackCamera();
        server = Flows.ownServer(); // the reader of this build
        open("cardocr", "Cardocr123", 3);
        JpegCameraShadow.nextCardNumber = "6222020200112233446";
        photographCard();
        Flows.waitUntil(d, () -> "6222020200112233446".equals(((TextView) tab("edtBankCardNo")).getText().toString()), 10000, "the card number");
        assertEquals("中国工商银行", ((TextView) tab("edtBankName")).getText().toString());
        photographCard(); // the plain scene
        waitShown("未能从图片中识别出银行卡号");
    }

    /** The OCR button's camera: front, then back. */
    private void photographCard() {
        tap("btnOcrRecognize");
        Flows.shoot(d);
        // Two shots, since the OCR camera takes the card's front and then its back.
        Flows.shoot(d);
        // Back on the gather screen, a is refreshed for tab().
        a = Flows.waitFor(d, GatherActivity.class);
    }

    @After
    public void stopOwnServer() {
        if (server != null)
            server.stop();
    }

    /** Fills the bank card part of the business tab and saves it through the confirm dialog. */
    private void saveBankCard(String bank, String cardNo) {
        // Each save sends a new apply number.
        type("edtApplyNum", "GV" + System.currentTimeMillis());
        type("edtBankName", bank);
        type("edtBankCardNo", cardNo);
        tap("btnSaveBizBasic");
        d.click(text(R.string.gather_btn_save));
    }

    private String savedCardNo() {
        return new GatherDao().queryById(a.getGather().getId()).getBankCardNo();
    }

    /** Config 00081 = "1": the card's elements are checked for a holder with an ID card, and only a pass saves. */
    @Test
    public void bankCardElementsCheckGuardsTheSave() throws Exception {
        open("tmpl", "Tmpl1234", 3);
        d.click("主借款人");
        saveCustomer("李明", ID1, "13800000001");
        Flows.waitUntil(d, () -> d.dialog() == null, 10000, "no dialog");
        d.back(); // the holder list is built when the business opens
        d.clickItem("李明");
        d.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[0]);
        a = Flows.waitFor(d, GatherActivity.class);
        ((Spinner) tab("spnBankAccountName")).setSelection(1);
        d.settle();
        saveBankCard("中国工商银行", "6222020200112233440"); // fails the Luhn check
        waitShown(text(R.string.gather_msg_bank_card_elements_check_not_passed));
        // A refused check leaves the local card number unset.
        assertNull(savedCardNo());
        saveBankCard("中国工商银行", "6222020200112233446");
        waitShown(text(R.string.gather_msg_save_bank_card_info_success));
        assertEquals("6222020200112233446", savedCardNo());
    }

    /** Config 00081 = "2": the card's bank must be one the organ supports. */
    @Test
    public void bankSupportCheckGuardsTheSave() throws Exception {
        open("tmpl2", "Tmpl5678", 3);
        // The organ of tmpl2 does not support this bank, so the save is refused.
        saveBankCard("招商银行", "6225880000000001");
        waitShown(text(R.string.gather_msg_bank_card_support_check_not_passed));
        assertNull(savedCardNo());
        saveBankCard("中国工商银行", "6222020200112233446");
        waitShown(text(R.string.gather_msg_save_bank_card_info_success));
        assertEquals("6222020200112233446", savedCardNo());
    }

    /** Upload hands the business to the list with result 2 (the list's upload); submit first wants every required file. */
    @Test
    public void uploadAndSubmitHandOverToTheList() throws Exception {
        open(Flows.DEMO, Flows.DEMO_PWD, 3);
        saveCustomer("李明", ID1, "13800000001");
        d.type("edtApplyNum", "GV" + System.currentTimeMillis());
        d.click("btnSaveApplyNum");
        d.click("actSubmit");
        // No files are recorded, so submit stops at the list of required records.
        assertShows(text(R.string.gather_msg_must_record_omitted_title));
        d.back();
        // Kept because the screen finishes on upload, so its result code is still readable
        // afterwards.
        GatherActivity screen = a;
        d.click("actUpload");
        d.click("确定");
        // The second 确定 answers the not-on-Wi-Fi question.
        d.click("确定"); // not on Wi-Fi: upload anyway
        assertEquals(2, shadowOf(screen).getResultCode());
        d.current(MainActivity.class);
        // Status 2 in the local database marks the upload started by the list as done.
        Flows.waitUntil(d, () -> "2".equals(new GatherDao().queryById(screen.getGather().getId()).getStatus()), 15000, "the upload");
    }
}
