/*
 * Drives the app through its business lists to upload, submit, delete, cancel and support-upload a
 * business, then checks the results in three places: the app's database through the DAOs, the
 * objects the OSS client leaves in a local folder, and the businesses the back end returns from
 * its admin endpoint. Each test first seeds a business with seed(), as the gather screen would
 * have saved it, and then starts the app with Flows.toMain(). The list row is found by the
 * customer's name, so name(), customer() and records() all read the seeded customer back from the
 * database. The OSS folder and its credentials file are set before the app starts, because the OSS
 * client reads them when it signs and stores requests.
 */
package com.fr.gather_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fr.gather_1.dao.CustomerDao;
import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.dao.GatherDao;
import com.fr.gather_1.global.util.CrashHandler;
import com.fr.gather_1.hebcs.R;
import com.fr.gather_1.index.MainActivity;
import com.fr.gather_1.lib.comm.entity.Customer;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;
import com.fr.gather_1.lib.comm.entity.Gather;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

/**
 * Upload (mode "0"), submit (mode "1"), cancel, support upload, OSS client,
 * crash logs, list upkeep, against the back-end and OSS stand-ins. A business is left in
 * the app's database as an earlier session of the app leaves it: a customer with photos.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UploadTest {
    /**
     * Unseeded and shared by every helper, so names, ID numbers, application numbers and photo
     * bytes differ on each run. This keeps rows on the back end from matching those of an earlier
     * test.
     */
    private static final Random RANDOM = new Random();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * The bucket's folder: an object with key k is stored at bucket/k. It is rebuilt on each
     * setUp, so every test starts with no objects.
     */
    private File bucket;

    @Before
    public void setUp() throws IOException {
        // The back end has to be up before any business() or soap() call, since both of them reach
        // it on BackEnd.port().
        BackEnd.startIfNeeded();
        File root = tmp.newFolder("oss");
        // The OSS client takes its root folder from this property. Each test points it at a new
        // temporary folder, so checks such as "ORG13 does not exist" only see objects that this
        // test uploaded.
        System.setProperty("oss.stub.root", root.getPath());
        bucket = new File(root, "gather-hebcs");
    }

    @After
    public void tearDown() {
        // Only the cancel test sets the throttle. Clearing it here lets later tests in the same
        // JVM upload at full speed.
        System.clearProperty("oss.stub.bytesPerSecond");
    }

    @Test
    public void uploadFromSigningRowPutsFilesOnOssAndBusinessOnServer() throws Exception {
        Gather g = seed("10", "0", idNo(), 2, 4096);
        credentials("q8ZrT3mV7uLw2cYpN5sKd1HfJ0aXbE"); // the OSS checks each request's signature
        AppDriver d = Flows.toMain();
        upload(d, g);
        waitStatus(d, g, "2");

        JsonObject biz = business(g.getApplyNum());
        assertEquals(new GatherDao().queryById(g.getId()).getBusinessId(), str(biz, "businessId"));
        assertEquals(1, biz.getAsJsonArray("customerInfo").size()); // sent once, not once per file
        JsonObject c = biz.getAsJsonArray("customerInfo").get(0).getAsJsonObject();
        assertEquals(customer(g).getCustomerId(), str(c, "customerId"));
        for (CustomerRecord r : records(g)) {
            // Worked key: the first photo of gather 5 is photo1_5.jpg, so its key is ORG13/
            // followed by 32 hex characters and then photo1_5.jpg.
            assertTrue(r.getFileKey(), r.getFileKey().matches("ORG13/[0-9a-f]{32}photo\\d+_" + g.getId() + "\\.jpg"));
            File stored = new File(bucket, r.getFileKey());
            // The stored object must have the same bytes as the local file, so the upload did not
            // change the content.
            assertTrue(Arrays.equals(Files.readAllBytes(new File(r.getFileSavePath()).toPath()), Files.readAllBytes(stored.toPath())));
            assertTrue(c.toString().contains(r.getFileKey()));
            assertEquals("0", r.getUploadFlg());
            assertNotNull(r.getFileId());
        }
        assertTrue(d.describe(), d.describe().contains(text(R.string.sign_common_text_upload_success)));

        // Deleted from this device; a second user of the organ downloads it by its number: the
        // server's copy with the uploaded files.
        String who = name(g);
        d.clickItem(g.getApplyNum());
        // Item indexes as this class uses them: [0] opens the gather screen, [1] uploads, [2]
        // deletes from the device and [3] cancels a running upload.
        d.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[2]);
        d.click("确定");
        Flows.logoutAndRestart(d);
        Flows.login(d, "agent3", "Agent3456");
        Flows.waitFor(d, MainActivity.class); // the device keeps its gesture pattern
        d.click("actionDownload");
        d.clickItem(AppDriver.app().getResources().getStringArray(R.array.download_list_item)[0]);
        d.type("edtApplyNum", g.getApplyNum());
        d.click("确定");
        // The download finishes in the background, so the test polls the database until a business
        // with the server's businessId appears.
        waitUntil(d, () -> new GatherDao().findOneByBusinessId(str(biz, "businessId")) != null, 10000);
        Gather back = new GatherDao().findOneByBusinessId(str(biz, "businessId"));
        assertEquals("agent3", back.getOperatorLoginId());
        assertEquals(who, customer(back).getCustomerName());
        assertEquals(2, records(back).size());
    }

    @Test
    public void submitFromGatherScreenSendsBusinessAndMovesItToSubmitted() throws Exception {
        Gather g = seed("01", "0", idNo(), 4, 1024);
        AppDriver d = Flows.toMain();
        Flows.waitUntil(d, () -> Flows.shows(d, name(g)), 5000, "the row");
        d.clickItem(name(g));
        d.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[0]);
        d.click("actSubmit");
        d.click(text(R.string.gather_btn_submit));
        // Clicks through each confirmation dialog for as long as one is shown.
        while (Flows.shows(d, "确定"))
            d.click("确定"); // not on Wi-Fi: go on
        waitStatus(d, g, "4"); // kept only for the submitted list
        d.waitFor(300);
        assertTrue(d.describe(), d.describe().contains(AppDriver.app().getString(R.string.applying_msg_submit_success, "主借款人", name(g))));
        JsonObject biz = business(g.getApplyNum());
        assertEquals("01", str(biz, "businessStatus"));
        assertNotNull(str(biz, "businessSubmitDatetime"));
        // Four photos plus the application form that seed() adds for stage "01" make 5 objects.
        assertEquals(5, new File(bucket, "ORG13").list().length);
    }

    @Test
    public void gatherScreenDeletesTheBusiness() throws Exception {
        Gather g = seed("01", "0", idNo(), 1, 100);
        String who = name(g);
        AppDriver d = Flows.toMain();
        Flows.waitUntil(d, () -> Flows.shows(d, who), 5000, "the row");
        d.clickItem(who);
        d.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[0]);
        assertTrue(Flows.shows(d, "actDelete"));
        d.click("actDelete");
        d.click("确定");
        waitUntil(d, () -> new GatherDao().queryById(g.getId()) == null, 10000);
        d.current(MainActivity.class);
        assertFalse(d.describe(), Flows.shows(d, who));
    }

    @Test
    public void cancelStopsRunningUploadsLeavingTheAppDoesNotAndRestartMarksThemStopped() throws Exception {
        Gather left = seed("10", "1", idNo(), 1, 100); // an upload a killed process left running
        Gather g = seed("10", "0", idNo(), 2, 400_000);
        // Slows the OSS writes to 100,000 bytes a second, so each 400,000-byte photo takes about
        // four seconds. That leaves time to see status "1" and to cancel.
        System.setProperty("oss.stub.bytesPerSecond", "100000");
        AppDriver d = Flows.toMain();
        // At start the app turns the status "1" left over from a killed process into "12" and
        // shows the aborted-upload text.
        assertEquals("12", new GatherDao().queryById(left.getId()).getStatus());
        assertTrue(d.describe().contains(text(R.string.sign_common_text_upload_abort)));

        upload(d, g);
        waitStatus(d, g, "1");
        d.clickItem(name(g));
        d.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[3]);
        assertTrue(d.describe().contains(text(R.string.sign_common_text_upload_cancelling)));
        waitStatus(d, g, "0");
        // After the cancel, no object is left under ORG13 and the server has no business.
        assertFalse(new File(bucket, "ORG13").exists());
        assertNull(business(g.getApplyNum()));

        upload(d, g); // again, then the user leaves the app and comes back: the upload goes on
        waitStatus(d, g, "1");
        d.leaveAndReturn();
        waitStatus(d, g, "2");
        assertNotNull(business(g.getApplyNum()));
    }

    @Test
    public void ossFailureMarksUploadFailed() throws Exception {
        Gather g = seed("10", "0", idNo(), 1, 1024);
        credentials("wrong");
        AppDriver d = Flows.toMain();
        upload(d, g);
        waitStatus(d, g, "9");
        assertTrue(d.describe().contains(text(R.string.sign_common_text_upload_fail)));
        assertNull(business(g.getApplyNum()));
    }

    @Test
    public void serverRefusalStopsAndCustomerChangedOnServerIsSkippedOnConfirm() throws Exception {
        Gather bad = seed("10", "0", "130102199001011234", 1, 1024); // wrong check digit
        // A business downloaded earlier whose customer someone changed on the server since.
        String applyNo = applyNo(), id = idNo();
        // Creates the business on the server as another device would. The reply's businessInfo
        // carries the businessId and customerId that the local copy is then tied to.
        JsonObject reply = soap("uploadBusiness", "{\"loginId\":\"demo\",\"password\":\"Demo1234\",\"mode\":\"0\","
                + "\"businessInfo\":{\"status\":\"10\",\"applicationNo\":\"" + applyNo + "\",\"customerInfo\":[{\"personId\":1,"
                + "\"customerName\":\"服务端\",\"idType\":\"0\",\"idNo\":\"" + id + "\",\"customerType\":\"0\"}]}}");
        JsonObject sent = reply.getAsJsonObject("businessInfo");
        Gather changed = seed("10", "0", id, 1, 1024);
        changed.setApplyNum(applyNo);
        changed.setBusinessId(str(sent, "businessId"));
        new GatherDao().update(changed);
        Customer c = customer(changed);
        c.setCustomerId(str(sent.getAsJsonArray("customerInfo").get(0).getAsJsonObject(), "customerId"));
        // The local customer gets an old update time while the server's copy, named "服务端", stays
        // as sent. On upload the app then asks whether to skip this customer.
        c.setUpdateDatetime("20200101000000");
        new CustomerDao().update(c);

        AppDriver d = Flows.toMain();
        upload(d, bad);
        // The server rejects the wrong check digit. The app shows the refusal text, puts the
        // status back to "0" and creates no business.
        waitUntil(d, () -> d.describe().contains("校验不通过"), 10000);
        assertEquals("0", new GatherDao().queryById(bad.getId()).getStatus());
        assertNull(business(bad.getApplyNum()));
        d.back();

        upload(d, changed);
        waitUntil(d, () -> d.describe().contains("是否忽略"), 10000);
        d.click(text(R.string.comm_btn_yes));
        waitStatus(d, changed, "2");
        JsonObject biz = business(applyNo);
        assertTrue(biz.toString().contains("服务端"));
        assertFalse(biz.toString().contains(c.getCustomerName()));
        assertFalse(new File(bucket, "ORG13").exists()); // the skipped customer's photo stays home
    }

    @Test
    public void supportUploadPutsDatabaseAndFilesUnderMobileKeys() throws Exception {
        Gather g = seed("01", "0", idNo(), 2, 2048);
        seed("10", "0", idNo(), 0, 0); // the last business has no file
        AppDriver d = Flows.toMain();
        // Opens the "mine" tab through the bottom navigation's view, because it is not a plain
        // clickable text.
        d.current(MainActivity.class).findViewById(R.id.nav_view).findViewById(MainActivity.TAB_MINE).performClick();
        d.click("layout_local_db");
        d.click("确定");
        d.click("确定");
        waitUntil(d, () -> d.describe().contains(text(R.string.sign_common_text_upload_success)), 15000);
        // The path runs mobile/Android/<login>, then one folder per level for model, mac and time.
        // The bucket is new for each test, so there is only one folder on each level and the first
        // entry is the run.
        File run = new File(bucket, "mobile/Android/demo").listFiles()[0].listFiles()[0].listFiles()[0]; // model/mac/time
        assertTrue(run.getName().matches("\\d{14}"));
        assertTrue(new File(run, "gather.db").length() > 0);
        for (CustomerRecord r : records(g))
            assertTrue(new File(run, g.getId() + "/" + customer(g).getCustomerId() + "/" + new File(r.getFileSavePath()).getName()).isFile());

        credentials("wrong"); // a refused upload closes the progress dialog and says so
        d.click("layout_local_db");
        d.click("确定");
        d.click("确定");
        waitUntil(d, () -> d.describe().contains(text(R.string.sign_common_text_upload_fail)), 15000);
        // After the refusal, neither progress message may still be on screen, which shows the
        // dialog was closed.
        for (int progress : new int[] {R.string.comm_msg_getting_oss_info, R.string.sign_common_text_uploading})
            assertFalse(d.describe().contains(text(progress)));
    }

    @Test
    public void crashLogIsUploadedAtNextStartAfterLogin() throws Exception {
        AppDriver d = Flows.toMain();
        // Called directly, the handler writes its log under files/log/crash without ending the
        // test process. The next start after login sends the log and deletes it.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        d.startLauncher();
        File dir = new File(bucket, "crashLog/android/hebcs"), local = new File(AppDriver.app().getFilesDir(), "log/crash");
        waitUntil(d, () -> dir.isDirectory() && dir.list().length == 1 && local.list().length == 0, 15000); // sent, then deleted
        String log = new String(Files.readAllBytes(dir.listFiles()[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(dir.list()[0], dir.list()[0].matches("a-hebcs-demo-\\d{8}-\\d{6}-\\d+\\.txt"));
        assertTrue(log.contains("IllegalStateException: boom"));
    }

    // ------------------------------------------------------------------ helpers

    /** The key pair the OSS stand-in accepts: the seed's access id with this key. */
    private void credentials(String key) throws IOException {
        // Written next to the bucket as accessId=accessKey. While this file exists, the OSS client
        // checks each request's HmacSHA1 signature against it, so a key that differs from the
        // app's fails every request.
        Files.write(new File(bucket.getParentFile(), ".credentials").toPath(), ("LTAIstubGather01=" + key).getBytes());
    }

    private static String text(int id) {
        return AppDriver.app().getString(id);
    }

    /** From the row of the business on its list: upload, confirm, go on without Wi-Fi. */
    private static void upload(AppDriver d, Gather g) {
        // Only businesses of status "10" need the signing tab opened first. Rows of other stages,
        // such as "01", are on the list shown by default.
        if ("10".equals(g.getBusinessStatus()))
            d.click(text(R.string.signing_title));
        Flows.waitUntil(d, () -> Flows.shows(d, name(g)), 5000, "the row");
        d.clickItem(name(g));
        d.clickItem(AppDriver.app().getResources().getStringArray(R.array.sign_common_list_item)[1]);
        d.click("确定");
        d.click("确定");
    }

    private static void waitStatus(AppDriver d, Gather g, String status) {
        // Reads through a new DAO on every poll, so each check sees the status that the upload
        // threads have written.
        waitUntil(d, () -> status.equals(new GatherDao().queryById(g.getId()).getStatus()), 15000);
    }

    private static void waitUntil(AppDriver d, java.util.function.BooleanSupplier done, long millis) {
        Flows.waitUntil(d, done, millis, "the upload");
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        // Returns null both for a missing key and for JSON null. Any other value goes through
        // getAsString.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The business of this application number in the back-end stand-in's store, or null. */
    private static JsonObject business(String applyNo) throws IOException {
        // The admin endpoint returns every business as one JSON array. The first one whose
        // applicationNo matches is returned.
        try (InputStream in = new URL("http://localhost:" + BackEnd.port() + "/admin/businesses").openStream()) {
            for (JsonElement b : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray())
                if (applyNo.equals(str(b.getAsJsonObject(), "applicationNo")))
                    return b.getAsJsonObject();
        }
        return null;
    }

    /** What another device of the organ sends to the back end. */
    private static JsonObject soap(String op, String json) throws IOException {
        // Posts a SOAP envelope with the JSON as text in the operation's Input element. Only & and
        // < are escaped, which is enough for XML text content.
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + BackEnd.port() + "/secondary").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><ns:" + op
                    + " xmlns:ns=\"http://app.webservice.gather.stub/\"><" + op + "Input>" + json.replace("&", "&amp;").replace("<", "&lt;")
                    + "</" + op + "Input></ns:" + op + "></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
        }
        String xml = new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // The number 8 is the length of "<return>", so the substring is the text between the first
        // <return> and </return>.
        String ret = xml.substring(xml.indexOf("<return>") + 8, xml.indexOf("</return>"));
        // &amp; is decoded last, so "&amp;lt;" becomes "&lt;" and not "<".
        return JsonParser.parseString(ret.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&")).getAsJsonObject();
    }

    private static Customer customer(Gather g) {
        // Takes the first customer of the gather. seed() creates exactly one, the primary
        // customer.
        return new CustomerDao().queryByGatherId(g.getId(), true, true).get(0);
    }

    private static java.util.List<CustomerRecord> records(Gather g) {
        // Only the primary customer's records are read. The application form is attached to the
        // gather, so it is not counted; two photos give a size of 2.
        return new CustomerRecordDao().queryByPersonId(customer(g).getId(), true);
    }

    private static String name(Gather g) {
        return customer(g).getCustomerName();
    }

    private static String applyNo() {
        // The current milliseconds followed by 0 to 999, so two calls in the same millisecond are
        // unlikely to give the same number.
        return "UP" + System.currentTimeMillis() + RANDOM.nextInt(1000);
    }

    /** A business of the stage with a primary customer and photos R0001..., as the gather screen saves it. */
    private static Gather seed(String businessStatus, String status, String idNo, int photos, int size) throws IOException {
        Gather g = new Gather();
        g.createMobileBusinessId();
        g.setBusinessType("0");
        g.setApplyNum(applyNo());
        g.setStatus(status);
        g.setBusinessStatus(businessStatus);
        g.setCreateTime("20260101120000");
        g.setBusinessCreateWay("2");
        g.setOperatorLoginId("demo");
        // g.getId() is used right after this line, for file names and the customer's name, so the
        // id must already be assigned after create.
        new GatherDao().create(g);
        Customer c = new Customer();
        c.setGather(g);
        c.setCustomerType("0");
        c.setCustomerCreateWay("2");
        // The gather id makes the name different for each seeded business. The list row and the
        // server copy are found by this name.
        c.setCustomerName("客户" + g.getId() + (char) ('甲' + RANDOM.nextInt(20)));
        c.setIdKind("0");
        c.setIdNo(idNo);
        c.setSortNo(1);
        new CustomerDao().create(c);
        // A single buffer is refilled for each photo. The application form therefore gets the last
        // photo's bytes, or all zeros when there are no photos.
        byte[] bytes = new byte[size];
        for (int i = 1; i <= photos; i++) {
            RANDOM.nextBytes(bytes);
            // Saved in the app's files folder as photo<i>_<gather id>.jpg, the name the key
            // pattern of the upload test expects.
            File f = new File(AppDriver.app().getFilesDir(), "photo" + i + "_" + g.getId() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(bytes);
            }
            CustomerRecord r = new CustomerRecord();
            r.setCustomer(c);
            r.setRecordId("R000" + i);
            r.setFileSavePath(f.getPath());
            // Seeded as "1". After a successful upload, the first test expects "0" and a fileId on
            // each record.
            r.setUploadFlg("1");
            r.setEncryptFlg("0");
            new CustomerRecordDao().create(r);
        }
        if ("01".equals(businessStatus)) { // the application form the stage asks for
            CustomerRecord form = new CustomerRecord();
            form.setGather(g);
            form.setRecordId("B0001");
            File f = new File(AppDriver.app().getFilesDir(), "form_" + g.getId() + ".jpg");
            Files.write(f.toPath(), bytes);
            form.setFileSavePath(f.getPath());
            form.setUploadFlg("1");
            form.setEncryptFlg("0");
            new CustomerRecordDao().create(form);
        }
        return g;
    }

    /** A random 18-digit resident ID number with a right check digit. */
    private static String idNo() {
        // The body has 17 digits: 6 for the area, 4 for a year from 1960 to 1999, month 01 to 09,
        // day 10 to 18, and then 3 digits from 100 to 998.
        String body = "130102" + (1960 + RANDOM.nextInt(40)) + "0" + (1 + RANDOM.nextInt(9)) + "1" + RANDOM.nextInt(9) + (100 + RANDOM.nextInt(899));
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (body.charAt(i) - '0') * w[i];
        // The weighted sum mod 11 picks the check character. A remainder of 0 gives '1', 1 gives
        // '0', 2 gives 'X' and 3 gives '9'.
        return body + "10X98765432".charAt(sum % 11);
    }
}
