/*
 * Holds the look of a page as public fields: background, back and right icons, title, status bar,
 * and an empty-state hint. It also carries the DialogConfig for a dialog tied to the page, and
 * fills all of this through the nested PageBuilder. The builder constructor applies default icons,
 * colors and full-screen mode. PerManage starts from those defaults, swaps in its own icons and
 * colors, and attaches the Withdraw dialog preset. Title text, empty-state text and status bar
 * background each have two competing sources whose setters clear each other.
 */
package com.by.zhangying.adhelper.config;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import app.ads.AdManager;

import java.io.Serializable;

import zjz.con.R;

public class PageConfig implements Serializable {

    /**
     * Sentinel meaning "not set"; every id and color field starts with it.
     */
    public static final int EMPTY = -1;

    /**
     * The plain-constructor default is false, but PageBuilder sets it to true.
     */
    public boolean fullScreen;                 //是否全屏显示
    public int bgImgRes = EMPTY;               //背景图片
    public int backImgRes = EMPTY;             //返回按钮图标
    public int rightImgRes = EMPTY;            //右向图标
    public String titleStr = null;             //标题文字
    public int titleStrRes = EMPTY;            //标题文字ID
    public int titleColor = EMPTY;             //标题颜色
    /**
     * The status bar background is either a color or a drawable: setStatusBarColor and
     * setStatusBarImgRes each reset the other to EMPTY.
     */
    public int statusBarColor = EMPTY;          //状态栏背景色
    public int statusBarImgRes = EMPTY;         //状态栏背景图片

    /**
     * Empty-state text comes from emptyStr or emptyStrRes, which clear each other; emptyColor and
     * emptyImgRes are independent and stay set either way.
     */
    public String emptyStr = null;             //空列表提示文字
    public int emptyStrRes = EMPTY;            //空列表提示文字ID
    public int emptyColor = EMPTY;             //空列表提示颜色
    public int emptyImgRes = EMPTY;            //空列表提示图片

    /**
     * Null until setDialogConfig is called; the PageBuilder constructor leaves it unset and only
     * PerManage fills it. DialogConfig is Serializable as well, so it is written out together with
     * the page config.
     */
    public DialogConfig dialogConfig;          //弹框配置


    public PageConfig() {
    }

    /**
     * Each call makes a new builder whose constructor resolves colors through
     * AdManager.getContext(), so that context has to be ready first.
     */
    public static PageBuilder Builder() {
        return new PageBuilder();
    }

    /**
     * PerManage界面默认配置
     *
     * @return PageBuilder
     */
    public static PageBuilder PerManage() {
        // Overrides the builder's back and right icons and its title and status bar colors; the
        // empty-state color and image keep the builder defaults, and setFullScreen only repeats
        // the default.
        PageBuilder configBuilder = Builder();
        configBuilder.setFullScreen(true);
        configBuilder.setBackImage(R.drawable.per_manage_back);
        configBuilder.setRightImage(R.drawable.per_manage_item_right);
        configBuilder.setTitleColor(ContextCompat.getColor(AdManager.getContext(), R.color.per_manage_title));
        // Going through setStatusBarColor also resets statusBarImgRes to EMPTY.
        configBuilder.setStatusBarColor(ContextCompat.getColor(AdManager.getContext(), R.color.per_manage_statbar_bg));
        // Builds a fresh Withdraw dialog config, so each PerManage call gets its own DialogConfig
        // instance.
        configBuilder.setDialogConfig(DialogConfig.Withdraw().build());
        return configBuilder;
    }


    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getBgImgRes() {
        return bgImgRes;
    }

    public void setBgImgRes(int bgImgRes) {
        this.bgImgRes = bgImgRes;
    }

    public int getBackImgRes() {
        return backImgRes;
    }

    public void setBackImgRes(int backImgRes) {
        this.backImgRes = backImgRes;
    }

    public int getRightImgRes() {
        return rightImgRes;
    }

    public void setRightImgRes(int rightImgRes) {
        this.rightImgRes = rightImgRes;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
        this.titleStrRes = EMPTY;
    }

    public int getTitleStrRes() {
        return titleStrRes;
    }

    /**
     * Clearing titleStr leaves the resource as the only title source; setTitleStr does the
     * reverse.
     */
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

    public int getStatusBarColor() {
        return statusBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
        this.statusBarImgRes = EMPTY;
    }

    public int getStatusBarImgRes() {
        return statusBarImgRes;
    }

    public void setStatusBarImgRes(int statusBarImgRes) {
        this.statusBarImgRes = statusBarImgRes;
        this.statusBarColor = EMPTY;
    }

    public String getEmptyStr() {
        return emptyStr;
    }

    public void setEmptyStr(String emptyStr) {
        this.emptyStr = emptyStr;
        this.emptyStrRes = EMPTY;
    }

    public int getEmptyStrRes() {
        return emptyStrRes;
    }

    public void setEmptyStrRes(int emptyStrRes) {
        this.emptyStrRes = emptyStrRes;
        this.emptyStr = null;
    }

    public int getEmptyColor() {
        return emptyColor;
    }

    public void setEmptyColor(int emptyColor) {
        this.emptyColor = emptyColor;
    }

    public int getEmptyImgRes() {
        return emptyImgRes;
    }

    /**
     * Unlike the empty-text setters, this clears nothing, so an image and a text can be set
     * together.
     */
    public void setEmptyImgRes(int emptyImgRes) {
        this.emptyImgRes = emptyImgRes;
    }

    public DialogConfig getDialogConfig() {
        return dialogConfig;
    }

    public void setDialogConfig(DialogConfig dialogConfig) {
        this.dialogConfig = dialogConfig;
    }


    /**
     * Fluent wrapper around one PageConfig; every setter writes through to config and returns
     * this.
     */
    public static class PageBuilder {
        public PageConfig config;

        /**
         * Later builder calls overwrite these defaults; no title text, background image or dialog
         * config is set here, so those stay EMPTY or null until given.
         */
        public PageBuilder() {
            config = new PageConfig();
            //默认配置
            config.setFullScreen(true);
            config.setBackImgRes(R.drawable.permission_list_back);
            config.setRightImgRes(R.drawable.permission_list_right);
            config.setTitleColor(ContextCompat.getColor(AdManager.getContext(), R.color.permission_list_title));
            config.setStatusBarColor(ContextCompat.getColor(AdManager.getContext(), R.color.permission_list_statbar_bg));
            config.setEmptyColor(ContextCompat.getColor(AdManager.getContext(), R.color.permission_list_item_empty));
            config.setEmptyImgRes(R.drawable.permission_list_empty);
        }

        /**
         * 是否全屏
         * @param fullScreen boolean
         */
        public PageBuilder setFullScreen(boolean fullScreen){
            config.setFullScreen(fullScreen);
            return this;
        }

        /**
         * 标题文字资源和颜色
         * @param titleRes 文字资源ID
         * @param color 颜色
         */
        public PageBuilder setTitleRes(@StringRes int titleRes, @ColorInt int color) {
            // Clears any literal titleStr, because setTitleStrRes resets it.
            config.setTitleStrRes(titleRes);
            config.setTitleColor(color);
            return this;
        }

        /**
         * 右向图标
         * @param image 图标ID
         */
        public PageBuilder setRightImage(@DrawableRes int image) {
            config.setRightImgRes(image);
            return this;
        }

        /**
         * 设置状态栏背景色
         * @param color 颜色
         */
        public PageBuilder setStatusBarColor(@ColorInt int color) {
            config.setStatusBarColor(color);
            return this;
        }

        /**
         * 设置标题颜色
         * @param color 颜色
         */
        public PageBuilder setTitleColor(@ColorInt int color) {
            config.setTitleColor(color);
            return this;
        }

        /**
         * 返回按钮图标
         * @param image 图标ID
         */
        public PageBuilder setBackImage(@DrawableRes int image) {
            config.setBackImgRes(image);
            return this;
        }

        /**
         * 空提示文字资源和颜色
         * @param empty 文字资源
         * @param color 颜色
         */
        public PageBuilder setEmptyText(@StringRes int empty, @ColorInt int color) {
            // Stores the text as a resource id, which clears emptyStr, and overwrites the default
            // empty-state color.
            config.setEmptyStrRes(empty);
            config.setEmptyColor(color);
            return this;
        }

        /**
         * 空提示图片
         * @param image 图标ID
         */
        public PageBuilder setEmptyImage(@DrawableRes int image) {
            config.setEmptyImgRes(image);
            return this;
        }

        /**
         * 设置弹框界面
         * @param dialogConfig 弹框配置
         * @return PageBuilder
         */
        public PageBuilder setDialogConfig(DialogConfig dialogConfig){
            config.setDialogConfig(dialogConfig);
            return this;
        }

        /**
         * Returns the same instance the builder keeps changing, not a copy.
         */
        public PageConfig build() {
            return config;
        }

    }


}
