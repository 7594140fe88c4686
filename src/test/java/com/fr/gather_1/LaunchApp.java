package com.fr.gather_1;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

/**
 * The app's start on this machine, where Robolectric is the Android host:
 * {@code mvn -q test -Dtest=LaunchApp -Dsteps=...}. It starts the back-end stand-in when nothing
 * answers on its port, launches the manifest's LAUNCHER activity and follows the app from there,
 * doing what the steps say, and writes one PNG per step to target/screens/.
 * Steps, comma-separated: {@code id=text} types, {@code click:idOrText}, {@code grant} allows the
 * system permission request, {@code item:text} taps a list row (a drop-down menu's, a dialog's or the
 * screen's), {@code scan:file} shows the scanner screen the image file as its camera would,
 * {@code draw:id:cells} strokes a 3 x 3 grid (digits row*3+column), {@code card:number} sets the
 * bank card number the camera's next photo shows, {@code pick:file} answers the app's gallery
 * request with that file, {@code push:businessId} hands the app a pushed business as the push
 * service would,
 * {@code back}, {@code wait:ms}, {@code away} leaves the app and returns, {@code restart} starts
 * the app again from its launcher. Intents the app sends outside are printed after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = {JpegCameraShadow.class, VideoRecorderShadow.class, VideoRecorderShadow.Retriever.class,
        VideoRecorderShadow.Player.class, DownloadManagerShadow.class})
public class LaunchApp {
    @Test
    public void run() throws Exception {
        BackEnd.startIfNeeded();
        File dir = new File(System.getProperty("screens", "target/screens"));
        File[] old = dir.listFiles();
        if (old != null)
            for (File f : old)
                f.delete();
        JpegCameraShadow.addBackCamera(); // the device: one camera facing back, and a microphone
        AppDriver driver = new AppDriver().recordTo(dir);
        driver.startLauncher();
        driver.waitFor(3000);
        show(driver, "start");
        String steps = System.getProperty("steps", "");
        Activity shown = driver.current();
        int sent = 0;
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            if (step.equals("grant")) {
                driver.grantPermissions();
            } else if (step.equals("back")) {
                driver.back();
            } else if (step.equals("away")) {
                driver.leaveAndReturn();
            } else if (step.equals("restart")) {
                driver.startLauncher();
            } else if (step.startsWith("push:")) {
                driver.push(step.substring(5));
            } else if (step.startsWith("wait:")) {
                driver.waitFor(Long.parseLong(step.substring(5)));
            } else if (step.startsWith("click:")) {
                driver.click(step.substring(6));
            } else if (step.startsWith("item:")) {
                driver.clickItem(step.substring(5));
            } else if (step.startsWith("scan:")) {
                ((com.king.zxing.CaptureActivity) driver.current()).scanImageFile(step.substring(5));
                driver.settle();
            } else if (step.startsWith("card:")) {
                JpegCameraShadow.nextCardNumber = step.substring(5);
            } else if (step.startsWith("pick:")) {
                driver.pick(new File(step.substring(5)));
            } else if (step.startsWith("draw:")) {
                String[] p = step.split(":");
                driver.draw(p[1], p[2]);
            } else if (step.contains("=")) {
                driver.type(step.substring(0, step.indexOf('=')), step.substring(step.indexOf('=') + 1));
            } else {
                throw new IllegalArgumentException("unknown step: " + step);
            }
            driver.waitFor(1000);
            if (driver.current() != shown) {
                shown = driver.current();
                if (shown != null) // with no screen left, nothing to show until a restart
                    JpegCameraShadow.surfaceReady(shown); // the system creates a new window's surfaces
                driver.settle();
            }
            show(driver, step);
            for (; sent < driver.outsideIntents().size(); sent++) {
                Intent out = driver.outsideIntents().get(sent);
                System.out.println("  sent outside: " + out.getAction() + " " + out.getDataString() + " " + out.getType());
            }
        }
    }

    private static void show(AppDriver driver, String step) throws Exception {
        File png = driver.screenshot(step);
        System.out.println("[" + step + "] " + driver.describe() + (png == null ? "" : "  -> " + png));
    }
}
