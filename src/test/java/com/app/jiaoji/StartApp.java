/*
 * Runs the app inside one Robolectric test. It seeds a last known GPS fix, starts the launch
 * intent and follows each app activity that the current one starts, granting permissions when
 * asked and running the main looper between steps. The final activity's visible texts, any dialog
 * still showing, a rendered bitmap of its window and a log of every step are written under target.
 * With start.later, the screen the first run ends on is paged to its last page and tapped if it
 * holds a ViewPager, and then the app is launched again.
 */
package com.app.jiaoji;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jiaoji.net.JRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.time.Duration;

/**
 * The start command's runner (scripts/start.sh; not a test surefire picks up by itself): launches the
 * manifest's launcher activity as a user who allows location, at the location the host sets, follows
 * the screens it starts, prints the last one's texts to target/screen.txt and draws it to target/screen.png.
 * System properties: start.loc ("lat,lng"), start.later (play a first run, then launch again),
 * start.port (the backend's port when not 18080), start.activity (launch this class instead of the launcher).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * The application under test, used for the package manager, the location service and
     * permission checks.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Collects every step and text in order; only report writes it, to screen.txt, at the end.
     */
    private final StringBuilder log = new StringBuilder();

    @Test
    public void start() throws Exception {
        String port = System.getProperty("start.port", "18080");
        // With the default port, the base URL is left as the app sets it.
        if (!port.equals("18080")) JRequest.setBaseUrl("http://127.0.0.1:" + port + "/");
        // Each part is trimmed, so a value with a space after the comma also parses; only the fix
        // is set here, and permission is granted when an activity asks for it.
        String[] loc = System.getProperty("start.loc", "30.2745,120.1555").split(",");
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(loc[0].trim()));
        fix.setLongitude(Double.parseDouble(loc[1].trim()));
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        log.append("device location: ").append(fix.getLatitude()).append(',').append(fix.getLongitude()).append('\n');

        Activity shown = launch();
        // Boolean.getBoolean is true only when the property's text is true, ignoring case.
        if (Boolean.getBoolean("start.later")) {
            log.append("-- first run ended on ").append(shown.getClass().getSimpleName()).append("; the guide is passed\n");
            shown = passGuide(shown);
            log.append("-- later run\n");
            // The second launch runs in the same application within the same test, so state
            // written during the first run is still present.
            shown = launch();
        }
        report(shown);
    }

    /** Starts the launcher (or start.activity) and follows each screen that starts the next. */
    private Activity launch() throws Exception {
        Intent intent;
        // An empty start.activity means the manifest's launcher intent is used.
        String name = System.getProperty("start.activity", "");
        if (name.isEmpty()) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            // Expects the fully qualified name of one of the app's activities.
            intent = new Intent().setClassName(app, name);
        }
        return follow(intent);
    }

    @SuppressWarnings("unchecked")
    private Activity follow(Intent intent) throws Exception {
        Activity activity = null;
        while (intent != null) {
            // The class is loaded by the name in the intent's component, which is why next only
            // passes on intents that name a class of this app.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            log.append("start ").append(cls.getSimpleName()).append('\n');
            // setup drives the new activity through its lifecycle to resumed, so its views are
            // laid out before settle runs the looper.
            activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            settle();
            // Only the most recent request is read, so an earlier request from the same activity
            // gets no answer.
            String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                    : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            // A request for permissions that are all granted already is not answered again.
            if (asked != null && !granted(asked)) {
                log.append("asks for ").append(String.join(", ", asked)).append(": the user allows\n");
                // A new int array holds zeros, and 0 is PackageManager.PERMISSION_GRANTED, so
                // every entry reports the permission as allowed.
                int[] results = new int[asked.length];
                // The permissions are granted at application level first, so checkSelfPermission
                // inside the callback agrees with the results.
                for (String p : asked) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
                activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, results);
                settle();
            }
            // The loop ends when the current activity started no app activity, and the last
            // activity reached is returned.
            intent = next(activity);
        }
        return activity;
    }

    private boolean granted(String[] permissions) {
        for (String p : permissions) {
            if (app.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** The screen this one started, if it was one of the app's own. */
    private Intent next(Activity activity) {
        // getNextStartedActivity pops from the queue of started intents, so each one is examined
        // once.
        Intent started = shadowOf(activity).getNextStartedActivity();
        // Skips intents with no component or with another package's component, logging each one
        // except the permission dialog's intent.
        while (started != null && (started.getComponent() == null
                || !started.getComponent().getPackageName().equals(app.getPackageName()))) {
            // The permission request was told already ("asks for ...").
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction())) {
                log.append("(opens outside the app: ").append(started).append(")\n");
            }
            started = shadowOf(activity).getNextStartedActivity();
        }
        // Only the first app intent is followed; any later ones stay in the queue.
        if (started == null) return null;
        // Logged when the starting screen did not finish itself.
        if (!activity.isFinishing()) log.append(activity.getClass().getSimpleName()).append(" stays below\n");
        return started;
    }

    /** Pages the guide to its last page and taps it, as the user does. */
    private Activity passGuide(Activity guide) throws Exception {
        // Searches the window depth-first for the first ViewPager; a screen without one is
        // returned unchanged and nothing is tapped.
        ViewPager pager = find(guide.getWindow().getDecorView(), ViewPager.class);
        if (pager == null) return guide;
        // Example: an adapter with 3 pages gives last = 2, and setCurrentItem without animation
        // jumps straight there.
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last, false);
        settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The page whose left edge equals the pager's scroll offset is the one on screen, and
            // that page gets the click.
            if (page.getLeft() == pager.getScrollX()) page.performClick();
        }
        settle();
        Intent intent = next(guide);
        // If the tap started an app screen, the chain continues from it; otherwise the guide
        // itself is returned.
        return intent == null ? guide : follow(intent);
    }

    /** Runs the main looper, its clock keeping pace, while network answers arrive (start.wait ms, default 5000). */
    private static void settle() throws InterruptedException {
        // Always runs the full wait, even when nothing is pending: the default 5000 ms gives at
        // most about 100 rounds.
        long end = System.currentTimeMillis() + Long.getLong("start.wait", 5000);
        while (System.currentTimeMillis() < end) {
            // Each round advances the looper clock by 50 ms, so delayed posts that fall due within
            // it also run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void report(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        log.append("== ").append(activity.getClass().getName()).append(" (title: ").append(activity.getTitle()).append(")\n");
        // Remembers the log length, so a text walk that adds nothing can be noticed and logged as
        // no text.
        int before = log.length();
        texts(root);
        if (log.length() == before) log.append("  (no text)\n");
        // Only the latest dialog is reported, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            log.append("== dialog\n");
            texts(dialog.getWindow().getDecorView());
        }
        File dir = new File("target");
        dir.mkdirs();
        // Draws at the decor view's laid-out size; with the w360dp-h640dp-xhdpi qualifiers, a
        // full-screen decor is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        log.append("screenshot: target/screen.png (").append(bitmap.getWidth()).append('x').append(bitmap.getHeight()).append(")\n");
        // Written last, so the log includes the screenshot line.
        try (PrintStream out = new PrintStream(new File(dir, "screen.txt"), "UTF-8")) {
            out.print(log);
        }
    }

    /** Appends the text of every text view that is on screen. */
    private void texts(View view) {
        // Skips views that are not shown, or whose whole area is off screen or clipped away,
        // together with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().toString().trim();
            // An empty text field falls back to its hint, so input fields log their prompt.
            if (text.isEmpty() && tv.getHint() != null) text = tv.getHint().toString().trim();
            // Line breaks become " / ", so each view's text stays on one log line.
            if (!text.isEmpty()) log.append("  ").append(text.replace("\n", " / ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }

    /**
     * Depth-first, with children in index order; returns the view itself when it already matches,
     * and null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
