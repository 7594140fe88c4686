package com.fr.gather_1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.VideoView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.fr.gather_1.gather.GatherActivity;
import com.fr.gather_1.global.GalleryActivity;
import com.fr.gather_1.global.VideoCameraActivity;
import com.fr.gather_1.global.VideoPlayerActivity;
import com.fr.gather_1.global.weight.MySpinner;
import com.fr.gather_1.hebcs.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;


/** Capture and media jobs on a new business of the gather screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {JpegCameraShadow.class, VideoRecorderShadow.class, VideoRecorderShadow.Retriever.class,
        VideoRecorderShadow.Player.class})
public class MediaTest {

    /** A back end of each test alone, whose seed has the users of this class. */
    @Rule
    public final Flows.OwnBackEnd server = new Flows.OwnBackEnd();

    private static String text(int id, Object... args) {
        return AppDriver.app().getString(id, args);
    }

    private static String item(int array, int i) {
        return AppDriver.app().getResources().getStringArray(array)[i];
    }

    /** As the user media1, whose organ needs no location before capture (config 00060 "2"). */
    private static AppDriver toRecords(String name, String idNo, int bizType) throws Exception {
        return toRecords("media1", "Media1234", name, idNo, bizType);
    }

    /** New business of the type at this place of the picker, primary borrower saved: its record groups show. */
    private static AppDriver toRecords(String user, String pwd, String name, String idNo, int bizType) throws Exception {
        JpegCameraShadow.addBackCamera();
        AppDriver d = Flows.toMain(user, pwd);
        d.click("actionNew");
        ((Spinner) d.find("spnBizType")).setSelection(bizType);
        d.settle();
        d.click("确定");
        Flows.waitFor(d, GatherActivity.class);
        d.type("edtCustName", name);
        d.type("edtIdNo", idNo);
        d.type("edtPhone", "13800138000");
        ((MySpinner) d.find("spnMarital")).getTextView().performClick();
        PopupWindow pop = shadowOf(AppDriver.app()).getLatestPopupWindow();
        ListView list = pop.getContentView().findViewById(R.id.lv);
        list.performItemClick(null, 0, 0);
        d.click("btnSaveCust");
        Flows.confirm(d);
        Flows.waitUntil(d, () -> Flows.shows(d, text(R.string.gather_hint_click_to_gather)), 10000, "the record items");
        return d;
    }

    /** A valid ID number not used before on the back end (the back end refuses a repeat). */
    private static String newIdNo() {
        java.util.Random r = new java.util.Random();
        String body = "110105" + (1960 + r.nextInt(40)) + String.format("%02d%02d%03d", 1 + r.nextInt(12), 1 + r.nextInt(28), r.nextInt(1000));
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (body.charAt(i) - '0') * w[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    /** The ID card group of the primary borrower: front and back taken in one camera visit. */
    private static AppDriver withIdCardPhotos(String name, String idNo) throws Exception {
        AppDriver d = toRecords(name, idNo, 0);
        d.click(text(R.string.gather_hint_click_to_gather));
        Flows.shoot(d);
        Flows.shoot(d);
        Flows.waitFor(d, GatherActivity.class);
        return d;
    }

    private static List<File> photos() throws Exception {
        return stored("R\\d+\\.jpg");
    }

    private static List<File> stored(String nameRegex) {
        try (Stream<java.nio.file.Path> s = Files.walk(AppDriver.app().getFilesDir().toPath())) {
            return s.map(java.nio.file.Path::toFile).filter(f -> f.getName().matches(nameRegex)).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Taps the record item with this short name (its label under the thumbnail). */
    private static void tapItem(AppDriver d, String shortName) {
        ((View) d.find(shortName).getParent()).findViewById(R.id.itemThumbnail).performClick();
        d.settle();
    }

    /** The file's bytes with the stored header XORed back, as the app decrypts it. */
    private static byte[] plain(File f) throws Exception {
        byte[] b = Files.readAllBytes(f.toPath());
        for (int i = 0; i < Math.min(56, b.length); i++)
            b[i] ^= i;
        return b;
    }

    private static BitmapFactory.Options bounds(byte[] jpeg) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, o);
        return o;
    }

    /** A signing business (second type): records the primary borrower's video, the voice prompt on. */
    private static AppDriver withVideo(String name) throws Exception {
        AppDriver d = toRecords(name, newIdNo(), 1);
        tapItem(d, "面签");
        VideoCameraActivity camera = Flows.waitFor(d, VideoCameraActivity.class);
        JpegCameraShadow.surfaceReady(camera);
        d.click("btnStartRecord");
        d.waitFor(6000); // the shortest recording config 00011 allows is 5 s
        d.click("btnStopRecord");
        Flows.waitFor(d, GatherActivity.class);
        return d;
    }

    @Test
    public void takesTwoPhotosForARecordItemAndStoresThemHeaderEncrypted() throws Exception {
        AppDriver d = withIdCardPhotos("王拍照", newIdNo());
        String shown = d.describe();
        assertTrue(shown, shown.contains(text(R.string.gather_txt_all_delete)));
        List<File> files = photos();
        assertEquals(files.toString(), 2, files.size());
        for (File f : files) {
            byte[] head = Files.readAllBytes(f.toPath());
            // a JPEG starts FF D8 FF; the stored header is XORed with its index
            assertEquals(0xD8 ^ 1, head[1] & 0xFF);
            assertEquals(0xFF ^ 2, head[2] & 0xFF);
            assertTrue(new File(f.getPath().replace(".jpg", "_thumb.jpg")).exists());
        }
    }

    @Test
    public void choosesAPhotoFromTheSystemGallery() throws Exception {
        AppDriver d = toRecords("王相册", newIdNo(), 0);
        tapItem(d, "收入");
        d.clickItem(item(R.array.gather_photo_item, 2));
        Intent pick = d.outsideIntents().get(d.outsideIntents().size() - 1);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // the gallery hands back the picture the user chose
        File chosen = new File(AppDriver.app().getExternalCacheDir(), "chosen.jpg");
        Bitmap picture = Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF336699);
        try (FileOutputStream out = new FileOutputStream(chosen)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        d.pick(chosen);
        Flows.waitUntil(d, () -> stored("R\\d+\\.jpg").size() == 1 && d.dialog() == null, 10000, "the chosen photo saved");
        File saved = photos().get(0);
        assertEquals(0xD8 ^ 1, Files.readAllBytes(saved.toPath())[1] & 0xFF);
        BitmapFactory.Options o = bounds(plain(saved));
        assertTrue(o.outWidth > 0);
        assertEquals(o.outWidth * 3, o.outHeight * 4);
    }

    @Test
    public void rotatesAPhotoInTheGalleryAndSavesItRotated() throws Exception {
        AppDriver d = withIdCardPhotos("王旋转", newIdNo());
        tapItem(d, "正面");
        d.clickItem(item(R.array.gather_photo_item, 0));
        Flows.waitFor(d, GalleryActivity.class);
        d.click("btnRotate");
        d.click("btnSaveRotate");
        if (d.dialog() != null)
            d.back(); // the note that it is saved
        d.back();
        Flows.waitFor(d, GatherActivity.class);
        List<BitmapFactory.Options> sizes = new ArrayList<>();
        for (File f : photos()) {
            assertEquals(0xD8 ^ 1, Files.readAllBytes(f.toPath())[1] & 0xFF);
            sizes.add(bounds(plain(f)));
        }
        // one of the two same-sized pictures is now turned by a quarter
        assertEquals(sizes.get(0).outWidth, sizes.get(1).outHeight);
        assertEquals(sizes.get(0).outHeight, sizes.get(1).outWidth);
    }

    @Test
    public void deletesAPhotoAfterConfirm() throws Exception {
        AppDriver d = withIdCardPhotos("王删除", newIdNo());
        tapItem(d, "正面");
        d.clickItem(item(R.array.gather_photo_item, 5));
        assertEquals(2, photos().size());
        Flows.confirm(d);
        assertEquals(1, photos().size());
        assertTrue(d.describe(), Flows.shows(d, text(R.string.gather_hint_click_to_gather)));
    }

    @Test
    public void recordsAVideoWhileTheVoicePromptSpeaks() throws Exception {
        int spoken = SpeechSynthesizer.getSpokenTexts().size();
        withVideo("王录像");
        List<String> said = SpeechSynthesizer.getSpokenTexts();
        // the prompt for this business type (TTS01) replaces the record's own, and names the customer in the app's language
        String prompt = String.join("", said.subList(spoken, said.size()));
        assertTrue(said.toString(), prompt.contains("自愿购买该二手车") && (prompt.contains(text(R.string.tts_info_customer_call_male, "王录像"))
                || prompt.contains(text(R.string.tts_info_customer_call_female, "王录像"))));
        List<File> videos = stored("R0008-1\\..*");
        assertEquals(videos.toString(), 1, videos.size());
        assertEquals('f' ^ 4, Files.readAllBytes(videos.get(0).toPath())[4]);
    }

    @Test
    public void playsARecordedVideo() throws Exception {
        AppDriver d = withVideo("王播放");
        tapItem(d, "面签");
        d.clickItem(item(R.array.gather_video_item, 0));
        VideoPlayerActivity player = Flows.waitFor(d, VideoPlayerActivity.class);
        ShadowVideoView view = shadowOf((VideoView) player.findViewById(R.id.videoView));
        File video = new File(view.getVideoPath());
        assertEquals('f', Files.readAllBytes(video.toPath())[4]);
        Flows.waitUntil(d, () -> view.getCurrentVideoState() == ShadowVideoView.START, 5000, "playback");
        d.click("btnPause");
        assertEquals(ShadowVideoView.PAUSE, view.getCurrentVideoState());
        d.click("btnBack");
        Flows.waitFor(d, GatherActivity.class);
        assertEquals('f' ^ 4, Files.readAllBytes(video.toPath())[4]);
    }

    @Test
    public void withLocationRequiredAFailedFixShowsTheErrorAndTheCaptureWaits() throws Exception {
        // the organ of locate1 requires a location (config 00060 "1")
        AppDriver d = toRecords("locate1", "Locate123", "王定位", newIdNo(), 0);
        d.click(text(R.string.gather_hint_click_to_gather));
        assertTrue(d.describe(), d.describe().contains(AppDriver.app().getString(R.string.location_fetching)));
        // the device has neither cell nor wifi data: the location service answers with an error
        Flows.waitUntil(d, () -> d.describe().contains("定位失败"), 10000, "the location error");
        d.waitFor(1000);
        assertTrue(d.current() instanceof GatherActivity);
        assertTrue(photos().isEmpty());
    }
}
