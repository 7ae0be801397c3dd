package com.zy.app.idphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.config.AppConfig;

import com.zy.app.idphoto.activity.LauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command: starts the app the way Android does, from the manifest's launcher activity,
 * with the stand-in server of stubs/ running. Taps are given as -Dtaps="a,b,c": each is a view's
 * text, content description or id name, "back", "swipe" (the screen's pager to its next page),
 * "wait" (lets the app's timers run), "name=text" (types the text into the field with that id
 * name) or "long:T" (long-presses T). A PNG of the screen is saved under
 * target/screens after the start and after each tap. -DshowOrder=N sets AppConfig.showOrder, the
 * ad show order the app is built with (0, as shipped, keeps every ad network off).
 *
 *     mvn -q test -Dtest=StartApp -Dtaps="同意,swipe,swipe,立即体验"
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SceneCamera.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    private CameraHost cameraHost;

    @Test
    public void start() throws Exception {
        StubServer.start();
        AppConfig.showOrder = Integer.getInteger("showOrder", AppConfig.showOrder);
        cameraHost = new CameraHost();
        screens.mkdirs();
        for (File old : screens.listFiles()) {
            old.delete();
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        stack.add(Robolectric.buildActivity(LauncherActivity.class, launch).setup());
        settle(true);
        shot(0, "start");
        String taps = System.getProperty("taps", "");
        int step = 1;
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            if (!tap.trim().equals("wait") && !tapUntilExit(tap.trim())) {
                System.out.println("the app exited (System.exit) after " + tap.trim());
                return;
            }
            settle(!tap.trim().equals("back"));
            shot(step++, tap.trim());
        }
    }

    /** Taps; false when the tap made the app end its process, which this run then outlives. */
    @SuppressWarnings("removal")
    private boolean tapUntilExit(String target) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission permission) {
            }
        });
        try {
            tap(target);
            return true;
        } catch (SecurityException e) {
            if (String.valueOf(e.getMessage()).startsWith("exit ")) {
                return false;
            }
            throw e;
        } finally {
            System.setSecurityManager(before);
        }
    }

    /**
     * Runs the app until it rests: the main looper's due tasks, started activities and answers of
     * background work; with {@code advanceTime} also its timers, up to eight seconds of app time.
     */
    private void settle(boolean advanceTime) throws Exception {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long simulated = 0;
        for (int quiet = 0; quiet < 40; ) {
            looper.idle();
            boolean moved = followStartedActivities() | cameraHost.deliverResults();
            long next = looper.getNextScheduledTaskTime().toMillis();
            if (moved) {
                quiet = 0;
                advanceTime = false; // a new screen stays on the screenshot; "wait" lets time run on
            } else if (advanceTime && next > 0 && simulated < 8000) {
                long step = Math.max(1, Math.min(500, next - SystemClock.uptimeMillis()));
                looper.idleFor(Duration.ofMillis(step));
                simulated += step;
            } else {
                quiet++;
                Thread.sleep(30);
            }
        }
    }

    private boolean followStartedActivities() throws Exception {
        boolean moved = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (cameraHost.answer(next, top())) {
                moved = true;
                continue;
            }
            try {
                Activity requester = top();
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start activity " + cls.getSimpleName());
                stack.add(Robolectric.buildActivity(cls, next).setup());
                cameraHost.started(stack.get(stack.size() - 1).get(), requester);
                moved = true;
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("could not start " + next + ": " + e);
            }
        }
        return moved;
    }

    private Activity top() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Activity activity = stack.get(i).get();
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return stack.get(stack.size() - 1).get();
    }

    private View screen() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    private void tap(String target) {
        if (target.startsWith("example:")) {
            System.out.println("run the README's shop example " + target);
            com.zx.taokesdk.ShopExample.open(top(), target.substring("example:".length()));
            return;
        }
        if (target.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
            System.out.println("tap back on " + (dialog != null && dialog.isShowing() ? dialog : top()));
            return;
        }
        if (target.equals("swipe")) {
            ViewPager pager = findPager(screen());
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            System.out.println("swipe " + (pager == null ? "(no pager)" : "to page " + pager.getCurrentItem()));
            return;
        }
        int eq = target.indexOf('=');
        if (eq > 0 && find(screen(), target.substring(0, eq)) instanceof TextView) {
            ((TextView) find(screen(), target.substring(0, eq))).setText(target.substring(eq + 1));
            System.out.println("type " + target);
            return;
        }
        // "long:T" long-presses T (the album's select mode).
        boolean longPress = target.startsWith("long:");
        target = longPress ? target.substring(5) : target;
        // "ID:N" taps the N-th child of that view (buttons made in code), "ID=N" sets a seek bar to N.
        int at = target.matches(".+[:=]\\d+") ? Math.max(target.lastIndexOf(':'), target.lastIndexOf('=')) : -1;
        View view = find(screen(), at < 0 ? target : target.substring(0, at));
        if (view == null) {
            // A dialog that lets touches through (the album's menu) leaves the screen under it tappable.
            view = find(top().getWindow().getDecorView(), at < 0 ? target : target.substring(0, at));
        }
        if (view != null && at > 0) {
            int n = Integer.parseInt(target.substring(at + 1));
            if (view instanceof SeekBar) {
                ((SeekBar) view).setProgress(n);
                System.out.println("set " + target);
                return;
            }
            view = view instanceof ViewGroup && n < ((ViewGroup) view).getChildCount() ? ((ViewGroup) view).getChildAt(n) : null;
            // A list row that is not clickable itself is tapped at its first clickable view.
            while (view instanceof ViewGroup && !view.isClickable() && ((ViewGroup) view).getChildCount() > 0) {
                view = ((ViewGroup) view).getChildAt(0);
            }
        }
        if (view == null) {
            System.out.println("tap " + target + ": nothing with that text or id on " + top().getClass().getSimpleName());
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        System.out.println((longPress ? "long-press " : "tap ") + target + " (" + view.getClass().getSimpleName() + ")");
        if (longPress) {
            view.performLongClick();
        } else {
            view.performClick();
        }
    }

    private ViewPager findPager(View view) {
        if (view instanceof ViewPager) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager pager = findPager(((ViewGroup) view).getChildAt(i));
                if (pager != null) {
                    return pager;
                }
            }
        }
        return null;
    }

    private View find(View view, String target) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            try {
                if (view.getResources().getResourceEntryName(view.getId()).equals(target)) {
                    return view;
                }
            } catch (RuntimeException ignored) {
                // an id that is not a resource
            }
        }
        if (view instanceof TextView && target.equals(String.valueOf(((TextView) view).getText()))
                || target.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), target);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves the top activity, and the dialog over it if one shows, as a PNG. */
    private void shot(int step, String name) throws Exception {
        View page = top().getWindow().getDecorView();
        String title = top().getClass().getSimpleName();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        page.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            title += "+" + dialog.getClass().getSimpleName();
            View window = dialog.getWindow().getDecorView();
            canvas.drawColor(0x99000000);
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File(screens, String.format("%02d-%s.png", step, name.replaceAll("[^\\p{L}\\p{N}_]", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + step + " (" + name + "): " + title + " -> " + file);
    }
}
