package com.zy.app.idphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import stubserver.StubServer;

/**
 * The start command: starts the app the way Android does, from the manifest's launcher activity,
 * with the stand-in server of stubs/ running. Taps are given as -Dtaps="a,b,c": each is a view's
 * text (or a link's words in a text), content description or id name, "back", "swipe" (the
 * screen's pager to its next page), "up"/"down" (drag the list to its end or top and past it),
 * "wait" (lets the app's timers run), "wait:N" (N seconds pass), "home", "return", "relaunch",
 * "name=text" (types the text into the field with that id name) or "long:T" (long-presses T). A
 * PNG of the screen is saved under target/screens after the start and after each tap, and each
 * toast is printed. -DshowOrder=N sets AppConfig.showOrder, the ad show order the app is built
 * with (0, as shipped, keeps every ad network off); -Dphoto=FILE is what the camera and gallery give.
 *
 *     mvn -q test -Dtest=StartApp -Dtaps="同意,swipe,swipe,立即体验"
 */
@RunWith(RobolectricTestRunner.class)
// RequestApplication measures the time in the background with System.currentTimeMillis: instrumented,
// that call reads the app's clock of Robolectric, on which "wait:N" lets N seconds pass.
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = SceneCamera.class, instrumentedPackages = "com.by.zhangying.adhelper.application")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final File screens = new File("target/screens");
    private CameraHost cameraHost;
    private boolean background;
    private int toastsSeen;

    @Test
    public void start() throws Exception {
        StubServer.start();
        AppConfig.showOrder = Integer.getInteger("showOrder", AppConfig.showOrder);
        cameraHost = new CameraHost();
        screens.mkdirs();
        for (File old : screens.listFiles()) {
            old.delete();
        }
        launch();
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
            if (stack.isEmpty()) {
                System.out.println("the app closed its last screen after " + tap.trim());
                return;
            }
            shot(step++, tap.trim());
        }
    }

    private void launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        stack.add(Robolectric.buildActivity(LauncherActivity.class, launch).setup());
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
        for (int quiet = 0; quiet < 40 && !stack.isEmpty(); ) {
            looper.idle();
            boolean moved = followStartedActivities() | cameraHost.deliverResults() | endFinished();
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
                ActivityController<? extends Activity> below = stack.get(stack.size() - 1);
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("start activity " + cls.getSimpleName());
                below.pause();
                stack.add(Robolectric.buildActivity(cls, next).setup());
                below.stop();
                cameraHost.started(stack.get(stack.size() - 1).get(), requester);
                moved = true;
            } catch (ClassNotFoundException | RuntimeException e) {
                System.out.println("could not start " + next + ": " + e);
            }
        }
        return moved;
    }

    /** Ends each finished activity; when the top one ends, the one below it resumes, as on a phone. */
    private boolean endFinished() {
        boolean ended = false;
        for (int i = stack.size() - 2; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                stack.remove(i).destroy();
                ended = true;
            }
        }
        if (!stack.isEmpty() && stack.get(stack.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1).pause();
            if (!stack.isEmpty()) {
                System.out.println("resume " + stack.get(stack.size() - 1).get().getClass().getSimpleName());
                stack.get(stack.size() - 1).restart().resume();
            }
            done.stop().destroy();
            ended = true;
        }
        return ended;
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
        Dialog dialog = dialog();
        if (dialog != null) {
            return dialog.getWindow().getDecorView();
        }
        return top().getWindow().getDecorView();
    }

    /** The top window still showing over the top activity: its last shown dialog not yet closed. */
    private Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && (!(owner instanceof Activity) || owner == top())) {
                return dialog;
            }
        }
        return null;
    }

    private void tap(String target) {
        if (target.startsWith("example:")) {
            System.out.println("run the README's shop example " + target);
            com.zx.taokesdk.ShopExample.open(top(), target.substring("example:".length()));
            return;
        }
        if (target.equals("back")) {
            Dialog dialog = dialog();
            if (dialog != null) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
            System.out.println("tap back on " + (dialog != null ? dialog : top()));
            return;
        }
        if (target.equals("swipe")) {
            ViewPager pager = findPager(screen());
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, false);
            }
            System.out.println("swipe " + (pager == null ? "(no pager)" : "to page " + pager.getCurrentItem()));
            return;
        }
        if (target.equals("up") || target.equals("down")) {
            pull(target.equals("up"));
            return;
        }
        // "home" sends the app to the background, "return" brings it back, "wait:N" lets N seconds
        // pass on the app's clock, "relaunch" ends its activities and starts the launcher again.
        if (target.equals("home") || target.equals("return") || target.equals("relaunch")) {
            ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
            if (!background && !target.equals("return")) {
                controller.pause().stop();
            } else if (background && target.equals("return")) {
                controller.restart().resume();
            }
            background = target.equals("home");
            if (target.equals("relaunch")) {
                for (int i = stack.size() - 1; i >= 0; i--) {
                    stack.remove(i).destroy();
                }
                launch();
            }
            System.out.println(target + " (" + top().getClass().getSimpleName() + ")");
            return;
        }
        if (target.startsWith("wait:")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(target.substring(5))));
            System.out.println(target + " seconds passed");
            return;
        }
        int eq = target.indexOf('=');
        if (eq > 0 && find(screen(), target.substring(0, eq)) instanceof TextView) {
            // A finger's tap on the field gives it focus before the keyboard types.
            find(screen(), target.substring(0, eq)).requestFocus();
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
        View hit = view;
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        System.out.println((longPress ? "long-press " : "tap ") + target + " (" + view.getClass().getSimpleName() + ")");
        if (longPress) {
            view.performLongClick();
        } else {
            // A finger presses and lifts where the text (or the link in it) is; the view clicks itself.
            int[] hitAt = new int[2], viewAt = new int[2];
            hit.getLocationInWindow(hitAt);
            view.getLocationInWindow(viewAt);
            float x = hitAt[0] - viewAt[0] + hit.getWidth() / 2f, y = hitAt[1] - viewAt[1] + hit.getHeight() / 2f;
            int link = hit instanceof TextView ? linkAt((TextView) hit, target) : -1;
            if (link >= 0) {
                Layout layout = ((TextView) hit).getLayout();
                int line = layout.getLineForOffset(link + target.length() / 2);
                x = hitAt[0] - viewAt[0] + ((TextView) hit).getTotalPaddingLeft() + layout.getPrimaryHorizontal(link + target.length() / 2);
                y = hitAt[1] - viewAt[1] + ((TextView) hit).getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
            }
            long now = SystemClock.uptimeMillis();
            touch(view, now, now, MotionEvent.ACTION_DOWN, x, y);
            touch(view, now, now + 50, MotionEvent.ACTION_UP, x, y);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Where target starts in the view's text as the words of a link (a ClickableSpan), or -1. */
    private static int linkAt(TextView view, String target) {
        CharSequence text = view.getText();
        int start = String.valueOf(text).indexOf(target);
        return start >= 0 && text instanceof Spanned
                && ((Spanned) text).getSpans(start, start + target.length(), ClickableSpan.class).length > 0 ? start : -1;
    }

    /**
     * "up" drags the screen's list up, as a finger does, until it and the lists in it are at their
     * end, then once more past it (a refresh layout loads more); "down" likewise to the top (refresh).
     */
    private void pull(boolean up) {
        List<RecyclerView> lists = new ArrayList<>();
        RecyclerView list = null;
        int drags = 0;
        boolean scrolls;
        do {
            lists.clear();
            lists(screen(), lists);
            if (lists.isEmpty()) {
                System.out.println((up ? "up" : "down") + ": no list on " + top().getClass().getSimpleName());
                return;
            }
            // The finger drags the tallest list that can still move; past the end, the last one dragged.
            List<RecyclerView> moving = lists.stream().filter(view -> view.canScrollVertically(up ? 1 : -1)).collect(Collectors.toList());
            scrolls = !moving.isEmpty();
            list = Collections.max(scrolls ? moving : list != null ? List.of(list) : lists, Comparator.comparingInt(View::getHeight));
            Rect area = new Rect();
            list.getGlobalVisibleRect(area);
            float from = area.exactCenterY(), to = from + area.height() * (up ? -0.3f : 0.3f);
            long now = SystemClock.uptimeMillis();
            touch(list.getRootView(), now, now, MotionEvent.ACTION_DOWN, area.exactCenterX(), from);
            for (int i = 1; i <= 10; i++) {
                touch(list.getRootView(), now, now + 20 * i, MotionEvent.ACTION_MOVE, area.exactCenterX(), from + (to - from) * i / 10);
            }
            // Lifted after holding still, so the list does not fling.
            touch(list.getRootView(), now, now + 400, MotionEvent.ACTION_UP, area.exactCenterX(), to);
            shadowOf(Looper.getMainLooper()).idle();
        } while (++drags < 50 && scrolls);
        System.out.println((up ? "up" : "down") + ": " + drags + " drags on " + top().getClass().getSimpleName());
    }

    /** The lists (RecyclerViews) that show on screen. */
    private static void lists(View view, List<RecyclerView> found) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof RecyclerView) {
            found.add((RecyclerView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                lists(((ViewGroup) view).getChildAt(i), found);
            }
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
        if (view instanceof TextView && (target.equals(String.valueOf(((TextView) view).getText())) || linkAt((TextView) view, target) >= 0)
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
        // Each toast that showed is printed with the tap that caused it.
        for (List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts(); toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            System.out.println("toast after " + name + ": " + (toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText()
                    : ReflectionHelpers.getField(shadowOf(toast), "text")));
        }
        View page = top().getWindow().getDecorView();
        String title = top().getClass().getSimpleName();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, page.getWidth()), Math.max(1, page.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        page.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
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
