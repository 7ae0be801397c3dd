/*
 * The settings page. initView sizes a spacer from the inherited holderHeight and shows the app's
 * version name. initAdapter wires four rows: feedback, permission management, a permission list
 * and the app's store page. onResume loads an info ad into adContainer, so a fresh one is
 * requested each time the page comes back to the front.
 */
package com.zy.app.idphoto.fragment;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ads.AdManager;
import app.ads.config.PermissionItem;
import app.idphoto.util.AppUtils;

import com.by.zhangying.adhelper.activity.PerManageActivity;
import com.by.zhangying.adhelper.activity.PermissionListActivity;
import com.by.zhangying.adhelper.config.PageConfig;
import com.zy.app.idphoto.activity.FeedbackActivity;
import com.zy.app.idphoto.base.BaseFragment;
import com.zy.app.idphoto.databinding.FragmentSettingBinding;

import java.util.Collections;

import zjz.con.R;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment<FragmentSettingBinding> {

    @Override
    public void initView() {
        super.initView();
        // The new params are LinearLayout params, which matches a holder whose parent is a
        // LinearLayout, and they make the spacer full width with a height of holderHeight.
        binding.holder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, holderHeight));
        binding.versionName.setText(AppUtils.getVersionName());
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        binding.feedback.setOnClickListener(v -> startActivity(new Intent(getActivity(), FeedbackActivity.class)));
        binding.permanage.setOnClickListener(v -> startActivity(new Intent(getActivity(), PerManageActivity.class)));
        // The permission list gets a title colour from resources and exactly one item, the camera
        // permission, with its title and description strings.
        binding.permission.setOnClickListener(v -> PermissionListActivity.start(getActivity(),
                PageConfig.Builder().setTitleRes(R.string.permission_list_title,
                        ContextCompat.getColor(getActivity(), R.color.permission_list_title)).build(),
                Collections.singletonList(new PermissionItem(getString(R.string.permission_camera_title),
                        getString(R.string.permission_camera_desc), Manifest.permission.CAMERA))));
        binding.rank.setOnClickListener(v -> {
            // 应用市场中本应用的详情页
            try {
                // A market: link opens in whichever installed store handles it. With none
                // installed, startActivity throws ActivityNotFoundException, and the page shows a
                // toast instead of crashing.
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException e) {
                AppUtils.showToast(getString(R.string.setting_no_market));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs in onResume and not in initView, the ad reloads after every return to
        // this page.
        AdManager.getInstance().showInfo(getActivity(), binding.adContainer, 10);
    }
}
