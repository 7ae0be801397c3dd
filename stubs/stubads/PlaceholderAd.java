package stubads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shared by the ad SDK stand-ins (Pangle/CSJ and Tencent GDT): the plain placeholder that stands
 * where a real ad would be (one solid block with the word "Ad"), a skip/close button on it, and the
 * main-thread handler the stand-ins answer on, as the real SDKs answer their callbacks on the main
 * thread. No ad network is contacted.
 */
public final class PlaceholderAd {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** How long a splash shows, and how long a video "plays", before it reports the end. */
    public static final long SHOW_MILLIS = 5000;

    private PlaceholderAd() {
    }

    /** An ad id that was never configured: blank, or the "0" the app keeps until one is set. */
    public static boolean invalidId(String id) {
        return id == null || id.trim().isEmpty() || "0".equals(id.trim());
    }

    /** A block in the network's colour with "Ad" and the network's name on it. */
    public static FrameLayout view(Context context, String network, int color) {
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(color);
        TextView label = new TextView(context);
        label.setText("Ad · " + network);
        label.setTextColor(Color.WHITE);
        label.setTextSize(22);
        label.setGravity(Gravity.CENTER);
        label.setMinHeight((int) (120 * context.getResources().getDisplayMetrics().density));
        frame.addView(label, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        return frame;
    }

    /** Adds a dark button with the given word in the block's top right corner. */
    public static TextView addButton(FrameLayout frame, String word, View.OnClickListener onClick) {
        TextView button = new TextView(frame.getContext());
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(0xCC000000);
        int pad = (int) (8 * frame.getContext().getResources().getDisplayMetrics().density);
        button.setPadding(pad * 2, pad, pad * 2, pad);
        button.setOnClickListener(onClick);
        frame.addView(button, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return button;
    }

    /** A full-screen dialog holding the block, as an interstitial or a video ad is shown. */
    public static Dialog fullScreen(Context context, View content) {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setCancelable(false);
        return dialog;
    }
}
