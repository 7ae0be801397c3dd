/*
 * A three-page onboarding pager. One ImageView per drawable id is created up front; the adapter
 * sets each image when the pager builds that page and detaches it when the page is destroyed. The
 * submit button appears only on the last page. Tapping it opens MainActivity, records
 * is_read_guide so LauncherActivity skips the guide next time, and finishes.
 */
package com.zy.app.idphoto.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.photo.core.common.util.PrefHelper;

import com.zy.app.idphoto.databinding.ActivityGuideBinding;

import java.util.ArrayList;
import java.util.List;

import zjz.con.R;

public class GuideActivity extends Activity {

	public ActivityGuideBinding binding;
	/**
	 * Each index matches pageImageIds, and the list size is the adapter's page count.
	 */
	public List<ImageView> pageViews = new ArrayList<>();
	public final int[] pageImageIds = {
			R.drawable.guide_page_1,
			R.drawable.guide_page_2,
			R.drawable.guide_page_3,
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityGuideBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Must run before initPager, because the adapter's count comes from pageViews.
		createPageViews();
		initPager();
		binding.submit.setOnClickListener(view -> {
			startActivity(new Intent(GuideActivity.this, MainActivity.class));
			PrefHelper.putBoolean("is_read_guide", true);
			finish();
		});
	}

	public final void initPager() {
		GuidePagerAdapter adapter = new GuidePagerAdapter();
		binding.viewPager.setAdapter(adapter);

		binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// With three pages, only position 2 shows the button. This callback is not fired
				// for the first page shown, so the button's starting visibility comes from the
				// layout.
				if (position == pageViews.size() - 1) {
					binding.submit.setVisibility(View.VISIBLE);
				} else {
					binding.submit.setVisibility(View.GONE);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * 创建引导页ImageView缓存
	 */
	public final void createPageViews() {
		// The views start with no image; instantiateItem sets it.
		for (int i = 0; i < pageImageIds.length; i++) {
			ImageView imageView = new ImageView(this);
			pageViews.add(imageView);
		}
	}

	/**
	 * 启动引导页面pager适配器
	 */
	public class GuidePagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// The cached view is removed but kept in the list, so it is reused when the page comes
			// back.
			container.removeView(pageViews.get(position));
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {
			ImageView imageView = pageViews.get(position);
			imageView.setImageResource(pageImageIds[position]);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
			// instantiateItem returns the page view itself as the key, so identity comparison is
			// enough.
			return view == o;
		}
	}

}
