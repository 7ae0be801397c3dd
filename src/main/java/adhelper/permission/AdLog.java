/*
 * Static helpers for the ad code, most of which reach Android through the context that
 * AdManager.getContext returns. The log methods are aliases over the android.util.Log levels.
 * show, showRes and showAlert post their work to the main looper so any thread may call them, and
 * showAlert falls back to a toast through ActivityUtils.isAlive. ActivityUtils keeps the one piece
 * of shared state, a weak reference to a registered screen. ScreenUtil derives the splash sizes
 * from ScreenMetrics, which reads the display metrics afresh on every call.
 */
package adhelper.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.by.zhangying.adhelper.application.RequestApplication;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;

import app.ads.AdManager;

/**
 * The ad helper's small services: logging, toasts and alerts, and the nested helpers for screens,
 * activities, manifest data, assets, request signing, the status bar and ad containers. The
 * boolean that many log calls pass marks a line that is logged in release builds too; every line
 * goes to the Android log.
 */
public class AdLog {

    /**
     * The info-level aliases below all write through Log.i with the caller's tag.
     */
    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg, boolean always) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, boolean always) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logInfo(String tag, String msg, boolean always) {
        Log.i(tag, msg);
    }

    /**
     * Debug-level aliases; logDebug alone uses the fixed tag AD.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debug(String tag, String msg, boolean always) {
        Log.d(tag, msg);
    }

    public static void logDebug(String msg) {
        Log.d("AD", msg);
    }

    public static void trace(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * The error-level aliases all write through Log.e.
     */
    public static void e(String tag, String msg, boolean always) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg, boolean always) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void logError(String tag, String msg, boolean always) {
        Log.e(tag, msg);
    }

    /**
     * Passing the exception makes Log append its stack trace to the where text.
     */
    public static void logException(String tag, String where, Exception e) {
        Log.e(tag, where, e);
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** True when every value is null or empty (text, map or collection). */
    public static boolean isAllEmpty(Object... values) {
        // Returns true when there are no arguments at all, since the loop never runs. A value of
        // another type, such as an Integer, counts as not empty, so isAllEmpty("", 0) is false
        // while isAllEmpty("", null) is true.
        for (Object value : values) {
            boolean empty = value == null
                    || (value instanceof CharSequence && ((CharSequence) value).length() == 0)
                    || (value instanceof Map && ((Map<?, ?>) value).isEmpty())
                    || (value instanceof Collection && ((Collection<?>) value).isEmpty());
            if (!empty) {
                return false;
            }
        }
        return true;
    }

    /** A short toast, shown on the main thread. */
    public static void show(String text) {
        // The context is read on the calling thread, and a missing one drops the toast silently;
        // the Handler moves the Toast call to the main thread.
        final Context context = AdManager.getContext();
        if (context != null) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void showRes(int resId, Object... args) {
        Context context = AdManager.getContext();
        // getString formats the resource with args before the toast is posted.
        if (context != null) {
            show(context.getString(resId, args));
        }
    }

    public static void showToast(int resId) {
        showRes(resId);
    }

    /** An alert over the top screen (a toast when there is none yet); type 1 has no cancel button. */
    public static void showAlert(String content, int type) {
        // The top screen is looked up when the posted block runs, not when showAlert is called.
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = RequestApplication.getTopActivity();
            if (!ActivityUtils.isAlive(activity)) {
                show(content);
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(content)
                    .setPositiveButton(android.R.string.ok, null);
            // Any type other than 1 adds a cancel button; neither button has a listener, so each
            // only dismisses the dialog.
            if (type != 1) {
                builder.setNegativeButton(android.R.string.cancel, null);
            }
            builder.show();
        });
    }

    public static class ActivityUtils {
        /**
         * Weak, so a registered screen can still be collected; it starts empty, so getActivity
         * falls back to nothing until register is called.
         */
        private static WeakReference<Activity> registered = new WeakReference<>(null);

        /** A context that can still be used: not null, and not a finishing or destroyed screen. */
        public static boolean isAlive(Context context) {
            if (context == null) {
                return false;
            }
            Activity activity = context instanceof Activity ? (Activity) context : null;
            // A context that is not an Activity, such as the application, counts as alive once it
            // is non-null.
            return activity == null || !(activity.isFinishing() || activity.isDestroyed());
        }

        public static boolean isUsable(Context context) {
            return isAlive(context);
        }

        public static boolean isAvailable(Context context) {
            return isAlive(context);
        }

        public static boolean isDebuggable(String packageName) {
            try {
                // Looks the package up through the ad helper's context; an unknown package name
                // gives false.
                ApplicationInfo info = AdManager.getContext().getPackageManager().getApplicationInfo(packageName, 0);
                return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** Remembers the screen, for getActivity callers that only hold the application context. */
        public static void register(Activity activity) {
            registered = new WeakReference<>(activity);
        }

        public static Activity getActivity(Context context) {
            // Walks the wrapper chain, so a theme wrapper around an Activity yields that Activity.
            // A chain that ends elsewhere, as the application context does, falls back to the
            // registered screen, which is returned only while it is alive.
            while (context instanceof ContextWrapper) {
                if (context instanceof Activity) {
                    return (Activity) context;
                }
                context = ((ContextWrapper) context).getBaseContext();
            }
            Activity activity = registered.get();
            return isAlive(activity) ? activity : null;
        }
    }

    public static class MetaDataReader {
        /** A manifest meta-data value of the application, or null. */
        public static String readMetaData(String key) {
            try {
                Context context = AdManager.getContext();
                Bundle data = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                // Meta-data can hold numbers or booleans, so the value is turned to text and an
                // integer 5 becomes "5". An app without meta-data has a null bundle and gives
                // null.
                Object value = data == null ? null : data.get(key);
                return value == null ? null : String.valueOf(value);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }

        public static Integer readOsVersion() {
            return Build.VERSION.SDK_INT;
        }

        public static String readDeviceId() {
            String id = Settings.Secure.getString(AdManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A missing ANDROID_ID becomes the empty string, so callers need not check for null.
            return id == null ? "" : id;
        }

        public static int getVersionCode() {
            try {
                Context context = AdManager.getContext();
                // Reads the int versionCode field; 0 when the package cannot be found.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
        }
    }

    public static class AssetReader {
        /** The whole asset as UTF-8 text, or null when it cannot be read. */
        public static String readText(String name) {
            // try-with-resources closes the asset stream. The loop ends when read returns -1 at
            // the end of the stream, and any failure, a missing asset included, gives null.
            try (InputStream in = AdManager.getContext().getAssets().open(name)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } catch (Exception e) {
                return null;
            }
        }

        public static String read(String name) {
            return readText(name);
        }
    }

    public static class StringEncoder {
        /** Lower-case hex MD5 of the UTF-8 text. */
        public static String encode(String text) {
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
                // BigInteger with signum 1 keeps the digest positive, and %032x pads with leading
                // zeros, so a digest starting with byte 0x0a still gives 32 characters beginning
                // 0a.
                return String.format("%032x", new BigInteger(1, digest));
            } catch (Exception e) {
                // A null text throws inside the try, so it surfaces as this IllegalStateException
                // as well.
                throw new IllegalStateException(e);
            }
        }
    }

    public static class SignHelper {
        public static String nonce() {
            // A random UUID without its four dashes: 32 hex characters.
            return UUID.randomUUID().toString().replace("-", "");
        }

        /** The request token: MD5 of the request's values joined with '&', in the order given. */
        public static String sign(int type, Object... values) {
            // The type comes first: sign(1, "a", 2) hashes "1&a&2", a null value appears as
            // "null", and no values hash just "1".
            StringBuilder text = new StringBuilder().append(type);
            for (Object value : values) {
                text.append('&').append(value);
            }
            return StringEncoder.encode(text.toString());
        }
    }

    public static class ScreenMetrics {
        private static DisplayMetrics metrics() {
            return AdManager.getContext().getResources().getDisplayMetrics();
        }

        public static int getScreenWidth() {
            return metrics().widthPixels;
        }

        public static int getScreenHeight() {
            return metrics().heightPixels;
        }

        public static int toDp(int px) {
            // Rounds to the nearest dp: 301 px at density 2 gives 150.5 + 0.5, truncated to 151.
            return (int) (px / metrics().density + 0.5f);
        }

        public static int getStatusBarHeight() {
            Context context = AdManager.getContext();
            // getIdentifier returns 0 when the system has no such dimension, and the height is
            // then 0.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        }

        public static float getScreenWidthDp() {
            // Unrounded, unlike toDp: 1080 px at density 2.75 gives about 392.7 dp.
            return metrics().widthPixels / metrics().density;
        }

        public static int getScreenWidthPx() {
            return metrics().widthPixels;
        }

        public static int getScreenHeightPx() {
            return metrics().heightPixels;
        }

        /**
         * Converts the height it is given, not the screen's.
         */
        public static float getScreenHeightDp(int heightPx) {
            return heightPx / metrics().density;
        }
    }

    /** The splash sizes: the express size in dp, the image size in px, for the whole screen. */
    public static class ScreenUtil {
        public static float expressWidth() {
            return ScreenMetrics.getScreenWidthDp();
        }

        public static int imageWidth() {
            return ScreenMetrics.getScreenWidthPx();
        }

        public static int imageHeight() {
            return ScreenMetrics.getScreenHeightPx();
        }

        public static float expressHeight(int heightPx) {
            return ScreenMetrics.getScreenHeightDp(heightPx);
        }
    }

    public static class StatusBarHelper {
        /** Splash screens: drawn under a transparent status bar. */
        public static void setStatusBar(Activity activity) {
            // Uses a transparent colour and lays out behind the status bar; the navigation bar is
            // kept, light icons are not requested, and system bar backgrounds are drawn.
            setStatusBar(activity, Color.TRANSPARENT, true, false, false, true);
        }

        public static void setStatusBar(Activity activity, int color, boolean fullScreen, boolean hideNavigation,
                                        boolean darkIcons, boolean drawsBackground) {
            Window window = activity.getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, which this flag turns on.
            if (drawsBackground) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }
            window.setStatusBarColor(color);
            // The flags replace the decor view's whole visibility, so earlier flags not asked for
            // here are cleared; fullScreen alone gives LAYOUT_FULLSCREEN with LAYOUT_STABLE.
            int flags = 0;
            if (fullScreen) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            if (hideNavigation) {
                flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
            // The light status bar flag exists from API 23, so older devices keep their default
            // icons.
            if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static class ViewHelper {
        /** Releases the Tencent ad views an earlier load left in the container. */
        public static void clear(ViewGroup container) {
            // Only Tencent express views are destroyed; they and all other children stay in the
            // container.
            for (int i = 0; i < container.getChildCount(); i++) {
                if (container.getChildAt(i) instanceof NativeExpressADView) {
                    ((NativeExpressADView) container.getChildAt(i)).destroy();
                }
            }
        }

        public static void prepare(ViewGroup container) {
            clear(container);
        }
    }
}
