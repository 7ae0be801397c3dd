/*
 * Shows the five photo-hint drawables in a banner the user swipes by hand, with autoplay off.
 * initData fills the id list that initView hands to the banner, so it has to run first; onResume
 * then resizes the banner to the first image's aspect ratio. The title bar's left action closes
 * the screen.
 */
package com.zy.app.idphoto.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.idphoto.util.AppUtils;

import com.hjq.bar.OnTitleBarListener;
import com.zx.taokesdk.core.other.banner.Transformer;
import com.zx.taokesdk.core.other.banner.loader.ImageLoader;
import com.zy.app.idphoto.base.BaseActivity;
import com.zy.app.idphoto.databinding.ActivityPhotoHintBinding;

import java.util.ArrayList;
import java.util.List;

import zjz.con.R;

public class PhotoHintActivity extends BaseActivity<ActivityPhotoHintBinding> {
  public List<Integer> images;

  @Override public void initAdapter() {
    super.initAdapter();
    binding.titleBar.setOnTitleBarListener(new OnTitleBarListener() {
      @Override public void onTitleClick(View view) {

      }

      @Override public void onRightClick(View view) {

      }

      @Override public void onLeftClick(View view) {
        finish();
      }
    });
  }

  @Override public void initData() {
    super.initData();
    images = new ArrayList<>();
    images.add(R.drawable.photo_hint_1);
    images.add(R.drawable.photo_hint_2);
    images.add(R.drawable.photo_hint_3);
    images.add(R.drawable.photo_hint_4);
    images.add(R.drawable.photo_hint_5);
  }

  @Override public void initView() {
    super.initView();
    binding.holder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, statusBarHeight));
    binding.banner.setImageLoader(new ImageLoader() {
      @Override public void displayImage(Context context, Object o, ImageView imageView) {
        // The list holds Integer drawable ids, so each item unboxes to a resource id.
        imageView.setImageResource((int) o);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
      }
    });
    binding.banner.setBannerStyle(1);
    binding.banner.setBannerAnimation(Transformer.Default);
    binding.banner.setImages(images);
    binding.banner.isAutoPlay(false);
    binding.banner.start();
  }

  @Override public void onResume() {
    super.onResume();
    BitmapFactory.Options options = new BitmapFactory.Options();
    // Only outWidth and outHeight are read afterwards, giving the first hint image's pixel size.
    BitmapFactory.decodeResource(getResources(), R.drawable.photo_hint_1, options);
    int bannerWidth = screenWidth - AppUtils.dpToPx(40.0F);
    // Float division keeps the ratio exact before the int cast truncates; for example, bannerWidth
    // 960 with a 600x800 image gives 960 / 600 * 800 = 1280.
    int bannerHeight = (int) ((float) bannerWidth / options.outWidth * options.outHeight);
    // Width stays the full screen width, while height adds dpToPx(8) to the scaled image height.
    binding.banner.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, bannerHeight + AppUtils.dpToPx(8.0F)));
  }
}
