package com.zy.app.idphoto.fragment;

import com.zy.app.idphoto.base.BaseFragment;
import com.zy.app.idphoto.databinding.FragmentSettingBinding;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment<FragmentSettingBinding> {
}
