/*
 * Base activity typed by its ViewBinding class. onCreate inflates the binding reflectively from
 * the generic type argument and sets its root as the content view. It then applies a translucent,
 * immersive status bar and calls initData, initView and initAdapter in that order, which
 * subclasses override. Screen, icon and status bar sizes are copied from App when the object is
 * constructed.
 */
package com.zy.app.idphoto.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import app.dialog.LoadingDialog;

import com.zx.taokesdk.core.statusbar.StatusBarCompatKitKat;
import com.zx.taokesdk.core.statusbar.StatusBarUtil;
import com.zy.app.idphoto.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

    public int screenWidth;
    public int screenHeight;
    public int backButtonSize;
    public int statusBarHeight;
    public T binding;
    public LoadingDialog helper;

    /**
     * Sizes are read once at construction. backButtonSize holds the app icon size and
     * statusBarHeight holds the status bar height.
     */
    public BaseActivity() {
        screenWidth = App.getScreenWidth();
        screenHeight = App.getScreenHeight();
        backButtonSize = App.getAppIconSize();
        statusBarHeight = App.getStatusBarHeight();
    }

    public void dismissDialog() {
        // helper is never assigned in this class, so this is a no-op until a subclass sets it.
        if (helper != null) {
            helper.dismiss();
        }
    }

    public void hideKeyboard(View view) {
        if (view == null)
            return;

        // Uses the view's window token; it does nothing for a null view or when the service is
        // unavailable.
        InputMethodManager inputMgr = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMgr != null) {
            inputMgr.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //通过反射调用泛型 ViewBinding 的 inflate 方法绑定视图
        Class<T> tClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            Method method = tClass.getDeclaredMethod("inflate", LayoutInflater.class);
            // inflate is the static method generated on each binding class, so it is invoked with
            // a null receiver.
            binding = (T) method.invoke(null, getLayoutInflater());
            setContentView(binding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // On failure, binding stays null and no content view is set, but the init hooks below
            // still run.
            e.printStackTrace();
        }
        // The status bar is set before the hooks run, so subclasses find both binding and status
        // bar ready in initData.
        setStatusBar();
        initData();
        initView();
        initAdapter();
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initAdapter() {
    }

    public void setBackButton(ImageView imageView) {
        // Padding is one fifth of the size on every side. For example, 100 px gives 20 px padding
        // and a 60 px image area.
        int padding = backButtonSize / 5;
        // Square params with vertical centering; these only take effect inside a RelativeLayout
        // parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(backButtonSize, backButtonSize);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        try {
            imageView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imageView.setPadding(padding, padding, padding, padding);
    }

    /**
     * 设置沉浸式状态栏
     */
    public final void setStatusBar() {
        //沉浸状态栏
        StatusBarCompatKitKat.translucentStatusBar(this);
        //沉浸式状态栏
        StatusBarUtil.setImmersiveStatusBar(this, true);
    }
}
