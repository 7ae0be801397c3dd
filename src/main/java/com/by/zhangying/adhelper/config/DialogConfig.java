/*
 * Holds the settings for a two-button dialog as public fields with getters and setters, and fills
 * them through the nested DialogBuilder. The settings cover the background, title, message,
 * confirm and cancel buttons, an optional custom layout with view ids, the size and the dismiss
 * behaviour. The builder constructor fills default colors, left title gravity and a width of four
 * fifths of the screen. The preset factories Logout and Withdraw override parts of that and return
 * the builder for further changes. Setters for competing sources of one element clear the others,
 * so the last call decides whether text comes from a string, a string resource or, for buttons, an
 * image.
 */
package com.by.zhangying.adhelper.config;

import android.view.Gravity;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import adhelper.permission.AdLog;

import java.io.Serializable;

import zjz.con.R;

public class DialogConfig implements Serializable {

    /**
     * Sentinel meaning "not set"; every resource id, view id, color and gravity field starts with
     * it, and setters write it back when they clear a competing source.
     */
    public static final int EMPTY = -1;


    /**
     * Background drawable resource id; Logout and Withdraw both set the same drawable here.
     */
    public int bgImgRes = EMPTY;               //背景图ID

    /**
     * The title comes either from this literal string or from titleStrRes; setTitleStr and
     * setTitleStrRes each reset the other, so after either call only one source stays set.
     */
    public String titleStr = null;             //标题文字
    public int titleStrRes = EMPTY;            //标题文字ID
    public int titleColor = EMPTY;             //标题颜色
    public int titleGravity = EMPTY;           //标题Gravity值

    public String msgStr = null;               //消息文字
    public int msgStrRes = EMPTY;              //消息文字ID
    public int msgColor = EMPTY;               //消息颜色

    /**
     * Confirm button content has three sources, okStr, okStrRes and okImgRes, and each of their
     * setters clears the other two; okColor is separate and survives those calls.
     */
    public String okStr = null;                //确定文字
    public int okStrRes = EMPTY;               //确定文字ID
    public int okColor = EMPTY;                //确定颜色
    public int okImgRes = EMPTY;               //确定背景图ID
    /**
     * The cancel button follows the same three-way rule as the confirm button, with cancelStr,
     * cancelStrRes and cancelImgRes.
     */
    public String cancelStr = null;            //取消文字
    public int cancelStrRes = EMPTY;           //取消文字ID
    public int cancelColor = EMPTY;            //取消颜色
    public int cancelImgRes = EMPTY;           //取消背景图ID

    /**
     * Optional custom layout; titleId, msgId, okId and cancelId are view ids inside that layout.
     */
    public int layoutRes = EMPTY;              //引用布局ID
    public int titleId = EMPTY;                //标题ID
    public int msgId = EMPTY;                  //消息ID
    public int okId = EMPTY;                   //确定ID
    public int cancelId = EMPTY;               //取消ID

    /**
     * Width stays EMPTY only when the config comes from the plain constructor; DialogBuilder
     * replaces it with four fifths of the screen width.
     */
    public int width = EMPTY;                  //宽度
    /**
     * Defaults to the framework WRAP_CONTENT constant rather than EMPTY, so even a config made
     * without the builder has a usable height.
     */
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT; //高度

    /**
     * These booleans are false unless set through the builder; Withdraw turns all three on.
     */
    public boolean btnReverse;                     //是否按钮位置交换，取消与确定
    public boolean cancelable;                     //是否可以点击两边返回或触摸区外
    public boolean canceledOnTouchOutside;         //是否可以点击区外返回

    /**
     * Leaves every field at its declared default; DialogBuilder is what fills colors, gravity and
     * size.
     */
    public DialogConfig() {
    }

    /**
     * Each call returns a fresh builder, which resolves colors through AdManager.getContext()
     * while it is being constructed, so that context has to be ready before this is called.
     */
    public static DialogBuilder Builder() {
        return new DialogBuilder();
    }

    /**
     * Logout弹框默认配置
     *
     * @return DialogBuilder
     */
    public static DialogBuilder Logout() {
        // Starts from the builder defaults, then points at a dedicated layout whose ok and cancel
        // views are looked up by id.
        DialogBuilder dialogBuilder = Builder();
        dialogBuilder.setLayoutWithButtons(R.layout.zy_pm_logout_dialog, R.id.ok, R.id.cancel);
        dialogBuilder.setBackgroundImage(R.drawable.per_withdraw_dialog_bg);
        // Integer math multiplies before dividing: a 1080-pixel screen gives 1080 * 4 / 5 = 864.
        // This line and the next restate values the builder constructor already set.
        dialogBuilder.setWidth(AdLog.ScreenMetrics.getScreenWidth() * 4 / 5);
        dialogBuilder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialogBuilder;
    }

    /**
     * Withdraw弹框默认配置
     *
     * @return DialogBuilder
     */
    public static DialogBuilder Withdraw() {
        // Uses no custom layout, so the title, message and button images are set one by one; the
        // title and message colors here replace the builder's default colors.
        DialogBuilder dialogBuilder = Builder();
        dialogBuilder.setBackgroundImage(R.drawable.per_withdraw_dialog_bg);
        dialogBuilder.setTitleRes(R.string.per_withdraw_title, ContextCompat.getColor(AdManager.getContext(), R.color.per_withdraw_dialog_title));
        // Centres the title, overriding the LEFT gravity set by the builder constructor.
        dialogBuilder.setTitleGravity(Gravity.CENTER);
        dialogBuilder.setMessageRes(R.string.per_withdraw_desc, ContextCompat.getColor(AdManager.getContext(), R.color.per_withdraw_dialog_msg));
        // Both buttons use images, which also clears any text source for them; okColor and
        // cancelColor keep the builder defaults.
        dialogBuilder.setOkImage(R.drawable.per_withdraw_dialog_ok);
        dialogBuilder.setCancelImage(R.drawable.per_withdraw_dialog_cancel);
        dialogBuilder.setWidth(AdLog.ScreenMetrics.getScreenWidth() * 4 / 5);
        dialogBuilder.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Swaps the confirm and cancel positions and lets the dialog be dismissed with back or
        // with a touch outside it.
        dialogBuilder.setButtonReverse(true);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setCanceledOnTouchOutside(true);

        return dialogBuilder;
    }


    public int getBgImgRes() {
        return bgImgRes;
    }

    public void setBgImgRes(int bgImgRes) {
        this.bgImgRes = bgImgRes;
    }

    public String getTitleStr() {
        return titleStr;
    }

    /**
     * Clearing titleStrRes keeps a single title source, and setTitleStrRes does the reverse; the
     * message setters pair up in the same way.
     */
    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        this.titleStrRes = EMPTY;
    }

    public int getTitleStrRes() {
        return titleStrRes;
    }

    public void setTitleStrRes(int titleStrRes) {
        this.titleStrRes = titleStrRes;
        this.titleStr = null;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleGravity() {
        return titleGravity;
    }

    public void setTitleGravity(int titleGravity) {
        this.titleGravity = titleGravity;
    }

    public String getMsgStr() {
        return msgStr;
    }

    public void setMsgStr(String msgStr) {
        this.msgStr = msgStr;
        this.msgStrRes = EMPTY;
    }

    public int getMsgStrRes() {
        return msgStrRes;
    }

    public void setMsgStrRes(int msgStrRes) {
        this.msgStrRes = msgStrRes;
        this.msgStr = null;
    }

    public int getMsgColor() {
        return msgColor;
    }

    public void setMsgColor(int msgColor) {
        this.msgColor = msgColor;
    }

    public String getOkStr() {
        return okStr;
    }

    /**
     * Clears both the resource source and the image source so that only the literal text remains;
     * setOkStrRes and setOkImgRes each clear their own two counterparts in the same way.
     */
    public void setOkStr(String okStr) {
        this.okStr = okStr;
        this.okStrRes = EMPTY;
        this.okImgRes = EMPTY;
    }

    public int getOkStrRes() {
        return okStrRes;
    }

    public void setOkStrRes(int okStrRes) {
        this.okStrRes = okStrRes;
        this.okStr = null;
        this.okImgRes = EMPTY;
    }

    public int getOkColor() {
        return okColor;
    }

    public void setOkColor(int okColor) {
        this.okColor = okColor;
    }

    public int getOkImgRes() {
        return okImgRes;
    }

    public void setOkImgRes(int okImgRes) {
        this.okImgRes = okImgRes;
        this.okStr = null;
        this.okStrRes = EMPTY;
    }

    public String getCancelStr() {
        return cancelStr;
    }

    /**
     * Mirrors the confirm-button rule: each of the three cancel setters resets the other two
     * cancel sources.
     */
    public void setCancelStr(String cancelStr) {
        this.cancelStr = cancelStr;
        this.cancelStrRes = EMPTY;
        this.cancelImgRes = EMPTY;
    }

    public int getCancelStrRes() {
        return cancelStrRes;
    }

    public void setCancelStrRes(int cancelStrRes) {
        this.cancelStrRes = cancelStrRes;
        this.cancelStr = null;
        this.cancelImgRes = EMPTY;
    }

    public int getCancelColor() {
        return cancelColor;
    }

    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public int getCancelImgRes() {
        return cancelImgRes;
    }

    public void setCancelImgRes(int cancelImgRes) {
        this.cancelImgRes = cancelImgRes;
        this.cancelStr = null;
        this.cancelStrRes = EMPTY;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getOkId() {
        return okId;
    }

    public void setOkId(int okId) {
        this.okId = okId;
    }

    public int getCancelId() {
        return cancelId;
    }

    public void setCancelId(int cancelId) {
        this.cancelId = cancelId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isBtnReverse() {
        return btnReverse;
    }

    public void setBtnReverse(boolean btnReverse) {
        this.btnReverse = btnReverse;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }



    /**
     * Fluent wrapper around one DialogConfig; every setter writes into config and returns this for
     * chaining.
     */
    public static class DialogBuilder {
        /**
         * Public, so callers can also reach the config directly before or after build.
         */
        public DialogConfig config;

        /**
         * These values are only defaults that later builder calls overwrite; for example, Withdraw
         * replaces the title color set here with its own.
         */
        public DialogBuilder() {
            config = new DialogConfig();
            config.setTitleColor(ContextCompat.getColor(AdManager.getContext(), R.color.permission_dialog_title));
            config.setTitleGravity(Gravity.LEFT);
            config.setMsgColor(ContextCompat.getColor(AdManager.getContext(), R.color.permission_dialog_msg));
            config.setOkColor(ContextCompat.getColor(AdManager.getContext(), R.color.permission_dialog_ok));
            config.setCancelColor(ContextCompat.getColor(AdManager.getContext(), R.color.permission_dialog_cancel));
            // Computed once, when the builder is created, and stored as a plain int, so a later
            // change in screen width does not alter an existing config.
            config.setWidth(AdLog.ScreenMetrics.getScreenWidth() * 4 / 5);
            config.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        /**
         * 布局文件和里面的按钮ID
         * @param layoutRes 布局文件ID
         * @param okRes 确定按钮ID
         * @param cancelRes 取消按钮ID
         */
        public DialogBuilder setLayoutWithButtons(@LayoutRes int layoutRes,@IdRes int okRes,@IdRes int cancelRes){
            // Sets only the layout and the two button ids; titleId and msgId stay EMPTY.
            config.setLayoutRes(layoutRes);
            config.setOkId(okRes);
            config.setCancelId(cancelRes);
            return this;
        }

        /**
         * 消息文字资源和颜色
         * @param msgRes 文字资源ID
         * @param color 颜色
         */
        public DialogBuilder setMessageRes(@StringRes int msgRes, @ColorInt int color) {
            // Setting a resource clears any literal message set earlier through setMessageText.
            config.setMsgStrRes(msgRes);
            config.setMsgColor(color);
            return this;
        }

        /**
         * 确定按钮文字资源和颜色
         * @param okRes 文字资源ID
         * @param color 颜色
         */
        public DialogBuilder setOkTextRes(@StringRes int okRes,@ColorInt int color) {
            // Also clears any confirm image, so calling this after setOkImage switches the button
            // from an image to text.
            config.setOkStrRes(okRes);
            config.setOkColor(color);
            return this;
        }

        /**
         * 标题文字资源和颜色
         * @param titleRes 文字资源ID
         * @param color 颜色
         */
        public DialogBuilder setTitleRes(@StringRes int titleRes, @ColorInt int color) {
            config.setTitleStrRes(titleRes);
            config.setTitleColor(color);
            return this;
        }

        /**
         * 确定按钮图片
         * @param image 图片ID
         */
        public DialogBuilder setOkImage(@DrawableRes int image) {
            // Clears okStr and okStrRes; a color passed earlier to setOkTextRes remains in
            // okColor.
            config.setOkImgRes(image);
            return this;
        }

        /**
         * 确定按钮文字资源
         * @param okRes 文字资源ID
         */
        public DialogBuilder setOkTextRes(@StringRes int okRes) {
            // Same as the two-argument overload but leaves okColor alone, so the builder's default
            // color stays unless it was changed before.
            config.setOkStrRes(okRes);
            return this;
        }

        /**
         * 标题文字资源
         * @param titleRes 标题文字资源ID
         */
        public DialogBuilder setTitleTextRes(@StringRes int titleRes) {
            // Like setTitleRes, but titleColor is left unchanged.
            config.setTitleStrRes(titleRes);
            return this;
        }

        /**
         * 弹框宽度
         * @param width 宽度大小
         */
        public DialogBuilder setWidth(int width) {
            config.setWidth(width);
            return this;
        }

        /**
         * 标题Gravity值
         * @param gravity Gravity值
         */
        public DialogBuilder setTitleGravity(int gravity) {
            config.setTitleGravity(gravity);
            return this;
        }

        /**
         * 设取消按钮图片
         * @param image 图片ID
         */
        public DialogBuilder setCancelImage(@DrawableRes int image) {
            // Clears cancelStr and cancelStrRes, mirroring setOkImage.
            config.setCancelImgRes(image);
            return this;
        }

        /**
         * 是否可点击区外返回
         * @param touch boolean
         */
        public DialogBuilder setCanceledOnTouchOutside(boolean touch) {
            config.setCanceledOnTouchOutside(touch);
            return this;
        }

        /**
         * 设弹框高度
         * @param height 高度值
         */
        public DialogBuilder setHeight(int height) {
            config.setHeight(height);
            return this;
        }

        /**
         * 设置弹框背景图片
         * @param image 图片ID
         */
        public DialogBuilder setBackgroundImage(@DrawableRes int image) {
            config.setBgImgRes(image);
            return this;
        }

        /**
         * 设取消按钮文字资源
         * @param cancelRes 文字资源ID
         */
        public DialogBuilder setCancelTextRes(@StringRes int cancelRes) {
            // Clears any cancel image, so the button switches back to text.
            config.setCancelStrRes(cancelRes);
            return this;
        }

        /**
         * 是否可以点击两边返回或触摸区域返回
         * @param cancel boolean
         */
        public DialogBuilder setCancelable(boolean cancel) {
            config.setCancelable(cancel);
            return this;
        }

        /**
         * 消息文字和颜色
         * @param msgRes 文字
         * @param color 颜色
         */
        public DialogBuilder setMessageText(String msgRes, @ColorInt int color) {
            // Takes literal text despite the parameter name, and clears msgStrRes.
            config.setMsgStr(msgRes);
            config.setMsgColor(color);
            return this;
        }

        /**
         * 取消按钮文字资源和颜色
         * @param cancelRes 文字资源ID
         * @param color 颜色
         */
        public DialogBuilder setCancelText(@StringRes int cancelRes, @ColorInt int color) {
            // Takes a string resource id plus a color; clears cancelStr and cancelImgRes.
            config.setCancelStrRes(cancelRes);
            config.setCancelColor(color);
            return this;
        }

        /**
         * 是否交换按钮位置
         * @param reverse boolean
         */
        public DialogBuilder setButtonReverse(boolean reverse) {
            config.setBtnReverse(reverse);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so builder calls made after build still
         * change the returned config.
         */
        public DialogConfig build() {
            return config;
        }
    }
}
