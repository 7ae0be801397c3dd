package com.zx.taokesdk.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A fragment that builds its content on first show: onCreateView only inflates main, and
 * onLazyLoad runs once, the first time the page is resumed (a pager resumes only its current page).
 */
public abstract class TKBaseLazyFragment extends TKBaseFragment {

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        main = inflater.inflate(getLayoutId(), container, false);
        return main;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstLoad) {
            isFirstLoad = false;
            try {
                onLazyLoad();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onLazyLoad() {
    }
}
