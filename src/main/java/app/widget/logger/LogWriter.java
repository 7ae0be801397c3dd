/*
 * Queues each message on the main thread and shows it as a short toast. The application, style,
 * gravity and offsets are static and shared by every call, and init must have stored the
 * application before a write's runnable runs. The settings are read when the runnable runs, not
 * when write is called.
 */
package app.widget.logger;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import app.widget.logger.style.LogStyle;

/**
 * Shows short messages to the user as toasts in the style and position set at start-up.
 */
public final class LogWriter {
    private static Application application;
    private static LogStyle style;
    private static int gravity = Gravity.BOTTOM;
    private static int xOffset;
    private static int yOffset;

    private LogWriter() {
    }

    public static void init(Application app) {
        application = app;
    }

    public static void setStyle(LogStyle logStyle) {
        style = logStyle;
    }

    public static void setPosition(int newGravity, int x, int y) {
        gravity = newGravity;
        xOffset = x;
        yOffset = y;
    }

    public static void write(CharSequence text) {
        // Posting to the main looper lets write be called from any thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            Toast toast;
            // With no style the platform's default toast is used, still placed by the stored
            // gravity and offsets.
            if (style == null) {
                toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
            } else {
                TextView view = new TextView(application);
                view.setText(text);
                view.setTextColor(style.getTextColor(application));
                view.setBackground(style.getBackground(application));
                int padding = style.getPadding(application);
                // Vertical padding is half the horizontal: a padding of 20 gives 20 left and right
                // and 10 top and bottom.
                view.setPadding(padding, padding / 2, padding, padding / 2);
                toast = new Toast(application);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.setGravity(gravity, xOffset, yOffset);
            toast.show();
        });
    }
}
