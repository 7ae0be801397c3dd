/*
 * Builds the whole dialog in its constructor from the DialogConfig, first the layout, then texts,
 * buttons, cancel behaviour and window size. In the default layout the fixed ids are used;
 * otherwise every id comes from the config, and a title or message id equal to DialogConfig.EMPTY
 * leaves that view out. Each button's click reads the layout's first text field at that moment,
 * stores its text as the tag of the clicked button, then calls onDialogEvent, which must dismiss
 * the dialog itself.
 */
package com.by.zhangying.adhelper.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.by.zhangying.adhelper.config.DialogConfig;

import zjz.con.R;

/**
 * Dialog drawn from a DialogConfig: the default layout (title, message, cancel and ok) or the
 * config's own layout with its view ids. Ok reports which = 1 and cancel which = 0 to the
 * OnDialogEvent; when the layout holds a text field, its text travels to the ok view as its tag.
 * Without a listener a button only closes the dialog.
 */
public class CustomDialog extends Dialog {
    public final DialogConfig config;
    public OnDialogEvent onDialogEvent;

    public interface OnDialogEvent {
        void onEvent(View view, int which);
    }

    public CustomDialog(Context context, DialogConfig config) {
        super(context);
        this.config = config;
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any layout other than EMPTY counts as custom, and then none of the default ids are used.
        boolean custom = config.getLayoutRes() != DialogConfig.EMPTY;
        View root = LayoutInflater.from(context).inflate(custom ? config.getLayoutRes() : R.layout.zy_custom_dialog, null);
        setContentView(root);
        if (config.getBgImgRes() != DialogConfig.EMPTY) root.setBackgroundResource(config.getBgImgRes());
        TextView title = find(root, custom ? config.getTitleId() : R.id.zy_dialog_title);
        TextView msg = find(root, custom ? config.getMsgId() : R.id.zy_dialog_msg);
        View ok = root.findViewById(custom ? config.getOkId() : R.id.zy_dialog_ok);
        View cancel = root.findViewById(custom ? config.getCancelId() : R.id.zy_dialog_cancel);
        // Only the default layout hides a title or message that has neither a string nor a string
        // resource; a custom layout keeps its own text.
        bindText(title, config.getTitleStr(), config.getTitleStrRes(), config.getTitleColor(), !custom);
        if (title != null && config.getTitleGravity() != DialogConfig.EMPTY) title.setGravity(config.getTitleGravity());
        bindText(msg, config.getMsgStr(), config.getMsgStrRes(), config.getMsgColor(), !custom);
        bindButton(ok, config.getOkStr(), config.getOkStrRes(), config.getOkColor(), config.getOkImgRes(), 1, root);
        bindButton(cancel, config.getCancelStr(), config.getCancelStrRes(), config.getCancelColor(), config.getCancelImgRes(), 0, root);
        // Moves ok to the first place in its parent, so it comes before cancel; this relies on the
        // default layout keeping both buttons in one ViewGroup.
        if (!custom && config.isBtnReverse()) {
            ViewGroup buttons = (ViewGroup) ok.getParent();
            buttons.removeView(ok);
            buttons.addView(ok, 0);
        }
        setCancelable(config.isCancelable());
        setCanceledOnTouchOutside(config.isCanceledOnTouchOutside());
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A width of EMPTY becomes WRAP_CONTENT; the height is passed on as given.
        window.setLayout(config.getWidth() == DialogConfig.EMPTY ? ViewGroup.LayoutParams.WRAP_CONTENT : config.getWidth(),
                config.getHeight());
    }

    public void setOnDialogEvent(OnDialogEvent onDialogEvent) {
        this.onDialogEvent = onDialogEvent;
    }

    private static TextView find(View root, int id) {
        return id == DialogConfig.EMPTY ? null : root.findViewById(id);
    }

    /**
     * A literal string wins over a string resource; the colour is set only when it is not EMPTY.
     */
    private void bindText(TextView view, String text, int textRes, int color, boolean hideEmpty) {
        if (view == null) return;
        if (text != null) view.setText(text);
        else if (textRes != DialogConfig.EMPTY) view.setText(textRes);
        else if (hideEmpty) view.setVisibility(View.GONE);
        if (color != DialogConfig.EMPTY) view.setTextColor(color);
    }

    private void bindButton(View view, String text, int textRes, int color, int image, int which, View root) {
        if (view == null) return;
        if (view instanceof TextView) bindText((TextView) view, text, textRes, color, false);
        // Applied after the text, so an image button shows only its image: the text set just
        // before is cleared.
        if (image != DialogConfig.EMPTY) {
            view.setBackgroundResource(image);
            if (view instanceof TextView) ((TextView) view).setText("");
        }
        view.setOnClickListener(v -> {
            // Looked up on every click, so the tag holds the text as typed at that moment, on
            // whichever button was pressed.
            EditText input = findInput(root);
            if (input != null) v.setTag(input.getText().toString());
            if (onDialogEvent != null) onDialogEvent.onEvent(v, which);
            else dismiss();
        });
    }

    /**
     * Depth-first in child order, so the first text field met wins; null when the tree has none.
     */
    private static EditText findInput(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findInput(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
