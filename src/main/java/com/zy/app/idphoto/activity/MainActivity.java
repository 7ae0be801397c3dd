/*
 * Main screen that holds the Home, Album and Setting fragments in a ViewPager, linked to a tab
 * layout with custom icon-and-title tabs sized from backButtonSize. A back press goes first to
 * AlbumFragment when it is the current fragment. After that, a second press within 2 seconds opens
 * the exit dialog. On each resume, a stored pop_screen_ad value of 1 is reset and shows one
 * launch-screen ad.
 */
package com.zy.app.idphoto.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ads.AdManager;
import app.dialog.ExitDialog;
import app.photo.core.common.ui.listener.OnDialogClickListener;
import app.idphoto.util.AppUtils;
import app.photo.core.common.util.PrefHelper;

import com.zy.app.idphoto.adapter.MainFragmentPagerAdapter;
import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.base.BaseFragment;
import com.zy.app.idphoto.databinding.ActivityMainBinding;
import com.zy.app.idphoto.fragment.AlbumFragment;
import com.zy.app.idphoto.fragment.HomeFragment;
import com.zy.app.idphoto.fragment.SettingFragment;

import java.util.ArrayList;
import java.util.List;

import zjz.con.R;

/**
 * 主页界面
 */

public class MainActivity extends BaseActivity<ActivityMainBinding> {

	public List<Fragment> fragments;
	public MainFragmentPagerAdapter pagerAdapter;
	/**
	 * titleIds and iconIds are matched by index to the fragment order. The tab loop uses
	 * titleIds.length, so both arrays and the fragment list need the same count.
	 */
	public int[] titleIds = {
			R.string.tab_home,
			R.string.tab_album,
			R.string.tab_setting
	};
	public int[] iconIds = {
			R.drawable.tab_icon_home,
			R.drawable.tab_icon_album,
			R.drawable.tab_icon_setting
	};

	@Override
	public void initData() {
		super.initData();
		fragments = new ArrayList<>();
		fragments.add(new HomeFragment());
		// Kept in a field so that back presses can be passed to it.
		albumFragment = new AlbumFragment();
		fragments.add(albumFragment);
		fragments.add(new SettingFragment());
	}

	@Override
	public void initAdapter() {
		super.initAdapter();
		pagerAdapter = new MainFragmentPagerAdapter(
				getSupportFragmentManager(),
				MainFragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
		binding.viewPager.setAdapter(pagerAdapter);
		// The limit equals the page count, so every fragment stays created off screen.
		binding.viewPager.setOffscreenPageLimit(fragments.size());
		// This creates the tabs from the adapter, so it must come before the loop that calls
		// getTabAt.
		binding.tabLayout.setupWithViewPager(binding.viewPager);
		// For example, a backButtonSize of 48 gives a tab height of 60 and an icon size of 32.
		binding.tabLayout.setLayoutParams(
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						backButtonSize * 5 / 4));
		int iconSize = backButtonSize * 2 / 3;
		for (int i = 0; i < titleIds.length; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null);
			ImageView iconImage = view.findViewById(R.id.tab_icon);
			iconImage.setLayoutParams(new LinearLayout.LayoutParams(iconSize, iconSize));
			iconImage.setImageResource(iconIds[i]);
			TextView textView = view.findViewById(R.id.tab_title);
			textView.setText(getResources().getString(titleIds[i]));
			binding.tabLayout.getTabAt(i).setCustomView(view);
		}
	}

	/**
	 * Starts at 0, so the first back press always shows the toast.
	 */
	public long lastBackPressTime;
	public AlbumFragment albumFragment;

	@Override
	public void onBackPressed() {
		String fragmentName = BaseFragment.getCurrentFragmentName();
		if (fragmentName.equals(AlbumFragment.class.getSimpleName())) {
			boolean handled = albumFragment.handleBackPress();
			if (handled) {
				return;
			}
		}
		long time = System.currentTimeMillis();
		// A second press 1500 ms after the first opens the dialog, while one after 2500 ms shows
		// the toast again and resets the timestamp.
		if (time - lastBackPressTime >= 2000) {
			AppUtils.showToast("再按一次退出");
			lastBackPressTime = time;
		} else {
			showExitDialog();
		}
	}

	public final void showExitDialog() {
		ExitDialog dialog = new ExitDialog(this);
		dialog.setOnDialogClickListener(new OnDialogClickListener() {
			@Override
			public void onClick(View view, int type) {
				// Type 0 only closes the dialog; type 1 also ends the process.
				if (type == 0) {
					dialog.dismiss();
				} else if (type == 1) {
					dialog.dismiss();
					System.exit(0);
				}
			}
		});
		dialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (PrefHelper.getInt("pop_screen_ad") == 1) {
			// The flag is reset before the ad is shown, so each time it is set produces one ad.
			PrefHelper.putInt("pop_screen_ad", 0);
			// The ad is 3:4, based on three quarters of the screen height. For example, a height
			// of 1920 gives 1440 by 960.
			int height = (int) (screenHeight * 0.75);
			int width = height * 2 / 3;
			AdManager.getInstance().showLaunchScreen(this, width, height);
		}
	}
}
