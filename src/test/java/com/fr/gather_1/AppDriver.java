/*
 * Simulates a user under Robolectric by keeping its own stack of activity controllers and moving
 * them through the lifecycle itself. start runs an intent in the app, or records it in outside
 * when the app does not handle it. settle repeatedly idles the main looper, starts the activities
 * the app launched and tears down finished ones, passing any result back to the screen below. The
 * input methods find views in the showing dialog, popup or top activity, act on them, then call
 * settle so the next step sees the new screen. describe and screenshot report what is shown.
 */
package com.fr.gather_1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fr.gather_1.index.PushBusinessReceiver;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric as a person would: starts the launcher activity, follows every
 * activity the app starts, types, clicks, draws, presses back, and records each screen. It does
 * none of the app's work.
 */
public class AppDriver {
    /**
     * Controllers in start order, with the last on top; finishing entries stay here until settle
     * removes them, which is why current skips them.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Intents handled outside the package, in the order the app sent them; pick answers from the
     * newest matching one.
     */
    private final List<Intent> outside = new ArrayList<>();
    private File screenDir;
    /**
     * Numbers screenshots from 01 upward, so the files sort in the order they were taken.
     */
    private int shots;

    public static AppDriver launch() {
        AppDriver driver = new AppDriver();
        driver.startLauncher();
        return driver;
    }

    public AppDriver recordTo(File dir) {
        screenDir = dir;
        // Creates the directory and its parents when absent; returns this so the call can be
        // chained after launch.
        dir.mkdirs();
        return this;
    }

    public void startLauncher() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app().getPackageName());
        List<ResolveInfo> found = app().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty())
            throw new IllegalStateException("no launcher activity in the manifest");
        // When the manifest declares several launcher activities, the first one the package
        // manager returns is used.
        ActivityInfo info = found.get(0).activityInfo;
        // Setting the component makes start take the in-app path without resolving the intent
        // again.
        start(main.setComponent(new ComponentName(info.packageName, info.name)));
        settle();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The activity the user sees. */
    public Activity current() {
        // Walks down from the top, skipping activities that called finish but that settle has not
        // yet removed; returns null when the stack is empty or every entry is finishing.
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing())
                return a;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T current(Class<T> type) {
        Activity a = current();
        // A null activity fails isInstance, so being on no screen is reported as an assertion
        // error naming the expected type.
        if (!type.isInstance(a))
            throw new AssertionError("on " + (a == null ? "no screen" : a.getClass().getSimpleName()) + ", not " + type.getSimpleName());
        return (T) a;
    }

    /** Intents that no activity of the app handles (dialer, installer, gallery, ...). */
    public List<Intent> outsideIntents() {
        return outside;
    }

    /** Opens a screen of the app with the intent the app's own code builds for it. */
    public void startActivity(Intent intent) {
        start(intent);
        settle();
    }

    private void start(Intent intent) {
        ComponentName component = intent.getComponent();
        // An intent naming an in-app component skips resolution; implicit intents, and intents
        // naming another package, are resolved with MATCH_DEFAULT_ONLY.
        if (component == null || !component.getPackageName().equals(app().getPackageName())) {
            ResolveInfo resolved = app().getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            // An intent that resolves to nothing, or to another package, is only recorded, which
            // is how dialer, installer and gallery requests are captured.
            if (resolved == null || !resolved.activityInfo.packageName.equals(app().getPackageName())) {
                outside.add(intent);
                return;
            }
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity below = current();
            // Follows Android's order: the screen below pauses, the new one is created, started
            // and resumed, and only then does the one below stop.
            if (below != null)
                controllerOf(below).pause();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            stack.add(controller);
            // Robolectric's setup runs create, start, postCreate, resume and visible in turn.
            controller.setup();
            // If the new activity finished during its own setup, the one below is left paused, and
            // settle brings it back once it removes the finished activity.
            if (below != null && !controller.get().isFinishing())
                controllerOf(below).stop();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> c : stack)
            if (c.get() == activity)
                return c;
        // Matches by identity, so only activities this driver started are found.
        throw new IllegalStateException("not on the stack: " + activity);
    }

    /** Lets the main looper run its due tasks, then follows started and finished activities. */
    public void settle() {
        // Runs at most 50 rounds, so activities that keep starting others cannot loop forever; the
        // method simply returns after the last round.
        for (int round = 0; round < 50; round++) {
            // idle runs only tasks due at the current clock time; delayed posts wait until waitFor
            // advances the clock.
            shadowOf(Looper.getMainLooper()).idle();
            boolean changed = false;
            Intent next;
            // Starts every activity the app launched during this round, in launch order.
            while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
                start(next);
                changed = true;
            }
            // Walks top-down, so removing index i leaves the lower indices still valid.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = stack.get(i);
                if (c.get().isFinishing()) {
                    // Only a finished top screen hands control back to the one below; a finished
                    // activity lower down is just destroyed.
                    boolean wasTop = i == stack.size() - 1;
                    // The shadow is taken before teardown, and its result code and data are read
                    // after the controller is destroyed.
                    ShadowActivity finished = shadowOf(c.get());
                    stack.remove(i);
                    c.pause().stop().destroy();
                    Activity top = current();
                    if (wasTop && top != null) {
                        ActivityController<? extends Activity> below = controllerOf(top);
                        below.restart(); // restart() runs onRestart and onStart, as Android does
                        try {
                            // receiveResult matches the finished activity's intent against top's
                            // startActivityForResult requests and throws when there is none, hence
                            // the catch.
                            shadowOf(top).receiveResult(c.get().getIntent(), finished.getResultCode(), finished.getResultIntent());
                        } catch (RuntimeException notForResult) {
                            // started with startActivity: no result goes back
                        }
                        // Resumes after the result is delivered, so onActivityResult runs before
                        // onResume, as on a device.
                        below.resume();
                    }
                    changed = true;
                }
            }
            // Returns once a round changes nothing; otherwise it loops, because a new screen may
            // post work or start further activities.
            if (!changed)
                return;
        }
    }

    /** Lets time pass on the main looper, as when the user waits. */
    public void waitFor(long millis) {
        // Works in ten steps of a tenth each. For example, 1000 ms advances the clock by 100 ms
        // per step and sleeps min(100, 120) = 100 ms, so about a second passes. The integer
        // division turns 5 ms into ten zero-length steps that each sleep 20 ms.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis / 10));
            settle();
            try {
                Thread.sleep(Math.min(100, millis / 10 + 20)); // background threads of the app run in real time
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        settle();
    }

    /** The dialog on top of the screen, if one shows. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the most recently shown dialog, skipping dialogs already dismissed.
        for (int i = shown.size() - 1; i >= 0; i--)
            if (shown.get(i).isShowing())
                return shown.get(i);
        return null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        Dialog d = dialog();
        // The dialog's root comes first, so find and back prefer the dialog over the activity
        // behind it.
        if (d != null)
            roots.add(d.getWindow().getDecorView());
        if (current() != null)
            roots.add(current().getWindow().getDecorView());
        return roots;
    }

    /** A view of the screen by its id name, or by the text it shows; one the user can see comes first. */
    public View find(String name) {
        // getIdentifier returns 0 for an unknown id name, and then only text is matched.
        int id = app().getResources().getIdentifier(name, "id", app().getPackageName());
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            if (id != 0)
                collect(root, v -> v.getId() == id, found);
            // Text matching applies only when no view with that id exists in this root, and needs
            // a shown TextView whose whole text equals name.
            if (found.isEmpty())
                collect(root, v -> v.isShown() && v instanceof TextView
                        && name.contentEquals(((TextView) v).getText()), found);
            // Prefers a match with some area on screen, otherwise takes the first in tree order;
            // roots are tried in turn, so a match in the dialog wins.
            for (View v : found)
                if (v.getGlobalVisibleRect(new android.graphics.Rect()))
                    return v;
            if (!found.isEmpty())
                return found.get(0);
        }
        throw new AssertionError("no view '" + name + "' on " + describe());
    }

    private static void collect(View view, java.util.function.Predicate<View> match, List<View> found) {
        if (match.test(view))
            found.add(view);
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), match, found);
    }

    private static View findByText(View view, String text) {
        // Unlike collect, skips invisible subtrees entirely and returns the first depth-first
        // match.
        if (view.getVisibility() != View.VISIBLE)
            return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByText(group.getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /**
     * Fails with ClassCastException when the view is not a TextView; setText replaces the whole
     * content in one change, then settle lets watchers and posted work run.
     */
    public void type(String name, String text) {
        ((TextView) find(name)).setText(text);
        settle();
    }

    public void click(String name) {
        View v = find(name);
        // A view that is not clickable passes the tap to its first visible clickable descendant.
        View inner = v.isClickable() ? null : clickableInside(v);
        if (inner == null && !v.isClickable() && v.getParent() instanceof View && !((View) v.getParent()).isClickable())
            inner = clickableInside((View) v.getParent()); // a label: its item's clickable part (a record's thumbnail)
        if (inner != null)
            v = inner; // a tap on a compound view lands on its clickable part
        // When nothing clickable lies inside, the tap climbs to the nearest clickable ancestor;
        // with none, the outermost ancestor reached gets the call.
        while (!v.isClickable() && v.getParent() instanceof View)
            v = (View) v.getParent();
        // performClick calls the click handling directly, so touch listeners and pressed states
        // are not exercised.
        v.performClick();
        settle();
    }

    private static View clickableInside(View view) {
        // Searches depth-first, and the first visible clickable child reached wins, even over a
        // shallower match under a later sibling.
        if (!(view instanceof ViewGroup) || view.getVisibility() != View.VISIBLE)
            return null;
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.isClickable())
                return child;
            View found = clickableInside(child);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Taps the row showing this text in a list: of a drop-down menu, of a dialog or of the screen. */
    public void clickItem(String text) {
        for (View root : rootsWithPopup()) {
            View v = findByText(root, text);
            // Climbs from the matched text to the direct child of an AdapterView, which is the row
            // itself.
            while (v != null && !(v.getParent() instanceof android.widget.AdapterView))
                v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                // Maps the row view back to its adapter position, so the item id and listener see
                // what a real tap would send.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                settle();
                return;
            }
        }
        // Fails when the text appears nowhere inside a list on any root.
        throw new AssertionError("no list row '" + text + "' on " + describe());
    }

    public void back() {
        Dialog d = dialog();
        // A showing dialog takes Back before the activity, as on a device.
        if (d != null)
            d.onBackPressed();
        else if (current() != null) // with no screen of the app, Back stays on the home screen
            current().onBackPressed();
        settle();
    }

    /** The system permission dialog: the user allows everything the screen asked for. */
    public void grantPermissions() {
        Activity a = current();
        // Answers only the most recent permission request.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        if (request == null)
            throw new AssertionError("no permission request on " + describe());
        // Grants at application level too, so later checkSelfPermission calls also pass.
        shadowOf(app()).grantPermissions(request.requestedPermissions);
        // A new int array holds only zeros, which equal PERMISSION_GRANTED, so every permission is
        // reported as granted.
        int[] results = new int[request.requestedPermissions.length];
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    /** The system gallery: the user chooses this file for the app's last request for content. */
    public void pick(File file) {
        // Answers the newest GET_CONTENT request; that intent and any older ones stay in outside.
        for (int i = outside.size() - 1; i >= 0; i--)
            if (Intent.ACTION_GET_CONTENT.equals(outside.get(i).getAction())) {
                // The result goes to whichever screen is current, as RESULT_OK with a file URI.
                shadowOf(current()).receiveResult(outside.get(i), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file.getAbsoluteFile())));
                settle();
                return;
            }
        throw new AssertionError("no request for content on " + describe());
    }

    /** Draws a stroke through the grid cells given as digits (row * 3 + column) on a 3 x 3 view. */
    public void draw(String name, String cells) {
        View v = find(name);
        long t = SystemClock.uptimeMillis();
        // Computes cell centres over the whole view, ignoring padding: in a 300 x 300 view, digit
        // 7 gives column 7 % 3 = 1 and row 7 / 3 = 2, so the point is (150, 250).
        float w = v.getWidth() / 3f, h = v.getHeight() / 3f;
        for (int i = 0; i < cells.length(); i++) {
            int c = cells.charAt(i) - '0';
            float x = w * (c % 3 + 0.5f), y = h * (c / 3 + 0.5f);
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // One point per digit, 20 ms apart on a single down time, with no points in between;
            // ACTION_UP follows at the last point 10 ms later.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, action, x, y, 0));
            if (i == cells.length() - 1)
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20 + 10, MotionEvent.ACTION_UP, x, y, 0));
        }
        settle();
    }

    /** The push service's part: hands the app a pushed business id, as its broadcast would. */
    public void push(String businessId) {
        // Sent only to the app's own package, carrying the business id extra; settle delivers it
        // and follows any screen it opens.
        app().sendBroadcast(new Intent(PushBusinessReceiver.ACTION_PUSH_BUSINESS).setPackage(app().getPackageName())
                .putExtra(PushBusinessReceiver.EXTRA_BUSINESS_ID, businessId));
        settle();
    }

    /** The user leaves the app for the home screen and comes back later. */
    public void leaveAndReturn() {
        ActivityController<? extends Activity> top = controllerOf(current());
        // Only the top screen pauses and stops, and the settle in between lets posted work run
        // while the app is away.
        top.pause().stop();
        settle();
        top.restart().resume();
        settle();
    }

    /** The screen's roots, with an open drop-down menu's content first. */
    private List<View> rootsWithPopup() {
        List<View> roots = roots();
        android.widget.PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        // The popup's content comes first, so drop-down rows win over the same text on the screen
        // behind.
        if (popup != null && popup.isShowing())
            roots.add(0, popup.getContentView());
        return roots;
    }

    public String describe() {
        Activity a = current();
        // Gives the activity name, then each visible non-empty text in brackets, then the latest
        // toast shown so far, which may be an old one.
        StringBuilder b = new StringBuilder(a == null ? "(no screen)" : a.getClass().getSimpleName());
        for (View root : rootsWithPopup())
            texts(root, b);
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        if (toast != null)
            b.append(" | toast: ").append(toast);
        return b.toString();
    }

    private static void texts(View view, StringBuilder b) {
        // Invisible views and their whole subtrees are left out.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            b.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), b);
    }

    /** Writes what the screen shows, with a showing dialog drawn over it, as a PNG. */
    public File screenshot(String label) throws IOException {
        Activity a = current();
        // Returns null without writing anything when recording is off or no screen shows.
        if (screenDir == null || a == null)
            return null;
        View decor = a.getWindow().getDecorView();
        // Uses at least 1 x 1 so createBitmap works even before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // Dims the screen with half-transparent black, then centres the dialog's decor view on
            // top.
            canvas.drawColor(0x88000000);
            canvas.save();
            canvas.translate((bitmap.getWidth() - dv.getWidth()) / 2f, (bitmap.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
            canvas.restore();
        }
        // Builds names such as "03-<activity>-after_login_.png": each run of characters other than
        // letters and digits in "after login!" becomes one underscore.
        File file = new File(screenDir, String.format("%02d-%s%s.png", ++shots, a.getClass().getSimpleName(),
                label == null ? "" : "-" + label.replaceAll("[^A-Za-z0-9]+", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
