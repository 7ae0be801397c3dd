/*
 * Base fragment typed by its ViewBinding class. It inflates the binding reflectively with the
 * three-argument inflate and runs initData, initView and initAdapter before returning the root.
 * The static currentFragmentName tracks which fragment is showing. onPageShown fires on the first
 * resume, on being unhidden after that, and on later resumes only when this class is the recorded
 * current one.
 */
package com.zy.app.idphoto.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.zy.app.idphoto.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseFragment<T extends ViewBinding> extends Fragment {

    public int holderHeight;
    public T binding;
    public boolean hasResumed;
    /**
     * Shared by all BaseFragment instances and keyed by simple class name, so two instances of one
     * class cannot be told apart.
     */
    public static String currentFragmentName = "";

    public BaseFragment() {
        App.getScreenWidth();
        App.getScreenHeight();
        App.getAppIconSize();
        // Only the status bar height is kept, in holderHeight. The other results are discarded.
        holderHeight = App.getStatusBarHeight();
        hasResumed = false;
    }

    public static String getCurrentFragmentName() {
        return currentFragmentName;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //通过反射调用泛型 ViewBinding 的 inflate 方法绑定视图
        Class<T> tClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            Method method = tClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // attachToParent is false because the fragment framework attaches the returned view
            // itself.
            binding = (T) method.invoke(null, inflater, container, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // The hooks run before the root view is returned, so they run before onViewCreated.
        initData();
        initView();
        initAdapter();
        return binding.getRoot();
    }

    public void initData() {
    }

    public void initView() {
    }

    public void initAdapter() {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reacts only to being shown again through show or hide after the first resume; a hide
        // call does not change the recorded name.
        if (hasResumed && !hidden) {
            currentFragmentName = this.getClass().getSimpleName();
            onPageShown();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hasResumed) {
            hasResumed = true;
            // onPageShown runs before the name is recorded, so on the first show
            // getCurrentFragmentName still returns the previous fragment's name.
            onPageShown();
            currentFragmentName = this.getClass().getSimpleName();
        } else if (hasResumed && currentFragmentName.equals(this.getClass().getSimpleName())) {
            onPageShown();
        }

    }

    public void onPageShown() {
    }
}
