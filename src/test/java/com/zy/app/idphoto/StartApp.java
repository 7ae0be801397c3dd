package com.zy.app.idphoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command: starts the app the way Android does, from the manifest's launcher activity,
 * with the stand-in server of stubs/ running. Taps are given as -Dtaps="a,b,c": each is a view's
 * text, content description or id name, or "back". A PNG of the screen is saved under
 * target/screens after the start and after each tap.
 *
 *     mvn -q test -Dtest=StartApp -Dtaps="同意,guide_submit"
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
        cameraHost = new CameraHost();
        screens.mkdirs();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.setClassName(RuntimeEnvironment.getApplication(), LauncherActivity.class.getName());
        stack.add(Robolectric.buildActivity(LauncherActivity.class, launch).setup());
        if ("shop".equals(System.getProperty("example"))) {
            com.zx.taokesdk.ShopExample.open(RuntimeEnvironment.getApplication());
        }
        settle();
        shot(0, "start");
        String taps = System.getProperty("taps", "");
        int step = 1;
        for (String tap : taps.split(",")) {
            if (tap.trim().isEmpty()) {
                continue;
            }
            tap(tap.trim());
            settle();
            shot(step++, tap.trim());
        }
    }

    /** Runs the app until it rests: the main looper's tasks, timers and started activities. */
    private void settle() throws Exception {
        for (int round = 0; round < 60; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            boolean moved = followStartedActivities() | cameraHost.deliverResults();
            if (!moved && round > 20) {
                return;
            }
            Thread.sleep(moved ? 20 : 50);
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
        if (target.equals("back")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                dialog.onBackPressed();
            } else {
                top().onBackPressed();
            }
            System.out.println("tap back");
            return;
        }
        View view = find(screen(), target);
        if (view == null) {
            System.out.println("tap " + target + ": nothing with that text or id on " + top().getClass().getSimpleName());
            return;
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        System.out.println("tap " + target + " (" + view.getClass().getSimpleName() + ")");
        view.performClick();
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

    private void shot(int step, String name) throws Exception {
        View root = screen();
        String title = top().getClass().getSimpleName();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            title += "+" + dialog.getClass().getSimpleName();
        }
        int width = Math.max(1, root.getWidth());
        int height = Math.max(1, root.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", step, name.replaceAll("[^A-Za-z0-9_]", "_")));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen " + step + " (" + name + "): " + title + " -> " + file);
    }
}
